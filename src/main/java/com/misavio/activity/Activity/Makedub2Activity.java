/*
 * Records a dub: a camera video taken while an audio track plays, which is then given that track
 * as its sound. The track comes from the intent's "link" extra. It is played straight from local
 * storage if already there, or else fetched by the DownloadFileFromURLOFFLINE task behind a
 * progress dialog, and its length in whole seconds becomes the reported video duration. Starting a
 * take starts both recording and the track, and the stop button or the track's end stops
 * recording. When recording stops, two FFmpeg runs are chained through the shared fields
 * video_withoutmute, outpath, songpath and finalpath: the first strips the clip's sound and the
 * second muxes the muted clip with the track, after which the intermediate files are removed and
 * CustomPreviewActivity opens the result.
 */
package com.misavio.activity.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.norritor.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.norritor.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.R;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.RateTextCircularProgressBar;
import com.misavio.activity.Utils.static_data;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;
import io.github.memfis19.annca.internal.controller.CameraController;
import io.github.memfis19.annca.internal.controller.impl.Camera2Controller;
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
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Makedub2Activity extends AnncaCameraActivity<String> {
    private static final int PHOTO = 101;
    private static final int VIDEO = 100;
    /**
     * Holds the download target while DownloadFileFromURLOFFLINE is writing it, and is reset to
     * empty once the download completes; being static, it is shared across instances.
     */
    public static String output_file = "";
    private static final int FLASH = 3;
    private static final int QUALITY = 15;
    private static final int REQUEST_CODE = 404;
    protected static final int REQUEST_PREVIEW_CODE = 1001;
    Button bt_makedub;
    Button bt_makepic;
    ImageView change_camera;
    /**
     * Merged output path, chosen when the strip step finishes and handed to the preview.
     */
    String finalpath;
    ImageView img_pause_audio;
    ImageView img_play_audio;
    MediaPlayer mPlayer;
    Dialog my_dialog;
    /**
     * Path of the sound-free copy of the latest recording, derived from the camera's output file
     * name.
     */
    String outpath;
    ImageView play_btn;
    ProgressDialog progressDialog;
    RateTextCircularProgressBar rateTextCircularProgressBar1;
    /**
     * Local path of the track, set when the track is found cached or once its download completes;
     * the merge uses it as the second input.
     */
    String songpath;
    ImageView stop_btn;
    TextView tv_name;
    String url;
    /**
     * The camera's recording with its original sound; it is the strip step's input and is deleted
     * after a successful merge.
     */
    String video_withoutmute;
    /**
     * Track length in milliseconds, rounded down to whole seconds; it stays 0 until a track has
     * loaded.
     */
    int videosize;
    // The camera face last switched to, or 0 for the one the camera opens with.
    int cameraFace = 0;
    ImageView wave;
    private boolean isVideoRecording = false;
    /**
     * Chooses what startPreviewActivity does after a merge.
     */
    private int mediaResultBehaviour = 1;
    /**
     * Passed as both the left and right volume of the track's player.
     */
    int streamVolume = 10;
    Random random = new Random();
    String name = "";
    /**
     * Path the download is written to: the Audio directory joined with the link's last path
     * segment.
     */
    String outputFile1 = "";

    View wave1;

    public int getVideosize() {
        return videosize;
    }

    public void setVideosize(int videosize) {
        this.videosize = videosize;
    }

    public static String getOutput_file() {
        return output_file;
    }

    public static void setOutput_file(String output_file) {
        Makedub2Activity.output_file = output_file;
    }

    @Override
    protected void onProcessBundle(Bundle bundle) {
        super.onProcessBundle(bundle);
        Log.e("getUserContentView", "getUserContentView0");
    }

    @Override
    protected View getUserContentView(LayoutInflater inflater, ViewGroup parent) {

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.custom_camera_layout_show, parent, false);
        Log.e("getUserContentView", "getUserContentView1");

        bt_makedub = view.findViewById(R.id.bt_makedub);
        bt_makepic = view.findViewById(R.id.bt_makepic);

        play_btn = view.findViewById(R.id.play_btn);
        stop_btn = view.findViewById(R.id.stop_btn);
        change_camera = view.findViewById(R.id.change_camera);


        img_pause_audio = view.findViewById(R.id.img_pause);
        img_play_audio = view.findViewById(R.id.img_play);

        ImageView back_btn = view.findViewById(R.id.back_btn);

        random.nextInt(5);

        wave = findViewById(R.id.wave);

        if (back_btn != null) {
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        tv_name = view.findViewById(R.id.tv_name);

        // The launching intent must carry extras; "link" is the track's address and "name" is the
        // title shown on screen.
        Bundle extras = getIntent().getExtras();

        name = extras.getString("name");
        url = extras.getString("link");
        Log.e("getUserContentView", "getUserContentView2url=" + url);
        Log.e("getUserContentView", "getUserContentView2" + name);
        tv_name.setText("" + name);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Video processing!!!");
        // The path static_data.GetFileName gives for the link serves as a cache: if a file is
        // already there, it plays at once; otherwise the download task fetches it, and songpath
        // and the player are set in its onPostExecute.
        File input_file = new File(static_data.GetFileName(getActivity(), url));
        if (input_file.exists()) {
            playAudio_Offline(input_file.getAbsolutePath());
            songpath = input_file.getPath();
        } else {
            new DownloadFileFromURLOFFLINE().execute(url);
        }

        change_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between faces 7 and 6, so any other current value moves to 7. From
                // the initial 0, the first tap gives 7, the second 6 and the third 7 again; the
                // chosen value is stored so getCameraFace reports it to the base class.
                int newCameraFace = getCameraFace() != 7 ? 7 : 6;
                cameraFace = newCameraFace;
                getCameraController().switchCamera(newCameraFace);
            }
        });


        img_play_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        img_pause_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Recording starts before the track so the clip and the track begin together; with no
        // player, a silent take is still recorded.
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_btn.setVisibility(View.GONE);
                stop_btn.setVisibility(View.VISIBLE);

                getCameraController().startVideoRecord();

                if (mPlayer != null) {
                    mPlayer.start();
                }

            }
        });


        stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Hands the same link and name on to MakeficfiActivity.
                startActivity(new Intent(Makedub2Activity.this, MakeficfiActivity.class).putExtra("link", url).putExtra("name", name));
            }
        });

        return view;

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
        // Stops any strip or merge still running when the activity goes away; the FFmpeg handlers
        // also check isFinishing before touching the dialog or starting the next step.
        MyUIApplication.getInstance().getFfmpeg().killRunningProcesses();

    }

    @Override
    public int getMediaQuality() {
        Log.e("getMediaQuality", "getMediaQuality");
        return QUALITY;
    }

    @Override
    public int getVideoDuration() {
        Log.e("getVideoDuration", "getVideoDuration");
        // Reports the track length as the video duration, so it is 0 unless a track was loaded.
        return getVideosize();
    }

    @Override
    public long getVideoFileSize() {
        Log.e("getVideoFileSize", "getVideoFileSize");
        // 25 × 1024 × 1024 bytes, that is 25 MiB.
        return 26214400L;
    }


    @Override
    public int getMediaResultBehaviour() {
        return 1;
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
    public int getCameraFace() {

        return cameraFace;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getFilePath() {
        // No output path is given here; the recorded file is read back from
        // getCameraController().getOutputFile() when recording stops.
        return null;
    }

    @Override
    protected void onScreenRotation(int degrees) {
    }

    @Override
    public void updateCameraPreview(Size size, View cameraPreview) {
        setCameraPreview(cameraPreview, size);
    }

    @Override
    public void updateCameraSwitcher(int numberOfCameras) {

    }

    @Override
    public void onPhotoTaken() {
        // Only reports the result path, since getMediaAction always asks for video.
        Toast.makeText(this, "Result file: " + getCameraController().getOutputFile().toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoRecordStart(int width, int height) {
        Log.e("onVideoRecordStart", "onVideoRecordStart");
    }

    @Override
    public CameraController<String> createCameraController(CameraView cameraView, ConfigurationProvider
            configurationProvider) {
        return new Camera2Controller(cameraView, configurationProvider);
    }

    @Override
    public int getMinimumVideoDuration() {
        return 1000;
    }

    @Override
    public void onVideoRecordStop() {

        // Keeps the recording's path for the strip step and for deletion after the merge.
        video_withoutmute = getCameraController().getOutputFile().getAbsolutePath();

        Log.e("path", "path=" + video_withoutmute);
        Log.e("path", "pathssss=" + getCameraController().getOutputFile().getAbsolutePath());

        // Without an FFmpeg instance the recording is left as it is and neither step runs.
        if (MyUIApplication.getInstance().getFfmpeg() == null) {
            return;
        }


        // Every ".mp4" in the path becomes "_mute.mp4", so clip.mp4 gives clip_mute.mp4.
        outpath = getCameraController().getOutputFile().getAbsolutePath().replace(".mp4", "_mute.mp4");

        // "-vcodec copy" keeps the video stream unchanged and "-an" drops the sound. Splitting on
        // single spaces turns the line into the argument array FFmpeg receives.
        String cmd = "-i " + video_withoutmute + " -vcodec copy -an " + outpath;
        String[] complexCommand = cmd.split(" ");

        execFFmpegBinary(complexCommand);


    }

    @Override
    public void updateUiForMediaAction(int mediaAction) {

    }

    /**
     * Runs the strip step. The progress dialog shown at its start stays up across the merge and is
     * dismissed only when the merge finishes. If another command is already running, this one is
     * skipped and only logged.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            MyUIApplication.getInstance().getFfmpeg().execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    if (!Makedub2Activity.this.isFinishing()) {
                        progressDialog.show();
                    }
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
                public void onFailure(String s) {
                    super.onFailure(s);


                }

                @Override
                public void onFinish() {
                    super.onFinish();


                    // The merge is chained from this step's finish, so it runs only after FFmpeg
                    // has released the strip command.
                    if (!Makedub2Activity.this.isFinishing()) {


                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        // The merged file goes in the Video directory under the current
                        // millisecond count followed by "final_output.mp4", for example
                        // 123456final_output.mp4, so successive dubs do not overwrite each other.
                        finalpath = static_data.CreateSdCard_Path(getActivity(), "Video") + File.separator + timeStamp + "final_output.mp4";
                        Log.e("last", "last-> " + songpath);
                        Log.e("last", "lastfinal-> " + finalpath);
                        Log.e("last", "outpath-> " + outpath);
                        // Takes the video from the muted clip unchanged and the track from
                        // songpath, encoded as AAC; "-strict experimental" lets older FFmpeg
                        // builds use their built-in AAC encoder.
                        String cmd = "-i " + outpath + " -i " + songpath + " -c:v copy -c:a aac -strict experimental " + finalpath;
                        String[] command = cmd.split(" ");

                        execFFmpegBinary1(command);
                    }
                }


            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("error", "error");
        }
    }

    /**
     * Runs the merge of the muted clip with the track and decides what happens afterwards.
     */
    private void execFFmpegBinary1(final String[] command) {
        try {
            MyUIApplication.getInstance().getFfmpeg().execute(command, new ExecuteBinaryResponseHandler() {
                // Belongs to this handler instance and is set only by onSuccess, so onFinish can
                // tell a successful merge from a failed one.
                boolean merged;

                @Override
                public void onStart() {
                    super.onStart();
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
                public void onFailure(String s) {
                    super.onFailure(s);
                    Logger1.e("onFailure", "" + s);

                }

                @Override
                public void onFinish() {
                    super.onFinish();


                    // Both intermediate files are deleted before the preview opens, so only
                    // finalpath remains afterwards. When the merge failed, the recordings stay and
                    // no preview opens.
                    if (!Makedub2Activity.this.isFinishing()) {
                        try {
                            // The dialog is dismissed whether or not the merge succeeded.
                            progressDialog.dismiss();
                            if (!merged) {
                                return;
                            }

                            Log.e("mergecleanup", "mergecleanup=" + outpath);
                            File outpathf = new File(outpath);
                            outpathf.delete();
                            Log.e("mergecleanup", "mergecleanup1=" + video_withoutmute);

                            File video_withoutmutef = new File(video_withoutmute);
                            video_withoutmutef.delete();

                            startPreviewActivity();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {

            Log.e("errormergefirst", "errormergefirst");
        }
    }

    private void startPreviewActivity() {


        // 1, and any value not listed below, opens the merged file in CustomPreviewActivity with
        // request code 1001; 3 reopens the camera; 2 closes this activity.
        if (mediaResultBehaviour == 1) {
            Log.e("previewpath", "previewpath" + finalpath);
            Intent intent = CustomPreviewActivity.newIntent(Makedub2Activity.this, getMediaAction(), finalpath);
            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        } else if (mediaResultBehaviour == 3) {
            getCameraController().openCamera();

        } else if (mediaResultBehaviour == 2) {
            finish();
        } else {

            Log.e("previewpath", "previewpath" + finalpath);
            Intent intent = CustomPreviewActivity.newIntent(Makedub2Activity.this, getMediaAction(), finalpath);
            startActivityForResult(intent, REQUEST_PREVIEW_CODE);
        }


    }

    @Override
    public void releaseCameraPreview() {

    }


    @Override
    public Activity getActivity() {
        return this;
    }

    public void playAudio_Offline(String intent_path) {

        mPlayer = MediaPlayer.create(getActivity(), Uri.parse(intent_path));
        // A track that cannot be played gives no player, and takes are recorded without it.
        if (mPlayer == null) {
            return;
        }
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setVolume(streamVolume, streamVolume);

        try {

            // For a track of 83,750 ms, toSeconds gives 83, and 83 × 1000 = 83,000 is stored as
            // the video size.
            int duration = mPlayer.getDuration();
            Log.e("duration", "duration=" + TimeUnit.MILLISECONDS.toSeconds(duration) * 1000);
            setVideosize((int) (TimeUnit.MILLISECONDS.toSeconds(duration) * 1000));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {

            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });

            // recording stops together with the end of the audio track
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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

    @Override
    public void onBackPressed() {
        // The base handling runs first. The take is then stopped and the track stopped and
        // released, so neither keeps going after leaving; each step's exception is caught so one
        // failure does not skip the other.
        super.onBackPressed();

        try {
            getCameraController().stopVideoRecord();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
            }
        } catch (IllegalStateException pEx) {
            pEx.printStackTrace();
        }
    }


    /**
     * Downloads the track on a background thread into the Audio directory, showing a
     * non-cancellable circular progress dialog, then plays the file and records it as songpath.
     */
    class DownloadFileFromURLOFFLINE extends AsyncTask<String, String, String> {
        /**
         * Written by onCancelled on the main thread and read by the copy loop on the worker
         * thread, hence volatile.
         */
        private volatile boolean running = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e("dlstart", "dlstart");

            my_dialog = new Dialog(getActivity());
            my_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            my_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            my_dialog.setContentView(R.layout.download_dialog);

            my_dialog.setCancelable(false);

            rateTextCircularProgressBar1 = my_dialog.findViewById(R.id.rateTextCircularProgressBar1);
            rateTextCircularProgressBar1.setProgress(0);
            rateTextCircularProgressBar1.setMax(100);
            rateTextCircularProgressBar1.clearAnimation();
            rateTextCircularProgressBar1.getCircularProgressBar().setCircleWidth(10);

            my_dialog.show();

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                Log.e("url", f_url[0]);

                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                int index = f_url[0].lastIndexOf("/");
                // The segment keeps its leading slash, so a link ending in /song.mp3 yields
                // "/song.mp3", which is appended directly to the directory path.
                String fileName = f_url[0].substring(index, f_url[0].length());

                File file = new File(static_data.CreateSdCard_Path(getActivity(), "Audio"));
                if (!file.exists()) {
                    file.mkdirs();
                }

                outputFile1 = file.getPath() + fileName;

                // download the file
                File file1 = new File(outputFile1);
                // The empty target exists, and its path is published through setOutput_file,
                // before any bytes arrive.
                file1.createNewFile();
                setOutput_file(outputFile1);

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                OutputStream output = new FileOutputStream(file1);

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                // Copies up to 1024 bytes per read. On cancellation, the chunk just read is not
                // written, the partial file is deleted and the loop ends, and the streams are
                // still flushed and closed below.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    if (!running) {
                        File file_delte = new File(outputFile1);
                        file_delte.delete();
                        Log.e("asffffffffffff", "asdgh ovidovhoiadhgoiadhfoivhdoiaf");
                        break;
                    } else if (isCancelled()) {
                        File file_delte = new File(outputFile1);
                        file_delte.delete();
                        break;
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends the task with "Error", which onPostExecute treats as failure.
                // This includes a failed connection, and a zero content length, since that makes
                // the progress division throw.
                return "Error";
            }
            return outputFile1;
        }

        protected void onCancelled(String result) {
            // AsyncTask's default one-argument onCancelled calls the no-argument one, so both
            // overrides run in turn; deleting the partial file twice is harmless.
            super.onCancelled(result);
            running = false;
            Log.e("aa", "onCancelled" + result);
            try {
                File file_delte = new File(outputFile1);
                file_delte.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
            running = false;
            Log.e("aa", "onCancelled");
            try {
                File file_delte = new File(outputFile1);
                file_delte.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            rateTextCircularProgressBar1.setProgress(Integer.parseInt(progress[0]));
        }


        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {

            if (my_dialog != null && my_dialog.isShowing()) {
                my_dialog.dismiss();
            }

            // The result is either "Error" or the downloaded path, and only a path that matches
            // neither failure marker is kept and played.
            if (file_url.equalsIgnoreCase("Error")) {
                try {
                    File file_delte = new File(outputFile1);
                    file_delte.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (file_url.equalsIgnoreCase(static_data.SdCard_avaiable)) {
                try {
                    File file_delte = new File(outputFile1);
                    file_delte.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The download is complete, so the shared in-progress path is cleared before the
                // file becomes the track.
                setOutput_file("");

                songpath = outputFile1;
                Logger1.e("outputFile1", "" + outputFile1);

                playAudio_Offline(outputFile1);

            }


        }

    }
}
