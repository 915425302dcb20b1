/*
 * Stand-in for the MediaPicker library: the picker screen. It lists the pictures in the device's
 * pictures folder; Done saves each chosen one, scaled to fit and compressed as asked, into the
 * app's pictures folder and returns their paths.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unlike the library's picker, which takes a photo with the camera or opens the system gallery as
 * its mode asks, this stub only lists the image files directly in the device's public Pictures
 * folder, sorted by path, with no camera. The chosen pictures are shrunk to fit (never enlarged)
 * and saved as new files in the app's own Pictures folder.
 */
public class ImageActivity extends Activity {

    private final ArrayList<File> pictures = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().matches("(?i).+\\.(jpe?g|png|webp)")) {
                    pictures.add(file);
                    names.add(file.getName());
                }
            }
        }
        boolean multiple = getIntent().getBooleanExtra("multiple", false);
        list = new ListView(this);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicked();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }

    private void finishWithPicked() {
        ImagePicker.Extension extension = (ImagePicker.Extension) getIntent().getSerializableExtra("extension");
        boolean png = extension != ImagePicker.Extension.JPG;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < pictures.size(); i++) {
            Bitmap picture = checked.get(i) ? BitmapFactory.decodeFile(pictures.get(i).getPath()) : null;
            if (picture == null) {
                continue;
            }
            float fit = Math.min(1f, Math.min(getIntent().getIntExtra("width", picture.getWidth()) / (float) picture.getWidth(),
                    getIntent().getIntExtra("height", picture.getHeight()) / (float) picture.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * fit)),
                    Math.max(1, Math.round(picture.getHeight() * fit)), true);
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + (png ? ".png" : ".jpg"));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, getIntent().getIntExtra("quality", 100), stream);
                paths.add(out.getAbsolutePath());
            } catch (IOException e) {
                out.delete();
            }
        }
        setResult(RESULT_OK, getIntent().putStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH, paths));
        finish();
    }
}
