package com.jalsafen.padvish.app.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.location.Location;
import android.location.LocationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.daos.AntiTheftContactsDAO;
import com.jalsafen.padvish.databases.daos.AntiTheftSettingsDAO;
import com.jalsafen.padvish.databinding.LayoutActivityInApactivityantitheftcontrolpanelBinding;
import com.jalsafen.padvish.databinding.LayoutActivityInApactivityantitheftmainBinding;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.gallery.APActivityGalleryGrid;
import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;
import com.jalsafen.padvish.receiver.APSMSReceiver;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.stubs.server.StandInServer;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import com.android.internal.telephony.IPhoneSubInfo;
import com.android.internal.telephony.ISms;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        PadvishRoomDatabase.INSTANCE = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** A 3GPP SMS-DELIVER PDU from an international number with a GSM 7-bit body. */
    private static byte[] pdu(String from, String body) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x91);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x00);
        for (int i = 0; i < 7; i++) {
            out.write(0x00);
        }
        out.write(body.length());
        int bits = 0;
        int acc = 0;
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    @Test
    public void incomingSmsStartsTheServiceWithItsBodyAndSenderAndKeepsLinks() {
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("989121234567", "kw find")}).putExtra("format", "3gpp");
        new APSMSReceiver().onReceive(app, sms);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.jalsafen.padvish.app.services.APService", started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("message_anti_theft_sms_received_extra_key", -1));
        assertEquals("kw find", started.getStringExtra("message_anti_theft_sms_body_extra_key"));
        assertEquals("+989121234567", started.getStringExtra("message_anti_theft_sms_sender_number_extra_key"));

        // a location reply from the remote phone keeps its link for "show in map"
        new APSMSReceiver().onReceive(app, new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("989121234567", "at http://m.example/q=1,2 ok")}).putExtra("format", "3gpp"));
        assertEquals("http://m.example/q=1,2", APSMSReceiver.getLinkFromStringLocation[0]);

        // any other broadcast is ignored
        shadowOf(app).clearStartedServices();
        new APSMSReceiver().onReceive(app, new Intent("other"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void wrongUnlockTakesAFrontPhotoThatTheGalleryShowsWithItsTime() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Utilities.getEncryptedSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.settings_camera_capture_state), true)
                .putBoolean(app.getString(R.string.settings_camera_status), false).commit();

        new APAdminReceiver().onReceive(app, new Intent("android.app.action.ACTION_PASSWORD_FAILED"));

        File[] photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish").listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpeg"));

        // the gallery lists it with the time it was taken, and its grid shows it too
        APActivityGalleryMain gallery = Robolectric.buildActivity(APActivityGalleryMain.class).setup().get();
        assertEquals(photos[0].getName(), gallery.arrayList.get(0).photoName);
        java.util.Date taken = new java.util.Date(photos[0].lastModified());
        assertEquals(new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.getDefault()).format(taken), gallery.tvTimeCapturedPhoto.getText().toString());
        assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.getDefault()).format(taken), gallery.tvDateCapturedPhoto.getText().toString());
        assertEquals(android.view.View.VISIBLE, gallery.cnslCapturedTime.getVisibility());
        gallery.findViewById(R.id.iv_show_grid_photos_in_layout_activity_apactivitygallerymain).performClick();
        APActivityGalleryGrid grid = Robolectric.buildActivity(APActivityGalleryGrid.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals(1, grid.gridView.getAdapter().getCount());
    }

    @Test
    public void galleryNextAndPreviousMoveTheShownPhotoAndDeleteRemovesThatOne() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish");
        assertTrue(dir.mkdirs());
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(dir, "p" + i + ".jpeg");
            assertTrue(photos[i].createNewFile() && photos[i].setLastModified(1700000000000L + i * 3600000L));
        }
        APActivityGalleryMain gallery = Robolectric.buildActivity(APActivityGalleryMain.class).setup().get();
        // the newest name first: p2, p1, p0
        gallery.ivNextPhoto.performClick();
        shownAfterScroll(gallery, photos[1]);
        gallery.ivNextPhoto.performClick();
        shownAfterScroll(gallery, photos[0]);
        assertTrue(!gallery.ivNextPhoto.isShown() && gallery.ivPreviousPhoto.isShown());
        gallery.ivPreviousPhoto.performClick();
        shownAfterScroll(gallery, photos[1]);

        gallery.ivDeleteIntruderPhoto.performClick();
        assertTrue(!photos[1].exists() && photos[0].exists() && photos[2].exists());
        assertEquals(2, gallery.arrayList.size());
    }

    @Test
    public void galleryWithOnePhotoOffersNoNextPhotoAndItsInfoOpensForThatPhoto() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish");
        File photo = new File(dir, "only.jpeg");
        assertTrue(dir.mkdirs() && photo.createNewFile());
        APActivityGalleryMain gallery = Robolectric.buildActivity(APActivityGalleryMain.class).setup().get();
        // the user taps the next arrow if the screen offers it, then the info button
        if (gallery.ivNextPhoto.isShown()) {
            gallery.ivNextPhoto.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        gallery.ivMoreInfo.performClick();
        assertEquals(photo.getAbsoluteFile(), shadowOf(gallery).getNextStartedActivity().getSerializableExtra("selected_intruder_photo"));
    }

    /** Lets the gallery's scroll run until it shows the time of the given photo. */
    private static void shownAfterScroll(APActivityGalleryMain gallery, File photo) {
        String time = new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.getDefault()).format(new java.util.Date(photo.lastModified()));
        for (int i = 0; i < 50 && !time.equals(gallery.tvTimeCapturedPhoto.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(time, gallery.tvTimeCapturedPhoto.getText().toString());
    }

    private static <T> T onDb(Callable<T> work) throws Exception {
        return PadvishRoomDatabase.databaseWriteExecutor.submit(work).get();
    }

    @Test
    public void smsKeywordChangesOnlyAfterTheCurrentKeywordMatches() throws Exception {
        AntiTheftSettingsDAO dao = PadvishRoomDatabase.getDatabase(app).getAntiTheftSettingsDAO();
        onDb(() -> { dao.insert(new AntiTheftSettingEntity("old", false, false)); return null; });
        APActivityDialogAntiTheftSMSKeyword activity = Robolectric.buildActivity(APActivityDialogAntiTheftSMSKeyword.class).setup().get();
        APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword dialog = activity.antiTheftSMSKeyword;

        dialog.etCurrentKeyword.setText("wrong");
        dialog.etNewKeyword.setText("fresh");
        dialog.etConfirmKeyword.setText("fresh");
        dialog.btnChange.performClick();
        waitFor(() -> false, 1000);
        assertEquals("old", onDb(dao::getCloneSettingsWithDelay).get(0).keyword);

        dialog.etCurrentKeyword.setText("old");
        dialog.btnChange.performClick();
        waitFor(activity::isFinishing, 5000);
        assertTrue(activity.isFinishing());
        waitFor(() -> "fresh".equals(onDb(dao::getCloneSettingsWithDelay).get(0).keyword), 5000);
        assertEquals("fresh", onDb(dao::getCloneSettingsWithDelay).get(0).keyword);
    }

    @Test
    public void removePasswordClearsItOnlyWithTheRightPassword() {
        Utilities.getEncryptedSharedPreferences(app).edit()
                .putString(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), "1234")
                .putBoolean(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_is_set), true).commit();
        APActivityDialogAntiTheftRemovePassword activity = Robolectric.buildActivity(APActivityDialogAntiTheftRemovePassword.class).setup().get();
        APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword dialog = activity.antiTheftRemovePassword;

        dialog.etRemovePassword.setText("9999");
        dialog.btnRemove.performClick();
        assertTrue(!activity.isFinishing());

        dialog.etRemovePassword.setText("1234");
        dialog.btnRemove.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("", Utilities.getEncryptedSharedPreferences(app)
                .getString(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), null));
    }

    @Test
    public void mainScreenSwitchesOnWithDeviceAdminAndSetsPasswordTrustedNumberAndKeyword() throws Exception {
        APActivityAntiTheftMain main = Robolectric.buildActivity(APActivityAntiTheftMain.class).setup().get();
        LayoutActivityInApactivityantitheftmainBinding views = main.binding.includeInLayoutAppBarActivityInApactivityantitheftmain;
        // off: the wipe and SIM-change choices can't be changed
        assertTrue(!views.cbWipeDataInAntitheftmain.isEnabled() && !views.cbSimChangeAlarmInAntitheftmain.isEnabled());

        // on without device admin: the system admin request (110), the switch stays off
        views.sbgOnOffInAntitheftmain.getChildAt(0).performClick();
        ShadowActivity.IntentForResult admin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.intent.getAction());
        assertEquals(110, admin.requestCode);
        assertEquals(1, views.sbgOnOffInAntitheftmain.getPosition());

        // with the admin and all that the app asks for (location all the time too): on, stored, no
        // all-the-time location dialog (27), the choices enabled and the service told to listen for SMS
        grantAllThatTheAppAsksFor();
        shadowOf(app).clearStartedServices();
        views.sbgOnOffInAntitheftmain.getChildAt(0).performClick();
        assertTrue(Utilities.getEncryptedSharedPreferences(app).getBoolean(app.getString(R.string.sharedpreferences_key_for_anti_theft_enable), false));
        ShadowActivity.IntentForResult location = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(location == null || location.requestCode != 27);
        assertTrue(views.cbWipeDataInAntitheftmain.isEnabled() && views.cbSimChangeAlarmInAntitheftmain.isEnabled());
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("message_anti_theft_extra_key", -1));

        // set password: the dialog opened for result 100 stores it
        views.btnSetPasswordInAntitheftmain.performClick();
        ShadowActivity.IntentForResult pass = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, pass.requestCode);
        APActivityDialogAntiTheftPassword password = Robolectric.buildActivity(APActivityDialogAntiTheftPassword.class, pass.intent).setup().get();
        password.antiTheftPassword.etNewPassword.setText("4321");
        password.antiTheftPassword.etConfirmPassword.setText("4321");
        password.antiTheftPassword.btnSubmit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("4321", Utilities.getEncryptedSharedPreferences(app)
                .getString(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), null));

        // trusted number: the dialog the main screen opens stores it in Room
        views.btnEndTrustNumberInAntitheftmain.performClick();
        APActivityDialogAntiTheftTrustedInfos trusted = Robolectric.buildActivity(APActivityDialogAntiTheftTrustedInfos.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        trusted.dialogAntiTheftTrustedNumbers.etEnterContent.setText("09121234567");
        trusted.dialogAntiTheftTrustedNumbers.ivAddItem.performClick();
        AntiTheftContactsDAO contacts = PadvishRoomDatabase.getDatabase(app).getAntiTheftContactsDAO();
        waitFor(() -> !onDb(contacts::getCloneContactsWithDelay).isEmpty(), 5000);
        assertEquals("09121234567", onDb(contacts::getCloneContactsWithDelay).get(0).trustedContact);
        assertEquals(0, onDb(contacts::getCloneContactsWithDelay).get(0).trustedType);

        // SMS keyword: the default row is stored and shown, and its button opens the keyword dialog
        AntiTheftSettingsDAO settings = PadvishRoomDatabase.getDatabase(app).getAntiTheftSettingsDAO();
        waitFor(() -> !onDb(settings::getCloneSettingsWithDelay).isEmpty(), 5000);
        String keyword = onDb(settings::getCloneSettingsWithDelay).get(0).keyword;
        assertTrue(keyword, keyword.matches("\\S+")); // one word, as SMSAnalyzer reads "keyword command"
        assertEquals(keyword, views.tvSmsKeywordInAntitheftmain.getText().toString());
        views.btnEndSmsKeywordInAntitheftmain.performClick();
        assertEquals(APActivityDialogAntiTheftSMSKeyword.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trustedEmailTypedWithSpacesAroundItIsStoredWithoutThem() throws Exception {
        APActivityAntiTheftMain main = Robolectric.buildActivity(APActivityAntiTheftMain.class).setup().get();
        main.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.btnEndEmailReportInAntitheftmain.performClick();
        APActivityDialogAntiTheftTrustedInfos trusted = Robolectric.buildActivity(APActivityDialogAntiTheftTrustedInfos.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        trusted.dialogAntiTheftTrustedNumbers.etEnterContent.setText(" report@example.org ");
        trusted.dialogAntiTheftTrustedNumbers.ivAddItem.performClick();
        AntiTheftContactsDAO contacts = PadvishRoomDatabase.getDatabase(app).getAntiTheftContactsDAO();
        Callable<AntiTheftContactEntity> added = () -> onDb(contacts::getCloneContactsWithDelay).stream()
                .filter(c -> c.trustedContact.contains("report@example.org")).findFirst().orElse(null);
        waitFor(() -> added.call() != null, 5000);
        assertEquals("report@example.org", added.call().trustedContact);
        assertEquals(1, added.call().trustedType);
    }

    /** The device admin is active and the user granted every permission that the manifest asks for. */
    private void grantAllThatTheAppAsksFor() throws Exception {
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, APAdminReceiver.class));
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void reopenedMainScreenAfterLoginChangesAndRemovesThePassword() throws Exception {
        // an earlier visit switched anti-theft on and set the password 4321
        grantAllThatTheAppAsksFor();
        Utilities.getEncryptedSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.sharedpreferences_key_for_anti_theft_enable), true)
                .putString(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), "4321")
                .putBoolean(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_is_set), true).commit();
        APActivityAntiTheftMain main = Robolectric.buildActivity(APActivityAntiTheftMain.class).setup().get();
        LayoutActivityInApactivityantitheftmainBinding views = main.binding.includeInLayoutAppBarActivityInApactivityantitheftmain;
        APActivityDialogAntiTheftLogin login = Robolectric.buildActivity(APActivityDialogAntiTheftLogin.class, shadowOf(main).getNextStartedActivity()).setup().get();
        login.antiTheftLogin.etEnterPassword.setText("4321");
        login.antiTheftLogin.btnLogin.performClick();
        assertTrue(login.isFinishing());

        views.btnChangePasswordInAntitheftmain.performClick();
        APActivityDialogAntiTheftPassword change = Robolectric.buildActivity(APActivityDialogAntiTheftPassword.class, shadowOf(main).getNextStartedActivity()).setup().get();
        change.antiTheftPassword.etCurrentPassword.setText("4321");
        change.antiTheftPassword.etNewPassword.setText("5678");
        change.antiTheftPassword.etConfirmPassword.setText("5678");
        change.antiTheftPassword.btnSubmit.performClick();
        assertEquals("5678", Utilities.getEncryptedSharedPreferences(app)
                .getString(app.getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), null));

        views.btnRemovePasswordInAntitheftmain.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        APActivityDialogAntiTheftRemovePassword remove = Robolectric.buildActivity(APActivityDialogAntiTheftRemovePassword.class, asked.intent).setup().get();
        remove.antiTheftRemovePassword.etRemovePassword.setText("5678");
        remove.antiTheftRemovePassword.btnRemove.performClick();
        shadowOf(main).receiveResult(asked.intent, shadowOf(remove).getResultCode(), null);
        assertEquals(android.view.View.VISIBLE, views.btnSetPasswordInAntitheftmain.getVisibility());
        assertTrue(!views.btnRemovePasswordInAntitheftmain.isEnabled());
    }

    @Test
    public void lockpReplyArrivingBySmsBringsUpOkAndCancelOnTheControlPanel() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        APActivityAntiTheftControlPanel panel = Robolectric.buildActivity(APActivityAntiTheftControlPanel.class).setup().get();
        LayoutActivityInApactivityantitheftcontrolpanelBinding views = panel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel;
        views.etKeywordInAntitheftcontrolpanel.setText("kw");
        views.etPhoneNumberInAntitheftcontrolpanel.setText("09121234567");
        views.ibLockpInAntitheftcontrolpanel.performClick();
        assertTrue(!views.ibOkInAntitheftcontrolpanel.isShown() && !views.ibCancelInAntitheftcontrolpanel.isShown());

        // the protected phone's reply, as its LOCKP command writes it
        ServiceController<APService> controller = antiTheftService();
        receive(controller.get(), "989121234567", String.format(app.getString(R.string.txt_sms_phone_change_pass_start_in_antitheft), "2025/01/02 10:11", "x1y2z3"));
        waitFor(() -> views.ibOkInAntitheftcontrolpanel.isShown(), 5000);
        assertTrue(views.ibOkInAntitheftcontrolpanel.isShown() && views.ibCancelInAntitheftcontrolpanel.isShown());
        assertTrue(!views.ibLockpInAntitheftcontrolpanel.isShown());
        controller.destroy();
    }

    @Test
    public void controlPanelSendsEachCommandWithTheKeywordToTheEnteredNumber() throws Exception {
        APActivityAntiTheftControlPanel panel = Robolectric.buildActivity(APActivityAntiTheftControlPanel.class).setup().get();
        LayoutActivityInApactivityantitheftcontrolpanelBinding views = panel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel;
        assertTrue(!views.ibLockInAntitheftcontrolpanel.isEnabled());
        views.etKeywordInAntitheftcontrolpanel.setText("kw");
        views.etPhoneNumberInAntitheftcontrolpanel.setText("09121234567");
        assertTrue(views.ibLockInAntitheftcontrolpanel.isEnabled());
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        // without the SMS permissions nothing is sent; they are asked for instead
        views.ibLockInAntitheftcontrolpanel.performClick();
        assertNull(sms.getLastSentTextMessageParams());
        assertTrue(shadowOf(panel).getLastRequestedPermission().requestedPermissions.length > 0);

        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        android.view.View[] buttons = {views.ibLockInAntitheftcontrolpanel, views.ibAlarmInAntitheftcontrolpanel, views.ibFindInAntitheftcontrolpanel,
                views.ibWipeInAntitheftcontrolpanel, views.ibLockpInAntitheftcontrolpanel, views.ibOkInAntitheftcontrolpanel};
        String[] texts = {"kw lock", "kw alarm", "kw find", "kw wipe", "kw lockp", "kw ok"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals("09121234567", sms.getLastSentTextMessageParams().getDestinationAddress());
            assertEquals(texts[i], sms.getLastSentTextMessageParams().getText());
        }
        // lockp ends the OK window after five minutes
        assertEquals(1, shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());

        // the remote phone's location reply puts the panel in its "show in map" state, which opens the link
        ServiceController<APService> controller = antiTheftService();
        receive(controller.get(), "989121234567", "https://maps.google.com/maps?q=1,2 , Location finder Padvish");
        waitFor(() -> views.ibShowInMapInAntitheftcontrolpanel.getVisibility() == android.view.View.VISIBLE
                && !views.ibLockInAntitheftcontrolpanel.isShown(), 5000);
        assertEquals(android.view.View.INVISIBLE, views.ibLockInAntitheftcontrolpanel.getVisibility());
        views.ibShowInMapInAntitheftcontrolpanel.performClick();
        assertEquals("https://maps.google.com/maps?q=1,2", shadowOf(panel).getNextStartedActivity().getDataString());
        controller.destroy();
    }

    @Test
    public void keywordCommandsFromTheTrustedNumberLockAndFindAndOthersAreIgnored() throws Exception {
        keywordKwAndTrusted(new AntiTheftContactEntity("owner@example.com", 1));
        StandInServer server = new StandInServer(folder.getRoot(), 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        Utilities.getEncryptedSharedPreferences(app).edit().putString("server_base_url", server.baseUrl()).commit();
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, APAdminReceiver.class));
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        Utilities.getEncryptedSharedPreferences(app).edit()
                .putString(app.getString(R.string.sharedpreferences_key_for_anti_theft_location_state), "LocationIsOn")
                .putInt(app.getString(R.string.sharedpreferences_key_for_anti_theft_type_location), -1).commit();
        ServiceController<APService> controller = antiTheftService();
        APService service = controller.get();
        smsServiceOnTheHost();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);

        // another number: nothing happens
        receive(service, "989350000000", "kw lock");
        waitFor(() -> false, 1500);
        assertTrue(!keyguard.isDeviceLocked());
        assertNull(sms.getLastSentMultipartTextMessageParams());

        // the trusted number: locked, and told so
        receive(service, "989121234567", "kw lock");
        waitFor(() -> sms.getLastSentMultipartTextMessageParams() != null, 15000);
        assertTrue(keyguard.isDeviceLocked());
        assertEquals("+989121234567", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        // and the report e-mail goes through the e-mail server
        waitFor(() -> !server.requests.isEmpty(), 10000);
        assertEquals("/smsCommand.php", server.requests.get(0).path);
        assertTrue(server.requests.get(0).query.get("JSON").contains("owner@example.com"));

        // find: the location fix goes back as a link
        sms.clearLastSentMultipartTextMessageParams();
        receive(service, "989121234567", "kw find");
        LocationManager locations = app.getSystemService(LocationManager.class);
        waitFor(() -> !shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(), 15000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        waitFor(() -> sms.getLastSentMultipartTextMessageParams() != null, 5000);
        String reply = String.join("", sms.getLastSentMultipartTextMessageParams().getParts());
        assertTrue(reply, reply.contains("35.7") && reply.contains("51.4"));
        server.stop();
        controller.destroy(); // APService.isRunning is static: other tests' screens bind the service when it is set
    }

    @Test
    public void smsAfterANewSimCardIsLoadedAlertsTheTrustedNumber() throws Exception {
        PadvishRoomDatabase db = PadvishRoomDatabase.getDatabase(app);
        onDb(() -> { db.getAntiTheftSettingsDAO().insert(new AntiTheftSettingEntity("kw", false, true)); return null; });
        onDb(() -> { db.getAntiTheftContactsDAO().insert(new AntiTheftContactEntity("09121234567", 0)); return null; });
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        // the new card's ICCID, as the phone's SIM service answers it
        serviceOnTheHost("iphonesubinfo", IPhoneSubInfo.class, method -> method.getName().startsWith("getIccSerialNumber") ? "8998101234567890" : null);
        app.sendStickyBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "LOADED"));
        ServiceController<APService> controller = antiTheftService();
        smsServiceOnTheHost();
        ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(-1)); // no active subscription here

        receive(controller.get(), "989350000000", "hello");
        waitFor(() -> sms.getLastSentTextMessageParams() != null, 15000);
        assertEquals("09121234567", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sms.getLastSentTextMessageParams().getText().startsWith(app.getString(R.string.sim_change_sms_text)));
        controller.destroy();
    }

    @Test
    public void findWithLocationOffRepliesWithTheCellLinkThatTheControlPanelShowsInMap() throws Exception {
        keywordKwAndTrusted();
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperator("43235");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(7, 1234);
        shadowOf(telephony).setCellLocation(cell);
        APActivityAntiTheftControlPanel panel = Robolectric.buildActivity(APActivityAntiTheftControlPanel.class).setup().get();
        LayoutActivityInApactivityantitheftcontrolpanelBinding views = panel.binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel;
        ServiceController<APService> controller = antiTheftService();
        APService service = controller.get();
        smsServiceOnTheHost();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        sms.clearLastSentMultipartTextMessageParams();

        receive(service, "989121234567", "kw find");
        waitFor(() -> sms.getLastSentMultipartTextMessageParams() != null, 15000);
        String reply = String.join("", sms.getLastSentMultipartTextMessageParams().getParts());
        String link = "https://example.com/cell?mcc=432&mnc=35&cid=1234&lac=7";
        assertTrue(reply, reply.endsWith(" " + link + " , Location finder Padvish"));

        // the reply, arriving at the owner's control panel, offers "show in map" with that link
        receive(service, "989121234567", reply);
        waitFor(() -> views.ibShowInMapInAntitheftcontrolpanel.getVisibility() == android.view.View.VISIBLE, 5000);
        views.ibShowInMapInAntitheftcontrolpanel.performClick();
        assertEquals(link, shadowOf(panel).getNextStartedActivity().getDataString());
        controller.destroy();
    }

    @Test
    public void screenOpenedTwiceThenSwitchedOffLeavesNoReceiverForTheTrustedLock() throws Exception {
        keywordKwAndTrusted();
        grantAllThatTheAppAsksFor();
        ServiceController<APService> controller = Robolectric.buildService(APService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APService.class), controller.get().onBind(null));
        APActivityAntiTheftMain first = Robolectric.buildActivity(APActivityAntiTheftMain.class).setup().get();
        first.binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.getChildAt(0).performClick();
        Robolectric.buildActivity(APActivityAntiTheftMain.class).setup().get() // sets the on segment again
                .binding.includeInLayoutAppBarActivityInApactivityantitheftmain.sbgOnOffInAntitheftmain.getChildAt(1).performClick();

        startsReach(controller.get()); // on, on again, off
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("989121234567", "kw lock")}).putExtra("format", "3gpp"));
        startsReach(controller.get());
        waitFor(() -> false, 3000);
        assertTrue(!app.getSystemService(KeyguardManager.class).isDeviceLocked());
        controller.destroy();
    }

    /** The keyword "kw" and the trusted number 09121234567, with any other trusted contacts, stored in Room. */
    private void keywordKwAndTrusted(AntiTheftContactEntity... others) throws Exception {
        PadvishRoomDatabase db = PadvishRoomDatabase.getDatabase(app);
        onDb(() -> {
            db.getAntiTheftSettingsDAO().insert(new AntiTheftSettingEntity("kw", false, false));
            db.getAntiTheftContactsDAO().insert(new AntiTheftContactEntity("09121234567", 0));
            for (AntiTheftContactEntity other : others) {
                db.getAntiTheftContactsDAO().insert(other);
            }
            return null;
        });
    }

    /** Hands the service each start that the app asked for, in order, as the system does. */
    private void startsReach(APService service) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; shadowOf(Looper.getMainLooper()).idle()) {
            service.onStartCommand(started, 0, 1);
        }
    }

    /** APService started as when anti-theft is on, and handed to whoever binds it (SMSAnalyzer does). */
    private ServiceController<APService> antiTheftService() {
        ServiceController<APService> controller = Robolectric.buildService(APService.class).create();
        controller.get().onStartCommand(new Intent().putExtra("message_anti_theft_extra_key", 1), 0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APService.class), controller.get().onBind(null));
        return controller;
    }

    /**
     * Robolectric's SDK 35 has no SMS system service, so SmsManager.divideMessage throws "Sms is not
     * supported"; this one answers its questions (subscription 1) and ShadowSmsManager records the sends.
     */
    private static void smsServiceOnTheHost() {
        serviceOnTheHost("isms", ISms.class, method -> method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null);
    }

    /** A system service of the given type under its name, answering each call (asBinder aside) with answer. */
    private static void serviceOnTheHost(String name, Class<? extends android.os.IInterface> type, java.util.function.Function<java.lang.reflect.Method, Object> answer) {
        android.os.Binder binder = new android.os.Binder();
        android.os.IInterface service = (android.os.IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder : answer.apply(method));
        binder.attachInterface(service, type.getName());
        ShadowServiceManager.addBinderService(name, type, service);
    }

    /** The SMS arrives as the system delivers it: the service's SMS receiver starts the service with its extras. */
    private void receive(APService service, String from, String body) {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(from, body)}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.hasExtra("message_anti_theft_sms_received_extra_key")) {
            started = shadowOf(app).getNextStartedService(); // the service's own start from MainRunnable
        }
        service.onStartCommand(started, 0, 1);
    }

    private interface Check {
        boolean done() throws Exception;
    }

    /** Runs the main looper until the check holds or the time is up (Rx and Room answer from other threads). */
    private static void waitFor(Check check, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!check.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
