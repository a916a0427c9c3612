/*
 * Starts license activation for the serial number typed into the enter-serial dialog. It goes
 * ahead only when the permission list is empty and no authorization is running. It then checks the
 * internet connection and the serial's format, and rejects a serial already stored on the device.
 * For a new serial it builds an ACTIVATE command from the serial and a dashed hex form of the MD5
 * digest of the phone IMEI. That command is bundled, URL-encoded and posted through a DownloadTask
 * owned by the dialog. Each outcome is reported through the dialog's updateUI with an
 * AuthorizingStatus.
 */
package app.license.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public final class LicenseAuthorizeClickListener implements View.OnClickListener {
    public final APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog;
    public final Activity activity;

    public LicenseAuthorizeClickListener(APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog licenseEnterSerialNumberDialog = dialog;
        Activity activity = this.activity;
        APActivityLicenseEnterSerialNumber licenseEnterSerialNumberActivity = licenseEnterSerialNumberDialog.enterSerialActivity;
        // When permissions are still listed, or an authorization is already in progress, the click
        // does nothing and no status is shown.
        if (PermissionUtil.getAllPermissions(licenseEnterSerialNumberActivity).isEmpty() && !licenseEnterSerialNumberDialog.isAuthorizingInProgress) {
            // START_AUTHORIZATION is set before the internet check. Every path below then sets
            // exactly one more status with its outcome.
            licenseEnterSerialNumberDialog.updateUI(APActivityLicenseEnterSerialNumber.AuthorizingStatus.START_AUTHORIZATION);
            if (Utilities.isInternetConnected(activity)) {
                // A serial counts as valid when it is non-empty after trimming and
                // oldConnection.ValidateSerialNumber accepts its trimmed, upper-cased form.
                boolean isValidSerial = licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString() != null && !licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString().trim().isEmpty() && licenseEnterSerialNumberDialog.oldConnection.ValidateSerialNumber("YOUR_PRODUCT_KEY", licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString().trim().toUpperCase());
                if (isValidSerial) {
                    boolean isDuplicatedSerial = false;
                    if (licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString() != null && !licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString().trim().isEmpty()) {
                        String currentSerial = licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString().trim().toUpperCase();
                        // Each stored license fragment is split on commas, and its first field is
                        // compared with the entered serial. For example, an input of " abc1 "
                        // becomes "ABC1" and matches a fragment "ABC1,…". A null array or a null
                        // fragment is skipped.
                        String[] licenses = LicenseUtilities.getLicensesFragments(licenseEnterSerialNumberActivity.context);
                        if (licenses != null) {
                            int _length = licenses.length;
                            int i = 0;
                            while (true) {
                                if (i >= _length) {
                                    break;
                                }
                                String licensesFragment = licenses[i];
                                if (licensesFragment != null) {
                                    String[] availableSerial = licensesFragment.split(",");
                                    String aSerial = availableSerial[0];
                                    if (currentSerial.equals(aSerial)) {
                                        isDuplicatedSerial = true;
                                        break;
                                    }
                                }
                                i++;
                            }
                        }
                    }
                    if (!isDuplicatedSerial) {
                        boolean isSucceedAuthorization = false;
                        String editText = licenseEnterSerialNumberDialog.etEnterLicenseSerialNumber.getText().toString();
                        String serial = editText.trim().toUpperCase();
                        String formattedHash = "";
                        if (serial != null && !serial.isEmpty()) {
                            licenseEnterSerialNumberDialog.finishDownloading();
                            String phoneIMEI = NumberFormatUtils.getPhoneIMEI(licenseEnterSerialNumberActivity.context);
                            // If the digest is null or empty, formattedHash stays empty and the
                            // command becomes "ACTIVATE,<serial>,,-".
                            byte[] imeiHash = NumberFormatUtils.hashGenerator(phoneIMEI, "MD5");
                            if (imeiHash != null && imeiHash.length != 0) {
                                StringBuilder sb = new StringBuilder();
                                StringBuilder formattedIMEI = new StringBuilder();
                                for (byte value : imeiHash) {
                                    // Each byte becomes two lower-case hex digits. Adding 256 to
                                    // the unsigned value forces a three-digit string whose leading
                                    // "1" is dropped. For example, byte -1 gives 511, "1ff", then
                                    // "ff", and byte 10 gives 266, "10a", then "0a".
                                    formattedIMEI.append(Integer.toString((value & 255) + 256, 16).substring(1));
                                }
                                String finalFormattedIMEI = formattedIMEI.toString();
                                char[] chars = finalFormattedIMEI.toCharArray();
                                // First 29 hex chars of the digest, with dashes at fixed positions
                                for (int i2 = 0; i2 < 29; i2++) {
                                    // The dash replaces the hex character at that index rather
                                    // than being inserted. The result is five groups of five taken
                                    // from digest indices 0–4, 6–10, 12–16, 18–22 and 24–28. A
                                    // 16-byte MD5 digest yields 32 hex characters, so index 28 is
                                    // in range.
                                    if (i2 == 5 || i2 == 11 || i2 == 17 || i2 == 23) {
                                        sb.append("-");
                                    } else {
                                        sb.append(chars[i2]);
                                    }
                                }
                                String hashText = sb.toString();
                                formattedHash = hashText;
                            }
                            String command = "ACTIVATE," + serial + "," + formattedHash + ",-";
                            // The command and a freshly computed IMEI digest are stored on the
                            // dialog as the inputs to byteArrayRequestBundle.
                            licenseEnterSerialNumberDialog.command = command;
                            licenseEnterSerialNumberDialog.imeiHash = NumberFormatUtils.hashGenerator(NumberFormatUtils.getPhoneIMEI(licenseEnterSerialNumberActivity.context), "MD5");
                            if (!licenseEnterSerialNumberDialog.isAuthorizingInProgress) {
                                licenseEnterSerialNumberDialog.finishDownloading();
                                // The bundled bytes are decoded as UTF-8 and sent as the value of
                                // a single URL-encoded form field named "post".
                                byte[] result = licenseEnterSerialNumberDialog.oldConnection.byteArrayRequestBundle(licenseEnterSerialNumberDialog.command, licenseEnterSerialNumberDialog.imeiHash);
                                String resultStr = new String(result, StandardCharsets.UTF_8);
                                try {
                                    String data = URLEncoder.encode("post", "UTF-8") + "=" + URLEncoder.encode(resultStr, "UTF-8");
                                    DownloadTask downloadTasklic = new DownloadTask(licenseEnterSerialNumberDialog, licenseEnterSerialNumberActivity.context, 4000, 2000, "POST", "", true, true, false);
                                    licenseEnterSerialNumberDialog.mDownloadTask = downloadTasklic;
                                    DownloadTask downloadTasklic2 = licenseEnterSerialNumberDialog.mDownloadTask;
                                    downloadTasklic2.otherRequest = data;
                                    downloadTasklic2.execute(new String[]{"https://license.example/licensing.php", null});
                                    // The flag is raised only after execute, so the checks at the
                                    // top block further clicks until the dialog clears it.
                                    licenseEnterSerialNumberDialog.isAuthorizingInProgress = true;
                                    isSucceedAuthorization = true;
                                } catch (UnsupportedEncodingException u) {
                                    u.printStackTrace();
                                }
                            }
                        }
                        // Success here means only that the POST was started, not that the server
                        // accepted the serial. The LICENSE log entry is written at this point.
                        if (isSucceedAuthorization) {
                            licenseEnterSerialNumberDialog.updateUI(APActivityLicenseEnterSerialNumber.AuthorizingStatus.DURING_AUTHORIZATION);
                            Activity activity2 = licenseEnterSerialNumberActivity;
                            ActivityLogHistoriesRepository activityLogHistoriesRepository = new ActivityLogHistoriesRepository(activity2.getApplication());
                            ActivityLogHistoryEntity activityLogHistoryEntity = new ActivityLogHistoryEntity(ActivityLogType.LICENSE, activity2.getString(R.string.txt_license_category_log_decs_activated_license_in_activity_log), new Date(System.currentTimeMillis()));
                            activityLogHistoriesRepository.insert(activityLogHistoryEntity);
                            return;
                        }
                        // UNKNOWN covers a valid, new serial for which no request was sent, such
                        // as an in-progress flag at the inner check or an encoding failure.
                        licenseEnterSerialNumberDialog.updateUI(APActivityLicenseEnterSerialNumber.AuthorizingStatus.UNKNOWN);
                        return;
                    }
                    // The remaining returns report a stored duplicate, a rejected format and a
                    // missing connection, in the order the checks above are nested.
                    licenseEnterSerialNumberDialog.updateUI(APActivityLicenseEnterSerialNumber.AuthorizingStatus.DUPLICATED_SERIAL);
                    return;
                }
                licenseEnterSerialNumberDialog.updateUI(APActivityLicenseEnterSerialNumber.AuthorizingStatus.INVALID_SERIAL_FORMAT);
                return;
            }
            licenseEnterSerialNumberDialog.updateUI(APActivityLicenseEnterSerialNumber.AuthorizingStatus.DISCONNECTED_INTERNET);
        }
    }
}
