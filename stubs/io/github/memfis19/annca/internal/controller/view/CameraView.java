/*
 * Stand-in for the Annca camera library (not served by any registry): the screen a camera
 * reports to.
 */
package io.github.memfis19.annca.internal.controller.view;

import android.app.Activity;
import android.view.View;

import io.github.memfis19.annca.internal.utils.Size;

public interface CameraView {

    Activity getActivity();

    void updateCameraPreview(Size size, View cameraPreview);

    void updateUiForMediaAction(int mediaAction);

    void updateCameraSwitcher(int numberOfCameras);

    void releaseCameraPreview();

    void onPhotoTaken();

    void onVideoRecordStart(int width, int height);

    void onVideoRecordStop();
}
