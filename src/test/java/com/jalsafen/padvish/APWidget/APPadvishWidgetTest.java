package com.jalsafen.padvish.APWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class APPadvishWidgetTest {

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
    }

    @After
    public void tearDown() {
        APService.isRunning = false;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static int image(View widget, int id) {
        return Shadows.shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void hostUpdateDrawsTheWidgetAndItsTapsShowTheGuardAndLastScanOfTheProgram() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int id = host.createWidget(APPadvishWidget.class, R.layout.appadvish_widget);
        View widget = host.getViewFor(id);
        assertEquals(context.getString(R.string.storage_widget_top_text), text(widget, R.id.storageTXT));
        assertEquals(context.getString(R.string.appwidget_text), text(widget, R.id.padvishTXT));
        assertEquals(R.drawable.padvishviolet, image(widget, R.id.padvishIcon));
        assertEquals(View.GONE, widget.findViewById(R.id.linearSDwidget).getVisibility());
        assertTrue(widget.findViewById(R.id.scanIcon).hasOnClickListeners());

        // The guard was switched off in the settings and a full scan ran an hour ago.
        Utilities.getEncryptedSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), false)
                .putLong(context.getString(R.string.last_full_scan_application_time), System.currentTimeMillis() - 3600000L)
                .commit();
        APService.isRunning = true;
        APPadvishWidget provider = new APPadvishWidget();
        provider.onReceive(context, new Intent(APPadvishWidget.switchAction));
        provider.onReceive(context, new Intent(APPadvishWidget.guardAction));
        widget = host.getViewFor(id);
        assertEquals(context.getString(R.string.GaurdTitle), text(widget, R.id.padvishTXT));
        assertEquals(R.drawable.guarddisableicon, image(widget, R.id.padvishIcon));
        assertEquals(context.getString(R.string.ScanDisc_RecentWidget), text(widget, R.id.scan_widget_bottom_text));
    }
}
