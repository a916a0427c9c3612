package app.scanner.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.app.scanner.mainscan.adapter.ScanDirectoriesAdapter;
import com.jalsafen.padvish.utilities.UiHelper;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.io.File;
import java.util.Collections;

/**
 * Holds the directory chooser dialog, whose activity carries the list and navigation state for
 * item clicks. The scan icon of a row chooses that entry; a tap on a folder's icon or name opens
 * it one level deeper (the header back button steps up again).
 */
public final class ChooseDirectoryItemClickListener implements ScanDirectoriesAdapter.OnItemClickListener {
    public final APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog;
    public ChooseDirectoryItemClickListener(APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(View view, int position) {
        File file = dialog.activity.listOfDirectories.get(position).file;
        if (view.getId() == R.id.iv_scan_directory_in_layout_item_directory_for_scan) {
            // send the chosen entry as the only path
            dialog.activity.selectedDirectoryArray.clear();
            dialog.activity.selectedDirectoryArray.add(file.getAbsolutePath());
            dialog.activity.intent.putStringArrayListExtra("CHOSEN_PATH", dialog.activity.selectedDirectoryArray);
            dialog.activity.setResult(Activity.RESULT_OK, dialog.activity.intent);
            dialog.activity.finish();
        } else if (file.isDirectory()) {
            // List the folder: folders first, then files, each sorted by name
            File[] children = file.listFiles();
            if (children == null) {
                UiHelper.showMessage(dialog.activity, R.string.txt_not_real_folder_in_file_scan, dialog.activity, 1);
            } else if (children.length == 0) {
                UiHelper.showMessage(dialog.activity, R.string.txt_folder_is_empty_in_file_scan, dialog.activity, 1);
            } else {
                dialog.activity.listIndex++;
                APActivityChooseFileScanDirectory.isRoot = false;
                dialog.activity.foldersDirectory.clear();
                dialog.activity.filesDirectory.clear();
                dialog.activity.listOfDirectories.clear();
                for (File child : children) {
                    ModelDirectoryFileScan item = new ModelDirectoryFileScan();
                    item.file = child;
                    if (child.isDirectory()) {
                        dialog.activity.foldersDirectory.add(item);
                    } else {
                        dialog.activity.filesDirectory.add(item);
                    }
                }
                dialog.activity.tvCurrentPath.setText(file.getAbsolutePath());
                Collections.sort(dialog.activity.foldersDirectory, FolderNameComparator.INSTANCE);
                Collections.sort(dialog.activity.filesDirectory, FileNameComparator.INSTANCE);
                dialog.activity.listOfDirectories.addAll(dialog.activity.foldersDirectory);
                dialog.activity.listOfDirectories.addAll(dialog.activity.filesDirectory);
                dialog.activity.directoriesAdapter.notifyDataSetChanged();
            }
        }
    }
}
