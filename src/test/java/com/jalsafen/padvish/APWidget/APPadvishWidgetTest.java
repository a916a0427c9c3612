package com.jalsafen.padvish.APWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = APPadvishWidgetTest.ShadowHost.class)
public class APPadvishWidgetTest {

    /** Robolectric's host drops partial updates; a launcher applies them over the shown views, as its update does. */
    @Implements(AppWidgetManager.class)
    public static class ShadowHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            updateAppWidget(appWidgetIds, views);
        }
    }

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

    /** The view that a flipper of the widget shows now. */
    private static int shown(View widget, int flipper) {
        return ((ViewFlipper) widget.findViewById(flipper)).getCurrentView().getId();
    }

    @Test
    public void hostUpdateDrawsTheWidgetAndItsArrowShowsTheGuardFaceWhileTheLastScanShowsFirst() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        int id = host.createWidget(APPadvishWidget.class, R.layout.appadvish_widget);
        View widget = host.getViewFor(id);
        assertEquals(context.getString(R.string.storage_widget_top_text), text(widget, R.id.storageTXT));
        assertEquals(View.GONE, widget.findViewById(R.id.linearSDwidget).getVisibility());
        assertTrue(widget.findViewById(R.id.scanIcon).hasOnClickListeners());

        // A full scan ran an hour ago: the widget's refresh shows it in the first face.
        Utilities.getEncryptedSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.sharedpreferences_for_settings_show_guard_after_scan), false)
                .putLong(context.getString(R.string.last_full_scan_application_time), System.currentTimeMillis() - 3600000L)
                .commit();
        APPadvishWidget provider = new APPadvishWidget();
        new WidgetRefreshTask(provider, context).run();
        widget = host.getViewFor(id);
        assertEquals(R.id.zarebin, shown(widget, R.id.flipperImage));
        assertEquals(R.id.scan_widget_bottom_text, shown(widget, R.id.flipper));
        assertEquals(context.getString(R.string.ScanDisc_RecentWidget), text(widget, R.id.scan_widget_bottom_text));

        // The arrow shows the guard face: the guard (switched off in the settings) and its title.
        APService.isRunning = true;
        widget.findViewById(R.id.switchToGuard).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        widget = host.getViewFor(id);
        assertEquals(R.id.padvishIcon, shown(widget, R.id.flipperImage));
        assertEquals(R.id.padvishTXT, shown(widget, R.id.flipper));
        assertEquals(context.getString(R.string.GaurdTitle), text(widget, R.id.padvishTXT));
        assertEquals(R.drawable.guarddisableicon, image(widget, R.id.padvishIcon));
    }

    @Test
    public void scanTapWithTheTrialOverOpensTheDashboardAndItsLockedFeaturesDialog() {
        Context context = RuntimeEnvironment.getApplication();
        Utilities.getEncryptedSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.sharedpreference_key_for_show_introduction_wizard), false)
                .putLong(context.getString(R.string.sharedpreference_key_for_trial_license_start_time), 1)
                .putLong(context.getString(R.string.sharedpreference_key_for_trial_license_end_time), 2).commit();
        APService.isRunning = true;
        ShadowAppWidgetManager host = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        host.getViewFor(host.createWidget(APPadvishWidget.class, R.layout.appadvish_widget)).findViewById(R.id.scanIcon).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent dashboard = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(APActivityMain.class.getName(), dashboard.getComponent().getClassName());

        Robolectric.buildActivity(APActivityMain.class, dashboard).setup();
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !APActivityDialogLockedFeatures.class.getName().equals(started.getComponent().getClassName())) ;
        assertTrue(started != null && started.getBooleanExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", false));
    }
}
