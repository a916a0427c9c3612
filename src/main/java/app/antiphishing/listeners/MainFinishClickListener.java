/*
 * Closes the anti-phishing main activity when the clicked view is pressed.
 */
package app.antiphishing.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;

public final class MainFinishClickListener implements View.OnClickListener {
  public final APActivityAntiPhishingMain activity;

  public MainFinishClickListener(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }
}
