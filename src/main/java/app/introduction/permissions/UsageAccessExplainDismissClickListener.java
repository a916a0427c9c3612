/*
 * Closes the usage-access explanation dialog on click through the slide's
 * explainUsageAccessPermissionManuallyDialog field, which UsageAccessCheckClickListener sets. If a
 * later check has replaced that field, the newer dialog is the one dismissed.
 */
package app.introduction.permissions;

import android.view.View;

import com.jalsafen.padvish.app.introduction.CustomSlideGrantUsageAccessPermission;

public final class UsageAccessExplainDismissClickListener implements View.OnClickListener
{
    public final CustomSlideGrantUsageAccessPermission.ExplainUsageAccessPermissionManuallyDialog usageDialog;

    public UsageAccessExplainDismissClickListener(CustomSlideGrantUsageAccessPermission.ExplainUsageAccessPermissionManuallyDialog usageDialog)
    {
        this.usageDialog = usageDialog;
    }

    @Override
    public final void onClick(View view)
    {
        this.usageDialog.slide.explainUsageAccessPermissionManuallyDialog.dismissDialog();
    }
}
