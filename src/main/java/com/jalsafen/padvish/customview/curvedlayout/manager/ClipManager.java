package com.jalsafen.padvish.customview.curvedlayout.manager;

/**
 * Something that owns the clip path of a shaped view.
 */
public interface ClipManager {
}
