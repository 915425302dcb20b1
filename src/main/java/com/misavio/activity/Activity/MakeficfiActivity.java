/*
 * Turns a set of chosen pictures and an audio track into one MP4 slideshow. The audio named by the
 * link extra is played from a local copy when one exists, otherwise downloaded behind a progress
 * dialog. Picked, shot or cropped pictures are scaled into numbered files image001.jpg,
 * image002.jpg and so on, tracked by imagesList and MySavedimagesList and shown in a grid fed from
 * dataT. A chosen filter writes edited copies with the same numbers into a parallel folder. The
 * start button runs two FFmpeg passes in sequence, rendering the pictures to silent video and then
 * adding the audio, before the temporary files are cleared and a preview opens.
 */
package com.misavio.activity.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.norritor.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.norritor.libffmpeg.FFmpeg;
import com.github.norritor.libffmpeg.LoadBinaryResponseHandler;
import com.github.norritor.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.norritor.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.theartofdev.edmodo.cropper.CropImage;
import com.misavio.activity.Adapter.GalleryAdapter1;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Interfacelatest.Gallary_Interface;
import com.misavio.activity.Model.CustomGallery;
import com.misavio.activity.R;
import com.misavio.activity.Utils.ImageFilters;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.RateTextCircularProgressBar;
import com.misavio.activity.Utils.static_data;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.alhazmy13.mediapicker.Image.ImagePicker;

public class MakeficfiActivity extends AppCompatActivity {
    /**
     * Circular bar inside the download dialog; it is bound in onPreExecute and fed the percentage
     * strings from onProgressUpdate.
     */
    RateTextCircularProgressBar rateTextCircularProgressBar1;
    /**
     * Destination of the audio download: the Audio folder plus the last path segment of the URL.
     * The partial file is deleted on cancel or error.
     */
    String outputFile1 = "";
    Bitmap profileBmp;
    /**
     * Audio file that the second FFmpeg pass muxes in. It is set either from the existing offline
     * copy in onCreate or after a finished download.
     */
    String songpath;
    /**
     * Media type handed to CustomPreviewActivity.newIntent along with the finished video path.
     */
    private static final int VIDEO = 100;
    /**
     * Written by the loadBinary callbacks in onCreate: true on success, false on failure or when
     * the binary is not supported.
     */
    private boolean ffmpegSupported = true;
    FFmpeg ffmpeg;
    ProgressDialog progressDialog;
    ImageView img_back, img_camera, img_gallary, img_camera1, img_gallary1;
    LinearLayout linearLayout2, linearLayout222;
    Button btn_start;

    /**
     * Selects the branch in startPreviewActivity: 2 finishes the activity, and any other value
     * opens the preview.
     */
    private int mediaResultBehaviour = 1;
    protected static final int REQUEST_PREVIEW_CODE = 1001;
    /**
     * Camera request; its result starts the crop screen on mFileTemp.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x02;
    public static final int REQUEST_CODE_IMPORT_IMAGE = 999;

    /**
     * File name used for mFileTemp1 inside the Picfie_Images1 folder.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "image001.jpg";
    public static final int REQUEST_CODE_CROP_IMAGE = 0x03;
    /**
     * Gallery request; its result is copied into mFileTemp and then cropped.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;

    /**
     * Numbered target paths in picsPath, in slideshow order. Its size chooses the next number:
     * with two entries, the next saved picture becomes image003.jpg.
     */
    ArrayList<String> imagesList = new ArrayList<String>();
    /**
     * Filtered copies in Picfie_Images1, index for index with imagesList. While it is non-empty,
     * the start button renders from picsPathtemp instead of picsPath.
     */
    ArrayList<String> origionalimagesList = new ArrayList<String>();
    /**
     * Same numbered paths as imagesList. onRemove indexes it by grid position to delete and
     * renumber files.
     */
    ArrayList<String> MySavedimagesList = new ArrayList<String>();
    /**
     * Entries currently shown in the grid; the pick and crop handlers stop adding at ten.
     */
    ArrayList<CustomGallery> dataT = new ArrayList<>();
    /**
     * Cropped camera shots. They are kept here so a later gallery pick, which resets the other
     * lists, appends them again after the new picks.
     */
    ArrayList<CustomGallery> cameraList = new ArrayList<>();
    /**
     * file: URI of the most recent camera target made by createImageFile.
     */
    String mCurrentPhotoPath;
    /**
     * picsPath is the folder of numbered unfiltered pictures that FFmpeg reads by default;
     * picsPathtemp holds the filtered copies.
     */
    String picsPath = "", picsPathtemp = "";
    ImageView my_img;
    String soundPath = "";
    Handler handler;
    String url;
    String Selected_image = "";
    /**
     * Passed to MediaPlayer.setVolume as both the left and the right volume.
     */
    int streamVolume = 10;

    /**
     * Shared target file. It is pointed at the next numbered path by settempFilepath or at a new
     * camera file by createImageFile; the camera, gallery copy and crop steps all read it.
     */
    private File mFileTemp;
    private File mFileTemp1;
    MediaPlayer mPlayer;

    String names = "";

    GalleryAdapter1 adapter;
    GridView gridGallery;
    ImageLoader imageLoader;

    /**
     * Handed to every GalleryAdapter1 built here; onRemove gets the grid position of the removed
     * picture.
     */
    Gallary_Interface gal_interface = new Gallary_Interface() {
        @Override
        public void onRemove(int position) {
            // The position indexes dataT, MySavedimagesList and the renumbering loop alike, so all
            // three lists must stay in the same order.
            Logger1.e("path", "" + MySavedimagesList.get(position));
            File fdelete = new File(MySavedimagesList.get(position));
            boolean success = fdelete.delete();
            Logger1.e("path is", "" + success);
            // Lists and grid change only when the file was really deleted; a failed delete leaves
            // everything as it was.
            if (success) {
                dataT.remove(position);
                MySavedimagesList.remove(position);
                // The later pictures move down one number, so the sequence keeps no gap.
                imagesList.remove(imagesList.size() - 1);
                // Example: files image001 to image004, remove position 1. image002 is deleted and
                // MySavedimagesList becomes 001, 003, 004, while imagesList drops its last path to
                // 001, 002, 003. Then i=1 renames 003 to 002 and i=2 renames 004 to 003.
                for (int i = position; i < MySavedimagesList.size(); i++) {
                    new File(MySavedimagesList.get(i)).renameTo(new File(imagesList.get(i)));
                    MySavedimagesList.set(i, imagesList.get(i));
                }
                // Refills the grid from the shortened dataT.
                adapter.addAll(dataT);
            }
        }
    };

    Dialog my_dialog;

    /**
     * Takes a list of picture paths from the "list" extra and treats it like an ImagePicker
     * result. The grid and lists are rebuilt, then each picture is saved as a numbered file.
     */
    BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ArrayList<String> list = intent.getStringArrayListExtra("list");
            for (int i = 0; i < list.size(); i++) {
                Log.e("devlog=", "" + list.get(i));
            }
            // Fresh lists make the received paths replace the earlier selection instead of adding
            // to it.
            dataT = new ArrayList<>();
            mylist = new ArrayList<>();
            imagesList = new ArrayList<String>();
            MySavedimagesList = new ArrayList<String>();
            origionalimagesList = new ArrayList<String>();
            for (String value : list) {
                CustomGallery gallery = new CustomGallery();
                gallery.sdcardPath = value;
                Logger1.e("path", value);
                if (cameraList.contains(value)) {
                    cameraList.remove(value);
                }
                // Only the first ten paths enter the grid and mylist; each path after that raises
                // a toast.
                if (dataT.size() < 10) {

                    dataT.add(gallery);

                    mylist.add(value);
                } else {
                    Toast.makeText(MakeficfiActivity.this, "You Can't add more than 10 images ", Toast.LENGTH_SHORT).show();
                }
            }

            // Swaps the empty-state layout for the grid layout once there is at least one picture.
            if (dataT.size() > 0) {
                linearLayout2.setVisibility(View.GONE);
                linearLayout222.setVisibility(View.VISIBLE);
            }

            // Kept camera shots go after the new picks in the grid.
            for (int i = 0; i < cameraList.size(); i++) {
                dataT.add(cameraList.get(i));
            }

            adapter.addAll(dataT);

            // The Picfie_Images folder is recreated before the pictures are numbered into it
            // again.
            picsPath = static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images");
            try {
                new File(picsPath).delete();
                new File(picsPath).mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each path is decoded at full size; SaveImage then scales it and numbers it in list
            // order, so the first path becomes image001.jpg.
            for (String value : list) {
                CustomGallery gallery = new CustomGallery();
                gallery.sdcardPath = value;
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(gallery.sdcardPath, options);
                SaveImage(bitmap);
            }
        }
    };

    /**
     * Paths of the pictures shown in the grid. Because the field is static, it is shared by every
     * instance of this activity and outlives any one of them.
     */
    static ArrayList<String> mylist = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makepicfi);

        img_back = findViewById(R.id.img_back);
        my_img = findViewById(R.id.my_img);
        img_camera = findViewById(R.id.img_camera);
        img_gallary = findViewById(R.id.img_gallary);

        img_camera1 = findViewById(R.id.img_camera1);
        img_gallary1 = findViewById(R.id.img_gallary1);

        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout222 = findViewById(R.id.linearLayout222);

        // Must run before the adapter is built, because the adapter receives imageLoader.
        initImageLoader();

        // The starting intent must carry extras: "link" is the audio URL and "name" prefixes the
        // final video's file name.
        Bundle bundle = getIntent().getExtras();
        progressDialog = new ProgressDialog(MakeficfiActivity.this);
        progressDialog.setTitle("Video processing!!!");

        url = bundle.getString("link");
        names = bundle.getString("name");

        // When the local file derived from the link exists, it is played at once and no download
        // starts.
        File f = new File(static_data.GetFileName(MakeficfiActivity.this, url));
        if (f.exists()) {
            playAudio_Offline(f.getAbsolutePath());
            songpath = f.getPath();
        } else {
            // The download runs on a background thread; playback and songpath are set in its
            // onPostExecute.
            new DownloadFileFromURLOFFLINE().execute(url);
        }


        gridGallery = findViewById(R.id.gridGallery);

        btn_start = findViewById(R.id.button311);

        // Single-pick adapter. Removal calls come back through gal_interface.
        adapter = new GalleryAdapter1(getApplicationContext(), imageLoader, gal_interface);
        adapter.setMultiplePick(false);
        gridGallery.setAdapter(adapter);

        // Loads the FFmpeg binary; the callbacks only record in ffmpegSupported whether it can
        // run.
        ffmpeg = MyUIApplication.getInstance().loadffmpeg();
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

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
            });
        } catch (FFmpegNotSupportedException e) {
            ffmpegSupported = false;
        }

        // Opens the picker for several pictures, scaled to 600 by 600 PNG. Its result is handled
        // in onActivityResult under ImagePicker.IMAGE_PICKER_REQUEST_CODE.
        img_gallary.setOnClickListener(v -> {
            new ImagePicker.Builder(MakeficfiActivity.this)
                    .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                    .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                    .directory(ImagePicker.Directory.DEFAULT)
                    .extension(ImagePicker.Extension.PNG)
                    .scale(600, 600)
                    .allowMultipleImages(true)
                    .enableDebuggingMode(false)
                    .build();
        });




        // takePicture runs while the grid holds fewer than 20 entries; otherwise a toast is shown.
        img_camera.setOnClickListener(v -> {
            if (dataT.size() < 20) {
                takePicture();
            } else {
                Toast.makeText(MakeficfiActivity.this, "You Can't add more than 10 images ", Toast.LENGTH_SHORT).show();
            }
        });

        // The second pair of buttons, on the grid layout, opens the same picker and camera as the
        // first pair.
        img_gallary1.setOnClickListener(v -> {
            new ImagePicker.Builder(MakeficfiActivity.this)
                    .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                    .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                    .directory(ImagePicker.Directory.DEFAULT)
                    .extension(ImagePicker.Extension.PNG)
                    .scale(600, 600)
                    .allowMultipleImages(true)
                    .enableDebuggingMode(false)
                    .build();
        });

        img_camera1.setOnClickListener(v -> {
            if (dataT.size() < 20) {
                takePicture();
            } else {
                Toast.makeText(MakeficfiActivity.this, "You Can't add more than 10 images ", Toast.LENGTH_SHORT).show();
            }
        });

        btn_start.setOnClickListener(v -> {

            // mPlayer stays null until the audio is ready, whether as an offline copy or a
            // finished download, so clicks before that are ignored.
            if (mPlayer == null) {
                return;
            }
            // Total audio length in milliseconds, used to divide the time among the pictures.
            final float cur_time = (float) mPlayer.getDuration();

            // Renders the filtered copies when a filter has run, otherwise the unfiltered
            // pictures.
            if (origionalimagesList.size() > 0) {
                picsPath = picsPathtemp;
            } else {
                picsPath = static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images");
            }

            // Example for the command below: 30000 ms of audio and 6 pictures give 30000 / 6 /
            // 1000 = 5.0, so -framerate 1/5.0 shows each picture for five seconds. The fps=25
            // filter then repeats frames to a 25 fps stream.
            Logger1.e("picsPath", "picsPath=" + picsPath);

            // each image is shown for an equal share of the audio duration
            String command = "-framerate 1/" + ((cur_time / imagesList.size()) / 1000) + " -i " + picsPath + "/image%03d.jpg -c:v libx264 -vf fps=25 -pix_fmt yuv420p "
                    + static_data.CreateSdCard_Path(MakeficfiActivity.this, "Video") + "/iamge_output_video.mp4";

            // The command is split on single spaces, so picsPath and the output path must not
            // contain spaces, or they would break into separate arguments.
            String[] splitted = command.split(" ");
            // First of two chained FFmpeg passes; the second starts from this pass's onFinish.
            execFFmpegBinary(splitted);
        });

        // Both folders are recreated at start-up: the numbered pictures go in the first and the
        // filtered copies in the second.
        picsPath = static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images");
        picsPathtemp = static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images1");
        try {
            new File(picsPath).delete();
            new File(picsPath).mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new File(picsPathtemp).delete();
            new File(picsPathtemp).mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Template file in the filtered-copy folder, assigned here only.
        mFileTemp1 = new File(picsPathtemp, TEMP_PHOTO_FILE_NAME);
        Environment.getExternalStorageState();
    }


    /**
     * A bitmap that failed to decode arrives as null and is skipped without taking a number.
     */
    private void SaveImage(Bitmap finalBitmap) {

        if (finalBitmap != null) {

            // Chooses the next numbered path before writing, so the file name always follows the
            // current length of imagesList.
            settempFilepath();

            // Every picture is forced to 480 by 480 regardless of its aspect ratio. FFmpeg needs
            // frames of one size, and the false flag skips bilinear filtering.
            Bitmap bitmap_new = Bitmap.createScaledBitmap(finalBitmap, 480, 480, false);

            try {
                FileOutputStream out = new FileOutputStream(mFileTemp);
                // Written as JPEG at quality 100, matching the .jpg input pattern of the render
                // command.
                bitmap_new.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The contains check keeps one path from being listed twice.
            if (!imagesList.contains(mFileTemp.getAbsolutePath())) {
                imagesList.add(mFileTemp.getAbsolutePath());
                MySavedimagesList.add(mFileTemp.getAbsolutePath());
            }

        }
    }

    public void settempFilepath() {
        // three-digit numbering to match the image%03d.jpg input pattern
        String path = String.format(Locale.US, "image%03d.jpg", 1 + imagesList.size());
        // Examples: an empty imagesList gives image001.jpg, and nine entries give image010.jpg,
        // both inside the current picsPath.
        mFileTemp = new File(picsPath, path);
    }

    private void initImageLoader() {
        // RGB_565 stores two bytes per pixel instead of four, which halves the memory of the grid
        // thumbnails.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions);
        ImageLoaderConfiguration config = builder.build();
        // The loader is a process-wide singleton; the effect paths call this method again when
        // they rebuild the grid.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    private void takePicture() {

        // The camera writes the full photo to the EXTRA_OUTPUT file, not into the result intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // An IOException from creating the file ends in a RuntimeException instead of an
                // open camera.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                throw new RuntimeException(ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared with it, otherwise
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.misavio.activity.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result comes back under REQUEST_CODE_TAKE_PICTURE, which opens the crop
                // screen on mFileTemp.
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "image00" + (1 + imagesList.size());
        Logger1.e("devlog", "path=" + imageFileName);
        String image_name_jpg = static_data.getSdCard_Path(MakeficfiActivity.this) + File.separator + "Picfie_Images";

        // The Picfie_Images folder must already exist, or createTempFile throws IOException.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                new File(image_name_jpg)      /* directory */
        );

        Logger1.e("camlog", "camlog=" + image.getPath());

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        // The camera and crop steps that follow read the photo from mFileTemp.
        mFileTemp = image;
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, camera or crop leaves every list unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                try {
                    // Copies the picked content into mFileTemp and then opens the crop screen; if
                    // any step throws, the crop is not started.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCropImage();
                } catch (Exception e) {
                }
                break;

            // result of the ImagePicker
            case ImagePicker.IMAGE_PICKER_REQUEST_CODE:
                // Path list returned by the picker; the steps below match the broadcast receiver's
                // handling.
                List<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH);

                for (int i = 0; i < paths.size(); i++) {
                    Log.e("devlog=", "" + paths.get(i));
                }

                dataT = new ArrayList<>();
                mylist = new ArrayList<String>();
                imagesList = new ArrayList<String>();
                MySavedimagesList = new ArrayList<String>();
                origionalimagesList = new ArrayList<String>();
                for (String value : paths) {
                    CustomGallery gallery = new CustomGallery();
                    gallery.sdcardPath = value;
                    Logger1.e("path", value);
                    if (cameraList.contains(value)) {
                        cameraList.remove(value);
                    }
                    if (dataT.size() < 10) {

                        dataT.add(gallery);

                        mylist.add(value);
                    } else {
                        Toast.makeText(MakeficfiActivity.this, "You Can't add more than 10 images ", Toast.LENGTH_SHORT).show();
                    }
                }

                if (dataT.size() > 0) {
                    linearLayout2.setVisibility(View.GONE);
                    linearLayout222.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < cameraList.size(); i++) {
                    dataT.add(cameraList.get(i));
                }

                adapter.addAll(dataT);

                picsPath = static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images");
                try {
                    // The pictures of an earlier pick go, so only this pick is numbered.
                    File[] earlier = new File(picsPath).listFiles();
                    for (int i = 0; earlier != null && i < earlier.length; i++) {
                        earlier[i].delete();
                    }
                    // The files are deleted first because File.delete removes a directory only
                    // when it is empty.
                    new File(picsPath).delete();
                    new File(picsPath).mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Numbering follows pick order: the first path becomes image001.jpg.
                for (String value : paths) {
                    CustomGallery gallery = new CustomGallery();
                    gallery.sdcardPath = value;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(gallery.sdcardPath, options);
                    SaveImage(bitmap);
                }
                // Camera shots kept in the grid follow the picks in the sequence.
                for (int i = 0; i < cameraList.size(); i++) {
                    SaveImage(BitmapFactory.decodeFile(cameraList.get(i).sdcardPath));
                }

                break;

            // result of the crop screen
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                // The crop library returns the cropped picture as a file URI.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                Selected_image = mFileTemp.getPath();
                btn_start.setVisibility(View.GONE);
                // gallery2 takes the cropped picture's path, and mylist mFileTemp's before
                // SaveImage runs, because SaveImage points mFileTemp at the next numbered file.
                CustomGallery gallery2 = new CustomGallery();
                gallery2.sdcardPath = resultUri.getPath();
                Logger1.e("path", mFileTemp.getPath());
                // The cropped picture is shown and kept only while the grid holds fewer than ten
                // entries.
                if (dataT.size() < 10) {


                    dataT.add(gallery2);

                    mylist.add(mFileTemp.getPath());

                    // Kept so the next gallery pick appends this shot again.
                    cameraList.add(gallery2);
                } else {
                    Toast.makeText(MakeficfiActivity.this, "You Can't add more than 10 images ", Toast.LENGTH_SHORT).show();
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap_one = BitmapFactory.decodeFile(resultUri.getPath(), options);
                // Writes the next numbered copy of the cropped picture, making it part of the
                // rendered sequence.
                SaveImage(bitmap_one);
                adapter.addAll(dataT);
                if (dataT.size() > 0) {

                    linearLayout2.setVisibility(View.GONE);
                    linearLayout222.setVisibility(View.VISIBLE);
                    // Once the grid has pictures, this gallery button is hidden.
                    img_gallary1.setVisibility(View.GONE);
                }
                break;

            case REQUEST_CODE_TAKE_PICTURE:
                // The photo already sits in mFileTemp through EXTRA_OUTPUT, so the crop reads it
                // from there.
                startCropImage();
                break;
        }
    }

    private void startCropImage() {
        // Its result arrives under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.fromFile(mFileTemp)).start(this);
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the caller
     * must close both.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Shows the unfiltered pictures again. Clearing origionalimagesList makes the start button
     * read from picsPath once more.
     */
    public void setOrigionalEffect() {
        initImageLoader();
        adapter = new GalleryAdapter1(getApplicationContext(), imageLoader, gal_interface);
        adapter.setMultiplePick(false);
        gridGallery.setAdapter(adapter);

        dataT = new ArrayList<CustomGallery>();
        origionalimagesList = new ArrayList<String>();

        for (int i = 0; i < imagesList.size(); i++) {
            CustomGallery gallery = new CustomGallery();
            gallery.sdcardPath = imagesList.get(i);
            // The grid shows at most the first ten numbered pictures.
            if (dataT.size() < 10) {
                dataT.add(gallery);
            }
        }
        adapter.addAll(dataT);
    }

    /**
     * Maps each effect view id to the effect name that saveBitmap matches; effect_origional
     * restores the unfiltered pictures, and unknown ids are ignored.
     */
    public void buttonClicked(View v) {
        if (v.getId() == R.id.effect_black) {

            EffectAsync("effect_black");


        } else if (v.getId() == R.id.effect_origional) {

            setOrigionalEffect();

        } else if (v.getId() == R.id.effect_boost_1) {

            EffectAsync("effect_boost_1");

        } else if (v.getId() == R.id.effect_boost_2) {

            EffectAsync("effect_boost_2");

        } else if (v.getId() == R.id.effect_boost_3) {

            EffectAsync("effect_boost_3");

        } else if (v.getId() == R.id.effect_brightness) {

            EffectAsync("effect_brightness");

        } else if (v.getId() == R.id.effect_color_red) {

            EffectAsync("effect_color_red");

        } else if (v.getId() == R.id.effect_color_green) {

            EffectAsync("effect_color_green");

        } else if (v.getId() == R.id.effect_color_blue) {

            EffectAsync("effect_color_blue");

        } else if (v.getId() == R.id.effect_color_depth_64) {

            EffectAsync("effect_color_depth_64");

        } else if (v.getId() == R.id.effect_color_depth_32) {

            EffectAsync("effect_color_depth_32");

        } else if (v.getId() == R.id.effect_contrast) {

            EffectAsync("effect_contrast");

        } else if (v.getId() == R.id.effect_emboss) {

            EffectAsync("effect_emboss");

        } else if (v.getId() == R.id.effect_engrave) {

            EffectAsync("effect_engrave");

        } else if (v.getId() == R.id.effect_flea) {

            EffectAsync("effect_flea");

        } else if (v.getId() == R.id.effect_gaussian_blue) {

            EffectAsync("effect_gaussian_blue");

        } else if (v.getId() == R.id.effect_gamma) {

            EffectAsync("effect_gamma");

        } else if (v.getId() == R.id.effect_grayscale) {

            EffectAsync("effect_grayscale");

        } else if (v.getId() == R.id.effect_hue) {

            EffectAsync("effect_hue");

        } else if (v.getId() == R.id.effect_invert) {

            EffectAsync("effect_invert");

        } else if (v.getId() == R.id.effect_mean_remove) {

            EffectAsync("effect_mean_remove");

        } else if (v.getId() == R.id.effect_round_corner) {

            EffectAsync("effect_round_corner");

        } else if (v.getId() == R.id.effect_saturation) {

            EffectAsync("effect_saturation");

        } else if (v.getId() == R.id.effect_sepia) {

            EffectAsync("effect_sepia");

        } else if (v.getId() == R.id.effect_sepia_green) {

            EffectAsync("effect_sepia_green");

        } else if (v.getId() == R.id.effect_sepia_blue) {

            EffectAsync("effect_sepia_blue");

        } else if (v.getId() == R.id.effect_smooth) {

            EffectAsync("effect_smooth");

        } else if (v.getId() == R.id.effect_sheding_cyan) {

            EffectAsync("effect_sheding_cyan");

        } else if (v.getId() == R.id.effect_sheding_yellow) {

            EffectAsync("effect_sheding_yellow");

        } else if (v.getId() == R.id.effect_sheding_green) {

            EffectAsync("effect_sheding_green");

        } else if (v.getId() == R.id.effect_tint) {

            EffectAsync("effect_tint");

        } else if (v.getId() == R.id.effect_watermark) {

            EffectAsync("effect_watermark");

        }
    }

    /**
     * saveBitmap runs on a background thread, and the grid is then rebuilt on the UI thread from
     * the filtered copies.
     */
    private void EffectAsync(String filtereffect) {
        new AsyncTask<Void, Void, Boolean>() {

            float duration = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                saveBitmap(filtereffect);
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                super.onPostExecute(b);

                // A new adapter replaces the old one, so thumbnails of the filtered files are
                // loaded fresh.
                initImageLoader();
                adapter = new GalleryAdapter1(getApplicationContext(), imageLoader, gal_interface);
                adapter.setMultiplePick(false);
                gridGallery.setAdapter(adapter);

                dataT = new ArrayList<CustomGallery>();

                // The grid lists the filtered copies, at most ten of them.
                for (int i = 0; i < origionalimagesList.size(); i++) {
                    CustomGallery gallery = new CustomGallery();
                    gallery.sdcardPath = origionalimagesList.get(i);
                    if (dataT.size() < 10) {
                        dataT.add(gallery);
                    }
                }
                adapter.addAll(dataT);
                Logger1.e("fxlog", "last");
            }
        }.execute();
    }

    /**
     * Always filters the unfiltered pictures in Picfie_Images, so choosing a second effect
     * replaces the first instead of stacking on it.
     */
    private void saveBitmap(String filtereffect) {

        origionalimagesList = new ArrayList<>();
        Bitmap myBitmap = null;

        try {
            new File(picsPathtemp).delete();
            new File(picsPathtemp).mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < imagesList.size(); i++) {
            // Keeps each picture's number and only swaps the folder:
            // .../Picfie_Images/image002.jpg becomes .../Picfie_Images1/image002.jpg, so FFmpeg
            // can read the copies with the same pattern. replace swaps every occurrence in the
            // path.
            String path = imagesList.get(i).replace("Picfie_Images", "Picfie_Images1");
            origionalimagesList.add(path);
        }

        for (int i = 0; i < imagesList.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(imagesList.get(i), options);

            ImageFilters filters = new ImageFilters();

            // Effect names are compared without regard to case. A name with no match leaves
            // myBitmap holding the previous picture's result.
            if (filtereffect.equalsIgnoreCase("effect_black")) {

                myBitmap = filters.applyBlackFilter(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_boost_1")) {

                myBitmap = filters.applyBoostEffect(bitmap, 1, 40);

            } else if (filtereffect.equalsIgnoreCase("effect_boost_2")) {

                myBitmap = filters.applyBoostEffect(bitmap, 2, 30);

            } else if (filtereffect.equalsIgnoreCase("effect_boost_3")) {

                myBitmap = filters.applyBoostEffect(bitmap, 3, 67);

            } else if (filtereffect.equalsIgnoreCase("effect_brightness")) {

                myBitmap = filters.applyBrightnessEffect(bitmap, 80);

            } else if (filtereffect.equalsIgnoreCase("effect_color_red")) {

                myBitmap = filters.applyColorFilterEffect(bitmap, 255, 0, 0);

            } else if (filtereffect.equalsIgnoreCase("effect_color_green")) {

                myBitmap = filters.applyColorFilterEffect(bitmap, 0, 255, 0);

            } else if (filtereffect.equalsIgnoreCase("effect_color_blue")) {

                myBitmap = filters.applyColorFilterEffect(bitmap, 0, 0, 255);

            } else if (filtereffect.equalsIgnoreCase("effect_color_depth_64")) {

                myBitmap = filters.applyDecreaseColorDepthEffect(bitmap, 64);

            } else if (filtereffect.equalsIgnoreCase("effect_color_depth_32")) {

                myBitmap = filters.applyDecreaseColorDepthEffect(bitmap, 32);

            } else if (filtereffect.equalsIgnoreCase("effect_contrast")) {

                myBitmap = filters.applyContrastEffect(bitmap, 70);

            } else if (filtereffect.equalsIgnoreCase("effect_emboss")) {

                myBitmap = filters.applyEmbossEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_engrave")) {

                myBitmap = filters.applyEngraveEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_flea")) {

                myBitmap = filters.applyFleaEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_gaussian_blue")) {

                myBitmap = filters.applyGaussianBlurEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_gamma")) {

                myBitmap = filters.applyGammaEffect(bitmap, 1.8, 1.8, 1.8);

            } else if (filtereffect.equalsIgnoreCase("effect_grayscale")) {

                myBitmap = filters.applyGreyscaleEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_hue")) {

                myBitmap = filters.applyHueFilter(bitmap, 2);

            } else if (filtereffect.equalsIgnoreCase("effect_invert")) {

                myBitmap = filters.applyInvertEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_mean_remove")) {

                myBitmap = filters.applyMeanRemovalEffect(bitmap);

            } else if (filtereffect.equalsIgnoreCase("effect_round_corner")) {

                myBitmap = filters.applyRoundCornerEffect(bitmap, 45.0f);

            } else if (filtereffect.equalsIgnoreCase("effect_saturation")) {

                myBitmap = filters.applySaturationFilter(bitmap, 1);

            } else if (filtereffect.equalsIgnoreCase("effect_sepia")) {

                myBitmap = filters.applySepiaToningEffect(bitmap, 10, 1.5, 0.6, 0.12);

            } else if (filtereffect.equalsIgnoreCase("effect_sepia_green")) {

                myBitmap = filters.applySepiaToningEffect(bitmap, 10, 0.88, 2.45, 1.43);

            } else if (filtereffect.equalsIgnoreCase("effect_sepia_blue")) {

                myBitmap = filters.applySepiaToningEffect(bitmap, 10, 1.2, 0.87, 2.1);

            } else if (filtereffect.equalsIgnoreCase("effect_smooth")) {

                myBitmap = filters.applySmoothEffect(bitmap, 100);

            } else if (filtereffect.equalsIgnoreCase("effect_sheding_cyan")) {

                myBitmap = filters.applyShadingFilter(bitmap, Color.CYAN);

            } else if (filtereffect.equalsIgnoreCase("effect_sheding_yellow")) {

                myBitmap = filters.applyShadingFilter(bitmap, Color.YELLOW);

            } else if (filtereffect.equalsIgnoreCase("effect_sheding_green")) {

                myBitmap = filters.applyShadingFilter(bitmap, Color.GREEN);

            } else if (filtereffect.equalsIgnoreCase("effect_tint")) {

                myBitmap = filters.applyTintEffect(bitmap, 100);

            } else if (filtereffect.equalsIgnoreCase("effect_watermark")) {

                myBitmap = filters.applyWaterMarkEffect(bitmap, "watermark.example", 200, 200, Color.GREEN, 80, 24, false);

            }

            FileOutputStream oStream = null;

            try {
                // The filtered copy goes to the same index in origionalimagesList, keeping both
                // lists aligned.
                File myDir = new File(origionalimagesList.get(i));
                oStream = new FileOutputStream(myDir);
                // save the filtered bitmap as file on sdcard
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads the audio from the link into the Audio folder with percentage progress. On success
     * it starts playback; on cancel or error it removes the partial file.
     */
    class DownloadFileFromURLOFFLINE extends AsyncTask<String, String, String> {
        /**
         * volatile because onCancelled clears the flag on the UI thread while the copy loop reads
         * it on the worker thread.
         */
        private volatile boolean running = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("camlog", "camlog");
            my_dialog = new Dialog(MakeficfiActivity.this);
            my_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            my_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            my_dialog.setContentView(R.layout.download_dialog);
            // The dialog cannot be dismissed by the user; onPostExecute closes it.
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
            try {
                URL url = new URL(f_url[0]);

                Log.e("url", f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Byte length reported by the server, used as the denominator of the percentage.
                int lenghtOfFile = connection.getContentLength();
                int lastindex = f_url[0].lastIndexOf("/");
                // The segment keeps its leading slash: ".../track.mp3" yields "/track.mp3", so
                // appending it to the folder path gives a proper file path.
                String url_name = f_url[0].substring(lastindex, f_url[0].length());

                File file_new = new File(static_data.CreateSdCard_Path(MakeficfiActivity.this, "Audio"));
                if (!file_new.exists()) {
                    file_new.mkdirs();
                }
                outputFile1 = file_new.getPath() + url_name;

                // Records the path being written in Makedub2Activity; a successful finish resets
                // it to "".
                Makedub2Activity.setOutput_file(outputFile1);
                // A second stream is opened for the body, read through an 8 KB buffer.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(outputFile1);

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Multiplying in long arithmetic avoids int overflow on large files. Example:
                    // 512000 of 1024000 bytes gives 50.
                    String per = "" + (int) ((total * 100) / lenghtOfFile);
                    publishProgress(per);
                    // Cancellation is checked after each chunk; the partial file is deleted and
                    // the loop ends before writing that chunk.
                    if (!running) {
                        new File(outputFile1).delete();
                        Log.e("asffffffffffff", "asdgh ovidovhoiadhgoiadhfoivhdoiaf");
                        break;
                    } else {
                        if (isCancelled()) {
                            new File(outputFile1).delete();
                            break;
                        } else {
                            output.write(data, 0, count);
                            continue;
                        }
                    }
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns the marker string "Error", which onPostExecute turns into
                // deleting the file.
                return "Error";
            }
            return outputFile1;
        }

        @Override
        protected void onCancelled(String data) {
            super.onCancelled(data);
            // Stops the copy loop and removes whatever part of the file was written.
            running = false;
            Log.e("aa", "onCancelled" + data);
            try {
                new File(outputFile1).delete();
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
                new File(outputFile1).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        protected void onProgressUpdate(String... progress) {
            // The published value is always a whole-number string, so parseInt accepts it.
            rateTextCircularProgressBar1.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (my_dialog != null && my_dialog.isShowing())
                my_dialog.dismiss();
            if (file_url.equalsIgnoreCase("Error")) {
                try {
                    new File(outputFile1).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A result equal to static_data.SdCard_avaiable also deletes the file instead of
                // playing it.
                if (file_url.equalsIgnoreCase(static_data.SdCard_avaiable)) {
                    try {
                        new File(outputFile1).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Makedub2Activity.setOutput_file("");
                    // Only a completed download sets songpath, which the second FFmpeg pass needs.
                    songpath = outputFile1;
                    playAudio_Offline(outputFile1);
                }
            }
        }
    }

    public void playAudio_Offline(String path) {
        // The start button reads its duration to time the slideshow.
        mPlayer = MediaPlayer.create(MakeficfiActivity.this, Uri.parse(path));
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setVolume(streamVolume, streamVolume);
        try {
            long duarion_audio2_4 = mPlayer.getDuration();
            // Truncates to whole seconds before logging: 61500 ms logs as 61000.
            long small_duaration_audio1 = TimeUnit.MILLISECONDS.toSeconds(duarion_audio2_4);
            Log.e("duration", "duration=" + (small_duaration_audio1 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {

                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

            // Each exception from the preparation steps is only printed, and mPlayer stays
            // assigned.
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

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog stays up across both passes until the second pass's onFinish
                    // closes it.
                    progressDialog.show();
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

                    // A millisecond timestamp keeps each output name distinct.
                    String currentDateandTime = String.valueOf(System.currentTimeMillis());

                    currentDateandTime = (names == null ? "" : names) + "_" + currentDateandTime;

                    picfiePath = static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie")
                            + File.separator + currentDateandTime;
                    // Spaces become underscores because the command below is split on spaces.
                    // Example: name "My Song" and time 1234567 give My_Song_1234567.mp4.
                    picfiePath = picfiePath.replace(" ", "_");
                    picfiePath = picfiePath + ".mp4";

                    Logger1.e("songpath", "songpath=" + songpath);
                    // mux the rendered slideshow with the downloaded audio
                    String command = "-i " + static_data.CreateSdCard_Path(MakeficfiActivity.this, "Video") + "/iamge_output_video.mp4 -i " + songpath + " -c:v copy -c:a aac -strict experimental " + picfiePath;

                    String[] splitted = command.split(" ");
                    // The second pass is started from onFinish rather than onSuccess.
                    execFFmpegBinary1(splitted);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // A command already running means this click is ignored apart from the log.
            Log.e("error", "error");
        }
    }

    /**
     * Path of the finished video; set in the first pass's onFinish and read by
     * startPreviewActivity.
     */
    String picfiePath = "";

    /**
     * Second pass: copies the video stream unchanged, encodes the audio as AAC and writes the
     * result to picfiePath.
     */
    private void execFFmpegBinary1(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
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
                    // Closes the dialog that the first pass opened.
                    progressDialog.dismiss();

                    File file = new File(static_data.CreateSdCard_Path(MakeficfiActivity.this, "Video"), "iamge_output_video.mp4");
                    // The intermediate silent video is no longer needed once the muxed file is
                    // written.
                    file.delete();

                    // Empties both picture folders but leaves the folders themselves in place.
                    File fil = new File(static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images"));
                    if (fil.isDirectory()) {
                        String[] childs = fil.list();
                        for (int i = 0; i < childs.length; i++) {
                            new File(fil, childs[i]).delete();
                        }
                    }
                    File fil1 = new File(static_data.CreateSdCard_Path(MakeficfiActivity.this, "Picfie_Images1"));

                    if (fil1.isDirectory()) {
                        String[] childs = fil1.list();
                        for (int i = 0; i < childs.length; i++) {
                            new File(fil1, childs[i]).delete();
                        }
                    }

                    // Opens or skips the preview according to mediaResultBehaviour.
                    startPreviewActivity();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("errordevlog", "errordevlog");
        }
    }


    private void startPreviewActivity() {


        // Values 1 and any other value except 2 both open the preview with the final path under
        // REQUEST_PREVIEW_CODE; 2 finishes the activity instead.
        if (mediaResultBehaviour == 1) {


            Log.e("patacamlog", "camlog" + picfiePath);
            startActivityForResult(CustomPreviewActivity.newIntent(MakeficfiActivity.this, VIDEO, picfiePath), REQUEST_PREVIEW_CODE);




        } else if (mediaResultBehaviour == 2) {

            finish();

        } else {
            Log.e("patacamlog", "camlogelse" + picfiePath);
            startActivityForResult(CustomPreviewActivity.newIntent(MakeficfiActivity.this, VIDEO, picfiePath), REQUEST_PREVIEW_CODE);
        }
    }

}
