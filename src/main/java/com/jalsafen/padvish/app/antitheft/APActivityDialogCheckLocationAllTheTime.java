package com.jalsafen.padvish.app.antitheft;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antitheft.listeners.CheckLocationCancelListener;
import app.antitheft.listeners.CheckLocationConfirmListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * Hosts the location permission dialog as its own activity, so the dialog lives only as long as
 * this activity does.
 */
public class APActivityDialogCheckLocationAllTheTime extends AppCompatActivity {
    public DialogCheckLocationAllTheTime dialogCheckLocationAllTheTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogCheckLocationAllTheTime = new DialogCheckLocationAllTheTime(APActivityDialogCheckLocationAllTheTime.this);
        dialogCheckLocationAllTheTime.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window. The null check covers the
        // case where onCreate never assigned the field.
        if (dialogCheckLocationAllTheTime != null)
            dialogCheckLocationAllTheTime.dismissDialog();
    }

    public class DialogCheckLocationAllTheTime extends DialogCreatorFirstMode {
        public final APActivityDialogCheckLocationAllTheTime activity = APActivityDialogCheckLocationAllTheTime.this;

        public DialogCheckLocationAllTheTime(Activity a_Activity) {
            super(a_Activity);

            setContentView(R.layout.layout_activity_dialog_check_location_all_the_time);

            final Button mBtnDialogOkInCheckLocationAllTheTime = findViewById(R.id.btn_ok_in_dialog_ask_permission_location_all_time_manually);
            Button mBtnDialogCancelInCheckLocationAllTheTime = findViewById(R.id.btn_cancel_in_dialog_ask_permission_location_all_time_manually);

            // Not cancelable, so back or an outside tap cannot close it; only the two buttons
            // wired below leave it.
            mDialog.setCancelable(false);
            setDialogSize(0.8f,
                    -2.0f,
                    0.3f);

            // The base dialog's own cancel button is hidden because this layout has its own.
            // INVISIBLE, unlike GONE, keeps its space in the layout.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            String mTxtDialogHeaderTitle = APActivityDialogCheckLocationAllTheTime.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
            tvDialogTitleHeader.setText(mTxtDialogHeaderTitle);

            mBtnDialogCancelInCheckLocationAllTheTime.setOnClickListener(new CheckLocationCancelListener(this));
            mBtnDialogOkInCheckLocationAllTheTime.setOnClickListener(new CheckLocationConfirmListener(this));
        }
    }
}
