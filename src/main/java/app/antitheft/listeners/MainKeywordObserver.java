/*
 * Observes the anti-theft settings list and shows the keyword of its first entry in the main
 * screen's SMS keyword view.
 */
package app.antitheft.listeners;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.List;

public final class MainKeywordObserver implements Observer {

    public final APActivityAntiTheftMain mainActivity;

    public MainKeywordObserver(APActivityAntiTheftMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onChanged(Object settings) {
        // The raw Observer delivers the value as Object, so it is cast to the settings list here.
        List<AntiTheftSettingEntity> words = (List<AntiTheftSettingEntity>) settings;
        // Only the first entity is used; a null or empty list leaves the displayed keyword
        // unchanged.
        if (words != null && !words.isEmpty()) {
            mainActivity.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.tvSmsKeywordInAntitheftmain.setText(words.get(0).keyword);
        }
    }
}
