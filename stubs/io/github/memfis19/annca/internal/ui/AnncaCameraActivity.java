/*
 * Stand-in for the Annca camera library (not served by any registry): a camera screen. The
 * camera's preview fills it and the subclass's own views lie over it.
 */
package io.github.memfis19.annca.internal.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;
import io.github.memfis19.annca.internal.controller.CameraController;
import io.github.memfis19.annca.internal.controller.view.CameraView;
import io.github.memfis19.annca.internal.utils.Size;

public abstract class AnncaCameraActivity<CameraId> extends AppCompatActivity implements ConfigurationProvider, CameraView {

    private CameraController<CameraId> cameraController;
    private FrameLayout previewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onProcessBundle(getIntent().getExtras());
        FrameLayout root = new FrameLayout(this);
        previewContainer = new FrameLayout(this);
        root.addView(previewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        cameraController = createCameraController(this, this);
        cameraController.openCamera();
        View userContent = getUserContentView(getLayoutInflater(), root);
        if (userContent != null) {
            root.addView(userContent);
        }
    }

    /** Reads the starting extras; the camera itself needs none. */
    protected void onProcessBundle(Bundle data) {
    }

    protected abstract View getUserContentView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onScreenRotation(int degrees);

    public abstract CameraController<CameraId> createCameraController(CameraView cameraView, ConfigurationProvider configurationProvider);

    public CameraController<CameraId> getCameraController() {
        return cameraController;
    }

    protected void setCameraPreview(View preview, Size previewSize) {
        releaseCameraPreview();
        previewContainer.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the preview at the target size, given in dp. */
    protected void setCustomCameraPreview(View preview, Size previewSize, Size targetSize) {
        releaseCameraPreview();
        previewContainer.addView(preview, new FrameLayout.LayoutParams(dp(targetSize.getWidth()), dp(targetSize.getHeight())));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    public void releaseCameraPreview() {
        previewContainer.removeAllViews();
    }
}
