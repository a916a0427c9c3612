package com.jalsafen.padvish.app.settings.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Front-camera photo on a wrong unlock: finds whether the device has a front camera and takes the
 * photo through CameraPro.
 */
public class CameraNew {
    public final Context context;
    public final CameraManager cameraManager;
    public boolean hasFrontCamera;

    public CameraNew(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    hasFrontCamera = true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public CameraPro getCameraInstance() throws CameraAccessException {
        return new CameraPro(context, CameraPro.CameraInterface.FRONT, null, false);
    }
}
