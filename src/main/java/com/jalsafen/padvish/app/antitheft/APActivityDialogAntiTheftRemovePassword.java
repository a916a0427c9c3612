/*
 * Hosts a dialog that asks for the anti-theft password as part of removing it. onCreate builds and
 * shows AntiTheftRemovePassword, and onDestroy dismisses it. The dialog is not cancelable, which
 * leaves its remove and cancel buttons as the way to act on it, and the work behind both buttons
 * lives in listener classes. A text watcher enables the remove button only while the password
 * field holds text.
 */
package com.jalsafen.padvish.app.antitheft;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.antitheft.listeners.RemovePasswordCheckClickListener;
import app.antitheft.listeners.RemovePasswordConfirmListener;
import app.antitheft.listeners.RemovePasswordDismissListener;
import app.antitheft.listeners.RemovePasswordVisibilityListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

import com.jalsafen.padvish.utilities.UiHelper;

public class APActivityDialogAntiTheftRemovePassword extends AppCompatActivity {
    /**
     * Assigned in onCreate, and onDestroy checks it for null before dismissing.
     */
    public AntiTheftRemovePassword antiTheftRemovePassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        antiTheftRemovePassword = new AntiTheftRemovePassword(APActivityDialogAntiTheftRemovePassword.this);
        antiTheftRemovePassword.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (antiTheftRemovePassword != null)
            antiTheftRemovePassword.dismissDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    public class AntiTheftRemovePassword extends DialogCreatorFirstMode {
        public final APActivityDialogAntiTheftRemovePassword activity = APActivityDialogAntiTheftRemovePassword.this;
        public EditText etRemovePassword;
        public CheckBox cbRemovePassword;
        public Button btnRemove, btnCancel;
        public SharedPreferences.Editor editor;

        public AntiTheftRemovePassword(final Activity context) {
            super(context);

            setContentView(R.layout.layout_activity_dialog_in_apactivityantitheftremovepassword);

            btnRemove = findViewById(R.id.btn_remove_in_layoutdialogantitheftremovepassword);
            btnCancel = findViewById(R.id.btn_cancel_in_layoutdialogantitheftremovepassword);
            etRemovePassword = findViewById(R.id.et_password_in_layoutdialogantitheftremovepassword);
            cbRemovePassword = findViewById(R.id.cb_password_in_layoutdialogantitheftremovepassword);
            // Text alignment follows the is_right_to_left resource flag, as it does in the
            // set/change dialog.
            if (APActivityDialogAntiTheftRemovePassword.this.getResources().getBoolean(R.bool.is_right_to_left))
                etRemovePassword.setGravity(Gravity.RIGHT);
            else
                etRemovePassword.setGravity(Gravity.LEFT);

            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
            String HeaderTxt = APActivityDialogAntiTheftRemovePassword.this.getResources().getString(R.string.txt_btn_remove_password_in_antitheftmain);
            tvDialogTitleHeader.setText(HeaderTxt);
            // Unlike the set/change and permission dialogs, this one cannot be cancelled, so the
            // back key does not dismiss it.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new RemovePasswordDismissListener(this));
            int visible = View.INVISIBLE;
            btnDialogCancel.setVisibility(visible);
            cbRemovePassword.setOnCheckedChangeListener(new RemovePasswordVisibilityListener(this));

            // Focus starts in the password field, so the user can type right away.
            etRemovePassword.requestFocus();

            etRemovePassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher fires only on edits, so before the first keystroke the button
                    // keeps whatever state the layout gives it. After that, an empty field
                    // disables it and any text enables it.
                    if (UiHelper.isTextEqual(etRemovePassword, ""))
                        btnRemove.setEnabled(false);
                    else
                        btnRemove.setEnabled(true);

                }
            });

            // The remove listener receives both this dialog, for the typed password, and the host
            // activity as its context.
            btnRemove.setOnClickListener(new RemovePasswordCheckClickListener(this, context));
            btnCancel.setOnClickListener(new RemovePasswordConfirmListener(this));
        }


    }

}
