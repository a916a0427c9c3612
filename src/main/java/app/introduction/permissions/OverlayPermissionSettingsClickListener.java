/*
 * Sends the user from the overlay explanation dialog to the system screen where drawing over other
 * apps is granted. It first dismisses the dialog stored on the slide. It opens settings only when
 * Settings.canDrawOverlays reports the permission missing; when the permission is already granted,
 * the click just closes the dialog.
 */
package app.introduction.permissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

import java.util.Objects;

public final class OverlayPermissionSettingsClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.ExplainAppOverlayPermissionManuallyDialog overlayDialog;

    public OverlayPermissionSettingsClickListener(CustomSlideGrantUsageAccessPermission.ExplainAppOverlayPermissionManuallyDialog overlayDialog)
    {
        this.overlayDialog = overlayDialog;
    }

    @Override
    public final void onClick(View view)
    {
        overlayDialog.slide.explainAppOverlayPermissionManuallyDialog.dismissDialog();
        if (!Settings.canDrawOverlays(overlayDialog.slide.getContext())) {
            String packageName = Objects.
                    requireNonNull(this.overlayDialog.slide.getContext()).
                    getPackageName();
            // For a package named com.example.app, the data URI becomes package:com.example.app,
            // which points the settings screen at this app's own entry.
            Uri uri = Uri.parse
                    (new StringBuilder().append("package:").append(packageName).toString());
            Intent intent = new Intent
                    ("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
            // The screen is started for result with request code 0, which the slide's result
            // handler receives when settings closes.
            this.overlayDialog.slide.startActivityForResult(intent, 0);
        }
    }
}
