/*
 * Lists the user's trusted or black links, chosen by a boolean intent extra, and lets entries be
 * added or removed. onCreate first fills the shown and total lists from whatever the view model
 * already holds. It then observes all user links, so UserLinksChangeObserver keeps both lists and
 * the empty-state views current. A switchMap over the user links, through LiveDataMapper and the
 * repository's transactions, feeds UserLinksTransactionsObserver. refreshViews picks the texts and
 * the empty-state image by mode, and writeActivityLog inserts one of two activity-log entries
 * chosen by its argument.
 */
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

import app.antiphishing.listeners.AddUserLinkClickListener;
import app.antiphishing.listeners.LiveDataMapper;
import app.antiphishing.listeners.UserLinkItemClickListener;
import app.antiphishing.listeners.UserLinksChangeObserver;
import app.antiphishing.listeners.UserLinksTransactionsObserver;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.adapter.AntiPhishingUserLinksAdapter;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingTransactionsViewModel;
import com.jalsafen.padvish.databases.viewmodels.AntiPhishingUserLinksViewModel;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class APActivityAntiPhishingUserLinks extends AppCompatActivity {

    public RecyclerView rvUserLinksList;
    public EditText etUserLink;
    public TextView tvActivityTitle, tvUserLinkExplanation;
    public TextView tvEmptyUserLink;
    public ImageView ivEmptyUserLink;

    /**
     * Links of the mode on screen. The same list object is given to the adapter, so it is changed
     * in place and then followed by a notify call.
     */
    public ArrayList<AntiPhishingUserLinkEntity> expectedUserLinkEntities = new ArrayList<>();
    /**
     * Every user link of both kinds, kept alongside the shown subset.
     */
    public ArrayList<AntiPhishingUserLinkEntity> totalUserLinkEntities = new ArrayList<>();
    public AntiPhishingUserLinksAdapter userLinksListAdapter;

    /**
     * true shows trusted links and false shows black links; it picks both the LiveData read in
     * onCreate and the texts set in refreshViews.
     */
    public boolean activityType;

    public AntiPhishingUserLinksViewModel userLinksViewModel;
    public AntiPhishingTransactionsViewModel transactionsViewModel;
    public static final int DEFAULT_REQUEST_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_in_antiphishing_in_apactivityantiphishinguserlinks);

        // A missing extra gives false, so the screen opens on black links.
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

        List<AntiPhishingUserLinkEntity> epectedLinkEntities;
        // getValue returns only what the LiveData already holds; before it has a value it is null,
        // and both lists stay empty until the observer fills them.
        if (activityType)
            epectedLinkEntities = userLinksViewModel.allLiveTrustedUserLinks.getValue();
        else
            epectedLinkEntities = userLinksViewModel.allLiveBlackUserLinks.getValue();

        // The total list is read only when the shown one is present.
        if (epectedLinkEntities != null) {
            expectedUserLinkEntities.addAll(epectedLinkEntities);

            List<AntiPhishingUserLinkEntity> totalLinkEntities = userLinksViewModel.allLiveUserLinks.getValue();
            if (totalLinkEntities != null) {
                totalUserLinkEntities.addAll(totalLinkEntities);
                userLinksListAdapter.notifyDataSetChanged();
            }
        }
        // Runs even with empty lists, so the title, explanation and empty-state views are set
        // before the first emission.
        refreshViews();

        LiveData<List<AntiPhishingUserLinkEntity>> userLinks = userLinksViewModel.allLiveUserLinks;
        // UserLinksChangeObserver copies each emitted list into totalUserLinkEntities and the
        // shown list, then calls refreshViews.
        userLinks.observe(this, new UserLinksChangeObserver(this));

        // This view model is scoped to this activity, so this is the LiveData its own repository
        // holds at this moment; a later reassignment of the field is not followed.
        LiveData<List<AntiPhishingTransactionEntity>> transactionEntities =
                transactionsViewModel.transactionsRepository.allLiveTransactions;

        // Re-marks the transactions against the user links whenever either of them emits
        LiveData<List<AntiPhishingTransactionEntity>> result =
                Transformations.switchMap(userLinks, new LiveDataMapper(transactionEntities));
        result.observe(this, new UserLinksTransactionsObserver(this, userLinks));

        // The adapter deletes the tapped link itself; the add button checks and inserts.
        userLinksListAdapter.clickListener = new UserLinkItemClickListener(this);
        ivAddItemUserLinks.setOnClickListener(new AddUserLinkClickListener(this));
    }

    /**
     * Sets the mode-dependent texts on every call, not only once, then switches between the list
     * and the empty-state views by the shown list's size.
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
            // INVISIBLE keeps the list's space in the layout, while the empty-state views are
            // removed with GONE once the list has items.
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
     * logButton 0 logs the trusted-links text and 1 the phishing-links text; any other value
     * inserts nothing. Each call builds a new repository on the application and stamps the entry
     * with the current time.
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
