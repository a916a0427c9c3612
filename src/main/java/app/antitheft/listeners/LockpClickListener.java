/*
 * Sends the lockp command from the control panel, then schedules a broadcast five minutes later.
 * The phone number and keyword fields are first copied into the panel's numberStr and keywordStr.
 * Both must be non-empty and the permission check must pass before anything is sent; otherwise a
 * toast is shown, or the method returns silently.
 */
package app.antitheft.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

import com.jalsafen.padvish.utilities.UiHelper;

import java.util.Calendar;

public final class LockpClickListener implements View.OnClickListener {

    public final APActivityAntiTheftControlPanel controlPanel;

    public LockpClickListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        controlPanel.numberStr = controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString();
        controlPanel.keywordStr = controlPanel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.getText().toString();
        // This is an exact empty-string comparison, so a field containing only spaces passes.
        if (!controlPanel.numberStr.equals("") && !controlPanel.keywordStr.equals("")) {
            if (!controlPanel.checkAntiTheftPermissions()) return;
            // The message is built from the keyword and the text " lockp"; "Lockp" is passed to
            // send as a separate argument.
            controlPanel.send(controlPanel.numberStr, UiHelper.buildPath(new StringBuilder(),controlPanel.keywordStr," lockp"), "Lockp");
            Calendar cal= Calendar.getInstance();
            Intent setIntent = new Intent("COM.JALSAFEN.LOCKP_DISABLE");
            PendingIntent pi = PendingIntent.getBroadcast(controlPanel, 0, setIntent, PendingIntent.FLAG_IMMUTABLE);
            controlPanel.disableOkAfterFiveMin = (AlarmManager) controlPanel.getSystemService(Context.ALARM_SERVICE);
            // 300000 ms is 5 × 60 × 1000, five minutes after now, and RTC_WAKEUP uses wall-clock
            // time and wakes the device. With the same action and request code 0, a second tap
            // yields an equal PendingIntent, which replaces the earlier alarm instead of adding
            // another.
            controlPanel.disableOkAfterFiveMin.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 300000, pi);
        } else {
            Toast.makeText(controlPanel, controlPanel.getString(R.string.txt_alarm_not_empty_toast_in_antitheft), Toast.LENGTH_LONG).show();
        }
    }
}
