/*
 * Lets the user choose what to scan: either every storage root at once, or individual entries
 * after switching to a browsing mode. The activity sets no layout of its own. In onCreate it opens
 * an inner dialog, and that dialog's constructor binds all the view fields, checks for a removable
 * storage card and routes clicks back to onClick. onClick either returns the chosen root paths
 * under the extra "CHOSEN_PATH" with RESULT_OK, or sets viewMode to 1 and seeds the list with the
 * root folders. refreshViews then swaps which views are visible. The dialog must exist before
 * onResume or refreshViews run, because both read fields that its constructor fills.
 */
package com.jalsafen.padvish.app.scanner.mainscan;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import app.scanner.listeners.ChooseDirectoryButtonClickListener;
import app.scanner.listeners.ChooseDirectoryDismissListener;
import app.scanner.listeners.ChooseDirectoryItemClickListener;
import com.jalsafen.padvish.app.scanner.mainscan.adapter.ScanDirectoriesAdapter;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFifthMode;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.io.File;
import java.util.ArrayList;

public class APActivityChooseFileScanDirectory extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    /**
     * The chooser dialog; its constructor assigns the view fields, the adapter, the storage flags
     * and the result intent below.
     */
    public DialogChooseFileScanDirectory dialogChooseFileScanDirectory;
    public ImageView ivAllDirectories, ivScanAllDirectories;
    public TextView tvAllDirectories, tvCurrentPath, tvChooseDirectoryStatus;
    public String rootInternal;
    public RecyclerView rvDirectories;
    public View vTreeLine;
    public boolean isSDPresent, isSDMounted;
    /**
     * mountedStatus holds the storage state of the first external directory and is only set when
     * isSDPresent is true; only rootSD[0] is ever read.
     */
    public String mountedStatus, rootSD[];
    /**
     * Reset to 0 when the dialog is built and incremented each time browsing mode is entered.
     */
    public int listIndex;
    /**
     * Backing list shared with directoriesAdapter by reference, so entries added here appear after
     * notifyDataSetChanged.
     */
    public ArrayList<ModelDirectoryFileScan> listOfDirectories = new ArrayList<>();
    public ScanDirectoriesAdapter directoriesAdapter;
    /**
     * Static, so its value is shared by every instance and outlives this activity; set to true on
     * entering browsing mode.
     */
    public static boolean isRoot;
    /**
     * Paths handed back to the caller under "CHOSEN_PATH".
     */
    public ArrayList<String> selectedDirectoryArray = new ArrayList<>();
    public Intent intent;
    public int viewMode = 0; // 0 = all directories , 1 = single file or folder

    /**
     * Created in the constructor so both lists are non-null from the start.
     */
    public ArrayList<ModelDirectoryFileScan> foldersDirectory, filesDirectory;

    public APActivityChooseFileScanDirectory() {
        foldersDirectory = new ArrayList<>();
        filesDirectory = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then a short toast is shown with the context
        // captured in onCreate.
        super.onBackPressed();
        Toast.makeText(context, "exit", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Re-read on every click, so both branches below use the current internal root.
        rootInternal = Utilities.getInternalPath();

        switch (id) {
            // Scan everything: the list is cleared first so repeated clicks don't duplicate
            // entries. With a mounted card the result is [internal root, rootSD[0]]; without one
            // it is only [internal root].
            case R.id.iv_scan_all_directories_in_layout_dialog_choose_file_scan_directory:
                //clear list and add directories again
                selectedDirectoryArray.clear();
                selectedDirectoryArray.add(rootInternal);
                if (isSDMounted) {
                    selectedDirectoryArray.add(rootSD[0]);
                }
                // send selectedDirectoryArray
                intent.putStringArrayListExtra("CHOSEN_PATH", selectedDirectoryArray);
                // The result must be set before finish() for the caller to receive the paths.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_all_directories_in_layout_dialog_choose_file_scan_directory:
            case R.id.tv_all_directories_in_layout_dialog_choose_file_scan_directory:
                //go into directories to choose a single file or folder ...
                listIndex++;
                isRoot = true;
                viewMode = 1;
                refreshViews();
                // Both models are created, but the card's model is only filled and added when the
                // card is mounted. A trailing "/" is appended, so a root R becomes the file "R/".
                ModelDirectoryFileScan rootModelDirectoryFileScan = new ModelDirectoryFileScan();
                ModelDirectoryFileScan rootSDModelDirectoryFileScan = new ModelDirectoryFileScan();
                rootModelDirectoryFileScan.setFile(new File(rootInternal + "" + "/"));
                listOfDirectories.add(rootModelDirectoryFileScan);
                if (isSDMounted) {
                    rootSDModelDirectoryFileScan.setFile(new File(rootSD[0] + "" + "/"));//sd card
                    listOfDirectories.add(rootSDModelDirectoryFileScan);

                }

                // The adapter holds this same list, so it only needs to be told to redraw.
                directoriesAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_cancel_in_dialog_before_scan_in_layout_dialog_choose_file_scan_directory:
                // Cancel only dismisses the dialog; anything further is left to the dismiss
                // listener set in the dialog's constructor.
                dialogChooseFileScanDirectory.dismissDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Building the dialog binds the views, so this must happen before onResume calls
        // refreshViews.
        dialogChooseFileScanDirectory = new DialogChooseFileScanDirectory(this);
        dialogChooseFileScanDirectory.showDialog();
        String contextInfo = "Context : " + context;
        String dialogInfo = "dialog choose file value : " + dialogChooseFileScanDirectory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String contextInfo = "Context : " + context;
        String dialogInfo = "dialog choose file value : " + dialogChooseFileScanDirectory;
    }


    @Override
    public void onResume() {
        // Recomputes isSDMounted from the mountedStatus captured when the dialog was built, then
        // reapplies the current viewMode.
        if (isSDPresent) {
            isSDMounted = mountedStatus.equals(Environment.MEDIA_MOUNTED);
        }
        refreshViews();
        super.onResume();

    }

    /**
     * Inner class, so its constructor writes the enclosing activity's fields directly.
     */
    public class DialogChooseFileScanDirectory extends DialogCreatorFifthMode {
        /**
         * Typed handle on the enclosing activity for code that holds only the dialog.
         */
        public final APActivityChooseFileScanDirectory activity = APActivityChooseFileScanDirectory.this;

        public DialogChooseFileScanDirectory(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_dialog_choose_file_scan_directory);
            setDialogSize(0.9f, 0.8f, 0.15f);
            String content_title = getResources().getString(R.string.txt_choose_directory_title_in_scan_file);
            tvDialogFirstTitleHeader.setText(content_title);
            // Back can cancel the dialog, but a touch outside it cannot.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnDismissListener(new ChooseDirectoryDismissListener(this));
            ivAllDirectories = findViewById(R.id.iv_all_directories_in_layout_dialog_choose_file_scan_directory);
            tvAllDirectories = findViewById(R.id.tv_all_directories_in_layout_dialog_choose_file_scan_directory);
            ivScanAllDirectories = findViewById(R.id.iv_scan_all_directories_in_layout_dialog_choose_file_scan_directory);
            tvCurrentPath = findViewById(R.id.tv_current_directory_in_layout_dialog_choose_file_scan_directory);
            Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_before_scan_in_layout_dialog_choose_file_scan_directory);
            rvDirectories = findViewById(R.id.rv_directory_content_in_layout_dialog_choose_file_scan_directory);
            vTreeLine = findViewById(R.id.v_tree_in_layout_dialog_choose_file_scan_directory);
            tvChooseDirectoryStatus = findViewById(R.id.tv_title_choose_scan_directory_in_layout_dialog_choose_file_scan_directory);
            // Starts each new dialog with listIndex at zero.
            listIndex = 0;

            //set the dialog's Click Listener
            clickListener = new ChooseDirectoryButtonClickListener(this);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(APActivityChooseFileScanDirectory.this, RecyclerView.VERTICAL, false);
            rvDirectories.setLayoutManager(layoutManager);
            directoriesAdapter = new ScanDirectoriesAdapter(APActivityChooseFileScanDirectory.this, listOfDirectories);
            rvDirectories.setAdapter(directoriesAdapter);

            //see if memory is present
            isSDPresent = Utilities.externalMemoryAvailable(context);
            rootSD = Utilities.getExternalStorageDirectories(context);
            if (isSDPresent) {
                // State of the path rootSD[0] + "/"; the card counts as mounted only when this
                // equals MEDIA_MOUNTED.
                mountedStatus = Environment.getExternalStorageState(new File(rootSD[0] + "" + "/"));
                isSDMounted = mountedStatus.equals(Environment.MEDIA_MOUNTED);
            }
            // viewMode is still 0 here, so the top-level "all directories" choice is shown first.
            refreshViews();

            // All four clickable views share the activity's onClick, which tells them apart by
            // view id.
            ivAllDirectories.setOnClickListener(APActivityChooseFileScanDirectory.this);
            tvAllDirectories.setOnClickListener(APActivityChooseFileScanDirectory.this);
            btnCancel.setOnClickListener(APActivityChooseFileScanDirectory.this);
            ivScanAllDirectories.setOnClickListener(APActivityChooseFileScanDirectory.this);

            // Created here, so the scan-all branch of onClick relies on this dialog having been
            // built.
            intent = new Intent();

            //set On Item click listener on rvDirectory Item
            directoriesAdapter.setItemClickListener(new ChooseDirectoryItemClickListener(this));

        }

    }

    /**
     * Shows one of two view sets depending on viewMode; any other value leaves every view as it
     * was.
     */
    public final void refreshViews() {
        if (viewMode == 0) {// all  folders
            ivAllDirectories.setVisibility(View.VISIBLE);
            tvAllDirectories.setVisibility(View.VISIBLE);
            ivScanAllDirectories.setVisibility(View.VISIBLE);
            tvCurrentPath.setVisibility(View.INVISIBLE);
            rvDirectories.setVisibility(View.INVISIBLE);
            vTreeLine.setVisibility(View.INVISIBLE);
        } else if (viewMode == 1) {// single file or folder
            // Browsing mode resets the status text and colour and shows "/" as the current path.
            tvChooseDirectoryStatus.setText(getString(R.string.txt_choose_directory_in_scan_file));
            tvChooseDirectoryStatus.setTextColor(getColor(R.color.black));
            tvCurrentPath.setVisibility(View.VISIBLE);
            tvCurrentPath.setText("/");
            ivAllDirectories.setVisibility(View.INVISIBLE);
            tvAllDirectories.setVisibility(View.INVISIBLE);
            ivScanAllDirectories.setVisibility(View.INVISIBLE);
            rvDirectories.setVisibility(View.VISIBLE);
            vTreeLine.setVisibility(View.VISIBLE);
        }
    }

}
