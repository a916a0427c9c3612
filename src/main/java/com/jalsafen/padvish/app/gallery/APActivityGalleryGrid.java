/*
 * Lists every file path in Pictures/Padvish, puts them in descending path order and hands them to
 * APAdapterGallery to show in a grid. Item taps go to GalleryGridItemClickListener and the toolbar
 * back arrow goes to GalleryGridCloseListener; both are given this activity. The toolbar is set up
 * before the folder is read, and itemGalleryList is filled only when the folder exists.
 */
package com.jalsafen.padvish.app.gallery;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import app.ui.gallery.listeners.GalleryGridCloseListener;
import app.ui.gallery.listeners.GalleryGridItemClickListener;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.gallery.adapter.APAdapterGallery;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class APActivityGalleryGrid  extends AppCompatActivity {

    public GridView gridView;
    public String[] itemGalleryList;
    public File[] files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies to the activity is
        // in place before the layout is inflated.
        NumberFormatUtils.applyThemeByCurrnetStatus(APActivityGalleryGrid.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_bar_activity_gallery);

        gridView = findViewById(R.id.grid_view_in_gallery);//Grid View to show all puthoto that are in Padvish gallery


        //Toolbar
        Toolbar toolbar = findViewById(R.id.tb_main_toolbar_gallery);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was installed, so the calls below can use
        // getSupportActionBar without their own checks.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The is_right_to_left resource flag picks the mirrored back icon for right-to-left
        // layouts.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            toolbar.setNavigationIcon(R.drawable.ic_back_persian_button);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_button);
        }

        toolbar.setNavigationOnClickListener(new GalleryGridCloseListener(APActivityGalleryGrid.this));




        File f = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish");
        if (f.isDirectory()) {
            files = f.listFiles();
            // listFiles returns null on an I/O error; the empty array lets the loop and the
            // adapter run with zero items instead.
            if (files == null) {
                files = new File[0];
            }
            itemGalleryList = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                itemGalleryList[i] = files[i].getAbsolutePath();
            }
            // The list is backed by the array, so the sort and reverse reorder itemGalleryList in
            // place; for example, paths a, b, c become c, b, a.
            List<String> list = Arrays.asList(itemGalleryList);
            Collections.sort(list);
            Collections.reverse(list);
        }

        gridView.setAdapter(new APAdapterGallery(this, itemGalleryList));

        gridView.setOnItemClickListener(new GalleryGridItemClickListener(APActivityGalleryGrid.this));



    }
}
