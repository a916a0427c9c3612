/*
 * Draws a circle with the paint inherited from GraphicObject, at the center and radius set before
 * draw.
 */
package com.jalsafen.padvish.animationlib.bundleupdateloading;

import android.graphics.Canvas;
import android.graphics.PointF;

public class Circle extends GraphicObject{

	private PointF center;
	/**
	 * Stays 0 until setRadius is called.
	 */
	private float radius;

	public Circle() {
		center = new PointF();
	}
	
	public void draw(Canvas canvas) {
		canvas.drawCircle(center.x, center.y, radius, this.paint);
	}
	
	public void setCenter(float x, float y){
		center.set(x, y);
	}
	
	public void setRadius(float radius){
		this.radius = radius;
	}

}
