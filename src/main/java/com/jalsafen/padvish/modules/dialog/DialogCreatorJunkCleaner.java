/*
 * A dialog built on the junk-cleaner layout. Its constructor rebinds the header views to that
 * layout's ids, and its overrides point content insertion and sizing at the layout's main parent
 * and top-header guideline. The superclass constructor calls setDialogSize, which dispatches to
 * the override here, so the initial 0.8 by 0.8 size with the guideline at 40% is applied to this
 * layout's ids.
 */
package com.jalsafen.padvish.modules.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;

public class DialogCreatorJunkCleaner extends DialogCreatorFirstMode {
    public ImageView ivDialogIconHeader;
    /**
     * This hides the parent field of the same name. Code that holds this object as
     * DialogCreatorFirstMode sees the parent field, which this constructor path never sets.
     */
    public TextView tvDialogTitleHeader;

    public DialogCreatorJunkCleaner(Activity activity) {
        super(activity, R.layout.layout_basic_dialog_junk_cleaner);
        clHeader = mDialog.findViewById(R.id.crvl_top_in_basic_dialog_junk_cleaner);
        ivDialogIconHeader = mDialog.findViewById(R.id.iv_dialog_icon_header);
        tvDialogTitleHeader = mDialog.findViewById(R.id.tv_dialog_title_in_basic_dialog_junk_cleaner);
        vBackgroundForCrvlBasicDialogLayout = mDialog.findViewById(R.id.v_background_of_crvl_top_in_basic_dialog_junk_cleaner);
    }

    @Override
    public void setContentView(@LayoutRes int contentLayout) {
        ConstraintLayout mInnerMainParent = mDialog.findViewById(R.id.cl_main_parent_layout);
        this.setContentView(contentLayout, mInnerMainParent, R.id.gl_hor_bottom_of_crvl_top_in_basic_dialog_junk_cleaner);
    }

    @Override
    public void setDialogSize(float width, float height, float ContentSize) {
        this.setDialogSize(width, height, SizeType.PERCENTAGE, ContentSize, R.id.cl_main_parent_layout, R.id.gl_hor_bottom_of_crvl_top_in_basic_dialog_junk_cleaner);
    }

}
