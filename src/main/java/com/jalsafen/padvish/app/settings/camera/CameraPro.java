package com.jalsafen.padvish.app.settings.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the chosen camera as soon as it is built and stores it as a JPEG in
 * Pictures/Padvish, the folder the intruder gallery lists.
 */
public class CameraPro implements Camera.PictureCallback {
    public enum CameraInterface {
        FRONT, BACK
    }

    public final Context context;
    public final Camera.PictureCallback pictureCallback;
    public final boolean keepCameraOpen;
    public Camera camera;
    public File file;

    public CameraPro(Context context, CameraInterface cameraInterface, Camera.PictureCallback pictureCallback, boolean keepCameraOpen) {
        this.context = context;
        this.pictureCallback = pictureCallback;
        this.keepCameraOpen = keepCameraOpen;
        int facing = cameraInterface == CameraInterface.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                    // no preview is shown: a detached texture stands for it
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                    camera.takePicture(null, null, pictureCallback != null ? pictureCallback : this);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Padvish");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, "pic" + System.currentTimeMillis() + ".jpeg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (!keepCameraOpen) {
                camera.release();
            }
        }
    }
}
