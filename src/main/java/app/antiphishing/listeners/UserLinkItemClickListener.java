/*
 * Item click listener for the user links adapter that only keeps a reference to the user links
 * activity; it declares no methods of its own.
 */
package app.antiphishing.listeners;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;
import com.jalsafen.padvish.app.antiphishing.adapter.AntiPhishingUserLinksAdapter;

public final class UserLinkItemClickListener implements AntiPhishingUserLinksAdapter.OnItemClickListener {
  public final APActivityAntiPhishingUserLinks activity;

  public UserLinkItemClickListener(APActivityAntiPhishingUserLinks activity) {
    this.activity = activity;
  }
}
