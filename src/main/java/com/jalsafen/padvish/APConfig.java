package com.jalsafen.padvish;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * This class is config for setConfig.
 */
public class APConfig {
    Context context;
    SharedPreferences.Editor settingEditor;
    private SharedPreferences preferences;

    /**
     *
     * public Constructor
     * @param _context Context
     * @see  SharedPreferences
     */
	APConfig(Context _context) {
		// All settings live in the private "padvishSetting" preferences file.
		this.preferences = _context.getSharedPreferences("padvishSetting", Context.MODE_PRIVATE);
        initConfig();
    }

    /**
     *
     * this method calls configs of setting_File.
     */
    public void initConfig() {
        // Any key not yet present is written as 0; keys that already exist keep their stored
        // value.
        String[] perfName = {"Gaurd.On", "Gaurd.ShowInNotifiBar", "Gaurd.DisableUnInstall", "Cloud.On", "Scan.LastScan",
                "Update.LastUpdate"};
        // This editor is kept and reused by setConfig and setAll; commit writes synchronously.
        settingEditor = preferences.edit();
        for (int i = 0; i < perfName.length; i++) {
            if (!preferences.contains(perfName[i]))
                settingEditor.putLong(perfName[i], 0);
        }
        settingEditor.commit();
    }

    /**
     *
     * This method set the new config to setting_File.
     * @param _key
     * @param _value
     */
    public void setConfig(String _key, long _value) {
        settingEditor.putLong(_key, _value);
        settingEditor.commit();
    }

    /**
     *
     * This method get old config from setting_File.
     * @param _key
     */
    public long getConfig(String _key) {
        // A missing key reads as 0, the same as the seeded default.
        return preferences.getLong(_key, 0);
    }

    /**
     *
     * This method set the new config to setting_File.
     * @param _key
     * @param _value
     */
    public void setAll(String[] _key, long[] _value) {
        // _value must be at least as long as _key, or indexing throws; all pairs are saved in one
        // commit.
        for (int i = 0; i < _key.length; i++) {
            settingEditor.putLong(_key[i], _value[i]);
        }
        settingEditor.commit();
    }

    /**
     *
     * This method get all the old config from setting_File.
     * @param _key
     * @return value
     */
    public long[] getAll(String[] _key) {
        long[] value = new long[_key.length];
        for (int i = 0; i < _key.length; i++) {
            value[i] = preferences.getLong(_key[i], 0);
        }
        return value;
    }


}
