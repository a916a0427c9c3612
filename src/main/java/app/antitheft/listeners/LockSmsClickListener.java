/*
 * Handles the lock button on the control panel. It copies the number and keyword fields into the
 * panel. If either is empty it shows the shared empty-input toast; otherwise it requires the
 * panel's permission check and then sends the keyword followed by " lock" with the label "Lock".
 */
package app.antitheft.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class LockSmsClickListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel controlPanel;

    public LockSmsClickListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        controlPanel.numberStr= controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString();
        controlPanel.keywordStr= controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.getText().toString();

        // Validation looks only at the values just read from the fields, not at anything stored
        // earlier on the panel.
        if(controlPanel.numberStr.equals("")||controlPanel.keywordStr.equals(""))
        {
            Toast.makeText(controlPanel,controlPanel.getString(R.string.txt_alarm_not_empty_toast_in_antitheft),Toast.LENGTH_LONG).show();
        }
        else {
            // Returning here skips sending altogether. A keyword of "abc" becomes the message "abc
            // lock".
            if (!controlPanel.checkAntiTheftPermissions()) return;
            controlPanel.send(controlPanel.numberStr, controlPanel.keywordStr + " lock", "Lock");
        }
    }
}
