/*
 * Shows one photo from the Pictures/Padvish folder at full size: the folder's file paths are
 * listed and put in descending path order, and the intent extra "id" picks which path is decoded
 * into the image view.
 */
package com.jalsafen.padvish.app.gallery;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.jalsafen.padvish.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class APActivityGalleryFull extends AppCompatActivity {

    public File[] files;
    public ImageView ivFull;
    public String[] itemGalleryList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_gallery_full);

        ivFull=findViewById(R.id.iv_full_in_gallery);

        File f = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish");
        if (f.isDirectory()) {
            files = f.listFiles();
            itemGalleryList = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                itemGalleryList[i] = files[i].getAbsolutePath();
            }
            // Arrays.asList is backed by itemGalleryList, so sorting and then reversing the list
            // reorder the array itself; paths a, b, c end up as c, b, a.
            List<String> list = Arrays.asList(itemGalleryList);
            Collections.sort(list);
            Collections.reverse(list);
        }

        // The "id" extra is an index into that descending order; Bundle.getInt returns 0 when the
        // key is absent, which picks the first path.
        int i = getIntent().getExtras().getInt("id");
        Bitmap myBitmap = BitmapFactory.decodeFile(itemGalleryList[i]);
        ivFull.setImageBitmap(myBitmap);
    }

}
