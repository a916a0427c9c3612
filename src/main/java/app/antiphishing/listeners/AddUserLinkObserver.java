/*
 * Adds the domain from the invalid-gateway screen to the user link list, once, when the list of
 * saved user links arrives. The observer removes itself on its first call, so later list changes
 * never trigger another add. A missing domain, or an entry with that domain and linkType false,
 * ends in a long toast. Any other entry with that domain ends silently. Otherwise a new entry is
 * inserted on the database write executor. The accessibility service's forceCalculate flag is set
 * whenever the domain is non-null, even if nothing ends up inserted.
 */
package app.antiphishing.listeners;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingInvalidGateway;
import app.db.tasks.AntiPhishingUserLinkInsertTask;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AddUserLinkObserver implements Observer {
  public final APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway gateway;
  public final Activity activity;
  public final AntiPhishingUserLinksViewModel viewModel;

  public AddUserLinkObserver(APActivityAntiPhishingInvalidGateway.AntiPhishingInvalidGateway gateway, Activity activity,
      AntiPhishingUserLinksViewModel antiPhishingUserLinksViewModel) {
    this.gateway = gateway;
    this.activity = activity;
    this.viewModel = antiPhishingUserLinksViewModel;
  }

  @Override
  public final void onChanged(Object userLinks) {
    boolean contains;
    List<AntiPhishingUserLinkEntity> list = (List) userLinks;
    // Removing itself first makes this a one-shot read of the current list. This matters because
    // the observer is registered with observeForever and would otherwise keep firing on every
    // later database change.
    viewModel.allLiveUserLinks.removeObserver(this);
    APActivityAntiPhishingInvalidGateway gatewayActivity = gateway.activity;
    if (gatewayActivity.domain != null) {
      APServiceAccessibilityAntiPhishing.forceCalculate = true;
      Iterator<AntiPhishingUserLinkEntity> it = list.iterator();
      while (it.hasNext()) {
        AntiPhishingUserLinkEntity entity = it.next();
        // Example: the list holds (false, "a.com") and the domain is "a.com", so the "already
        // exist" toast is shown and nothing is inserted. With (true, "a.com") this loop passes and
        // the next one stops the add.
        if (!entity.linkType && entity.domainName.equals(gateway.activity.domain)) {
          Toast.makeText(activity, gateway.activity.getResources().getString(R.string.txt_invalid_already_exist), Toast.LENGTH_LONG).show();
          return;
        }
      }
      // Any other entry with the same domain also stops the add, but silently.
      Iterator<AntiPhishingUserLinkEntity> linkIterator = list.iterator();
      while (true) {
        if (!linkIterator.hasNext()) {
          contains = false;
          break;
        } else if (linkIterator.next().domainName.equals(gateway.activity.domain)) {
          contains = true;
          break;
        }
      }
      if (contains) {
        return;
      }
      // The new entry is always created with linkType true, the same kind that the second loop
      // skips without a toast.
      AntiPhishingUserLinkEntity entity = new AntiPhishingUserLinkEntity(true, gateway.activity.domain);
      AntiPhishingUserLinksRepository userLinksRepository = viewModel.userLinksRepository;
      Objects.requireNonNull(userLinksRepository);
      // The insert runs on the shared database write executor rather than the main thread. It does
      // not block the UI, and the list observed here is not changed before this method returns.
      PadvishRoomDatabase.databaseWriteExecutor.execute(new AntiPhishingUserLinkInsertTask(userLinksRepository, entity));
      return;
    }
    // Reached only when the activity has no domain, so there is nothing to add.
    Toast.makeText(activity, gatewayActivity.getResources().getString(R.string.txt_invalid_adding_faild), Toast.LENGTH_LONG).show();
  }
}
