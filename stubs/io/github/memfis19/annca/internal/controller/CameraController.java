/*
 * Stand-in for the Annca camera library (not served by any registry). The camera is a device:
 * its preview is a dark panel, and "recording" writes a real video (ffmpeg's test picture and a
 * tone) lasting from start to stop, capped at the configured duration, then reports the stop
 * on the main thread as the camera would.
 */
package io.github.memfis19.annca.internal.controller;

import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;
import io.github.memfis19.annca.internal.controller.view.CameraView;
import io.github.memfis19.annca.internal.utils.Size;

import java.io.File;
import java.io.IOException;

public class CameraController<CameraId> {

    private final CameraView cameraView;
    private final ConfigurationProvider configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable stopAtLimit = new Runnable() {
        @Override
        public void run() {
            stopVideoRecord();
        }
    };
    private File outputFile;
    private long recordingSince = -1;
    private int cameraFace;

    public CameraController(CameraView cameraView, ConfigurationProvider configuration) {
        this.cameraView = cameraView;
        this.configuration = configuration;
        this.cameraFace = configuration.getCameraFace();
    }

    public void openCamera() {
        View preview = new View(cameraView.getActivity());
        preview.setBackgroundColor(cameraFace == 7 ? Color.DKGRAY : Color.BLACK);
        // The preview size is always 640x480 here, whatever media quality is configured. The
        // library picks it from the sizes the camera supports.
        cameraView.updateCameraPreview(new Size(640, 480), preview);
    }

    public void switchCamera(int cameraFace) {
        this.cameraFace = cameraFace;
        openCamera();
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void startVideoRecord() {
        String folder = configuration.getFilePath();
        File dir = folder != null ? new File(folder) : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        outputFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        recordingSince = SystemClock.elapsedRealtime();
        cameraView.onVideoRecordStart(640, 480);
        // Only the duration limit is applied here; the configured file-size limit is ignored. The
        // library passes that limit on to its recorder.
        if (configuration.getVideoDuration() > 0) {
            mainHandler.postDelayed(stopAtLimit, configuration.getVideoDuration());
        }
    }

    public void stopVideoRecord() {
        if (recordingSince < 0) {
            return;
        }
        mainHandler.removeCallbacks(stopAtLimit);
        long millis = SystemClock.elapsedRealtime() - recordingSince;
        recordingSince = -1;
        if (configuration.getVideoDuration() > 0) {
            millis = Math.min(millis, configuration.getVideoDuration());
        }
        final String seconds = String.valueOf(Math.max(millis, 100) / 1000.0);
        final File file = outputFile;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                            "-f", "lavfi", "-i", "sine=frequency=330", "-t", seconds, "-c:v", "libx264",
                            "-pix_fmt", "yuv420p", "-c:a", "aac", file.getAbsolutePath())
                            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
                } catch (IOException | InterruptedException e) {
                    file.delete();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.onVideoRecordStop();
                    }
                });
            }
        }).start();
    }
}
