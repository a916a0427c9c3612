/*
 * Opens the serial number entry screen from the license status dialog and then dismisses that
 * dialog. The Activity given at construction, not the dialog, launches the new screen.
 */
package app.license.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public final class LicenseStatusEnterSerialListener implements View.OnClickListener {
    public final APActivityLicenseStatus.LicenseStatusDialog dialog;
    public final Activity activity;

    public LicenseStatusEnterSerialListener(APActivityLicenseStatus.LicenseStatusDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogCreatorFirstMode licenseStatusDialog = dialog;
        Activity activity1 = activity;
        Intent activityIntent = new Intent(activity1, APActivityLicenseEnterSerialNumber.class);
        // FLAG_ACTIVITY_NEW_TASK starts the entry screen in a new task.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity1.startActivity(activityIntent);
        // The dialog is dismissed only after the new screen has been started.
        licenseStatusDialog.dismissDialog();
    }
}
