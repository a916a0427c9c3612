/*
 * Shows the photos stored in Pictures/Padvish as a horizontally scrolling strip with one enlarged
 * preview, and shows each photo's capture time and date, taken from the file's last-modified time.
 * File names go into arrayList, and listPosition marks the current item. onCurrentItemChanged
 * updates listPosition, and refreshView, loadTime, loadDate and deleteImageFromStorage all read
 * it. Button taps are handed to listener objects built with this activity. A result with request
 * code 1 and RESULT_OK deletes the current photo from disk and from the list. lang decides between
 * Persian calendar formatting and the device locale.
 */
package com.jalsafen.padvish.app.gallery;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.gallery.listeners.GalleryMainCloseListener;
import app.ui.gallery.listeners.GalleryMainDeleteListener;
import app.ui.gallery.listeners.GalleryMainGridListener;
import app.ui.gallery.listeners.GalleryMainInfoListener;
import app.ui.gallery.listeners.GalleryMainNextListener;
import app.ui.gallery.listeners.GalleryMainPrevListener;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.gallery.adapter.APAdapterActivityGalleryMain;
import com.jalsafen.padvish.customview.curvedlayout.CurvedLayout;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.IntruderData;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class APActivityGalleryMain extends AppCompatActivity implements DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>  {
    /**
     * Language code read from encrypted preferences; only "fa" switches loadTime and loadDate to
     * Persian formatting, and any other value uses the default locale.
     */
    public String lang;
    public DiscreteScrollView scrollViewIntruderPhotos;
    public ImageView ivPreviousPhoto, ivNextPhoto,
            ivShowGridPhotos, ivDeleteIntruderPhoto,ivMaximizeIntruderPhoto, ivMoreInfo,ivEmptyGallery;
    public TextView tvTimeCapturedPhoto, tvDateCapturedPhoto,tvEmptyGallery;
    public File mediaStorageDir;
    public CurvedLayout crvlBottom;
    public ConstraintLayout cnslCapturedTime,cnslMain,cnslRecyclerview;
    public Guideline glBottomOfHeader;

    /**
     * Index into arrayList of the photo being shown; it stays 0 until the scroll view reports a
     * current item, and it must be a valid index whenever loadTime, loadDate or
     * deleteImageFromStorage run on a non-empty list.
     */
    public int listPosition = 0;
    public APAdapterActivityGalleryMain intruderAdapter;

    /**
     * Holds only file names, and the adapter is built with this list, so each change here is
     * followed by a notify call on intruderAdapter.
     */
    public ArrayList<IntruderData> arrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(APActivityGalleryMain.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_in_apactivitygallerymain);

        Toolbar toolbar = findViewById(R.id.tb_in_apactivitygallerymain);
        scrollViewIntruderPhotos = findViewById(R.id.discrete_sv_intruders_photo_in_layout_activity_apactivitygallerymain);
        ivPreviousPhoto = findViewById(R.id.iv_previous_intruder_photo_in_layout_activity_apactivitygallerymain);
        ivNextPhoto = findViewById(R.id.iv_next_intruder_photo_in_layout_activity_apactivitygallerymain);
        cnslRecyclerview = findViewById(R.id.cnsl_inner_in_crvl_bottom_in_layout_activity_apactivitygallerymain);
        cnslCapturedTime = findViewById(R.id.cnsl_inner_in_crvl_top_in_layout_activity_apactivitygallerymain);
        CurvedLayout crvlTop = findViewById(R.id.crvl_background_top_in_layout_activity_apactivitygallerymain);
        crvlBottom = findViewById(R.id.crvl_background_bottom_in_layout_activity_apactivitygallerymain);
        cnslMain = findViewById(R.id.cnsl_main_in_apactivitygallerymain);
        glBottomOfHeader = findViewById(R.id.gl_hor_bottom_of_crvl_in_layout_activity_apactivitygallerymain);
        ivEmptyGallery= findViewById(R.id.iv_empty_gallery_in_layout_activity_apactivitygallerymain);
        tvEmptyGallery= findViewById(R.id.tv_empty_gallery_in_layout_activity_apactivitygallerymain);


        //Init ImageViews
        ivShowGridPhotos = findViewById(R.id.iv_show_grid_photos_in_layout_activity_apactivitygallerymain);
        ivMoreInfo = findViewById(R.id.iv_more_info_in_layout_activity_apactivitygallerymain);
        ivDeleteIntruderPhoto = findViewById(R.id.iv_delete_intruder_photo_in_layout_activity_apactivitygallerymain);

        //Init TextViews
        tvTimeCapturedPhoto = findViewById(R.id.tv_time_in_cnsl_inner_in_crvl_header_in_layout_activity_apactivitygallerymain);
        tvDateCapturedPhoto = findViewById(R.id.tv_calendar_in_cnsl_inner_in_crvl_header_in_layout_activity_apactivitygallerymain);

        ivMaximizeIntruderPhoto = findViewById(R.id.iv_show_current_intruder_photo_in_layout_apactivitymain);


        //Toolbar
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }
        toolbar.setNavigationOnClickListener(new GalleryMainCloseListener(APActivityGalleryMain.this));

        //Init Adapter for Recycler View (Discrete Scroll View)
        intruderAdapter = new APAdapterActivityGalleryMain(APActivityGalleryMain.this, arrayList);
        scrollViewIntruderPhotos.setAdapter(intruderAdapter);
        scrollViewIntruderPhotos.setSlideOnFling(true);
        // Registering this activity for both callback kinds is what drives onCurrentItemChanged,
        // the only callback here that does any work.
        scrollViewIntruderPhotos.scrollStateChangeListeners.add(this);
        scrollViewIntruderPhotos.onItemChangedListeners.add(this);
        // listPosition is still 0 at this point, so both scroll calls target the first item.
        scrollViewIntruderPhotos.scrollToPosition(0);
        scrollViewIntruderPhotos.setItemTransitionTimeMillis(10);
        scrollViewIntruderPhotos.smoothScrollToPosition(listPosition);
        ScaleTransformer scaleTransformer = new ScaleTransformer();
        scaleTransformer.minScale = 0.8F;
        scaleTransformer.maxMinDiff = 0.19999999F;
        scrollViewIntruderPhotos.setItemTransformer(scaleTransformer);

        // The same Pictures/Padvish/ prefix (public pictures folder) is rebuilt with each photo name
        // in onCurrentItemChanged, deleteImageFromStorage, loadTime and loadDate, so it has to
        // stay in step with this path.
        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish");
        //check if directory exists


        if (mediaStorageDir.exists() && mediaStorageDir.isDirectory() && mediaStorageDir.length() > 0) {

            //then add images to recycler view with this method
            addImagesToRecyclerView();

        }

        // Called after the list is filled, so the gallery or empty-gallery views match whether any
        // photo was found.
        refreshView();

        // lang has to be set before the loadTime and loadDate calls below, because both call
        // lang.equals; "en" is used when no language is stored.
        lang=Utilities.getEncryptedSharedPreferences(APActivityGalleryMain.this).getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language),"en");


        loadTime();
        loadDate();

        ivPreviousPhoto.setOnClickListener(new GalleryMainPrevListener(APActivityGalleryMain.this));
        ivNextPhoto.setOnClickListener(new GalleryMainNextListener(APActivityGalleryMain.this));
        ivShowGridPhotos.setOnClickListener(new GalleryMainGridListener(APActivityGalleryMain.this));
        ivDeleteIntruderPhoto.setOnClickListener(new GalleryMainDeleteListener(APActivityGalleryMain.this));
        ivMoreInfo.setOnClickListener(new GalleryMainInfoListener(APActivityGalleryMain.this));

    }

    //Add images which is in Pictures/Padvish to Arraylist
    private void addImagesToRecyclerView() {
        //getting listed array from path and add to array list
        File[] files = mediaStorageDir.listFiles();
        // listFiles returns null if the folder cannot be read; arrayList then stays empty, and the
        // adapter is still notified.
        if (files != null) {
            for (File file : files) {
                IntruderData intruderData = new IntruderData();
                intruderData.photoName = file.getName();
                arrayList.add(intruderData);
            }
            // sort and reverse list
            Collections.sort(arrayList);
            // Collections.sort uses IntruderData's own ordering, so the reverse gives the opposite
            // of that order; only the file name is stored, and the full path is rebuilt wherever
            // it is needed.
            Collections.reverse(arrayList);
        }

        //notify recycle view (discrete scroll view) that its data changed
        intruderAdapter.notifyDataSetChanged();




    }

    /**
     * The scroll-state callbacks are required by the interface but do nothing; item changes are
     * handled in onCurrentItemChanged.
     */
    @Override
    public void onScrollStart(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newHolder) {

    }

    /**
     * Makes the newly centred item current: it stores the item's index in listPosition and decodes
     * its file into the large preview. It then refreshes the arrows, time and date, all of which
     * read listPosition.
     */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Nothing happens when no view holder is supplied.
        if (viewHolder != null) {

            IntruderData intruderData  = arrayList.get(adapterPosition);
            // Must be set before refreshView, loadTime and loadDate below, which read it.
            listPosition = adapterPosition;

            String fullPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Padvish/" + intruderData.photoName;
            File imgFile = new File(fullPhotoPath);
            Bitmap myBitmap = Utilities.getDecodeFileToBitmap(imgFile);

            Uri selectedImage = Uri.fromFile(imgFile);
            String absolutePath = imgFile.getAbsolutePath();

            try {

                // Failures in this block, including ExifInterface being unable to read the file,
                // are caught and printed, so the preview is still set below.
                getContentResolver().notifyChange(selectedImage, null);
                File file = new File(absolutePath);
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);



            } catch (Exception e) {
                e.printStackTrace();
            }

            ivMaximizeIntruderPhoto.setImageBitmap(myBitmap);
            // Scrolls the strip to the index just stored, keeping the centred item in line with
            // listPosition.
            scrollViewIntruderPhotos.smoothScrollToPosition(listPosition);
            refreshView();
            loadTime();
            loadDate();

        }

    }

    /**
     * Re-applies refreshView each time the activity returns to the foreground, using the current
     * arrayList and listPosition.
     */
    @Override
    public void onResume() {
        refreshView();
        super.onResume();
    }

    /**
     * Switches between the gallery layout and the empty-gallery layout, then shows only the arrows
     * that have a photo to move to.
     */
    public final void refreshView(){
        if (mediaStorageDir.isDirectory() && mediaStorageDir.length()>0){
            cnslMain.setBackgroundColor(getColor(R.color.colorWhiteBackgroundGallery));
            ivPreviousPhoto.setVisibility(View.VISIBLE);
            ivNextPhoto.setVisibility(View.VISIBLE);
            cnslCapturedTime.setVisibility(View.VISIBLE);
            cnslRecyclerview.setVisibility(View.VISIBLE);
            // setGuidelinePercent takes a fraction of the parent, so the header ends at 25% of the
            // height here and at 10% in the empty layout.
            glBottomOfHeader.setGuidelinePercent(0.25f);
            ivEmptyGallery.setVisibility(View.INVISIBLE);
            tvEmptyGallery.setVisibility(View.INVISIBLE);
            crvlBottom.setVisibility(View.VISIBLE);
        }
        else{
            cnslMain.setBackgroundColor(getColor(R.color.colorWhite));
            ivPreviousPhoto.setVisibility(View.INVISIBLE);
            ivNextPhoto.setVisibility(View.INVISIBLE);
            cnslCapturedTime.setVisibility(View.GONE);
            cnslRecyclerview.setVisibility(View.INVISIBLE);
            glBottomOfHeader.setGuidelinePercent(0.1f);
            ivEmptyGallery.setVisibility(View.VISIBLE);
            tvEmptyGallery.setVisibility(View.VISIBLE);
            crvlBottom.setVisibility(View.INVISIBLE);
        }
        // This block sets the same nine views as the one above, so its result is what stays: the
        // empty layout shows whenever arrayList has no items, whatever the folder check found.
        if (arrayList.size() == 0) {
            cnslMain.setBackgroundColor(getColor(R.color.colorWhite));
            ivPreviousPhoto.setVisibility(View.INVISIBLE);
            ivNextPhoto.setVisibility(View.INVISIBLE);
            cnslCapturedTime.setVisibility(View.GONE);
            cnslRecyclerview.setVisibility(View.INVISIBLE);
            glBottomOfHeader.setGuidelinePercent(0.1f);
            ivEmptyGallery.setVisibility(View.VISIBLE);
            tvEmptyGallery.setVisibility(View.VISIBLE);
            crvlBottom.setVisibility(View.INVISIBLE);
        }
        else{
            cnslMain.setBackgroundColor(getColor(R.color.colorWhiteBackgroundGallery));
            ivPreviousPhoto.setVisibility(View.VISIBLE);
            ivNextPhoto.setVisibility(View.VISIBLE);
            cnslCapturedTime.setVisibility(View.VISIBLE);
            cnslRecyclerview.setVisibility(View.VISIBLE);
            glBottomOfHeader.setGuidelinePercent(0.25f);
            ivEmptyGallery.setVisibility(View.INVISIBLE);
            tvEmptyGallery.setVisibility(View.INVISIBLE);
            crvlBottom.setVisibility(View.VISIBLE);
        }

        // Arrow rule, with 3 photos: index 0 hides previous and shows next, index 2 hides next,
        // and index 1 shows both. With 0 or 1 photos both arrows stay hidden, because index 0
        // takes the first branch and the size is not above 1.
        if (listPosition == 0) {
            ivPreviousPhoto.setVisibility(View.INVISIBLE);
            ivNextPhoto.setVisibility(arrayList.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        } else if (listPosition == arrayList.size() - 1) {
            ivNextPhoto.setVisibility(View.INVISIBLE);
            ivPreviousPhoto.setVisibility(View.VISIBLE);

        }
        else {
            ivNextPhoto.setVisibility(View.VISIBLE);
            ivPreviousPhoto.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Deletes only the file for the current entry; the caller removes the entry from arrayList
     * afterwards. arrayList.get throws if listPosition is out of range, so the list must not be
     * empty.
     */
    public final void deleteImageFromStorage() {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Padvish/" + arrayList.get(listPosition).photoName;
        File file = new File(path);
        file.delete();

    }

    /**
     * Writes the current photo's last-modified time into tvTimeCapturedPhoto in 12-hour form; it
     * returns early on an empty list so arrayList.get is never called with index 0 on no items.
     */
    public final void loadTime() {

        // Nothing to show when the gallery is empty
        if (arrayList.isEmpty()) {
            return;
        }
        IntruderData intruderData = arrayList.get(listPosition);
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Padvish/" + intruderData.photoName;
        File file = new File(filePath);
        // File.lastModified returns 0 for a missing file, which yields the start of the epoch.
        Date lastModDate = new Date(file.lastModified());


        if (lang.equals("fa")) {
            saman.zamani.persiandate.PersianDate jaTime = new saman.zamani.persiandate.PersianDate(lastModDate.getTime());
            saman.zamani.persiandate.PersianDateFormat jaTimeFormatter = new saman.zamani.persiandate.PersianDateFormat("a");
            // hh:mm uses Locale.US so its digits are ASCII; the PersianDate formatted with pattern
            // "a" is appended, and ConvertNumberEngToPer then runs on the whole string.
            String time = new SimpleDateFormat("hh:mm", Locale.US).format(lastModDate) + " " + jaTimeFormatter.format(jaTime);
            tvTimeCapturedPhoto.setText(NumberFormatUtils.ConvertNumberEngToPer(time));
        } else {
            // For example, a file modified at 21:45 prints as 09:45 followed by the locale's PM
            // marker.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            tvTimeCapturedPhoto.setText(sdf.format(lastModDate));
        }
    }

    /**
     * Same lookup and empty-list guard as loadTime, but the result is written to
     * tvDateCapturedPhoto.
     */
    public final void loadDate() {

        // Nothing to show when the gallery is empty
        if (arrayList.isEmpty()) {
            return;
        }
        IntruderData intruderData = arrayList.get(listPosition);
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Padvish/" + intruderData.photoName;
        File file = new File(filePath);
        Date lastModDate = new Date(file.lastModified());


        if (lang.equals("fa")) {
            saman.zamani.persiandate.PersianDate jaTime = new saman.zamani.persiandate.PersianDate(lastModDate.getTime());
            // The Persian date uses the PersianDateFormat pattern "j F Y", and its digits are then
            // passed through ConvertNumberEngToPer.
            saman.zamani.persiandate.PersianDateFormat jaTimeFormatter = new saman.zamani.persiandate.PersianDateFormat("j F Y");
            String time = jaTimeFormatter.format(jaTime);
            tvDateCapturedPhoto.setText(NumberFormatUtils.ConvertNumberEngToPer(time));
        } else {
            // Other languages get a two-digit day, an abbreviated month name and a four-digit year
            // in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            tvDateCapturedPhoto.setText(sdf.format(lastModDate));
        }
    }

    /**
     * Handles the result of an activity started with request code 1: on RESULT_OK the current
     * photo is removed from disk and from the strip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK ) {

                // Order matters: the file is deleted first because deleteImageFromStorage looks up
                // the name at listPosition, and the next line removes that entry.
                deleteImageFromStorage();
                arrayList.remove(listPosition);
                // notifyItemRemoved tells the adapter exactly which row left, rather than
                // rebuilding the whole list.
                intruderAdapter.notifyItemRemoved(listPosition);
                // Moves to the previous photo, or stays at 0: deleting index 2 of 3 lands on index
                // 1, and deleting index 0 lands on 0, which now holds the former second photo.
                scrollViewIntruderPhotos.scrollToPosition(listPosition==0 ? 0:listPosition-1);
            }
        }
    }

    /**
     * Only defers to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
