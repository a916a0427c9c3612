/*
 * Shows a read-only screen of device and app facts. onCreate applies the theme, inflates the
 * layout and binds ten value TextViews. It then sets up a toolbar whose back arrow depends on
 * layout direction, and fills each view once. Values come from Build, the os.arch system property,
 * the secure ANDROID_ID, display metrics, a stored language preference and the license info array.
 * The stored language decides whether numeric texts go through ConvertNumberEngToPer or are set as
 * built, and nothing is refreshed after onCreate.
 */
package com.jalsafen.padvish.app.deviceinformation;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.deviceinfo.listeners.DeviceInfoBackClickListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Locale;
import java.util.Objects;

public class APActivityDeviceInfo extends AppCompatActivity {

    /**
     * Each field is the value view of one row in layout_app_bar_device_info and is looked up by id
     * in onCreate.
     */
    public TextView tvModel;
    public TextView tvBrand;
    public TextView tvArchitecture;
    public TextView tvAndroidVersion;
    public TextView tvAPILevel;
    public TextView tvDeviceCode;
    public TextView tvPadvishVersion;
    public TextView tvScreenResolution;
    public TextView tvScreenSize;
    public TextView tvLicenseSerial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme chosen here is in place before any view is
        // inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_device_info);

        tvModel = findViewById(R.id.tv_value_model_in_device_info);
        tvBrand = findViewById(R.id.tv_value_brand_in_device_info);
        tvArchitecture = findViewById(R.id.tv_value_architecture_in_device_info);
        tvAndroidVersion = findViewById(R.id.tv_value_android_version_in_device_info);
        tvAPILevel = findViewById(R.id.tv_value_api_level_in_device_info);
        tvDeviceCode = findViewById(R.id.tv_value_device_code_in_device_info);
        tvScreenResolution = findViewById(R.id.tv_value_screen_resolution_in_device_info);
        tvScreenSize = findViewById(R.id.tv_value_screen_size_in_device_info);
        tvPadvishVersion = findViewById(R.id.tv_value_padvish_version_in_device_info);
        tvLicenseSerial = findViewById(R.id.tv_value_license_serial_in_device_info);

        Toolbar toolbar = findViewById(R.id.tb_in_app_bar_device_info);
        setSupportActionBar(toolbar);

        // requireNonNull throws at once if the toolbar did not become the action bar, and the two
        // calls below call getSupportActionBar again without a check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back icon follows the is_right_to_left resource, and taps go to a
        // DeviceInfoBackClickListener that holds this activity.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(new DeviceInfoBackClickListener(this));


        tvModel.setText(Build.MODEL);
        tvBrand.setText(Build.BRAND);
        tvArchitecture.setText(System.getProperty("os.arch"));
        tvDeviceCode.setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        // Screen diagonal in inches
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Physical length per axis is pixels divided by dots per inch, and the diagonal is the
        // root of the summed squares. For example, 1080 px at 420 xdpi is 2.57 in and 2340 px at
        // 420 ydpi is 5.57 in, so sqrt(6.61 + 31.04) ≈ 6.14, shown as "6.1 Inch".
        double x = Math.pow((double) width / dm.xdpi, 2);
        double y = Math.pow((double) height / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // A missing key yields "en", so only a stored null skips the block below, leaving the
        // version, API level, app version, size and resolution views unset.
        String languageFromSharedPreferences = Utilities.getEncryptedSharedPreferences(this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        if (languageFromSharedPreferences != null) {
            if (languageFromSharedPreferences.equals("fa")) {

                // Each text is built first and then passed whole through ConvertNumberEngToPer,
                // including the fixed app version string.
                tvAndroidVersion.setText(NumberFormatUtils.ConvertNumberEngToPer(Build.VERSION.RELEASE));
                tvAPILevel.setText(NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(Build.VERSION.SDK_INT)));
                tvPadvishVersion.setText(NumberFormatUtils.ConvertNumberEngToPer("3.10.54.569"));

                tvScreenSize.setText(NumberFormatUtils.ConvertNumberEngToPer(String.format(Locale.getDefault(), "%.1f Inch", screenInches)));
                tvScreenResolution.setText(NumberFormatUtils.ConvertNumberEngToPer(String.format(Locale.getDefault(), "%s x %s", getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)));

            } else {

                tvAndroidVersion.setText(Build.VERSION.RELEASE);
                tvAPILevel.setText(String.valueOf(Build.VERSION.SDK_INT));
                tvPadvishVersion.setText("3.10.54.569");

                // For any language other than "fa", the version numbers are set directly, while
                // the size and resolution strings, built with the default Locale, are passed
                // through ConvertNumberPerToEng.
                tvScreenSize.setText(NumberFormatUtils.ConvertNumberPerToEng(String.format(Locale.getDefault(), "%.1f Inch", screenInches)));
                tvScreenResolution.setText(NumberFormatUtils.ConvertNumberPerToEng(String.format(Locale.getDefault(), "%s x %s", getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)));

            }
        }

        // Element 2 of getLicenseInfo is read once for the empty test and again for display, and
        // an empty value shows a dash placeholder.
        if (!LicenseUtilities.getLicenseInfo(this)[2].equals("")) {
            tvLicenseSerial.setText(LicenseUtilities.getLicenseInfo(this)[2]);
        } else {
            tvLicenseSerial.setText("----------------------");
        }

    }
}
