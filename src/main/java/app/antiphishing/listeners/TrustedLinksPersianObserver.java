/*
 * Shows the trusted-link count on the main screen like the plain-digit observer, but with the
 * digits converted by NumberFormatUtils for the Persian display.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;

import java.util.List;
import java.util.Locale;

public final class TrustedLinksPersianObserver implements Observer {
  public final APActivityAntiPhishingMain activity;

  public TrustedLinksPersianObserver(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object trustedLinks) {
    List list = (List) trustedLinks;
    // The count is turned into a string first so that the converter can replace each digit, for
    // example 7 becomes its Persian form.
    activity.tvTrustedLinksValue.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(list.size()))));
  }
}
