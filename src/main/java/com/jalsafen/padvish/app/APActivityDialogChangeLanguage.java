/*
 * Shows a language picker as a dialog inside an activity that sets no layout of its own. onCreate
 * builds ChangeLanguage, whose constructor inflates the layout, preselects a radio button from the
 * stored language index, and attaches the confirm, cancel and dismiss listeners; onCreate then
 * shows it, and onDestroy dismisses it. Each listener receives the dialog, so it can reach its
 * radio group and buttons, and reach the hosting activity through languageActivity.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.listeners.CloseLanguageDialogListener;
import app.listeners.ConfirmLanguageListener;
import app.listeners.LanguageDialogDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;
import com.jalsafen.padvish.utilities.Utilities;

public class APActivityDialogChangeLanguage extends AppCompatActivity
{
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region /* Fields */

    public ChangeLanguage changeLanguage;

    //endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region /* Override Methods */

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The activity only hosts the dialog, so back ends it as well.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeLanguage = new ChangeLanguage(this);
        changeLanguage.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (changeLanguage != null)
            changeLanguage.dismissDialog();
    }

    //endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //region /* Custom Dialogs */

    public class ChangeLanguage extends DialogCreatorSecondMode
    {
        /**
         * Lets the listeners that receive this dialog reach the hosting activity.
         */
        public final APActivityDialogChangeLanguage languageActivity = APActivityDialogChangeLanguage.this;
        public Button btnChange,btnCancel;
        public RadioButton radioButtonEnglish, radioButtonFarsi;
        public RadioGroup radioGroupLanguage;
        public String LangValue;

        public ChangeLanguage(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_activity_dialog_change_language);

            btnChange = findViewById(R.id.btn_change_in_dialog_change_language);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_change_language);
            radioButtonEnglish = findViewById(R.id.rb_english_in_dialog_change_language);
            radioButtonFarsi = findViewById(R.id.rb_farsi_in_dialog_change_language);
            radioGroupLanguage = findViewById(R.id.rg_in_dialog_change_language);

            // 20F / 100F is float division and gives 0.2F.
            setDialogSize(0.80F, ViewGroup.LayoutParams.WRAP_CONTENT, 20F/100F);

            // A null theme loads the drawable without theme attributes.
            Drawable drawable = APActivityDialogChangeLanguage.this.getResources().getDrawable(R.drawable.ic_setting_language_header, null);
            ivDialogIconHeader.setImageDrawable(drawable);

            mDialog.setCancelable(true);
            // Back can still cancel the dialog, but a touch outside it cannot.
            mDialog.setCanceledOnTouchOutside(false);
            // Both cancelling and dismissing pass through this listener, which receives the
            // dialog.
            mDialog.setOnDismissListener(new LanguageDialogDismissListener(this));

            btnDialogCancel.setVisibility(View.INVISIBLE);

            SharedPreferences sp = Utilities.getEncryptedSharedPreferences(APActivityDialogChangeLanguage.this);
            // The stored index defaults to 0 when missing; 0 checks English and 1 checks Farsi,
            // and any other value leaves the group as the layout sets it.
            int sp_value = sp.getInt(APActivityDialogChangeLanguage.this.getResources().getString(R.string.sharedpreferences_for_settings_language_show_item),0);
            if (sp_value == 0)
            {
                radioGroupLanguage.check(R.id.rb_english_in_dialog_change_language);
            }else if (sp_value==1)
            {
                radioGroupLanguage.check(R.id.rb_farsi_in_dialog_change_language);
            }
            // The confirm listener receives the dialog, so it can read which radio button
            // radioGroupLanguage has checked.
            btnChange.setOnClickListener(new ConfirmLanguageListener(this));
            btnCancel.setOnClickListener(new CloseLanguageDialogListener(this));
        }
    }
    //endregion

}
