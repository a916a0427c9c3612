package com.jalsafen.padvish.modules.dialog;

import androidx.constraintlayout.widget.ConstraintSet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;

import java.util.Objects;

/**
 * Base dialog: builds a Dialog from a layout and sizes it at construction. Subclasses choose the
 * layout and override setContentView and setDialogSize to point at their own view ids.
 */
public class DialogCreatorFirstMode {
    public CurvedLayout clHeader;
    public Button btnDialogCancel;
    public TextView tvDialogTitleHeader;
    public View vBackgroundForCrvlBasicDialogLayout;
    public ConstraintLayout finalParent;

    public Activity mActivity;
    public Dialog mDialog;

    public enum SizeType {
        PERCENTAGE, ABSOLUTE
    }

    /**
     * The close button is hidden by default.
     */
    public DialogCreatorFirstMode(Activity activity) {
        this(activity, R.layout.layout_basic_dialog);
        tvDialogTitleHeader = mDialog.findViewById(R.id.tv_title_dialog_header_in_dialog_header_main_parent_in_layout_basic_dialog);
        btnDialogCancel = mDialog.findViewById(R.id.btn_close_dialog_in_dialog_header_in_main_parent_in_layout_basic_dialog);
        clHeader = mDialog.findViewById(R.id.crvl_dialog_header_in_main_parent_in_layout_basic_dialog);
        vBackgroundForCrvlBasicDialogLayout = mDialog.findViewById(R.id.v_background_for_dialog_header_in_main_parent_layout_basic_dialog);
        btnDialogCancel.setVisibility(View.INVISIBLE);
    }

    /**
     * setDialogSize is virtual, so a subclass override runs here, before the subclass constructor
     * body. Overrides must not rely on subclass fields.
     */
    public DialogCreatorFirstMode(Activity activity, @LayoutRes int mainLayout) {
        this.mActivity = activity;
        this.mDialog = new Dialog(mActivity);
        mDialog.setContentView(mainLayout);
        // For a 1080x2160 screen the window becomes 864x1728 px, with the header guideline placed
        // from the fraction 0.4.
        setDialogSize(0.8f, 0.8f, 40 / 100F);
    }

    public void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Only valid after setContentView has succeeded, because finalParent is null until then.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return finalParent.findViewById(id);
    }

    public void setContentView(@LayoutRes int contentLayout) {
        ConstraintLayout mInnerMainParent = mDialog.findViewById(R.id.cnsl_dialog_header_in_main_parent_in_layout_basic_dialog);
        this.setContentView(contentLayout, mInnerMainParent, R.id.gl_hor_bottom_of_header_in_main_parent_in_layout_basic_dialog);
    }


    /**
     * Set width and height of the dialog
     *
     * @param width          A fraction of the screen width that the dialog takes.
     *                       if value is -1 then width will be match parent and If -2 then width will be wrap Content.
     * @param height         A fraction of the screen height that the dialog takes.
     *                       if value is -1 then height will be match parent and If -2 then height will be wrap Content.
     * @param heiSizeType    {@link SizeType} of ContentSize
     * @param ContentSize    the size of content of dialog. If param heiSizeType is PERCENTAGE, it is a value between 0 and 1, if param heiSizeType is Absolute,it is a estimate value of pixel.
     * @param mainContentRef the reference of inner parent of dialog. In this Class, Inner parent is CnslHeader.
     * @param hintVerticalPartRef the reference of the guideline that indicate the vertical part of the dialog that clients wanna put the content on It. In this Class, it is the bottom of header that clients may put the icon on it.
     */

    public void setDialogSize(float width, float height, SizeType heiSizeType, float ContentSize, @IdRes int mainContentRef, @IdRes int hintVerticalPartRef) {
        // The sentinels -1 and -2 equal MATCH_PARENT and WRAP_CONTENT. Any other value is a
        // fraction of the display size, truncated to whole pixels.
        Rect size = new Rect();
        mActivity.getWindowManager().getDefaultDisplay().getRectSize(size);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int heightSize = 0;
        int widthSize = 0;
        if (height == -2) {
            heightSize = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (height == -1) {
            heightSize = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            heightSize = (int) (size.height() * height);
        }
        if (width == -2) {
            widthSize = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width == -1) {
            widthSize = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            widthSize = (int) (size.width() * width);
        }



        mDialog.getWindow().setLayout(widthSize, heightSize);


        //set constant size of first part of main parent
        ConstraintLayout mInnerMainParent = mDialog.findViewById(mainContentRef);
        ConstraintSet dset = new ConstraintSet();
        dset.clone(mInnerMainParent);
        // With ABSOLUTE, ContentSize is truncated to int pixels. Otherwise it is passed on as a
        // fraction.
        if (heiSizeType.equals(SizeType.ABSOLUTE)) {
            dset.setGuidelineBegin(hintVerticalPartRef, (int) ContentSize);
        } else if (heightSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (heiSizeType.equals(SizeType.PERCENTAGE)) {
                dset.setGuidelinePercent(hintVerticalPartRef, ContentSize);
            } else {
                dset.setGuidelineBegin(hintVerticalPartRef, 250);
            }
        } else {
            dset.setGuidelinePercent(hintVerticalPartRef, ContentSize);
        }


        dset.applyTo(mInnerMainParent);
        mInnerMainParent.setConstraintSet(null);
        mInnerMainParent.requestLayout();


    }

    /**
     * Set width and height of the dialog
     *
     * @param width  the width of dialog as a fraction of the screen width
     * @param height the height of dialog as a fraction of the screen height
     */
    public void setDialogSize(float width, float height, float ContentSize) {
        // Uses the base layout's ids. A subclass with another layout must override this, otherwise
        // findViewById returns null for these ids.
        this.setDialogSize(width, height, SizeType.PERCENTAGE, ContentSize, R.id.cnsl_dialog_header_in_main_parent_in_layout_basic_dialog, R.id.gl_hor_bottom_of_header_in_main_parent_in_layout_basic_dialog);
    }

    public void showDialog() {
        // Throws a NullPointerException with this message when no dialog exists.
        Objects.requireNonNull(mDialog, "Items in Dialog are not initialize");
        mDialog.show();
    }


    /**
     * This function is used By clients if the layout of below part of header is changed.
     *
     * @param contentLayout        : A layout codes of below part in header in center with rounded corner
     * @param belowPartContentMain : The parent that contains below part content,It must be ConstraintLayout
     * @param horizontalLineOfTop  : A reference of a horizontalLine that below part depends on It in vertical dialog
     */
    public void setContentView(@LayoutRes int contentLayout, @NonNull ConstraintLayout belowPartContentMain, @IdRes int horizontalLineOfTop) {
        // The first inflate is detached and only reads the root id of the content layout. The
        // second inflate attaches the content and returns the parent. The content root must have
        // an id and be a ConstraintLayout. Any failure is only printed, and content already added
        // stays in place.
        try {
            if (mDialog == null)
                throw new NullPointerException("Items in Dialog are not initialize");
            View layoutImpl = mActivity.getLayoutInflater().inflate(contentLayout, null, false);

            View viewImpl = mActivity.getLayoutInflater().inflate(contentLayout, belowPartContentMain, true);
            ConstraintLayout contentImpl = viewImpl.findViewById(layoutImpl.getId());

            // A size of 0 lets the content stretch between the constraints set below. Wrap-content
            // sizes are kept.
            if (contentImpl.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                contentImpl.getLayoutParams().height = 0;
            }
            if (contentImpl.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                contentImpl.getLayoutParams().width = 0;
            }


            if (!(viewImpl instanceof ConstraintLayout))
                throw new ClassCastException("The type of parent class must be ConstraintLayout");

            finalParent = (ConstraintLayout) viewImpl;
            ConstraintSet dset2 = new ConstraintSet();

            dset2.clone(finalParent);
            // top to the guideline, bottom, left and right to the parent
            dset2.connect(contentImpl.getId(), 3, horizontalLineOfTop, 3, 0);
            dset2.connect(contentImpl.getId(), 4, 0, 4, 0);
            dset2.connect(contentImpl.getId(), 1, 0, 1, 0);
            dset2.connect(contentImpl.getId(), 2, 0, 2, 0);

            dset2.applyTo(finalParent);
            finalParent.setConstraintSet(null);
            finalParent.requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
