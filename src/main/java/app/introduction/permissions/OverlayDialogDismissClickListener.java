/*
 * Closes the overlay explanation dialog on click. It dismisses the dialog held in the slide's
 * explainAppOverlayPermissionManuallyDialog field, which ShowOverlayDialogClickListener sets, not
 * the overlayDialog held here; the two differ only if a newer dialog has replaced that field.
 */
package app.introduction.permissions;

import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

public final class OverlayDialogDismissClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.ExplainAppOverlayPermissionManuallyDialog overlayDialog;
    public OverlayDialogDismissClickListener(CustomSlideGrantUsageAccessPermission.ExplainAppOverlayPermissionManuallyDialog overlayDialog)
    {
        this.overlayDialog = overlayDialog;
    }

    @Override
    public final void onClick(View view)
    {
        overlayDialog.slide.explainAppOverlayPermissionManuallyDialog.dismissDialog();
    }
}
