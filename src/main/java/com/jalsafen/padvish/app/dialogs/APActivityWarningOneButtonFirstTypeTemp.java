/*
 * Shows a one-button warning dialog as the content of an activity, with a module name carried
 * through to the button's action. onCreate reads the title, content, button text, cancelable flag,
 * size ratios, a result code and the MODULE_NAME extra from the launching intent, then builds the
 * inner dialog and shows it. onDestroy dismisses that dialog. WarningTempActionListener receives
 * both the dialog and the module name, and the dialog's activity field leads back to this
 * activity.
 */
package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.listeners.WarningTempActionListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityWarningOneButtonFirstTypeTemp extends AppCompatActivity {

    /**
     * Read from btn_value and 0 when absent; code holding the dialog reaches it through the
     * dialog's activity field.
     */
    public int resultOfButton;
    public WarningOneButtonFirstTypeDialog warningOneButtonFirstTypeDialog;

    public class WarningOneButtonFirstTypeDialog extends DialogCreatorFirstMode {
        /**
         * Captures the enclosing activity instance when the dialog is constructed.
         */
        public final APActivityWarningOneButtonFirstTypeTemp activity = APActivityWarningOneButtonFirstTypeTemp.this;
        /**
         * Inside this constructor, the parameter named activity shadows the field of the same
         * name. As a result, super receives the argument passed in, not the captured outer
         * instance.
         */
        public WarningOneButtonFirstTypeDialog(Activity activity, String title, String content, String buttonText, boolean cancelAble, float widthRatio, float heightRatio, float headerHeightRatio, String moduleName) {
            super(activity);
            setContentView(R.layout.layout_dialog_warning_one_button_first_type_temp);
            TextView contentTextView = findViewById(R.id.tv_content_in_dialog_warning_one_button_first_type_temp);
            Button button = findViewById(R.id.btn_in_dialog_warning_one_button_first_type_temp);
            mDialog.setCancelable(cancelAble);
            // -10 selects the default size
            if (widthRatio == -10) widthRatio = 0.8f;
            if (heightRatio == -10) heightRatio = -2f;
            if (headerHeightRatio == -10) headerHeightRatio = 0.3f;
            // For example, a header_height_value of -10 arrives here as 0.3f, and any other value
            // is used as given.
            setDialogSize(widthRatio, heightRatio, headerHeightRatio);
            // Hides the base dialog's cancel control, leaving the single button as the visible
            // action.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(title);
            contentTextView.setText(content);
            button.setText(buttonText);
            // moduleName reaches the listener exactly as read, which is an empty string when the
            // intent had no MODULE_NAME.
            button.setOnClickListener(new WarningTempActionListener(this, moduleName));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean cancelable = true;
        String content = "", title = "";
        String buttonText = "";
        // These match the getFloatExtra fallbacks below, so a null intent gives the same size as
        // an intent without size extras.
        float widthRatio = 0.8f, heightRatio = -2f, headerHeightRatio = 0.3f;
        String moduleName = "";
        Intent intent = getIntent();
        if (intent != null) {
            cancelable = intent.getBooleanExtra("cancelable_value", true);
            resultOfButton = intent.getIntExtra("btn_value", 0);
            widthRatio = intent.getFloatExtra("width_value", 0.8f);
            heightRatio = intent.getFloatExtra("height_value", -2f);
            headerHeightRatio = intent.getFloatExtra("header_height_value", 0.3f);
            content = intent.getStringExtra("content_value") != null ? intent.getStringExtra("content_value") : "";
            title = intent.getStringExtra("title_value") != null ? intent.getStringExtra("title_value") : "";
            buttonText = intent.getStringExtra("btn_txt_value") != null ? intent.getStringExtra("btn_txt_value") : "";
            // MODULE_NAME follows the same null-to-empty rule as the other string extras.
            moduleName = intent.getStringExtra("MODULE_NAME") != null ? intent.getStringExtra("MODULE_NAME") : "";
        }
        warningOneButtonFirstTypeDialog = new WarningOneButtonFirstTypeDialog(APActivityWarningOneButtonFirstTypeTemp.this,
                title, content, buttonText, cancelable, widthRatio, heightRatio, headerHeightRatio, moduleName);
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
