/*
 * Creates a new overlay explanation dialog on each click, stores it in the slide's
 * explainAppOverlayPermissionManuallyDialog field and shows it. The dismiss and settings listeners
 * reach the dialog through that field, so it must be set before they run.
 */
package app.introduction.permissions;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

public final class ShowOverlayDialogClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission slide;
    public ShowOverlayDialogClickListener(CustomSlideGrantUsageAccessPermission slide)
    {
        this.slide = slide;
    }

    @Override
    public final void onClick(View view)
    {
        this.slide.explainAppOverlayPermissionManuallyDialog = this.slide.new ExplainAppOverlayPermissionManuallyDialog
                ((Activity) this.slide.getContext());
        this.slide.explainAppOverlayPermissionManuallyDialog.showDialog();
    }
}
