/*
 * Reacts to taps on an about-dialog view through the dialog's shared numOfClick counter: the first
 * tap schedules the dialog's runnable, taps five and six toast their count, and tap seven switches
 * APLogger logging on.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.app.APActivityDialogAbout;
import com.jalsafen.padvish.modules.logging.APLogger;

public final class AboutEasterEggListener implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public AboutEasterEggListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View view) {
        // Counts taps; the seventh one turns logging on
        aboutDialog.numOfClick++;
        if (aboutDialog.numOfClick == 1) {
            // The runnable is posted on the dialog's handler 5000 ms after the first tap only;
            // later taps do not reschedule it.
            aboutDialog.handler.postDelayed(aboutDialog.runnable, 5000);
        } else if (aboutDialog.numOfClick == 5) {
            Toast.makeText(aboutDialog.aboutActivity.getApplicationContext(), "5", Toast.LENGTH_SHORT).show();
        } else if (aboutDialog.numOfClick == 6) {
            Toast.makeText(aboutDialog.aboutActivity.getApplicationContext(), "6", Toast.LENGTH_SHORT).show();
        } else if (aboutDialog.numOfClick == 7) {
            Toast.makeText(aboutDialog.aboutActivity.getApplicationContext(), "Code 2787 Activated", Toast.LENGTH_SHORT).show();
            APLogger.setLogActivation(true);
            APLogger.info("Code 2787 Activated");
        }
    }
}
