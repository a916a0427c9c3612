/*
 * When the package name matches, a click on the disable-camera row flips the switch itself.
 * Otherwise it opens APActivityDialogLockedFeatures with LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES set
 * to true.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class DisableCameraToggleClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public DisableCameraToggleClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ("com.jalsafen.padvish".equals(activity.getPackageName())) {
            SwitchCompat switchCompat = activity.switchCompatDisableCamera;
            // Toggling through setChecked fires any checked-change listener on the switch, so the
            // camera logic runs just as it would for a direct tap.
            switchCompat.setChecked(!switchCompat.isChecked());
            return;
        }
        Intent intent = new Intent(activity, APActivityDialogLockedFeatures.class);
        intent.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
        activity.startActivity(intent);
    }
}
