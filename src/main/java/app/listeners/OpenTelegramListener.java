/*
 * Opens the Telegram link from the string resources, preferring the Telegram app when it is
 * installed and otherwise leaving the choice to any app that can view the link.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogAbout;

public final class OpenTelegramListener implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public OpenTelegramListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(aboutDialog.aboutActivity.getResources().getString(R.string.padvish_telegram_address_link)));
        // Open the link in the Telegram app when it is installed
        Context context = aboutDialog.context;
        PackageManager packageManager = context.getPackageManager();
        boolean installed = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which clears
            // the installed flag.
            packageManager.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            // setPackage limits the intent to that app; without it, a browser or other viewer can
            // handle the same link.
            i.setPackage("org.telegram.messenger");
        }
        aboutDialog.aboutActivity.startActivity(i);
    }
}
