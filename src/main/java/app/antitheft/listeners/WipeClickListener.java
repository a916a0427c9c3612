/*
 * Sends the wipe command from the control panel after copying the phone number and keyword fields
 * into the panel's numberStr and keywordStr. Both must be non-empty and the permission check must
 * pass. No follow-up alarm is scheduled.
 */
package app.antitheft.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

import com.jalsafen.padvish.utilities.UiHelper;

public final class WipeClickListener implements View.OnClickListener {

    public final APActivityAntiTheftControlPanel controlPanel;

    public WipeClickListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        controlPanel.numberStr = controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString();
        controlPanel.keywordStr = controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.getText().toString();
        // A plain equals("") test, so whitespace-only input counts as filled.
        if (!controlPanel.numberStr.equals("") && !controlPanel.keywordStr.equals("")) {
            // Returns without a toast; numberStr and keywordStr have already been overwritten.
            if (!controlPanel.checkAntiTheftPermissions()) return;
            // The message is built from the keyword and the text " wipe"; "Wipe" goes to send as a
            // separate argument.
            controlPanel.send(controlPanel.numberStr, UiHelper.buildPath(new StringBuilder(), controlPanel.keywordStr, " wipe"), "Wipe");
        } else {
            Toast.makeText(controlPanel, controlPanel.getString(R.string.txt_alarm_not_empty_toast_in_antitheft), Toast.LENGTH_LONG).show();
        }
    }
}
