package com.jalsafen.padvish.app.antiphishing;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.adapter.AntiPhishingUserLinksAdapter;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingTransactionsViewModel;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;
import com.jalsafen.padvish.utilities.DialogUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Shows either the trusted or the black user-link list, chosen by an intent extra. Adding a link
 * checks for duplicates across both lists; adding and deleting write activity-log entries.
 */
public class APActivityAntiPhishingUserLinks extends AppCompatActivity {

    public RecyclerView rvUserLinksList;
    public EditText etUserLink;
    public TextView tvActivityTitle, tvUserLinkExplanation;
    public TextView tvEmptyUserLink;
    public ImageView ivEmptyUserLink;

    /**
     * Backs the adapter and holds only links of the type this screen shows.
     */
    public ArrayList<AntiPhishingUserLinkEntity> expectedUserLinkEntities = new ArrayList<>();
    /**
     * Holds links of every type and is used only for the duplicate check when adding.
     */
    public ArrayList<AntiPhishingUserLinkEntity> totalUserLinkEntities = new ArrayList<>();
    public AntiPhishingUserLinksAdapter userLinksListAdapter;

    public boolean activityType;

    public AntiPhishingUserLinksViewModel userLinksViewModel;
    public AntiPhishingTransactionsViewModel transactionsViewModel;
    public static final int DEFAULT_REQUEST_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_in_antiphishing_in_apactivityantiphishinguserlinks);

        // true means the trusted list; false or a missing extra means the black list.
        activityType = getIntent().getBooleanExtra("APActivityAntiPhishingUserLinksType", false);

        etUserLink = findViewById(R.id.et_domainname_in_layout_apactivityantiphishinguserlinks);
        tvActivityTitle = findViewById(R.id.tv_activity_title_in_layout_apactivityantiphishinguserlinks);
        tvUserLinkExplanation = findViewById(R.id.tv_user_link_explaination_in_layout_apactivityantiphishinguserlinks);
        tvEmptyUserLink = findViewById(R.id.tv_empty_list_in_layout_apactivityantiphishinguserlinks);
        ImageView ivAddItemUserLinks = findViewById(R.id.iv_add_item_in_layout_apactivityantiphishinguserlinks);
        ivEmptyUserLink = findViewById(R.id.iv_icon_empty_list_in_layout_apactivityantiphishinguserlinks);
        rvUserLinksList = findViewById(R.id.rv_trusted_links_in_layout_apactivityantiphishinguserlinks);

        Toolbar toolbar = findViewById(R.id.tb_in_layout_app_bar_in_apactivityantiphishinguserlinks);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean isRTL = getResources().getBoolean(R.bool.is_right_to_left);

        if (isRTL) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        userLinksViewModel = new ViewModelProvider(this).get(AntiPhishingUserLinksViewModel.class);
        transactionsViewModel = new ViewModelProvider(this).get(AntiPhishingTransactionsViewModel.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        rvUserLinksList.setLayoutManager(linearLayoutManager);
        userLinksListAdapter = new AntiPhishingUserLinksAdapter(APActivityAntiPhishingUserLinks
                .this, expectedUserLinkEntities);
        rvUserLinksList.setAdapter(userLinksListAdapter);

        // A one-time snapshot without observing. If it is null, both lists stay empty.
        // totalUserLinkEntities is only filled when this snapshot is non-null.
        List<AntiPhishingUserLinkEntity> epectedLinkEntities;
        if (activityType)
            epectedLinkEntities = userLinksViewModel.allLiveTrustedUserLinks.getValue();
        else
            epectedLinkEntities = userLinksViewModel.allLiveBlackUserLinks.getValue();

        if (epectedLinkEntities != null) {
            expectedUserLinkEntities.addAll(epectedLinkEntities);

            List<AntiPhishingUserLinkEntity> totalLinkEntities = userLinksViewModel.allLiveUserLinks.getValue();
            if (totalLinkEntities != null) {
                totalUserLinkEntities.addAll(totalLinkEntities);
                userLinksListAdapter.notifyDataSetChanged();
            }
        }
        refreshViews();

        LiveData<List<AntiPhishingUserLinkEntity>> userLinks = userLinksViewModel.allLiveUserLinks;
        // refreshViews reads expectedUserLinkEntities as it is held; the emitted list is not
        // copied into it.
        userLinks.observe(this, userLinkEntities -> refreshViews());

        LiveData<List<AntiPhishingTransactionEntity>> transactionEntities =
                transactionsViewModel.transactionsRepository.transactionsDAO.getAllTransactions();

        // Re-emit the transactions whenever the user links change
        LiveData<List<AntiPhishingTransactionEntity>> result =
                Transformations.switchMap(userLinks, links -> transactionEntities);
        // Every transaction emission adds one more observer on userLinks bound to this activity,
        // so the number of refreshViews calls per link change grows over time.
        result.observe(this, transactions -> userLinks.observe(APActivityAntiPhishingUserLinks.this,
                userLinkEntities -> refreshViews()));

        userLinksListAdapter.clickListener = (userLinkEntity, position, isDeleting) -> {
            if (isDeleting) {
                DialogUtil.showDialog(this,
                        getResources().getString(R.string.title_app_padvish),
                        getResources().getString(R.string.txt_description_for_removing_trusted_user_link_in_apactivityantiphishinguserlinks),
                        getResources().getString(R.string.txt_accept_title_message_in_dialog_messages_for_antiphishing),
                        getResources().getString(R.string.txt_cancel_title_message_in_dialog_messages_for_antiphishing),
                        () -> {
                            userLinksViewModel.deleteUserLink(userLinkEntity);
                            // Code 1 is logged on every delete, whichever list is shown.
                            writeActivityLog(1);
                        },
                        () -> {
                        },
                        DEFAULT_REQUEST_FLAG);
            }
        };

        ivAddItemUserLinks.setOnClickListener(v -> {
            Utilities.hideKeyboard(APActivityAntiPhishingUserLinks.this, etUserLink);

            if (!etUserLink.getText().toString().isEmpty() && !etUserLink.getText().toString().equalsIgnoreCase("www.")) {
                boolean weRemember = false;
                // Exact, case-sensitive match against links of both types. The first match opens
                // the dialog and stops the loop, so nothing new is inserted.
                for (AntiPhishingUserLinkEntity entityLink : totalUserLinkEntities) {
                    if (entityLink.domainName.equals(etUserLink.getText().toString())) {
                        weRemember = true;

                        Drawable d = this.getResources().getDrawable(R.drawable.ic_info);
                        d.setColorFilter(getResources().getColor(R.color.first_appearance_of_color), PorterDuff.Mode.SRC_IN);

                        // d1 and d3 are separate ic_warning instances, so each can carry its own
                        // tint.
                        Drawable d1 = this.getResources().getDrawable(R.drawable.ic_warning);
                        d1.setColorFilter(getResources().getColor(R.color.first_appearance_of_color), PorterDuff.Mode.SRC_IN);

                        Drawable d2 = this.getResources().getDrawable(R.drawable.ic_trusted);
                        d2.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);

                        Drawable d3 = this.getResources().getDrawable(R.drawable.ic_warning);
                        d3.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);

                        Drawable d4 = this.getResources().getDrawable(R.drawable.ic_cancel);
                        d4.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);

                        DialogUtil.showDialogWithAllIcon(this,
                                getResources().getString(R.string.title_app_padvish),
                                getResources().getString(R.string.txt_description_dialog_for_duplicated_entityLink_in_anti_phishing_transaction),
                                getResources().getString(R.string.txt_title_dialog_for_entity_link_type_in_antiphishing_transactions),
                                entityLink.userLinkType.getLinkTypeTitleDomain(this),
                                getResources().getString(R.string.txt_title_dialog_for_created_time_link_in_antiphishing_transactions),
                                Utilities.convertTimeToLocalizeTime(entityLink.timestamp),
                                getResources().getString(R.string.txt_title_dialog_for_domain_links_in_antiphishing_links_transactions),
                                entityLink.domainName,
                                getResources().getString(R.string.title_change),
                                getResources().getString(R.string.txt_cancel_title_message_in_dialog_messages_in_antiphishing_namespace_layouts),
                                DEFAULT_REQUEST_FLAG,
                                entityLink, entityLink.userLinkType, d, d1, d2, d3, d4,
                                (dialogInterface, i) -> {
                                    // Changes the cached entity in place and writes it back as a
                                    // black link. The third listener does the same with
                                    // TRUSTED_LINK.
                                    entityLink.userLinkType = AntiPhishingTransactionType.BLACK_LINKS;
                                    userLinksViewModel.updateUserLink(entityLink);
                                }, (dialogInterface, i) -> {
                                }, (dialogInterface, i) -> {
                                    entityLink.userLinkType = AntiPhishingTransactionType.TRUSTED_LINK;
                                    userLinksViewModel.updateUserLink(entityLink);
                                }, (dialogInterface, i) -> {
                                }, (dialogInterface, i) -> {
                                });
                        break;
                    }
                }
                // The new link's type follows the screen mode: trusted logs code 0 and black logs
                // code 1.
                if (!weRemember) {

                    if (activityType) {
                        userLinksViewModel.insert(new AntiPhishingUserLinkEntity(
                                etUserLink.getText().toString(), AntiPhishingTransactionType.TRUSTED_LINK));
                        writeActivityLog(0);
                    } else {
                        userLinksViewModel.insert(new AntiPhishingUserLinkEntity(
                                etUserLink.getText().toString(), AntiPhishingTransactionType.BLACK_LINKS));
                        writeActivityLog(1);
                    }
                    // Cleared only after an insert, so a duplicate leaves the typed text in place.
                    etUserLink.setText(null);
                }

            } else {
                Toast.makeText(this, this.getResources().getString(R.string.txt_empty_user_link), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets title and hint texts for the current mode, then toggles the empty state. The empty list
     * uses INVISIBLE, so the RecyclerView keeps its layout space; the placeholders use GONE.
     */
    public final void refreshViews() {
        if (activityType) {
            tvActivityTitle.setText(this.getResources().getString(R.string.txt_title_trusted_links_in_apactivityantiphishinguserlinks));
            tvUserLinkExplanation.setText(this.getResources().getString(R.string.txt_explaination_add_trusted_links_in_apactivityantiphishinguserlinks));
            ivEmptyUserLink.setImageDrawable(getDrawable(R.drawable.ic_empty_trusted_links_in_apactivityantiphishinguserlinks));
            tvEmptyUserLink.setText(getResources().getString(R.string.txt_empty_trusted_list_in_apactivityantiphishinguserlinks));
        } else {
            tvActivityTitle.setText(this.getResources().getString(R.string.txt_title_black_links_in_apactivityantiphishinguserlinks));
            tvUserLinkExplanation.setText(this.getResources().getString(R.string.txt_explaination_add_black_links_in_apactivityantiphishinguserlinks));
            ivEmptyUserLink.setImageDrawable(getDrawable(R.drawable.ic_empty_black_links_in_apactivityantiphishinguserlinks));
            tvEmptyUserLink.setText(getResources().getString(R.string.txt_empty_black_list_in_apactivityantiphishinguserlinks));
        }

        if (expectedUserLinkEntities.size() == 0) {
            rvUserLinksList.setVisibility(View.INVISIBLE);

            ivEmptyUserLink.setVisibility(View.VISIBLE);
            tvEmptyUserLink.setVisibility(View.VISIBLE);

        } else {
            rvUserLinksList.setVisibility(View.VISIBLE);

            ivEmptyUserLink.setVisibility(View.GONE);
            tvEmptyUserLink.setVisibility(View.GONE);
        }
    }

    /**
     * 0 logs a trusted-links addition and 1 a phishing-links addition; any other value writes
     * nothing. A new repository is created on each call.
     */
    public final void writeActivityLog(final int logButton) {
        final ActivityLogHistoryEntity logData;
        final ActivityLogType logType = ActivityLogType.ANTI_PHISHING;
        ActivityLogHistoriesRepository repository = new ActivityLogHistoriesRepository(getApplication());

        if (logButton == 0) {
            logData = new ActivityLogHistoryEntity(logType,
                    getString(R.string.txt_anti_phishing_category_log_desc_add_new_payment_gateway_in_trust_links_in_activity_log),
                    new Date(System.currentTimeMillis()));
            repository.insert(logData);

        } else if (logButton == 1) {
            logData = new ActivityLogHistoryEntity(logType,
                    getString(R.string.txt_anti_phishing_category_log_desc_add_new_payment_gateway_in_phishing_links_in_activity_log),
                    new Date(System.currentTimeMillis()));
            repository.insert(logData);
        }
    }
}
