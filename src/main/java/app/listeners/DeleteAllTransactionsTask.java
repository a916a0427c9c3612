package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogAbout;

/**
 * The about dialog's "get pro version" link: opens the page where a licence is bought.
 */
public final class DeleteAllTransactionsTask implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public DeleteAllTransactionsTask(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(aboutDialog.aboutActivity.getResources().getString(R.string.buy_license_link)));
        aboutDialog.aboutActivity.startActivity(i);
    }
}
