/*
 * Runnable that sets the accessibility service's isIntentSentForShowingDialog flag back to false;
 * it has the same effect as ClearDialogFlagTask.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;

public final class ResetDialogFlagTask implements Runnable {
  /**
   * The task has no state, so a single shared instance can be posted as often as needed.
   */
  public static final ResetDialogFlagTask instance = new ResetDialogFlagTask();

  @Override
  public final void run() {
    boolean isIntentSentForShowingDialog = APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog;
    APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = false;
  }
}
