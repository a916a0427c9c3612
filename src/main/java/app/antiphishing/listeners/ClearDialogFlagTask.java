/*
 * Runnable that sets the accessibility service's isIntentSentForShowingDialog flag back to false
 * when it runs.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;

public final class ClearDialogFlagTask implements Runnable {
  /**
   * One shared instance is enough because the task holds no state, and it is the one posted by
   * IgnorePaymentGatewayClickListener.
   */
  public static final ClearDialogFlagTask instance = new ClearDialogFlagTask();

  @Override
  public final void run() {
    boolean isIntentSentForShowingDialog = APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog;
    APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = false;
  }
}
