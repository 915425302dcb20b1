package com.misavio.activity.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders under external storage, and the file names its downloads are kept under.
 */
public class static_data {

    public static final String SdCard_avaiable = "SD card is not available";

    /**
     * The app's own folder, MisaVio, under external storage.
     */
    public static String getSdCard_Path(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "MisaVio").getAbsolutePath();
    }

    /**
     * The named folder inside the app's folder, created when missing.
     */
    public static String CreateSdCard_Path(Context context, String folder) {
        File dir = new File(getSdCard_Path(context), folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Where a downloaded track is kept: the Audio folder plus the link's last segment.
     */
    public static String GetFileName(Context context, String url) {
        return CreateSdCard_Path(context, "Audio") + url.substring(url.lastIndexOf("/"));
    }

    /**
     * Where a downloaded video is kept: the MyVideo folder plus the link's last segment.
     */
    public static String GetVideoFileName(Context context, String url) {
        return CreateSdCard_Path(context, "MyVideo") + url.substring(url.lastIndexOf("/"));
    }

    /**
     * False once the screen that started the work is finishing or gone.
     */
    public static boolean Check_App_On(Context context) {
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
