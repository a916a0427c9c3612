/*
 * Text view built from XML attributes that runs a font setup step right after construction, except
 * in the layout editor preview.
 */
package com.jalsafen.padvish.customview.customcalendar.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    /**
     * The constructor always passes 0 for defStyle, and this method does not read it.
     */
    public final void initViews(AttributeSet attrs, int defStyle) {
        if (isInEditMode()) {
            return;
        }
        setFonts();
    }

    public final void setFonts() {
    }
}
