/*
 * Runs a screen where a user orders either a recorded voice clip or typed lyrics for the artist id
 * passed in the launch intent, sending each order to the server through ApiClient against the
 * stored coin balance. Holding the mic records into one timestamped file on external storage,
 * while a Timer fills a progress bar and MyCountDownTimer caps the take at about 10.5 seconds.
 * Releasing after more than 4.5 seconds, or reaching the cap, opens a review dialog, then an input
 * dialog for name, mood and voice, and then uploadFile. Typed lyrics go straight from the send
 * icon to addtextupload. Both uploads write the returned coin count back to preferences and show
 * an order summary dialog.
 */
package com.misavio.activity.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Retrofit.ApiInterface;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.MarshMallowPermission;
import com.misavio.activity.Utils.StaticDataHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The flags below coordinate the touch handler, the countdown and the dialogs on the main thread;
 * isstarted also locks the header back and drawer buttons while a take is running.
 */
public class OrderDialogue extends AppCompatActivity{
    EditText song_lyrics,edt_Mname,edt_Actor_name,edt_Singer_name,edt_music_Director,edt_year;
    /**
     * Set by stopRecording and read by the input dialog's OK button to choose the audio upload
     * over the lyrics upload.
     */
    boolean isAudio_recorded = false;
    ViewGroup audio_layout,text_layout;
    Button audio_order,text_order;
    ImageView send_button,img_mic,send_lyrics;
    MediaPlayer mediaPlayer;
    /**
     * selected_artist_id comes from the intent, mood and gender_voice from the input dialog
     * spinners, and name from its text field; all four are sent with the uploads, and gender_voice
     * stays "None" until its spinner reports a choice.
     */
    String selected_artist_id = "",mood ="",name = "",gender_voice = "None";
    private MediaRecorder myAudioRecorder;
    /**
     * Path of the single recording file, built once in onCreate; every take, review, playback and
     * upload uses this same path.
     */
    private String outputFile = null;
    private String outputFile1 = "";
    private ProgressDialog pDialog;
    MyCountDownTimer mytimer;
    TextView tv_time;
    /**
     * True from a counted mic press until release or the cap; it decides which branch ACTION_UP
     * takes and blocks the header buttons.
     */
    boolean isstarted;
    AlertDialog alert,alert1;
    Vibrator vibrator =null;
    /**
     * Coin balance reread from preferences on each mic press; a recording starts only while it is
     * above zero.
     */
    int dub_coin = 50;
    private Timer timer;
    TextWatcher watcher;
    ProgressBar progressBar1;
    /**
     * isMystarted marks that a take was begun; whichever of release or countdown end opens the
     * review dialog clears it, so that dialog opens once per take.
     */
    boolean istext = false,isMystarted;
    /**
     * Press start and release times in milliseconds, compared on release against a 4500 ms
     * minimum.
     */
    long touchStart=0,touchEnd=0;
    String id = "",name1 = "",yepsr = "";
    LinearLayout unplug_lay;
    /**
     * "0" selects dialogue mode, where an artist is required and uploads are typed "normal"; any
     * other value selects song mode, typed "unplug".
     */
    String isfrom="0";
    /**
     * Whether the last press had coins; on a release with no running take it picks between the
     * hint toast and a silent delete.
     */
    boolean isdubcoin;
    /**
     * True only after MediaRecorder.start has returned, so stopRecording stops and releases only a
     * recorder that actually started.
     */
    boolean mrecording_started;

    /**
     * Gives a 100 ms buzz at the start of a take, fetching the Vibrator service on first use and
     * reusing it afterwards.
     */
    void vibrate() {
        if(vibrator==null)
        {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }
        else {
            vibrator.vibrate(100);
        }
    }
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dilaog);
        // From API 21 the status bar color can be set directly, which needs the
        // system-bar-background flag on and translucent status off.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.red));
        }
        // One shared, non-cancelable progress dialog covers both uploads; showpDialog and
        // hidepDialog toggle it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        id = getIntent().getStringExtra("id");
        name1 = getIntent().getStringExtra("name");
        yepsr = getIntent().getStringExtra("yepsr");
        Logger1.e("orderdailog","id="+id+"name="+name1+"yepsr="+yepsr);

        // The isfrom extra must be present, because equalsIgnoreCase is called on it here, in
        // InitializationHeader and in both uploads; InitializationHeader therefore has to run
        // after this line.
        isfrom = getIntent().getStringExtra("isfrom");
        selected_artist_id = id;

        // The stored dubpoint string must parse as an integer, or Integer.valueOf throws and the
        // screen fails to open.
        dub_coin = Integer.valueOf(StaticDataHelper.getStringFromPreferencesdubcoin(this, "dubpoint"));

        TextView head_text;
        InitializationHeader();
        head_text = findViewById(R.id.tv_head);
        tv_time = findViewById(R.id.seconds);
        img_mic = findViewById(R.id.img_mic);
        send_button = findViewById(R.id.send_button);
        audio_layout = findViewById(R.id.audio_layout);
        text_layout = findViewById(R.id.text_layout);
        audio_order = findViewById(R.id.audio_order);
        text_order = findViewById(R.id.text_order);
        unplug_lay = findViewById(R.id.unplug_lay);



        // The mode flag picks the heading text and shows unplug_lay only in song mode.
        if(isfrom.equalsIgnoreCase("0")) {
            unplug_lay.setVisibility(View.GONE);
            head_text.setText("Type Your Dialogue");
        }
        else {
            unplug_lay.setVisibility(View.VISIBLE);
            head_text.setText("Type Your Song");
        }

        edt_Mname = findViewById(R.id.edt_Mname);
        edt_Actor_name = findViewById(R.id.edt_Actor_name);
        edt_Singer_name = findViewById(R.id.edt_Singer_name);
        edt_music_Director = findViewById(R.id.edt_music_Director);
        edt_year = findViewById(R.id.edt_year);

        // The screen starts on the audio tab, with its button filled and the text tab outlined,
        // matching the layout visibility set below.
        audio_order.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_full_black));
        audio_order.setTextColor(getResources().getColor(R.color.white));
        text_order.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_stroke_black));
        text_order.setTextColor(getResources().getColor(R.color.black));
        // The file name is the current time formatted yyyyMMdd_HHmmss followed by "rcrd.mp3", at
        // the external storage root; it stays fixed for the life of this screen.
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        long millis = date.getTime();
        String dateStr = df.format(millis);
        outputFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+dateStr+"rcrd.mp3";

        progressBar1 = findViewById(R.id.progressBar1);
        progressBar1.setProgress(0);

        audio_layout.setVisibility(View.VISIBLE);
        text_layout.setVisibility(View.GONE);

        song_lyrics = findViewById(R.id.song_lyrics);
        send_lyrics = findViewById(R.id.send_lyrics);

        // An empty lyrics box only shows a toast; any other text is sent as is through
        // addtextupload, with no length check on this path.
        send_lyrics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(song_lyrics.getText().toString().equals(""))
                {
                    StaticDataHelper.showToast(OrderDialogue.this, "Please Enter the Lyrics..");
                }
                else {
                    if(song_lyrics.getText().toString().equals(null))
                    {
                        StaticDataHelper.showToast(OrderDialogue.this, "Please Enter the Lyrics..");
                    }
                    else {
                        addtextupload();
                    }
                }
            }
        });

        // Switches to the audio tab and clears any progress left over from a previous take.
        audio_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audio_order.setBackground(getResources().getDrawable(R.drawable.button_full_black));
                audio_order.setTextColor(getResources().getColor(R.color.white));
                text_order.setBackground(getResources().getDrawable(R.drawable.button_stroke_black));
                text_order.setTextColor(getResources().getColor(R.color.black));
                audio_layout.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.GONE);
                progressBar1.setProgress(0);
            }
        });

        // Switches to the text tab; a recorded file at the path is left untouched.
        text_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audio_order.setBackground(getResources().getDrawable(R.drawable.button_stroke_black));
                audio_order.setTextColor(getResources().getColor(R.color.black));
                text_order.setBackground(getResources().getDrawable(R.drawable.button_full_black));
                text_order.setTextColor(getResources().getColor(R.color.white));
                audio_layout.setVisibility(View.GONE);
                text_layout.setVisibility(View.VISIBLE);
            }
        });

        // Press-and-hold recording: ACTION_DOWN checks storage permission, coins and artist before
        // it starts a take, and ACTION_UP decides whether to keep it. Returning true consumes
        // every event, so the whole gesture stays with this view.
        img_mic.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Reread on each press because an upload may have changed the stored
                        // balance since onCreate.
                        dub_coin = Integer.valueOf(StaticDataHelper.getStringFromPreferencesdubcoin(OrderDialogue.this, "dubpoint"));

                        // When permission is missing, a request is made and this press does
                        // nothing; the user must press again after granting.
                        if(CheckPermissions()) {
                            if (dub_coin>0) {

                                progressBar1.setProgress(0);
                                isdubcoin = true;

                                if(is_Artist_Selected()) {

                                    touchStart = System.currentTimeMillis();

                                    isstarted = true;
                                    istext = false;
                                    isMystarted =true;

                                    tv_time.setVisibility(View.VISIBLE);

                                    Logger1.e("misavio", "DOWN");
                                    // The bar gains 1 of 1000 every 10 ms after a 100 ms delay, so
                                    // it fills in about 100 + 1000 × 10 = 10100 ms, just under the
                                    // 10500 ms countdown cap.
                                    progressBar1.setMax(1000);
                                    timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Timer runs on its own thread, so each progress step
                                            // is posted to the main thread before it touches the
                                            // view.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar1.setProgress(progressBar1.getProgress() + 1);
                                                }
                                            });
                                        }
                                    }, 100, 10);

                                    vibrate();

                                    startRecording();
                                }
                                else {
                                    StaticDataHelper.showToast(getApplicationContext(), "Please select atleast one artist");
                                }

                            }
                            else {
                                isdubcoin = false;
                                StaticDataHelper.showToast(getApplicationContext(),"You don't have sufficient dub coins");
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Both timers are stopped first, so neither the bar nor the countdown
                        // keeps running after release.
                        try {
                            if(timer!=null)
                                timer.cancel();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        progressBar1.setProgress(0);
                        Logger1.e("misavio", "UP");

                        try
                        {
                            if(mytimer!=null)
                                mytimer.cancel();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        if (isstarted) {

                            isstarted = false;
                            touchEnd = System.currentTimeMillis();
                            // Example: a press at 1000 ms released at 6000 ms lasts 5000 ms and is
                            // kept; released at 4000 ms it lasts 3000 ms, so the take is stopped
                            // and its file deleted. A touchStart of 0 means no take was ever
                            // begun.
                            if (touchEnd - touchStart > 4500 &&touchStart!=0) {
                                stopRecording();
                                tv_time.setVisibility(View.GONE);

                                isstarted = false;


                                if(isMystarted)
                                {
                                    isMystarted=false;
                                    CreateplayDialog();
                                }
                            }
                            else {
                                StaticDataHelper.showToast(getApplicationContext(), "Tap till 5 second");
                                tv_time.setVisibility(View.GONE);
                                stopRecording();

                                try {
                                    File file = new File(outputFile);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }



                            }
                        } else {
                            // After a finished countdown, onFinish has already cleared
                            // isMystarted, so the kept file survives and only the hint shows; if
                            // isMystarted is still set, the file is removed.
                            if(isdubcoin) {
                                StaticDataHelper.showToast(getApplicationContext(), "Hold to record,release to play");
                                tv_time.setVisibility(View.GONE);
                                if(isMystarted)
                                {
                                    try {
                                        File file = new File(outputFile);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                // Without coins no take was started, and any file at the path is
                                // removed.
                                isstarted = false;
                                try {
                                    File file = new File(outputFile);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                        break;
                }
                return true;
            }


        });
    }


    /**
     * Song mode never needs an artist; dialogue mode needs a non-empty selected_artist_id taken
     * from the intent.
     */
    public boolean is_Artist_Selected() {

        if(!isfrom.equalsIgnoreCase("0"))
        {
            return true;
        }
        else {
            if(selected_artist_id.equals(""))
            {
                return false;
            }
            else
            {
                return true;
            }

        }
    }

    /**
     * Returns true only when both read and write storage permissions are held; otherwise it asks
     * for both and returns false.
     */
    public boolean CheckPermissions() {

        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        String[]permission={Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if(marshMallowPermission.checkPermissionForREAD_EXTERNAL_STORAGE()&&
                marshMallowPermission.checkPermissionForWRITE_EXTERNAL_STORAGE()
                ) {
            return true;
        }
        else {
            marshMallowPermission.requestPermission(permission);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For each denied permission, the request is repeated if the system would show a
        // rationale; otherwise the screen closes. Granted entries are passed over.
        if (requestCode == MarshMallowPermission.PERMISSION_REQUEST_CODE){
            for(int i = 0; i < permissions.length; i++)
            {
                String permission = permissions[i];
                if(grantResults[i]== PackageManager.PERMISSION_DENIED)
                {
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this,permission);
                    if(b)
                    {
                        StaticDataHelper.showToast(this,"Permission Needed");
                        CheckPermissions();
                    }
                    else if(!b)
                    {
                        StaticDataHelper.showToast(this,"Permission Needed");
                        finish();

                    }
                }
            }
        }
    }

    /**
     * Deletes any old file at the path so each take starts empty, then sets up microphone capture
     * in a 3GPP container with AAC audio.
     */
    protected void startRecording() {

        File f =new File(outputFile);
        if (f.exists())
            f.delete();

        myAudioRecorder = new MediaRecorder();
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myAudioRecorder.setOutputFile(outputFile);
        try {
            myAudioRecorder.prepare();
            tv_time.setVisibility(View.VISIBLE);
            // The countdown starts before the recorder; with 10500 ms and 1000 ms ticks it gives
            // about ten label updates, and then onFinish ends the take.
            mytimer = new MyCountDownTimer(10500, 1000);
            mytimer.start();

            myAudioRecorder.start();

            Logger1.e("aa", "started");

            // If prepare or start throws, this flag stays false and stopRecording will not call
            // stop on the recorder.
            mrecording_started = true;

        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The recorder cannot start, so it is let go and this press records nothing.
            myAudioRecorder.release();

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads isfrom, so it must run after onCreate has taken it from the intent. The coin balance
     * is shown with a leading "=".
     */
    private  void InitializationHeader()
    {
        TextView topText = findViewById(R.id.topText);
        ImageView imageView1 = findViewById(R.id.drawer);
        ImageView back = findViewById(R.id.back);
        TextView btn_coin = findViewById(R.id.btn_coin);
        btn_coin.setVisibility(View.VISIBLE);
        btn_coin.setText("="+StaticDataHelper.getStringFromPreferencesdubcoin(this, "dubpoint"));


        if(isfrom.equalsIgnoreCase("0")) {
            topText.setText("Dialogues");
        }
        else {
            topText.setText("Songs");
        }

        // Both header buttons are ignored while isstarted is set, so the screen cannot be left in
        // the middle of a take.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isstarted) {
                    OrderDialogue.this.finish();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isstarted) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Sends the typed lyrics with the user id, artist id, mood, mode type and the five trimmed
     * detail fields. mood holds whatever the input dialog last chose, or is empty if that dialog
     * was never shown.
     */
    private  void addtextupload()
    {
        showpDialog();
        String textfor="";

        if(isfrom.equalsIgnoreCase("0"))
            textfor="normal";
        else
            textfor="unplug";

        ApiClient.getClient().sendtextupload(StaticDataHelper.getStringFromPreferences(OrderDialogue.this, "UserId"),
                song_lyrics.getText().toString(),selected_artist_id,mood,textfor,
                edt_Mname.getText().toString().trim(),edt_Actor_name.getText().toString().trim(),
                edt_Singer_name.getText().toString().trim(),edt_music_Director.getText().toString().trim(),
                edt_year.getText().toString().trim())
                .enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("resultssss", "artistsongssssVedioresultsss" + response.body());
                try {

                    // A null body becomes the text "null", which does not parse as a JSON object,
                    // so the catch below hides the progress dialog.
                    JSONObject jsondata = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun","arun="+jsondata.optBoolean("status"));

                    hidepDialog();

                    // On success the data object must hold dubcoin, totalorder, processorder and
                    // orderid; getString throws if one is absent, and then no summary is shown.
                    if(jsondata.optBoolean("status"))
                    {
                        JSONObject jsonObject = jsondata.optJSONObject("data");
                        String dubcoin = jsonObject.getString("dubcoin");
                        // An empty coin value is stored as "0", so the integer parse on the next
                        // mic press still succeeds.
                        if(dubcoin==null || dubcoin.equals("")) {
                            dubcoin = "0";
                        }
                        String t_order = jsonObject.getString("totalorder");
                        String inprocess = jsonObject.getString("processorder");
                        String order_id = jsonObject.getString("orderid");
                        // Any "MISAVIO" text is removed from the order id before display. The audio
                        // path in uploadFile shows the id as received.
                        order_id = order_id.replace("MISAVIO","");

                        // After a successful order, every input field on the text tab is emptied.
                        if(song_lyrics!=null)
                        {
                            song_lyrics.setText("");
                            edt_Mname.setText("");
                            edt_Actor_name.setText("");
                            edt_Singer_name.setText("");
                            edt_music_Director.setText("");
                            edt_year.setText("");

                        }

                        // The balance returned by the server replaces the stored one, and the
                        // header is refreshed from preferences.
                        StaticDataHelper.setStringInPreferences(OrderDialogue.this, "dubpoint", dubcoin);

                        ((Button)findViewById(R.id.btn_coin)).setText("="+StaticDataHelper.getStringFromPreferencesdubcoin(OrderDialogue.this, "dubpoint"));

                        TimeOut_Dialog(OrderDialogue.this,jsondata.optString("message"),jsondata.optBoolean("status"),t_order,
                                inprocess,order_id);
                    }
                    else
                    {
                        // On status false only the server's message is shown; coins and fields are
                        // left as they were.
                        TimeOut_Dialog1(OrderDialogue.this,jsondata.optString("message"),jsondata.optBoolean("status"));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    hidepDialog();
                }



            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "response" + t.getStackTrace().toString());

                hidepDialog();
            }
        });

    }

    /**
     * Message-only dialog; its OK button dismisses through the alert1 field, which is assigned
     * before show, so the click finds it set.
     */
    public void TimeOut_Dialog1(Activity activity, String msg,Boolean b)
    {
        @SuppressLint("InflateParams")
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams")
        final View mView = inflater.inflate(R.layout.alert_dialog, null);
        builder.setView(mView);

        TextView textView = mView.findViewById(R.id.textView);
        textView.setText(msg);

        Button btn_ok = mView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert1.dismiss();
            }
        });

        alert1 = builder.create();
        alert1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert1.show();
    }

    /**
     * Success dialog that fills in the order number, the total order count and the in-process
     * count from the server reply.
     */
    public void TimeOut_Dialog(Activity activity, String msg,boolean b, String t_order,
                               String inprocess,String order_id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams")
        final View mView = inflater.inflate(R.layout.dialog_order_sent, null);
        builder.setView(mView);

        TextView order_no = mView.findViewById(R.id.order_no);
        TextView total_req = mView.findViewById(R.id.total_req);
        TextView in_process = mView.findViewById(R.id.in_process);

        order_no.setText(order_id);
        total_req.setText(t_order);
        in_process.setText(inprocess);

        alert = builder.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caps a take: onTick updates the elapsed-seconds label, and onFinish ends the recording as a
     * release would.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            stopRecording();
            progressBar1.setProgress(0);
            tv_time.setVisibility(View.GONE);

            // Clearing isstarted and isMystarted here makes the later release show only the hint
            // and keep the file.
            if(is_Artist_Selected()) {
                isstarted = false;

                if(isMystarted)
                {
                    isMystarted=false;
                    CreateplayDialog();
                }
            }
            else
            {
                try {
                    File file = new File(outputFile);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Shows elapsed seconds: about 10500 ms left gives r_sec 10 and 11 - 10 = 1, shown as
            // "00:01"; 1500 ms left gives r_sec 1 and 10, shown as "00:10". Values under 10 get a
            // leading zero.
            int r_sec = (int) (millisUntilFinished / 1000);
            int second = 11 - (r_sec % 60);
            String seconds = second > 9 ? String.valueOf(second) : ("0" + second);
            Logger1.e("timer",""+millisUntilFinished);
            tv_time.setText("00" + ":" + seconds);

        }
    }

    /**
     * Marks audio as recorded and cancels the countdown before freeing the recorder; a second call
     * in the same take finds myAudioRecorder null, so only the flag and timer steps run.
     */
    public void stopRecording() {

        isAudio_recorded = true;

        try {
            if(mytimer!=null)
                mytimer.cancel();
        }
        catch(Exception e)
        {
            e.printStackTrace();

        }

        try {
            if (myAudioRecorder != null) {

                // MediaRecorder.stop throws if start never ran, so stop and release happen only
                // when mrecording_started was set. A stop that throws on a take too short to keep
                // still releases the recorder. The reference is dropped either way, so the next
                // press builds a new recorder.
                if (mrecording_started)
                {
                    mrecording_started =false;
                    try {
                        myAudioRecorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    myAudioRecorder.release(); // Now the object cannot be reused
                }
                myAudioRecorder=null;
                tv_time.setText("00:00");
                tv_time.setVisibility(View.GONE);

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Review dialog for the take: listen plays the file, send moves on to the input dialog, and
     * redo deletes the file. It cannot be cancelled, so it closes only through send or redo.
     */
    public void  CreateplayDialog()
    {
        View view = LayoutInflater.from(OrderDialogue.this).inflate(R.layout.dialogue_screen_play, null);
        Dialog playDialog =new Dialog(OrderDialogue.this);
        playDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        playDialog.setContentView(view);

        playDialog.setCancelable(false);

        final TextView tv_timer = view.findViewById(R.id.tv_timer);
        final LinearLayout listen_lay = view.findViewById(R.id.listen_lay);
        final View btn_send = view.findViewById(R.id.btn_send);
        final View btn_Redo = view.findViewById(R.id.btn_Redo);


        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playDialog.dismiss();
                img_mic.setVisibility(View.VISIBLE);

                // When offline, the file stays at the path and the network dialog shows instead of
                // the input dialog.
                if (StaticDataHelper.isNetworkConnected(OrderDialogue.this)) {

                    if (mediaPlayer!=null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    }
                    showInputDialog();
                }
                else {
                    StaticDataHelper.Show_Dialog(OrderDialogue.this);
                }


            }
        });


        btn_Redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDialog.dismiss();

                if(mediaPlayer!=null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
                // Redo deletes the take and resets the bar so the next press starts fresh.
                try {
                    File file = new File(outputFile);
                    file.delete();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                progressBar1.setProgress(0);
                img_mic.setVisibility(View.VISIBLE);
            }
        });

        // Each listen builds a new MediaPlayer on the same file and shows its length in whole
        // seconds, so 7800 ms shows "7 sec". The button stays disabled until playback completes,
        // so plays cannot overlap.
        listen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mediaPlayer =new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        tv_timer.setText("" + (mediaPlayer.getDuration() / 1000) + " sec");
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp)
                        {
                            tv_timer.setText("00:00");
                            listen_lay.setClickable(true);
                            listen_lay.setEnabled(true);
                        }
                    });

                    mediaPlayer.start();
                    listen_lay.setClickable(false);
                    listen_lay.setEnabled(false);

                    Toast.makeText(getApplicationContext(), "Playing audio", Toast.LENGTH_LONG).show();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        playDialog.show();
    }

    /**
     * Collects name, mood and voice for an audio order. The dialog is not cancelable, so it closes
     * only through OK or Cancel.
     */
    protected void showInputDialog() {
        // inflate the input_dialog view
        View promptView = LayoutInflater.from(OrderDialogue.this).inflate(R.layout.input_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setView(promptView);

        final EditText editText = promptView.findViewById(R.id.edittext);
        final Spinner spinner = promptView.findViewById(R.id.spinner1);
        final Spinner spinner_voice = promptView.findViewById(R.id.spinner_voice);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.mood_array,
                android.R.layout.simple_spinner_item);

        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter1);
        // Spinner selections write straight into the mood and gender_voice fields that both
        // uploads read.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mood = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<CharSequence> adapter_voice = ArrayAdapter.createFromResource(this, R.array.gender_array,
                android.R.layout.simple_spinner_item);

        adapter_voice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_voice.setAdapter(adapter_voice);
        spinner_voice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender_voice = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // setup a dialog window
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (StaticDataHelper.isNetworkConnected(OrderDialogue.this)) {
                                    // get user input from the edit text
                                    name = editText.getText().toString();

                                    if (name==null) {
                                        name = "";
                                    }

                                    // isAudio_recorded is set by any stopRecording, so once a take
                                    // has ended, OK uploads audio; the lyrics branch applies only
                                    // before that.
                                    if (isAudio_recorded) {
                                        uploadFile();
                                    } else {

                                        if (song_lyrics.getText().toString() != null
                                                && song_lyrics.getText().toString().length() > 0) {

                                            // Requires more than 20 trimmed characters: 21 pass,
                                            // while exactly 20 gets the toast.
                                            if (song_lyrics.getText().toString().trim().length() > 20) {
                                                if (StaticDataHelper.isNetworkConnected(OrderDialogue.this)) {
                                                    addtextupload();
                                                } else {
                                                    StaticDataHelper.Show_Dialog(OrderDialogue.this);
                                                }
                                            } else {
                                                StaticDataHelper.showToast(getApplicationContext(), "Text must be atleast 20 character long");
                                            }

                                        } else {
                                            StaticDataHelper.showToast(getApplicationContext(), "Enter text");
                                        }

                                    }
                                }
                                else {
                                    StaticDataHelper.Show_Dialog(OrderDialogue.this);
                                }
                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel deletes the take from storage as well as closing the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                try {
                                    File file = new File(outputFile);
                                    file.delete();
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }


                                img_mic.setVisibility(View.VISIBLE);

                            }
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();


        alert.show();
    }

    /**
     * Builds a multipart request: plain form parts for name, artist, user, mood, voice and mode,
     * plus the recording as the send_sound part with its file name and type audio/mp3.
     */
    private void uploadFile() {
        showpDialog();
        ApiInterface apiService = ApiClient.getClient();
        File f = null;

        // outputFile is set in onCreate before any take can exist, so this branch runs and f
        // points at the recording.
        if(!outputFile.equals("")) {
            f = new File(outputFile);
        }

        RequestBody file_name = RequestBody.create(MultipartBody.FORM, name);
        RequestBody artist_id = RequestBody.create(MultipartBody.FORM, selected_artist_id);
        RequestBody user_id = RequestBody.create(MultipartBody.FORM, StaticDataHelper.getStringFromPreferences(OrderDialogue.this, "UserId"));
        RequestBody yepsr_mood =RequestBody.create(MultipartBody.FORM,mood);
        RequestBody gender = RequestBody.create(MultipartBody.FORM,gender_voice);
        RequestBody textfor;

        if(isfrom.equalsIgnoreCase("0"))
             textfor = RequestBody.create(MultipartBody.FORM,"normal");
        else
            textfor = RequestBody.create(MultipartBody.FORM,"unplug");

        RequestBody file = RequestBody.create(MediaType.parse("audio/mp3"),f
                );

        MultipartBody.Part data = MultipartBody.Part.createFormData("send_sound", f.getName(), file);

        Call call = apiService.SendSoundaudio(file_name,user_id,artist_id,yepsr_mood,gender,textfor,data);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("resultssss", "resultsss" + response.body());

                // The progress dialog is hidden before parsing, so a parse error needs no further
                // cleanup.
                hidepDialog();

                try {

                    JSONObject jsondata = new JSONObject(String.valueOf(response.body()));
                    if(jsondata.optBoolean("status"))
                    {
                        JSONObject jsonObject = jsondata.optJSONObject("data");

                        String dubcoin = jsonObject.getString("dubcoin");
                        if(dubcoin==null || dubcoin.equals("")) {
                            dubcoin = "0";
                        }
                        StaticDataHelper.setStringInPreferences(OrderDialogue.this, "dubpoint", dubcoin);
                        ((TextView)findViewById(R.id.btn_coin)).setText("="+StaticDataHelper.getStringFromPreferencesdubcoin(OrderDialogue.this, "dubpoint"));

                        // After a successful upload the local take is deleted; on failure it stays
                        // at the path until the next press clears it in startRecording.
                        try {
                            File file = new File(outputFile);
                            file.delete();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                      TimeOut_Dialog(OrderDialogue.this,jsondata.optString("message"),jsondata.optBoolean("status"),
                              jsonObject.getString("totalorder"),jsonObject.getString("processorder"),jsonObject.getString("orderid"));

                    }
                    else
                    {
                        TimeOut_Dialog1(OrderDialogue.this,jsondata.optString("message"),jsondata.optBoolean("status"));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                Log.d("response", "response" + t.getStackTrace().toString());

                hidepDialog();
            }
        });


    }

    /**
     * Shows the shared progress dialog unless it is already up, so overlapping requests do not
     * stack it.
     */
    private void showpDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            Logger1.e("show", "show");
            pDialog.show();
        }
    }

    /**
     * Dismisses the shared progress dialog only when it is showing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Takes the text from the last dot onward, so "/x/take.mp3" gives ".mp3", and looks that
     * extension up in the platform MIME map, which yields null for unknown types. url must contain
     * a dot, because lastIndexOf returns -1 otherwise and substring(-1) throws.
     */
    public String getMimeType(String url) {
        String type = null;
        String extension = url.substring(url.lastIndexOf("."));
        String mimeTypeMap = MimeTypeMap.getFileExtensionFromUrl(extension);
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeMap);
        return type;
    }
}
