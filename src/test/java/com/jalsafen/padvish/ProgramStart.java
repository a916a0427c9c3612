package com.jalsafen.padvish;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.padvish.stubs.AndroidKeyStoreProvider;
import com.jalsafen.padvish.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertFalse;

/**
 * Starts the program as Android does: resolves the launcher activity from the manifest, starts it, follows the
 * screens it opens at once, prints the texts the screen shows and writes a screenshot (target/screen.png, or
 * -Dscreenshot=path). -DpastIntro=true starts it as for a user who has been through the intro.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void startsTheLauncherAndShowsItsScreen() throws Exception {
        AndroidKeyStoreProvider.install();
        Utilities.encryptedSharedPreferences = null;
        if (Boolean.getBoolean("pastIntro")) { // a user who has been through the intro and granted what it asked
            Application app = RuntimeEnvironment.getApplication();
            Utilities.getEncryptedSharedPreferences(app).edit().putBoolean(app.getString(R.string.sharedpreference_key_for_show_introduction_wizard), false).commit();
            Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            ShadowSettings.setCanDrawOverlays(true);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Activity activity = start(found.get(0).activityInfo.name, launcher);
        for (int hops = 0; hops < 5; hops++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("opened " + next.getComponent().getClassName());
            activity = start(next.getComponent().getClassName(), next);
        }
        System.out.println("screen of " + activity.getClass().getName() + ":");
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        if (top != null) collect(top, texts);
        System.out.print(texts);
        int width = activity.getResources().getDisplayMetrics().widthPixels, height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (top != null) {
            canvas.drawColor(0x66000000);
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(activity.isFinishing());
    }

    /** As Android does: an activity that finishes in onCreate is not started or resumed. */
    private static Activity start(String name, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
        if (!controller.get().isFinishing())
            controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
