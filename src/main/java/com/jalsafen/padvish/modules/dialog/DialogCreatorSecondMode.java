/*
 * A dialog on the second-mode layout, which adds a header icon view. The constructor binds the
 * close button, curved header, icon and header background from that layout and hides the close
 * button. The two overrides point content insertion and sizing at that layout's inner parent and
 * header-bottom guideline. The superclass constructor calls setDialogSize, so the override already
 * applies during construction and sizes the dialog to 0.8 of the screen each way with the
 * guideline at 40%.
 */
package com.jalsafen.padvish.modules.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;

public class DialogCreatorSecondMode extends DialogCreatorFirstMode {
    public ImageView ivDialogIconHeader;

    public DialogCreatorSecondMode(Activity activity) {
        super(activity, R.layout.layout_basic_dialog_second_mode);
        btnDialogCancel = (Button) mDialog
                .findViewById(R.id.btn_close_dialog_in_dialog_header_in_main_parent_in_layout_basic_dialog_second_mode);
        clHeader = mDialog.findViewById(R.id.crvl_dialog_header_in_main_parent_in_layout_basic_dialog_second_mode);
        ivDialogIconHeader = mDialog
                .findViewById(R.id.iv_icon_header_in_dialog_header_main_parent_in_layout_basic_dialog_second_mode);
        vBackgroundForCrvlBasicDialogLayout = mDialog
                .findViewById(R.id.v_background_for_dialog_header_in_main_parent_layout_basic_dialog_second_mode);
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        btnDialogCancel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setContentView(@LayoutRes int contentLayout) {
        ConstraintLayout mInnerMainParent = mDialog
                .findViewById(R.id.cnsl_dialog_header_in_main_parent_in_layout_basic_dialog_second_mode);
        this.setContentView(contentLayout, mInnerMainParent,
                R.id.gl_hor_bottom_of_header_in_main_parent_in_layout_basic_dialog_second_mode);
    }

    @Override
    public void setDialogSize(float width, float height, float ContentSize) {
        this.setDialogSize(width, height, SizeType.PERCENTAGE, ContentSize,
                R.id.cnsl_dialog_header_in_main_parent_in_layout_basic_dialog_second_mode,
                R.id.gl_hor_bottom_of_header_in_main_parent_in_layout_basic_dialog_second_mode);
    }

}
