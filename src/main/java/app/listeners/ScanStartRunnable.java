/*
 * Starts the main activity's scaner with the app's private data directory, then reads its bundle
 * info, in that order.
 */
package app.listeners;

import com.jalsafen.padvish.app.APActivityMain;

public final class ScanStartRunnable implements Runnable {

    public final APActivityMain activity;

    public ScanStartRunnable(APActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The path passed as internal storage is the parent of the files directory, with a
        // trailing slash added.
        String internalStorage = activity.getFilesDir().getParentFile() + "/";

        activity.scaner.ApplicationStart(internalStorage);
        activity.scaner.getBundleInfo();
    }
}
