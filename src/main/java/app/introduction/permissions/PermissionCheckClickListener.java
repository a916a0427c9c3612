/*
 * Works out which of three runtime permissions are still missing and opens one of two dialogs to
 * ask for them. The missing names are stored in the slide's listOfPermissionsNeeded. The dialogs'
 * request buttons later pass that list to ActivityCompat.requestPermissions, so this click must
 * run before those buttons.
 */
package app.introduction.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Objects;

public final class PermissionCheckClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission slide;
    public PermissionCheckClickListener(CustomSlideGrantUsageAccessPermission slide)
    {
        this.slide = slide;
    }

    @Override
    public final void onClick(View view)
    {
        // A fresh list on each click drops names granted since the last check. For example, with
        // only READ_PHONE_STATE denied, the list ends with that single entry.
        slide.listOfPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(slide.getContext()), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            slide.listOfPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(slide.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            slide.listOfPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(slide.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            slide.listOfPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        slide.listOfPermissionsNeeded.size();
        // When all three permissions are granted, the list is empty and no dialog appears.
        if (!slide.listOfPermissionsNeeded.isEmpty())
        {
            // Only READ_EXTERNAL_STORAGE's rationale flag chooses the dialog. It is true after the
            // user declined before without blocking further prompts, and then
            // AskPermissionManuallyDialogFirstMode is shown; otherwise ExplainPermissionCausality
            // is shown.
            if(((Activity) slide.getContext()).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                slide.new AskPermissionManuallyDialogFirstMode((Activity) slide.getContext()).showDialog();
            else slide.new ExplainPermissionCausality((Activity) slide.getContext()).showDialog();
        }
    }
}
