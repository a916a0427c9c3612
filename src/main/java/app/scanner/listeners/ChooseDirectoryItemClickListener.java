package app.scanner.listeners;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.adapter.ScanDirectoriesAdapter;

/**
 * Holds the directory chooser dialog, whose activity carries the list and navigation state for
 * item clicks.
 */
public final class ChooseDirectoryItemClickListener implements ScanDirectoriesAdapter.OnItemClickListener {
    public final APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog;
    public ChooseDirectoryItemClickListener(APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog) {
        this.dialog = dialog;
    }
}
