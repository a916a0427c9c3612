/*
 * Hosts a dialog where the user types or pastes a license serial, sees it reformatted live into
 * upper-case groups of five characters joined by dashes, and gets the result of the authorization
 * request. The dialog is also the DownloadCallback for that request. updateFromDownload decodes
 * the reply through APLicenseManagerConnection, saves an accepted license under the app's
 * files/licenses folder and turns each outcome into an AuthorizingStatus. Every screen change goes
 * through updateUI, which first sets each widget to a failure layout and then lets the status
 * override it. The isAuthorizingInProgress flag is cleared by final outcomes and read by
 * finishDownloading.
 */
package com.jalsafen.padvish.app.licensemanager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.content.res.AppCompatResources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.license.listeners.LicenseAuthorizeClickListener;
import app.license.listeners.SerialNumberClearListener;
import app.license.listeners.SerialNumberDialogDismissListener;
import app.license.listeners.SerialNumberPasteListener;

import com.jalsafen.padvish.APLicenseManager.APLicenseManagerConnection;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.loading.SpinKitView;
import com.jalsafen.padvish.animationlib.loading.style.Circle;
import com.jalsafen.padvish.app.APActivityDialogInternetDisconnect;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.modules.internet.download.DownloadCallback;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

/**
 * Activity whose only screen is the serial-entry dialog. It builds the dialog in onCreate and
 * dismisses it on back, on destroy, and in onResume when the permission list is not empty.
 */
public class APActivityLicenseEnterSerialNumber extends AppCompatActivity {
    /**
     * Set to this activity in onCreate. The dialog reads colors and system services through it, so
     * it must be assigned before the dialog is built.
     */
    public Context context;
    /**
     * Null until onCreate runs, which is why the back and destroy handlers check it before
     * dismissing.
     */
    public LicenseEnterSerialNumberDialog licenseEnterSerialNumberDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is dismissed and the activity finished so that neither stays open after the
        // back press.
        if (licenseEnterSerialNumberDialog != null)
            licenseEnterSerialNumberDialog.dismissDialog();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the dialog is built, because the dialog's constructor ends in
        // updateUI, which reads colors through context.
        context = this;
        licenseEnterSerialNumberDialog = new LicenseEnterSerialNumberDialog(this);
        licenseEnterSerialNumberDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window is not left attached to an activity that is being
        // destroyed.
        if (licenseEnterSerialNumberDialog != null)
            licenseEnterSerialNumberDialog.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When PermissionUtil.getAllPermissions returns a non-empty list, the dialog is dismissed
        // each time the activity resumes.
        List<String> list = PermissionUtil.getAllPermissions(this);
        if (!list.isEmpty()) {
            licenseEnterSerialNumberDialog.dismissDialog();
        }
    }

    /**
     * Screen states handled by updateUI. updateFromDownload picks AUTHORIZED or a failure state
     * from the server reply, the text watcher sends ENTERING_SERIAL, and the constructor sends
     * NO_AVAILABLE_SERIAL.
     */
    public enum AuthorizingStatus {
        INVALID_SERIAL_FORMAT(3),
        SERIAL_NOT_SUPPORTED(4),
        EXPIRED_SERIAL(5),
        SERVER_NOT_RESPONDING(6),
        SERVER_ERROR(7),
        NO_MORE_ACTIVATION(8),
        DUPLICATED_SERIAL(9),
        DISCONNECTED_INTERNET(11),
        START_AUTHORIZATION(12),
        DURING_AUTHORIZATION(13),
        AUTHORIZED(14),
        UNAUTHORIZED(15),
        NO_AVAILABLE_SERIAL(16),
        ENTERING_SERIAL(17),
        ENTERED_SERIAL(18),
        UNKNOWN(19);

        AuthorizingStatus(int code) {
        }
    }

    /**
     * Dialog that owns every widget of the screen and also receives the request callbacks. Typing
     * and network results therefore both update the same views through updateUI.
     */
    public class LicenseEnterSerialNumberDialog extends DialogCreatorFirstMode implements DownloadCallback {
        public final APActivityLicenseEnterSerialNumber enterSerialActivity = APActivityLicenseEnterSerialNumber.this;

        /**
         * Request task that finishDownloading cancels while isAuthorizingInProgress is still set.
         */
        public DownloadTask mDownloadTask;

        public Button btnActivateLicense;
        public Button btnPasteLicenseSerialNumber;
        public Button btnClearLicenseSerialNumber;
        public TextView tvBuyLicense;
        public final EditText etEnterLicenseSerialNumber;
        public ImageView ivWarningIcon;
        public ImageView ivApproveIcon;

        public TextView tvWarningTitle;
        public TextView tvWarningMessage;

        public SpinKitView skvAuthorizing;

        /**
         * Decodes the server reply in updateFromDownload. It is created once per dialog in the
         * constructor.
         */
        public APLicenseManagerConnection oldConnection;

        /**
         * Passed along with the raw reply to responseUnbundle when the reply is decoded.
         */
        public byte[] imeiHash;
        /**
         * True while a request is outstanding. The failure states, AUTHORIZED and UNKNOWN in
         * updateUI, and downloadCanceled set it back to false. DUPLICATED_SERIAL and
         * DISCONNECTED_INTERNET leave it as it is.
         */
        public boolean isAuthorizingInProgress = false;
        /**
         * Guards the text watcher against itself. The watcher's own clear and append calls fire it
         * again, and those nested calls return at once while this is true.
         */
        public boolean isFormatting;

        public String command;

        public ImageView ivLicenseManager;

        /**
         * Binds the views, wires the paste, clear and activate listeners, and builds the
         * buy-license link for the stored language. It ends in the NO_AVAILABLE_SERIAL state, so
         * the dialog opens with an empty field, paste shown and activate disabled.
         */
        public LicenseEnterSerialNumberDialog(Activity mActivity) {
            super(mActivity);
            setContentView(R.layout.layout_dialog_license_enter_serial_number_in_apactivitylicenseenterserialnumber);

            btnActivateLicense = findViewById(R.id.btn_activate_license_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
            btnPasteLicenseSerialNumber = findViewById(R.id.btn_paste_license_serial_number_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
            btnClearLicenseSerialNumber = findViewById(R.id.btn_clear_license_serial_number_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
            tvBuyLicense = findViewById(R.id.tv_buy_license_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
            etEnterLicenseSerialNumber = findViewById(R.id.et_enter_license_serial_number_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);

            ivWarningIcon = findViewById(R.id.iv_warning_icon_for_authorizing_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
            ivApproveIcon = findViewById(R.id.iv_approve_icon_for_authorizing_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);

            tvWarningTitle = findViewById(R.id.tv_warning_title_for_authorizing_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);
            tvWarningMessage = findViewById(R.id.tv_warning_message_for_authorizing_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);

            skvAuthorizing = findViewById(R.id.skv_loading_for_authorize_in_licenseenterserialnumberdialog_in_apactivitylicenseenterserialnumber);

            ivLicenseManager = findViewById(R.id.iv_header_in_layout_dialog_license_serial_number);

            setDialogSize(0.85f, 0.9f, 0.15f);
            // The base dialog's cancel button is hidden. With setCancelable(true) the dialog can
            // still be closed with back, and any close runs the dismiss listener set below.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            mDialog.setCancelable(true);

            String textTitle = APActivityLicenseEnterSerialNumber.this.getString(R.string.tv_txt_dialog_header_title_in_licenseenterserialnumberdialog);
            tvDialogTitleHeader.setText(textTitle);

            oldConnection = new APLicenseManagerConnection();

            // However the dialog closes, SerialNumberDialogDismissListener runs with this dialog
            // instance.
            mDialog.setOnDismissListener(new SerialNumberDialogDismissListener(LicenseEnterSerialNumberDialog.this));
            etEnterLicenseSerialNumber.requestFocus();
            // Keeps the field in its dashed form on every edit and puts the cursor back next to
            // the character it sat beside before the edit.
            etEnterLicenseSerialNumber.addTextChangedListener(new TextWatcher() {
                // Records whether the pending edit removes more characters than it inserts. It is
                // captured before the change and used after it to handle backspacing over a dash.
                public Boolean deletion = Boolean.FALSE;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (isFormatting)
                        return;
                    // count is how many characters are being replaced and after is how many
                    // replace them. A single backspace gives 1 > 0, true; typing or pasting gives
                    // 0 > n, false.
                    deletion = count > after;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isFormatting)
                        return;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isFormatting)
                        return;
                    isFormatting = true;
                    // Position in the raw edited text, before any reformatting.
                    int cursorPosition = etEnterLicenseSerialNumber.getSelectionStart();
                    // Upper-casing happens before the marker step, so the character saved in sign
                    // is already upper case when it is put back.
                    String string = s.toString().toUpperCase();
                    String sign = "";
                    // Mark the first non-dash character at or after the cursor so its position survives reformatting
                    for (int i = cursorPosition; i < string.length(); i++) {
                        if (string.charAt(i) == '-')
                            continue;
                        sign += string.charAt(i);
                        string = string
                                .substring(0, i) +
                                "#" +
                                string
                                        .substring(i + 1, string.length());
                        break;
                    }
                    // The '#' marker passes through formatSerialNumber untouched and counts as a
                    // character, so its index in the result is the cursor's new place. Example:
                    // inserting X at index 4 of ABCDE-FGHIJ gives ABCDXE-FGHIJ with the cursor at
                    // 5. E is saved and marked, giving ABCDX#-FGHIJ, which formats to
                    // ABCDX-#FGHI-J. The result is ABCDX-EFGHI-J with the cursor at 6.
                    String newString = formatSerialNumber(string);
                    // Handles backspace over a dash. The formatter would put back the dash just
                    // removed, so the edit would show no change. Comparing the text before the
                    // marker with the formatted text before it detects this case, and the
                    // character in front of the dash is dropped instead. Example: deleting the
                    // dash of ABCDE-FGH gives ABCDEFGH, marked ABCDE#GH, formatted ABCDE-#GH. The
                    // surplus is '-', so E is removed and the result is ABCDF-GH.
                    if (deletion) {
                        String substringBeforeNewString = string;
                        int lastIndexForRealString = string.indexOf("#");
                        if (lastIndexForRealString == -1)
                            lastIndexForRealString = string.length();

                        int lastIndexForNewString = newString.indexOf("#");
                        if (lastIndexForNewString == -1)
                            lastIndexForNewString = newString.length();

                        String textBefore = substringBeforeNewString.substring(0, lastIndexForRealString);
                        String textAfter = newString.substring(0, lastIndexForNewString);

                        // What remains after the old prefix is stripped is exactly what formatting
                        // added before the cursor. A lone '-' means only the deleted dash came
                        // back.
                        textAfter = textAfter.replaceFirst(textBefore, "");
                        if (textAfter.equals("-")) {
                            // With no marker the cursor was at the end, so the last character
                            // goes; otherwise the character just before the marker goes. Example:
                            // deleting the trailing dash of ABCDE- leaves ABCDE, which formats
                            // back to ABCDE-. E is then removed and ABCD remains.
                            lastIndexForRealString = string.indexOf("#");
                            if (lastIndexForRealString == -1)
                                substringBeforeNewString = string.substring(0, string.length() - 1);
                            else
                                substringBeforeNewString = string.substring(0, lastIndexForRealString - 1) +
                                        string.substring(lastIndexForRealString, string.length());
                            newString = formatSerialNumber(substringBeforeNewString);
                        }
                    }
                    // No marker means the cursor was at the end of the text, so it stays at the
                    // end.
                    cursorPosition = newString.indexOf("#");
                    if (cursorPosition == -1) {
                        cursorPosition = newString.length();
                    } else {
                        // Puts the saved character back in the marker's place, so no '#' reaches
                        // the field.
                        newString = newString
                                .substring(0, cursorPosition) +
                                sign +
                                newString
                                        .substring(cursorPosition + 1, newString.length());
                        etEnterLicenseSerialNumber.setSelection(cursorPosition);
                    }
                    // Replacing the whole Editable fires the watcher again. isFormatting makes
                    // those nested calls return immediately.
                    s.clear();
                    s.append(newString);
                    if (deletion) {
                        // In formatted text, indexes 5, 11, 17 and 23 hold dashes and 29 is the
                        // end of a full serial. So (cursorPosition + 1) % 6 == 0 means the cursor
                        // sits just before a dash or at that end. On delete, the character before
                        // the cursor is removed and the text is reformatted.
                        if ((cursorPosition + 1) % 6 == 0) {
                            cursorPosition--;
                            s.delete(cursorPosition, cursorPosition + 1);
                            newString = s.toString();
                            newString = formatSerialNumber(newString);
                            s.clear();
                            s.append(newString);
                            etEnterLicenseSerialNumber.setSelection(cursorPosition);
                        } else
                            etEnterLicenseSerialNumber.setSelection(cursorPosition);
                    } else {
                        // When typing, a cursor that lands just before a dash is moved past it, so
                        // the next character goes after the dash. A cursor at the end is left
                        // where the append placed it.
                        if (!deletion && cursorPosition < newString.length()) {
                            if ((cursorPosition + 1) % 6 == 0)
                                etEnterLicenseSerialNumber.setSelection(cursorPosition + 1);
                            else
                                etEnterLicenseSerialNumber.setSelection(cursorPosition);
                        }
                    }
                    // Cleared before updateUI so the next edit is formatted again. updateUI then
                    // sets the buttons for the new length.
                    isFormatting = false;
                    updateUI(AuthorizingStatus.ENTERING_SERIAL);
                }
            });

            // Each of these listeners receives this dialog instance.
            btnPasteLicenseSerialNumber.setOnClickListener(new SerialNumberPasteListener(LicenseEnterSerialNumberDialog.this));
            btnClearLicenseSerialNumber.setOnClickListener(new SerialNumberClearListener(LicenseEnterSerialNumberDialog.this));
            btnActivateLicense.setOnClickListener(new LicenseAuthorizeClickListener(
                    LicenseEnterSerialNumberDialog.this, mActivity
            ));

            String textBuyLicense = APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_buy_now);
            SpannableString spannableString = new SpannableString(textBuyLicense);

            // Language code stored in the encrypted preferences, defaulting to en. It decides how
            // many trailing characters of the buy text become the link.
            String languageType = Utilities.getEncryptedSharedPreferences(APActivityLicenseEnterSerialNumber.this).
                    getString(APActivityLicenseEnterSerialNumber.this.getResources().
                                    getString(R.string.sharedpreferences_for_settings_language_show_choose_language),
                            "en"
                    );

            if (languageType != null) {
                if (languageType.equals("en")) {
                    // In English the last 8 characters become a link. A tap opens the buy page in
                    // a browser, then closes the dialog and finishes this activity with RESULT_OK.
                    spannableString.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                    intent.setData(Uri.parse(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.buy_license_link)));
                                                    APActivityLicenseEnterSerialNumber.this.startActivity(intent);
                                                    LicenseEnterSerialNumberDialog.this.dismissDialog();
                                                    APActivityLicenseEnterSerialNumber.this.setResult(Activity.RESULT_OK, null);
                                                    APActivityLicenseEnterSerialNumber.this.finish();
                                                }
                                            }, spannableString.length() - 8, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    int purpleColor = APActivityLicenseEnterSerialNumber.this.context.getColor(R.color.colorPurpleSpinnerItemText);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(purpleColor);
                    spannableString.setSpan(
                            foregroundColorSpan, spannableString.length() - 8, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else if (languageType.equals("fa")) {
                    // In Persian the last 12 characters become the link, and a tap only opens the
                    // buy page, leaving the dialog and activity open. Any other language gets no
                    // link span and no color.
                    spannableString.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                    intent.setData(Uri.parse(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.buy_license_link)));
                                                    APActivityLicenseEnterSerialNumber.this.startActivity(intent);
                                                }
                                            },
                            spannableString.length() - 12,
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    int purpleColor = APActivityLicenseEnterSerialNumber.this.context.getColor(R.color.colorPurpleSpinnerItemText);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(purpleColor);
                    spannableString.setSpan(
                            foregroundColorSpan, spannableString.length() - 12, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }

            // LinkMovementMethod is what makes a ClickableSpan respond to taps inside a TextView.
            tvBuyLicense.setMovementMethod(LinkMovementMethod.getInstance());
            tvBuyLicense.setHighlightColor(APActivityLicenseEnterSerialNumber.this.getResources().getColor(R.color.colorOnPressLinkInLicenseManager, null));
            tvBuyLicense.setText(spannableString);

            Drawable drawable = AppCompatResources.getDrawable(APActivityLicenseEnterSerialNumber.this.getApplicationContext(), R.drawable.ic_license_manager_header);
            ivLicenseManager.setImageDrawable(drawable);

            // Starts in the empty-field state. This call comes last because updateUI touches every
            // bound view.
            updateUI(AuthorizingStatus.NO_AVAILABLE_SERIAL);
        }

        /**
         * Maps the server reply to a status. The reply is decoded and split on commas, and only
         * the first token decides the status. INVALIDSERIAL and SERIALEXPIRED return early; the
         * other tokens go through the chain below. A null result or an unrecognized token gives
         * UNKNOWN.
         */
        @Override
        public void updateFromDownload(ConnectionResult result) {
            if (result != null) {
                if (result.mResultValue != null) {
                    String tmpPass = oldConnection.responseUnbundle(result.mResultValue, imeiHash, "");
                    // split always yields at least one element, so parts[0] exists even when the
                    // reply has no comma.
                    String[] parts = tmpPass.split(",");
                    String authorizeResult = parts[0];

                    if (authorizeResult.equals("INVALIDSERIAL")) {
                        updateUI(AuthorizingStatus.UNAUTHORIZED);
                        return;
                    }
                    if (authorizeResult.equals("SERIALEXPIRED")) {
                        updateUI(AuthorizingStatus.EXPIRED_SERIAL);
                        return;
                    }
                    // On OK, the raw reply bytes are written as the license file, not the decoded
                    // text. The file is named by the current time in milliseconds, as in
                    // files/licenses/<millis>.txt.
                    if (authorizeResult.equals("OK")) {
                        boolean writeLicenseSuccessfully = false;
                        String folderPath = APActivityLicenseEnterSerialNumber.this.context.getFilesDir().getAbsolutePath();
                        folderPath = folderPath + File.separator + "licenses";
                        String filePath = System.currentTimeMillis() + ".txt";
                        byte[] licenseFile = result.mResultValue;
                        try {
                            File folder = new File(folderPath);
                            boolean success = true;
                            // mkdirs is only tried when the folder is missing. If it fails,
                            // nothing is written and the status becomes UNKNOWN.
                            if (!folder.exists())
                                success = folder.mkdirs();
                            if (success) {
                                OutputStream os = new FileOutputStream(folderPath + "/" + filePath);
                                os.write(licenseFile);
                                os.close();
                                writeLicenseSuccessfully = true;
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Any IOException leaves writeLicenseSuccessfully false, so a failed write
                        // shows UNKNOWN instead of AUTHORIZED.
                        if (writeLicenseSuccessfully) {
                            updateUI(AuthorizingStatus.AUTHORIZED);
                        } else {
                            updateUI(AuthorizingStatus.UNKNOWN);
                        }
                    } else if (authorizeResult.equals("REVOKED")) {
                        updateUI(AuthorizingStatus.EXPIRED_SERIAL);
                    } else if (authorizeResult.equals("SERIALNOTSUPPORTED")) {
                        updateUI(AuthorizingStatus.SERIAL_NOT_SUPPORTED);
                    } else if (authorizeResult.equals("SERVERERROR") || authorizeResult.equals("BLOCKEDIP")) {
                        updateUI(AuthorizingStatus.SERVER_ERROR);
                    } else if (authorizeResult.equals("NOMOREACTIVATION")) {
                        updateUI(AuthorizingStatus.NO_MORE_ACTIVATION);
                    } else {
                        updateUI(AuthorizingStatus.UNKNOWN);
                    }
                } else {
                    // With no reply value, an exception means the server could not be reached;
                    // otherwise the cause is unknown.
                    if (result.mException != null) {
                        updateUI(AuthorizingStatus.SERVER_NOT_RESPONDING);
                    } else {
                        updateUI(AuthorizingStatus.UNKNOWN);
                    }
                }
            } else {
                updateUI(AuthorizingStatus.UNKNOWN);
            }
        }

        @Override
        public void onProgressUpdate(int progressCode, int percentComplete) {
        }

        /**
         * Cancels the task only while an authorization is still outstanding. After a final status
         * the flag is false and this call does nothing.
         */
        @Override
        public void finishDownloading() {
            if (mDownloadTask != null && isAuthorizingInProgress) {
                mDownloadTask.cancel(true);
            }
        }

        /**
         * A cancelled request no longer counts as in progress.
         */
        @Override
        public void downloadCanceled(ConnectionResult result) {
            isAuthorizingInProgress = false;
        }

        /**
         * requireNonNull turns a missing connectivity service into a NullPointerException. The
         * returned info can itself be null when no network is active.
         */
        @Override
        public NetworkInfo getActiveNetworkInfo() {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) APActivityLicenseEnterSerialNumber.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
        }

        /**
         * Applies one status to the whole screen. The first block sets a failure layout: a red
         * failure title and message, the warning icon, the input and clear button enabled, paste
         * hidden, and activate and the buy link enabled. Each case then changes only what differs.
         * A case that sets only the message, such as SERIAL_NOT_SUPPORTED, shows that failure
         * layout with its own text.
         */
        public final void updateUI(AuthorizingStatus authorizingStatus) {

            etEnterLicenseSerialNumber.setEnabled(true);

            btnPasteLicenseSerialNumber.setEnabled(false);
            btnPasteLicenseSerialNumber.setVisibility(View.GONE);

            btnClearLicenseSerialNumber.setEnabled(true);
            btnClearLicenseSerialNumber.setVisibility(View.VISIBLE);

            ivWarningIcon.setVisibility(View.VISIBLE);
            ivApproveIcon.setVisibility(View.INVISIBLE);

            skvAuthorizing.clearAnimation();
            skvAuthorizing.setVisibility(View.INVISIBLE);

            tvWarningTitle.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_serial_number_registration_failed));
            int redWarning = APActivityLicenseEnterSerialNumber.this.context.getColor(R.color.colorRedWarningInLicenseManager);
            tvWarningTitle.setTextColor(redWarning);
            tvWarningTitle.setVisibility(View.VISIBLE);

            tvWarningMessage.setTextColor(redWarning);
            tvWarningMessage.setVisibility(View.VISIBLE);

            btnActivateLicense.setEnabled(true);

            tvBuyLicense.setEnabled(true);
            tvBuyLicense.setVisibility(View.VISIBLE);

            switch (authorizingStatus) {
                // INVALID_SERIAL_FORMAT has no break and continues into UNAUTHORIZED, so both end
                // with the same message and clear the in-progress flag.
                case INVALID_SERIAL_FORMAT:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_is_invalid));
                case UNAUTHORIZED:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_is_invalid));
                    isAuthorizingInProgress = false;
                    break;
                case SERIAL_NOT_SUPPORTED:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_not_supported));
                    isAuthorizingInProgress = false;
                    break;
                case EXPIRED_SERIAL:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_is_expired));
                    isAuthorizingInProgress = false;
                    break;
                case SERVER_NOT_RESPONDING:
                case SERVER_ERROR:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_server_not_responding));
                    isAuthorizingInProgress = false;
                    break;
                case NO_MORE_ACTIVATION:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_no_more_activation));
                    isAuthorizingInProgress = false;
                    break;
                // Unlike the other failure states, this one leaves isAuthorizingInProgress
                // unchanged.
                case DUPLICATED_SERIAL:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_is_duplicated));
                    break;
                // Opens the disconnection screen, then calls updateUI again with ENTERED_SERIAL.
                // That call reapplies the base layout and hides the warning texts and icons.
                case DISCONNECTED_INTERNET:
                    APActivityLicenseEnterSerialNumber.this.startActivity(new Intent(APActivityLicenseEnterSerialNumber.this.context, APActivityDialogInternetDisconnect.class));
                    updateUI(AuthorizingStatus.ENTERED_SERIAL);
                    break;
                // Locks the input and every button and hides all messages and the spinner, leaving
                // a blank, disabled form.
                case START_AUTHORIZATION:
                    etEnterLicenseSerialNumber.setEnabled(false);

                    btnClearLicenseSerialNumber.setEnabled(false);
                    btnClearLicenseSerialNumber.setVisibility(View.VISIBLE);

                    btnPasteLicenseSerialNumber.setEnabled(false);
                    btnPasteLicenseSerialNumber.setVisibility(View.GONE);

                    ivWarningIcon.setVisibility(View.INVISIBLE);
                    ivApproveIcon.setVisibility(View.INVISIBLE);

                    skvAuthorizing.clearAnimation();
                    skvAuthorizing.setVisibility(View.INVISIBLE);

                    tvWarningTitle.setText("");
                    tvWarningTitle.setVisibility(View.INVISIBLE);

                    tvWarningMessage.setText("");
                    tvWarningMessage.setVisibility(View.INVISIBLE);

                    btnActivateLicense.setEnabled(false);

                    tvBuyLicense.setEnabled(false);
                    tvBuyLicense.setVisibility(View.INVISIBLE);
                    break;
                // The same lock as START_AUTHORIZATION, but with the Circle spinner shown and a
                // purple title and wait message.
                case DURING_AUTHORIZATION:
                    etEnterLicenseSerialNumber.setEnabled(false);

                    btnClearLicenseSerialNumber.setEnabled(false);
                    btnClearLicenseSerialNumber.setVisibility(View.VISIBLE);

                    btnPasteLicenseSerialNumber.setEnabled(false);
                    btnPasteLicenseSerialNumber.setVisibility(View.GONE);

                    ivWarningIcon.setVisibility(View.INVISIBLE);
                    ivApproveIcon.setVisibility(View.INVISIBLE);

                    skvAuthorizing.setIndeterminateDrawable(new Circle());
                    skvAuthorizing.setVisibility(View.VISIBLE);

                    tvWarningTitle.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_serial_number_authorizing));
                    int purpleWarning = APActivityLicenseEnterSerialNumber.this.context.getColor(R.color.colorPurpleNormalInLicenseManager);
                    tvWarningTitle.setTextColor(purpleWarning);
                    tvWarningTitle.setVisibility(View.VISIBLE);

                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_serial_number_wait_for_authorize));
                    tvWarningMessage.setTextColor(purpleWarning);
                    tvWarningMessage.setVisibility(View.VISIBLE);

                    btnActivateLicense.setEnabled(false);

                    tvBuyLicense.setEnabled(false);
                    tvBuyLicense.setVisibility(View.INVISIBLE);
                    break;
                // Locks the form and shows the approval icon and a green title. After 2000 ms it
                // opens the license status screen and dismisses the dialog.
                case AUTHORIZED:
                    etEnterLicenseSerialNumber.setEnabled(false);

                    btnClearLicenseSerialNumber.setEnabled(false);
                    btnClearLicenseSerialNumber.setVisibility(View.VISIBLE);

                    btnPasteLicenseSerialNumber.setEnabled(false);
                    btnPasteLicenseSerialNumber.setVisibility(View.GONE);

                    ivWarningIcon.setVisibility(View.INVISIBLE);
                    ivApproveIcon.setImageDrawable(APActivityLicenseEnterSerialNumber.this.getResources().getDrawable(R.drawable.ic_successful_activation_license_manager, null));
                    ivApproveIcon.setVisibility(View.VISIBLE);

                    skvAuthorizing.clearAnimation();
                    skvAuthorizing.setVisibility(View.INVISIBLE);

                    tvWarningTitle.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_entered_serial_number_approved));
                    int greenSuccessful = APActivityLicenseEnterSerialNumber.this.context.getColor(R.color.colorGreenSuccessfulInLicenseManager);
                    tvWarningTitle.setTextColor(greenSuccessful);
                    tvWarningTitle.setVisibility(View.VISIBLE);

                    tvWarningMessage.setText("");
                    tvWarningMessage.setVisibility(View.INVISIBLE);

                    btnActivateLicense.setEnabled(false);

                    tvBuyLicense.setEnabled(false);
                    tvBuyLicense.setVisibility(View.INVISIBLE);

                    isAuthorizingInProgress = false;

                    // new Handler() binds to the calling thread's Looper and throws if that thread
                    // has none. The catch turns logging on just long enough to record the message,
                    // then turns it off again.
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(APActivityLicenseEnterSerialNumber.this.context, APActivityLicenseStatus.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                APActivityLicenseEnterSerialNumber.this.startActivity(intent);
                                LicenseEnterSerialNumberDialog.this.dismissDialog();
                            }
                        }, 2000);
                    } catch (Exception ex) {
                        APLogger.setLogActivation(true);
                        String error = ex.getMessage();
                        if (APLogger.logActive) {
                            APLogger.error("Log_ERROR", error);
                        }
                        APLogger.setLogActivation(false);
                        ex.printStackTrace();
                    }
                    break;
                // Clearing the field can fire the text watcher, which runs
                // updateUI(ENTERING_SERIAL) nested inside this call. The settings below run after
                // it and decide the final layout: paste shown, clear and activate off.
                case NO_AVAILABLE_SERIAL:
                    etEnterLicenseSerialNumber.getText().clear();

                    btnPasteLicenseSerialNumber.setEnabled(true);
                    btnPasteLicenseSerialNumber.setVisibility(View.VISIBLE);

                    btnClearLicenseSerialNumber.setEnabled(false);
                    btnClearLicenseSerialNumber.setVisibility(View.GONE);

                    ivWarningIcon.setVisibility(View.INVISIBLE);
                    ivApproveIcon.setVisibility(View.INVISIBLE);

                    skvAuthorizing.clearAnimation();
                    skvAuthorizing.setVisibility(View.INVISIBLE);

                    tvWarningTitle.setText("");
                    tvWarningTitle.setVisibility(View.INVISIBLE);

                    tvWarningMessage.setText("");
                    tvWarningMessage.setVisibility(View.INVISIBLE);

                    btnActivateLicense.setEnabled(false);

                    tvBuyLicense.setEnabled(true);
                    tvBuyLicense.setVisibility(View.VISIBLE);
                    break;
                // Hides all warnings, then sets the buttons from the trimmed text length. A full
                // serial is 29 characters, five groups of five plus four dashes, and only then is
                // activate enabled. Lengths 1 to 28 show clear, and an empty field shows paste
                // instead.
                case ENTERING_SERIAL:
                    ivWarningIcon.setVisibility(View.INVISIBLE);
                    ivApproveIcon.setVisibility(View.INVISIBLE);

                    skvAuthorizing.clearAnimation();
                    skvAuthorizing.setVisibility(View.INVISIBLE);

                    tvWarningTitle.setText("");
                    tvWarningTitle.setVisibility(View.INVISIBLE);

                    tvWarningMessage.setText("");
                    tvWarningMessage.setVisibility(View.INVISIBLE);

                    tvBuyLicense.setEnabled(true);
                    tvBuyLicense.setVisibility(View.VISIBLE);

                    String serialNumber = "";
                    if (etEnterLicenseSerialNumber.getText().length() != 0)
                        serialNumber = etEnterLicenseSerialNumber.getText().toString().trim();

                    if (serialNumber.length() == 29) {
                        btnActivateLicense.setEnabled(true);

                        btnPasteLicenseSerialNumber.setEnabled(false);
                        btnPasteLicenseSerialNumber.setVisibility(View.GONE);

                        btnClearLicenseSerialNumber.setEnabled(true);
                        btnClearLicenseSerialNumber.setVisibility(View.VISIBLE);
                    } else if (serialNumber.length() <= 28 && serialNumber.length() != 0) {
                        btnActivateLicense.setEnabled(false);

                        btnPasteLicenseSerialNumber.setEnabled(false);
                        btnPasteLicenseSerialNumber.setVisibility(View.GONE);

                        btnClearLicenseSerialNumber.setEnabled(true);
                        btnClearLicenseSerialNumber.setVisibility(View.VISIBLE);
                    } else if (serialNumber.length() == 0) {
                        btnActivateLicense.setEnabled(false);

                        btnPasteLicenseSerialNumber.setEnabled(true);
                        btnPasteLicenseSerialNumber.setVisibility(View.VISIBLE);

                        btnClearLicenseSerialNumber.setEnabled(false);
                        btnClearLicenseSerialNumber.setVisibility(View.GONE);
                    }
                    break;
                // The base layout with every warning hidden. Activate stays enabled and clear
                // stays visible from the first block.
                case ENTERED_SERIAL:
                    ivWarningIcon.setVisibility(View.INVISIBLE);
                    ivApproveIcon.setVisibility(View.INVISIBLE);

                    skvAuthorizing.clearAnimation();
                    skvAuthorizing.setVisibility(View.INVISIBLE);

                    tvWarningTitle.setText("");
                    tvWarningTitle.setVisibility(View.INVISIBLE);

                    tvWarningMessage.setText("");
                    tvWarningMessage.setVisibility(View.INVISIBLE);
                    break;
                // Generic failure message shown under the base red title.
                case UNKNOWN:
                    tvWarningMessage.setText(APActivityLicenseEnterSerialNumber.this.getResources().getString(R.string.txt_license_manager_serial_number_something_wrong));
                    isAuthorizingInProgress = false;
                    break;
                default:
                    break;
            }
        }

        // Groups the serial's characters in blocks of five separated by dashes
        private String formatSerialNumber(String s) {
            // Only the first space-separated word is kept, and any dashes already present are
            // removed first, so formatting already formatted text gives the same result. Example:
            // ABCDEFGHIJK becomes ABCDE-FGHIJ-K. ABCDE becomes ABCDE- with a trailing dash, which
            // is why typing a fifth character moves the cursor past the dash.
            StringBuilder t = new StringBuilder();
            // Null or empty input gives an empty string.
            if (s == null || s.isEmpty())
                return t.toString();
            s = s.trim();
            String[] z = s.split(" ");
            s = z[0];
            z = s.split("-");
            s = "";
            for (String r : z) {
                s += r;
            }
            int cntr = 0;
            for (int i = 0; i < s.length(); i++) {
                t.append(s.charAt(i));
                cntr++;
                if (cntr % 5 == 0) {
                    t.append("-");
                    cntr = 0;
                }
            }
            // A dash is appended after every fifth character, including the last one, so 25
            // characters give 30 with a final dash. Only that case is trimmed, leaving the full
            // 29-character serial; shorter inputs keep their trailing dash.
            if (t.length() == 30) {
                if (t.charAt(29) == '-')
                    t.setLength(29);
            }
            return t.toString();
        }
    }
}
