/*
 * Closes the manual-permission dialog when the view this listener is attached to is clicked, by
 * calling dismissDialog on the dialog given at construction.
 */
package app.introduction.permissions;

import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

public final class AskPermissionDismissClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.AskPermissionManuallyDialogFirstMode dialog;
    public AskPermissionDismissClickListener(CustomSlideGrantUsageAccessPermission.AskPermissionManuallyDialogFirstMode dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismissDialog();
    }
}
