/*
 * Binds each IntruderData entry to a rounded thumbnail in a RecyclerView. For each bind it lists
 * the public Pictures/Padvish directory, finds the file whose name equals the entry's photoName
 * and decodes that file into the row's image. No images are cached, so every bind rereads the
 * directory and decodes again.
 */
package com.jalsafen.padvish.app.gallery.adapter;

import android.content.Context;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.datastructure.IntruderData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class APAdapterActivityGalleryMain extends RecyclerView.Adapter<APAdapterActivityGalleryMain.ViewHolder> {
    public Context context;
    public ArrayList<IntruderData> arrayList;

    public APAdapterActivityGalleryMain(Context context, ArrayList<IntruderData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        IntruderData romPackageInfoEntity = arrayList.get(position);
        Bitmap myBitmap;
        // Clearing the image first stops a recycled holder from showing the previous row's photo
        // when no file matches.
        holder.ivIntruderPhoto.setImageBitmap(null);
        String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/";
        File fileDirectory = new File(baseDir, "Padvish");

        if (fileDirectory.isDirectory()) {
            // listFiles returns null if the directory cannot be read, which the check below guards
            // against.
            File[] fileImages = fileDirectory.listFiles();
            if (fileImages != null) {

                // The loop does not stop at a match. File names within one directory are unique,
                // so at most one file is decoded.
                for (File file : fileImages) {
                    final String fileName = file.getName();

                    // The name match is exact and case-sensitive. If nothing matches, the holder's
                    // image stays cleared.
                    if (fileName.equals(romPackageInfoEntity.photoName)) {

                        if (file.exists()) {
                            //....Bitmap(intruder photo)
                            String path = file.getAbsolutePath();
                            myBitmap = BitmapFactory.decodeFile(path);
                            holder.ivIntruderPhoto.setImageBitmap(myBitmap);

                        }
                    }
                }
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_intruder_photo, parent, false);

        return new ViewHolder(view);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView ivIntruderPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            ivIntruderPhoto = itemView.findViewById(R.id.iv_intruder_photo_in_layout_item_intruder_photo);

        }
    }
}
