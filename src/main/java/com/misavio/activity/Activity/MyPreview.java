/*
 * Shows the outcome of a voice match. onCreate reads the "match", "name", "url" and "pic" extras
 * and parses "match" into match_percent, then Initialize picks a message tier and fills the
 * circular progress bar. The header's back arrow closes the screen. A share button saves the
 * lowerblock1 panel as a timestamped JPEG on external storage and hands it to the system chooser.
 * match_percent must be parsed before Initialize runs, because both the message and the bar read
 * it.
 */
package com.misavio.activity.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.misavio.activity.R;
import com.misavio.activity.Utils.RateTextCircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPreview extends AppCompatActivity {
    Button share_fb;
    LinearLayout lowerblock1;
    RateTextCircularProgressBar rateTextCircularProgressBar1;
    private TextView tv_voice, tv_matched;
    int match_percent;
    private DisplayImageOptions options;
    String url = "";
    String name = "";
    String pic = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypreview);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.red));
        }
        // A missing or non-numeric "match" extra makes Integer.valueOf throw
        // NumberFormatException, and a null string counts as well. The exception is caught, so
        // match_percent stays 0, which gives the lowest message tier and an empty bar.
        String match = getIntent().getStringExtra("match");
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        pic = getIntent().getStringExtra("pic");

        try {
            match_percent = Integer.valueOf(match);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Initialize_Header_content();
        Initialize();
    }

    private void Initialize_Header_content() {
        ImageView back = findViewById(R.id.back);
        ImageView right_drawer = findViewById(R.id.drawer);
        TextView topText = findViewById(R.id.topText);
        // INVISIBLE rather than GONE keeps the drawer icon's space in the header layout.
        right_drawer.setVisibility(View.INVISIBLE);
        topText.setText("Sound");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void Initialize() {
        share_fb = findViewById(R.id.sound2_share_fb);
        lowerblock1 = findViewById(R.id.lowerblock1);
        tv_voice = findViewById(R.id.lowerblock1_txt_inside2);
        tv_matched = findViewById(R.id.tv_matched);
        rateTextCircularProgressBar1 = findViewById(R.id.rateTextCircularProgressBar1);
        // The bar is reset to 0 with a maximum of 100, so progress values read directly as
        // percent: 75 fills three quarters of the circle.
        rateTextCircularProgressBar1.setProgress(0);
        rateTextCircularProgressBar1.setMax(100);
        rateTextCircularProgressBar1.clearAnimation();
        rateTextCircularProgressBar1.getCircularProgressBar().setCircleWidth(40);
        rateTextCircularProgressBar1.setTextColor(Color.BLACK);
        share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date now = new Date();
                String dateFormat_yymmdd = "yyyyMMdd_HHmmss";
                SimpleDateFormat formatter1 = new SimpleDateFormat(dateFormat_yymmdd);
                String yyyymmdd = String.valueOf(formatter1.format(now.getTime()));
                // The name is "image" plus a yyyyMMdd_HHmmss stamp plus ".jpg", in the root of
                // external storage. Two shares within the same second therefore write to the same
                // file.
                String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "image" + yyyymmdd + ".jpg";
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    lowerblock1.setDrawingCacheEnabled(true);
                    File imageFile = new File(mPath);
                    FileOutputStream fout = new FileOutputStream(imageFile);
                    lowerblock1.setDrawingCacheEnabled(true);
                    // The panel's drawing cache is copied into an immutable ARGB_8888 bitmap and
                    // compressed as JPEG at quality 90. The copy is made before the cache is
                    // switched off on the following lines.
                    lowerblock1.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.JPEG, 90, fout);
                    fout.close();
                    lowerblock1.setDrawingCacheEnabled(false);
                    // The file URI goes in EXTRA_STREAM, with an image/jpg type and a text line.
                    // The chooser then lets the user pick the target app.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    share.setType("image/jpg");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    share.putExtra(Intent.EXTRA_TEXT, "Shared By MisaVio:-https://play.google.com/store/apps/details?id=com.misavio.activity&hl=en");
                    startActivity(Intent.createChooser(share, "Share Image"));

                } catch (Exception e) {
                    // Any failure while writing or sharing is only printed, so no chooser opens
                    // and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
        // The tiers are above 80, 61 to 80, 31 to 60, and 30 or below. For example, 65 shows
        // "close to", while 30 and anything negative fall to the last message.
        if (match_percent > 80) {
            tv_voice.setText("SuperStar," + "You have " + name + " voice");
        } else
            if (match_percent > 60 && match_percent <= 80) {
            tv_voice.setText("Your voice is close to " + name);
        } else
            if (match_percent > 30 && match_percent <= 60) {
            tv_voice.setText("Nice voice " + name + " is waiting");
        } else {
            tv_voice.setText("Be a SuperStar,Keep trying");
        }
        setMyProgress(match_percent);
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, here the main thread, so the
     * posted runnable runs after onCreate's current message. The loop then sets every value from 1
     * up to match_percent in one pass, so the bar ends at match_percent. If match_percent is 0 or
     * less, the loop never runs and the bar keeps the 0 set in Initialize.
     */
    private void setMyProgress(final int match_percent) {
        final Handler progressHandler = new Handler();
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 1; i <= match_percent; i++) {
                            rateTextCircularProgressBar1.setProgress(i);
                        }
                    }
                });
            }
        });
    }
}
