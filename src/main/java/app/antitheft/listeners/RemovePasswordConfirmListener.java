/*
 * Confirms password removal by giving the dialog's host activity the result RESULT_OK, with an int
 * extra named result set to 100, and then finishing it.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftRemovePassword;

public final class RemovePasswordConfirmListener implements View.OnClickListener {
    public final APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword removePasswordDialog;

    public RemovePasswordConfirmListener(APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword removePasswordDialog) {
        this.removePasswordDialog = removePasswordDialog;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent();
        // A caller that started this activity with startActivityForResult receives this intent in
        // onActivityResult. setResult is called before finish so that the result is delivered.
        intent.putExtra("result", 100);
        removePasswordDialog.activity.setResult(Activity.RESULT_OK, intent);
        removePasswordDialog.activity.finish();
    }
}
