/*
 * Hosts an anti-theft password dialog inside its own activity: onCreate builds an
 * APAntiTheftPassword and shows it, and onDestroy dismisses it. A boolean intent extra picks one
 * of two modes. One sets a first password with new and confirm fields. The other changes an
 * existing one and adds a current-password field. A text watcher on each field keeps the submit
 * button enabled only while every field the mode uses is non-empty, then checks the edited field
 * for at least four characters. Saving, closing, dismissal and show-password toggles go to
 * listener classes that are handed the dialog itself, which is why its views and validators are
 * public.
 */
package com.jalsafen.padvish.app.antitheft;

import androidx.appcompat.app.AppCompatActivity;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.antitheft.listeners.ConfirmPasswordVisibilityListener;
import app.antitheft.listeners.CurrentPasswordVisibilityListener;
import app.antitheft.listeners.PasswordDialogCloseClickListener;
import app.antitheft.listeners.PasswordDialogDismissListener;
import app.antitheft.listeners.PasswordSaveClickListener;
import app.antitheft.listeners.PasswordVisibilityListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;
import com.google.android.material.textfield.TextInputLayout;

import com.jalsafen.padvish.utilities.UiHelper;

/**
 * The activity never sets a layout of its own; its only visible content is the dialog created in
 * onCreate.
 */
public class APActivityDialogAntiTheftPassword extends AppCompatActivity {

    /**
     * Assigned in onCreate, and onDestroy checks it for null before use.
     */
    public APAntiTheftPassword antiTheftPassword;
    public SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finish() is called explicitly so the activity
        // closes.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the outer activity as context ties the dialog to this activity.
        antiTheftPassword = new APAntiTheftPassword(APActivityDialogAntiTheftPassword.this);
        antiTheftPassword.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog's window from outliving the destroyed activity, and the
        // null check covers a construction that never completed.
        if (antiTheftPassword != null)
            antiTheftPassword.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog is built on the shared dialog base and is fully configured in the constructor,
     * including the base's title view, dialog object and cancel button.
     */
    public class APAntiTheftPassword extends DialogCreatorFirstMode {
        /**
         * Lets code that holds only the dialog reach the host activity.
         */
        public final APActivityDialogAntiTheftPassword activity = APActivityDialogAntiTheftPassword.this;
        public TextInputLayout textInputLayoutCurrentPassword, textInputLayoutNewPassword, textInputLayoutConfirmPassword;
        public EditText etCurrentPassword, etNewPassword, etConfirmPassword;
        public CheckBox cbCurrentPassword, cbNewPassword, cbConfirmPassword;
        public TextView tvTopCommentDialog, tvPassword, tvConfirmPassword;
        public Button btnSubmit, btnCancel;
        public String lang;
        public ConstraintLayout cnslCurrentPassword;
        // true: set a new password, false: change the existing one
        public boolean dialogType;

        public APAntiTheftPassword(Activity context) {
            super(context);

            setContentView(R.layout.layout_activity_dialog_in_apactivityantitheftpassword);

            btnSubmit = findViewById(R.id.btn_submit_in_layoutdialogantitheftpassword);
            btnCancel = findViewById(R.id.btn_cancel_in_layoutdialogantitheftpassword);
            cbCurrentPassword = findViewById(R.id.cb_current_password_in_layoutdialogantitheftpassword);
            cbNewPassword = findViewById(R.id.cb_new_password_in_layoutdialogantitheftpassword);
            cbConfirmPassword = findViewById(R.id.cb_confirm_password_in_layoutdialogantitheftpassword);

            etCurrentPassword = findViewById(R.id.et_current_password_in_layoutdialogantitheftpassword);
            etNewPassword = findViewById(R.id.et_new_password_in_layoutdialogantitheftpassword);
            etConfirmPassword = findViewById(R.id.et_confirm_password_in_layoutdialogantitheftpassword);

            cnslCurrentPassword = findViewById(R.id.cnsl_current_password_in_layoutdialogantitheftpassword);

            tvTopCommentDialog = findViewById(R.id.tv_top_comment_in_layoutdialogantitheftpassword);

            textInputLayoutCurrentPassword = findViewById(R.id.input_layout_current_password_in_layoutdialogantitheftpassword);
            textInputLayoutNewPassword = findViewById(R.id.input_layout_new_password_in_layoutdialogantitheftpassword);
            textInputLayoutConfirmPassword = findViewById(R.id.input_layout_confirm_password_in_layoutdialogantitheftpassword);

            tvPassword = findViewById(R.id.tv_new_password_in_layoutdialogantitheftpassword);
            tvConfirmPassword = findViewById(R.id.tv_confirm_password_in_layoutdialogantitheftpassword);
            // Gravity follows the is_right_to_left resource flag, so typed text starts at the
            // reading side of the configured locale.
            if (APActivityDialogAntiTheftPassword.this.getResources().getBoolean(R.bool.is_right_to_left)) {
                etCurrentPassword.setGravity(Gravity.RIGHT);
                etNewPassword.setGravity(Gravity.RIGHT);
                etConfirmPassword.setGravity(Gravity.RIGHT);
            } else {
                etCurrentPassword.setGravity(Gravity.LEFT);
                etNewPassword.setGravity(Gravity.LEFT);
                etConfirmPassword.setGravity(Gravity.LEFT);
            }
            // The language code comes from encrypted preferences and falls back to "en" when
            // unset. Only the value "fa" changes behaviour, and only in the validators' error
            // text.
            lang = Utilities.getEncryptedSharedPreferences(APActivityDialogAntiTheftPassword.this).getString(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

            // A missing extra yields false, so a launch without it opens change-password mode with
            // the current-password section visible.
            dialogType = APActivityDialogAntiTheftPassword.this.getIntent().getBooleanExtra("APActivityDialogAntiTheftPassword", false);
            String HeaderTxt;
            // Set mode hides the current-password block and uses first-password wording. Change
            // mode shows that block and labels the fields as the new password.
            if (dialogType) {
                HeaderTxt = APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_btn_set_password_in_antitheftmain);
                tvDialogTitleHeader.setText(HeaderTxt);
                cnslCurrentPassword.setVisibility(View.GONE);
                tvTopCommentDialog.setText(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_tv_top_comment_set_password_in_layoutdialogantitheftpassword));
                tvPassword.setText(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_password_in_layoutdialogantitheftpassword));
                tvConfirmPassword.setText(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_confirm_password_in_layoutdialogantitheftpassword));
            } else {
                HeaderTxt = APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_btn_change_password_in_antitheftmain);
                tvDialogTitleHeader.setText(HeaderTxt);
                cnslCurrentPassword.setVisibility(View.VISIBLE);
                tvTopCommentDialog.setText(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_tv_top_comment_in_layoutdialogantitheftpassword));
                tvPassword.setText(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_new_password_in_layoutdialogantitheftpassword));
                tvConfirmPassword.setText(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.txt_confirm_new_password_in_layoutdialogantitheftpassword));
            }

            setDialogSize(0.8f, 0.8f, 0.15f);
            // The back key can cancel the dialog, and any dismissal is routed to
            // PasswordDialogDismissListener.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new PasswordDialogDismissListener(this));
            // The base dialog's own cancel button is hidden, and btnCancel from this layout takes
            // its place.
            int visible = View.INVISIBLE;
            btnDialogCancel.setVisibility(visible);
            cbCurrentPassword.setOnCheckedChangeListener(new CurrentPasswordVisibilityListener(this));
            cbNewPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
            cbConfirmPassword.setOnCheckedChangeListener(new ConfirmPasswordVisibilityListener(this));
            // Each watcher is given the field it watches, so afterTextChanged can branch on that
            // view's id.
            etCurrentPassword.addTextChangedListener(new MyTextWatcher(etCurrentPassword));
            etNewPassword.addTextChangedListener(new MyTextWatcher(etNewPassword));
            etConfirmPassword.addTextChangedListener(new MyTextWatcher(etConfirmPassword));

            // The save and close listeners receive this dialog, so they can read its fields and
            // call its validators.
            btnSubmit.setOnClickListener(new PasswordSaveClickListener(this));
            btnCancel.setOnClickListener(new PasswordDialogCloseClickListener(this));
        }

        /**
         * Returns the stored password from encrypted preferences, or an empty string when none has
         * been saved.
         */
        public final String getPassword()

        {
            return Utilities.getEncryptedSharedPreferences(APActivityDialogAntiTheftPassword.this).getString(APActivityDialogAntiTheftPassword.this.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), "");
        }


        /**
         * The host activity's window is switched to keep the soft keyboard visible only if the
         * view actually takes focus.
         */
        public final void requestFocus(View view) {
            if (view.requestFocus()) {
                APActivityDialogAntiTheftPassword.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        /**
         * Passes only when the new password has at least four characters. For example, "abc"
         * (length 3) sets the error text, moves focus to the field and returns false, while "abcd"
         * turns the error display off and returns true. When the language is "fa", the same
         * message is first passed through NumberFormatUtils.ConvertNumberEngToPer.
         */
        public final boolean validateNewPassword() {
            if (etNewPassword.getText().length() < 4) {
                if (lang.equals("fa"))
                    textInputLayoutNewPassword.setError(NumberFormatUtils.ConvertNumberEngToPer(APActivityDialogAntiTheftPassword.this.getString(R.string.txt_anti_theft_err_msg)));
                else
                    textInputLayoutNewPassword.setError(APActivityDialogAntiTheftPassword.this.getString(R.string.txt_anti_theft_err_msg));
                requestFocus(etNewPassword);
                return false;
            } else {
                textInputLayoutNewPassword.setErrorEnabled(false);
            }

            return true;
        }

        /**
         * Applies the same four-character rule as validateNewPassword, this time to the
         * current-password field and its input layout.
         */
        public final boolean validateCurrentPassword() {
            if (etCurrentPassword.getText().length() < 4) {
                if (lang.equals("fa"))
                    textInputLayoutCurrentPassword.setError(NumberFormatUtils.ConvertNumberEngToPer(APActivityDialogAntiTheftPassword.this.getString(R.string.txt_anti_theft_err_msg)));
                else
                    textInputLayoutCurrentPassword.setError(APActivityDialogAntiTheftPassword.this.getString(R.string.txt_anti_theft_err_msg));
                requestFocus(etCurrentPassword);
                return false;
            } else {
                textInputLayoutCurrentPassword.setErrorEnabled(false);
            }

            return true;
        }


        /**
         * Applies the same four-character rule to the confirm field; it checks only length here.
         */
        public final boolean validateConfirmPassword() {
            if (etConfirmPassword.getText().length() < 4) {
                if (lang.equals("fa"))
                    textInputLayoutConfirmPassword.setError(NumberFormatUtils.ConvertNumberEngToPer(APActivityDialogAntiTheftPassword.this.getString(R.string.txt_anti_theft_err_msg)));
                else
                    textInputLayoutConfirmPassword.setError(APActivityDialogAntiTheftPassword.this.getString(R.string.txt_anti_theft_err_msg));

                requestFocus(etConfirmPassword);
                return false;
            } else {
                textInputLayoutConfirmPassword.setErrorEnabled(false);
            }

            return true;
        }

        /**
         * One watcher is created per field, and the id of the watched view decides which validator
         * runs after each edit.
         */
        public class MyTextWatcher implements TextWatcher {

            public View view;

            public MyTextWatcher(View view) {
                this.view = view;
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            /**
             * Every edit first recomputes the submit state from all the fields the mode uses, then
             * validates only the edited field. For example, in set mode, "1234" in new and "12" in
             * confirm enables submit, while confirm still shows its length error.
             */
            public void afterTextChanged(Editable editable) {

                switch (view.getId()) {
                    case R.id.et_new_password_in_layoutdialogantitheftpassword:
                        if (dialogType) {
                            // Set mode ignores the hidden current-password field, and an empty new
                            // or confirm field disables submit.
                            if (UiHelper.isTextEqual(etNewPassword, "") || UiHelper.isTextEqual(etConfirmPassword, ""))
                                btnSubmit.setEnabled(false);
                            else
                                btnSubmit.setEnabled(true);
                        } else {
                            // Change mode needs all three fields to be non-empty before submit is
                            // enabled.
                            if (UiHelper.isTextEqual(etCurrentPassword, "") || UiHelper.isTextEqual(etNewPassword, "") || UiHelper.isTextEqual(etConfirmPassword, ""))
                                btnSubmit.setEnabled(false);
                            else
                                btnSubmit.setEnabled(true);
                        }

                        validateNewPassword();
                        break;
                    // The enable logic is repeated in every case, so the button state is correct
                    // whichever field changed last.
                    case R.id.et_current_password_in_layoutdialogantitheftpassword:
                        if (dialogType) {
                            if (UiHelper.isTextEqual(etNewPassword, "") || UiHelper.isTextEqual(etConfirmPassword, ""))
                                btnSubmit.setEnabled(false);
                            else
                                btnSubmit.setEnabled(true);

                        } else {
                            if (UiHelper.isTextEqual(etCurrentPassword, "") || UiHelper.isTextEqual(etNewPassword, "") || UiHelper.isTextEqual(etConfirmPassword, ""))
                                btnSubmit.setEnabled(false);
                            else
                                btnSubmit.setEnabled(true);
                        }

                        validateCurrentPassword();
                        break;
                    case R.id.et_confirm_password_in_layoutdialogantitheftpassword:
                        if (dialogType) {
                            if (UiHelper.isTextEqual(etNewPassword, "") || UiHelper.isTextEqual(etConfirmPassword, ""))
                                btnSubmit.setEnabled(false);
                            else
                                btnSubmit.setEnabled(true);

                        } else {
                            if (UiHelper.isTextEqual(etCurrentPassword, "") || UiHelper.isTextEqual(etNewPassword, "") || UiHelper.isTextEqual(etConfirmPassword, ""))
                                btnSubmit.setEnabled(false);
                            else
                                btnSubmit.setEnabled(true);
                        }

                        validateConfirmPassword();
                        break;

                }
            }
        }
    }
}
