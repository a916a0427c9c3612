/*
 * When the package name matches, a click on the take-picture row is forwarded to its switch by
 * inverting the switch state. Otherwise it opens APActivityDialogLockedFeatures with
 * LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES set to true.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class TakePictureToggleClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public TakePictureToggleClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ("com.jalsafen.padvish".equals(activity.getPackageName())) {
            SwitchCompat switchCompat = activity.switchCompatTakePicture;
            // setChecked notifies checked-change listeners only; it does not call any click
            // listener on the switch.
            switchCompat.setChecked(!switchCompat.isChecked());
            return;
        }
        Intent intent = new Intent(activity, APActivityDialogLockedFeatures.class);
        intent.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
        activity.startActivity(intent);
    }
}
