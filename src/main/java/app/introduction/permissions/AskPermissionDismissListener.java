/*
 * Runs when the manual-permission dialog is dismissed, and only checks that the dialog's slide
 * reference is non-null. A null slide throws NullPointerException from the dismiss callback;
 * otherwise the dismissal changes nothing.
 */
package app.introduction.permissions;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

import java.util.Objects;

public final class AskPermissionDismissListener implements DialogInterface.OnDismissListener
{
    public final CustomSlideGrantUsageAccessPermission.AskPermissionManuallyDialogFirstMode dialog;
    public AskPermissionDismissListener(CustomSlideGrantUsageAccessPermission.AskPermissionManuallyDialogFirstMode dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        Objects.requireNonNull(this.dialog.slide);
    }
}
