/*
 * Hosts a non-cancelable password dialog in front of the anti-theft feature. onCreate builds and
 * shows the inner dialog, and onDestroy dismisses it. Pressing back instead returns to the main
 * activity. Inside the dialog, a checkbox toggles password visibility, a text watcher keeps the
 * login button disabled while the field is empty, and the button clicks and dismissal are each
 * delegated to a listener object. The login listener also receives the host activity, so it can
 * act on both the dialog and the activity.
 */
package com.jalsafen.padvish.app.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.antitheft.listeners.LoginSuccessListener;
import app.antitheft.listeners.LoginPasswordVisibilityListener;
import app.antitheft.listeners.LoginDismissListener;
import app.antitheft.listeners.LoginPasswordCheckListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

import com.jalsafen.padvish.utilities.UiHelper;

public class APActivityDialogAntiTheftLogin extends AppCompatActivity {

    public AntiTheftLogin antiTheftLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        antiTheftLogin = new AntiTheftLogin(this);
        antiTheftLogin.showDialog();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this explicitly opens the main activity rather than
        // just revealing whatever lies beneath this one.
        super.onBackPressed();
        Intent intent = new Intent(this, APActivityMain.class);
        // CLEAR_TOP clears any activities above an existing main activity in the task, so this
        // login screen and anything over it do not stay stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here prevents the dialog from outliving the activity window; the null check
        // covers destruction before onCreate assigned the field.
        if (antiTheftLogin != null)
            antiTheftLogin.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class AntiTheftLogin extends DialogCreatorFirstMode {
        /**
         * Always the enclosing activity instance, even though the constructor parameter shares its
         * name. It is the value passed to the login check listener below.
         */
        public final APActivityDialogAntiTheftLogin activity = APActivityDialogAntiTheftLogin.this;
        public Button btnLogin;
        public Button btnCancel;
        public CheckBox cbPasswordShow;
        public EditText etEnterPassword;

        public AntiTheftLogin(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_activity_dialog_in_apactivityantitheftlogin);
            btnLogin = findViewById(R.id.btn_enter_password_in_layoutdialogantitheftlogin);
            btnCancel = findViewById(R.id.btn_cancel_in_layoutdialogantitheftlogin);
            cbPasswordShow = findViewById(R.id.cb_enter_password_in_layoutdialogantitheftlogin);
            etEnterPassword = findViewById(R.id.et_enter_password_in_layoutdialogantitheftlogin);


            // Aligns typed text to the reading side for the current layout direction.
            if (APActivityDialogAntiTheftLogin.this.getResources().getBoolean(R.bool.is_right_to_left)) {
                etEnterPassword.setGravity(Gravity.RIGHT);
            } else {
                etEnterPassword.setGravity(Gravity.LEFT);
            }
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
            String headerStr = APActivityDialogAntiTheftLogin.this.getResources()
                    .getString(R.string.txt_title_in_antitheftlogin);
            tvDialogTitleHeader.setText(headerStr);
            // The dialog cannot be closed by back or by an outside tap; it closes only through the
            // buttons' listeners or the host's onDestroy.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new LoginDismissListener(this));
            // The base class's cancel button is hidden but still takes up space; the layout's own
            // btnCancel is used instead.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            cbPasswordShow.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));
            // Focus goes straight to the password field so typing can begin without a tap.
            etEnterPassword.requestFocus();
            // The watcher only runs on edits, so until the first keystroke the login button keeps
            // whatever enabled state the layout gives it.
            etEnterPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Login stays disabled while the password field is empty
                    if (UiHelper.isTextEqual(etEnterPassword, ""))
                        btnLogin.setEnabled(false);
                    else
                        btnLogin.setEnabled(true);

                }
            });


            // The check listener gets both the dialog, to read the password field, and the host
            // activity.
            btnLogin.setOnClickListener(new LoginPasswordCheckListener(this, activity));
            // The cancel button is wired to LoginSuccessListener with only the dialog.
            btnCancel.setOnClickListener(new LoginSuccessListener(this));
        }
    }
}
