/*
 * Helpers that hold no state of their own. String values live in the app-private "MisaVio" shared
 * preferences, connectivity is read from the ConnectivityManager's active network, and the
 * no-internet and time-out messages share one AlertDialog with a single OK button.
 */
package com.misavio.activity.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Preferences, network check and the app's standard messages.
 */
public class StaticDataHelper {

    private static final String PREFERENCES = "MisaVio";

    public static String getStringFromPreferences(Context context, String key) {
        // A missing key returns an empty string, not null.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The coin balance; callers parse it as an integer, so a missing balance reads as "0".
     */
    public static String getStringFromPreferencesdubcoin(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "0");
    }

    public static void setStringInPreferences(Context context, String key, String value) {
        // apply() writes to disk in the background, but the next read sees the new value at once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return info != null && info.isConnected();
    }

    public static void Show_Dialog(Context context) {
        TimeOut_Dialog(context, "No internet connection. Please check your network and try again.");
    }

    public static void TimeOut_Dialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
