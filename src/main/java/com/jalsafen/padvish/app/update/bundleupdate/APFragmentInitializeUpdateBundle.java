/*
 * Shows the initial card in the bundle update screen: a status header, an icon and an update
 * button. Using the same 24-hour rule as the host activity, a recent update shows the green
 * up-to-date header and icon with the button hidden. Otherwise it shows the red out-of-date state
 * with the button visible. The button starts the update through a listener given this fragment.
 */
package com.jalsafen.padvish.app.update.bundleupdate;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.update.bundle.BundleUpdateStartListener;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Objects;

public class APFragmentInitializeUpdateBundle extends Fragment {
    public Button btnUpdate;

    public ImageView ivBundleStatusIcon;
    public TextView tvBundleStatusHeader;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public APFragmentInitializeUpdateBundle() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        View view =inflater.inflate(R.layout.layout_fragment_init_update_bundle_in_apactivityupdatebundle, container, false);
        tvBundleStatusHeader = view.findViewById(R.id.txt_bundle_status_header_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle);
        btnUpdate =view.findViewById(R.id.btn_update_bundle_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle);
        ivBundleStatusIcon = view.findViewById(R.id.iv_bundle_status_icon_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle);

        btnUpdate.setOnClickListener(new BundleUpdateStartListener(this));
        // Reads the same key and default of 0 as the activity, so the header and the activity's
        // status label agree.
        long lastRegisteredUpdateTime = Utilities.getEncryptedSharedPreferences(getContext()).getLong(getString(R.string.last_bundle_update_time), 0);
        long currentTime = System.currentTimeMillis();
        long differenceTime = currentTime - lastRegisteredUpdateTime;

        // 86,400,000 ms is one day; a never-updated bundle (0) always falls into the out-of-date
        // branch.
        if(differenceTime < (24 * 60 * 60 * 1000))
        {
            tvBundleStatusHeader.setText(getResources().getString(R.string.tv_txt_uptodate_explanation_for_bundle_status_in_apfragmentinitializeupdatebundle));
            tvBundleStatusHeader.setTextColor(getResources().getColor(R.color.colorGreenOn, null));
            ivBundleStatusIcon.setImageResource(R.drawable.ic_db_up_to_date_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle);
            // INVISIBLE keeps the button's space, so the layout does not shift between the two
            // states.
            btnUpdate.setVisibility(View.INVISIBLE);

            String version = new APScaner().getBundleInfo();
            // requireNonNull throws if the fragment is not attached to an activity.
            String languageKey = Objects.requireNonNull(getActivity()).getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language);
            SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(getActivity());
            String language = sharedPreferences.getString(languageKey, "en");
            // Only "fa" converts the version to Persian digits; any other language keeps it as
            // returned.
            if (language != null && language.equals("fa"))
                version = NumberFormatUtils.ConvertNumberEngToPer(version);

            // Inserts the bundle version into the database-complete message resource.
            String strDbComplete = String.format(getResources().getString(R.string.txt_notif_content_update_malware_database_complete_in_notificationmanager), version);
        }else{
            tvBundleStatusHeader.setText(getResources().getString(R.string.tv_txt_outofdate_explanation_for_bundle_status_in_apfragmentinitializeupdatebundle));
            tvBundleStatusHeader.setTextColor(getResources().getColor(R.color.colorRedPrimary, null));
            ivBundleStatusIcon.setImageResource(R.drawable.ic_db_out_of_date_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle);
            // Only in this branch does the user get the button that starts an update.
            btnUpdate.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
