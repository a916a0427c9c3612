/*
 * Receives the stored anti-theft setting rows and checks the typed current keyword against them.
 * When exactly one row exists and its keyword matches, the row is given the new keyword, the view
 * model updates it, a toast confirms and the activity finishes. Null, empty or mismatched results
 * only show a toast. More than one row throws IllegalArgumentException.
 */
package com.jalsafen.padvish.app.antitheft;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.rxjava3.observers.DisposableMaybeObserver;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.entities.AntiTheftSettingEntity;

import java.util.List;

public class KeywordResultObserver extends DisposableMaybeObserver {

    private final APActivityDialogAntiTheftSMSKeyword antiTheftActivity;
    private final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword keyword;
    /**
     * Context used only for the success toast.
     */
    private final Activity activity;

    public KeywordResultObserver(APActivityDialogAntiTheftSMSKeyword activity, APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword dialog, Activity activityDialog) {
        this.antiTheftActivity = activity;
        this.keyword = dialog;
        this.activity = activityDialog;
    }

    @Override
    public void onSuccess(Object o) {
        // Unchecked cast from the raw Maybe value; any other type fails with ClassCastException.
        List<AntiTheftSettingEntity> numberEntities = (List<AntiTheftSettingEntity>) o;
        if (numberEntities == null ||
                (numberEntities.isEmpty())) {
            Toast.makeText(antiTheftActivity.getApplicationContext(), R.string.txt_current_keyword_not_same_with_saved_keyword_in_antitheft, Toast.LENGTH_SHORT).show();
        } else {
            if (numberEntities.size() == 1) {
                // Exact, case-sensitive comparison without trimming.
                if (keyword.etCurrentKeyword.getText().toString().equals(numberEntities.get(0).keyword)) {
                    // Changes the entity in place and then passes it to update.
                    numberEntities.get(0).keyword =keyword.etNewKeyword.getText().toString();
                    antiTheftActivity.antiTheftSettingsViewModel.update(numberEntities.get(0));
                    Toast.makeText(activity, R.string.txt_new_keyword_set_in_antitheft, Toast.LENGTH_SHORT).show();
                    // Finishing the activity reaches its onDestroy, which dismisses the keyword
                    // dialog.
                    antiTheftActivity.finish();
                } else
                    Toast.makeText(antiTheftActivity.getApplicationContext(), R.string.txt_current_keyword_not_same_with_saved_keyword_in_antitheft, Toast.LENGTH_SHORT).show();
            } else throw new IllegalArgumentException("There are More settings Configurations in anti_theft_setting_table");
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
