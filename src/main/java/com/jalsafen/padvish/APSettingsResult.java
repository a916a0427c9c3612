/*
 * Row model for the settings list: a display name, a key under which the adapter saves the row's
 * state in shared preferences, and the checked flag.
 */
package com.jalsafen.padvish;

public class APSettingsResult {

    String settingsName;
    String settings ;

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    boolean checked ;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSettingsName() {
        return settingsName;
    }

    public void setSettingsName(String settingsName) {
        this.settingsName = settingsName;
    }

}
