/*
 * Wraps a photo file name, and entries sort by that name in plain lexicographic string order.
 */
package com.jalsafen.padvish.utilities.datastructure;

public class IntruderData implements Comparable {
    public String photoName;

    @Override
    public int compareTo(Object o) {
        String s1 = this.photoName;
        String s2 = ((IntruderData)o).photoName;
        return s1.compareTo(s2);
    }
}
