/*
 * Shows the entries of a directory listing as RecyclerView rows, each with tree connector lines, a
 * type icon and a name styled by the kind of entry: a file, a folder, or, on the root screen, the
 * internal storage or a mounted SD card. onCreateViewHolder inflates a row and links its holder
 * back to this adapter, and onBindViewHolder styles the row from listOfDirectories by position.
 * Clicks on a row's type icon, name or scan icon pass through the holder to the single
 * OnItemClickListener along with the row's adapter position. The static isRoot flag of
 * APActivityChooseFileScanDirectory decides which branch folders take.
 */
package com.jalsafen.padvish.app.scanner.mainscan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityChooseFileScanDirectory;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ModelDirectoryFileScan;

import java.io.File;
import java.util.ArrayList;

public class ScanDirectoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used during binding to fetch drawables, colors and strings, so it must stay valid while rows
     * are bound.
     */
    public Context context;
    /**
     * One listener per adapter instance, shared by all its holders. It must be set before the
     * first click, since onClick calls it directly.
     */
    public OnItemClickListener mItemClickListener;
    /**
     * Held by reference and read by position in every bind, so changes made to it from outside
     * must be followed by a notify call before the rows show them.
     */
    public ArrayList<ModelDirectoryFileScan> listOfDirectories;

    /**
     * The SD card state is cached on the adapter and recomputed on each bind; when no external
     * memory is reported, these keep the values from an earlier bind, which start as null and
     * false.
     */
    public File fileSDCard;
    public String mountedStatus;
    public boolean isSDPresent;
    public boolean isSDMounted;

    public ScanDirectoriesAdapter(Context context, ArrayList<ModelDirectoryFileScan> listOfDirectories) {
        this.context = context;
        this.listOfDirectories = listOfDirectories;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives the child view that was tapped (type icon, name or scan icon) and that row's
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount(){
        return listOfDirectories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ModelDirectoryFileScan directory = listOfDirectories.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvDirectoryName.setText(directory.file.getName());
            // Only the final row gets the closing connector and a hidden bottom line; for example,
            // with three entries, positions 0 and 1 get the middle drawable and position 2 gets
            // the last-item drawable.
            if (position == listOfDirectories.size() - 1) {
                viewHolder.ivTreeLineTop.setVisibility(View.VISIBLE);
                viewHolder.ivTreeLineCenter.setImageDrawable(context.getDrawable(R.drawable.ic_line_tree_in_file_scan_last_item));
                viewHolder.ivTreeLineBottom.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ivTreeLineTop.setVisibility(View.VISIBLE);
                viewHolder.ivTreeLineCenter.setImageDrawable(context.getDrawable(R.drawable.ic_line_tree_in_file_scan_middle_items));
                viewHolder.ivTreeLineBottom.setVisibility(View.VISIBLE);
            }
            viewHolder.ivTreeLineCenter.setColorFilter(context.getColor(R.color.colorPurplePrimaryDark));

            boolean isDirectory = directory.file.isDirectory();
            isSDPresent = Utilities.externalMemoryAvailable(context);
            String[] externalStorageDirectories = Utilities.getExternalStorageDirectories(context);
            if (isSDPresent) {
                // Only the first reported external directory is treated as the SD card; File drops
                // the trailing separator, so P + "/" compares equal to a File built from P.
                fileSDCard = new File(externalStorageDirectories[0] + "/");
                mountedStatus = Environment.getExternalStorageState(fileSDCard);
                isSDMounted = mountedStatus.equals(Environment.MEDIA_MOUNTED);
            }
            String rootStoragePath = Utilities.getInternalPath();
            File fileRootStoragePath = new File(rootStoragePath + "/");

            // In root mode, a folder matching neither the internal path nor a mounted SD path gets
            // no styling here, so its row keeps the icon and text style its holder was last bound
            // with.
            if (isDirectory) {
                if (APActivityChooseFileScanDirectory.isRoot) {
                    if (directory.file.equals(fileRootStoragePath)) {
                        viewHolder.ivDirectoryType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_internal_storage_in_scan_file, null));
                        viewHolder.ivDirectoryType.setColorFilter(context.getResources().getColor(R.color.colorPurplePrimaryDark, null));
                        viewHolder.ivDirectoryType.setPadding(2, 2, 2, 2);
                        viewHolder.tvDirectoryName.setText(context.getString(R.string.txt_internal_storage_in_file_scan));
                        viewHolder.tvDirectoryName.setTextSize(16);
                        viewHolder.tvDirectoryName.setTypeface(null, Typeface.BOLD);
                        viewHolder.tvDirectoryName.setTextColor(context.getResources().getColor(R.color.colorPurplePrimaryDark, null));
                    }
                    // The SD label is used only when the card reports MEDIA_MOUNTED, so an
                    // unmounted card's folder is shown under its plain name.
                    if ((isSDMounted) && (directory.file.equals(fileSDCard))) {
                        viewHolder.ivDirectoryType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sd_card_in_file_scan, null));
                        viewHolder.ivDirectoryType.setColorFilter(context.getResources().getColor(R.color.colorPurplePrimaryDark, null));
                        viewHolder.ivDirectoryType.setPadding(2, 2, 2, 2);
                        viewHolder.tvDirectoryName.setText(context.getString(R.string.txt_sd_card_in_file_scan));
                        viewHolder.tvDirectoryName.setTextSize(16);
                        viewHolder.tvDirectoryName.setTypeface(null, Typeface.BOLD);
                        viewHolder.tvDirectoryName.setTextColor(context.getResources().getColor(R.color.colorPurplePrimaryDark, null));
                    }
                } else {
                    viewHolder.ivDirectoryType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder_directory_in_file_scan, null));
                    viewHolder.ivDirectoryType.setColorFilter(context.getResources().getColor(R.color.colorLightGrayEnterTXTInLicenseManager, null));
                    viewHolder.ivDirectoryType.setPadding(10, 10, 10, 10);
                    viewHolder.tvDirectoryName.setTextSize(14);
                    viewHolder.tvDirectoryName.setTypeface(null, Typeface.NORMAL);
                    viewHolder.tvDirectoryName.setTextColor(context.getResources().getColor(R.color.colorGrayEnterTXTInLicenseManager, null));
                }
            } else {
                viewHolder.ivDirectoryType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_directory_in_file_scan, null));
                viewHolder.tvDirectoryName.setTextSize(14);
                viewHolder.tvDirectoryName.setTypeface(null, Typeface.NORMAL);
                viewHolder.tvDirectoryName.setTextColor(context.getResources().getColor(R.color.colorGrayEnterTXTInLicenseManager, null));
            }
        }
    }

    /**
     * Only the type icon, the name and the scan icon are wired to onClick; the tree line images do
     * not respond to clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivDirectoryType;
        public TextView tvDirectoryName;
        public ImageView ivScanDirectory;
        public ImageView ivTreeLineTop;
        public ImageView ivTreeLineCenter;
        public ImageView ivTreeLineBottom;
        /**
         * Set by onCreateViewHolder right after construction; onClick reads the listener through
         * it.
         */
        private ScanDirectoriesAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            ivDirectoryType = view.findViewById(R.id.iv_directory_type_icon_in_layout_item_directory_for_scan);
            tvDirectoryName = view.findViewById(R.id.tv_directory_name_in_layout_item_directory_for_scan);
            ivScanDirectory = view.findViewById(R.id.iv_scan_directory_in_layout_item_directory_for_scan);
            ivTreeLineTop = view.findViewById(R.id.iv_tree_line_top_of_directories_in_layout_item_directory_for_scan);
            ivTreeLineCenter = view.findViewById(R.id.iv_tree_line_center_of_directories_in_layout_item_directory_for_scan);
            ivTreeLineBottom = view.findViewById(R.id.iv_tree_line_end_of_directories_in_layout_item_directory_for_scan);

            ivDirectoryType.setOnClickListener(this);
            tvDirectoryName.setOnClickListener(this);
            ivScanDirectory.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // All three ids fall through to the same call, and any other id is ignored.
            // getAdapterPosition can return NO_POSITION (-1) while an update is pending, and that
            // value is passed on unchanged.
            switch (view.getId()) {
                case R.id.iv_scan_directory_in_layout_item_directory_for_scan:
                case R.id.tv_directory_name_in_layout_item_directory_for_scan:
                case R.id.iv_directory_type_icon_in_layout_item_directory_for_scan: {
                    adapter.mItemClickListener.onItemClick(view,getAdapterPosition());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        String languageKey = context.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language);
        SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(context);
        String language = preferences.getString(languageKey, "en");

        if (language != null) {
            if (language.equals("fa")) {
                Typeface iranSans = ResourcesCompat.getFont(context, R.font.iran_sans_mobile);
            } else {
                Typeface Roboto = ResourcesCompat.getFont(context, R.font.roboto_regular);
            }
        }

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_directory_for_scan, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Without this link, onClick would throw a NullPointerException when it reaches the
        // listener.
        vh.adapter = this;
        return vh;
    }
}
