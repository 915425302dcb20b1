package com.misavio.activity.Utils;

import android.util.Log;

import com.misavio.activity.BuildConfig;

/**
 * Log.e that only writes in debug builds.
 */
public class Logger1 {

    public static void e(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
