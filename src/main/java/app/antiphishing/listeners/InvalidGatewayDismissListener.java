/*
 * After the activity is finished, a Handler on the calling thread's Looper runs the shared
 * ResetDialogFlagTask.instance 5000 ms later, so no new task object is created for each dismissal.
 */
package app.antiphishing.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingInvalidGateway;

/**
 * Dismissing the invalid-gateway dialog finishes its activity and schedules
 * ResetDialogFlagTask.
 */
public final class InvalidGatewayDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
        // The post still runs after finish(), because the Handler is bound to the thread's Looper
        // and not to the finished activity.
        new Handler().postDelayed(ResetDialogFlagTask.instance, 5000L);
    }

    public InvalidGatewayDismissListener(APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway owner) {
        this.owner = owner;
    }
}
