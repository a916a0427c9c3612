/*
 * Closes the user links activity when the clicked view is pressed.
 */
package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;

public final class FinishClickListener implements View.OnClickListener {
  public final APActivityAntiPhishingUserLinks activity;

  public FinishClickListener(APActivityAntiPhishingUserLinks activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }
}
