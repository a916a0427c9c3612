/*
 * Shows the change log title for the current version. On creation it records in encrypted
 * preferences that the change log has been seen and sets up a toolbar whose back icon follows text
 * direction. It then fills the title with the version string, formatted according to the stored
 * language.
 */
package com.jalsafen.padvish.app.update.applicationupdate;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Objects;

/*
این اکتیویتی لیست تغییرات نسخه جدید را نمایش میدهد.
 */

public class APActivityNewChangeLog extends AppCompatActivity {

    public TextView textViewVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate because a theme must be in place before the
        // activity's views are created.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_activity_new_change_log);
        textViewVersion=findViewById(R.id.tv_title_in_new_change_log);
        SharedPreferences sharedPreferences=Utilities.getEncryptedSharedPreferences(this);
        // Writes the flag asynchronously with apply, marking the change log as shown.
        sharedPreferences.edit().putBoolean(getResources().getString(R.string.last_app_last_new_changes),true).apply();
        Toolbar toolbar = findViewById(R.id.tb_main_in_layout_app_bar_activity_new_change_log);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Right-to-left resources get the mirrored back icon.
        if (getResources().getBoolean(R.bool.is_right_to_left))
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        else
            toolbar.setNavigationIcon(R.drawable.ic_back_button);

        // The toolbar's up arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(APActivityNewChangeLog.this);
        // Falls back to "en" when no language is stored.
        String currentLanguage = preferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

        if(currentLanguage!=null)
        {
            // Only "fa" passes the version through NumberFormatUtils.ConvertNumberEngToPer, and
            // any other value shows it unchanged.
            if(currentLanguage.equals("fa"))
            {
                textViewVersion.setText(String.format(getResources().getString(R.string.txt_title_in_new_change_log), NumberFormatUtils.ConvertNumberEngToPer("3.10.54.569")));
            }
            else
            {
                textViewVersion.setText(String.format(getResources().getString(R.string.txt_title_in_new_change_log), "3.10.54.569"));
            }
        }
    }
}
