/*
 * An accessibility service that watches window content changes, flattens the active window's node
 * tree into lower-cased text, and runs a chain of phrase checks to recognise a card payment page.
 * When a page passes, it collects node texts that are whole URLs and derives a domain from the
 * last one. It then either reuses verdicts cached in lastUrls and lastUrlsState, or sends the
 * links through a one-shot MediatorLiveData to UserLinksCheckObserver and LinkCheckResultObserver.
 * launchAppropriateDialog opens the valid or invalid gateway activity based on the last link's
 * state, stores a transaction and an activity log entry, and sets the static
 * isIntentSentForShowingDialog flag. While that flag is set, onAccessibilityEvent ignores every
 * event.
 */
package com.jalsafen.padvish.app.services;

import android.accessibilityservice.AccessibilityService;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingInvalidGateway;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingMain;
import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingValidGateway;
import app.antiphishing.callbacks.BankListLoader;
import app.antiphishing.callbacks.LinkCheckResultObserver;
import app.antiphishing.callbacks.UserLinksCheckObserver;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingTransactionEntity;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.databases.repositories.AntiPhishingTransactionsRepository;
import com.jalsafen.padvish.databases.repositories.AntiPhishingUserLinksRepository;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.AntiPhishingTransactionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class APServiceAccessibilityAntiPhishing extends AccessibilityService {

    /**
     * Public and static, so other classes can read or reset it. Here it is set true once a
     * matching page yields links, and cleared after the cached-verdict path has launched its
     * dialog.
     */
    public static boolean lock = false;
    /**
     * When true, the cached verdicts in lastUrls are bypassed even if every link is known. It is
     * reset to false as the fresh check begins.
     */
    public static boolean forceCalculate = false;
    /**
     * Set true right after either gateway activity is started. onAccessibilityEvent returns at
     * once while it is true, and no code in this class sets it back to false.
     */
    public static boolean isIntentSentForShowingDialog = false;
    /**
     * Set only on the cached path, from the last link's state. When it is true and the last state
     * is also true, launchAppropriateDialog takes neither branch, so no dialog, transaction or log
     * is produced.
     */
    public static boolean isRepetitiousValidPage;
    public AntiPhishingTransactionsRepository transactionsRepository;
    public AntiPhishingUserLinksRepository userLinksRepository;

    public final String[] bankTextControllers = {"pec", "bpm", "asan", "sadad", "sep", "mabna", "ikc", "pna", "fcp",
            "ecd", "pecco", "pep", "sayan"};
    public final String[] bankWithoutHTTPSTextControllers = {"pec.shaparak", "bpm.shaparak", "asan.shaparak",
            "sadad.shaparak", "sep.shaparak", "mabna.shaparak", "ikc.shaparak", "pna.shaparak", "fcp.shaparak",
            "ecd.shaparak", "pecco.shaparak", "pep.shaparak", "sayan.shaparak"};
    public final String[] paymentPageContentTextControllers = {"\u0631\u0645\u0632 \u062f\u0648\u0645",
            "\u0631\u0645\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u06cc",
            "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u062a", "cvv2",
            "\u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u062a"};
    public final String[] BankBtnCodeTextControllers = {"627412", "627381", "505785", "622106", "639194", "627884",
            "639347", "502229", "636214", "627353", "502908", "627648", "207177", "636949", "585947", "502938",
            "589463", "621986", "589210", "639607", "639346", "502806", "504706", "603769", "627961", "504172",
            "606373", "639599", "627488", "502910", "603770", "639217", "505416", "636795", "628023", "610433",
            "991975", "603799", "639370", "627760", "628157", "505801", "606256", "507677", "636784"};
    /**
     * The four sets start empty and are filled together from the arrays above on the first fresh
     * check. Only the size of bankTextControllersList is tested, so they must stay in step.
     */
    public HashSet<String> bankTextControllersList = new HashSet<>();
    public HashSet<String> bankWithoutHTTPSTextControllersList = new HashSet<>();
    public HashSet<String> paymentPageContentTextControllersList = new HashSet<>();
    public HashSet<String> bankBtnCodeTextControllersList = new HashSet<>();

    /**
     * Two browser package names from resources map to display strings. Any other package keeps the
     * text from its last dot onward, dot included, shortened to 12 by Utilities.shrinkString.
     */
    public static String getTopAppName(Context context) {

        String topPackageName = getTopAppPackageName(context);
        if (topPackageName.equals(context.getResources().getString(R.string.chrome_package_name))) {
            return context.getResources().getString(R.string.txt_antiphishing_browser_chrome);
        } else if (topPackageName.equals(context.getResources().getString(R.string.firefox_package_name))) {
            return context.getResources().getString(R.string.txt_antiphishing_browser_firefox);
        }

        // For "com.example.app" the index is 11, so the substring is ".app". With no dot the index
        // is 0 and the whole name is kept; an empty package name gives an empty result.
        int lastDotIndex = topPackageName.lastIndexOf(".") != -1 ? topPackageName.lastIndexOf(".") : 0;

        return Utilities.shrinkString(topPackageName.substring(lastDotIndex), 12);

    }

    /**
     * Queries daily usage stats over the last minute and returns the package with the largest
     * lastTimeUsed. It returns "" if the call throws, returns null, or no entry has a time above
     * 0.
     */
    public static String getTopAppPackageName(Context context) {
        String topPackageName = "";
        try {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
            Date date = new Date();
            // 1000 * 60 is 60000 ms, so the query window is the minute ending now.
            long time = date.getTime() - 1000 * 60;
            long endTime = date.getTime();
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time, endTime);
            // the most recently used package wins

            if (stats != null) {
                long lastTimeStamp = 0;
                for (int i = 0; i < stats.size(); i++) {
                    UsageStats usageStats = stats.get(i);
                    if (usageStats.getLastTimeUsed() > lastTimeStamp) {
                        lastTimeStamp = usageStats.getLastTimeUsed();
                        topPackageName = usageStats.getPackageName();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return topPackageName;
    }

    /**
     * Depth-first, pre-order walk: each node is added before its children, and a null child is
     * skipped because the recursive call returns false. The result is false only when the root
     * itself is null, which lets the caller stop early.
     */
    public final boolean getAllChildAccessibilityNodeInfo(AccessibilityNodeInfo parentNodeInfo, ArrayList<AccessibilityNodeInfo> accessibilityNodeInfoList) {
        if (parentNodeInfo != null) {
            accessibilityNodeInfoList.add(parentNodeInfo);
            int childNum = parentNodeInfo.getChildCount();
            for (int i = 0; i < childNum; i++) {
                //recurse into all children and their children
                getAllChildAccessibilityNodeInfo(parentNodeInfo.getChild(i), accessibilityNodeInfoList);
            }
            return true;
        } else return false;
    }

    /**
     * True when a user link whose linkType is false has exactly this domain. A null or empty
     * domain, or an empty list, gives false.
     */
    public final boolean isDomainInBlackLinks(String domainName, List<AntiPhishingUserLinkEntity> links) {
        if (domainName != null && !domainName.isEmpty()) {
            for (AntiPhishingUserLinkEntity userLinkEntity : links) {
                if (!userLinkEntity.linkType && userLinkEntity.domainName.equals(domainName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Only the last entries of links and linksState decide the outcome, so both lists must be
     * non-empty and aligned. If the state is true and the page is not a repeat, the valid gateway
     * opens. If it is false, the invalid gateway opens with the domain and the device vibrates. If
     * it is null, nothing happens.
     */
    public final void launchAppropriateDialog(ArrayList<String> links, ArrayList<Boolean> linksState, String domainName) {
        if (!isRepetitiousValidPage && linksState.get(linksState.size() - 1) != null && linksState.get(linksState.size() - 1)) {

            Intent alertIntent = new Intent(this, APActivityAntiPhishingValidGateway.class);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            getApplicationContext().startActivity(alertIntent);
            APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = true;

            if (transactionsRepository == null)
                transactionsRepository = new AntiPhishingTransactionsRepository(getApplication());
            // The recorded link is the last collected URL, the same one the domain was derived
            // from, along with the current top app name and package.
            transactionsRepository.insert(new AntiPhishingTransactionEntity(AntiPhishingTransactionType.SAFE
                    , domainName
                    , links.get(links.size() - 1)
                    , "0.0.0.0"
                    , new Date()
                    , getTopAppName(getApplicationContext())
                    , getTopAppPackageName(getApplicationContext())));

            writeActivityLog(ACTIVITY_LOG_SAFE_PAGE);
        } else if (linksState.get(linksState.size() - 1) != null && !linksState.get(linksState.size() - 1)) {
            Intent alertIntent = new Intent(this, APActivityAntiPhishingInvalidGateway.class);
            // The invalid-gateway activity receives the derived domain under this extra key.
            alertIntent.putExtra("INVALID_GATEWAY_DOMAIN", domainName);
            alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            getApplicationContext().startActivity(alertIntent);
            APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog = true;

            if (transactionsRepository == null)
                transactionsRepository = new AntiPhishingTransactionsRepository(getApplication());
            transactionsRepository.insert(new AntiPhishingTransactionEntity(AntiPhishingTransactionType.FRAUD
                    , domainName
                    , links.get(links.size() - 1)
                    , "0.0.0.0"
                    , new Date()
                    , getTopAppName(getApplicationContext())
                    , getTopAppPackageName(getApplicationContext())));

            final Context context = getApplicationContext();
            try {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    // VibrationEffect exists only from API 26. Older devices use the long-based
                    // vibrate call for the same 750 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        v.vibrate(VibrationEffect.createOneShot(750, VibrationEffect.DEFAULT_AMPLITUDE));
                    else
                        v.vibrate(750);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            writeActivityLog(ACTIVITY_LOG_FRAUD_PAGE);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Once a dialog has been requested, every further event is ignored until something resets
        // the flag.
        if (APServiceAccessibilityAntiPhishing.isIntentSentForShowingDialog)
            return;

        // Only content-change events trigger page analysis; every other event type is dropped.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            AccessibilityNodeInfo mRootAccessibilityNodeInfo = getRootInActiveWindow();
            StringBuilder text = new StringBuilder();
            ArrayList<String> accessibilityList = new ArrayList<>();
            ArrayList<String> links = new ArrayList<>();
            ArrayList<Boolean> linksState = new ArrayList<>();
            ArrayList<AccessibilityNodeInfo> accessibilityNodeInfoArrayList = new ArrayList<AccessibilityNodeInfo>();

            // A null root window gives an empty walk, so analysis is skipped.
            if (!getAllChildAccessibilityNodeInfo(mRootAccessibilityNodeInfo, accessibilityNodeInfoArrayList))
                return;

            //collect the lower-cased text of every node
            for (AccessibilityNodeInfo s : accessibilityNodeInfoArrayList) {
                // Nodes without text, and those whose text is empty, are left out of both the
                // joined text and the per-node list.
                if (s != null && s.getText() != null) {
                    String item = s.getText().toString().toLowerCase();
                    if (!item.isEmpty()) {
                        // Joining with spaces means the contains checks below can match a phrase
                        // split across neighbouring nodes.
                        text.append(item).append(" ");
                        accessibilityList.add(item);
                    }
                }

            }
            // A window with no text at all cannot match any phrase.
            if (accessibilityList.isEmpty()) return;

            // Each step below returns when its condition fails. For example, a page showing the
            // cvv2 phrase but no month passes step 2, because step 2 needs month and year together
            // or cvv2. A page with neither fails step 2.
            String textS = text.toString();

            //step 1
            if ((textS.contains(getString(R.string.antiphishing_txt_content_card_number))
                    || textS.contains(getString(R.string.antiphishing_txt_content_card_information))
                    || textS.contains(getString(R.string.antiphishing_txt_content_remained_time1))
                    || textS.contains(getString(R.string.antiphishing_txt_content_remained_time2)))) {

                //step 2
                if (!(textS.contains(getString(R.string.antiphishing_txt_content_month)) &&
                        textS.contains(getString(R.string.antiphishing_txt_content_year)))
                        && !textS.contains(getString(R.string.antiphishing_txt_content_cvv2))) return;


                //step 3
                if (!(textS.contains(getString(R.string.antiphishing_txt_content_expiration_date1)) ||
                        textS.contains(getString(R.string.antiphishing_txt_content_expiration_date2))))
                    return;

                //step 4
                if (!((textS.contains(getString(R.string.antiphishing_txt_content_second_password)) ||
                        textS.contains(getString(R.string.antiphishing_txt_content_password_of_internet1)) ||
                        textS.contains(getString(R.string.antiphishing_txt_content_password_of_internet2))) &&
                        textS.contains(getString(R.string.antiphishing_txt_content_seller))))
                    return;

                //step 5
                for (String item : accessibilityList) {
                    // matches() requires the whole node text to be a URL, so a node holding a URL
                    // plus other words is not collected. Every link starts with state false.
                    if (Patterns.WEB_URL.matcher(item).matches()) {
                        links.add(item);
                        linksState.add(false);
                    }
                }

                if (links.size() == 0) return;

                lock = true;

                String validUrl = links.get(links.size() - 1);
                String[] parts;
                String domain = "---";
                int httpIndex = validUrl.indexOf("://");
                if (httpIndex != -1)
                    validUrl = validUrl.substring(httpIndex + 3);

                // the domain is the last two labels of the host, without a port
                parts = validUrl.split("/");
                if (parts.length >= 1 && !parts[0].isEmpty()) {
                    String[] domainParts = parts[0].split("\\.");
                    if (domainParts.length >= 2) {
                        int index = domainParts[domainParts.length - 1].indexOf(":");
                        if (index != -1)
                            domainParts[domainParts.length - 1] = domainParts[domainParts.length - 1].substring(0, index);
                        domain = domainParts[domainParts.length - 2] + "." + domainParts[domainParts.length - 1];
                    }
                }
                // The cached path is taken only when every link is already in lastUrls. Each state
                // is then copied from lastUrlsState at the same index, so the two lists must stay
                // parallel.
                if (lastUrls.containsAll(links) && !forceCalculate) {
                    linksState.clear();
                    for (String link : links)
                        linksState.add(lastUrlsState.get(lastUrls.indexOf(link)));
                    isRepetitiousValidPage = linksState.get(linksState.size() - 1) != null && linksState.get(linksState.size() - 1);
                    launchAppropriateDialog(links, linksState, domain);

                    lock = false;


                } else {
                    forceCalculate = false;
                    if (userLinksRepository == null)
                        userLinksRepository = new AntiPhishingUserLinksRepository(getApplication());

                    // The arrays are copied into the sets once per service instance, on the first
                    // check that reaches this point.
                    if (bankTextControllersList.size() == 0) {//cache data
                        bankTextControllersList.addAll(Arrays.asList(APServiceAccessibilityAntiPhishing.this.bankTextControllers));
                        bankWithoutHTTPSTextControllersList.addAll(Arrays.asList(APServiceAccessibilityAntiPhishing.this.bankWithoutHTTPSTextControllers));
                        paymentPageContentTextControllersList.addAll(Arrays.asList(APServiceAccessibilityAntiPhishing.this.paymentPageContentTextControllers));
                        bankBtnCodeTextControllersList.addAll(Arrays.asList(APServiceAccessibilityAntiPhishing.this.BankBtnCodeTextControllers));
                    }

                    LiveData<List<AntiPhishingUserLinkEntity>> externalLiveData = userLinksRepository.allLiveUserLinks;
                    // The check function receives the same links and linksState lists and the
                    // joined page text. Its return value becomes the mediator's value, which
                    // LinkCheckResultObserver receives along with the links and domain.
                    Function userLinksCheck = new UserLinksCheckObserver(this, links, linksState, textS);
                    final MediatorLiveData liveData = new MediatorLiveData<>();
                    // The first emission of the user links is passed through the check function and
                    // republished on the mediator; the source is then removed, so no observer
                    // outlives the check.
                    liveData.addSource(externalLiveData, userLinks -> {
                        // Removing the source before setting the value keeps the check to a single
                        // emission, even if the user links change later.
                        liveData.removeSource(externalLiveData);
                        liveData.setValue(userLinksCheck.apply(userLinks));
                    });

                    // Only when you observe the MediatorLiveData, then
                    // the same happens in observeForever for the original LiveData.
                    liveData.observeForever(new LinkCheckResultObserver(this, links, domain));
                }
            }
        }
    }

    @Override
    public void onInterrupt() {

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops the service only for this action string. disableSelf exists only from API 24, and
        // START_STICKY is returned in every case.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("ACTION_STOP_FORGROUND_SERVICE")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                disableSelf();
            stopForeground(true);
            stopSelfResult(startId);
        }

        return START_STICKY;
    }

    /**
     * A new repository is created on each call. A type other than the two constants writes
     * nothing.
     */
    public final void writeActivityLog(int type) {
        ActivityLogType activityLogType = ActivityLogType.ANTI_PHISHING;
        ActivityLogHistoriesRepository repository = new ActivityLogHistoriesRepository(getApplication());
        switch (type) {
            case ACTIVITY_LOG_SAFE_PAGE:
                repository.insert(new ActivityLogHistoryEntity(
                        activityLogType,
                        getString(R.string.txt_anti_phishing_category_log_desc_detect_secure_payment_gateway_in_activity_log),
                        new Date(System.currentTimeMillis())));
                break;
            case ACTIVITY_LOG_FRAUD_PAGE:
                repository.insert(new ActivityLogHistoryEntity(
                        activityLogType,
                        getString(R.string.txt_anti_phishing_category_log_desc_detect_phishing_payment_gateway_in_activity_log),
                        new Date(System.currentTimeMillis())));
                break;
        }
    }

    @Override
    public void onServiceConnected() {
        try {
            // The loader runs on its own thread, so onServiceConnected returns without waiting for
            // it. Any exception thrown while creating or starting the thread is printed and
            // ignored.
            BankListLoader bankListLoader = new BankListLoader(this);
            Thread mythread = new Thread(bankListLoader);
            mythread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These are constant expressions, which is what lets them serve as case labels in
     * writeActivityLog.
     */
    private final int ACTIVITY_LOG_SAFE_PAGE = 0;
    private final int ACTIVITY_LOG_FRAUD_PAGE = 1;

    @Override
    public void onCreate() {

        // Promotes the service to the foreground with notification id 96 as soon as it is created.
        startForeground(96, APNotificationManager.prepareNotification(
                R.drawable.ic_notification_anti_phishing,
                true,
                getResources().getString(R.string.txt_notif_title_anti_phishing_service),
                null,
                getApplicationContext(),
                APActivityAntiPhishingMain.class,
                false));

        // Both repositories are created here. The null checks in onAccessibilityEvent and
        // launchAppropriateDialog recreate them if they are ever cleared.
        transactionsRepository = new AntiPhishingTransactionsRepository(getApplication());
        userLinksRepository = new AntiPhishingUserLinksRepository(getApplication());


    }

    /**
     * Parallel lists, where lastUrlsState at index i holds the verdict for lastUrls at index i.
     * They are public and read on the cached path, but this class never adds to them.
     */
    public ArrayList<String> lastUrls = new ArrayList<>();
    public ArrayList<Boolean> lastUrlsState = new ArrayList<>();


}
