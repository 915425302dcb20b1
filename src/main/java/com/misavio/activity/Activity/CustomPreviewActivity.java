/*
 * Reuses the plain video player for a finished file: newIntent builds the start intent and puts
 * the file path in the "path" extra, which the player reads.
 */
package com.misavio.activity.Activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Plays a finished dub or picfie.
 */
public class CustomPreviewActivity extends VideoPlayerActivity_Normal_smash {

    public static Intent newIntent(Activity activity, int mediaAction, String filePath) {
        return new Intent(activity, CustomPreviewActivity.class).putExtra("path", filePath);
    }
}
