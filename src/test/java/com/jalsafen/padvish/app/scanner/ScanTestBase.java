package com.jalsafen.padvish.app.scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.MalwareEntity;
import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The device the scan tests run on: permissions granted, the shipped signature list loaded, the list fresh. */
public abstract class ScanTestBase {
    static final String MALWARE_A = "PADVISH-TEST-MALWARE\n";
    static final String MALWARE_B = "PADVISH-TEST-MALWARE-2\n";
    Application app;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        app = RuntimeEnvironment.getApplication();
        PadvishRoomDatabase.INSTANCE = null;
        // The view-model factory keeps the first test's Application in a static; a device has only one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_DELETE_PACKAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // A device always answers signatures for GET_SIGNATURES; Robolectric's own entry for this app has none.
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        self.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(self);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Utilities.getEncryptedSharedPreferences(app).edit().putLong(app.getString(R.string.last_bundle_update_time), System.currentTimeMillis()).commit();
        startEngine();
    }

    /** As the dashboard does on its first run: the shipped list goes into the app data folder and the engine loads it. */
    void startEngine() throws Exception {
        File dir = app.getFilesDir().getParentFile();
        try (InputStream in = app.getAssets().open("signatures.apbundle"); OutputStream out = new FileOutputStream(new File(dir, "apav_003.dat"))) {
            in.transferTo(out);
        }
        new APScaner().ApplicationStart(dir + "/");
    }

    File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Installs a package whose APK file holds the given bytes. */
    PackageInfo install(String packageName, String apkContent) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = write(new File(app.getCacheDir(), packageName + ".apk"), apkContent).getAbsolutePath();
        info.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable());
        return info;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    static android.view.View row(RecyclerView rv, int position) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Room refuses the main thread, as the app's own readers know. */
    static List<MalwareEntity> activeMalwares() {
        try {
            return PadvishRoomDatabase.databaseWriteExecutor.submit(() ->
                    PadvishRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getMalwaresDAO().watchAllActiveMalwares()).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
