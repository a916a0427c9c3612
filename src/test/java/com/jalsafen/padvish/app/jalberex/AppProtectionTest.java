package com.jalsafen.padvish.app.jalberex;

import com.jalsafen.padvish.utilities.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.jalberex.adapter.APAdapterApplicationsList;
import com.jalsafen.padvish.app.scanner.afterinstall.APActivityAppScanAfterInstallScanning;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.jalsafen.padvish.stubs.server.StandInServer;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AppProtectionTest {
    static final String[] DANGEROUS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS, Manifest.permission.READ_CALENDAR,
            Manifest.permission.CALL_PHONE, Manifest.permission.BODY_SENSORS, Manifest.permission.READ_CALL_LOG};

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_DELETE_PACKAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.PACKAGE_USAGE_STATS);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : DANGEROUS) packages.addPermissionInfo(permission(name, PermissionInfo.PROTECTION_DANGEROUS));
        packages.addPermissionInfo(permission(Manifest.permission.INTERNET, PermissionInfo.PROTECTION_NORMAL));
        packages.installPackage(app("org.example.spy", "Spy", DANGEROUS));
        packages.installPackage(app("org.example.notes", "Notes", new String[]{Manifest.permission.INTERNET}));
    }

    static PermissionInfo permission(String name, int level) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.packageName = "android";
        info.protectionLevel = level;
        return info;
    }

    static PackageInfo app(String packageName, String label, String[] permissions) throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.versionName = "1.0";
        app.requestedPermissions = permissions;
        app.signatures = new Signature[]{new Signature("30820122")};
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        File apk = File.createTempFile(packageName, ".apk");
        Files.write(apk.toPath(), packageName.getBytes());
        app.applicationInfo.sourceDir = apk.getPath();
        return app;
    }

    static APActivityJalbeRex listed() throws Exception {
        APActivityJalbeRex activity = Robolectric.buildActivity(APActivityJalbeRex.class).setup().get();
        for (int i = 0; i < 200 && activity.isApplicationsListProducerInProgress; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 8000);
        return activity;
    }

    static String row(RecyclerView list, int position, int view) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void listsTheAppsByRiskAndARowOpensItsInfo() throws Exception {
        APActivityJalbeRex activity = listed();
        RecyclerView list = activity.recyclerView;
        // row 0 is the spacer, then the riskiest app first
        assertEquals("Spy", row(list, 1, R.id.tv_app_name_in_item_application_list));
        assertEquals(activity.getString(R.string.high_potential_risk), row(list, 1, R.id.tv_app_permission_risk_status_in_item_application_list));
        int notes = "Notes".equals(row(list, 2, R.id.tv_app_name_in_item_application_list)) ? 2 : 3;
        assertEquals(activity.getString(R.string.no_potential_risk), row(list, notes, R.id.tv_app_permission_risk_status_in_item_application_list));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_in_item_application_list).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(APActivityJalbeRexItemInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("org.example.spy", info.getStringExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY"));
        assertEquals(0, info.getByteExtra("com.jalsafen.padvish_APPS_PACKAGE_RISK_TYPE_KEY", (byte) 9));
    }

    @Test
    public void theNameSortPutsTheAppsInAlphabeticalOrder() throws Exception {
        APActivityJalbeRex activity = listed();
        activity.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        APAdapterApplicationsList adapter = (APAdapterApplicationsList) activity.recyclerView.getAdapter();
        for (int i = 2; i < adapter.itemList.size(); i++)
            assert adapter.itemList.get(i - 1).apkName.compareToIgnoreCase(adapter.itemList.get(i).apkName) <= 0;
    }

    @Test
    public void itemInfoShowsTheAppAndItsPermissionsAndTheGuardScanButtonOpensTheScan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APActivityJalbeRexItemInfo.class)
                .putExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY", "org.example.notes")
                .putExtra("com.jalsafen.padvish_APPS_PACKAGE_RISK_TYPE_KEY", (byte) 1);
        APActivityJalbeRexItemInfo activity = Robolectric.buildActivity(APActivityJalbeRexItemInfo.class, intent).setup().get();
        assertEquals("Notes", activity.tvAppName.getText().toString());
        assertEquals("org.example.notes", activity.tvPackageName.getText().toString());
        assertEquals(activity.getString(R.string.no_potential_risk), activity.tvRiskState.getText().toString());
        // Robolectric has no platform package, so the item info lists every permission as special
        assertEquals("1.android.permission.INTERNET\n", activity.tvPermissionSpecial.getText().toString());

        activity.scanAppFab.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(APActivityAppScanAfterInstallScanning.class.getName(), scan.getComponent().getClassName());
        assertNotNull(scan.getSerializableExtra("ENTITY_PROFILE_dATA"));
    }

    @Test
    public void itemInfoListsAPlatformPermissionWithExtraFlagsUnderItsBaseLevel() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(app("android", "Android", null));
        packages.getInternalMutablePackageInfo("android").permissions = new PermissionInfo[]{permission(Manifest.permission.PACKAGE_USAGE_STATS,
                PermissionInfo.PROTECTION_SIGNATURE | PermissionInfo.PROTECTION_FLAG_PRIVILEGED)};
        packages.installPackage(app("org.example.usage", "Usage", new String[]{Manifest.permission.PACKAGE_USAGE_STATS}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APActivityJalbeRexItemInfo.class)
                .putExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY", "org.example.usage");
        APActivityJalbeRexItemInfo activity = Robolectric.buildActivity(APActivityJalbeRexItemInfo.class, intent).setup().get();
        assertEquals("1.android.permission.PACKAGE_USAGE_STATS\n", activity.tvPermissionSignature.getText().toString());
    }

    @Test
    public void itemInfoDetailSegmentShowsTheDetailsInsteadOfThePermissions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APActivityJalbeRexItemInfo.class)
                .putExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY", "org.example.notes");
        APActivityJalbeRexItemInfo activity = Robolectric.buildActivity(APActivityJalbeRexItemInfo.class, intent).setup().get();
        assertTrue(activity.tvPermissionSpecial.isShown() && !activity.tvPackageName.isShown());
        activity.findViewById(R.id.detail_btn_of_segmentedButtonGroup_in_app_protection_item_info).performClick();
        assertTrue(activity.tvPackageName.isShown() && !activity.tvPermissionSpecial.isShown());
    }

    @Test
    public void cloudLookupAsksTheServerForTheApksHashAndShowsItsAnswer() throws Exception {
        File data = Files.createTempDirectory("cloud").toFile();
        String apk = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("org.example.spy", 0).sourceDir;
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(apk).toPath()))));
        Files.write(new File(data, "hashes.txt").toPath(), (md5 + " Android.Spy.Test 3\n").getBytes());
        StandInServer server = new StandInServer(data, 0, new File("stubs/server/localhost.crt"), new File("stubs/server/localhost.key")).start();
        try {
            Utilities.getEncryptedSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("server_base_url", server.baseUrl()).commit();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), APActivityJalbeRexItemInfo.class)
                    .putExtra("com.jalsafen.padvish_APPS_PACKAGE_NAME_KEY", "org.example.spy")
                    .putExtra("com.jalsafen.padvish_APPS_PACKAGE_RISK_TYPE_KEY", (byte) 0);
            Robolectric.buildActivity(APActivityJalbeRexItemInfo.class, intent).setup().get().fab3.performClick();
            for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(md5, server.requests.get(0).query.get("d"));
            String shown = ShadowToast.getTextOfLatestToast();
            assert shown.startsWith("Success 200") && shown.contains("Android.Spy.Test") : shown;
        } finally {
            server.stop();
        }
    }
}
