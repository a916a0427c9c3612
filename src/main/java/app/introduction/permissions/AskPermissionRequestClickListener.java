/*
 * Turns a click on the manual-permission dialog's request button into a runtime permission
 * request. The request covers the names that PermissionCheckClickListener last stored in the
 * slide's listOfPermissionsNeeded.
 */
package app.introduction.permissions;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;
import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.Objects;

public final class AskPermissionRequestClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.AskPermissionManuallyDialogFirstMode dialog;
    public AskPermissionRequestClickListener(CustomSlideGrantUsageAccessPermission.AskPermissionManuallyDialogFirstMode dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {

        dialog.dismissDialog();
        // The slide's context must be an Activity; any other context type fails this cast with
        // ClassCastException before the null check runs.
        Activity activity = (Activity) dialog.slide.getContext();
        Objects.requireNonNull(activity);
        List<String> listOfPermissionsNeeded = this.dialog.slide.listOfPermissionsNeeded;
        // Request code 1 identifies this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, listOfPermissionsNeeded.toArray(new String[listOfPermissionsNeeded.size()]),
                1);
    }
}
