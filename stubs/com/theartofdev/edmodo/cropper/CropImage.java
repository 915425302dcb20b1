/*
 * Stand-in for the Android Image Cropper library (not served by any registry): starts the crop
 * screen and reads its result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String CROP_IMAGE_EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";

    /** Crops a picture the user picks from the device's pictures. */
    public static ActivityBuilder activity() {
        // No picker is shown here; the crop screen takes the newest file in the pictures folder.
        // The library instead first lets the user choose a picture from the camera or gallery.
        return new ActivityBuilder(null);
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
                    .putExtra(CROP_IMAGE_EXTRA_GUIDELINES, guidelines), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped picture's file. */
        public Uri getUri() {
            return uri;
        }
    }
}
