/*
 * Adds a trusted contact from the dialog's text field after checking that it is not blank and not
 * already listed. Duplicates are found by comparing the field against each entity in the
 * activity's totalContactsEntities. The first match shows a message chosen by that entity's
 * trustedType. New entries are inserted through the contacts repository on PadvishRoomDatabase's
 * write executor, so the insert runs off the UI thread and finishes after this method returns. The
 * text field is cleared in every outcome.
 */
package app.antitheft.listeners;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.repositories.AntiTheftContactsRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiTheftContactsViewModel;

import app.db.tasks.AntiTheftContactInsertTask;
import com.jalsafen.padvish.utilities.UiHelper;

public final class DialogTrustedContactClickListener implements View.OnClickListener {

    public final APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog;

    public DialogTrustedContactClickListener(APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog) {
        this.trustedInfosDialog = trustedInfosDialog;
    }

    @Override
    public final void onClick(View v) {
        String trustedInfo = trustedInfosDialog.etEnterContent.getText().toString();
        // Blankness is judged on the trimmed text, so input of only spaces goes to the empty
        // branch.
        if (!trustedInfo.trim().isEmpty()){
            boolean isTextExist = false;
            // Every stored contact is checked whatever its type, so text matching any entry is
            // rejected regardless of the dialog type.
            for (AntiTheftContactEntity antiTheftContactEntity : trustedInfosDialog.activity.totalContactsEntities) {
                if (UiHelper.isTextEqual(trustedInfosDialog.etEnterContent, antiTheftContactEntity.trustedContact)) {
                    isTextExist = true;
                    // The message follows the stored entry's type (0 number, 1 email), not the
                    // dialog's. A match with any other type shows nothing but still blocks the
                    // insert.
                    if (antiTheftContactEntity.trustedType == 0) {
                        Toast.makeText(trustedInfosDialog.activity.getApplicationContext(), R.string.txt_number_is_exist_in_trusted_list_in_antitheft, Toast.LENGTH_SHORT).show();
                    } else if (antiTheftContactEntity.trustedType == 1) {
                        Toast.makeText(trustedInfosDialog.activity.getApplicationContext(), R.string.txt_email_is_exist_in_trusted_list_in_antitheft, Toast.LENGTH_SHORT).show();
                    }
                    // Stops at the first match; one message is enough.
                    break;
                }
            }

            if (!isTextExist) {
                // Type 0 text is stored exactly as typed, with no trimming or format check.
                if (trustedInfosDialog.dialogType == 0) {
                    AntiTheftContactsViewModel antiTheftTrustedNumbersViewModel = trustedInfosDialog.activity.antiTheftContactsViewModel;
                    AntiTheftContactEntity newContact = new AntiTheftContactEntity(trustedInfosDialog.etEnterContent.getText().toString(), trustedInfosDialog.dialogType);
                    AntiTheftContactsRepository antiTheftContactsRepository = antiTheftTrustedNumbersViewModel.antiTheftContactsRepository;
                    // The insert runs asynchronously; totalContactsEntities is not updated here.
                    PadvishRoomDatabase.databaseWriteExecutor.execute(new AntiTheftContactInsertTask(antiTheftContactsRepository, newContact));
                } else if (trustedInfosDialog.dialogType == 1) {
                    String email = trustedInfosDialog.etEnterContent.getText().toString().trim();
                    // Valid only when the trimmed text is non-empty and the whole string matches
                    // Patterns.EMAIL_ADDRESS.
                    boolean valid = !email.isEmpty() &&
                            (!TextUtils.isEmpty(email) &&
                                    android.util.Patterns.EMAIL_ADDRESS.matcher(email)
                                            .matches());
                    if (valid) {
                        AntiTheftContactsViewModel antiTheftTrustedNumbersViewModel = trustedInfosDialog.activity.antiTheftContactsViewModel;
                        AntiTheftContactEntity newContact = new AntiTheftContactEntity(email, trustedInfosDialog.dialogType);
                        AntiTheftContactsRepository antiTheftContactsRepository = antiTheftTrustedNumbersViewModel.antiTheftContactsRepository;
                        PadvishRoomDatabase.databaseWriteExecutor.execute(new AntiTheftContactInsertTask(antiTheftContactsRepository, newContact));
                    } else {
                        Toast.makeText(trustedInfosDialog.activity.getApplicationContext(), trustedInfosDialog.activity.getString(R.string.txt_et_invalid_email_address_in_layoutdialogantithefttrustedinfo), Toast.LENGTH_SHORT).show();
                    }
                }
                // Cleared even after an invalid email, so the user has to retype it.
                trustedInfosDialog.etEnterContent.getText().clear();
            } else {
                trustedInfosDialog.etEnterContent.getText().clear();
            }
        }else{
            // With empty input, type 0 gets the phone-number message and any other type gets the
            // email message.
            if (trustedInfosDialog.dialogType == 0) {
                Toast.makeText(trustedInfosDialog.activity, trustedInfosDialog.activity.getResources().getString(R.string.txt_et_empty_phone_number_in_layoutdialogantithefttrustedinfos), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(trustedInfosDialog.activity, trustedInfosDialog.activity.getResources().getString(R.string.txt_et_empty_report_email_in_layoutdialogantithefttrustedinfos), Toast.LENGTH_LONG).show();
            }
            trustedInfosDialog.etEnterContent.getText().clear();
        }
    }
}
