/*
 * Shows the number of trusted links as plain digits in the main screen's trusted-links text,
 * refreshed on every emission of the observed list.
 */
package app.antiphishing.listeners;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;

import java.util.List;
import java.util.Locale;

public final class TrustedLinksCountObserver implements Observer {
  public final APActivityAntiPhishingMain activity;

  public TrustedLinksCountObserver(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object trustedLinks) {
    List list = (List) trustedLinks;
    // An empty list shows "0".
    activity.tvTrustedLinksValue.setText(String.format(Locale.getDefault(), "%s", Integer.valueOf(list.size())));
  }
}
