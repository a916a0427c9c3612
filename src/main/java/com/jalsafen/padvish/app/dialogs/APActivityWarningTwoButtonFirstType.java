/*
 * Shows a two-button warning dialog as the content of an activity. onCreate reads the title,
 * content, two button labels, two result codes, the cancelable flag and three size ratios from the
 * launching intent, then builds the inner dialog and shows it. onDestroy dismisses it. The first
 * button gets WarningTwoButtonFirstListener and the second gets WarningTwoButtonSecondListener,
 * both constructed with the dialog, whose activity field leads back to resultOfButtonOne and
 * resultOfButtonTwo.
 */
package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.listeners.WarningTwoButtonFirstListener;
import app.dialogs.listeners.WarningTwoButtonSecondListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityWarningTwoButtonFirstType extends AppCompatActivity {

    /**
     * One result code per button, read from btn1_value and btn2_value; each stays 0 when its extra
     * or the intent is absent.
     */
    public int resultOfButtonOne, resultOfButtonTwo;
    public WarningTwoButtonFirstTypeDialog warningTwoButtonFirstTypeDialog;

    public class WarningTwoButtonFirstTypeDialog extends DialogCreatorFirstMode {
        /**
         * Captures the enclosing activity when the dialog is built, so holders of the dialog can
         * read both result codes.
         */
        public final APActivityWarningTwoButtonFirstType activity = APActivityWarningTwoButtonFirstType.this;
        public WarningTwoButtonFirstTypeDialog(Activity activity1, String titleValue, String contentValue, String buttonOneText, String buttonTwoText, boolean cancelAble, float widthRatio, float heightRatio, float headerHeightRatio) {
            super(activity1);
            setContentView(R.layout.layout_dialog_warning_two_button_first_type);
            TextView contentTextView = findViewById(R.id.tv_content_in_dialog_warning_two_button_first_type);
            Button buttonOne = findViewById(R.id.btn_one_in_dialog_warning_two_button_first_type);
            Button buttonTwo = findViewById(R.id.btn_two_in_dialog_warning_two_button_first_type);
            mDialog.setCancelable(cancelAble);
            // -10 selects the default size
            if (widthRatio == -10) widthRatio = 0.8f;
            if (heightRatio == -10) heightRatio = -2f;
            if (headerHeightRatio == -10) headerHeightRatio = 0.3f;
            // For example, height_value -10 becomes -2f here, while a width_value of 0.6f is used
            // unchanged.
            setDialogSize(widthRatio, heightRatio, headerHeightRatio);
            // Hides the base dialog's cancel control, leaving the two buttons as the visible
            // actions.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(titleValue);
            contentTextView.setText(contentValue);
            buttonOne.setText(buttonOneText);
            buttonTwo.setText(buttonTwoText);
            // Each button gets its own listener class, both given this same dialog, so the two
            // buttons can lead to different outcomes.
            buttonOne.setOnClickListener(new WarningTwoButtonFirstListener(this));
            buttonTwo.setOnClickListener(new WarningTwoButtonSecondListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean cancelable = true;
        String buttonOneText = "", buttonTwoText = "";
        String content = "", title = "";
        // These match the getFloatExtra fallbacks below, so a missing intent and missing extras
        // give the same size.
        float widthRatio = 0.8f, heightRatio = -2f, headerHeightRatio = 0.3f;
        Intent intent = getIntent();
        if (intent != null) {
            cancelable = intent.getBooleanExtra("cancelable_value", true);
            resultOfButtonOne = intent.getIntExtra("btn1_value", 0);
            resultOfButtonTwo = intent.getIntExtra("btn2_value", 0);
            widthRatio = intent.getFloatExtra("width_value", 0.8f);
            heightRatio = intent.getFloatExtra("height_value", -2f);
            headerHeightRatio = intent.getFloatExtra("header_height_value", 0.3f);
            content = intent.getStringExtra("content_value") != null ? intent.getStringExtra("content_value") : "";
            title = intent.getStringExtra("title_value") != null ? intent.getStringExtra("title_value") : "";
            // Each label falls back to an empty string on its own, so one label can be supplied
            // without the other.
            buttonOneText = intent.getStringExtra("btn1_txt_value") != null ? intent.getStringExtra("btn1_txt_value") : "";
            buttonTwoText = intent.getStringExtra("btn2_txt_value") != null ? intent.getStringExtra("btn2_txt_value") : "";
        }
        warningTwoButtonFirstTypeDialog = new WarningTwoButtonFirstTypeDialog(APActivityWarningTwoButtonFirstType.this,
                title, content, buttonOneText, buttonTwoText, cancelable, widthRatio, heightRatio, headerHeightRatio);
        warningTwoButtonFirstTypeDialog.showDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate ended before the dialog was assigned.
        if (warningTwoButtonFirstTypeDialog != null) {
            warningTwoButtonFirstTypeDialog.dismissDialog();
        }
    }
}
