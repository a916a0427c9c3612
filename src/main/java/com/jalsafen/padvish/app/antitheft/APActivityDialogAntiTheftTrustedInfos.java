/*
 * Hosts a dialog that edits one of two contact lists, phone numbers or report emails, chosen by an
 * int intent extra. The dialog's constructor sets title, icons, hint and input limits for that
 * type. It then fills expectedContactsEntities from the type's LiveData and totalContactsEntities
 * from the combined LiveData, binds an adapter to expectedContactsEntities, and observes the
 * combined contacts. The two lists on the activity are shared state: the adapter, refreshViews and
 * the add, item-click and change listeners all receive the dialog and work through it. Closing the
 * activity dismisses the dialog in onDestroy.
 */
package com.jalsafen.padvish.app.antitheft;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import app.antitheft.listeners.DialogTrustedContactClickListener;
import app.antitheft.listeners.TrustedContactsChangeObserver;
import app.antitheft.listeners.TrustedInfosCloseClickListener;
import app.antitheft.listeners.TrustedInfosDismissListener;
import app.antitheft.listeners.TrustedInfosItemClickListener;
import com.jalsafen.padvish.app.antitheft.adapter.AntiTheftUserTrustedInfosAdapter;
import com.jalsafen.padvish.databases.entities.AntiTheftContactEntity;
import com.jalsafen.padvish.databases.viewmodels.AntiTheftContactsViewModel;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;


public class APActivityDialogAntiTheftTrustedInfos extends AppCompatActivity {
    /**
     * Built over expectedContactsEntities itself, so edits to that list appear after a notify
     * call.
     */
    public AntiTheftUserTrustedInfosAdapter trustedInfosAdapter;
    public DialogAntiTheftTrustedInfos dialogAntiTheftTrustedNumbers;
    public AntiTheftContactsViewModel antiTheftContactsViewModel;
    /**
     * Holds only the contacts of the type shown in this dialog. Its size drives the empty
     * placeholder in refreshViews.
     */
    public ArrayList<AntiTheftContactEntity> expectedContactsEntities = new ArrayList<>();
    /**
     * Holds every contact from allLiveTrustedContacts. It is seeded once in the constructor, and
     * only when the typed list was non-null.
     */
    public ArrayList<AntiTheftContactEntity> totalContactsEntities = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor builds the views and seeds both lists; showDialog then displays them.
        dialogAntiTheftTrustedNumbers = new DialogAntiTheftTrustedInfos(this);
        dialogAntiTheftTrustedNumbers.showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog along with its host activity.
        if (dialogAntiTheftTrustedNumbers != null)
            dialogAntiTheftTrustedNumbers.dismissDialog();
    }

    public class DialogAntiTheftTrustedInfos extends DialogCreatorFirstMode {
        /**
         * Outer activity, exposed to the listener classes so they can reach the lists, adapter and
         * view model.
         */
        public final APActivityDialogAntiTheftTrustedInfos activity = APActivityDialogAntiTheftTrustedInfos.this;
        public EditText etEnterContent;
        public ImageView ivAddItem, ivEmptyInfos, ivDialogType;
        public Button btnConfirmItems;
        public RecyclerView rvTrustedInfos;
        public TextView tvEmptyInfos, tvDialogDescription, tvDialogTypeTitle;
        /**
         * 0 selects phone numbers and 1 selects emails. Any other value skips both setup branches,
         * but the list query below still treats every non-zero value as email.
         */
        public int dialogType;

        public DialogAntiTheftTrustedInfos(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_activity_dialog_in_apactivityantithefttrustedinfos);

            setDialogSize(0.90f, 0.9f, 0.15f);
            etEnterContent = findViewById(R.id.et_phone_number_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            ivAddItem = findViewById(R.id.iv_add_item_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            btnConfirmItems = findViewById(R.id.btn_confirm_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            rvTrustedInfos = findViewById(R.id.rv_trusted_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            ivEmptyInfos = findViewById(R.id.iv_empty_trusted_number_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            tvEmptyInfos = findViewById(R.id.tv_empty_trusted_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            ivDialogType = findViewById(R.id.iv_trusted_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            tvDialogDescription = findViewById(R.id.tv_trusted_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);
            tvDialogTypeTitle = findViewById(R.id.tv_phone_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos);

            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new TrustedInfosDismissListener(this));

            // Scoped to the activity, so the observer and listeners that reach the view model
            // through the activity see this same instance.
            antiTheftContactsViewModel = new ViewModelProvider(APActivityDialogAntiTheftTrustedInfos.this).get(AntiTheftContactsViewModel.class);
            // The extra's key is the class name string. A missing extra gives 0, so the dialog
            // opens in phone mode.
            dialogType = getIntent().getIntExtra("APActivityDialogAntiTheftTrustedInfos", 0);
            if (dialogType == 0) {
                String dialogTitle = getResources().getString(R.string.txt_trusted_numbers_in_layout_dialog_in_apactivityantithefttrustedinfos);
                tvDialogTitleHeader.setText(dialogTitle);
                // On API 23 the icons are loaded through AppCompatResources
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    Drawable iconAllTrustedNumbersInAntiTheft = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_all_trusted_numbers_in_anti_theft);
                    Drawable iconEmptyTrustedNumbersInAntiTheft = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_empty_trusted_numbers_in_apactivityantithefttrustedinfos);
                    ivDialogType.setImageDrawable(iconAllTrustedNumbersInAntiTheft);
                    ivEmptyInfos.setImageDrawable(iconEmptyTrustedNumbersInAntiTheft);
                } else {
                    // Resources.getDrawable with a null theme resolves the drawable without theme
                    // attributes.
                    ivDialogType.setImageDrawable(getResources().getDrawable(R.drawable.ic_all_trusted_numbers_in_anti_theft, null));
                    ivEmptyInfos.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_trusted_numbers_in_apactivityantithefttrustedinfos, null));
                }
                tvDialogDescription.setText(getString(R.string.txt_description_add_or_delete_trusted_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos));
                tvDialogTypeTitle.setText(getString(R.string.txt_phone_numbers_in_layout_activity_dialog_in_apactivityantithefttrustedinfos));

                // The hint resource is a format string; the sample number replaces its
                // placeholder.
                etEnterContent.setHint(String.format(getString(R.string.txt_phone_number_sample_in_layout_activity_dialog_in_apactivityantithefttrustedinfos), "09120000000"));
                etEnterContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Digits only, at most 12 characters. With the 11-character minimum in the
                // watcher, only 11 or 12 digits enable the add icon.
                etEnterContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                etEnterContent.setSingleLine(true);
                etEnterContent.setMaxLines(1);

                tvEmptyInfos.setText(getString(R.string.txt_empty_trusted_numbers_in_apactivityantithefttrustedinfos));

                etEnterContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // A phone number can be added only once it has at least 11 characters
                        if (!etEnterContent.getText().toString().isEmpty()) {
                            // Example: 10 digits show the error and disable ivAddItem, while 11
                            // digits clear the error and enable it. Clearing the field skips both
                            // branches, so the icon keeps whatever state it had last.
                            if (etEnterContent.getText().toString().trim().length() < 11) {
                                ivAddItem.setClickable(false);
                                ivAddItem.setEnabled(false);
                                etEnterContent.setError(getString(R.string.txt_enter_valid_phone_number_in_layout_activity_dialog_in_apactivityantithefttrustedinfos));
                            } else {
                                ivAddItem.setClickable(true);
                                ivAddItem.setEnabled(true);
                                etEnterContent.setError(null);
                            }
                        }
                        etEnterContent.getText().toString().length();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            } else if (dialogType == 1) {
                String dialogTitle = getResources().getString(R.string.txt_trusted_email_in_layout_dialog_in_apactivityantithefttrustedinfos);
                tvDialogTitleHeader.setText(dialogTitle);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    Drawable iconAllTrustedNumbersInAntiTheft = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_all_report_emails_in_anti_theft);
                    Drawable iconEmptyTrustedNumbersInAntiTheft = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_empty_report_emails_in_apactivityantithefttrustedinfos);
                    ivDialogType.setImageDrawable(iconAllTrustedNumbersInAntiTheft);
                    ivEmptyInfos.setImageDrawable(iconEmptyTrustedNumbersInAntiTheft);
                } else {
                    ivDialogType.setImageDrawable(getResources().getDrawable(R.drawable.ic_all_report_emails_in_anti_theft, null));
                    ivEmptyInfos.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_report_emails_in_apactivityantithefttrustedinfos, null));
                }

                tvDialogDescription.setText(getString(R.string.txt_description_add_or_delete_report_emails_in_layout_activity_dialog_in_apactivityantithefttrustedinfos));
                tvDialogTypeTitle.setText(getString(R.string.txt_report_email_in_layout_activity_dialog_in_apactivityantithefttrustedinfos));

                etEnterContent.setHint(getString(R.string.txt_email_address_sample_in_layout_activity_dialog_in_apactivityantithefttrustedinfos));
                // Email keyboard, up to 40 characters, wrapping to at most two lines.
                etEnterContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                etEnterContent.setSingleLine(false);
                etEnterContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                etEnterContent.setMaxLines(2);

                tvEmptyInfos.setText(getString(R.string.txt_empty_report_email_in_apactivityantithefttrustedinfos));
            }
            SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityDialogAntiTheftTrustedInfos.this);
            String selectedLanguageKey = sharedPreferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means items are not laid
            // out in reverse.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(APActivityDialogAntiTheftTrustedInfos.this, 1, false);
            rvTrustedInfos.setLayoutManager(linearLayoutManager);
            trustedInfosAdapter = new AntiTheftUserTrustedInfosAdapter(APActivityDialogAntiTheftTrustedInfos.this, expectedContactsEntities);
            rvTrustedInfos.setAdapter(trustedInfosAdapter);
            List<AntiTheftContactEntity> contactsEntities;
            if(dialogType==0){
                // getValue returns the last value the LiveData holds, or null if it has none yet;
                // in that case both lists start empty.
                contactsEntities = antiTheftContactsViewModel.allLiveTrustedNumbers.getValue();
            }else{
                contactsEntities = antiTheftContactsViewModel.allLiveTrustedEmails.getValue();
            }
            if(contactsEntities != null) {
                expectedContactsEntities.addAll(contactsEntities);
                // The combined list is copied only inside the non-null branch above, and the
                // adapter is notified only when it is copied too.
                List<AntiTheftContactEntity> allLiveTrustedContactsEntities = antiTheftContactsViewModel.allLiveTrustedContacts.getValue();
                if(allLiveTrustedContactsEntities != null) {
                    totalContactsEntities.addAll(allLiveTrustedContactsEntities);
                    trustedInfosAdapter.notifyDataSetChanged();
                }
            }
            // Runs after seeding, so the empty placeholder matches whatever the lists hold at this
            // point.
            refreshViews();
            // The activity is the lifecycle owner, so updates arrive only while it is at least
            // started, and the observer is removed when it is destroyed.
            antiTheftContactsViewModel.allLiveTrustedContacts.observe(APActivityDialogAntiTheftTrustedInfos.this, new TrustedContactsChangeObserver(this));
            ivAddItem.setOnClickListener(new DialogTrustedContactClickListener(this));
            // Assigned as a plain field on the adapter rather than through a setter.
            trustedInfosAdapter.clickListener = new TrustedInfosItemClickListener(this);

            btnConfirmItems.setOnClickListener(new TrustedInfosCloseClickListener(this));

        }

        /**
         * Only the placeholder icon and text change; the list stays visible in both cases.
         * INVISIBLE keeps their space in the layout. For example, an empty list shows both
         * placeholders and one entry hides them.
         */
        public final void refreshViews() {
            if (expectedContactsEntities.size() == 0) {
                rvTrustedInfos.setVisibility(View.VISIBLE);
                ivEmptyInfos.setVisibility(View.VISIBLE);
                tvEmptyInfos.setVisibility(View.VISIBLE);
            } else {
                rvTrustedInfos.setVisibility(View.VISIBLE);
                ivEmptyInfos.setVisibility(View.INVISIBLE);
                tvEmptyInfos.setVisibility(View.INVISIBLE);
            }
        }
    }

}
