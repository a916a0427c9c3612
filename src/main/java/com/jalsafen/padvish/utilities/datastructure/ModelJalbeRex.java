/*
 * Holds one app's icon, item name, apkName, progress and permission figures. The icon is
 * transient, so it is dropped on serialization. Equality and hashing use apkName, and equals also
 * matches a BundleData whose packageName equals apkName.
 */
package com.jalsafen.padvish.utilities.datastructure;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ModelJalbeRex implements Serializable, Comparable {
    public transient Drawable appIcon;
    public String itemName;
    public String apkName;
    public int progressPercent;
    public int progressBar;
    public int numberOfPermission;
    public byte permRiskStatusFlag;
    public long permNum;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ModelJalbeRex)
            return this.apkName.equals(((ModelJalbeRex) o).apkName);
        return o instanceof BundleData && this.apkName.equals(((BundleData) o).packageName);
    }

    @Override
    public int hashCode() {
        return apkName.hashCode();
    }

    /**
     * Sorts in descending order: higher permNum comes first, with ties broken by higher
     * numberOfPermission. Example: permNum 5 comes before permNum 3, and with equal permNum an
     * item with 8 permissions comes before one with 2.
     */
    @Override
    public int compareTo(Object o) {
        if(permNum > ((ModelJalbeRex)o).permNum)
            return -1;
        else if(permNum < ((ModelJalbeRex)o).permNum)
            return 1;
        else {
            if(numberOfPermission > ((ModelJalbeRex)o).numberOfPermission)
                return -1;
            else if(numberOfPermission < ((ModelJalbeRex)o).numberOfPermission)
                return 1;
            else
                return 0;
        }
    }



}
