/*
 * Hosts a cache-cleaning warning as a dialog. onCreate builds the inner dialog from its layout and
 * shows it, and onDestroy dismisses it if it was created. The inner dialog hides the cancel
 * button, cannot be cancelled, and hands itself to two listeners: one for dismissal and one for
 * the OK click. The three checked-item lists start empty and nothing here fills them.
 */
package com.jalsafen.padvish.app.junkcleaner;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.junk.listeners.ClearJunkClickListener;
import app.junk.listeners.JunkCleanerWarningDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import java.util.ArrayList;

public class APActivityDialogJunkCleanerWarningForCache extends AppCompatActivity {
    /**
     * Set in onCreate and read in onDestroy; the null check there covers a destroy that comes
     * before this assignment.
     */
    public JunkCleanerWarningForCache junkCleanerWarningForCache;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.junkCleanerWarningForCache = new JunkCleanerWarningForCache(APActivityDialogJunkCleanerWarningForCache.this);
        this.junkCleanerWarningForCache.showDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.junkCleanerWarningForCache != null) {
            // Dismissing here keeps the dialog from outliving the activity whose window it was
            // shown in.
            this.junkCleanerWarningForCache.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class JunkCleanerWarningForCache extends DialogCreatorFirstMode {
        /**
         * The outer activity; inside the constructor a parameter with the same name hides this
         * field.
         */
        public final APActivityDialogJunkCleanerWarningForCache activity = APActivityDialogJunkCleanerWarningForCache.this;
        public Button btnOk;
        /**
         * These lists start empty; only code outside this file could add items to them.
         */
        public ArrayList<JunkInfo> checkedADItems = new ArrayList<>();
        public ArrayList<JunkInfo> checkedAPKItems = new ArrayList<>();
        public ArrayList<JunkInfo> checkedDownloadItems = new ArrayList<>();

        public JunkCleanerWarningForCache(Activity activity) {
            super(activity);
            // The layout must be set before findViewById, or btnOk would not be found.
            setContentView(R.layout.layout_activity_dialog_junk_cleaner_warning_for_cache);
            btnOk = findViewById(R.id.btn_ok_in_dialog_junk_cleaner);
            setDialogSize(0.8f, -2.0f, 0.2f);
            String junk_cleaner_warning_in_dialog_cache = APActivityDialogJunkCleanerWarningForCache.this.getResources().getString(R.string.txt_junk_cleaner_important_in_dialog_cache_warning);
            this.tvDialogTitleHeader.setText(junk_cleaner_warning_in_dialog_cache);
            // With cancelling turned off, a back press or a touch outside cannot close the dialog,
            // so its buttons are the way out.
            this.mDialog.setCancelable(false);
            this.mDialog.setOnDismissListener(new JunkCleanerWarningDismissListener(JunkCleanerWarningForCache.this));
            // Only the OK button is offered in this warning
            this.btnDialogCancel.setVisibility(View.INVISIBLE);
            // Here `activity` is the constructor parameter, not the field, so the listener gets
            // whatever Activity was passed in.
            this.btnOk.setOnClickListener(new ClearJunkClickListener(JunkCleanerWarningForCache.this, activity));
        }
    }
}
