/*
 * Opens the usage-access explanation dialog when PermissionUtil reports that usage-stats
 * permission is missing, and does nothing when it is present. The new dialog is stored on the
 * slide, because its buttons dismiss it through that field.
 */
package app.introduction.permissions;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;
import com.jalsafen.padvish.utilities.PermissionUtil;

import java.util.Objects;

public final class UsageAccessCheckClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission slide;
    public UsageAccessCheckClickListener(CustomSlideGrantUsageAccessPermission slide)
    {
        this.slide = slide;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            if (!PermissionUtil.hasUsageStatsPermission(Objects.requireNonNull(this.slide.getContext())))
            {
                slide.explainUsageAccessPermissionManuallyDialog = this.slide.new ExplainUsageAccessPermissionManuallyDialog
                        ((Activity) this.slide.getContext());
                slide.explainUsageAccessPermissionManuallyDialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
