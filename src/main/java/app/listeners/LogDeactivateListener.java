/*
 * Turns APLogger logging off from the about dialog, showing a toast only when logging was active.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.app.APActivityDialogAbout;
import com.jalsafen.padvish.modules.logging.APLogger;

public final class LogDeactivateListener implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public LogDeactivateListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View view) {
        // Logs before the check, while logging may still be on; when logActive is already false,
        // no toast is shown and no state changes.
        APLogger.info("Code 2787 Deactivated");
        if (APLogger.logActive) {
            Toast.makeText(aboutDialog.aboutActivity.getApplicationContext(), "Code 2787 Deactivated", Toast.LENGTH_SHORT).show();
            APLogger.setLogActivation(false);
        }
    }
}
