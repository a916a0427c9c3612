/*
 * TextureView that shrinks its measured size to keep a set width-to-height ratio, and uses the
 * full offered size until a ratio is set.
 */
package com.jalsafen.padvish.app.settings.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AutoFitTextureView extends TextureView {

    public int mRatioWidth = 0;
    public int mRatioHeight = 0;

    public AutoFitTextureView( Context context) {
        super(context, null, 0);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero in either part of the ratio, which is the default, means no ratio applies.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {

            // Fits the ratio inside the offered box. For a 4:3 ratio and an offered 1080×1920,
            // 1080 < 1920*4/3 = 2560, so the view measures 1080×810. Integer division truncates
            // the result.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension( width,  width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

    /**
     * Zero is accepted and switches the view back to filling the offered size, and requestLayout
     * triggers a new measure pass.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

}
