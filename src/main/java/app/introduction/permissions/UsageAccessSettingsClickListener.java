/*
 * Dismisses the usage-access explanation dialog and opens the system usage-access settings list.
 * Usage access has no runtime prompt, so the user has to grant it on that screen.
 */
package app.introduction.permissions;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

public final class UsageAccessSettingsClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.ExplainUsageAccessPermissionManuallyDialog usageDialog;
    public UsageAccessSettingsClickListener(CustomSlideGrantUsageAccessPermission.ExplainUsageAccessPermissionManuallyDialog usageDialog)
    {
        this.usageDialog = usageDialog;
    }

    @Override
    public final void onClick(View view)
    {
        usageDialog.dismissDialog();
        Intent intent = new Intent();
        intent.setAction("android.settings.USAGE_ACCESS_SETTINGS");
        // The screen is started without a result request, so nothing here learns whether access
        // was granted when the user returns.
        this.usageDialog.slide.startActivity(intent);
    }
}
