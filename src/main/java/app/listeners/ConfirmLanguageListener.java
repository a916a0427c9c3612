/*
 * Applies the language picked in the language dialog: stores a language code and item index in
 * encrypted preferences, reads the code back, sets the app locale from it, and restarts the app at
 * the main activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogChangeLanguage;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.utilities.Utilities;

public final class ConfirmLanguageListener implements View.OnClickListener {
    public final APActivityDialogChangeLanguage.ChangeLanguage languageDialog;

    public ConfirmLanguageListener(APActivityDialogChangeLanguage.ChangeLanguage languageDialog) {
        this.languageDialog = languageDialog;
    }

    @Override
    public final void onClick(View v) {
        // getCheckedRadioButtonId returns -1 when nothing is checked; neither branch then matches,
        // nothing is written, and the previously stored language is reapplied.
        int checked = languageDialog.radioGroupLanguage.getCheckedRadioButtonId();
        // English stores the code "en" with item index 0; Farsi stores "fa" with index 1.
        if (languageDialog.radioButtonEnglish.getId() == checked) {
            Utilities.getEncryptedSharedPreferences(languageDialog.languageActivity).edit()
                    .putString(languageDialog.languageActivity.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en").apply();
            Utilities.getEncryptedSharedPreferences(languageDialog.languageActivity).edit()
                    .putInt(languageDialog.languageActivity.getResources().getString(R.string.sharedpreferences_for_settings_language_show_item), 0).apply();
        } else if (languageDialog.radioButtonFarsi.getId() == checked) {
            Utilities.getEncryptedSharedPreferences(languageDialog.languageActivity).edit()
                    .putString(languageDialog.languageActivity.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "fa").apply();
            Utilities.getEncryptedSharedPreferences(languageDialog.languageActivity).edit()
                    .putInt(languageDialog.languageActivity.getResources().getString(R.string.sharedpreferences_for_settings_language_show_item), 1).apply();
        }
        // Reads back with "en" as the default, so when no language was ever stored the app falls
        // back to English.
        languageDialog.LangValue = Utilities.getEncryptedSharedPreferences(languageDialog.languageActivity).getString(languageDialog.languageActivity.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");
        if (languageDialog.LangValue != null) {
            Utilities.setAppLocale(languageDialog.LangValue, languageDialog.languageActivity);
        }
        // finishAffinity closes this activity and the ones below it in the task; the main activity
        // is then started fresh.
        languageDialog.languageActivity.finishAffinity();
        languageDialog.languageActivity.startActivity(new Intent(languageDialog.languageActivity, APActivityMain.class));
    }
}
