package ui.main.dialog.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogAbout;

/**
 * Opens the terms of use page of the about dialog in a browser.
 */
public final class OpenTermOfUseListener implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public OpenTermOfUseListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(aboutDialog.aboutActivity.getResources().getString(R.string.padvish_term_of_use_address_link)));
        aboutDialog.aboutActivity.startActivity(i);
    }
}
