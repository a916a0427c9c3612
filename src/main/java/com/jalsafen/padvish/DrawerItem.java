package com.jalsafen.padvish;

/**
 * One row of the drawer list of APDrawerListAdapter: its text and the drawable resource id of its
 * icon.
 */
public class DrawerItem {

    private final String text;
    private final int icon;

    public DrawerItem(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
