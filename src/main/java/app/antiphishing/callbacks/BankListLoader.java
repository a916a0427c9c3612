/*
 * Builds a new accessibility configuration and installs it on the anti-phishing service each time
 * it runs, replacing the configuration the service had before. Because the class is a Runnable,
 * the caller decides when and on which thread this happens.
 */
package app.antiphishing.callbacks;

import android.accessibilityservice.AccessibilityServiceInfo;

import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;

import java.util.Objects;

public final class BankListLoader implements Runnable {

    public final APServiceAccessibilityAntiPhishing service;

    public BankListLoader(APServiceAccessibilityAntiPhishing service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(service);
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // DEFAULT | FLAG_INCLUDE_NOT_IMPORTANT_VIEWS
        info.flags = 3;
        // TYPE_WINDOW_STATE_CHANGED | TYPE_WINDOW_CONTENT_CHANGED
        info.eventTypes = 2080;
        // FEEDBACK_GENERIC
        info.feedbackType = 16;
        // Zero means events of the same type reach the service with no minimum gap between them.
        info.notificationTimeout = 0L;
        service.setServiceInfo(info);
    }

}
