package com.misavio.activity.Application;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.github.norritor.libffmpeg.FFmpeg;
import com.github.norritor.libffmpeg.LoadBinaryResponseHandler;
import com.github.norritor.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Holds what the whole app shares: the Gson, the image loader and the FFmpeg runner.
 */
public class MyUIApplication extends Application {

    private static MyUIApplication instance;
    public static String output_file = "";
    private final Gson gson = new Gson();
    private FFmpeg ffmpeg;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        loadffmpeg();
    }

    public static MyUIApplication getInstance() {
        return instance;
    }

    public static void setOutput_file(String output_file) {
        MyUIApplication.output_file = output_file;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * The FFmpeg runner, or null when this device cannot run it.
     */
    public FFmpeg getFfmpeg() {
        return ffmpeg;
    }

    public FFmpeg loadffmpeg() {
        FFmpeg loaded = FFmpeg.getInstance(this);
        ffmpeg = loaded;
        try {
            loaded.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    ffmpeg = null;
                }
            });
        } catch (FFmpegNotSupportedException e) {
            ffmpeg = null;
        }
        return loaded;
    }

    /**
     * Loads the picture at url into the view at the given size, cached, with the placeholder while
     * it loads or when it fails; round draws it as a circle.
     */
    public void LoadImage(int placeholder, int width, int height, Context context, String url, ImageView imageView, boolean round) {
        display(placeholder, width, height, url, imageView, round, true);
    }

    /**
     * Like LoadImage but always fetched again, for pictures that change under the same link.
     */
    public void LoadImagealways(int placeholder, int width, int height, Context context, String url, ImageView imageView, boolean round) {
        display(placeholder, width, height, url, imageView, round, false);
    }

    private void display(int placeholder, int width, int height, String url, ImageView imageView, boolean round, boolean cache) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(cache).cacheOnDisk(cache)
                .displayer(round ? new RoundedBitmapDisplayer(Math.min(width, height) / 2) : new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options, new ImageSize(width, height), null, null);
    }
}
