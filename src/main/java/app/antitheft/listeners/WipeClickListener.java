package app.antitheft.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

import com.jalsafen.padvish.utilities.UiHelper;

/**
 * Sends the wipe command to the number typed on the control panel, using the typed keyword.
 */
public final class WipeClickListener implements View.OnClickListener {

    public final APActivityAntiTheftControlPanel controlPanel;

    public WipeClickListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        APActivityAntiTheftControlPanel context = controlPanel;
        context.numberStr = context.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString();
        context.keywordStr = context.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.getText().toString();
        // Both fields must be non-empty. Whitespace alone passes this check.
        if (!context.numberStr.equals("") && !context.keywordStr.equals("")) {
            if (!context.checkAntiTheftPermissions()) return;
            // The command text is built from the keyword and " wipe".
            context.send(context.numberStr, UiHelper.buildPath(new StringBuilder(), context.keywordStr, " wipe"), "Wipe");
        } else {
            Toast.makeText(context, context.getString(R.string.txt_alarm_not_empty_toast_in_antitheft), Toast.LENGTH_LONG).show();
        }
    }
}
