/*
 * Shows a battery optimization dialog for anti-phishing inside an activity that only carries it.
 * onCreate builds the inner dialog and shows it. The dialog's disable button, its own cancel
 * button and its dismiss event each go to a separate listener that receives the dialog, and the
 * dialog reaches back to this activity through its activity field. onDestroy dismisses the dialog
 * so it does not outlive the activity.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.BatteryOptimizerClickListener;
import app.antiphishing.listeners.BatteryOptimizerCloseClickListener;
import app.antiphishing.listeners.BatteryOptimizerDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityAntiPhishingBatteryOptimizer extends AppCompatActivity {

    public AntiPhishingBatteryOptimizer batteryOptimizer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batteryOptimizer = new AntiPhishingBatteryOptimizer(APActivityAntiPhishingBatteryOptimizer.this);
        batteryOptimizer.showDialog();

    }

    public class AntiPhishingBatteryOptimizer extends DialogCreatorFirstMode {
        public final APActivityAntiPhishingBatteryOptimizer activity = APActivityAntiPhishingBatteryOptimizer.this;

        public Button btnDisable;
        public Button btnCancel;

        /**
         * In this constructor the parameter shadows the activity field; onCreate passes the
         * enclosing activity, so both are the same object.
         */
        public AntiPhishingBatteryOptimizer(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingbatteryoptimizer);

            btnDisable = findViewById(R.id.btn_disable_in_dialog_anti_phishing_battery_optimizer);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_anti_phishing_battery_optimizer);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_accessibility_permission_title);
            tvDialogTitleHeader.setText(headerTitle);
            // Cancelable, so back can close this dialog without either button, unlike the disable
            // warning dialogs.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new BatteryOptimizerDismissListener(AntiPhishingBatteryOptimizer.this));
            btnDialogCancel.setVisibility(View.INVISIBLE);

            /* setOnClickListener */
            btnDisable.setOnClickListener(new BatteryOptimizerClickListener(AntiPhishingBatteryOptimizer.this));
            // This layout carries its own cancel button, wired to a close listener, while the base
            // class's cancel button is hidden above.
            btnCancel.setOnClickListener(new BatteryOptimizerCloseClickListener(AntiPhishingBatteryOptimizer.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has assigned the dialog.
        if (batteryOptimizer != null){
            batteryOptimizer.dismissDialog();
        }
    }
}
