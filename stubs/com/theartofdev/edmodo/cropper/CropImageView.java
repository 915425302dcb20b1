/*
 * Stand-in for the Android Image Cropper library: when the crop screen draws its guide lines.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
