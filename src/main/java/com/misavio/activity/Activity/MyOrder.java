/*
 * Shows the signed-in user's dubbing orders as a scrolling list of rows, each with its status,
 * picture and buttons to play, share or reuse the order's audio. onCreate reads the user id from
 * preferences and getMySound fetches the orders, fills MySoundList and hands off to
 * Set_MySoundAdapter, which inflates one row per order and wires its click handlers. Play clicks
 * use a cached local file when one exists, or else start a DownloadFileFromURLOFFLINE task that
 * plays the file once it is saved. Share clicks download through DownloadFileFromURL and pass the
 * result to onClickWhatsApp. All handlers share one pending download plus the views of the row it
 * belongs to, and cancel that download and stop ToneManager playback before acting.
 */
package com.misavio.activity.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.my_sound_model;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.StaticDataHelper;
import com.misavio.activity.Utils.static_data;

import io.github.memfis19.annca.internal.utils.CameraHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row's click handlers find their order by parsing the row index stored as a string tag on
 * the clicked view, so MySoundList must keep the same order between building the rows and the
 * clicks.
 */
public class MyOrder extends AppCompatActivity {
    /**
     * Built as non-cancelable in onCreate, so it stays up until hidepDialog or a download callback
     * dismisses it.
     */
    ProgressDialog pDialog;
    /**
     * Parsed from the "UserId" preference in onCreate and sent with the order request.
     */
    int user_id;
    /**
     * Orders in the order the server returned them; a row's tag value is its position in this
     * list.
     */
    ArrayList<my_sound_model> MySoundList = new ArrayList<my_sound_model>();
    LinearLayout listView_home;
    /**
     * img_play2 and img_pause2 point at the play and pause icons of the row whose audio was last
     * started or is downloading, so a later click can reset that row.
     */
    ImageView        img_pause1,img_pause2,img_play1,img_play2;
    /**
     * progressBar_custom2 is the spinner of that same row, shown while its download runs.
     */
    ProgressBar progressBar_custom,progressBar_custom2;
    /**
     * The expandable bottom panel of the row whose play button was last clicked; the row click and
     * onDestroy use it to hide that panel again.
     */
    LinearLayout    main_lay2;
    /**
     * At most one play download is tracked here; every handler cancels it, clears it and resets
     * its row before starting anything else, and onPostExecute clears it on completion.
     */
    DownloadFileFromURLOFFLINE downloading_task = null;
    /**
     * Path the tracked play download writes to, kept at activity level so onDestroy can delete a
     * half-written file.
     */
    String outputFile1 = "";


    /**
     * Builds the screen, then loads orders only when a network is present; without one it shows
     * the helper's dialog and the list stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder);
        Logger1.e("arun", "arun");
        // The status bar color only takes effect on API 21 and up with system bar drawing on and
        // translucency off, hence the flag changes before setting it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.red));
        }
        // The row container must be looked up before getMySound can fill it.
        Initalization();
        InitializeHeader();
        // The dialog has to exist before getMySound calls showpDialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please Wait");
        // The stored "UserId" string must parse as an integer or parseInt throws here.
        user_id=(Integer.parseInt(StaticDataHelper.getStringFromPreferences(MyOrder.this, "UserId")));
        if (StaticDataHelper.isNetworkConnected(MyOrder.this)) {
            getMySound(user_id);
        }

        else {
            StaticDataHelper.Show_Dialog(MyOrder.this);

        }
    }

    /**
     * Reuses the shared header: hides the drawer icon, sets the title and makes the back icon act
     * as the system back action.
     */
    private void InitializeHeader() {
        ImageView back = findViewById(R.id.back);
        ImageView header_logo = findViewById(R.id.drawer);
        TextView toptext = findViewById(R.id.topText);
        header_logo.setVisibility(View.INVISIBLE);
        toptext.setText("My Order");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void Initalization() {
        listView_home = findViewById(R.id.listView_home);
    }


    /**
     * Guards against showing the dialog twice when requests overlap.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Null check allows a call before the dialog exists; dismissing only a showing dialog avoids
     * redundant calls.
     */
    private void hidepDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Fetches the user's orders as a raw JSON string through Retrofit and rebuilds the rows in the
     * callback, which runs on the main thread. The list is replaced before the call, so a stale
     * list never mixes with the new one.
     */
    public void getMySound(final int user_id) {
        showpDialog();
        MySoundList = new ArrayList<>();
        Call<String> call = ApiClient.getClient().getMySound(user_id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The callback parses a body shaped like {"status": bool, "data": [orders]}.
                Logger1.e("resultss", "TrackOrderResulttss" + response.body());
                try {
                    // String.valueOf turns a null body into the text "null", which makes the
                    // JSONObject constructor throw a JSONException handled below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    Log.e("arun", "arun="+jsonObject.optBoolean("status"));
                    // optBoolean yields false when "status" is missing or not a boolean, which is
                    // then treated like a reply with no orders.
                    if (jsonObject.optBoolean("status")) {
                        // Gson maps the "data" array straight into my_sound_model objects;
                        // Arrays.asList wraps that array so addAll can append it.
                        List<my_sound_model> users = Arrays.asList(MyUIApplication.getInstance().getGson()
                                .fromJson(jsonObject.optJSONArray("data").toString(), my_sound_model[].class));
                        MySoundList.addAll(users);
                    }
                    else {
                        // A false status leaves MySoundList empty, so Set_MySoundAdapter then
                        // shows the empty-list message.
                        Toast.makeText(MyOrder.this.getApplicationContext(), "No artist found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // After a parse error execution still falls through to Set_MySoundAdapter, so
                    // the screen shows whatever MySoundList holds, usually nothing.
                    e.printStackTrace();
                    MyOrder.this.hidepDialog();
                }
                // Rows are rebuilt on every response, success or not.
                Set_MySoundAdapter();
                MyOrder.this.hidepDialog();
            }

            // On a transport failure only the dialog is hidden; rows already on screen are left as
            // they were.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "response" + t.getStackTrace().toString());
                MyOrder.this.hidepDialog();
            }
        });

    }


    private void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the whole list from MySoundList: clears old rows, shows a placeholder text when
     * there are no orders, else inflates one library_list_items row per order and attaches its
     * handlers, then plays the slide-up animation on the container.
     */
    public void Set_MySoundAdapter() {
        // Clearing first means repeated calls never duplicate rows.
        listView_home.removeAllViews();
        // With zero orders only the placeholder is added; the loop below does not run.
        if (MySoundList.size() == 0) {
            TextView txtNodata = new TextView(this);
            ViewGroup.LayoutParams txtNodataLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txtNodata.setLayoutParams(txtNodataLayoutParams);
            txtNodata.setGravity(Gravity.CENTER);
            txtNodata.setText(Html.fromHtml("We are missing your customize dialogue order, Please select your favorite artist and order your message. Rest leave on us, we will amaze you surely."));
            txtNodata.setTextSize(15);
            listView_home.addView(txtNodata);

        }
        // Each row captures its own views as final locals so the anonymous listeners below act on
        // that row only.
        for (int i = 0; i < MySoundList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.library_list_items, null);

            final RelativeLayout main_lay = view.findViewById(R.id.main_lay);
            final ImageView image = view.findViewById(R.id.image);
            final ImageView    img_play = view.findViewById(R.id.img_play);
            final ImageView    img_pause = view.findViewById(R.id.img_pause);
            final ImageView      img1 = view.findViewById(R.id.img1);
            final ImageView      img2 = view.findViewById(R.id.img2);
            final ImageView      img3 = view.findViewById(R.id.img3);
            final ImageView      img4 = view.findViewById(R.id.img4);
            final ImageView    img_share = view.findViewById(R.id.img_whatsapp);
            final TextView tv = view.findViewById(R.id.tv2);
            // This local spinner belongs to the row and hides the field of the same name.
            final ProgressBar progressBar_custom = view.findViewById(R.id.progressBar_custom);

            // Tags hold the row index as a string; handlers read it back with Integer.parseInt, so
            // the index for row 2 is "2".
            img_play.setTag(i+"");
            img_pause.setTag(i+"");
            img_share.setTag(i+"");
            main_lay.setTag(i+"");

            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_description = view.findViewById(R.id.tv_description);

            final RelativeLayout btm_lay = view.findViewById(R.id.btm_lay);
            final LinearLayout     btm_lay1 = view.findViewById(R.id.btm_lay1);
            final LinearLayout     layyy = view.findViewById(R.id.layyy);

            // The tracking panel starts hidden and is toggled by the track button.
            btm_lay.setVisibility(View.GONE);
            layyy.setTag(i+"");
            final Button btn_make_dub = view.findViewById(R.id.btn_make_dub);
            final Button btn_make_picfie = view.findViewById(R.id.btn_make_picfie);

            btn_make_dub.setTag(i+"");
            btn_make_picfie.setTag(i+"");

            Button btb_track = view.findViewById(R.id.btb_track);
            // Status is a string code; each branch below compares it ignoring case.
            String my_status = MySoundList.get(i).getStatus();
            MySoundList.get(i).getLib_status();

            // Only delivered orders ("3") can be played or shared; any other code shows the track
            // button instead.
            if (my_status.equalsIgnoreCase("3")){
                btb_track.setVisibility(View.GONE);
                img_play.setVisibility(View.VISIBLE);
                img_share.setVisibility(View.VISIBLE);
            }
            else{
                btb_track.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.GONE);
                img_share.setVisibility(View.GONE);

            }

            // The four dots fill in step with progress: "0" fills one, "1" two, "2" three, "3" all
            // four, and "4" (rejected) fills only the first. A code outside 0–4 leaves the dots
            // and description as the layout inflated them.
            if(my_status.equalsIgnoreCase("0")){
                img1.setImageResource(R.mipmap.track_fulldot);
                img2.setImageResource(R.mipmap.track_emptydot);
                img3.setImageResource(R.mipmap.track_emptydot);
                img4.setImageResource(R.mipmap.track_emptydot);
                tv_description.setText("Status:-Received");
            }else if(my_status.equalsIgnoreCase("1")){
                img1.setImageResource(R.mipmap.track_fulldot);
                img2.setImageResource(R.mipmap.track_fulldot);
                img3.setImageResource(R.mipmap.track_emptydot);
                img4.setImageResource(R.mipmap.track_emptydot);
                tv_description.setText("Status:-Accepted");
                tv.setText("Accepted");
            }else if(my_status.equalsIgnoreCase("2")){
                img1.setImageResource(R.mipmap.track_fulldot);
                img2.setImageResource(R.mipmap.track_fulldot);
                img3.setImageResource(R.mipmap.track_fulldot);
                img4.setImageResource(R.mipmap.track_emptydot);
                tv_description.setText("Status:-Dubbed");
            }else if(my_status.equalsIgnoreCase("3")){
                img1.setImageResource(R.mipmap.track_fulldot);
                img2.setImageResource(R.mipmap.track_fulldot);
                img3.setImageResource(R.mipmap.track_fulldot);
                img4.setImageResource(R.mipmap.track_fulldot);
                tv_description.setText("Status:-Delivered");
            }else if(my_status.equalsIgnoreCase("4")){
                img1.setImageResource(R.mipmap.track_fulldot);
                img2.setImageResource(R.mipmap.track_emptydot);
                img3.setImageResource(R.mipmap.track_emptydot);
                img4.setImageResource(R.mipmap.track_emptydot);
                tv_description.setText("Status:-Rejected");
                tv.setText("Rejected");
            }

            // Title and picture are set for every row regardless of status.
            tv_title.setText(MySoundList.get(i).getTitle());
            MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 50, 50, MyOrder.this, MySoundList.get(i).getPic(), image, false);

            // Shares the order's audio: uses the local copy if present, else downloads it first
            // and shares when done.
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An unfinished play download is stopped and its row reset so two
                        // downloads never run at once.
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            downloading_task = null;
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                            main_lay2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Playback stops before sharing so no other row keeps playing.
                    ToneManager.getInstance().stopAllPlay();

                    int index = Integer.parseInt(img_share.getTag().toString());

                    // Delivered orders ("3") share the output URL; any other status shares the
                    // original sound URL.
                    String lib_status = MySoundList.get(index).getStatus();
                    String link = "";
                    if (lib_status.equalsIgnoreCase("3")){
                        link = MySoundList.get(index).getOutput_url();
                    }
                    else{
                        link =  MySoundList.get(index).getSound_url();
                    }

                    // static_data.GetFileName maps the link to a local path; an existing file
                    // there skips the download.
                    File file = new File(static_data.GetFileName(MyOrder.this, link));
                    if (file.exists()) {
                        onClickWhatsApp(file.getAbsolutePath());
                    } else if (StaticDataHelper.isNetworkConnected(MyOrder.this)) {
                        try {
                            if (downloading_task != null) {
                                downloading_task.cancel(true);
                                downloading_task = null;
                                img_play2.setVisibility(View.VISIBLE);
                                img_pause2.setVisibility(View.GONE);
                                progressBar_custom2.setVisibility(View.GONE);

                                main_lay2.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToneManager.getInstance().stopAllPlay();
                        String sound_url = link;
                        // The share download is not stored in downloading_task, so later clicks do
                        // not cancel it.
                        new DownloadFileFromURL().execute(sound_url);
                        }
                    else{
                        StaticDataHelper.Show_Dialog(MyOrder.this);
                    }
                }
            });

            // Toggles the row's tracking panel on each tap.
            btb_track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btm_lay.getVisibility() == View.VISIBLE) {
                        btm_lay.setVisibility(View.GONE);
                    } else {
                        btm_lay.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Plays the order's audio in this row, downloading it first when no local copy exists,
            // and toggles the row's bottom panel.
            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resetting the previous download uses the *2 fields before they are
                    // reassigned to this row below.
                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            downloading_task = null;
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                            main_lay2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // This row's panel becomes the tracked one before the toggle, even when the
                    // file turns out to be cached.
                    main_lay2 = btm_lay1;
                    if (btm_lay1.getVisibility() == View.VISIBLE) {
                        btm_lay1.setVisibility(View.GONE);
                    } else {
                        btm_lay1.setVisibility(View.VISIBLE);
                    }

                    // Stops any other row's audio before this row starts.
                    ToneManager.getInstance().stopAllPlay();
                    // Same link rule as sharing: output URL for status "3", original sound URL
                    // otherwise.
                    int index = Integer.parseInt(img_play.getTag().toString());

                    String lib_status = MySoundList.get(index).getStatus();
                    String link = "";
                    if (lib_status.equalsIgnoreCase("3")){
                        link = MySoundList.get(index).getOutput_url();
                    }
                    else{
                        link =  MySoundList.get(index).getSound_url();
                    }
                    File file = new File(static_data.GetFileName(MyOrder.this, link));
                    // With a cached file, playback starts at once through ToneManager with this
                    // row's icons and spinner.
                    if (file.exists()) {
                        // The *2 fields now track this row so later clicks and onDestroy can reset
                        // it.
                        img_pause2 = img_pause;
                        img_play2 = img_play;
                        progressBar_custom2 = progressBar_custom;
                        main_lay2 = btm_lay1;
                        ToneManager.getInstance().playAudio_Offline(MyOrder.this, img_play, img_pause, file.getAbsolutePath(),progressBar_custom,true);
                    } else if (StaticDataHelper.isNetworkConnected(MyOrder.this)) {
                        try {
                            if (downloading_task != null) {
                                downloading_task.cancel(true);
                                downloading_task = null;
                                img_play2.setVisibility(View.VISIBLE);
                                img_pause2.setVisibility(View.GONE);
                                progressBar_custom2.setVisibility(View.GONE);

                                main_lay2.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Network path: repeats the cancel-and-stop so nothing from an earlier
                        // task overlaps this one.
                        ToneManager.getInstance().stopAllPlay();
                        // These must be set before execute, because the task's onPreExecute
                        // immediately switches icons through these fields.
                        img_pause2 = img_pause;
                        img_play2 = img_play;
                        progressBar_custom2 = progressBar_custom;
                        main_lay2 = btm_lay1;

                        // Stored so any later click or onDestroy can cancel this download.
                        downloading_task = new DownloadFileFromURLOFFLINE();
                        String sound_url = link;
                        // The second argument "y" makes onPostExecute start playback with the true
                        // flag once the file is saved.
                        downloading_task.execute(sound_url,"y");
                    } else {
                        // No cached file and no network: the helper's dialog is shown and nothing
                        // plays.
                        StaticDataHelper.Show_Dialog(MyOrder.this);
                    }
                }
            });

            // Tapping the row body opens a dub screen for delivered orders; it first hides another
            // row's open panel, but leaves this row's panel alone.
            main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // main_lay2 is null until a play button is clicked, so the check avoids
                        // touching a panel that was never tracked.
                        if (main_lay2!=null) {
                            if (main_lay2 == btm_lay1) {

                            } else {
                                main_lay2.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Row index from the tag, as in the other handlers.
                    int index = Integer.parseInt(main_lay.getTag().toString());

                    String lib_status = MySoundList.get(index).getStatus();

                    // Any status other than "3" returns here, so only delivered orders open the
                    // dub screen and, since the return comes first, a download for those orders is
                    // left running.
                    if (lib_status.equalsIgnoreCase("3")){

                    }
                    else{
                        return;
                    }
                    // From here on the order is delivered, so the pending download and any
                    // playback are stopped before leaving the screen.
                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            downloading_task = null;
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                            main_lay2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ToneManager.getInstance().stopAllPlay();


                    // Within this branch the status is "3", so the link chosen is always the
                    // output URL.
                    if (MySoundList.get(index).getStatus().equalsIgnoreCase("3")){


                        String link = "";
                        if (MySoundList.get(index).getStatus().equalsIgnoreCase("3")){
                            link = MySoundList.get(index).getOutput_url();
                        }
                        else{
                            link =  MySoundList.get(index).getSound_url();
                        }

                        // A device for which CameraHelper.hasCamera2 returns true gets
                        // Makedub2Activity, any other gets MakedubActivity; both receive the same
                        // extras, with the title sent as both "desc" and "name" and an empty
                        // watermark.
                        if (CameraHelper.hasCamera2(MyOrder.this)) {
                            startActivity(new Intent(getApplicationContext(), Makedub2Activity.class)
                                    .putExtra("link", link)
                                    .putExtra("desc", MySoundList.get(index).getTitle())
                                    .putExtra("name", MySoundList.get(index).getTitle())
                                    .putExtra("hint_pic", MySoundList.get(index).getHint_pic())
                                    .putExtra("watermark", ""));
                        }
                        else {
                            startActivity(new Intent(getApplicationContext(), MakedubActivity.class)
                                    .putExtra("link", link)
                                    .putExtra("desc", MySoundList.get(index).getTitle())
                                    .putExtra("name", MySoundList.get(index).getTitle())
                                    .putExtra("hint_pic", MySoundList.get(index).getHint_pic())
                                    .putExtra("watermark", ""));
                        }
                    }

                }
            });

            // Same dub-screen launch as the row tap, except the download and playback are stopped
            // before the status check, for any status.
            btn_make_dub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            downloading_task = null;
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                            main_lay2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToneManager.getInstance().stopAllPlay();

                    int index = Integer.parseInt(btn_make_dub.getTag().toString());

                    String lib_status = MySoundList.get(index).getStatus();

                    // Non-delivered orders stop here, after the download was already cancelled
                    // above.
                    if (! lib_status.equalsIgnoreCase("3")){
                        return;
                    }

                    // Past the early return this always holds, so the link is the output URL.
                    if (MySoundList.get(index).getStatus().equalsIgnoreCase("3")) {
                        String link = "";
                        if (MySoundList.get(index).getStatus().equalsIgnoreCase("3")){
                            link = MySoundList.get(index).getOutput_url();
                        }
                        else{
                            link =  MySoundList.get(index).getSound_url();
                        }

                        // Same camera-based choice between the two dub activities as in the row
                        // click handler.
                        if (CameraHelper.hasCamera2(MyOrder.this)) {
                            startActivity(new Intent(getApplicationContext(), Makedub2Activity.class)
                                    .putExtra("link", link)
                                    .putExtra("desc", MySoundList.get(index).getTitle())
                                    .putExtra("name", MySoundList.get(index).getTitle())
                                    .putExtra("hint_pic", MySoundList.get(index).getHint_pic())
                                    .putExtra("watermark", ""));
                        }
                        else {
                            startActivity(new Intent(getApplicationContext(), MakedubActivity.class)
                                    .putExtra("link", link)
                                    .putExtra("desc", MySoundList.get(index).getTitle())
                                    .putExtra("name", MySoundList.get(index).getTitle())
                                    .putExtra("hint_pic", MySoundList.get(index).getHint_pic())
                                    .putExtra("watermark", ""));
                        }
                    }
                }
            });

            // Opens MakeficfiActivity with the same extras as the dub screens, only for delivered
            // orders and without a camera check.
            btn_make_picfie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            downloading_task = null;
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                            main_lay2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToneManager.getInstance().stopAllPlay();
                    int index = Integer.parseInt(btn_make_picfie.getTag().toString());

                    // Any status other than "3" does nothing beyond the stops done above.
                    if (MySoundList.get(index).getStatus().equalsIgnoreCase("3")){

                        String link = "";
                        if (MySoundList.get(index).getStatus().equalsIgnoreCase("3")){
                            link = MySoundList.get(index).getOutput_url();
                        }
                        else{
                            link =  MySoundList.get(index).getSound_url();
                        }

                        startActivity(new Intent(getApplicationContext(), MakeficfiActivity.class)
                                .putExtra("link", link)
                                .putExtra("desc", MySoundList.get(index).getTitle())
                                .putExtra("name", MySoundList.get(index).getTitle())
                                .putExtra("hint_pic", MySoundList.get(index).getHint_pic())
                                .putExtra("watermark", ""));
                    }
                }
            });

            // Pause stops all playback, cancels a pending download and swaps this row back to
            // showing its play icon.
            img_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            downloading_task = null;
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                            main_lay2.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // stopAllPlay is called before the icon swap so the visible state matches the
                    // stopped audio.
                    ToneManager.getInstance().stopAllPlay();
                    img_play.setVisibility(View.VISIBLE);
                    img_pause.setVisibility(View.GONE);
                }
            });
            // Rows are appended in list order, so visual position equals the tag index.
            listView_home.addView(view);

        }

        // The slide-up animation plays on every rebuild, including the empty-list placeholder.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_dialog);
        listView_home.startAnimation(animation);

    }

    /**
     * Shares a local audio file to the com.whatsapp package through a chooser; if that package is
     * not installed it shows a toast and opens its store listing instead.
     */
    public void onClickWhatsApp(String filename) {
        PackageManager pm = this.getPackageManager();
        try {

            // ACTION_SEND with an audio MIME type and a stream URI is the standard shape for
            // sharing one file.
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("audio/*");
            waIntent.putExtra(Intent.EXTRA_TEXT,"By MisaVio");
            waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filename)));
            // getPackageInfo throws NameNotFoundException when the package is absent, which jumps
            // to the catch before setPackage runs.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            // Because the intent is pinned to one package, the chooser has that single target.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch ( PackageManager.NameNotFoundException e) {
            // Missing-package path: a toast, then an ACTION_VIEW intent to that package's store
            // listing.
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
            startActivity(goToMarket);
        }

    }



    /**
     * Leaving the screen stops audio so it does not keep playing in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ToneManager.getInstance().stopAllPlay();
    }

    /**
     * On destroy, playback stops and any play download is cancelled; its partial file at
     * outputFile1 is deleted and the application's stored output path is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToneManager.getInstance().stopAllPlay();
        try {
            if (downloading_task != null) {
                try {
                    // Deleting before cancel removes the half-written file even if the task's own
                    // cleanup never runs.
                    new File(outputFile1).delete();
                    MyUIApplication.setOutput_file("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cancel then null, so the finishing task's callbacks do not act on a destroyed
                // screen through this field.
                downloading_task.cancel(true);
                downloading_task = null;

                img_play2.setVisibility(View.VISIBLE);
                img_pause2.setVisibility(View.GONE);
                progressBar_custom2.setVisibility(View.GONE);

                main_lay2.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the last tracked panel even when no download was pending.
        try {
            if (main_lay2!=null){
                main_lay2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Downloads a file for sharing while the shared progress dialog is shown, then shares it.
     * doInBackground returns the saved path, or "Error" on any exception.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Kept as a field so onPostExecute can delete the file on failure.
         */
        String outputFile = "";

        /**
         * Runs on the main thread before the download; the dialog blocks other taps until
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {

            // Any exception, from a bad URL through a failed write, is caught and reported as the
            // string "Error".
            try {
                URL url = new URL(f_url[0]);
                Logger1.e("url", f_url[0]);
                // connect is called before getContentLength so the response headers are available.
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                // The file name is taken from the last path segment including its slash: a URL
                // ending in "/clip.mp3" gives "/clip.mp3", which is appended straight to the
                // folder path.
                int SeparatingIndex = f_url[0].lastIndexOf("/");
                String fileName = f_url[0].substring(SeparatingIndex, f_url[0].length());
                // The Audio folder path comes from static_data and is created, with parents, when
                // missing.
                File folder = new File(static_data.CreateSdCard_Path(MyOrder.this, "Audio"));

                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // A file of the same name already in the folder is overwritten.
                outputFile = folder.getPath() + fileName;
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                OutputStream output = new FileOutputStream(outputFile);

                // The file is copied in 1024-byte chunks through an 8192-byte buffered stream.
                byte data[] = new byte[1024];

                // total is a long so total * 100 cannot overflow: 30,000,000 bytes times 100 is
                // 3,000,000,000, beyond int range. For 512 of 2048 bytes the published value is
                // "25".
                long total = 0;
                int count;

                // read returns -1 at end of stream, which ends the copy.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Logger1.e("Error: ", e.getMessage());
                return "Error";
            }

            // On success the result is the full local path.
            return outputFile;
        }

        /**
         * Progress values are published but not shown.
         */
        @Override
        protected void onProgressUpdate(String... value) {


        }

        /**
         * Dismisses the dialog, then reports a failure with the helper's dialog and deletes the
         * partial file, or shares the saved file.
         */
        @Override
        protected void onPostExecute(String resp) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Failure path: the timeout dialog reads "Downloading Failed" and the partial file is
            // removed.
            if (resp.equalsIgnoreCase("Error")) {
                StaticDataHelper.TimeOut_Dialog(MyOrder.this, "Downloading Failed");
                try {
                    File file = new File(outputFile);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resp.equalsIgnoreCase(static_data.SdCard_avaiable)) {
                // A result equal to static_data.SdCard_avaiable is reported with that same text
                // and the file is removed.
                StaticDataHelper.TimeOut_Dialog(MyOrder.this, static_data.SdCard_avaiable);
                try {
                    File file = new File(outputFile);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Success path: any pending play download is cancelled and its row reset before
                // sharing starts.
                try {
                    if (downloading_task != null) {
                        downloading_task.cancel(true);
                        downloading_task = null;

                        img_play2.setVisibility(View.VISIBLE);
                        img_pause2.setVisibility(View.GONE);
                        progressBar_custom2.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result here is the saved path, which onClickWhatsApp wraps in a file URI.
                onClickWhatsApp(resp);

            }
        }

    }



    /**
     * Downloads an order's audio for in-row playback, showing the spinner of the row held in the
     * *2 fields, then plays it. Only one runs at a time through downloading_task. A cancelled task
     * ends through onCancelled, so onPostExecute runs only for downloads that finish or fail.
     */
    class DownloadFileFromURLOFFLINE extends AsyncTask<String, String, String> {
        /**
         * Holds the optional second argument; "y" selects playback with the true flag.
         */
        String mysound = "";

        /**
         * Hides both icons and shows the spinner of the row the click handler stored in the *2
         * fields.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            img_pause2.setVisibility(View.GONE);
            img_play2.setVisibility(View.GONE);
            progressBar_custom2.setVisibility(View.VISIBLE);
        }

        /**
         * Same copy loop as the share download, but it writes to the activity-level outputFile1
         * and checks for cancellation after each chunk.
         */
        @Override
        protected String doInBackground(String... f_url) {

            try {
                URL url = new URL(f_url[0]);

                // When no second argument is passed, the out-of-range access throws, is caught
                // here, and mysound stays "".
                try {
                    mysound = f_url[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger1.e("url", f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                int SeparatingIndex = f_url[0].lastIndexOf("/");
                String fileName = f_url[0].substring(SeparatingIndex, f_url[0].length());
                File folder = new File(static_data.CreateSdCard_Path(MyOrder.this, "Audio"));

                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Stored on the activity, not the task, so onDestroy can delete a partial file.
                outputFile1 = folder.getPath() + fileName;
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                OutputStream output = new FileOutputStream(outputFile1);

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // A download cancelled by another click leaves no partial file to be
                    // played later as if it were whole.
                    if (isCancelled()) {
                        output.close();
                        new File(outputFile1).delete();
                        return "Error";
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
                Logger1.e("Error: ", e.getMessage());
                return "Error";
            }

            // On success the saved path is returned and also left in outputFile1 for
            // onPostExecute.
            return outputFile1;
        }

        /**
         * Progress values are published but not shown.
         */
        @Override
        protected void onProgressUpdate(String... value) {


        }

        /**
         * Clears the task, then either cleans up after a failure or switches the row to playing
         * and starts ToneManager on the saved file.
         */
        @Override
        protected void onPostExecute(String resp) {
            // Cleared first so later clicks do not try to cancel and reset a task that has
            // finished.
            downloading_task = null;

            // Failure path: the partial file is deleted, the helper's dialog shows "Error" and the
            // row returns to its play icon.
            if (resp.equalsIgnoreCase("Error")) {
                try {
                    File file = new File(outputFile1);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StaticDataHelper.TimeOut_Dialog(MyOrder.this, "Error");

                // Icon resets are wrapped because the *2 fields could point at views from a
                // rebuilt list.
                try {
                    img_pause2.setVisibility(View.GONE);
                    img_play2.setVisibility(View.VISIBLE);
                    progressBar_custom2.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (resp.equalsIgnoreCase(static_data.SdCard_avaiable)) {
                try {
                    File file = new File(outputFile1);
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same cleanup as the "Error" branch, with the SdCard_avaiable text as the
                // message.
                StaticDataHelper.TimeOut_Dialog(MyOrder.this, static_data.SdCard_avaiable);

                try {
                    img_pause2.setVisibility(View.GONE);
                    img_play2.setVisibility(View.VISIBLE);
                    progressBar_custom2.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Success path: the pause icon shows first, so the row already looks like it is
                // playing before the audio starts.
                try {
                    img_pause2.setVisibility(View.VISIBLE);
                    img_play2.setVisibility(View.GONE);
                    progressBar_custom2.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stops any other playback so only this row's audio plays.
                ToneManager.getInstance().stopAllPlay();
                // The click handler always passes "y", so playback uses the true flag; without a
                // second argument the false flag is used.
                if (mysound.equalsIgnoreCase("y")) {
                    ToneManager.getInstance().playAudio_Offline(MyOrder.this,img_play2, img_pause2, outputFile1,progressBar_custom2, true);
                    }
                else {
                    ToneManager.getInstance().playAudio_Offline(MyOrder.this,img_play2, img_pause2, outputFile1,progressBar_custom2, false);
                }

            }
        }

    }
}
