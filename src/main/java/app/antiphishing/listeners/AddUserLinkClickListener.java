/*
 * Adds the URL typed into the owner's text field to this screen's user link list, after checking
 * that it is non-blank, matches Patterns.WEB_URL and is not already stored under either link type.
 * A new link is inserted on PadvishRoomDatabase's write executor, logged, and sets the
 * accessibility service's forceCalculate flag. Duplicates and invalid input produce a long toast
 * instead. Every path ends with the field cleared.
 */
package app.antiphishing.listeners;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.databases.PadvishRoomDatabase;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;

import java.util.Iterator;

import app.db.tasks.AntiPhishingUserLinkInsertTask;

public final class AddUserLinkClickListener implements View.OnClickListener {
    public final APActivityAntiPhishingUserLinks owner;

    @Override
    public final void onClick(View view) {
        String link = owner.etUserLink.getText().toString();
        // Blank input shows a long toast, then falls through to clearing the field.
        if (link.trim().isEmpty()) {
            Toast.makeText(owner, owner.getResources().getString(R.string.txt_empty_et_in_anti_phishing_link), Toast.LENGTH_LONG).show();
        } else {
            if (Patterns.WEB_URL.matcher(link).matches()) {
                // The duplicate check walks totalUserLinkEntities, which holds links of both
                // types, and compares domainName to the raw text with String.equals, so "a.com"
                // and "A.com" count as different.
                Iterator<AntiPhishingUserLinkEntity> iterator = owner.totalUserLinkEntities.iterator();
                AntiPhishingUserLinkEntity entity;
                // The loop stops at the first equal domainName; if the iterator runs out first,
                // the link is new and the insert branch runs.
                do {
                    if (!iterator.hasNext()) {
                        // Link is not stored yet: insert it in the background
                        AntiPhishingUserLinksViewModel userLinksViewModel = owner.userLinksViewModel;
                        AntiPhishingUserLinkEntity newEntity = new AntiPhishingUserLinkEntity(owner.activityType,
                                owner.etUserLink.getText().toString());
                        AntiPhishingUserLinksRepository userLinksRepository = userLinksViewModel.userLinksRepository;
                        PadvishRoomDatabase.databaseWriteExecutor.execute(new AntiPhishingUserLinkInsertTask(userLinksRepository,
                                newEntity));
                        // Log code 0 is written when activityType is true and 1 when it is false.
                        if (owner.activityType) {
                            owner.writeActivityLog(0);
                        } else {
                            owner.writeActivityLog(1);
                        }
                        // Set right after the insert is queued, so the background write may still
                        // be pending when the flag is already true.
                        APServiceAccessibilityAntiPhishing.forceCalculate = true;
                        owner.etUserLink.getText().clear();
                        return;
                    }
                    entity = iterator.next();
                } while (!entity.domainName.equals(link));
                // An existing match reports which list already holds it: a true linkType picks the
                // trusted-list message, a false one the black-list message, and nothing is
                // inserted.
                if (entity.linkType) {
                    Toast.makeText(owner,
                            owner.getResources()
                            .getString(R.string.txt_explain_link_exist_in_trusted_list_in_apactivityantiphishinguserlinks),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(owner,
                            owner.getResources()
                            .getString(R.string.txt_explain_link_exist_in_black_list_in_apactivityantiphishinguserlinks),
                            Toast.LENGTH_LONG).show();
                }
                owner.etUserLink.getText().clear();
                return;
            }
            // Reached only when the link failed the WEB_URL match, because the matching branch
            // always returns.
            if (!Patterns.WEB_URL.matcher(link).matches()) {
                Toast.makeText(owner, owner.getResources().getString(R.string.txt_valid_et_in_anti_phishing_link), Toast.LENGTH_LONG).show();
            }
        }
        owner.etUserLink.getText().clear();
    }

    public AddUserLinkClickListener(APActivityAntiPhishingUserLinks owner) {
        this.owner = owner;
    }
}
