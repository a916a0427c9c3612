/*
 * Starts APActivityDialogAntiTheftTrustedInfos from the main anti-theft screen with the int extra
 * keyed APActivityDialogAntiTheftTrustedInfos set to 0. TrustedInfosOpenAltListener is identical
 * except that it sends 1.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;

public final class TrustedInfosOpenListener implements View.OnClickListener {
    public final APActivityAntiTheftMain activity;

    public TrustedInfosOpenListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(activity, APActivityDialogAntiTheftTrustedInfos.class);
        // The value is stored as an int, so it has to be read back with getIntExtra.
        intent.putExtra("APActivityDialogAntiTheftTrustedInfos", 0);
        activity.startActivity(intent);
    }
}
