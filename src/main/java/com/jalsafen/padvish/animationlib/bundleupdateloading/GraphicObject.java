/*
 * Base for drawable shapes. Each one owns a single anti-aliased Paint made in the constructor, and
 * the setters change that paint's alpha, color, style and stroke width for the subclass's draw to
 * use.
 */
package com.jalsafen.padvish.animationlib.bundleupdateloading;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class GraphicObject {
	
	public Paint paint;
	public GraphicObject() {
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	public abstract void draw(Canvas canvas);
	
	public void setAlpha(int alpha){
		paint.setAlpha(alpha);
	}

	
	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setStyle(Paint.Style style) {
		paint.setStyle(style);
	}
	public void setWidth(float width) {
		paint.setStrokeWidth(width);
	}
}
