/*
 * Reacts to each new list of trusted contacts. It mirrors the full list into the activity's
 * totalContactsEntities and keeps only the entries whose trustedType matches the dialog's type. It
 * then reconciles the activity's expectedContactsEntities with that filtered list, appending or
 * removing items one at a time. Each step reports its position to trustedInfosAdapter and scrolls
 * the list. Matching relies on the entities' equals through contains and indexOf.
 */
package app.antitheft.listeners;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftTrustedInfos;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;

import java.util.ArrayList;
import java.util.List;

public final class TrustedContactsChangeObserver implements androidx.lifecycle.Observer {
    public final APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog;

    public TrustedContactsChangeObserver(APActivityDialogAntiTheftTrustedInfos.DialogAntiTheftTrustedInfos trustedInfosDialog) {
        this.trustedInfosDialog = trustedInfosDialog;
    }

    @Override
    public final void onChanged(Object trustedContacts) {
        // The cast is unchecked. A value that is not a List throws ClassCastException here, and a
        // null value throws at addAll.
        List<AntiTheftContactEntity> contacts = (List<AntiTheftContactEntity>) trustedContacts;
        // The total list is replaced on every change and holds contacts of every trusted type.
        trustedInfosDialog.activity.totalContactsEntities.clear();
        trustedInfosDialog.activity.totalContactsEntities.addAll(contacts);
        // Keep only the contacts of this dialog's trusted type
        ArrayList<AntiTheftContactEntity> matchingContacts = new ArrayList<>();
        int dialogType = trustedInfosDialog.dialogType;
        // A dialogType other than 0 or 1 leaves matchingContacts empty, so the removal branch then
        // drops every expected entry.
        if (dialogType == 0) {
            for (AntiTheftContactEntity entity : contacts) {
                if (entity.trustedType == 0) {
                    matchingContacts.add(entity);
                }
            }
        } else if (dialogType == 1) {
            for (AntiTheftContactEntity entity : contacts) {
                if (entity.trustedType == 1) {
                    matchingContacts.add(entity);
                }
            }
        }
        // The branch depends only on the sizes. Example: expected [A,B] and matching [A,B,C] takes
        // this branch and appends C at index 2. Expected [A,B,C] and matching [A,C] takes the else
        // branch.
        if (trustedInfosDialog.activity.expectedContactsEntities.size() < matchingContacts.size()) {
            for (AntiTheftContactEntity entity : matchingContacts) {
                if (!trustedInfosDialog.activity.expectedContactsEntities.contains(entity)) {
                    trustedInfosDialog.activity.expectedContactsEntities.add(entity);
                    APActivityDialogAntiTheftTrustedInfos trustedInfosActivity = trustedInfosDialog.activity;
                    // Each insertion is reported at the new last index right after it is added, so
                    // adapter positions stay in step when several arrive in one pass.
                    trustedInfosActivity.trustedInfosAdapter.notifyItemInserted(trustedInfosActivity.expectedContactsEntities.size() - 1);
                    trustedInfosDialog.rvTrustedInfos.scrollToPosition(trustedInfosDialog.activity.expectedContactsEntities.size() - 1);
                }
            }
        } else {
            // Removals are gathered first because removing from expectedContactsEntities while
            // iterating over it would throw ConcurrentModificationException.
            ArrayList<AntiTheftContactEntity> removedContacts = new ArrayList<>();
            for (AntiTheftContactEntity entity : trustedInfosDialog.activity.expectedContactsEntities) {
                if (!matchingContacts.contains(entity)) {
                    removedContacts.add(entity);
                }
            }
            for (AntiTheftContactEntity entity : removedContacts) {
                // The index is captured before removal so notifyItemRemoved gets the position the
                // item held. Removing B from [A,B,C] reports 1 and scrolls to 0; a first-row
                // removal scrolls to 0.
                int index = trustedInfosDialog.activity.expectedContactsEntities.indexOf(entity);
                trustedInfosDialog.activity.expectedContactsEntities.remove(entity);
                trustedInfosDialog.activity.trustedInfosAdapter.notifyItemRemoved(index);
                trustedInfosDialog.rvTrustedInfos.scrollToPosition(index == 0 ? 0 : index - 1);
            }
        }
        // refreshViews runs after either branch, even when nothing was added or removed.
        trustedInfosDialog.refreshViews();
    }
}
