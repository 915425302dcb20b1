/*
 * Camera screen that records a video take while a chosen audio track plays, then replaces the
 * take's own sound with that track. On setup it reads a name and a link from the launching intent
 * and loads the FFmpeg binary. It then plays the track from local storage, or first downloads it
 * behind a progress dialog, and songpath ends up holding the track file. The play and stop buttons
 * start and stop recording together with the track, and the track's end also stops recording. When
 * recording stops, one FFmpeg run writes a soundless copy of the take. Its finish starts a second
 * run that muxes that copy with songpath into a timestamped file, and a successful merge deletes
 * both intermediate files and opens the preview screen.
 */
package com.misavio.activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.norritor.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.norritor.libffmpeg.FFmpeg;
import com.github.norritor.libffmpeg.LoadBinaryResponseHandler;
import com.github.norritor.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.norritor.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.misavio.activity.R;
import com.misavio.activity.Utils.RateTextCircularProgressBar;
import com.misavio.activity.Utils.static_data;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;
import io.github.memfis19.annca.internal.controller.CameraController;
import io.github.memfis19.annca.internal.controller.impl.Camera1Controller;
import io.github.memfis19.annca.internal.controller.view.CameraView;
import io.github.memfis19.annca.internal.ui.AnncaCameraActivity;
import io.github.memfis19.annca.internal.utils.Size;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * The getters below supply the camera base class with its settings: video only, quality 15, flash
 * mode 3, a 25 MiB size value, a minimum of 1000 and a video duration equal to the loaded track's
 * length.
 */
public class MakedubActivity extends AnncaCameraActivity<Integer> {

    private static final int REQUEST_CODE = 404;
    TextView tv_name;

    String url;

    /**
     * Track length in whole seconds expressed as milliseconds, set by playAudio_Offline and handed
     * out through getVideoDuration; it stays 0 until a track has been loaded.
     */
    int videosize;
    // The camera face last switched to, or 0 for the one the camera opens with.
    int cameraFace = 0;

    public int getVideosize() {
        return videosize;
    }

    public void setVideosize(int videosize) {
        this.videosize = videosize;
    }

    String name="";
    Button bt_makedub, bt_makepic;

    public static String getOutput_file() {
        return output_file;
    }

    public static void setOutput_file(String output_file) {
        Makedub2Activity.output_file = output_file;
    }

    ImageView play_btn, stop_btn, change_camera, img_pause_audio, img_play_audio;
    MediaPlayer mPlayer;
    /**
     * songpath is the local audio file used as the second input of the merge, set either when a
     * stored copy already exists or when a download finishes; finalpath is the merged output,
     * chosen when the first FFmpeg run finishes.
     */
    String songpath,finalpath;
    private boolean isVideoRecording = false;
    /**
     * Passed as both the left and right value to MediaPlayer.setVolume in playAudio_Offline.
     */
    int streamVolume = 10;
    private static final int QUALITY = 15;

    private static final int VIDEO = 100;
    private static final int PHOTO = 101;

    private static final int FLASH = 3;

    /**
     * Starts true and is set false only when the binary fails to load, so a take stopped before
     * loading has reported still goes to FFmpeg.
     */
    private boolean ffmpegSupported = true;

    /**
     * Only assigned here, so startPreviewActivity takes its first branch.
     */
    private int mediaResultBehaviour = 1;
    public static String output_file = "";
    /**
     * outpath is the soundless copy written by the first FFmpeg run; video_withoutmute is the raw
     * take, kept so both can be deleted after a successful merge.
     */
    String outpath, video_withoutmute;
    RateTextCircularProgressBar rateTextCircularProgressBar1;
    Dialog my_dialog;
    /**
     * Download target path, written on the background thread and read again by the task's
     * UI-thread callbacks to delete or play the file.
     */
    String outputFile1 = "";
    FFmpeg ffmpeg;

    protected static final int REQUEST_PREVIEW_CODE = 1001;
    /**
     * Shown when the first FFmpeg run starts and dismissed when the second run finishes, so it
     * spans both runs.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onProcessBundle(Bundle data) {
        super.onProcessBundle(data);
        Log.e("getUserContentView", "getUserContentView0");
    }

    @Override
    protected View getUserContentView(LayoutInflater inflater, ViewGroup parent) {
        RelativeLayout rel = (RelativeLayout) inflater.inflate(R.layout.custom_camera_layout_show, parent, false);
        Log.e("getUserContentView", "getUserContentView1");

        bt_makedub = rel.findViewById(R.id.bt_makedub);
        bt_makepic = rel.findViewById(R.id.bt_makepic);
        play_btn = rel.findViewById(R.id.play_btn);
        stop_btn = rel.findViewById(R.id.stop_btn);
        change_camera = rel.findViewById(R.id.change_camera);
        img_pause_audio = rel.findViewById(R.id.img_pause);
        img_play_audio = rel.findViewById(R.id.img_play);
        ImageView back_btn = rel.findViewById(R.id.back_btn);
        if (back_btn != null) {
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        tv_name = rel.findViewById(R.id.tv_name);

        // The launching intent must carry extras: with none, getExtras returns null and reading
        // name throws.
        Bundle bundle = getIntent().getExtras();

        name = bundle.getString("name");
        url = bundle.getString("link");

        Log.e("getUserContentView", "getUserContentView2url=" + url);
        Log.e("getUserContentView", "getUserContentView2" + name);

        tv_name.setText("" + name);


        progressDialog=new ProgressDialog(MakedubActivity.this);
        progressDialog.setTitle("Video processing!!!");

        // loadBinary reports through callbacks, and only onFailure or the not-supported exception
        // clear ffmpegSupported.
        ffmpeg = FFmpeg.getInstance(MakedubActivity.this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    ffmpegSupported = false;
                }

                @Override
                public void onSuccess() {
                    ffmpegSupported = true;
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {

                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            ffmpegSupported = false;
        }


        // static_data.GetFileName maps the link to the expected local file; an existing file is
        // played at once, otherwise the download task fetches it and plays it when done.
        File f2 = new File(static_data.GetFileName(getActivity(), url));

        if (f2.exists()) {
            playAudio_Offline(f2.getAbsolutePath());

            songpath = f2.getPath();
        } else {
            new DownloadFileFromURLOFFLINE().execute(url);
        }


        change_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int selectedFace;
                // The face id comes from getCameraFace(), which returns the face last switched to,
                // or 0 before the first switch.
                if (getCameraFace() != 7) {
                    selectedFace = 7;
                } else {
                    selectedFace = 6;
                }

                // Storing the face before switching lets the next click read it through
                // getCameraFace, so clicks go 0 to 7, then 6, then 7 again.
                cameraFace = selectedFace;
                getCameraController().switchCamera(selectedFace);
            }
        });
        img_play_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        img_pause_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play_btn.setVisibility(View.GONE);

                stop_btn.setVisibility(View.VISIBLE);

                // Recording is started first, then the track; with no player loaded the take is
                // recorded with no music.
                getCameraController().startVideoRecord();

                if (mPlayer != null) {
                    mPlayer.start();


                }


            }
        });
        stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                play_btn.setVisibility(View.VISIBLE);
                stop_btn.setVisibility(View.GONE);
                getCameraController().stopVideoRecord();
                // The track stops with the take, and the next take plays it from the start.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayer.seekTo(0);
                }
            }
        });
        bt_makepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo screen receives the same link and name extras this screen was opened
                // with.
                startActivity(new Intent(MakedubActivity.this, MakeficfiActivity.class).putExtra("link", url).
                        putExtra("name", name));
            }
        });
        return rel;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateUiForMediaAction(int mediaAction) {

    }

    @Override
    public void updateCameraPreview(Size size, View cameraPreview) {

        // Both values are in dp, not pixels, and are passed as the target size for the preview.
        int width = getScreenWidthInDPs(MakedubActivity.this);
        int hight = getScreenHeightInDPs(MakedubActivity.this);

        Log.e("height", "height=" + hight);
        Log.e("width", "width=" + width);

        setCustomCameraPreview(cameraPreview, size, new Size(width, hight));
    }

    public static int getScreenWidthInDPs(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and density a float, so the division happens in float before
        // rounding: 1080 px at density 2.75 gives 392.7, rounded to 393.
        return Math.round(dm.widthPixels / dm.density);
    }


    public static int getScreenHeightInDPs(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Same conversion as the width, applied to heightPixels.
        return Math.round(dm.heightPixels / dm.density);
    }

    @Override
    public void releaseCameraPreview() {

    }

    @Override
    public void updateCameraSwitcher(int numberOfCameras) {
    }

    @Override
    public void onPhotoTaken() {
        // Shows the camera controller's output file path in a long toast.
        Toast.makeText(MakedubActivity.this, "Result file: " + getCameraController().getOutputFile().toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoRecordStart(int width, int height) {
        Log.e("onVideoRecordStart", "onVideoRecordStart");
    }

    @Override
    public void onVideoRecordStop() {
        // The raw take's path is kept so the take can be deleted once the merge has succeeded.
        video_withoutmute = getCameraController().getOutputFile().getAbsolutePath();

        Log.e("path", "path=" + video_withoutmute);
        Log.e("path", "pathssss=" + getCameraController().getOutputFile().getAbsolutePath());

        // Without FFmpeg the raw take stays as recorded, and no merge or preview follows.
        if (!ffmpegSupported) {
            return;
        }
        ffmpeg = FFmpeg.getInstance(MakedubActivity.this);

        // Every ".mp4" in the path is replaced, so a take saved as VID_1.mp4 gets the copy
        // VID_1_mute.mp4 beside it.
        outpath = getCameraController().getOutputFile().getAbsolutePath().replace(".mp4", "_mute.mp4");
        // Strip the recorded audio track, keeping the video stream as is
        String[] muteCommand = {"-i", video_withoutmute, "-vcodec", "copy", "-an", outpath};

        execFFmpegBinary(muteCommand);
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public int getMediaQuality() {
        Log.e("getMediaQuality", "getMediaQuality");

        return QUALITY;
    }

    @Override
    public long getVideoFileSize() {
        Log.e("getVideoFileSize", "getVideoFileSize");

        // 25 * 1024 * 1024 is 26,214,400 bytes.
        return 25 * (1024 * 1024);
    }

    @Override
    public int getVideoDuration() {
        Log.e("getVideoDuration", "getVideoDuration");

        // Gives 0 until playAudio_Offline has read a track's duration.
        return getVideosize();
    }

    @Override
    public int getCameraFace() {
        return cameraFace;
    }

    @Override
    public int getMediaAction() {
        return VIDEO;
    }

    @Override
    public int getFlashMode() {
        return FLASH;
    }

    @Override
    public CameraController<Integer> createCameraController(CameraView cameraView, ConfigurationProvider
            configurationProvider) {
        return new Camera1Controller(cameraView, configurationProvider);
    }

    @Override
    public Activity getActivity() {
        return MakedubActivity.this;
    }

    @Override
    public int getMediaResultBehaviour() {
        // Returns the literal 1 rather than the mediaResultBehaviour field.
        return 1;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public int getMinimumVideoDuration() {
        return 1000;
    }


    @Override
    protected void onScreenRotation(int degrees) {

    }

    /**
     * Downloads the track on a background thread into the app's Audio folder, showing a dialog
     * that cannot be dismissed by the user with a 0 to 100 percentage, and plays the file once it
     * is complete. Failure and cancellation paths delete whatever partial file was written.
     */
    class DownloadFileFromURLOFFLINE extends AsyncTask<String, String, String> {
        /**
         * Cleared by onCancelled on the UI thread and read by the download loop on the worker
         * thread, hence volatile.
         */
        private volatile boolean running = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("msmith", "msmith");

            my_dialog = new Dialog(getActivity());
            my_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            my_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            my_dialog.setContentView(R.layout.download_dialog);
            my_dialog.setCancelable(false);
            rateTextCircularProgressBar1 = my_dialog.findViewById(R.id.rateTextCircularProgressBar1);
            rateTextCircularProgressBar1.setProgress(0);
            rateTextCircularProgressBar1.setMax(100);
            rateTextCircularProgressBar1.clearAnimation();

            rateTextCircularProgressBar1.getCircularProgressBar().setCircleWidth(10);

            my_dialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;
            String output;
            try {
                URL url = new URL(f_url[0]);
                Log.e("url", f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                int lastindex = f_url[0].lastIndexOf("/");
                // The substring keeps the leading slash: a link ending in /track.mp3 gives
                // /track.mp3, so the concatenation below yields the Audio folder path followed by
                // /track.mp3.
                output = f_url[0].substring(lastindex, f_url[0].length());
                File audioDir = new File(static_data.CreateSdCard_Path(getActivity(), "Audio"));

                if (!audioDir.exists()) {
                    audioDir.mkdirs();
                }
                outputFile1 = audioDir.getPath() + output;

                // The in-progress path is published to Makedub2Activity; onPostExecute clears it
                // again after a successful download.
                Makedub2Activity.setOutput_file(outputFile1);
                // The bytes come from a second stream opened on the URL, separate from the
                // connection used above to read the length.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output2 = new FileOutputStream(outputFile1);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage uses long arithmetic: 512,000 of 1,024,000 bytes gives
                    // 51,200,000 / 1,024,000 = 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // A cancellation seen here deletes the partial file and leaves the loop; the
                    // streams are still flushed and closed below.
                    if (!running) {
                        new File(outputFile1).delete();
                        Log.e("asffffffffffff", "asdgh ovidovhoiadhgoiadhfoivhdoiaf");
                        break;

                    } else {
                        if (isCancelled()) {
                            new File(outputFile1).delete();

                            break;
                        } else {

                            output2.write(data, 0, count);
                        }

                    }
                }

                output2.flush();
                output2.close();
                input.close();

            } catch (Exception e) {
                // Any failure, such as a malformed link or a write error, returns the marker
                // string Error, which onPostExecute checks.
                e.printStackTrace();

                return "Error";
            }
            return outputFile1;
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            // Clearing running stops the loop at its next chunk, and the delete removes what was
            // written before the loop noticed.
            running = false;
            Log.e("aa", "onCancelled" + result);
            try {

                new File(outputFile1).delete();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            running = false;
            Log.e("aa", "onCancelled");
            try {

                new File(outputFile1).delete();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The progress value is passed as a string and parsed back to an int for the bar.
            rateTextCircularProgressBar1.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String final_path) {

            // The dialog is dismissed on every outcome before the result is checked.
            if (my_dialog != null) {
                if (my_dialog.isShowing()) {

                    my_dialog.dismiss();
                }
            }


            // The Error marker from doInBackground means the file may be partial, so it is
            // removed.
            if (final_path.equalsIgnoreCase("Error")) {
                try {
                    new File(outputFile1).delete();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            } else if (final_path.equalsIgnoreCase(static_data.SdCard_avaiable)) {
                try {
                    new File(outputFile1).delete();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }


            } else {

                // Clearing the shared path marks the download as finished before the file becomes
                // the merge's audio input.
                Makedub2Activity.setOutput_file("");

                songpath = outputFile1;

                playAudio_Offline(outputFile1);


            }
        }
    }


    public void playAudio_Offline(String audio_final) {
        // MediaPlayer.create prepares the player itself and returns null when the source cannot be
        // opened.
        mPlayer = MediaPlayer.create(getActivity() , Uri.parse(audio_final));
        // A track that cannot be played gives no player, and takes are recorded without it.
        if (mPlayer == null) {
            return;
        }
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setVolume(streamVolume, streamVolume);



        try {


            // The duration is truncated to whole seconds: 95,700 ms gives 95 s, stored as 95,000.
            int duration = mPlayer.getDuration();
            Log.e("duration","duration="+ TimeUnit.MILLISECONDS.toSeconds(duration)*1000);
            // Recording length follows the audio length, rounded down to whole seconds
            setVideosize((int) (TimeUnit.MILLISECONDS.toSeconds(duration)*1000));
        }catch(Exception e){
            e.printStackTrace();
        }


        try {
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // When the track ends, recording stops too, so a take started with the track
                    // from its beginning lasts no longer than the track.
                    isVideoRecording = false;

                    getCameraController().stopVideoRecord();

                }
            });
            mPlayer.prepare();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * First of two chained FFmpeg runs. Its onStart shows the progress dialog, and its onFinish
     * starts the merge; onFinish runs after success and after failure alike.
     */
    private void execFFmpegBinary(final String[] command1) {
        try {
            ffmpeg.execute(command1, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);


                }



                @Override
                public void onProgress(String s) {
                    super.onProgress(s);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The current time in milliseconds names the merged file, giving the Video
                    // folder path followed by that number and final_output.mp4.
                    long valueLong = System.currentTimeMillis();
                    String timestamp = String.valueOf(valueLong);
                    finalpath = static_data.CreateSdCard_Path(getActivity(), "Video")+ File.separator+timestamp+
                            "final_output.mp4";


                    Log.e("last","last"+songpath);
                    Log.e("last","lastfinal"+finalpath);
                    Log.e("last","outpath="+outpath);


                    // Merge the muted video with the selected audio track
                    String[] command = {"-i", outpath, "-i", songpath,
                            "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", finalpath};
                    execFFmpegBinary1(command);


                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another command is still running, this run is skipped and nothing after it
            // happens, leaving the raw take in place.
            Log.e("error","error");
        }
    }
    /**
     * Second FFmpeg run, which merges the soundless take with the track and opens the preview on
     * success.
     */
    private void execFFmpegBinary1(final String[] command1) {
        try {
            ffmpeg.execute(command1, new ExecuteBinaryResponseHandler() {
                // Set only by onSuccess, and read in onFinish.
                boolean merged;

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    merged = true;

                }

                @Override
                public void onProgress(String s) {
                    super.onProgress(s);
                }

                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // This onFinish also fires on failure. Then the recordings stay and no
                    // preview opens.
                    progressDialog.dismiss();
                    if (!merged) {
                        return;
                    }


                    Log.e("jdoe","jdoe="+outpath);
                    File f = new File(outpath);
                    // Both intermediate files are deleted only after a successful merge, leaving
                    // just finalpath.
                    f.delete();

                    Log.e("jdoe","jdoe1="+video_withoutmute);
                    f = new File(video_withoutmute);
                    f.delete();
                    startPreviewActivity();

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If a command is already running the merge is skipped, and the progress dialog shown
            // by the first run stays open.
            Log.e("errorjdoe","errorjdoe");
        }
    }

    private void startPreviewActivity() {


        // Value 1, and any value other than 2 or 3, open CustomPreviewActivity with the merged
        // file under REQUEST_PREVIEW_CODE; 3 reopens the camera and 2 closes the screen.
        if (mediaResultBehaviour == 1) {
            Log.e("patamsmith","msmith"+finalpath);

            startActivityForResult(CustomPreviewActivity.newIntent(this, getMediaAction(), finalpath),
                    REQUEST_PREVIEW_CODE);
        } else if (mediaResultBehaviour == 3) {
            getCameraController().openCamera();
        } else if (mediaResultBehaviour == 2) {
            finish();
        }else {
            Log.e("patamsmith","msmith"+finalpath);

            startActivityForResult(CustomPreviewActivity.newIntent(this, getMediaAction(), finalpath),
                    REQUEST_PREVIEW_CODE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stopping may throw when no recording is running, so the exception is caught and logged.
        try {      getCameraController().stopVideoRecord();
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }try {
            if (mPlayer != null) {
                // The player is stopped and released only while it is playing; a paused or
                // finished player is left as it is.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    mPlayer.release();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
