/*
 * Handles the header back button of the scan-directory chooser dialog by moving the listing one
 * level up. The depth is kept in the activity's listIndex. At 0 the activity closes. At 1 the list
 * is cleared and the view mode reset. At 2 the storage roots are listed again, but only when the
 * shown path is a root. Deeper levels list the parent folder. Each branch edits the activity's
 * shared lists and the static isRoot flag, which ChooseDirectoryItemClickListener also changes
 * when it steps down. A click on any other view id does nothing.
 */
package app.scanner.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.modules.dialog.DialogCreatorThirdMode;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import com.jalsafen.padvish.utilities.UiHelper;

import java.io.File;
import java.util.Collections;

public final class ChooseDirectoryButtonClickListener implements DialogCreatorThirdMode.OnItemClickListener {
    /**
     * All navigation state lives in this dialog's activity, so the listener holds no state of its
     * own.
     */
    public final APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog;
    @Override
    public final void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_in_dialog_header_in_main_parent_in_layout_basic_dialog_third_mode: {
                // java.io.File drops the trailing slash. This path is only read by the deepest
                // branch, to find the parent.
                File currentDirectory = new File(dialog.activity.tvCurrentPath.getText() + "/");
                // At depth 0 the activity finishes without this listener setting a result.
                if (dialog.activity.listIndex == 0) {
                    dialog.activity.finish();
                } else if (dialog.activity.listIndex == 1) {
                    dialog.activity.listOfDirectories.clear();
                    dialog.activity.listIndex--;
                    APActivityChooseFileScanDirectory.isRoot = false;
                    dialog.activity.viewMode = 0;
                    dialog.activity.refreshViews();
                } else if (dialog.activity.listIndex == 2) {
                    // The view steps back to the roots only when the shown path equals the
                    // internal root or, with SD mounted, the first SD root. Otherwise the list is
                    // left unchanged and only redrawn.
                    if (dialog.activity.tvCurrentPath.getText().equals(dialog.activity.rootInternal) || (dialog.activity.isSDMounted && dialog.activity.tvCurrentPath.getText().equals(dialog.activity.rootSD[0]))) {
                        dialog.activity.listOfDirectories.clear();
                        dialog.activity.listIndex--;
                        // isRoot true together with viewMode 1 marks the roots listing.
                        // refreshViews() runs before the root entries are added, and the adapter
                        // is told at the end of the branch.
                        APActivityChooseFileScanDirectory.isRoot = true;
                        dialog.activity.viewMode = 1;
                        dialog.activity.refreshViews();
                        // There is one entry per storage root: internal always, and SD only when
                        // mounted. So with SD mounted the list holds two entries.
                        ModelDirectoryFileScan list_of_directories = new ModelDirectoryFileScan();
                        ModelDirectoryFileScan list_of_directories_sd = new ModelDirectoryFileScan();
                        list_of_directories.file = new File(UiHelper.buildPath(new StringBuilder(), dialog.activity.rootInternal, "/"));
                        dialog.activity.listOfDirectories.add(list_of_directories);
                        if (dialog.activity.isSDMounted) {
                            list_of_directories_sd.file = new File(UiHelper.buildPath(new StringBuilder(), dialog.activity.rootSD[0], "/"));
                            dialog.activity.listOfDirectories.add(list_of_directories_sd);
                        }
                    }
                    dialog.activity.directoriesAdapter.notifyDataSetChanged();
                } else if (dialog.activity.listIndex > 2) {
                    APActivityChooseFileScanDirectory.isRoot = false;
                    // The view moves to the parent of the shown path, so
                    // /storage/emulated/0/Download becomes /storage/emulated/0.
                    currentDirectory = currentDirectory.getAbsoluteFile().getParentFile();
                    File newDirectory = new File(currentDirectory + "/");
                    // List the parent folder: folders first, then files, each sorted by name
                    if (newDirectory.exists()) {
                        File[] children = newDirectory.listFiles();
                        // listFiles() returns null when the path is not a listable directory or
                        // reading fails. The user is told, and the depth and list stay as they
                        // were.
                        if (children == null) {
                            UiHelper.showMessage(dialog.activity, R.string.txt_not_real_folder_in_file_scan, dialog.activity, 1);
                        } else if (children.length == 0) {
                            UiHelper.showMessage(dialog.activity, R.string.txt_folder_is_empty_in_file_scan, dialog.activity, 1);
                        } else {
                            // Only a successful listing lowers the depth, which keeps listIndex
                            // matched to what is shown.
                            dialog.activity.listIndex--;
                            dialog.activity.foldersDirectory.clear();
                            dialog.activity.filesDirectory.clear();
                            dialog.activity.listOfDirectories.clear();
                            // Entries are split into folders and files. item.file is set after the
                            // add, which still works because the list holds the same object.
                            for (File child : children) {
                                ModelDirectoryFileScan item = new ModelDirectoryFileScan();
                                if (child.isDirectory()) {
                                    dialog.activity.foldersDirectory.add(item);
                                } else {
                                    dialog.activity.filesDirectory.add(item);
                                }
                                item.file = child;
                            }
                            dialog.activity.tvCurrentPath.setText(newDirectory.getAbsolutePath());
                            // Each group is sorted by case-insensitive name, then folders are
                            // appended before files, so [b.txt, Docs, a.jpg, apps] becomes [apps,
                            // Docs, a.jpg, b.txt].
                            Collections.sort(dialog.activity.foldersDirectory, FolderNameComparator.INSTANCE);
                            Collections.sort(dialog.activity.filesDirectory, FileNameComparator.INSTANCE);
                            dialog.activity.listOfDirectories.addAll(dialog.activity.foldersDirectory);
                            dialog.activity.listOfDirectories.addAll(dialog.activity.filesDirectory);
                        }
                    }
                    dialog.activity.listOfDirectories = dialog.activity.listOfDirectories;
                    // The adapter is notified even when the listing failed, so it redraws the
                    // unchanged list.
                    dialog.activity.directoriesAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
    public ChooseDirectoryButtonClickListener(APActivityChooseFileScanDirectory.DialogChooseFileScanDirectory dialog) {
        this.dialog = dialog;
    }
}
