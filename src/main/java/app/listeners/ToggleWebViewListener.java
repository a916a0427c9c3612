/*
 * Shows or hides the given WebView on each tap.
 */
package app.listeners;

import android.view.View;
import android.webkit.WebView;

public final class ToggleWebViewListener implements View.OnClickListener {
    public final WebView webView;

    public ToggleWebViewListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        // Only VISIBLE hides it, as GONE, which frees its layout space; INVISIBLE and GONE both
        // become VISIBLE.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
