/*
 * Closes the language activity when its close view is tapped, leaving the stored language
 * unchanged.
 */
package app.listeners;

import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogChangeLanguage;

public final class CloseLanguageDialogListener implements View.OnClickListener {
    /**
     * Dialog whose languageActivity field is finished on click.
     */
    public final APActivityDialogChangeLanguage.ChangeLanguage languageDialog;

    public CloseLanguageDialogListener(APActivityDialogChangeLanguage.ChangeLanguage languageDialog) {
        this.languageDialog = languageDialog;
    }

    @Override
    public final void onClick(View v) {
        languageDialog.languageActivity.finish();
    }
}
