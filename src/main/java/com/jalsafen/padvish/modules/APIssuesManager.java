/*
 * Keeps an ordered list of issue entries and a derived overall status. reviewEvent rebuilds the
 * entry for one EventType: it removes any existing entry of that type, then uses stored
 * timestamps, the app version check or a background malware count to decide whether a new one is
 * due, appends it, and reports each removal or append to the optional listener by list position.
 * refreshAllIssues clears the list and reviews every type. After most reviews distingueshStatus
 * reduces the list to one PadvishStatus and saves it.
 */
package com.jalsafen.padvish.modules;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databases.viewmodels.MalwaresViewModel;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.EventData;
import com.jalsafen.padvish.utilities.enums.EventStatus;
import com.jalsafen.padvish.utilities.enums.EventType;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;

import java.util.LinkedList;

public class APIssuesManager {

    /**
     * Receives indices into mEventData, reported right after the element at that index was removed
     * or appended.
     */
    public interface OnItemChangeListener {
        void onItemInsert(int position);

        void onItemDelete(int position);
    }

    public Activity mActivity;
    /**
     * Ordered by arrival: entries are only appended, so earlier positions move only when an entry
     * before them is deleted. The list has no locking; the async task touches it only in
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    public LinkedList<EventData> mEventData = new LinkedList<EventData>();
    /**
     * Optional; every notification checks it for null, so changes made while it is unset are not
     * reported.
     */
    public OnItemChangeListener listener;
    public MalwaresViewModel mMalwaresViewModel;

    public APIssuesManager(Activity activity) {
        this.mActivity = activity;
        // Built from the Application rather than the activity and used only to reach the malware
        // DAO in the background count.
        mMalwaresViewModel = new MalwaresViewModel(activity.getApplication());
    }

    /**
     * Each case first removes the current entry of its type and reports its old index, so a fresh
     * entry replaces the old one instead of joining it. REGISTER and ROOT then only recompute the
     * status, and SCAN_CUSTOM stops after the removal without recomputing.
     */
    public void reviewEvent(EventType eventType) {
        switch (eventType) {
            case MALWARE:
                int index = deleteEvent(EventType.MALWARE);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }

                // Nothing is appended here; makeEvent returns null for MALWARE, and the task it
                // starts appends the entry and updates the status after reviewEvent has returned.
                makeEvent(EventType.MALWARE, null);
                break;
            case REGISTER:
                index = deleteEvent(EventType.REGISTER);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }

                distingueshStatus();
                break;
            case ROOT:
                index = deleteEvent(EventType.ROOT);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }

                distingueshStatus();
                break;
            case SCAN_CUSTOM:
                index = deleteEvent(EventType.SCAN_CUSTOM);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }

                break;
            case SCAN_FULL:
                index = deleteEvent(EventType.SCAN_FULL);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }


                // A missing timestamp defaults to 0, so the elapsed time equals the current epoch
                // time and always lands in the DANGER branch.
                long lastDateOfScan = System.currentTimeMillis() - Utilities.getEncryptedSharedPreferences(mActivity).getLong(mActivity.getString(R.string.last_full_scan_application_time),
                        0);
                // Five days is 3600000*24*5 = 432,000,000 ms, well within int range. Example: a
                // scan three days ago gives about 259,200,000 ms, fails this test, passes the
                // two-day test (172,800,000 ms) and yields a WARNING; under two days nothing is
                // added.
                if (lastDateOfScan > (3600000 * 24 * 5)) {
                    EventData eventData = makeEvent(EventType.SCAN_FULL, EventStatus.DANGER);
                    mEventData.add(eventData);
                    if (listener != null)
                        listener.onItemInsert(mEventData.size() - 1);
                } else {
                    if (lastDateOfScan > (3600000 * 24 * 2)) {
                        EventData eventData = makeEvent(EventType.SCAN_FULL, EventStatus.WARNING);
                        mEventData.add(eventData);
                        if (listener != null)
                            listener.onItemInsert(mEventData.size() - 1);
                    }
                }

                distingueshStatus();
                break;
            case UPDATE:
                index = deleteEvent(EventType.UPDATE);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }

                long lastDateOfUpdate = System.currentTimeMillis() - Utilities.getEncryptedSharedPreferences(mActivity).getLong(mActivity.getString(R.string.last_bundle_update_time),
                        0);
                // Over three days (259,200,000 ms) gives DANGER, over one day (86,400,000 ms)
                // gives WARNING, otherwise no entry; e.g. 30 hours (108,000,000 ms) gives a
                // WARNING.
                if (lastDateOfUpdate > (3600000 * 24 * 3)) {
                    EventData eventData = makeEvent(EventType.UPDATE, EventStatus.DANGER);
                    mEventData.add(eventData);
                    if (listener != null)
                        listener.onItemInsert(mEventData.size() - 1);
                } else {
                    if (lastDateOfUpdate > (3600000 * 24)) {
                        EventData eventData = makeEvent(EventType.UPDATE, EventStatus.WARNING);
                        mEventData.add(eventData);
                        if (listener != null)
                            listener.onItemInsert(mEventData.size() - 1);
                    }
                }

                distingueshStatus();
                break;
            case UPGRADE:
                index = deleteEvent(EventType.UPGRADE);
                if (index != -1) {
                    if (listener != null)
                        listener.onItemDelete(index);
                }

                // makeEvent builds the UPGRADE entry as WARNING whatever status is passed, so null
                // is accepted here.
                boolean isUpToDateApp = Utilities.isAppUpToDate(mActivity);
                if (!isUpToDateApp) {
                    EventData eventData = makeEvent(EventType.UPGRADE, null);
                    mEventData.add(eventData);
                    if (listener != null)
                        listener.onItemInsert(mEventData.size() - 1);
                }

                distingueshStatus();
                break;
        }

    }

    /**
     * Clearing sends no onItemDelete, so a listener holding positions is not told about the
     * dropped entries; the following reviews find nothing to delete and only append. Types run in
     * EventType declaration order, but the MALWARE entry arrives whenever its count finishes, so
     * its final position is not fixed.
     */
    public void refreshAllIssues() {
        mEventData.clear();
        EventType[] eventTypeArray = EventType.values();
        for (int k = 0; k < eventTypeArray.length; k++) {
            reviewEvent(eventTypeArray[k]);
        }
    }

    /**
     * eventStatus is dereferenced for SCAN_FULL, REGISTER and UPDATE, so it must be non-null for
     * them, and any status other than WARNING or DANGER returns null. UPGRADE (always WARNING) and
     * ROOT (always DANGER) ignore it, and MALWARE starts the background count and returns null.
     */
    public final EventData makeEvent(EventType eventType, EventStatus eventStatus) {
        EventData eventData = null;
        switch (eventType) {
            case UPGRADE:
                eventData = new EventData(EventStatus.WARNING, EventType.UPGRADE, mActivity.getString(R.string.tv_txt_issue_item_warning_upgrade_title),
                        mActivity.getString(R.string.tv_txt_issue_item_warning_upgrade_description),
                        mActivity.getString(R.string.btn_txt_issue_item_warning_upgrade_action1),
                        "");
                break;
            case ROOT:
                eventData = new EventData(EventStatus.DANGER, EventType.ROOT, mActivity.getString(R.string.tv_txt_issue_item_danger_root_title),
                        mActivity.getString(R.string.tv_txt_issue_item_danger_root_description),
                        "",
                        "");
                break;
            case SCAN_FULL:
                if (eventStatus.equals(EventStatus.WARNING)) {
                    eventData = new EventData(EventStatus.WARNING, EventType.SCAN_FULL, mActivity.getString(R.string.tv_txt_issue_item_scan_title),
                            mActivity.getString(R.string.tv_txt_issue_item_warning_scan_description),
                            mActivity.getString(R.string.btn_txt_issue_item_scan_action1),
                            "");
                } else {
                    if (eventStatus.equals(EventStatus.DANGER)) {
                        eventData = new EventData(EventStatus.DANGER, EventType.SCAN_FULL, mActivity.getString(R.string.tv_txt_issue_item_scan_title),
                                mActivity.getString(R.string.tv_txt_issue_item_danger_scan_description),
                                mActivity.getString(R.string.btn_txt_issue_item_scan_action1),
                                "");
                    }
                }
                break;
            case REGISTER:
                if (eventStatus.equals(EventStatus.WARNING)) {
                    // The warning description resource is filled through String.format with this
                    // fixed day count.
                    int days = 20;
                    eventData = new EventData(EventStatus.WARNING, EventType.REGISTER, mActivity.getString(R.string.tv_txt_issue_item_warning_register_title),
                            String.format(mActivity.getString(R.string.tv_txt_issue_item_warning_register_description), days),
                            mActivity.getString(R.string.btn_txt_issue_item_warning_register_action1),
                            "");
                } else {
                    if (eventStatus.equals(EventStatus.DANGER)) {
                        eventData = new EventData(EventStatus.DANGER, EventType.REGISTER, mActivity.getString(R.string.tv_txt_issue_item_danger_register_title),
                                mActivity.getString(R.string.tv_txt_issue_item_danger_register_description),
                                mActivity.getString(R.string.btn_txt_issue_item_danger_register_action1),
                                "");
                    }
                }
                break;
            case UPDATE:
                if (eventStatus.equals(EventStatus.WARNING)) {
                    eventData = new EventData(EventStatus.WARNING, EventType.UPDATE, mActivity.getString(R.string.tv_txt_issue_item_warning_update_title),
                            mActivity.getString(R.string.tv_txt_issue_item_warning_update_description),
                            mActivity.getString(R.string.btn_txt_issue_item_update_action1),
                            "");
                } else {
                    if (eventStatus.equals(EventStatus.DANGER)) {
                        eventData = new EventData(EventStatus.DANGER, EventType.UPDATE, mActivity.getString(R.string.tv_txt_issue_item_danger_update_title),
                                mActivity.getString(R.string.tv_txt_issue_item_danger_update_description),
                                mActivity.getString(R.string.btn_txt_issue_item_update_action1),
                                "");
                    }

                }
                break;
            case MALWARE:
                // The malware event is built asynchronously once the active malware count is known
                new CountOfActiveMalwaresAsyncTask(mMalwaresViewModel).execute();
                break;
        }
        return eventData;
    }

    /**
     * Inner class, so onPostExecute can append to the manager's list and notify its listener using
     * the manager's activity for strings and preferences.
     */
    public class CountOfActiveMalwaresAsyncTask extends AsyncTask<Void, Void, Integer> {

        public MalwaresViewModel mvmAsyncTask;

        public CountOfActiveMalwaresAsyncTask(MalwaresViewModel malwaresViewModel) {
            this.mvmAsyncTask = malwaresViewModel;
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Runs on AsyncTask's background thread, keeping the DAO query off the main thread.
            return mvmAsyncTask.malwaresRepository.malwaresDAO.countAllActiveMalwares();
        }

        @Override
        public void onPostExecute(Integer countOfActiveMalwares) {
            EventData eventData = null;
            // The Integer result is unboxed here. A count of 0 adds nothing but still recomputes
            // the status, because reviewEvent already removed the old malware entry.
            if (countOfActiveMalwares > 0) {
                SharedPreferences sharedPreferencesLanguage = Utilities.getEncryptedSharedPreferences(mActivity);
                // The title prefix depends on the saved language, default "en": for "fa" the
                // count's digits go through NumberFormatUtils.ConvertNumberEngToPer, for "en" they
                // stay as they are. Example: a count of 3 in English gives "3 " followed by the
                // malware title string.
                String language = sharedPreferencesLanguage.getString(mActivity.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

                if (language != null) {
                    if (!language.equals("en")) {
                        if (language.equals("fa"))
                            eventData = new EventData(EventStatus.DANGER, EventType.MALWARE, ""+NumberFormatUtils.ConvertNumberEngToPer(""+countOfActiveMalwares) + " " + mActivity.getString(R.string.tv_txt_issue_item_malware_title),
                                    "" + mActivity.getString(R.string.tv_txt_issue_item_danger_malware_description),
                                    "" + mActivity.getString(R.string.btn_txt_issue_item_malware_action1),
                                    "");
                    } else {
                        eventData = new EventData(EventStatus.DANGER, EventType.MALWARE, "" + countOfActiveMalwares + " " + mActivity.getString(R.string.tv_txt_issue_item_malware_title),
                                "" + mActivity.getString(R.string.tv_txt_issue_item_danger_malware_description),
                                "" + mActivity.getString(R.string.btn_txt_issue_item_malware_action1),
                                "");
                    }
                }
                // contains compares with EventData.equals; only when no match is found are the
                // insert reported and the status recomputed.
                if (!mEventData.contains(eventData)) {
                    mEventData.add(eventData);
                    if (listener != null)
                        listener.onItemInsert(mEventData.size() - 1);
                    distingueshStatus();
                }
            } else {
                distingueshStatus();
            }
        }
    }

    /**
     * A linear scan removes the first entry of the given type and returns its former index, or -1
     * when none matches or removal throws. Later entries shift down by one, which is why callers
     * report the index to the listener at once.
     */
    public final int deleteEvent(EventType eventType) {
        for (int p = 0; p < mEventData.size(); p++) {
            EventData eventDataTmp = mEventData.get(p);
            if (eventDataTmp.eventType.equals(eventType)) {
                EventData eventData = null;
                try {
                    eventData = mEventData.remove(p);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
                if (eventData != null)
                    return p;
                return -1;
            }
        }
        return -1;
    }

    /**
     * A DANGER event wins immediately and ends the scan. Otherwise any WARNING gives NOT_SCANNED,
     * and an empty list stays SAFE. The result is handed to NumberFormatUtils.savePadvishStatus
     * together with the activity.
     */
    public void distingueshStatus() {
        // Example: entries [WARNING, DANGER] give NOT_SCANNED after the first and DANGER after the
        // second, which stops the loop; [WARNING, WARNING] stays NOT_SCANNED.
        PadvishStatus padvishStatus = PadvishStatus.SAFE;
        for (EventData eventData : mEventData) {
            if (eventData.eventStatus.equals(EventStatus.DANGER)) {
                padvishStatus = PadvishStatus.DANGER;
                break;
            } else if (eventData.eventStatus.equals(EventStatus.WARNING)) {
                padvishStatus = PadvishStatus.NOT_SCANNED;
            }
        }

        NumberFormatUtils.savePadvishStatus(padvishStatus, mActivity);
    }

}
