package app.antiphishing.listeners;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingInvalidGateway;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;

/**
 * Handles the add button on the invalid gateway dialog: hands the user links list to an observer
 * that adds the current domain, then dismisses the dialog.
 */
public final class InvalidGatewayAddClickListener implements View.OnClickListener {
  public final APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway gateway;
  public final Activity activity;

  public InvalidGatewayAddClickListener(APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway gateway, Activity activity) {
    this.gateway = gateway;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The view model is scoped to the gateway's activity, so it shares that activity's instance.
    AntiPhishingUserLinksViewModel antiPhishingUserLinksViewModel = new ViewModelProvider(gateway.activity).get(AntiPhishingUserLinksViewModel.class);
    // AddUserLinkObserver does the duplicate checks and the insert when it receives the list; it
    // observes forever (and removes itself) because the dismiss below finishes the activity.
    antiPhishingUserLinksViewModel.allLiveUserLinks.observeForever(new AddUserLinkObserver(gateway, activity, antiPhishingUserLinksViewModel));
    gateway.dismissDialog();
  }
}
