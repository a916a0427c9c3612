/*
 * Shows a one-button warning dialog as the content of an activity. onCreate reads the title,
 * content, button text, cancelable flag, three size ratios and a result code from the launching
 * intent, then builds the inner dialog from them and shows it. onDestroy dismisses that dialog.
 * The inner dialog fills its layout and attaches WarningOneButtonOkListener to the button, passing
 * itself; its activity field leads back to this activity and resultOfButton.
 */
package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.listeners.WarningOneButtonOkListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityWarningOneButtonFirstType extends AppCompatActivity {

    /**
     * Result code read from the btn_value extra; it stays 0 when the extra or the whole intent is
     * absent.
     */
    public int resultOfButton;
    public WarningOneButtonFirstTypeDialog warningOneButtonFirstTypeDialog;

    public class WarningOneButtonFirstTypeDialog extends DialogCreatorFirstMode {
        /**
         * Bound to the enclosing activity when the dialog is built, so code that holds only the
         * dialog can reach resultOfButton.
         */
        public final APActivityWarningOneButtonFirstType activity = APActivityWarningOneButtonFirstType.this;
        public WarningOneButtonFirstTypeDialog(Activity activity1, String titleValue, String contentValue, String buttonText, boolean cancelAble, float widthRatio, float heightRatio, float headerHeightRatio) {
            super(activity1);
            setContentView(R.layout.layout_dialog_warning_one_button_first_type);
            TextView contentTextView = findViewById(R.id.tv_content_in_dialog_warning_one_button_first_type);
            Button button = findViewById(R.id.btn_in_dialog_warning_one_button_first_type);
            mDialog.setCancelable(cancelAble);
            // -10 selects the default size
            if (widthRatio == -10) widthRatio = 0.8f;
            if (heightRatio == -10) heightRatio = -2f;
            if (headerHeightRatio == -10) headerHeightRatio = 0.3f;
            // For example, an intent with width_value -10 arrives here as 0.8f, while 0.5f passes
            // through unchanged.
            setDialogSize(widthRatio, heightRatio, headerHeightRatio);
            // Hides the base dialog's cancel control, leaving the single button as the visible
            // action.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(titleValue);
            contentTextView.setText(contentValue);
            button.setText(buttonText);
            button.setOnClickListener(new WarningOneButtonOkListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean cancelable = true;
        String content = "", title = "";
        String buttonText = "";
        // These match the getFloatExtra fallbacks below, so a missing intent and missing extras
        // give the same size.
        float widthRatio = 0.8f, heightRatio = -2f, headerHeightRatio = 0.3f;
        Intent intent = getIntent();
        if (intent != null) {
            cancelable = intent.getBooleanExtra("cancelable_value", true);
            resultOfButton = intent.getIntExtra("btn_value", 0);
            widthRatio = intent.getFloatExtra("width_value", 0.8f);
            heightRatio = intent.getFloatExtra("height_value", -2f);
            headerHeightRatio = intent.getFloatExtra("header_height_value", 0.3f);
            // A missing string extra becomes an empty string, so no null reaches setText.
            content = intent.getStringExtra("content_value") != null ? intent.getStringExtra("content_value") : "";
            title = intent.getStringExtra("title_value") != null ? intent.getStringExtra("title_value") : "";
            buttonText = intent.getStringExtra("btn_txt_value") != null ? intent.getStringExtra("btn_txt_value") : "";
        }
        warningOneButtonFirstTypeDialog = new WarningOneButtonFirstTypeDialog(APActivityWarningOneButtonFirstType.this,
                title, content, buttonText, cancelable, widthRatio, heightRatio, headerHeightRatio);
        warningOneButtonFirstTypeDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate ended before the dialog was assigned.
        if (warningOneButtonFirstTypeDialog != null) {
            warningOneButtonFirstTypeDialog.dismissDialog();
        }
    }
}
