/*
 * Shows the anti-theft help screen: it applies the theme, inflates the view-binding layout, and
 * turns the toolbar into a title-less action bar whose back icon follows the layout direction and
 * whose tap goes through the normal back handling.
 */
package com.jalsafen.padvish.app.antitheft;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.databinding.LayoutAppBarActivityInApactivityantithefthelpBinding;

import java.util.Objects;

public class APActivityAntiTheftHelp extends AppCompatActivity {
    public LayoutAppBarActivityInApactivityantithefthelpBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that whatever it sets on this activity is already in
        // place when the layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        binding = LayoutAppBarActivityInApactivityantithefthelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.tb_in_antithefthelp);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if setSupportActionBar left no action bar, so the next two
        // unguarded calls can rely on it being present.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The resource flag picks the mirrored back icon for right-to-left layouts and the
        // standard one otherwise.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        // Routing the navigation tap through onBackPressed makes it behave exactly like the system
        // back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Only API 23 gets the SMS keyword drawable set from code
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            Drawable drawable = AppCompatResources.getDrawable(getApplicationContext(),
                    R.drawable.ic_sms_keyword_in_anti_theft);
            // The image view sits inside an included layout, so it is reached through the nested
            // binding rather than through findViewById.
            binding.includeInLayoutAppBarActivityInApactivityantithefthelp
                    .ivSmsContentInAntithefthelp.setImageDrawable(drawable);
        }

    }
}
