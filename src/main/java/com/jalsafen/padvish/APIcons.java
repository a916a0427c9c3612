/*
 * Image view that switches between a normal and a selected drawable when tapped, drawing each as a
 * square bitmap scaled to a share of the screen width. Each constructor takes the normal drawable
 * from the view's source image and the selected one from a styleable attribute, then calls
 * changeStatus to show the current state. When a tap is released, changeStatus gets the inverted
 * state: it stores the flag, swaps in a bitmap built by resize and plays a fade-in. The static
 * fromScanner flag is shared by every instance and turns touch handling off for all of them at
 * once.
 */
package com.jalsafen.padvish;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class APIcons extends ImageView {

    /**
     * Static, so setting it affects every APIcons at once; while it is true, onTouchEvent returns
     * false and no tap toggles the icon.
     */
    public  static boolean fromScanner = false;

    float dimension ;
    /**
     * Icon Drawable
     */
    Drawable drawableNormal,drawableSelected;

    /**
     * Read once, when the field initializer runs after the View super constructor; later size
     * changes do not reach resize.
     */
    int screenWidth = getResources().getDisplayMetrics().widthPixels;

    /**
     * Icon state
     */
    boolean state = false;

    /**
     * Percent of screenWidth used as the side of the square bitmap; with 10 on a 1080 px wide
     * screen the icon is 108 px.
     */
    private float iconSize = 10 ;

    public APIcons(Context context) {
        super(context);
        init(null, 0);
        changeStatus(state);
    }

    public APIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
        changeStatus(state);
    }

    public APIcons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
        changeStatus(state);
    }

    public Drawable getDrawableNormal() {
        return drawableNormal;
    }

    public void setDrawableNormal(Drawable drawableNormal) {
            this.drawableNormal = drawableNormal;
    }

    public Drawable getDrawableSelected() {
        return drawableSelected;
    }

    public void setDrawableSelected(Drawable drawableSelected) {
        this.drawableSelected = drawableSelected;
    }

    public void setIocnSize(float iocnSize) {
        this.iconSize = iocnSize;
    }

    public boolean getStatus(){
        return state;
    }

    public void setStatus(boolean status){
        this.state = status;
    }


    private void init(AttributeSet attrs, int defStyle) {

            // Picks up the drawable the ImageView constructor set from the source attribute; stays
            // null when none was given.
            drawableNormal = super.getDrawable();

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.APIcons, defStyle, 0);


        dimension = a.getDimension(0, dimension);

        // Without index 1, drawableSelected stays null, and changeStatus(true) then flips only the
        // flag and keeps the old image.
        if (a.hasValue(1)) {
            drawableSelected = a.getDrawable(1);
            drawableSelected.setCallback(this);
        }

        a.recycle();

    }

    public void changeStatus(boolean status){
        Animation anim_out = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_out);
        final Animation anim_in = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in);

        if(status) {
            this.setStatus(true);
            // resize casts to BitmapDrawable, so a drawable of another kind throws
            // ClassCastException here.
            if (drawableSelected != null) super.setImageBitmap(resize(drawableSelected));
        } else {
            this.setStatus(false);
            if (drawableNormal != null) super.setImageBitmap(resize(drawableNormal));
        }

        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation)  {}

            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation)
            {
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override public void onAnimationEnd(Animation animation){}
                });

            }
        });
        this.startAnimation(anim_in);

    }

    /**
     * Scales the drawable's bitmap to a square of iconSize percent of the screen width.
     */
    Bitmap resize(Drawable drawable){

        Bitmap input = ((BitmapDrawable)drawable).getBitmap();
        // Side length in pixels: a screenWidth of 720 and an iconSize of 10 give 72, which is
        // truncated to int below.
        float cropFactor = (screenWidth*iconSize)/100 ;
        Rect src = new Rect();
        Rect dst = new Rect();
        dst.left=0;
        dst.top=0;
        dst.right = (int) cropFactor;
        dst.bottom = (int) cropFactor;
        float myWidthF = input.getWidth();
        float myHeightF= input.getHeight();
        // Both offsets evaluate to 0, so src spans the whole input bitmap and drawBitmap scales it
        // into dst.
        src.left=(int)((myWidthF-myWidthF)/2);
        src.top = (int)((myHeightF-myHeightF)/2);
        src.right = (int) (myWidthF+src.left);
        src.bottom = (int) (myHeightF+src.top);
        // A side below 1 px truncates to 0, and createBitmap then throws IllegalArgumentException.
        Bitmap output = Bitmap.createBitmap(dst.width(), dst.height(), input.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(input, src, dst, null);
        return output;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture so that ACTION_UP is delivered; this local variable
        // shadows the state field.
        boolean state = true ;
        if(!fromScanner) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (this.getStatus()) {
                        this.changeStatus(false);
                    } else {
                        this.changeStatus(true);
                    }
                    break;
                default:
            }
        } else {
            state = false ;
        }
        return state;
    }

}
