/*
 * Stand-in for the MediaPicker library (not served by any registry): opens the picker screen,
 * which answers under request code 42141 with the chosen pictures' paths in EXTRA_IMAGE_PATH.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    /** The camera is a device this stand-in leaves out: every mode picks from the gallery. */
    public enum Mode {
        CAMERA, GALLERY, CAMERA_AND_GALLERY
    }

    /** JPEG quality of the saved pictures. */
    public enum ComperesLevel {
        HARD(20), MEDIUM(50), SOFT(80), NONE(100);

        final int quality;

        ComperesLevel(int quality) {
            this.quality = quality;
        }
    }

    /** Where the saved pictures go: DEFAULT is the app's own pictures folder. */
    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        PNG, JPG
    }

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, ImageActivity.class);
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public Builder compressLevel(ComperesLevel level) {
            intent.putExtra("quality", level.quality);
            return this;
        }

        public Builder extension(Extension extension) {
            intent.putExtra("extension", extension);
            return this;
        }

        /** Saved pictures fit within width by height. */
        public Builder scale(int width, int height) {
            intent.putExtra("width", width).putExtra("height", height);
            return this;
        }

        public Builder allowMultipleImages(boolean multiple) {
            intent.putExtra("multiple", multiple);
            return this;
        }

        public void build() {
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
