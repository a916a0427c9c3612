package com.jalsafen.padvish.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityCalendar;
import com.jalsafen.padvish.app.dialogs.APActivityOnlyLicenseAgreement;
import com.jalsafen.padvish.app.dialogs.APActivityServerInaccessible;
import com.jalsafen.padvish.app.dialogs.APActivityWarningTwoButtonFirstType;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.stubs.server.StandInServer;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        app = RuntimeEnvironment.getApplication();
        Utilities.getEncryptedSharedPreferences(app).edit().clear().commit();
    }

    private Activity current;

    /** Starts the dialog screen and returns its dialog. */
    private Dialog open(Class<? extends Activity> cls, Intent intent) {
        current = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view of the dialog and returns the screen that showed it. */
    private Activity click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return current;
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedFeaturesShowItsThreeVariants() {
        Intent comingSoon = new Intent(app, APActivityDialogLockedFeatures.class).putExtra("LOCKED_FEATURE_DIALOG_FOR_COMING_SOON", true);
        Dialog dialog = open(APActivityDialogLockedFeatures.class, comingSoon);
        assertEquals(app.getString(R.string.coming_soon_feature), text(dialog, R.id.tv_content_locked_feature_in_layout_dialog_locked_features));
        assertTrue(click(dialog, R.id.btn_ok_in_layout_dialog_locked_features).isFinishing());

        Intent expiring = new Intent(app, APActivityDialogLockedFeatures.class).putExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", true);
        dialog = open(APActivityDialogLockedFeatures.class, expiring);
        assertEquals(app.getString(R.string.txt_history_license), text(dialog, R.id.tv_content_locked_feature_in_layout_dialog_locked_features));
        assertTrue(click(dialog, R.id.btn_buy_license_in_layout_dialog_locked_features).isFinishing());
        assertEquals(APActivityLicenseStatus.class.getName(), next().getComponent().getClassName());

        Intent pro = new Intent(app, APActivityDialogLockedFeatures.class).putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
        dialog = open(APActivityDialogLockedFeatures.class, pro);
        assertEquals(app.getString(R.string.txt_license_manager_free_description), text(dialog, R.id.tv_content_locked_feature_in_layout_dialog_locked_features));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_buy_license_in_layout_dialog_locked_features).getVisibility());
    }

    @Test
    public void twoButtonWarningAndTheInfoDialogsCloseWithTheirResults() {
        Intent warning = new Intent(app, APActivityWarningTwoButtonFirstType.class).putExtra("btn1_value", 3).putExtra("btn2_value", 4)
                .putExtra("btn2_txt_value", "Stop");
        Dialog dialog = open(APActivityWarningTwoButtonFirstType.class, warning);
        assertEquals("Stop", text(dialog, R.id.btn_two_in_dialog_warning_two_button_first_type));
        assertEquals(4, Shadows.shadowOf(click(dialog, R.id.btn_two_in_dialog_warning_two_button_first_type)).getResultCode());

        assertTrue(click(open(APActivityDialogInternetDisconnect.class, null), R.id.btn_confirm_no_internet).isFinishing());
        assertTrue(click(open(APActivityServerInaccessible.class, null), R.id.btn_confirm).isFinishing());
        assertTrue(click(open(APActivityOnlyLicenseAgreement.class, null), R.id.btn_confirm).isFinishing());
    }

    @Test
    public void aboutOpensItsPagesAndSevenTapsOnTheHeaderSwitchLoggingOnUntilTheVersionIsTapped() {
        APLogger.setLogActivation(false);
        Dialog about = open(APActivityDialogAbout.class, null);
        click(about, R.id.tv_privacy_policy_in_layout_dialog_about_us);
        assertEquals(APActivityOnlyLicenseAgreement.class.getName(), next().getComponent().getClassName());
        // each link opens a well-formed address: https pages, and a mailto: for the mail icon
        for (int link : new int[]{R.id.tv_term_of_use_in_layout_dialog_about_us, R.id.tv_get_app_pro_version_in_layout_dialog_about_us,
                R.id.iv_website_icon_in_layout_dialog_about_us, R.id.iv_telegram_icon_in_layout_dialog_about_us, R.id.iv_instagram_icon_in_layout_dialog_about_us}) {
            click(about, link);
            Uri page = next().getData();
            assertTrue(page.toString(), "https".equals(page.getScheme()) && page.getHost() != null);
        }
        click(about, R.id.iv_email_icon_in_layout_dialog_about_us);
        Uri mail = next().getData();
        assertTrue(mail.toString(), "mailto".equals(mail.getScheme()) && Patterns.EMAIL_ADDRESS.matcher(mail.getSchemeSpecificPart()).matches());
        for (int tap = 0; tap < 7; tap++)
            click(about, R.id.iv_header_in_layout_dialog_about_us);
        assertTrue(APLogger.logActive);
        click(about, R.id.tv_app_version_in_layout_dialog_about_us);
        assertFalse(APLogger.logActive);
    }

    @Test
    public void feedbackCountsCharactersAndPostsToTheServer() throws Exception {
        StandInServer server = new StandInServer(folder.getRoot(), 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        try {
            // The device trusts the stand-in server's certificate, which the app ships.
            HttpsURLConnection.setDefaultSSLSocketFactory(NumberFormatUtils.trustCertificates(app, R.raw.pub_key).getSocketFactory());
            Utilities.getEncryptedSharedPreferences(app).edit().putString("server_base_url", server.baseUrl()).commit();
            Dialog dialog = open(APActivityDialogFeedback.class, null);
            TextInputLayout description = dialog.findViewById(R.id.txtInputLayout_desc_issue_in_dialog_app_activity_contact_us);
            description.getEditText().setText(new String(new char[151]).replace('\0', 'a'));
            assertEquals("151/150", description.getError().toString());
            description.getEditText().setText("The scan stops");
            assertNull(description.getError());
            ((EditText) dialog.findViewById(R.id.et_name_in_dialog_app_activity_contact_us)).setText("Sara");
            ((EditText) dialog.findViewById(R.id.et_email_in_dialog_app_activity_contact_us)).setText("sara@mail.test");
            assertTrue(click(dialog, R.id.btn_submit_in_dialog_app_activity_contact_us).isFinishing());
            for (int wait = 0; wait < 100 && server.requests.isEmpty(); wait++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("/PadvishValue.php", server.requests.get(0).path);
            assertTrue(server.requests.get(0).body.contains("question=The+scan+stops"));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
            server.stop();
        }
    }

    @Test
    public void changeLanguageStoresItAndRestartsTheDashboard() {
        Dialog dialog = open(APActivityDialogChangeLanguage.class, null);
        dialog.findViewById(R.id.rb_farsi_in_dialog_change_language).performClick();
        assertTrue(click(dialog, R.id.btn_change_in_dialog_change_language).isFinishing());
        assertEquals("fa", Utilities.getEncryptedSharedPreferences(app).getString(app.getString(R.string.sharedpreferences_for_settings_language_show_choose_language), null));
        assertEquals(1, Utilities.getEncryptedSharedPreferences(app).getInt(app.getString(R.string.sharedpreferences_for_settings_language_show_item), 0));
        assertEquals(APActivityMain.class.getName(), next().getComponent().getClassName());
        // Persian lays the screens out right to left
        assertEquals(View.LAYOUT_DIRECTION_RTL, open(APActivityDialogAbout.class, null).getWindow().getDecorView().getLayoutDirection());
    }

    private static void enabledButtons(View view, List<Button> found) {
        if (view instanceof Button && view.isEnabled()) found.add((Button) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) enabledButtons(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void calendarReturnsThePickedRangeInTheExtrasCallersRead() {
        Dialog dialog = open(APActivityCalendar.class, null);
        List<Button> days = new ArrayList<>();
        enabledButtons(dialog.findViewById(R.id.calendar_en), days);
        days.get(0).performClick();
        days.clear();
        enabledButtons(dialog.findViewById(R.id.calendar_en), days);
        days.get(days.size() - 1).performClick();
        Activity calendar = click(dialog, R.id.btn_confirm_in_dialog_calendar);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(calendar).getResultCode());
        Intent result = Shadows.shadowOf(calendar).getResultIntent();
        long start = result.getLongExtra("calendar_date_range_picker_start_date", 0), end = result.getLongExtra("calendar_date_range_picker_end_date", 0);
        assertTrue(start > 0 && start <= end);
    }
}
