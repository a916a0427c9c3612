/*
 * Camera picture callback that decodes the captured bytes into a bitmap, writes it under the
 * public Pictures/Padvish directory and posts a camera notification. The receiver field must be
 * set before the picture arrives, and that receiver's context must already have been filled by
 * onReceive. Both the output file and the notification text depend on them.
 */
package com.jalsafen.padvish.app.settings.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.modules.APNotificationManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CapturedPictureCallback implements Camera.PictureCallback{
    public APAdminReceiver receiver;


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // this option mean "use 16 bit for a pixel"
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decode the captured bytes into a Bitmap.
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
            String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Padvish";
            File dir = new File(file_path);
            // Creates the folder and any missing parents on first use.
            if (!dir.exists())
                dir.mkdirs();
            // The current time in milliseconds gives each capture its own file name, and the file
            // is recorded on the receiver.
            receiver.file= new File(dir, "pic" + System.currentTimeMillis() + ".jpeg");
            try {
                FileOutputStream fos = new FileOutputStream(receiver.file);
                try {
                    // Re-encodes at quality 100, and closing in finally releases the stream even
                    // if compression throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }
                // The notification is posted only after the file has been written and closed.
                APNotificationManager.NotificationType type = APNotificationManager.NotificationType.CAMERA;
                APNotificationManager.createAppNotification(type,R.drawable.ic_setting_camera, true, receiver.context.getString(R.string.app_name), receiver.context.getString(R.string.wrong_pass_notif_txt), receiver.context.getApplicationContext(), APActivityMain.class);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // Any other failure, including a null bitmap from undecodable data, is only logged.
            ex.printStackTrace();
        } finally {
            // The camera is released on every path, so it is free for the next capture.
            camera.release();
        }
    }
    }
