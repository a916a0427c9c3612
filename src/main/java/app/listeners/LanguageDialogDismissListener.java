/*
 * Finishes the language activity once its dialog is dismissed, so dismissing the dialog by any
 * means also closes the activity hosting it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.APActivityDialogChangeLanguage;

public final class LanguageDialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Source of the languageActivity to finish.
     */
    public final APActivityDialogChangeLanguage.ChangeLanguage languageDialog;

    public LanguageDialogDismissListener(APActivityDialogChangeLanguage.ChangeLanguage languageDialog) {
        this.languageDialog = languageDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        languageDialog.languageActivity.finish();
    }
}
