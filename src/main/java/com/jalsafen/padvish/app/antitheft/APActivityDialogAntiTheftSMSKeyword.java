/*
 * Hosts a dialog for changing the SMS keyword, and the activity lives only as long as that dialog.
 * onCreate builds the inner dialog and shows it, and onDestroy dismisses it. The dialog's
 * constructor finds three keyword fields, each with a checkbox listener and a text watcher. It
 * fetches the settings view model into the activity's field, where the save path reads it, and
 * hands the change and cancel buttons to listener classes. The change button is enabled only while
 * none of the three fields is empty.
 */
package com.jalsafen.padvish.app.antitheft;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalsafen.padvish.R;
import app.antitheft.listeners.ConfirmKeywordVisibilityListener;
import app.antitheft.listeners.KeywordVisibilityListener;
import app.antitheft.listeners.NewKeywordVisibilityListener;
import app.antitheft.listeners.SmsKeywordCloseListener;
import app.antitheft.listeners.SmsKeywordDismissListener;
import app.antitheft.listeners.SmsKeywordSaveListener;
import com.jalsafen.padvish.databases.viewmodels.AntiTheftSettingsViewModel;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityDialogAntiTheftSMSKeyword extends AppCompatActivity {
    /**
     * Assigned inside the dialog's constructor rather than in onCreate, so it stays null until the
     * dialog has been built. KeywordResultObserver calls update on it.
     */
    public AntiTheftSettingsViewModel antiTheftSettingsViewModel;
    /**
     * Set only in onCreate, which is why onDestroy checks it for null before dismissing.
     */
    public AntiTheftSMSKeyword antiTheftSMSKeyword;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ending the activity also reaches onDestroy, which dismisses the dialog.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor only inflates and wires the views; nothing is shown until showDialog is
        // called.
        antiTheftSMSKeyword = new AntiTheftSMSKeyword(this);
        antiTheftSMSKeyword.showDialog();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog together with its host activity.
        if (antiTheftSMSKeyword != null)
            antiTheftSMSKeyword.dismissDialog();
    }

    public class AntiTheftSMSKeyword extends DialogCreatorFirstMode {
        /**
         * Outer activity instance, typed as the concrete class so listeners can reach
         * antiTheftSettingsViewModel and finish.
         */
        public final APActivityDialogAntiTheftSMSKeyword activity = APActivityDialogAntiTheftSMSKeyword.this;
        public CheckBox cbCurrentKeyword, cbNewKeyword, cbConfirmKeyword;
        public EditText etCurrentKeyword, etNewKeyword, etConfirmKeyword;
        public Button btnCancel, btnChange;

        public AntiTheftSMSKeyword(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_activity_dialog_in_apactivityantitheftsmskeyword);
            btnChange = ((Button) findViewById(R.id.btn_change_in_layoutdialogantitheftsmskeyword));
            btnCancel = ((Button) findViewById(R.id.btn_cancel_in_layoutdialogantitheftsmskeyword));
            cbCurrentKeyword = ((CheckBox) findViewById(R.id.cb_current_keyword_in_layoutdialogantitheftsmskeyword));
            cbNewKeyword = ((CheckBox) findViewById(R.id.cb_new_keyword_in_layoutdialogantitheftsmskeyword));
            cbConfirmKeyword = ((CheckBox) findViewById(R.id.cb_confirm_keyword_in_layoutdialogantitheftsmskeyword));
            etCurrentKeyword = ((EditText) findViewById(R.id.et_current_keyword_in_layoutdialogantitheftsmskeyword));
            etNewKeyword = ((EditText) findViewById(R.id.et_new_keyword_in_layoutdialogantitheftsmskeyword));
            etConfirmKeyword = ((EditText) findViewById(R.id.et_confirm_keyword_in_layoutdialogantitheftsmskeyword));

            setDialogSize(0.8f, 0.9f, 0.15f);

            String dialogTitle = getResources().getString(R.string.txt_tv_sms_keyword_in_antitheftmain);
            tvDialogTitleHeader.setText(dialogTitle);

            // A cancelable dialog can be closed with the back key, and the dismiss listener runs
            // on every kind of dismissal.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new SmsKeywordDismissListener(this));

            // The header's own cancel button is hidden; closing goes through btnCancel and its
            // listener instead.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            // Text alignment follows a boolean resource, so the keywords line up with the reading
            // direction of the current locale.
            boolean isRTL = getResources().getBoolean(R.bool.is_right_to_left);
            if(isRTL){
                etCurrentKeyword.setGravity(Gravity.RIGHT);
                etNewKeyword.setGravity(Gravity.RIGHT);
                etConfirmKeyword.setGravity(Gravity.RIGHT);
            }else {
                etCurrentKeyword.setGravity(Gravity.LEFT);
                etNewKeyword.setGravity(Gravity.LEFT);
                etConfirmKeyword.setGravity(Gravity.LEFT);
            }
            cbCurrentKeyword.setOnCheckedChangeListener(new KeywordVisibilityListener(this));
            cbNewKeyword.setOnCheckedChangeListener(new NewKeywordVisibilityListener(this));
            cbConfirmKeyword.setOnCheckedChangeListener(new ConfirmKeywordVisibilityListener(this));

            // Each watcher is given its own field, but all of them apply the same three-field
            // rule, so typing in any field re-evaluates the button.
            etCurrentKeyword.addTextChangedListener(new MyTextWatcher(etCurrentKeyword));
            etNewKeyword.addTextChangedListener(new MyTextWatcher(etNewKeyword));
            etConfirmKeyword.addTextChangedListener(new MyTextWatcher(etConfirmKeyword));

            // Scoped to the activity, so later get calls on the same activity return this same
            // instance.
            antiTheftSettingsViewModel = new ViewModelProvider(APActivityDialogAntiTheftSMSKeyword.this).get(AntiTheftSettingsViewModel.class);

            // Here activity is the constructor parameter, not the field; onCreate passes the same
            // activity object, so both refer to one instance.
            btnChange.setOnClickListener(new SmsKeywordSaveListener(this,activity));

            btnCancel.setOnClickListener(new SmsKeywordCloseListener(this));

        }
        /**
         * Watcher that re-checks whether btnChange should be enabled after each edit.
         */
        public class MyTextWatcher implements TextWatcher {

            public View view;

            public MyTextWatcher(View view) {
                this.view = view;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // The id check confines the rule to the three keyword fields if this watcher is
                // ever attached elsewhere.
                int id = view.getId();
                if(id == R.id.et_confirm_keyword_in_layoutdialogantitheftsmskeyword||
                        id == R.id.et_current_keyword_in_layoutdialogantitheftsmskeyword ||
                        id == R.id.et_new_keyword_in_layoutdialogantitheftsmskeyword){
                    // The fields are read through the enclosing dialog, not through view. For
                    // example, current "abc", new "" and confirm "x" disable the button. A field
                    // holding only spaces counts as filled, because nothing is trimmed.
                    AntiTheftSMSKeyword dialog = AntiTheftSMSKeyword.this;
                    // The change button is enabled only while all three fields are filled
                    if (dialog.etCurrentKeyword.getText().toString().equals("") || dialog.etNewKeyword.getText().toString().equals("") || dialog.etConfirmKeyword.getText().toString().equals(""))
                        dialog.btnChange.setEnabled(false);
                    else dialog.btnChange.setEnabled(true);
                }
            }
        }

    }

}
