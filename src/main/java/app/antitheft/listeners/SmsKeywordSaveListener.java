/*
 * Saves a new SMS keyword. It compares the new-keyword field with the confirmation field and shows
 * a short toast when they differ. When they match, it asks the dialog activity's settings view
 * model for a clone of all anti-theft settings. That work runs on a computation thread, and the
 * result goes to a KeywordResultObserver on the main thread, together with the dialog and both
 * activities.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;
import com.jalsafen.padvish.app.antitheft.KeywordResultObserver;

public final class SmsKeywordSaveListener implements View.OnClickListener {
    /**
     * This activity comes from the caller and is separate from keywordDialog.activity. Both are
     * passed to the observer, while the toast and the view model use the dialog's activity.
     */
    public final Activity activity;
    public final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword keywordDialog;

    public SmsKeywordSaveListener(APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword keywordDialog, Activity activity) {
        this.keywordDialog = keywordDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String newKeyword = keywordDialog.etNewKeyword.getText().toString();
        // The comparison is exact and case-sensitive: "Key" and "key" fail. Two empty fields are
        // equal and pass this check.
        if (!keywordDialog.etConfirmKeyword.getText().toString().equals(newKeyword)) {
            Toast.makeText(keywordDialog.activity.getApplicationContext(), R.string.txt_keywords_not_same_in_antitheft, Toast.LENGTH_SHORT).show();
        } else {
            // subscribeOn moves the settings work onto computation threads, and observeOn brings
            // the result back to the main thread so the observer can touch views.
            keywordDialog.activity.antiTheftSettingsViewModel.getCloneAllSettings().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new KeywordResultObserver(keywordDialog.activity, keywordDialog, activity));
        }
    }
}
