/*
 * Hosts a details dialog for one junk item. The dialog reads the item's name, size, path, version,
 * package name, install date, ad count, version-state text and icon from static fields of
 * APActivityJunkCleaner, so those must be set before this activity starts. Static type flags on
 * JunkGroup decide which rows are hidden. For APK items the code compares the file's version with
 * the installed package's version to choose the date label. When the dialog is dismissed the
 * activity finishes.
 */
package com.jalsafen.padvish.app.junkcleaner;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.junk.listeners.JunkItemDialogCancelListener;
import app.junk.listeners.JunkItemDialogSettingsListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorJunkCleaner;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;

import java.util.Objects;

public class APDialogActivityJunkItems extends AppCompatActivity {
    /**
     * Created in onCreate and dismissed in onDestroy if it exists.
     */
    public CustomJunkItemDialog JunkItemDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.JunkItemDialog = new CustomJunkItemDialog(APDialogActivityJunkItems.this);
        this.JunkItemDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.JunkItemDialog != null) {
            this.JunkItemDialog.dismissDialog();
        }
    }

    public class CustomJunkItemDialog extends DialogCreatorJunkCleaner {
        public final APDialogActivityJunkItems activity = APDialogActivityJunkItems.this;
        public Button btnCancel;
        public Button btnClean;
        public TextView tvSize;
        public TextView tvPath;
        public TextView tvVersion;
        public TextView tvInstalledDate;
        public TextView tvPackageName;
        public TextView tvNumberItems;
        public TextView tvVersionTitle;
        public TextView tvInstalledDateTitle;
        public TextView tvPackageNameTitle;
        public TextView tvNumberItemsTitle;
        public TextView tvAdsDescription;
        public TextView tvVersionState;
        public TextView tvPathTitle;
        public ScrollView scrollViewPath;
        public String getSizeItem;
        public String getNameItem;
        public PackageInfo pi;
        public PackageManager packageManager;
        public PackageInfo packageInfo;
        public String compareNewVersion2;
        public String getPathItem;

        public CustomJunkItemDialog(Activity activity) {
            super(activity);
            // The layout has to be in place before the findViewById calls below, or they would
            // find no views.
            setContentView(R.layout.layout_dialog_activity_junk_items);

            this.tvSize = findViewById(R.id.tv_size_value_in_dialog_activity_junk_items);
            this.tvPath = findViewById(R.id.tv_path_value_in_dialog_activity_junk_items);
            this.btnCancel = findViewById(R.id.btn_cancel_junk_in_dialog_activity_junk_items);
            this.btnClean = findViewById(R.id.btn_clean_junk_in_dialog_activity_junk_items);
            this.tvVersion = findViewById(R.id.tv_version_value_in_dialog_activity_junk_items);
            this.tvInstalledDate = findViewById(R.id.tv_installed_date_value_in_dialog_activity_junk_items);
            this.tvPackageName = findViewById(R.id.tv_package_name_value_in_dialog_activity_junk_items);
            this.tvNumberItems = findViewById(R.id.tv_number_of_items_value_in_dialog_activity_junk_items);
            this.tvVersionTitle = findViewById(R.id.tv_version_title_in_dialog_activity_junk_items);
            this.tvInstalledDateTitle = findViewById(R.id.tv_installed_date_title_in_dialog_activity_junk_items);
            this.tvPackageNameTitle = findViewById(R.id.tv_package_name_title_in_dialog_activity_junk_items);
            this.tvNumberItemsTitle = findViewById(R.id.tv_number_of_items_title_in_dialog_activity_junk_items);
            this.tvAdsDescription = findViewById(R.id.tv_description_in_dialog_activity_junk_items);
            this.tvVersionState = findViewById(R.id.tv_item_version_state_in_dialog_activity_junk_items);
            this.tvPathTitle = findViewById(R.id.tv_path_title_in_dialog_activity_junk_items);
            this.scrollViewPath = findViewById(R.id.scrollview_inner_in_ll_of_paths_value_in_dialog_activity_junk_items);


            // Both listeners are given the dialog itself, so they can reach its views and its
            // outer activity.
            btnCancel.setOnClickListener(new JunkItemDialogCancelListener(CustomJunkItemDialog.this));
            btnClean.setOnClickListener(new JunkItemDialogSettingsListener(CustomJunkItemDialog.this));

            // Each type flag is tested on its own, so if more than one is set their hiding steps
            // all apply. Views hidden here still get their text further down.
            if(JunkGroup.apkType) {
                this.tvNumberItems.setVisibility(View.GONE);
                this.tvNumberItemsTitle.setVisibility(View.GONE);
                // This version string for the file at pathItem is compared below with the
                // installed package's versionName.
                String checkNewVersion = Utilities.checkIsNewVersion(APActivityJunkCleaner.pathItem);
                this.packageManager = APActivityJunkCleaner.instance.getPackageManager();
                // getPackageArchiveInfo returns null when the file cannot be read as a package
                // archive. In that case the installed-version lookup is skipped and
                // compareNewVersion2 stays null.
                this.pi = packageManager.getPackageArchiveInfo(APActivityJunkCleaner.pathItem, PackageManager.GET_ACTIVITIES);

                // Stays true unless looking up packageNameItem throws NameNotFoundException.
                boolean isinstallApp = true;
                try {
                    if(pi!=null) {
                        // Looks up an installed package under the name taken from the archive. If
                        // none is installed, the exception leaves compareNewVersion2 null.
                        packageInfo = packageManager.getPackageInfo(pi.applicationInfo.packageName, PackageManager.GET_PERMISSIONS
                                | PackageManager.GET_CONFIGURATIONS);
                        compareNewVersion2 = packageInfo.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                PackageManager packageManager = APActivityJunkCleaner.instance.getPackageManager();
                try {
                    // This second lookup uses packageNameItem rather than the archive's package
                    // name. Its only effect is to clear isinstallApp when the lookup fails.
                    packageManager.getPackageInfo(APActivityJunkCleaner.packageNameItem, PackageManager.GET_ACTIVITIES);

                } catch (PackageManager.NameNotFoundException e) {
                    isinstallApp = false;
                    e.printStackTrace();
                    e.toString();
                }

                // Not installed, or the file's version differs from the installed one: show the created date title
                if (!isinstallApp) {
                    tvInstalledDateTitle.setText(APDialogActivityJunkItems.this.getString(R.string.junk_txt_created_date));
                }
                // Objects.equals treats two nulls as equal. Example: the file reports 2.0 and the
                // installed app reports 1.5, so they differ and the title becomes the created
                // date. If the app is not installed, compareNewVersion2 is null, so a non-null
                // file version also differs. If both are null, only a failed install lookup
                // changes the title.
                if (!Objects.equals(checkNewVersion, compareNewVersion2)) {
                    tvInstalledDateTitle.setText(APDialogActivityJunkItems.this.getString(R.string.junk_txt_created_date));
                }

            }
            // For cache items every row except size, description and header is hidden, including
            // the path rows and their scroll view.
            if (JunkGroup.cacheType) {
                this.tvVersion.setVisibility(View.GONE);
                this.tvInstalledDate.setVisibility(View.GONE);
                this.tvPackageName.setVisibility(View.GONE);
                this.tvVersionTitle.setVisibility(View.GONE);
                this.tvInstalledDateTitle.setVisibility(View.GONE);
                this.tvPackageNameTitle.setVisibility(View.GONE);
                this.tvNumberItems.setVisibility(View.GONE);
                this.tvNumberItemsTitle.setVisibility(View.GONE);
                this.tvVersionState.setVisibility(View.GONE);
                this.tvPath.setVisibility(View.GONE);
                this.tvPathTitle.setVisibility(View.GONE);
                this.scrollViewPath.setVisibility(View.GONE);

            }
            // For download items the size and path rows stay visible. The version, date, package
            // and item-count rows are hidden.
            if (JunkGroup.downloadType) {
                this.tvVersion.setVisibility(View.GONE);
                this.tvInstalledDate.setVisibility(View.GONE);
                this.tvPackageName.setVisibility(View.GONE);
                this.tvVersionTitle.setVisibility(View.GONE);
                this.tvInstalledDateTitle.setVisibility(View.GONE);
                this.tvPackageNameTitle.setVisibility(View.GONE);
                this.tvNumberItems.setVisibility(View.GONE);
                this.tvNumberItemsTitle.setVisibility(View.GONE);
                this.tvVersionState.setVisibility(View.GONE);


            }
            // For ad items the item-count and path rows stay visible. The version, date and
            // package rows are hidden.
            if (JunkGroup.adsType) {
                this.tvVersion.setVisibility(View.GONE);
                this.tvInstalledDate.setVisibility(View.GONE);
                this.tvPackageName.setVisibility(View.GONE);
                this.tvVersionTitle.setVisibility(View.GONE);
                this.tvInstalledDateTitle.setVisibility(View.GONE);
                this.tvPackageNameTitle.setVisibility(View.GONE);
                this.tvVersionState.setVisibility(View.GONE);

            }
            // These static values come from APActivityJunkCleaner and are read when the dialog is
            // built, so later changes there do not reach an open dialog.
            this.getNameItem = APActivityJunkCleaner.nameItem;
            this.getSizeItem = APActivityJunkCleaner.sizeItem;
            this.getPathItem = APActivityJunkCleaner.pathItem;

            this.tvSize.setText(getSizeItem);
            this.tvPath.setText(getPathItem);
            // The item name is put into the format string of the item-count title, for example to
            // name what is being counted for that item.
            this.tvNumberItemsTitle.setText(String.format(APDialogActivityJunkItems.this.getResources().getString(R.string.junk_dialog_number_of), getNameItem));
            this.tvVersion.setText(APActivityJunkCleaner.versionItem);
            this.tvPackageName.setText(APActivityJunkCleaner.packageNameItem);
            this.tvInstalledDate.setText(APActivityJunkCleaner.installDateItem);
            // numberAdsItem is put into the detected-count format string. This text is set even
            // when its row was hidden above.
            this.tvNumberItems.setText(String.format(APDialogActivityJunkItems.this.getResources().getString(R.string.txt_fill_junk_detected), APActivityJunkCleaner.numberAdsItem));
            this.tvAdsDescription.setText(String.format(APDialogActivityJunkItems.this.getResources().getString(R.string.txt_junk_dialog_description), getNameItem));
            this.tvVersionState.setText(APActivityJunkCleaner.versionSateDescrption);
            // The header shows the item name, and the icon comes from the same static source.
            this.tvDialogTitleHeader.setText(getNameItem);
            this.ivDialogIconHeader.setImageDrawable(APActivityJunkCleaner.iconItem);
            setDialogSize(0.8f, -2.0f, 0.2f);
            // Any dismissal of the dialog finishes the host activity, so the activity never stays
            // on screen without its dialog.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    APDialogActivityJunkItems.this.finish();
                }
            });
        }
    }

}
