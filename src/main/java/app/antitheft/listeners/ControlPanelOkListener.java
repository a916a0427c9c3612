/*
 * Handles the OK button on the control panel. It reads and stores the number and keyword in the
 * same way as the command buttons, then sends the keyword followed by " ok" with the label "Ok".
 * Unlike the alarm, find and lock handlers, it makes no permission check before calling send.
 */
package app.antitheft.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ControlPanelOkListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel controlPanel;

    public ControlPanelOkListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        controlPanel.numberStr= controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString();
        controlPanel.keywordStr= controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.getText().toString();
        // Sending is blocked if either field is empty. With keyword "abc" the text passed to send
        // is "abc ok".
        if(controlPanel.numberStr.equals("")||controlPanel.keywordStr.equals(""))
        {
            Toast.makeText(controlPanel,controlPanel.getString(R.string.txt_alarm_not_empty_toast_in_antitheft),Toast.LENGTH_LONG).show();
        }
        else controlPanel.send(controlPanel.numberStr,controlPanel.keywordStr+" ok","Ok");
    }
}
