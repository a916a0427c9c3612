/*
 * A dialog on the third-mode layout, with back and forward buttons and a second title in the
 * header. Both buttons pass their clicks to the public clickListener, which the lambdas call
 * without a null check. The overrides send content insertion and sizing to this layout's inner
 * parent and header-bottom guideline. The superclass constructor's setDialogSize call already goes
 * through the override.
 */
package com.jalsafen.padvish.modules.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;

public class DialogCreatorThirdMode extends DialogCreatorFirstMode {
    public Button btnDialogIconHeaderBack;
    public Button btnDialogIconHeaderForward;
    public TextView tvDialogFirstTitleHeader;
    /**
     * The field is read at click time, not at construction, so it can be set or replaced after the
     * constructor returns. A click while it is null throws.
     */
    public OnItemClickListener clickListener;

    /**
     * The clicked button is passed in, so one listener can tell back from forward by the view or
     * its id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public DialogCreatorThirdMode(Activity activity) {
        super(activity, R.layout.layout_basic_dialog_third_mode);
        btnDialogCancel = (Button) mDialog
                .findViewById(R.id.btn_close_dialog_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode);
        clHeader = mDialog.findViewById(R.id.crvl_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode);
        btnDialogIconHeaderBack = (Button) mDialog
                .findViewById(R.id.btn_back_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode);
        btnDialogIconHeaderForward = (Button) mDialog
                .findViewById(R.id.btn_forward_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode);

        tvDialogFirstTitleHeader = (TextView) mDialog
                .findViewById(R.id.tv_first_title_header_in_dialog_header_main_parent_in_layout_basic_dialog_third_mode);
        vBackgroundForCrvlBasicDialogLayout = mDialog
                .findViewById(R.id.v_background_for_dialog_header_in_main_parent_layout_basic_dialog_third_mode);
        // INVISIBLE hides the close button while keeping its space in the header.
        btnDialogCancel.setVisibility(View.INVISIBLE);
        btnDialogIconHeaderBack.setOnClickListener(v -> clickListener.onItemClick(v));
        btnDialogIconHeaderForward.setOnClickListener(v -> clickListener.onItemClick(v));
    }

    @Override
    public void setContentView(@LayoutRes int contentLayout) {
        ConstraintLayout mInnerMainParent = mDialog
                .findViewById(R.id.cnsl_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode);
        this.setContentView(contentLayout, mInnerMainParent,
                R.id.gl_hor_bottom_of_header_in_main_parent_in_layout_basic_dialog_third_mode);
    }

    @Override
    public void setDialogSize(float width, float height, float ContentSize) {
        this.setDialogSize(width, height, SizeType.PERCENTAGE, ContentSize,
                R.id.cnsl_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode,
                R.id.gl_hor_bottom_of_header_in_main_parent_in_layout_basic_dialog_third_mode);
    }

}
