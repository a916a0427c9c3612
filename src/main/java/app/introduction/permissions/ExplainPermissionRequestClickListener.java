/*
 * Follows the same request path as the manual-permission dialog's button, but for the explanation
 * dialog. It dismisses that dialog, then asks the system for each permission in the slide's
 * listOfPermissionsNeeded.
 */
package app.introduction.permissions;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;
import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.Objects;

public final class ExplainPermissionRequestClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.ExplainPermissionCausality explainDialog;

    public ExplainPermissionRequestClickListener(CustomSlideGrantUsageAccessPermission.ExplainPermissionCausality explainDialog)
    {
        this.explainDialog = explainDialog;
    }

    @Override
    public final void onClick(View view)
    {
        explainDialog.dismissDialog();
        // A context that is not an Activity fails this cast with ClassCastException.
        Activity activity = (Activity) explainDialog.slide.getContext();
        Objects.requireNonNull(activity);
        List<String> listOfPermissionsNeeded = explainDialog.slide.listOfPermissionsNeeded;
        // Uses the same request code 1 as AskPermissionRequestClickListener, so the result
        // callback receives the same code whichever dialog sent the request.
        ActivityCompat.requestPermissions(activity, listOfPermissionsNeeded.toArray(new String[listOfPermissionsNeeded.size()]),
                1);
    }
}
