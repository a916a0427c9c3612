/*
 * Lists the issues held by APIssuesManager in a RecyclerView and shows header counts of danger and
 * warning items in the saved language. onCreate passes the manager's mEventData list to the
 * adapter, then hooks the manager's insert and delete callbacks. Each callback recounts through
 * refreshViews and then notifies the adapter at that position. onResume reloads every issue,
 * redraws the whole list and recounts. Results returning with request codes 1 to 5 make the
 * manager review the matching event types. The inner AppUpdateChecker parses the server's program
 * info, stores the check time and version, and, when the app is not up to date, opens the update
 * screen with request code 3, whose result then triggers an UPGRADE review.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.IssuesItemClickListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.adapter.APAdapterIssuesList;
import com.jalsafen.padvish.app.dialogs.APActivityServerInaccessible;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateNotAvailable;
import com.jalsafen.padvish.app.update.applicationupdate.serverconnections.APAppUpdateChecker;
import com.jalsafen.padvish.modules.APIssuesManager;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;
import com.jalsafen.padvish.utilities.datastructure.EventData;
import com.jalsafen.padvish.utilities.enums.BackgroundBrushStyle;
import com.jalsafen.padvish.utilities.enums.EventStatus;
import com.jalsafen.padvish.utilities.enums.EventType;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.LinkedList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class APActivityIssues extends AppCompatActivity {


    /**
     * Static, so the values are shared by every instance. refreshViews recomputes them from zero,
     * and onDestroy resets them to 0.
     */
    public static int dangerNumber, riskNumber;
    public View ivBackgroundForCrvl;
    public TextView tvDangerNum, tvRiskNum, tvSuggestionNum;
    /**
     * Read once in onCreate. refreshViews uses it to decide whether the counts are shown with
     * Persian digits.
     */
    public String lang;
    public APAdapterIssuesList issuesAdapter;
    public APIssuesManager issuesManager;

    /**
     * The manager's mEventData reference, also handed to the adapter. refreshViews counts statuses
     * over it.
     */
    public LinkedList<EventData> mEventData;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps each request code to the reviews it needs: 1 rechecks full scan, custom scan and
        // update; 2 rechecks update; 3 rechecks upgrade (code 3 is what AppUpdateChecker uses); 4
        // rechecks malware; 5 rechecks register. Any other code is ignored. Each branch logs its
        // own failure instead of crashing.
        switch (requestCode) {
            case 1:
                try {
                    issuesManager.reviewEvent(EventType.SCAN_FULL);
                    issuesManager.reviewEvent(EventType.SCAN_CUSTOM);
                    issuesManager.reviewEvent(EventType.UPDATE);
                } catch (Exception e) {
                    NumberFormatUtils.Exeption("APActivityIssues : onActivityResult" , e , getApplicationContext());
                }
                break;
            case 2:
                try {
                    issuesManager.reviewEvent(EventType.UPDATE);
                } catch (Exception e) {
                    NumberFormatUtils.Exeption("APActivityIssues : onActivityResult" , e , getApplicationContext());
                }
                break;
            case 3:
                try {
                    issuesManager.reviewEvent(EventType.UPGRADE);
                } catch (Exception e) {
                    NumberFormatUtils.Exeption("APActivityIssues : onActivityResult" , e , getApplicationContext());
                }
                break;
            case 4:
                try {
                    issuesManager.reviewEvent(EventType.MALWARE);
                } catch (Exception e) {
                    NumberFormatUtils.Exeption("APActivityIssues : onActivityResult" , e , getApplicationContext());
                }
                break;
            case 5:
                try {
                    issuesManager.reviewEvent(EventType.REGISTER);
                } catch (Exception e) {
                    NumberFormatUtils.Exeption("APActivityIssues : onActivityResult" , e , getApplicationContext());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView, so any theme it selects is already in
        // place when the layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(APActivityIssues.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_issues_list);
        RecyclerView rvIssuesList = findViewById(R.id.rv_issues_list);
        ivBackgroundForCrvl = findViewById(R.id.iv_background_for_crvl_header_apactivityissues);
        tvDangerNum = findViewById(R.id.tv_danger_issue_value_in_apactivityissues);
        tvRiskNum = findViewById(R.id.tv_risk_issue_value_in_apactivityissues);
        tvSuggestionNum = findViewById(R.id.tv_suggestion_issue_value_in_apactivityissues);

        Toolbar toolbar = findViewById(R.id.tb_main_toolbar_issue_list);
        setSupportActionBar(toolbar);
        // Fails immediately if the toolbar did not become the action bar. The next two calls
        // assume it did.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Right-to-left configurations get the mirrored back icon.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityIssues.this);
        // Defaults to "en" when no language has been saved. refreshViews compares this value
        // directly.
        lang = sharedPreferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language)
                , "en");

        issuesManager = new APIssuesManager(this);

        mEventData = issuesManager.mEventData;
        issuesAdapter = new APAdapterIssuesList(this, mEventData);
        rvIssuesList.setAdapter(issuesAdapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        rvIssuesList.setLayoutManager(new LinearLayoutManager(this, 1, false));

        issuesAdapter.listener = new IssuesItemClickListener(this);

        // Both callbacks recount the header before notifying the adapter, so the counts and the
        // list change together.
        issuesManager.listener = new APIssuesManager.OnItemChangeListener() {
            @Override
            public void onItemDelete(int position) {
                refreshViews();
                issuesAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onItemInsert(int position) {
                refreshViews();
                // Announces one new row at the given position.
                issuesAdapter.notifyItemRangeInserted(position, 1);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static counts when this screen is destroyed.
        dangerNumber = 0;
        riskNumber = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads everything on each resume. Positions may all have moved, so the whole adapter is
        // notified instead of single rows.
        issuesManager.refreshAllIssues();
        issuesAdapter.notifyDataSetChanged();
        refreshViews();
    }

    public final void refreshViews() {

        // Counts restart from zero on each call. DANGER adds to dangerNumber, WARNING adds to
        // riskNumber, and any other status is not counted.
        dangerNumber = 0;
        riskNumber = 0;

        for (EventData p : mEventData) {

            if (p.eventStatus.equals(EventStatus.DANGER)) {
                dangerNumber++;
            } else if (p.eventStatus.equals(EventStatus.WARNING)) {
                riskNumber++;
            }

        }

        // Only "fa" converts digits. For example, a danger count of 3 becomes "3" and is then
        // converted by ConvertNumberEngToPer before being formatted into the string. The
        // suggestion count is always 0 in both branches.
        if (lang.equals("fa")) {

            String dangerIssueNumbers = String.valueOf(dangerNumber);
            String riskIssueNumbers = String.valueOf(riskNumber);
            String suggestionIssueNumbers = "0";

            dangerIssueNumbers = NumberFormatUtils.ConvertNumberEngToPer(dangerIssueNumbers);
            riskIssueNumbers = NumberFormatUtils.ConvertNumberEngToPer(riskIssueNumbers);
            suggestionIssueNumbers = NumberFormatUtils.ConvertNumberEngToPer(suggestionIssueNumbers);

            tvDangerNum.setText(String.format(getResources().getString(R.string.txt_danger_issue) , dangerIssueNumbers));
            tvRiskNum.setText(String.format(getResources().getString(R.string.txt_risk_issue) , riskIssueNumbers));
            tvSuggestionNum.setText(String.format(getResources().getString(R.string.txt_suggestion_issue) , suggestionIssueNumbers));

        } else {
            String dangerIssueNumbers = String.valueOf(dangerNumber);
            String riskIssueNumbers = String.valueOf(riskNumber);

            tvDangerNum.setText(String.format(getResources().getString(R.string.txt_danger_issue) , dangerIssueNumbers));
            tvRiskNum.setText(String.format(getResources().getString(R.string.txt_risk_issue) , riskIssueNumbers));
            tvSuggestionNum.setText(String.format(getResources().getString(R.string.txt_suggestion_issue) , "0"));
        }

        // The theme name is read from preferences, with the not-scanned theme name as the default.
        final String themeName = Utilities.getEncryptedSharedPreferences(getApplicationContext())
                .getString(this.getString(R.string.sharedpreference_key_for_padvish_theme),
                        this.getString(R.string.theme_name_not_scanned));
        PadvishStatus padvishStatus = null;
        try {
            // valueOf throws IllegalArgumentException for any name that is not a PadvishStatus
            // constant. The exception is caught, and padvishStatus stays null.
            padvishStatus = PadvishStatus.valueOf(themeName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (padvishStatus != null) {
            padvishStatus.ordinal();
        }

        // Paints the header background view in the gradient style of the current theme.
        Utilities.setTheme(APActivityIssues.this, ivBackgroundForCrvl, BackgroundBrushStyle.GRADIENT);

    }

    /**
     * An update checker bound to this activity. showUpToDateDialog decides whether the user also
     * sees the "no update" and "server inaccessible" screens, or only the screen shown when an
     * update exists.
     */
    public class AppUpdateChecker extends APAppUpdateChecker {
        public Context context;
        public boolean showUpToDateDialog;

        public AppUpdateChecker(Context context, boolean showUpToDateDialog) {
            super(context);
            this.context = context;
            this.showUpToDateDialog = showUpToDateDialog;
        }

        @Override
		public void onProgressUpdate(int progressCode, int progressValue)
        {
            // Only progress code -2 is handled: it opens the server-inaccessible screen when
            // showUpToDateDialog is set. Every other code is ignored.
            switch (progressCode)
            {
                case -2:
                    if (showUpToDateDialog)
                        APActivityIssues.this.startActivity(new Intent(APActivityIssues.this, APActivityServerInaccessible.class));
                    break;
                default:
                    break;
            }
        }

        @Override
		public void updateFromDownload(ConnectionResult req)
        {
            // A null result or a null body leaves everything unchanged.
            if (req != null && req.mResultValue != null)
            {
                try
                {
                    // The reply must be JSON with a "program" object holding a "version" array and
                    // "url" and "signUrl" strings. A missing key throws, and the catch below skips
                    // saving and navigating.
                    JSONObject jsonObj = new JSONObject(new String(req.mResultValue)).getJSONObject("program");
                    JSONArray jsonVersionArray = jsonObj.getJSONArray("version");
                    String fileURL = jsonObj.getString("url");
                    String signUrl = jsonObj.getString("signUrl");
                    // Stays empty when the version array is empty. Because only the surrounding
                    // brackets are cut from toString, string elements keep their quotes: ["1","2"]
                    // would become "1"."2".
                    String version = "";

                    // Turn the version array, e.g. [1,2,3], into a dotted version string
                    if (jsonVersionArray.length() != 0)
                        version = jsonVersionArray.toString().substring(1, jsonVersionArray.toString().length() - 1)
                                .replace(",", ".");

                    // The check time and the version are each saved with their own edit and apply.
                    // They are stored whether or not an update turns out to be needed.
                    Utilities.getEncryptedSharedPreferences(APActivityIssues.this).edit()
                            .putLong(APActivityIssues.this.getString(R.string.last_app_upgrade_time), System.currentTimeMillis()).apply();
                    Utilities.getEncryptedSharedPreferences(APActivityIssues.this).edit()
                            .putString(APActivityIssues.this.getString(R.string.last_app_upgrade_version), version).apply();

                    // The decision belongs to Utilities.isAppUpToDate, which is called after the
                    // new version string has been stored.
                    if (!Utilities.isAppUpToDate(context))
                    {
                        Intent intent = new Intent(APActivityIssues.this, APActivityUpdateAvailable.class);
                        intent.putExtra("APP_UPDATE_FILE_URL", fileURL);
                        intent.putExtra("APP_UPDATE_SIGN_URL", signUrl);
                        intent.putExtra("APP_UPDATE_FILE_VERSION", version);
                        intent.putExtra("APP_UPDATE_FILE_MD5", "....");
                        // Request code 3 makes onActivityResult review the UPGRADE event when this
                        // screen returns.
                        APActivityIssues.this.startActivityForResult(intent, 3);

                    }
                    else if (showUpToDateDialog)
                    {
                        Intent intent = new Intent(APActivityIssues.this, APActivityUpdateNotAvailable.class);
                        APActivityIssues.this.startActivity(intent);
                    }
                }
                catch (Exception e)
                {
                    // Parse errors are only printed, so the user sees nothing.
                    e.printStackTrace();
                }
            }

        }

        /**
         * A cancelled download needs no handling here.
         */
        @Override
		public void downloadCanceled(ConnectionResult req)
        {
        }

    }
}
