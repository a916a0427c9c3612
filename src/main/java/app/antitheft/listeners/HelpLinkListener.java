/*
 * Opens a link taken from APSMSReceiver.getLinkFromStringLocation by starting a browsable
 * ACTION_VIEW intent when the view is clicked.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;
import com.jalsafen.padvish.receiver.APSMSReceiver;

public final class HelpLinkListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel activity;

    public HelpLinkListener(APActivityAntiTheftControlPanel activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits the match to activities that accept being opened from a link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // If the array is empty, setData is never called and the intent starts with no data.
        // startActivity then throws ActivityNotFoundException if no activity matches.
        String[] getLinkFromStringLocation = APSMSReceiver.getLinkFromStringLocation;
        int length = getLinkFromStringLocation.length;
        // Each link overwrites the previous one; the last link is opened
        for (int index = 0; index < length; index++) {
            String link = getLinkFromStringLocation[index];
            intent.setData(Uri.parse(link));
        }
        activity.startActivity(intent);
    }
}
