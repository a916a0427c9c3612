/*
 * Classifies each page URL against the user's saved links, writes the verdict into resultFlags at
 * that URL's index, and returns that same list. A host with fewer than three dot-separated labels
 * is skipped and keeps its old flag. A host matching the
 * iran_domain/shaparak/bankTextControllersList pattern, or one of the four trusted domain strings,
 * becomes true, or false if its last two labels are blacklisted. Any other host becomes null when
 * the page domain contains either bank-transfer string. Otherwise it becomes true if a user link
 * marks its domain as trusted, and stays unchanged if not.
 */
package app.antiphishing.callbacks;

import androidx.arch.core.util.Function;

import com.jalsafen.padvish.utilities.UiHelper;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class UserLinksCheckObserver  implements Function {
    public final APServiceAccessibilityAntiPhishing service;
    public final ArrayList urls;
    public final ArrayList resultFlags;
    public final String domain;

    public UserLinksCheckObserver(APServiceAccessibilityAntiPhishing service, ArrayList urls, ArrayList resultFlags, String domain) {
        this.service = service;
        this.urls = urls;
        this.resultFlags = resultFlags;
        this.domain = domain;
    }


    @Override
    public final Object apply(Object userLinks) {
        List list = (List) userLinks;
        Objects.requireNonNull(service);
        for (String url : (ArrayList<String>) urls) {
            String address = url;
            int schemeIndex = address.indexOf("://");
            if (schemeIndex != -1) {
                address = address.substring(schemeIndex + 3);
            }
            String[] hostParts = address.split("/")[0].split("\\.");
            if (hostParts.length >= 3) {
                int length = hostParts.length - 1;
                // After splitting on dots, a port stays attached to the last label, so it is cut
                // off here. In the example, the last label becomes com.
                int portIndex = hostParts[length].indexOf(":");
                if (portIndex != -1) {
                    hostParts[hostParts.length - 1] = hostParts[hostParts.length - 1].substring(0, portIndex);
                }
                // Trusted bank or known domains are valid unless the user blacklisted them
                if ((UiHelper.hostEqualsString(service, R.string.antiphishing_txt_content_iran_domain, hostParts[hostParts.length - 1]) && UiHelper.hostEqualsString(service, R.string.antiphishing_txt_content_shaparak, hostParts[hostParts.length - 2]) && service.bankTextControllersList.contains(hostParts[hostParts.length - 3])) || UiHelper.hostEqualsString(service, R.string.antiphishing_txt_content_trusted_domain1, address) || UiHelper.hostEqualsString(service, R.string.antiphishing_txt_content_trusted_domain2, address) || UiHelper.hostEqualsString(service, R.string.antiphishing_txt_content_trusted_domain3, address) || UiHelper.hostEqualsString(service, R.string.antiphishing_txt_content_trusted_domain4, address)) {
                    resultFlags.toString();
                    urls.toString();
                    // The blacklist lookup uses only the last two labels, so a.b.example.com is
                    // checked as example.com.
                    if (service.isDomainInBlackLinks(hostParts[hostParts.length - 2] + "." + hostParts[hostParts.length - 1], list)) {
                        // indexOf returns the first occurrence, so a URL listed twice only has its
                        // first slot written. resultFlags must be at least as long as urls, or set
                        // throws.
                        resultFlags.set(urls.indexOf(url), false);
                    } else {
                        resultFlags.set(urls.indexOf(url), true);
                    }
                } else {
                    // domain is the page domain given at construction, not this URL's host. When
                    // it matches either bank-transfer string, every non-trusted URL with three or
                    // more labels gets null.
                    boolean isBankTransfer = UiHelper.containsString(service, R.string.antiphishing_txt_content_bank_transfer1, domain);
                    if (!isBankTransfer && !UiHelper.containsString(service, R.string.antiphishing_txt_content_bank_transfer2, domain)) {
                        if (!service.isDomainInBlackLinks(hostParts[hostParts.length - 2] + "." + hostParts[hostParts.length - 1], list)) {
                            String firstLevelDomainFromUrl = hostParts[hostParts.length - 2] + "." + hostParts[hostParts.length - 1];
                            boolean test = false;
                            // Look for a user link of the trusted type with the same domain
                            if (firstLevelDomainFromUrl != null && !firstLevelDomainFromUrl.isEmpty()) {

                                Iterator iterator = list.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break;
                                    }
                                    Object item = iterator.next();

                                    // The domainName comparison is exact and case-sensitive
                                    // against the two-label domain.
                                    if (((AntiPhishingUserLinkEntity) item).linkType && ((AntiPhishingUserLinkEntity) item).domainName.equals(firstLevelDomainFromUrl)) {
                                        test = true;
                                        break;
                                    }
                                }
                            }
                            boolean isUserTrusted = test;

                            // If the URL is not user-trusted, its flag keeps its previous value
                            // rather than being set to false.
                            if (isUserTrusted) {
                                resultFlags.set(urls.indexOf(url), true);
                            }
                        }
                    } else {
                        resultFlags.set(urls.indexOf(url), null);
                    }
                }
            }
        }
        // Returns the same list it changed, so the caller's resultFlags reference already holds
        // the verdicts.
        return resultFlags;
    }
}
