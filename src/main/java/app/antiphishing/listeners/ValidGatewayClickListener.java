/*
 * OK button handler of the valid gateway dialog: it finishes the activity and clears the service's
 * dialog flag.
 */
package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingValidGateway;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;

public final class ValidGatewayClickListener implements View.OnClickListener {
  public final APActivityAntiPhishingValidGateway.AntiPhishingValidGateway gateway;

  public ValidGatewayClickListener(APActivityAntiPhishingValidGateway.AntiPhishingValidGateway gateway) {
    this.gateway = gateway;
  }

  @Override
  public final void onClick(View view) {
    // The flag is cleared at once rather than after a delay, so the service can ask for a dialog
    // again straight after the user confirms.
    this.gateway.activity.finish();
    boolean isIntentSentForShowingDialog = APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog;
    APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = false;
  }
}
