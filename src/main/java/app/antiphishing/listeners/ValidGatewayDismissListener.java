package app.antiphishing.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingValidGateway;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;

/**
 * Finishes the valid gateway activity when its dialog is dismissed, so the activity does not stay
 * open behind a closed dialog, and clears isIntentSentForShowingDialog as the OK button does.
 */
public final class ValidGatewayDismissListener implements DialogInterface.OnDismissListener {
  public final APActivityAntiPhishingValidGateway.AntiPhishingValidGateway gateway;

  public ValidGatewayDismissListener(APActivityAntiPhishingValidGateway.AntiPhishingValidGateway gateway) {
    this.gateway = gateway;
  }

  @Override // android.content.DialogInterface.OnDismissListener
  public final void onDismiss(DialogInterface dialogInterface) {
    this.gateway.activity.finish();
    APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = false;
  }
}
