/*
 * Starts APActivityDialogAntiTheftTrustedInfos from the main anti-theft screen with the int extra
 * keyed APActivityDialogAntiTheftTrustedInfos set to 1. TrustedInfosOpenListener sends 0 under the
 * same key, and that value is the only difference between the two listeners.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;

public final class TrustedInfosOpenAltListener implements View.OnClickListener {
    public final APActivityAntiTheftMain activity;

    public TrustedInfosOpenAltListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(activity, APActivityDialogAntiTheftTrustedInfos.class);
        intent.putExtra("APActivityDialogAntiTheftTrustedInfos", 1);
        activity.startActivity(intent);
    }
}
