/*
 * Holds direct references to the views of the anti-theft main screen so callers can reach them
 * without repeated lookups. The single constructor receives every view, already looked up by the
 * app-bar binding's inflate method, and copies the ones it exposes into public final fields.
 * Nothing is looked up or changed here, so each field keeps the view, or null, it was given for
 * the life of the object.
 */
package com.jalsafen.padvish.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alimaddi.segmentedbutton.SegmentedButton;
import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All fields are final and set once by the constructor, so a binding keeps pointing at the views
 * of the tree it was built from; a re-inflated layout needs a new binding.
 */
public final class LayoutActivityInApactivityantitheftmainBinding {
    /**
     * When built through LayoutAppBarActivityInApactivityantitheftmainBinding.inflate, every field
     * below holds the view found by the layout id of the same name in snake_case, searched inside
     * the included content view.
     */
    public final Button btnChangePasswordInAntitheftmain;
    public final Button btnEndEmailReportInAntitheftmain;
    public final Button btnEndSmsKeywordInAntitheftmain;
    public final Button btnEndTrustNumberInAntitheftmain;
    public final Button btnRemovePasswordInAntitheftmain;
    public final Button btnSetPasswordInAntitheftmain;
    /**
     * The three check boxes are stored as references only; their checked state is neither read nor
     * set here.
     */
    public final CheckBox cbShowHideSmsKeywordInAntitheftmain;
    public final CheckBox cbSimChangeAlarmInAntitheftmain;
    public final CheckBox cbWipeDataInAntitheftmain;
    /**
     * Of the seven ConstraintLayout arguments, the root included, only these two are kept; since
     * all share one type, only their position in the argument list ties each to its field.
     */
    public final ConstraintLayout cnslInAntitheftmain;
    public final ConstraintLayout consMainDisableAntiTheft;
    public final FloatingActionButton fabControlPanelInAntitheftmain;
    public final ImageView ivDeviceDisableInAntitheftmain;
    public final ImageView ivDeviceEnableSetPassInAntitheftmain;
    public final ImageView ivDeviceEnableWithoutPassInAntitheftmain;
    public final ImageView ivEmailReportInAntitheftmain;
    public final ImageView ivHelpInAntitheftmain;
    public final ImageView ivSmsKeywordInAntitheftmain;
    public final ImageView ivTrustNumberInAntitheftmain;
    public final ImageView ivWarningNotProtectedDisableInAntitheftmain;
    public final SegmentedButtonGroup sbgOnOffInAntitheftmain;
    /**
     * Eight text views are exposed; the tvTitle and tvStatus arguments have no field.
     */
    public final TextView tvAddEmailReportInAntitheftmain;
    public final TextView tvAddTrustedNumberInAntitheftmain;
    public final TextView tvDescAddTrustedNumberInAntitheftmain;
    public final TextView tvHelpInAntitheftmain;
    public final TextView tvSmsKeywordInAntitheftmain;
    public final TextView tvStatusValueDisableInAntitheftmain;
    public final TextView tvStatusValueEnableInAntitheftmain;
    public final TextView tvWarningNotProtectedDisableInAntitheftmain;

    /**
     * Parameters are positional and many share a type (seven ConstraintLayouts, thirteen
     * Guidelines, ten TextViews, eight ImageViews, six Buttons), so any change to their order must
     * be mirrored line for line in the inflate call, or views land in the wrong fields without a
     * compile error. Arguments without a field of the same name, such as the guidelines and the
     * curved layout, are not stored.
     */
    public LayoutActivityInApactivityantitheftmainBinding(ConstraintLayout rootView, Button btnChangePasswordInAntitheftmain, Button btnEndEmailReportInAntitheftmain, Button btnEndSmsKeywordInAntitheftmain, Button btnEndTrustNumberInAntitheftmain, Button btnRemovePasswordInAntitheftmain, Button btnSetPasswordInAntitheftmain, CheckBox cbShowHideSmsKeywordInAntitheftmain, CheckBox cbSimChangeAlarmInAntitheftmain, CheckBox cbWipeDataInAntitheftmain, ConstraintLayout consEnableAntiTheft, ConstraintLayout cnslInAntitheftmain, ConstraintLayout consWarningAntiTheft, ConstraintLayout consDeviceAntiTheft, ConstraintLayout consPasswordAntiTheft, ConstraintLayout consMainDisableAntiTheft, CurvedLayout curvedLayoutInAntitheftmain, SegmentedButton segmentedButton, SegmentedButton segmentedButton1, FloatingActionButton fabControlPanelInAntitheftmain, Guideline guideline, Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5, Guideline guideline6, Guideline guideline7, Guideline guideline8, Guideline guideline9, Guideline guideline10, Guideline guideline11, Guideline guideline12, ImageView ivDeviceDisableInAntitheftmain, ImageView ivDeviceEnableSetPassInAntitheftmain, ImageView ivDeviceEnableWithoutPassInAntitheftmain, ImageView ivEmailReportInAntitheftmain, ImageView ivHelpInAntitheftmain, ImageView ivSmsKeywordInAntitheftmain, ImageView ivTrustNumberInAntitheftmain, ImageView ivWarningNotProtectedDisableInAntitheftmain, SegmentedButtonGroup sbgOnOffInAntitheftmain, TextView tvAddEmailReportInAntitheftmain, TextView tvTitleInAntitheftmain, TextView tvAddTrustedNumberInAntitheftmain, TextView tvDescAddTrustedNumberInAntitheftmain, TextView tvHelpInAntitheftmain, TextView tvSmsKeywordInAntitheftmain, TextView tvStatusInAntitheftmain, TextView tvStatusValueDisableInAntitheftmain, TextView tvStatusValueEnableInAntitheftmain, TextView tvWarningNotProtectedDisableInAntitheftmain, View viewSeparatorInAntitheftmain) {
        // Plain reference copies with no null checks: if an id is absent from the layout,
        // findViewById passed null and the field stays null until a caller touches it.
        this.btnChangePasswordInAntitheftmain = btnChangePasswordInAntitheftmain;
        this.btnEndEmailReportInAntitheftmain = btnEndEmailReportInAntitheftmain;
        this.btnEndSmsKeywordInAntitheftmain = btnEndSmsKeywordInAntitheftmain;
        this.btnEndTrustNumberInAntitheftmain = btnEndTrustNumberInAntitheftmain;
        this.btnRemovePasswordInAntitheftmain = btnRemovePasswordInAntitheftmain;
        this.btnSetPasswordInAntitheftmain = btnSetPasswordInAntitheftmain;
        this.cbShowHideSmsKeywordInAntitheftmain = cbShowHideSmsKeywordInAntitheftmain;
        this.cbSimChangeAlarmInAntitheftmain = cbSimChangeAlarmInAntitheftmain;
        this.cbWipeDataInAntitheftmain = cbWipeDataInAntitheftmain;
        this.cnslInAntitheftmain = cnslInAntitheftmain;
        this.consMainDisableAntiTheft = consMainDisableAntiTheft;
        this.fabControlPanelInAntitheftmain = fabControlPanelInAntitheftmain;
        this.ivDeviceDisableInAntitheftmain = ivDeviceDisableInAntitheftmain;
        this.ivDeviceEnableSetPassInAntitheftmain = ivDeviceEnableSetPassInAntitheftmain;
        this.ivDeviceEnableWithoutPassInAntitheftmain = ivDeviceEnableWithoutPassInAntitheftmain;
        this.ivEmailReportInAntitheftmain = ivEmailReportInAntitheftmain;
        this.ivHelpInAntitheftmain = ivHelpInAntitheftmain;
        this.ivSmsKeywordInAntitheftmain = ivSmsKeywordInAntitheftmain;
        this.ivTrustNumberInAntitheftmain = ivTrustNumberInAntitheftmain;
        this.ivWarningNotProtectedDisableInAntitheftmain = ivWarningNotProtectedDisableInAntitheftmain;
        this.sbgOnOffInAntitheftmain = sbgOnOffInAntitheftmain;
        this.tvAddEmailReportInAntitheftmain = tvAddEmailReportInAntitheftmain;
        this.tvAddTrustedNumberInAntitheftmain = tvAddTrustedNumberInAntitheftmain;
        this.tvDescAddTrustedNumberInAntitheftmain = tvDescAddTrustedNumberInAntitheftmain;
        this.tvHelpInAntitheftmain = tvHelpInAntitheftmain;
        this.tvSmsKeywordInAntitheftmain = tvSmsKeywordInAntitheftmain;
        this.tvStatusValueDisableInAntitheftmain = tvStatusValueDisableInAntitheftmain;
        this.tvStatusValueEnableInAntitheftmain = tvStatusValueEnableInAntitheftmain;
        this.tvWarningNotProtectedDisableInAntitheftmain = tvWarningNotProtectedDisableInAntitheftmain;
    }

}
