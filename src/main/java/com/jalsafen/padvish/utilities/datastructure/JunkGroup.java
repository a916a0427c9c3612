/*
 * Holds one named junk group with its key, selection state, size and children; four static flags
 * are shared by every group.
 */
package com.jalsafen.padvish.utilities.datastructure;

import java.util.ArrayList;

public class JunkGroup {
    public String mName;
    public int Key;
    public int isParentSelected_;
    public boolean isParentSelected;
    public long mSize;
    public ArrayList<JunkInfo> mChildren;
    public static boolean cacheType, apkType, adsType, downloadType;
}
