/*
 * Shows a screen where the user types a keyword and a phone number, and keeps a row of five
 * command buttons enabled only while both fields hold text. onCreate applies the theme, inflates
 * the layout, builds the two view bindings by hand from looked-up views, sets up the toolbar and
 * both text fields, and gives each button a listener object that holds this activity. Every edit
 * to either field, and every onResume, runs updateViews to recompute the button states from the
 * field contents. checkAntiTheftPermissions asks for the three SMS permissions and, on repeat
 * refusals, starts a flow that onActivityResult continues to the app's system settings page;
 * onActivityResult also fills the phone field from a picked contact. send is public, and the
 * static instance field exposes the live activity, so code holding a reference, such as those
 * listeners, can reach both.
 */
package com.jalsafen.padvish.app.antitheft;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.antitheft.listeners.AlarmSmsClickListener;
import app.antitheft.listeners.ContactPickListener;
import app.antitheft.listeners.ControlPanelCloseListener;
import app.antitheft.listeners.ControlPanelHelpListener;
import app.antitheft.listeners.ControlPanelOkListener;
import app.antitheft.listeners.ControlPanelResetStateListener;
import app.antitheft.listeners.FindSmsClickListener;
import app.antitheft.listeners.HelpClickListener;
import app.antitheft.listeners.HelpLinkListener;
import app.antitheft.listeners.LockSmsClickListener;
import app.antitheft.listeners.LockpClickListener;
import app.antitheft.listeners.WipeClickListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;
import com.jalsafen.padvish.databinding.LayoutActivityInApactivityantitheftcontrolpanelBinding;
import com.jalsafen.padvish.databinding.LayoutAppBarActivityInApactivityantitheftcontrolpanelBinding;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.jalsafen.padvish.utilities.UiHelper;

public class APActivityAntiTheftControlPanel extends AppCompatActivity {
    /**
     * Static handle to the activity, assigned in onCreate and again in onResume, so it points at
     * whichever instance most recently came to the front. No code in this class sets it back to
     * null, so it keeps referring to an activity after that activity has finished.
     */
    public static APActivityAntiTheftControlPanel instance;
    public AlarmManager disableOkAfterFiveMin;
    /**
     * Built by hand in onCreate and null until that build completes, so updateViews and the text
     * watchers must only run after onCreate has assigned it; both watchers are attached after the
     * assignment for that reason.
     */
    public LayoutAppBarActivityInApactivityantitheftcontrolpanelBinding binding;
    public String keywordStr, numberStr;
    /**
     * Rebuilt from scratch on each checkAntiTheftPermissions call, so it holds only the
     * permissions missing at the latest check, kept in the order SEND_SMS, READ_SMS, RECEIVE_SMS,
     * and never stale entries from an earlier call.
     */
    public List<String> listOfPermissionsNeeded;

    /**
     * Request codes let results coming back to this activity be told apart. This one tags the
     * runtime permission request, whose answer Android delivers through the permission-result
     * callback rather than through onActivityResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 20;
    /**
     * Tags the app-details settings screen opened from onActivityResult. onActivityResult has no
     * branch for this code, so coming back from settings only resumes the activity, and onResume
     * then refreshes the buttons.
     */
    private static final int REQUEST_CODE_APP_INFO = 21;
    /**
     * Tags the explanation screen shown when permissions can no longer be requested normally; a
     * RESULT_OK answer from it leads on to the settings screen.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS_MANUALLY = 23;
    /**
     * Tags the contact pick whose result onActivityResult reads to fill the phone field; whatever
     * starts the pick must use this same value, or the result is ignored.
     */
    private static final int REQUEST_CODE_CONTACT_INFO = 26;

    /**
     * Returns true only when all three SMS permissions are already granted. Otherwise it fires an
     * asynchronous system request for the missing ones and returns false at once, so a caller must
     * check again after the user has answered rather than treat false as a refusal.
     */
    public final boolean checkAntiTheftPermissions() {
        listOfPermissionsNeeded = new ArrayList<>();
        // requireNonNull makes an unexpected null application context fail right here with a
        // NullPointerException before any permission is checked; the two checks below reuse the
        // same context without the wrapper.
        if (androidx.core.content.ContextCompat.checkSelfPermission(Objects.requireNonNull(getApplicationContext()), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            listOfPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            listOfPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            listOfPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }

        // Example: with SEND_SMS granted and READ_SMS and RECEIVE_SMS missing, the list holds two
        // entries, this branch runs, and the request below names only those two permissions.
        if (listOfPermissionsNeeded.size() > 0) {

            // shouldShowRequestPermissionRationale returns false both before a permission was ever
            // requested and after the user asked not to be asked again, so the all-false case is
            // ambiguous. The stored first-grant flag read below is what tells those two situations
            // apart. A permission that is already granted also gives false here.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)&&
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)&&
                    !shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {

                // The system request is made on every pass through this branch. On a first run it
                // shows the normal prompt; when the user has blocked further prompts the system
                // may answer without showing anything.
                androidx.core.app.ActivityCompat.requestPermissions(APActivityAntiTheftControlPanel.this, listOfPermissionsNeeded.toArray(new String[listOfPermissionsNeeded.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                // The flag lives in encrypted preferences under a key taken from a string
                // resource, so any other code reading or writing this flag has to use the same
                // resource key and the same preferences.
                SharedPreferences sp = Utilities.getEncryptedSharedPreferences(APActivityAntiTheftControlPanel.this);
                // A missing key defaults to true, which stands for no request having been recorded
                // yet on this screen.
                boolean isFirstGrantPermission = sp.getBoolean(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_is_first_grant_permission_in_control_panel), true);
                // Not the first request and no rationale shown: ask the user to grant the permissions manually
                if (!isFirstGrantPermission) {
                    // Trace: on the first call the flag is true, so only the system prompt appears
                    // and the flag is then stored as false. On any later call that again finds no
                    // rationale, this screen is started as well, and its answer comes back to
                    // onActivityResult under REQUEST_CODE_ASK_PERMISSIONS_MANUALLY.
                    Intent intent = new Intent(APActivityAntiTheftControlPanel.this, APActivityAskPermissionManually.class);
                    startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS_MANUALLY);
                }
                // Written after the check above on every pass through this branch, whatever the
                // user answers, so each later no-rationale pass counts as a repeat. apply writes
                // asynchronously, which is enough because the value is only read again on a later
                // call.
                Utilities.getEncryptedSharedPreferences(APActivityAntiTheftControlPanel.this).edit().putBoolean(getResources().getString(R.string.sharedpreferences_key_for_anti_theft_is_first_grant_permission_in_control_panel), false).apply();
            } else {
                // At least one permission is due a rationale, meaning the user refused it earlier
                // without blocking further prompts, so a plain request is made, the explanation
                // screen is skipped and the first-grant flag is left unchanged.
                androidx.core.app.ActivityCompat.requestPermissions(APActivityAntiTheftControlPanel.this, listOfPermissionsNeeded.toArray(new String[listOfPermissionsNeeded.size()]), REQUEST_CODE_ASK_PERMISSIONS);
            }

            // False here only means a request is pending; the grant result itself arrives later
            // through the system callback.
            return false;
        }

        return true;
    }

    /**
     * Routes returning results by request code. Any other code, REQUEST_CODE_APP_INFO included,
     * passes through with only the superclass call, and non-OK results on the two handled codes
     * change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first so the base activity can still dispatch results meant for
        // its fragments.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_MANUALLY) {
            if (resultCode == RESULT_OK) {
                // Builds the standard intent for this app's page in system settings, where
                // permissions that can no longer be requested in-app can still be granted by hand;
                // the package-scheme Uri carries this app's package name so settings opens the
                // right entry.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Started for a result under REQUEST_CODE_APP_INFO; since no branch handles that
                // code, the screen simply resumes afterwards without rechecking permissions here.
                startActivityForResult(intent, REQUEST_CODE_APP_INFO);
            }
        } else if (requestCode == REQUEST_CODE_CONTACT_INFO) {
            if (resultCode == RESULT_OK) {
                // Guards against a missing result intent; with no Uri, no query runs, the cursor
                // stays null and the phone field is left alone.
                Uri contactData = data != null ? data.getData() : null;
                Cursor cursor = null;
                if (contactData != null) {
                    // A null projection fetches every column of the picked row, which includes the
                    // phone-number column read below when the pick returned a phone-data Uri.
                    cursor = getContentResolver().query(contactData, null, null, null, null);
                }
                if (cursor != null) {
                    // Only the first row is read; an empty cursor skips the update and goes
                    // straight to closing.
                    if (cursor.moveToFirst()) {
                        // Expects the picked Uri to point at phone data carrying the number
                        // column; the column index is looked up by name rather than assumed.
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Removes every run of whitespace, inner spaces, tabs and line breaks
                        // included. For example 0912 345 6789 becomes 09123456789, eleven
                        // characters, which passes the minimum-length check in the phone watcher.
                        number = number.replaceAll("\\s+", "");
                        // setText fires the phone field's text watchers, so the length check and
                        // updateViews run for a picked number exactly as for typed input. The
                        // 13-character length filter set in onCreate also applies to text set this
                        // way, so a longer number is cut to its first 13 characters.
                        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setText(number.trim());

                    }
                }
                // Closed once reading is finished, on both the row-found and empty-cursor paths.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Order matters: theme, super.onCreate, the hand-built bindings, setContentView and the
     * toolbar, then field setup and listeners. The text watchers call updateViews, which
     * dereferences binding, so they must be attached only after binding is assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before any inflation so the views created below pick
        // up the chosen theme; applying it after inflation would leave the already built views
        // with the theme they were created with.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root gets no parent layout params until setContentView
        // attaches it to the window.
        View view = getLayoutInflater().inflate(R.layout.layout_app_bar_activity_in_apactivityantitheftcontrolpanel, null, false);
        // id always holds the resource id of the lookup most recently attempted, so whichever
        // lookup fails, its else branch builds the exception message from exactly that view's
        // resource name.
        int id = R.id.include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel;
        // All views below, except the toolbar, are searched inside this included layout rather
        // than the whole root, so a view with one of these ids placed elsewhere in the root would
        // not be found.
        View include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel = view.findViewById(id);
        if (include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel != null) {
            id = R.id.btn_phone_number_in_antitheftcontrolpanel;
            // Each nested check requires one view and the else at the same depth throws. Adding,
            // removing or renaming a view in the included layout means adding or removing a step
            // in this chain and a matching argument in the binding constructor call below.
            Button btn_phone_number_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
            if (btn_phone_number_in_antitheftcontrolpanel != null) {
                id = R.id.cnsl_keyword_in_antitheftcontrolpanel;
                ConstraintLayout cnsl_keyword_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                if (cnsl_keyword_in_antitheftcontrolpanel != null) {
                    id = R.id.cnsl_phone_number_in_antitheftcontrolpanel;
                    ConstraintLayout cnsl_phone_number_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                    if (cnsl_phone_number_in_antitheftcontrolpanel != null) {
                        id = R.id.crvl_top_in_antitheftcontrolpanel;
                        CurvedLayout crvl_top_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                        if (crvl_top_in_antitheftcontrolpanel != null) {
                            id = R.id.et_keyword_in_antitheftcontrolpanel;
                            EditText et_keyword_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                            if (et_keyword_in_antitheftcontrolpanel != null) {
                                id = R.id.et_phone_number_in_antitheftcontrolpanel;
                                EditText et_phone_number_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                if (et_phone_number_in_antitheftcontrolpanel != null) {
                                    id = R.id.gl_hor_bottom_of_crvl_purple_in_antitheftcontrolpanel;
                                    Guideline gl_hor_bottom_of_crvl_purple_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                    if (gl_hor_bottom_of_crvl_purple_in_antitheftcontrolpanel != null) {
                                        id = R.id.gl_hor_bottom_of_view_in_antitheftcontrolpanel;
                                        Guideline gl_hor_bottom_of_view_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                        if (gl_hor_bottom_of_view_in_antitheftcontrolpanel != null) {
                                            id = R.id.gl_hor_top_of_view_in_antitheftcontrolpanel;
                                            Guideline gl_hor_top_of_view_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                            if (gl_hor_top_of_view_in_antitheftcontrolpanel != null) {
                                                id = R.id.gl_ver_end_in_antitheftcontrolpanel;
                                                Guideline gl_ver_end_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                if (gl_ver_end_in_antitheftcontrolpanel != null) {
                                                    id = R.id.gl_ver_left_in_antitheftcontrolpanel;
                                                    Guideline gl_ver_left_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                    if (gl_ver_left_in_antitheftcontrolpanel != null) {
                                                        id = R.id.gl_ver_start_in_antitheftcontrolpanel;
                                                        Guideline gl_ver_start_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                        if (gl_ver_start_in_antitheftcontrolpanel != null) {
                                                            id = R.id.ib_alarm_in_antitheftcontrolpanel;
                                                            ImageButton ib_alarm_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                            if (ib_alarm_in_antitheftcontrolpanel != null) {
                                                                id = R.id.ib_cancel_in_antitheftcontrolpanel;
                                                                ImageButton ib_cancel_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                if (ib_cancel_in_antitheftcontrolpanel != null) {
                                                                    id = R.id.ib_find_in_antitheftcontrolpanel;
                                                                    ImageButton ib_find_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                    if (ib_find_in_antitheftcontrolpanel != null) {
                                                                        id = R.id.ib_lock_in_antitheftcontrolpanel;
                                                                        ImageButton ib_lock_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                        if (ib_lock_in_antitheftcontrolpanel != null) {
                                                                            id = R.id.ib_lockp_in_antitheftcontrolpanel;
                                                                            ImageButton ib_lockp_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                            if (ib_lockp_in_antitheftcontrolpanel != null) {
                                                                                id = R.id.ib_ok_in_antitheftcontrolpanel;
                                                                                ImageButton ib_ok_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                if (ib_ok_in_antitheftcontrolpanel != null) {
                                                                                    id = R.id.ib_show_in_map_in_antitheftcontrolpanel;
                                                                                    ImageButton ib_show_in_map_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                    if (ib_show_in_map_in_antitheftcontrolpanel != null) {
                                                                                        id = R.id.ib_wipe_in_antitheftcontrolpanel;
                                                                                        ImageButton ib_wipe_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                        if (ib_wipe_in_antitheftcontrolpanel != null) {
                                                                                            id = R.id.iv_help_in_antitheftcontrolpanel;
                                                                                            ImageView iv_help_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                            if (iv_help_in_antitheftcontrolpanel != null) {
                                                                                                id = R.id.iv_keyword_in_antitheftcontrolpanel;
                                                                                                ImageView iv_keyword_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                if (iv_keyword_in_antitheftcontrolpanel != null) {
                                                                                                    id = R.id.iv_phone_number_in_antitheftcontrolpanel;
                                                                                                    ImageView iv_phone_number_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                    if (iv_phone_number_in_antitheftcontrolpanel != null) {
                                                                                                        id = R.id.tv_alarm_in_antitheftcontrolpanel;
                                                                                                        TextView tv_alarm_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                        if (tv_alarm_in_antitheftcontrolpanel != null) {
                                                                                                            id = R.id.tv_cancel_in_antitheftcontrolpanel;
                                                                                                            TextView tv_cancel_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                            if (tv_cancel_in_antitheftcontrolpanel != null) {
                                                                                                                id = R.id.tv_desc_lockp_select_in_antitheftcontrolpanel;
                                                                                                                TextView tv_desc_lockp_select_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                if (tv_desc_lockp_select_in_antitheftcontrolpanel != null) {
                                                                                                                    id = R.id.tv_find_in_antitheftcontrolpanel;
                                                                                                                    TextView tv_find_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                    if (tv_find_in_antitheftcontrolpanel != null) {
                                                                                                                        id = R.id.tv_help_in_antitheftmain;
                                                                                                                        TextView tv_help_in_antitheftmain = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                        if (tv_help_in_antitheftmain != null) {
                                                                                                                            id = R.id.tv_keyword_in_antitheftcontrolpanel;
                                                                                                                            TextView tv_keyword_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                            if (tv_keyword_in_antitheftcontrolpanel != null) {
                                                                                                                                id = R.id.tv_lock_in_antitheftcontrolpanel;
                                                                                                                                TextView tv_lock_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                if (tv_lock_in_antitheftcontrolpanel != null) {
                                                                                                                                    id = R.id.tv_lockp_in_antitheftcontrolpanel;
                                                                                                                                    TextView tv_lockp_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                    if (tv_lockp_in_antitheftcontrolpanel != null) {
                                                                                                                                        id = R.id.tv_ok_in_antitheftcontrolpanel;
                                                                                                                                        TextView tv_ok_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                        if (tv_ok_in_antitheftcontrolpanel != null) {
                                                                                                                                            id = R.id.tv_phone_number_in_antitheftcontrolpanel;
                                                                                                                                            TextView tv_phone_number_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                            if (tv_phone_number_in_antitheftcontrolpanel != null) {
                                                                                                                                                id = R.id.tv_show_in_map_in_antitheftcontrolpanel;
                                                                                                                                                TextView tv_show_in_map_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                                if (tv_show_in_map_in_antitheftcontrolpanel != null) {
                                                                                                                                                    id = R.id.tv_top_desc_in_antitheftcontrolpanel;
                                                                                                                                                    TextView tv_top_desc_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                                    if (tv_top_desc_in_antitheftcontrolpanel != null) {
                                                                                                                                                        id = R.id.tv_wipe_in_antitheftcontrolpanel;
                                                                                                                                                        TextView tv_wipe_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                                        if (tv_wipe_in_antitheftcontrolpanel != null) {
                                                                                                                                                            id = R.id.v_background_of_top_crvl_in_antitheftcontrolpanel;
                                                                                                                                                            View v_background_of_top_crvl_in_antitheftcontrolpanel = include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.findViewById(id);
                                                                                                                                                            if (v_background_of_top_crvl_in_antitheftcontrolpanel != null) {
                                                                                                                                                                // Arguments must follow the exact parameter order of
                                                                                                                                                                // the binding constructor. The cast requires the
                                                                                                                                                                // included layout's root to be a ConstraintLayout,
                                                                                                                                                                // and the cast below requires the outer root to be a
                                                                                                                                                                // CoordinatorLayout; otherwise a ClassCastException
                                                                                                                                                                // is thrown.
                                                                                                                                                                LayoutActivityInApactivityantitheftcontrolpanelBinding includeInLayoutAppBarActivityInApactivityantitheftcontrolpanelBinding = new LayoutActivityInApactivityantitheftcontrolpanelBinding(((ConstraintLayout) include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel),
                                                                                                                                                                        btn_phone_number_in_antitheftcontrolpanel,
                                                                                                                                                                        cnsl_keyword_in_antitheftcontrolpanel,
                                                                                                                                                                        cnsl_phone_number_in_antitheftcontrolpanel,
                                                                                                                                                                        crvl_top_in_antitheftcontrolpanel,
                                                                                                                                                                        et_keyword_in_antitheftcontrolpanel,
                                                                                                                                                                        et_phone_number_in_antitheftcontrolpanel,
                                                                                                                                                                        gl_hor_bottom_of_crvl_purple_in_antitheftcontrolpanel,
                                                                                                                                                                        gl_hor_bottom_of_view_in_antitheftcontrolpanel,
                                                                                                                                                                        gl_hor_top_of_view_in_antitheftcontrolpanel,
                                                                                                                                                                        gl_ver_end_in_antitheftcontrolpanel,
                                                                                                                                                                        gl_ver_left_in_antitheftcontrolpanel,
                                                                                                                                                                        gl_ver_start_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_alarm_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_cancel_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_find_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_lock_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_lockp_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_ok_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_show_in_map_in_antitheftcontrolpanel,
                                                                                                                                                                        ib_wipe_in_antitheftcontrolpanel,
                                                                                                                                                                        iv_help_in_antitheftcontrolpanel,
                                                                                                                                                                        iv_keyword_in_antitheftcontrolpanel,
                                                                                                                                                                        iv_phone_number_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_alarm_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_cancel_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_desc_lockp_select_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_find_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_help_in_antitheftmain,
                                                                                                                                                                        tv_keyword_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_lock_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_lockp_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_ok_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_phone_number_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_show_in_map_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_top_desc_in_antitheftcontrolpanel,
                                                                                                                                                                        tv_wipe_in_antitheftcontrolpanel,
                                                                                                                                                                        v_background_of_top_crvl_in_antitheftcontrolpanel);
                                                                                                                                                                // The toolbar sits in the outer layout, not in the
                                                                                                                                                                // include, so it is searched on the root view.
                                                                                                                                                                id = R.id.tb_in_antitheftcontrolpanel;
                                                                                                                                                                Toolbar tb_in_antitheftcontrolpanel = view.findViewById(id);
                                                                                                                                                                if (tb_in_antitheftcontrolpanel != null) {
                                                                                                                                                                    // binding is assigned only after every lookup has
                                                                                                                                                                    // succeeded; any throw above leaves it null and ends
                                                                                                                                                                    // onCreate before setContentView.
                                                                                                                                                                    binding = new LayoutAppBarActivityInApactivityantitheftcontrolpanelBinding(((CoordinatorLayout) view),
                                                                                                                                                                            includeInLayoutAppBarActivityInApactivityantitheftcontrolpanelBinding,
                                                                                                                                                                            tb_in_antitheftcontrolpanel);
                                                                                                                                                                } else {
                                                                                                                                                                    // Failed lookups throw instead of carrying on,
                                                                                                                                                                    // because the code after this chain dereferences
                                                                                                                                                                    // these views through binding with no null checks.
                                                                                                                                                                    // The message ends with the package-qualified
                                                                                                                                                                    // resource name of the missing id.
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                                }
                                                                                                            } else {
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                            }
                                                                                                        } else {
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                        }
                                                                                                    } else {
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                    }
                                                                                                } else {
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                                }
                                                                                            } else {
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                            }
                                                                                        } else {
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                        }
                                                                                    } else {
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                    }
                                                                                } else {
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                                }
                                                                            } else {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                            }
                                                                        } else {
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                        }
                                                                    } else {
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                    }
                                                                } else {
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                                }
                                                            } else {
                                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                            }
                                                        } else {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                        }
                                                    } else {
                                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                    }
                                                } else {
                                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                                }
                                            } else {
                                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                            }
                                        } else {
                                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                        }
                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                    }
                                } else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(include_in_layout_app_bar_activity_in_apactivityantitheftcontrolpanel.getResources().getResourceName(id)));
            }

        } else {
            // This outermost else fires when the include itself is missing. id still holds the
            // include's id, and the root view supplies the resources because the include reference
            // is null here.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }


        // Once the root is the content view, the activity's own findViewById searches this
        // hierarchy, which the toolbar lookup below relies on.
        setContentView(view);
        // Stored only after the bindings are complete, so code reading the static handle while the
        // rest of onCreate runs sees an activity whose binding is set.
        instance = this;
        // Finds the same toolbar object that binding already holds.
        Toolbar toolbar = findViewById(R.id.tb_in_antitheftcontrolpanel);
        // setSupportActionBar throws if the window already supplies its own action bar, so the
        // activity theme has to be one without a built-in action bar.
        setSupportActionBar(toolbar);
        // requireNonNull only guards the first access to the action bar just installed; the two
        // calls after it reuse getSupportActionBar without the check. The title is hidden and the
        // up arrow shown instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The boolean resource selects the layout direction: right-to-left gets the mirrored back
        // icon and right-aligned text in both fields, the other branch the normal icon and left
        // alignment. Gravity here is absolute, not start or end, so both branches are needed.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.setGravity(Gravity.RIGHT);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setGravity(Gravity.RIGHT);

        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.setGravity(Gravity.LEFT);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setGravity(Gravity.LEFT);

        }
        // The navigation arrow is wired to a close listener that receives this activity.
        toolbar.setNavigationOnClickListener(new ControlPanelCloseListener(this));

        // On API 23 the icons are set explicitly from their drawable resources
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // AppCompatResources loads the drawables through the compatibility loader, and the
            // three images are replaced only on that one API level; every other level keeps the
            // images declared in the layout.
            Drawable keywordIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_sms_keyword_in_anti_theft);
            Drawable trustedNumbersIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_trusted_numbers_in_anti_theft);
            Drawable lockpIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_control_panel_lockp_in_anti_theft);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ivKeywordInAntitheftcontrolpanel.setImageDrawable(keywordIcon);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ivPhoneNumberInAntitheftcontrolpanel.setImageDrawable(trustedNumbersIcon);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setImageDrawable(lockpIcon);
        }

        // Focus is requested here for the keyword field, but the phone field requests focus a few
        // lines later, so the phone field ends up holding focus when the screen opens.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.requestFocus();
        // Only afterTextChanged does any work: each edit of the keyword re-runs updateViews so the
        // command buttons follow the field's emptiness.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                updateViews();

            }
        });
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.requestFocus();
        // Number input class makes the keyboard offer digits for this field.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        // Caps the field at 13 characters. setFilters replaces whatever filters the field had, so
        // a maximum length declared in the layout would no longer apply.
        FilterArray[0] = new InputFilter.LengthFilter(13);
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setFilters(FilterArray);
        // Keeps the number on a single line, and the line limit below holds the field to one
        // visible line.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setSingleLine(true);
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setMaxLines(1);
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is skipped, so a blank phone field gets no error from this
                // watcher. Trimming means surrounding spaces do not count toward the minimum
                // length.
                if (!binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString().isEmpty()) {
                    // Eleven characters is the minimum accepted: ten characters set the error,
                    // eleven up to thirteen clear it, and thirteen is the most the length filter
                    // allows.
                    if (binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.getText().toString().trim().length() < 11) {
                        // Passing null as the second argument supplies no custom drawable
                        // alongside the message.
                        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setError(getString(R.string.txt_enter_valid_phone_number_in_layout_activity_dialog_in_apactivityantithefttrustedinfos), null);
                    } else {
                        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the error check in onTextChanged. updateViews tests only emptiness,
                // so a number shorter than eleven characters still enables the buttons while the
                // field shows its error.
                updateViews();
            }

        });
        // Each button gets its own listener object built with this activity, through which the
        // listener can reach the public binding, the public fields and methods such as send and
        // checkAntiTheftPermissions.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.btnPhoneNumberInAntitheftcontrolpanel.setOnClickListener(new ContactPickListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setOnClickListener(new LockSmsClickListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setOnClickListener(new AlarmSmsClickListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setOnClickListener(new FindSmsClickListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setOnClickListener(new WipeClickListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setOnClickListener(new LockpClickListener(this));

        // The OK and cancel buttons get listeners here but are not touched by updateViews, so
        // their enabled state stays as the layout declares.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibOkInAntitheftcontrolpanel.setOnClickListener(new ControlPanelOkListener(this));

        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibCancelInAntitheftcontrolpanel.setOnClickListener(new ControlPanelResetStateListener(this));

        // The map button and both help views are wired with the activity too; like OK and cancel,
        // they stay outside updateViews.
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibShowInMapInAntitheftcontrolpanel.setOnClickListener(new HelpLinkListener(this));
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvHelpInAntitheftmain.setOnClickListener(new ControlPanelHelpListener(this));
        binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ivHelpInAntitheftcontrolpanel.setOnClickListener(new HelpClickListener(this));
    }

    /**
     * Runs each time the screen returns, for example from settings or the manual-permission
     * screen, re-storing the static handle and recomputing the button states from the current
     * field contents.
     */
    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        updateViews();
    }


    /**
     * Sends one text message to number and returns true once the platform call returns without
     * throwing. True says nothing about delivery, since no sent or delivery intents are passed.
     * Any exception, for instance a SecurityException without SEND_SMS or an
     * IllegalArgumentException for an empty number or message, yields false and no toast.
     */
    public boolean send(String number, String message, String smsName) {
        try {
            // getDefault returns the SMS manager for the device's default subscription, so on
            // multi-SIM devices the message goes out on that subscription.
            SmsManager smsManager = SmsManager.getDefault();
            // A single-part send; the null service-centre argument leaves the default service
            // centre in use.
            smsManager.sendTextMessage(number, null, message, null, null);
            // smsName is formatted into the toast template, so the string resource needs one
            // matching placeholder, such as %s. The toast appears only after the send call returns
            // without throwing.
            Toast.makeText(this, String.format(getString(R.string.txt_at_sms_send_toast_in_antitheft), smsName), Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            e.toString();
            return false;
        }

    }

    /**
     * Switches the five command buttons together: lock, alarm, find, lockp and wipe each get
     * enabled flag, label colour and icon tint from the same test, so all three always agree.
     * Called from both text watchers and onResume, it needs binding to be built already.
     */
    public final void updateViews() {
        // UiHelper.isTextEqual against the empty string decides emptiness, so whether a field
        // holding only spaces counts as empty is decided by that helper, not here. Either field
        // matching is enough to take this branch.
        if ((UiHelper.isTextEqual(binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etKeywordInAntitheftcontrolpanel, ""))
                || (UiHelper.isTextEqual(binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.etPhoneNumberInAntitheftcontrolpanel, ""))) {
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setEnabled(false);
            // getColor with a null theme resolves the colour resource without any theme
            // attributes; this two-argument form exists from API 23 onward.
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorActivityLogDisable, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorActivityLogDisable, null));

            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvAlarmInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorActivityLogDisable, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorActivityLogDisable, null));


            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvFindInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorActivityLogDisable, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorActivityLogDisable, null));


            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockpInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorActivityLogDisable, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorActivityLogDisable, null));


            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setEnabled(false);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvWipeInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorActivityLogDisable, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorActivityLogDisable, null));

        } else {
            // Both fields hold text, so the buttons become clickable and take the action colour.
            // Example: keyword set and phone field holding 0912 reaches this branch even though
            // the phone field shows its length error.
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorIssueAction, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorIssueAction, null));

            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvAlarmInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorIssueAction, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibAlarmInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorIssueAction, null));

            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvFindInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorIssueAction, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibFindInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorIssueAction, null));

            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvLockpInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorIssueAction, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibLockpInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorIssueAction, null));

            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setEnabled(true);
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.tvWipeInAntitheftcontrolpanel.setTextColor(getResources().getColor(R.color.colorIssueAction, null));
            binding.includeInLayoutAppBarActivityInApactivityantitheftcontrolpanel.ibWipeInAntitheftcontrolpanel.setColorFilter(getResources().getColor(R.color.colorIssueAction, null));


        }
    }
}
