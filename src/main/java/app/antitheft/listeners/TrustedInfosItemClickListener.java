/*
 * Looks up the contact at the tapped position in the activity's expectedContactsEntities and
 * queues its deletion on the database write executor, away from the click thread. The on-screen
 * list is not edited here.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;
import com.jalsafen.padvish.app.antitheft.adapter.AntiTheftUserTrustedInfosAdapter;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;

/**
 * Deletes the tapped trusted contact; the dialog's observer then refreshes the list.
 */
public final class TrustedInfosItemClickListener implements AntiTheftUserTrustedInfosAdapter.OnItemClickListener {
    public final APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog;

    public TrustedInfosItemClickListener(APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog) {
        this.trustedInfosDialog = trustedInfosDialog;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The entity is read before the task is queued, so later changes to the list cannot change
        // which contact is deleted. A position outside the list throws IndexOutOfBoundsException.
        AntiTheftContactEntity entity = trustedInfosDialog.activity.expectedContactsEntities.get(position);
        // The delete runs as a queued task, so onItemClick returns before the row is removed from
        // the database.
        PadvishRoomDatabase.databaseWriteExecutor.execute(() -> trustedInfosDialog.activity.antiTheftContactsViewModel.antiTheftContactsRepository.contactsDAO.delete(entity));
    }
}
