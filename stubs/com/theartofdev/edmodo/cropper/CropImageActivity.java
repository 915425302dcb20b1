/*
 * Stand-in for the Android Image Cropper library: the crop screen. It shows the square centre of
 * the picture (the given one, or else the newest in the device's pictures folder), with guide
 * lines when asked for, and Crop saves that square as a JPEG and returns its file.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends Activity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        File file = source != null ? new File(source.getPath()) : newestPicture();
        Bitmap picture = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (picture == null) {
            finish();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        cropped = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);

        ImageView preview = new ImageView(this);
        preview.setImageBitmap(withGuidelines());
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
    }

    private File newestPicture() {
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        for (File picture : pictures == null ? new File[0] : pictures) {
            if (picture.isFile() && (newest == null || picture.lastModified() > newest.lastModified())) {
                newest = picture;
            }
        }
        return newest;
    }

    private Bitmap withGuidelines() {
        // In this stub ON_TOUCH and ON both draw the thirds grid from the start. In the library,
        // ON_TOUCH shows it only while the crop window is being touched.
        if (getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES) == CropImageView.Guidelines.OFF) {
            return cropped;
        }
        Bitmap shown = cropped.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(shown);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        for (int i = 1; i < 3; i++) {
            float at = shown.getWidth() * i / 3f;
            canvas.drawLine(at, 0, at, shown.getHeight(), paint);
            canvas.drawLine(0, at, shown.getWidth(), at, paint);
        }
        return shown;
    }

    private void save() {
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            setResult(RESULT_OK, getIntent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(out)));
        } catch (IOException e) {
            // A failed write is reported here as a plain cancel. The library returns its own error
            // result code carrying the exception.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
