/*
 * Closes the junk item dialog when the attached view is clicked, by calling dismissDialog on the
 * CustomJunkItemDialog passed in at construction.
 */
package app.junk.listeners;

import android.view.View;

import com.jalsafen.padvish.app.junkcleaner.APDialogActivityJunkItems;

public final class JunkItemDialogCancelListener implements View.OnClickListener {
    public final APDialogActivityJunkItems.CustomJunkItemDialog dialog;

    public JunkItemDialogCancelListener(APDialogActivityJunkItems.CustomJunkItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
    }
}
