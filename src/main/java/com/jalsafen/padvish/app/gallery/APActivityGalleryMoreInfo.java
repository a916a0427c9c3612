/*
 * Shows one intruder photo full-screen with its capture time and connects the toolbar and icon
 * buttons to gallery listener classes. onCreate reads the photo path from the launching intent,
 * decodes it into the image view and formats the file's last-modified time as the capture time.
 * The time is in the Persian calendar when the stored language is "fa" and in the Gregorian
 * calendar otherwise. Each listener is built with this activity, so its public view and data
 * fields are the state they share. onResume makes the info panel visible again each time the
 * screen returns.
 */
package com.jalsafen.padvish.app.gallery;

import androidx.appcompat.app.AppCompatActivity;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.gallery.listeners.GalleryMoreInfoBackListener;
import app.ui.gallery.listeners.GalleryMoreInfoCloseListener;
import ui.event.click.handler.gallery.GalleryMoreInfoMapIconListener;
import ui.event.click.handler.gallery.GalleryMoreInfoMapTextListener;
import ui.event.click.handler.gallery.GalleryMoreInfoShareListener;
import app.ui.gallery.listeners.GalleryMoreInfoToggleListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;
import com.jalsafen.padvish.utilities.Utilities;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class APActivityGalleryMoreInfo extends AppCompatActivity {

    //.....Collapse/Expand Button View ....
    public ImageView ivArrowCollapseOrExpandPhoto;

    //.....Intruder Photo View ....
    public ImageView ivIntruderPhoto;

    //.....Intruder Info View ....
    public ConstraintLayout cnslIntruderInfo;
    //..Toggle intruder info...
    public Guideline glTopOfCollapseMode;
    public ImageView ivGoogleMap;
    public TextView tvGoogleMap;
    public TextView tvCapturedTime;

    //.....Delete Photo View ....
    public ImageView ivDeletePhoto;

    //.....Share Photo View ....
    public ImageView ivShareIntruderPhoto;

    //...data
    public File file;
    public String intruderImgPath;

    public double latitude = 35.711627;
    public double longitude = 51.407066;
    public String lang;

    /**
     * Builds a new two-element list on each call, latitude at index 0 and longitude at index 1,
     * from the current field values.
     */
    public final ArrayList<Double> getCapturedLocation() {
        ArrayList<Double> location = new ArrayList<>();
        location.add(latitude);
        location.add(longitude);
        return location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in effect when the layout below is
        // inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(this);
        super.onCreate(savedInstanceState);
        Bitmap photo = null;

        setContentView(R.layout.layout_app_bar_in_apactivitygallerymoreinfo);

        Toolbar toolbar = findViewById(R.id.tb_in_apactivitygallerymoreinfo);
        CurvedLayout crvlBottategoundContainerCrvlExample = findViewById(R.id.crvl_background_bottom_in_layout_activity_apactivitygallerymoreinfo);

        //intruder photo
        ivIntruderPhoto = findViewById(R.id.iv_intruder_photo_in_layout_activity_apactivitygallerymoreinfo);

        //..Collapse/Expand Button..
        ivArrowCollapseOrExpandPhoto = findViewById(R.id.iv_arrow_collapse_or_extend_in_layout_activity_apactivitygallerymoreinfo);

        //Intruder info
        cnslIntruderInfo = findViewById(R.id.cnsl_inner_in_crvl_bottom_in_layout_activity_apactivitygallerymoreinfo);

        //..Delete Button..
        ivDeletePhoto = findViewById(R.id.iv_delete_intruder_photo_in_layout_app_bar_in_apactivitygallerymoreinfo);

        glTopOfCollapseMode = findViewById(R.id.gl_hor_top_of_crvl_in_layout_activity_apactivitygallerymoreinfo);
        ivGoogleMap = findViewById(R.id.iv_show_location_on_map_in_layout_activity_apactivitygallerymoreinfo);
        tvGoogleMap = findViewById(R.id.tv_show_location_on_map_in_layout_activity_apactivitygallerymoreinfo);
        tvCapturedTime = findViewById(R.id.tv_value_of_captured_time_in_layout_activity_apactivitygallerymoreinfo);
        TextView tvEstimatedAddress = findViewById(R.id.tv_value_estimated_address_in_layout_activity_apactivitygallerymoreinfo);

        //..Share Button..
        ivShareIntruderPhoto = findViewById(R.id.iv_share_intruder_photo_in_layout_app_bar_in_apactivitygallerymoreinfo);
        SharedPreferences shared = Utilities.getEncryptedSharedPreferences(this);
        // The stored language code decides the date format below. If nothing is stored it falls
        // back to "en", and every value other than "fa" gets the Gregorian format.
        lang = shared.getString((getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language)), "en");


        setSupportActionBar(toolbar);
        // setSupportActionBar above installs the toolbar, so getSupportActionBar is expected to be
        // non-null here. requireNonNull turns a missing action bar into an immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Right-to-left resources get the mirrored Persian back arrow so the icon points the right
        // way for the layout direction.
        if (this.getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(new GalleryMoreInfoCloseListener(this));

        Bundle _extras = getIntent().getExtras();
        if (_extras != null) {

            // The string form of the "selected_intruder_photo" extra is the absolute path of the
            // photo. file and intruderImgPath keep it for the listeners.
            intruderImgPath = _extras.get("selected_intruder_photo").toString();
            file = new File(intruderImgPath);
            photo = Utilities.getDecodeFileToBitmap(file);

            ivIntruderPhoto.setImageBitmap(photo);
        }

        // The file's last-modified time is used as the capture time. File.lastModified returns 0
        // for a file that does not exist, and that formats as the epoch.
        long fileLMT = file.lastModified();
        Date date = new Date(fileLMT);
        //..Date Calendar

        if (lang.equals("fa")) {
            PersianDate persianDate = new PersianDate(date.getTime());
            PersianDateFormat dtf = new PersianDateFormat("h:i a، j F Y");
            // The formatted Persian string is passed through NumberFormatUtils before it is shown.
            String dt = NumberFormatUtils.ConvertNumberEngToPer(dtf.format(persianDate));
            tvCapturedTime.setText(dt);
        } else {
            // The pattern gives 12-hour time with an AM/PM marker, then the two-digit day, the
            // full month name and the four-digit year. Month names follow the device's default
            // locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a, dd MMMM yyyy", Locale.getDefault());
            tvCapturedTime.setText(dateFormat.format(date));
        }


        ivArrowCollapseOrExpandPhoto.setOnClickListener(new GalleryMoreInfoToggleListener(this));

        ivDeletePhoto.setOnClickListener(new GalleryMoreInfoBackListener(this));

        ivShareIntruderPhoto.setOnClickListener(new GalleryMoreInfoShareListener(this));

        ivGoogleMap.setOnClickListener(new GalleryMoreInfoMapIconListener(this));

        tvGoogleMap.setOnClickListener(new GalleryMoreInfoMapTextListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        // The info panel is set visible on every resume, whatever visibility it had when the
        // activity was paused.
        cnslIntruderInfo.setVisibility(View.VISIBLE);

    }
}
