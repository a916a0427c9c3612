/*
 * Shows the number of black links as plain digits in the main screen's black-links text, refreshed
 * on every emission of the observed list.
 */
package app.antiphishing.listeners;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;

import java.util.List;
import java.util.Locale;

public final class BlackLinksCountObserver implements Observer {
  public final APActivityAntiPhishingMain activity;

  public BlackLinksCountObserver(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object blackLinks) {
    List list = (List) blackLinks;
    // An empty list shows "0".
    activity.tvBlackLinksValue.setText(String.format(Locale.getDefault(), "%s", Integer.valueOf(list.size())));
  }
}
