/*
 * Handles the choice to ignore the phishing warning for a payment gateway. It records the choice
 * in the activity log and schedules the dialog flag to be cleared five seconds later. It then
 * closes the warning activity and its task.
 */
package app.antiphishing.listeners;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingInvalidGateway;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import java.util.Date;
import java.util.Objects;

public final class IgnorePaymentGatewayClickListener implements View.OnClickListener {
  public final APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway gateway;

  public IgnorePaymentGatewayClickListener(APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway gateway) {
    this.gateway = gateway;
  }

  @Override
  public final void onClick(View view) {
    Activity activity = gateway.activity;
    int i = APActivityAntiPhishingInvalidGateway.DEFAULT_STATE;
    // The log entry uses the ANTI_PHISHING type and the current time, so the ignore shows up in
    // the activity history.
    new ActivityLogHistoriesRepository(activity.getApplication()).insert(new ActivityLogHistoryEntity(ActivityLogType.ANTI_PHISHING, activity.getString(R.string.txt_anti_phishing_category_log_desc_ignore_phishing_payment_gateway_in_activity_log), new Date(System.currentTimeMillis())));
    // Allow the warning dialog to be shown again after a short delay
    new Handler().postDelayed(ClearDialogFlagTask.instance, 5000L);
    // Any exception while closing is only printed, so the click cannot crash the app.
    try {
      // finishAndRemoveTask also drops the task from recents; finish is then called on the same
      // activity as well.
      gateway.activity.finishAndRemoveTask();
      gateway.activity.finish();
      Objects.requireNonNull(gateway.activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
