/*
 * A stateless APAdapterSetting.clickSetting that adds no members of its own, shared through
 * INSTANCE.
 */
package app.settings.listeners;

import com.jalsafen.padvish.app.settings.APAdapterSetting;

public final class NoOpSettingClickListener implements APAdapterSetting.clickSetting {

    public static final NoOpSettingClickListener INSTANCE = new NoOpSettingClickListener();
}
