/*
 * Shows the black-link count on the main screen like the plain-digit observer, but with the digits
 * converted by NumberFormatUtils for the Persian display.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;

import java.util.List;
import java.util.Locale;

public final class BlackLinksPersianObserver implements Observer {
  public final APActivityAntiPhishingMain activity;

  public BlackLinksPersianObserver(APActivityAntiPhishingMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object blackLinks) {
    List list = (List) blackLinks;
    // The size is turned into a string first so that the converter can replace each digit, for
    // example 12 becomes the Persian form of 12.
    activity.tvBlackLinksValue.setText(String.format(Locale.getDefault(), "%s", NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(list.size()))));
  }
}
