/*
 * Reacts to each new list of link-check states, but only while the service's static lock is set
 * and no dialog intent has been sent yet. It copies the captured URLs and the new states into the
 * service's own lists, then asks the service to launch the matching dialog. Finally it clears the
 * lock, so later emissions are ignored until the lock is set again.
 */
package app.antiphishing.callbacks;

import androidx.lifecycle.Observer;

import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LinkCheckResultObserver  implements Observer {
    public final APServiceAccessibilityAntiPhishing service;
    public final ArrayList lastUrls;
    public final String pageUrl;

    public LinkCheckResultObserver(APServiceAccessibilityAntiPhishing service, ArrayList lastUrls, String pageUrl) {
        this.service = service;
        this.lastUrls = lastUrls;
        this.pageUrl = pageUrl;
    }

    @Override
    public final void onChanged(Object urlsState) {
        List currentUrlsState = (List) urlsState;
        Objects.requireNonNull(service);
        boolean lock = APServiceAccessibilityAntiPhishing.lock;
        if (!APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog && lock) {
            currentUrlsState.size();
            // The state list must not be empty, because get(size() - 1) throws
            // IndexOutOfBoundsException on an empty list.
            String logMessage = "liveCurrentURLsState last = " + currentUrlsState.get(currentUrlsState.size() - 1);
            service.lastUrls.clear();
            service.lastUrls.addAll(lastUrls);
            service.lastUrlsState.clear();
            service.lastUrlsState.addAll(currentUrlsState);
            APServiceAccessibilityAntiPhishing.isRepetitiousValidPage = false;

            // The states are passed as a new ArrayList, so later changes to the service's
            // lastUrlsState do not change the list the dialog receives.
            service.launchAppropriateDialog(lastUrls, new ArrayList(currentUrlsState), pageUrl);
            APServiceAccessibilityAntiPhishing.lock = false;
        }
    }

}
