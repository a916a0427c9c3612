/*
 * An introduction slide that shows the license agreement in a WebView with a checkbox below it.
 * The wizard cannot move past this slide until the checkbox is ticked; otherwise it shows the
 * error_message string. The page address comes from a string resource, JavaScript is enabled, and
 * the WebView background is transparent so the slide colour shows through.
 */
package com.jalsafen.padvish.app.introduction;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.introscreen.SlideFragment;

public class CustomSlide extends SlideFragment {

    public CheckBox checkBox;

    @Override
    public boolean canMoveFurther() {
        // Requires onCreateView to have run, because checkBox is assigned only there; before that
        // it is null.
        return checkBox.isChecked();
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.error_message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_fragment_slide_agreement_in_introduction, container, false);

        checkBox = v.findViewById(R.id.checkBox);
        WebView webview_Intro = v.findViewById(R.id.webview_usr_agr);
        ScrollView myScroll = v.findViewById(R.id.scroll_view);
        WebSettings webViewSettings = webview_Intro.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webview_Intro.loadUrl(getString(R.string.license_agreement_file_address));
        webViewSettings = webview_Intro.getSettings();
        // With a transparent background, the colour from backgroundColor shows behind the loaded
        // page.
        webview_Intro.setBackgroundColor(Color.TRANSPARENT);
        return v;
    }

    @Override
    public int backgroundColor() {
        return R.color.colorWhitePrimaryDark;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPurpleNormalInLicenseManager;
    }
}
