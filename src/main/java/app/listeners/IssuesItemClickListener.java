/*
 * Turns a tap on a row of the issues list into the action for that row's event type. The row is
 * read from the activity's mEventData by adapter position. The activity then either starts the
 * scan, bundle update, malware list or license screen for a result, under request codes 1, 2, 4
 * and 5, or builds a catalog request URL and starts a download on its inner AppUpdateChecker. The
 * listener keeps no state besides that activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityIssues;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.app.adapter.APAdapterIssuesList;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

public final class IssuesItemClickListener implements APAdapterIssuesList.OnItemClickListener {

    public final APActivityIssues activity;

    public IssuesItemClickListener(APActivityIssues activity) {
        this.activity = activity;
    }

    /**
     * The row's action opens the screen that mends its issue under the request code whose result
     * makes APActivityIssues.onActivityResult review it again; the app update goes through the
     * update check, which opens its screen under code 3.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position must be a valid index into activity.mEventData as it is at click time.
        // Event types not listed below fall to the default branch and do nothing.
        switch (activity.mEventData.get(position).eventType) {
            case SCAN_FULL:
            case SCAN_CUSTOM:
                // Full and custom scans take the same path. The from_screen extra is 20 here and
                // 21 for the bundle update.
                activity.startActivityForResult(new Intent(activity, APActivityScan.class).putExtra(activity.getString(R.string.from_screen), 20), 1);
                break;
            case UPDATE:
                activity.startActivityForResult(new Intent(activity, APActivityUpdateBundle.class).putExtra(activity.getString(R.string.from_screen), 21), 2);
                break;
            case UPGRADE:
                // The URL ends with the third element of the license info array, and the request
                // goes over HTTPS as a POST with an application/json content type.
                activity.new AppUpdateChecker(activity, true).startDownload(NumberFormatUtils.getServerBaseUrl(activity) + "catalog.php?product=AVAPK&ver=3.10.54.569&isManaged=0&lcs=" + LicenseUtilities.getLicenseInfo(activity)[2],
                        null, 4000, 4000, "POST", "application/json", DownloadTask.ProtocolType.HTTPS);
                break;
            case MALWARE:
                activity.startActivityForResult(new Intent(activity, APActivityMalwaresList.class), 4);
                break;
            case REGISTER:
                activity.startActivityForResult(new Intent(activity, APActivityLicenseStatus.class), 5);
                break;
            default:
                break;
        }
    }
}
