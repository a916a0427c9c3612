/*
 * Erases the threat profile shown in the before-install danger dialog, reports the result in a
 * short toast, and then dismisses the dialog.
 */
package app.listeners.beforeinstall;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallDangerResult;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.enums.ThreeWayAnswer;

public final class BeforeInstallEraseThreatListener implements View.OnClickListener {

    public final APActivityAppScanBeforeInstallDangerResult.CustomDialogFirstMode dialog;
    public final APEntityProfile profile;

    public BeforeInstallEraseThreatListener(APActivityAppScanBeforeInstallDangerResult.CustomDialogFirstMode dialog, APEntityProfile profile) {
        this.dialog = dialog;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        // erase finishes before this line returns, on the thread that delivered the click. Its
        // three-way answer picks the toast text.
        ThreeWayAnswer result = this.profile.erase(dialog.activity);

        if (result.equals(ThreeWayAnswer.TRUE)) {
            Toast.makeText(dialog.activity, "The threat was eliminated", Toast.LENGTH_SHORT).show();
        } else if (result.equals(ThreeWayAnswer.FALSE)) {
            Toast.makeText(dialog.activity, "The threat was not eliminated", Toast.LENGTH_SHORT).show();
        } else if (result.equals(ThreeWayAnswer.UNKNOWN)) {
            Toast.makeText(dialog.activity, "The state of threat is unknown", Toast.LENGTH_SHORT).show();
        }

        // The dialog is dismissed whatever the answer. An answer that matches none of the three
        // branches shows no toast.
        dialog.dismissDialog();
    }
}
