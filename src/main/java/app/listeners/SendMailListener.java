/*
 * Opens an email app addressed to the mail address stored in the string resources.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogAbout;

import com.jalsafen.padvish.utilities.UiHelper;

public final class SendMailListener implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public SendMailListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View v) {
        // Prefixes the address with mailto:, and ACTION_SENDTO with a mailto URI restricts
        // handlers to apps that compose mail, with the recipient filled in from the URI.
        Intent SendMail = new Intent(Intent.ACTION_SENDTO, Uri.parse(UiHelper.newBuilder("mailto:").append(aboutDialog.aboutActivity.getResources().getString(R.string.padvish_mail_address_link)).toString()));
        aboutDialog.aboutActivity.startActivity(SendMail);
    }
}
