/*
 * Shows the state of the scanner's data bundle: an up-to-date or out-of-date label, the last
 * update date and a shortened bundle version. APFragmentInitializeUpdateBundle is placed in
 * fr_layout. onResume runs a permission flow guarded by the static flag
 * isAskPermissionManuallyDialogShowing. It opens an explanation screen (code 22) or an
 * ask-manually screen (code 23), and their results lead to a runtime request (code 20), the app
 * settings page (code 21) or finishAffinity. A one-time showcase tour runs while its preference
 * flag is true. The back key and the toolbar arrow both go through fireBackprocess.
 */
package com.jalsafen.padvish.app.update.bundleupdate;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.showcaseview.ShowcaseView;
import com.jalsafen.padvish.animationlib.showcaseview.targets.ViewTarget;
import com.jalsafen.padvish.app.DateConverter;
import com.jalsafen.padvish.app.dialogs.APActivityAskPermissionManually;
import com.jalsafen.padvish.app.dialogs.APActivityExplainPermissionCausality;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class APActivityUpdateBundle extends AppCompatActivity implements View.OnClickListener{

    public TextView tvLastBundleUpdateTime;
    public TextView tvBundleVersion;
    public ConstraintLayout cnslShowCase;


    public Toolbar mToolbar;
    public DateFormat df;

    public ShowcaseView showcaseView;

    /**
     * Current showcase page: 0 is the intro page and 1 ends the tour; onClick changes it and then
     * calls setShowCase.
     */
    public int counter = 0;
    public String lang;

    /**
     * Epoch milliseconds of the last bundle update; 0 means no update has been recorded.
     */
    public long lastRegisteredUpdateTime;
    /**
     * Static, so the flag holds across instances. It is set before a permission screen is launched
     * and cleared at every exit of the flow, so a resume on return from that screen does not
     * launch another one.
     */
    public static boolean isAskPermissionManuallyDialogShowing = false;

    @Override
    public void onResume() {
        super.onResume();

        if (!isAskPermissionManuallyDialogShowing){
            isAskPermissionManuallyDialogShowing=true;
            List<String > listPermissionsNeeded = PermissionUtil.getAllPermissions(this);

            // An empty list means nothing needs asking, so the flag is released at once.
            if (!listPermissionsNeeded.isEmpty()) {
                // If a rationale should be shown, the explanation screen opens; otherwise the
                // ask-manually screen opens, which leads to system settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startActivityForResult(new Intent(APActivityUpdateBundle.this, APActivityExplainPermissionCausality.class), 22);
                } else {
                    startActivityForResult(new Intent(APActivityUpdateBundle.this, APActivityAskPermissionManually.class), 23);
                }
            }else
                isAskPermissionManuallyDialogShowing=false;

        }

        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityUpdateBundle.this);
        // Defaults to true, so the tour starts on first visit; setShowCase page 1 stores false.
        if (sharedPreferences.getBoolean(getString(R.string.sharedpreference_key_for_show_update_bundle), true))
            setShowCase();

    }

    public static ConstraintLayout cnslFragmentParent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<String> listPermissionsNeeded;

        switch (requestCode) {
            case 22:
                listPermissionsNeeded = PermissionUtil.getAllPermissions(this);
                // Request code 20 comes back in onRequestPermissionsResult, which clears the flag.
                if (resultCode == Activity.RESULT_OK) {
                    androidx.core.app.ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 20);
                } else {

                    // Cleared before finishAffinity so the flow can run again on the next launch;
                    // declining closes this activity and those below it in the task.
                    isAskPermissionManuallyDialogShowing=false;


                    finishAffinity();
                }
                break;
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    // Opens this package's app details page; returning from it arrives as request
                    // code 21.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 21);
                } else {
                    isAskPermissionManuallyDialogShowing=false;

                    finishAffinity();
                }
                break;
            case 21:
                // onActivityResult runs before onResume, so the following onResume re-checks the
                // permission list.
                isAskPermissionManuallyDialogShowing=false;
                break;
        }
    }

    /**
     * With exactly one back-stack entry, the updating fragment (if present in fr_layout) is asked
     * to drop itself and the activity stays. With zero or two entries the activity finishes, and
     * any other count does nothing.
     */
    public final void fireBackprocess() {

        int fragmentCount =0;
        fragmentCount= getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentCount==1){
            Fragment currentFragment =getSupportFragmentManager().findFragmentById(R.id.fr_layout);
            if(currentFragment instanceof APFragmentUpdatingUpdateBundle)
            {
                ((APFragmentUpdatingUpdateBundle)currentFragment).dropFragment();
            }
        }else if(fragmentCount==0||fragmentCount==2){
            if (getIntent().getIntExtra(getResources().getString(R.string.from_screen), 0) == 21) {
                finish();

            }else
                finish();

        }
    }


    @Override
    public void onBackPressed() {
        fireBackprocess();

    }


    @Override
    public void onCreate(Bundle savedInstanceState)  {
        // Runs before super.onCreate and setContentView so its effect is in place before the
        // layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_apactivityupdatebundle);

        // Must be assigned before initOtherViews runs, since that method writes to it.
        tvBundleStatus = findViewById(R.id.tv_db_status_value_in_activity_update_bundle);
        tvLastBundleUpdateTime = findViewById(R.id.tv_last_update_date_value_in_activity_update_bundle);
        tvBundleVersion = findViewById(R.id.txt_bundle_database_version_fill);
        cnslFragmentParent = findViewById(R.id.fr_layout);
        cnslShowCase = findViewById(R.id.show_case_in_activity_update_bundle);
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mToolbar=findViewById(R.id.tb_in_update_bundle);

        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityUpdateBundle.this);
        // lang must be set before initOtherViews, which calls lang.equals.
        lang = sharedPreferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");


        initOtherViews();

        APFragmentInitializeUpdateBundle initializeUpdateBundle = new APFragmentInitializeUpdateBundle();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace without addToBackStack keeps this first fragment off the back stack, so the
        // count fireBackprocess sees starts at 0.
        transaction.replace(R.id.fr_layout, initializeUpdateBundle);
        transaction.commit();

        setSupportActionBar(mToolbar);
        // Fails fast if setSupportActionBar did not install the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        boolean isRightToLeft = getResources().getBoolean(R.bool.is_right_to_left);

        // The is_right_to_left resource picks the mirrored back arrow for right-to-left layouts.
        if(isRightToLeft){
            mToolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        }else{
            mToolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fireBackprocess();
            }
        });

    }

    public TextView tvBundleStatus;

    public void initOtherViews() {

        SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityUpdateBundle.this);
        lastRegisteredUpdateTime = sharedPreferences.getLong(getString(R.string.last_bundle_update_time), 0);
        long currentTime = System.currentTimeMillis();
        long difTime = currentTime - lastRegisteredUpdateTime;

        // The window is 86,400,000 ms, which fits in an int. An update 23 hours ago counts as up
        // to date and one 25 hours ago does not. A stored 0 gives a huge difference, so it shows
        // out of date.
        if(difTime < (24 * 60 * 60 * 1000))
        {
            tvBundleStatus.setText(R.string.tv_txt_uptodate);
            tvBundleStatus.setTextColor(getResources().getColor(R.color.colorDeviceStateSafe, null));
        }else{
            tvBundleStatus.setText(R.string.tv_txt_outofdate);
            tvBundleStatus.setTextColor(getResources().getColor(R.color.colorRedPrimary, null));
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Long lastTime = lastRegisteredUpdateTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastTime); // time here is in milliseconds.
        String time = sdf.format(calendar.getTime());
        // 0 is the sentinel for "never updated" and skips date formatting.
        if(lastRegisteredUpdateTime == 0){
            tvLastBundleUpdateTime.setText(getResources().getString(R.string.never_updated_db));
        }else{
            try {
                DateConverter dateConverter = new DateConverter();
                // Formatting then parsing through df keeps only the local calendar date, and its
                // fields feed the converter.
                String strDate = df.format(new Date(lastRegisteredUpdateTime));
                Date date=df.parse(strDate);
                Calendar cal =new GregorianCalendar();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3.
                month+=1;
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (lang.equals("fa")) {
                    // The converter leaves its result in its year, month and day fields, which are
                    // joined with "-" and shown with Persian digits.
                    dateConverter.gregorianToPersian(year, month, day);
                    String perLastUp =dateConverter.year+"-"+dateConverter.month+"-"+dateConverter.day;
                    tvLastBundleUpdateTime.setText(NumberFormatUtils.ConvertNumberEngToPer(perLastUp));
                } else
                    tvLastBundleUpdateTime.setText(NumberFormatUtils.ConvertNumberPerToEng(strDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }



        String bundleVersion = new APScaner().getBundleInfo();
        // Keeps at most the first 10 characters; shorter strings are left unchanged.
        bundleVersion=bundleVersion.substring(0,Math.min(bundleVersion.length(),10));

        if(lang!=null&&lang.equals("fa")){
            bundleVersion = NumberFormatUtils.ConvertNumberEngToPer(bundleVersion);
        }

        tvBundleVersion.setText(String.format(Locale.getDefault(),"%s",bundleVersion));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 20://request code of the permission request made after the explanation screen
                // Grant results are not examined here; clearing the flag lets the next onResume
                // check the list again.
                isAskPermissionManuallyDialogShowing = false;

                break;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Close jumps straight to page 1, which ends the tour and stores that it has been
                // seen.
                case R.id.showcaseClose_button:
                    counter=1;
                    setShowCase();
                    break;
                case R.id.showcasePrevious_button:
                    // Previous on the first page is ignored, so counter never goes below 0.
                    if (counter==0)
                        return;
                    counter--;
                    setShowCase();
                    break;
                case R.id.showcaseNext_button:
                    // Next from page 0 reaches page 1 and ends the tour; values above 1 match no
                    // case and leave the view unchanged.
                    counter++;
                    setShowCase();
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void setShowCase() {
        try {
            cnslShowCase.setVisibility(View.VISIBLE);

            // Built once and reused. It first targets the last-update text, and page 0 then moves
            // the highlight to the toolbar.
            if (this.showcaseView==null) {
                this.showcaseView = new ShowcaseView.Builder(this)
                        .setTarget(new ViewTarget( tvLastBundleUpdateTime))
                        .setOnClickListener(this)
                        .build();
            }

            switch (counter){
                case 0:
                    this.showcaseView.hidePreviousButton();
                    this.showcaseView.hideNextButton();
                    this.showcaseView.setContentTitle(getString(R.string.txt_update_bundle));
                    this.showcaseView.setButtonText(getString(R.string.next));
                    this.showcaseView.updateIsTopPositionButtons(false);
                    this.showcaseView.setShowcase(new ViewTarget( mToolbar), false, true);
                    this.showcaseView.setContentText(getString(R.string.txt_intro_update_bundle));

                    break;
                case 1:
                    this.showcaseView.hide();
                    cnslShowCase.setVisibility(View.GONE);

                    SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityUpdateBundle.this);
                    // Once this is false, onResume no longer starts the tour.
                    sharedPreferences.edit().putBoolean(getString(R.string.sharedpreference_key_for_show_update_bundle), false).apply();

                    break;
            }



            // Runs after every page, including after the view has been hidden.
            this.showcaseView.setBlocksTouches(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
