/*
 * Holds one settings group: its header title and child rows.
 */
package com.jalsafen.padvish.app.settings;

import java.util.ArrayList;

/**
 * توضیحات تنظیمات اصلی
 */


public class SettingDataParent {


    public String title;
    public ArrayList<SettingDataChild> mChildren;
}
