/*
 * Holds one settings child row's title and description, plus a nested child list.
 */
package com.jalsafen.padvish.app.settings;

import java.util.ArrayList;

/**
 * توضیحات دیتای فرزند
 */


public class SettingDataChild {

    public ArrayList<SettingDataChild> mChildren = new ArrayList<>();;
    public String mTitle;
    public String mDescription;


}
