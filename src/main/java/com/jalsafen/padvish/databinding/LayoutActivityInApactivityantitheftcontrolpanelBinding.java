package com.jalsafen.padvish.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;

/**
 * Views of the control panel content (the layout included in its app bar), found by
 * APActivityAntiTheftControlPanel.
 */
public final class LayoutActivityInApactivityantitheftcontrolpanelBinding {
    public final ConstraintLayout rootView;
    public final Button btnPhoneNumberInAntitheftcontrolpanel;
    public final ConstraintLayout cnslKeywordInAntitheftcontrolpanel;
    public final ConstraintLayout cnslPhoneNumberInAntitheftcontrolpanel;
    public final CurvedLayout crvlTopInAntitheftcontrolpanel;
    public final EditText etKeywordInAntitheftcontrolpanel;
    public final EditText etPhoneNumberInAntitheftcontrolpanel;
    public final Guideline glHorBottomOfCrvlPurpleInAntitheftcontrolpanel;
    public final Guideline glHorBottomOfViewInAntitheftcontrolpanel;
    public final Guideline glHorTopOfViewInAntitheftcontrolpanel;
    public final Guideline glVerEndInAntitheftcontrolpanel;
    public final Guideline glVerLeftInAntitheftcontrolpanel;
    public final Guideline glVerStartInAntitheftcontrolpanel;
    public final ImageButton ibAlarmInAntitheftcontrolpanel;
    public final ImageButton ibCancelInAntitheftcontrolpanel;
    public final ImageButton ibFindInAntitheftcontrolpanel;
    public final ImageButton ibLockInAntitheftcontrolpanel;
    public final ImageButton ibLockpInAntitheftcontrolpanel;
    public final ImageButton ibOkInAntitheftcontrolpanel;
    public final ImageButton ibShowInMapInAntitheftcontrolpanel;
    public final ImageButton ibWipeInAntitheftcontrolpanel;
    public final ImageView ivHelpInAntitheftcontrolpanel;
    public final ImageView ivKeywordInAntitheftcontrolpanel;
    public final ImageView ivPhoneNumberInAntitheftcontrolpanel;
    public final TextView tvAlarmInAntitheftcontrolpanel;
    public final TextView tvCancelInAntitheftcontrolpanel;
    public final TextView tvDescLockpSelectInAntitheftcontrolpanel;
    public final TextView tvFindInAntitheftcontrolpanel;
    public final TextView tvHelpInAntitheftmain;
    public final TextView tvKeywordInAntitheftcontrolpanel;
    public final TextView tvLockInAntitheftcontrolpanel;
    public final TextView tvLockpInAntitheftcontrolpanel;
    public final TextView tvOkInAntitheftcontrolpanel;
    public final TextView tvPhoneNumberInAntitheftcontrolpanel;
    public final TextView tvShowInMapInAntitheftcontrolpanel;
    public final TextView tvTopDescInAntitheftcontrolpanel;
    public final TextView tvWipeInAntitheftcontrolpanel;
    public final View vBackgroundOfTopCrvlInAntitheftcontrolpanel;

    public LayoutActivityInApactivityantitheftcontrolpanelBinding(ConstraintLayout rootView,
            Button btnPhoneNumberInAntitheftcontrolpanel,
            ConstraintLayout cnslKeywordInAntitheftcontrolpanel,
            ConstraintLayout cnslPhoneNumberInAntitheftcontrolpanel,
            CurvedLayout crvlTopInAntitheftcontrolpanel,
            EditText etKeywordInAntitheftcontrolpanel,
            EditText etPhoneNumberInAntitheftcontrolpanel,
            Guideline glHorBottomOfCrvlPurpleInAntitheftcontrolpanel,
            Guideline glHorBottomOfViewInAntitheftcontrolpanel,
            Guideline glHorTopOfViewInAntitheftcontrolpanel,
            Guideline glVerEndInAntitheftcontrolpanel,
            Guideline glVerLeftInAntitheftcontrolpanel,
            Guideline glVerStartInAntitheftcontrolpanel,
            ImageButton ibAlarmInAntitheftcontrolpanel,
            ImageButton ibCancelInAntitheftcontrolpanel,
            ImageButton ibFindInAntitheftcontrolpanel,
            ImageButton ibLockInAntitheftcontrolpanel,
            ImageButton ibLockpInAntitheftcontrolpanel,
            ImageButton ibOkInAntitheftcontrolpanel,
            ImageButton ibShowInMapInAntitheftcontrolpanel,
            ImageButton ibWipeInAntitheftcontrolpanel,
            ImageView ivHelpInAntitheftcontrolpanel,
            ImageView ivKeywordInAntitheftcontrolpanel,
            ImageView ivPhoneNumberInAntitheftcontrolpanel,
            TextView tvAlarmInAntitheftcontrolpanel,
            TextView tvCancelInAntitheftcontrolpanel,
            TextView tvDescLockpSelectInAntitheftcontrolpanel,
            TextView tvFindInAntitheftcontrolpanel,
            TextView tvHelpInAntitheftmain,
            TextView tvKeywordInAntitheftcontrolpanel,
            TextView tvLockInAntitheftcontrolpanel,
            TextView tvLockpInAntitheftcontrolpanel,
            TextView tvOkInAntitheftcontrolpanel,
            TextView tvPhoneNumberInAntitheftcontrolpanel,
            TextView tvShowInMapInAntitheftcontrolpanel,
            TextView tvTopDescInAntitheftcontrolpanel,
            TextView tvWipeInAntitheftcontrolpanel,
            View vBackgroundOfTopCrvlInAntitheftcontrolpanel) {
        this.rootView = rootView;
        this.btnPhoneNumberInAntitheftcontrolpanel = btnPhoneNumberInAntitheftcontrolpanel;
        this.cnslKeywordInAntitheftcontrolpanel = cnslKeywordInAntitheftcontrolpanel;
        this.cnslPhoneNumberInAntitheftcontrolpanel = cnslPhoneNumberInAntitheftcontrolpanel;
        this.crvlTopInAntitheftcontrolpanel = crvlTopInAntitheftcontrolpanel;
        this.etKeywordInAntitheftcontrolpanel = etKeywordInAntitheftcontrolpanel;
        this.etPhoneNumberInAntitheftcontrolpanel = etPhoneNumberInAntitheftcontrolpanel;
        this.glHorBottomOfCrvlPurpleInAntitheftcontrolpanel = glHorBottomOfCrvlPurpleInAntitheftcontrolpanel;
        this.glHorBottomOfViewInAntitheftcontrolpanel = glHorBottomOfViewInAntitheftcontrolpanel;
        this.glHorTopOfViewInAntitheftcontrolpanel = glHorTopOfViewInAntitheftcontrolpanel;
        this.glVerEndInAntitheftcontrolpanel = glVerEndInAntitheftcontrolpanel;
        this.glVerLeftInAntitheftcontrolpanel = glVerLeftInAntitheftcontrolpanel;
        this.glVerStartInAntitheftcontrolpanel = glVerStartInAntitheftcontrolpanel;
        this.ibAlarmInAntitheftcontrolpanel = ibAlarmInAntitheftcontrolpanel;
        this.ibCancelInAntitheftcontrolpanel = ibCancelInAntitheftcontrolpanel;
        this.ibFindInAntitheftcontrolpanel = ibFindInAntitheftcontrolpanel;
        this.ibLockInAntitheftcontrolpanel = ibLockInAntitheftcontrolpanel;
        this.ibLockpInAntitheftcontrolpanel = ibLockpInAntitheftcontrolpanel;
        this.ibOkInAntitheftcontrolpanel = ibOkInAntitheftcontrolpanel;
        this.ibShowInMapInAntitheftcontrolpanel = ibShowInMapInAntitheftcontrolpanel;
        this.ibWipeInAntitheftcontrolpanel = ibWipeInAntitheftcontrolpanel;
        this.ivHelpInAntitheftcontrolpanel = ivHelpInAntitheftcontrolpanel;
        this.ivKeywordInAntitheftcontrolpanel = ivKeywordInAntitheftcontrolpanel;
        this.ivPhoneNumberInAntitheftcontrolpanel = ivPhoneNumberInAntitheftcontrolpanel;
        this.tvAlarmInAntitheftcontrolpanel = tvAlarmInAntitheftcontrolpanel;
        this.tvCancelInAntitheftcontrolpanel = tvCancelInAntitheftcontrolpanel;
        this.tvDescLockpSelectInAntitheftcontrolpanel = tvDescLockpSelectInAntitheftcontrolpanel;
        this.tvFindInAntitheftcontrolpanel = tvFindInAntitheftcontrolpanel;
        this.tvHelpInAntitheftmain = tvHelpInAntitheftmain;
        this.tvKeywordInAntitheftcontrolpanel = tvKeywordInAntitheftcontrolpanel;
        this.tvLockInAntitheftcontrolpanel = tvLockInAntitheftcontrolpanel;
        this.tvLockpInAntitheftcontrolpanel = tvLockpInAntitheftcontrolpanel;
        this.tvOkInAntitheftcontrolpanel = tvOkInAntitheftcontrolpanel;
        this.tvPhoneNumberInAntitheftcontrolpanel = tvPhoneNumberInAntitheftcontrolpanel;
        this.tvShowInMapInAntitheftcontrolpanel = tvShowInMapInAntitheftcontrolpanel;
        this.tvTopDescInAntitheftcontrolpanel = tvTopDescInAntitheftcontrolpanel;
        this.tvWipeInAntitheftcontrolpanel = tvWipeInAntitheftcontrolpanel;
        this.vBackgroundOfTopCrvlInAntitheftcontrolpanel = vBackgroundOfTopCrvlInAntitheftcontrolpanel;
    }
}
