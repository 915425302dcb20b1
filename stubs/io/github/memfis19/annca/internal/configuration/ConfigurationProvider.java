/*
 * Stand-in for the Annca camera library (not served by any registry): the settings a camera
 * screen gives its camera, as the app's dub screens declare them.
 */
package io.github.memfis19.annca.internal.configuration;

public interface ConfigurationProvider {

    int getRequestCode();

    int getMediaAction();

    int getMediaResultBehaviour();

    int getMediaQuality();

    /** Longest recording in milliseconds; 0 for no limit. */
    int getVideoDuration();

    long getVideoFileSize();

    int getMinimumVideoDuration();

    int getFlashMode();

    int getCameraFace();

    /** Folder for recordings, or null for the camera's own folder. */
    String getFilePath();
}
