/*
 * Decides what a click on the main anti-theft screen does, based on two values. One is the
 * anti-theft-enabled flag in encrypted shared preferences, and the other is the activity's
 * isTrustedNumberExist flag set by TrustedNumberObserver. Only when anti-theft is enabled and no
 * trusted number exists does it show a one-button warning and leave the activity open. In every
 * other case it finishes the activity.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstType;
import com.jalsafen.padvish.utilities.Utilities;

public final class TrustedNumberRequiredListener implements View.OnClickListener {
    public final APActivityAntiTheftMain activity;

    public TrustedNumberRequiredListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // A missing preference key reads as false, so anti-theft counts as disabled and the screen
        // simply finishes.
        if (Utilities.getEncryptedSharedPreferences(activity).getBoolean(activity.getString(R.string.sharedpreferences_key_for_anti_theft_enable), false)) {
            // Anti-theft is on but no trusted number exists: warn instead of closing
            if (!activity.isTrustedNumberExist) {
                Intent intent = new Intent(activity, APActivityWarningOneButtonFirstType.class);
                intent.putExtra("content_value", activity.getString(R.string.txt_dialog_content_for_no_trusted_number_exist) + "\n" + activity.getString(R.string.txt_dialog_content_for_trusted_number_registered));
                intent.putExtra("title_value", activity.getString(R.string.txt_trusted_numbers_in_layout_dialog_in_apactivityantithefttrustedinfos));
                intent.putExtra("cancelable_value", false);
                intent.putExtra("btn_txt_value", activity.getString(R.string.dialog_confirm));
                intent.putExtra("header_height_value", 0.2f);
                // The warning is started for a result with request code 500, so its outcome comes
                // back to this activity's onActivityResult under that code.
                activity.startActivityForResult(intent, 500);
                return;
            }
            // Anti-theft is enabled and at least one trusted number exists, so there is nothing to
            // warn about and the screen closes.
            activity.finish();
            return;
        }
        activity.finish();
    }
}
