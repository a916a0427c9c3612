package com.jalsafen.padvish.animationlib.bundleupdateloading;

public interface InvalidateListener {
	/**
	 * for custom View, when computing is done, use this method to redraw
	 * custom View by call invalidate()
	 */
	public void reDraw();
}
