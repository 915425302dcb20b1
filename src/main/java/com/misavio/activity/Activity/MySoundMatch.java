/*
 * Shows the signed-in user's voice match orders as rows inflated by hand into a LinearLayout. Each
 * row can play its audio from a local cache, download it first when it is not cached, or open a
 * preview screen for delivered items. onCreate reads the user id from preferences, getMySound
 * fetches the list through the Retrofit client, and Set_MySoundAdapter builds one row per entry.
 * All rows share one download slot: downloading_task, together with img_play2, img_pause2 and
 * progressBar_custom2, points at the row whose file is being fetched. Each play, pause and view
 * click cancels that download and resets its row before doing its own work.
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
import com.misavio.activity.Model.VoiceMatchSubModel;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.StaticDataHelper;
import com.misavio.activity.Utils.static_data;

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
 * The activity keeps no adapter: rows are plain views, and each one finds its entry through the
 * index it stores as a tag.
 */
public class MySoundMatch extends AppCompatActivity {


    /**
     * Replaced by a new list on each fetch; row tags hold indices into whichever list was current
     * when the rows were built.
     */
    ArrayList<VoiceMatchSubModel> MySoundList = new ArrayList<>();
    ProgressDialog pDialog;

    /**
     * Parsed with Integer.valueOf from the stored string, so a missing or non-numeric value throws
     * in onCreate before any view is set up.
     */
    int user_id;

    LinearLayout listView_home;


    /**
     * Non-null from the moment a play click starts a download until onPostExecute clears it, so a
     * non-null value means a download is queued or running.
     */
    DownloadFileFromURLOFFLINE downloading_task =null;
    /**
     * Along with img_play2 and img_pause2, this holds the row the current download belongs to; it
     * is assigned just before each download starts.
     */
    ProgressBar progressBar_custom2;

    ImageView img_pause2,img_play2;
    /**
     * Path of the file the current offline download writes to; onDestroy deletes it while a
     * download is still pending.
     */
    String outputFile1="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.red));
        }


        // Not cancelable, so the user cannot dismiss it while the list request is in flight.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please Wait");
        user_id = Integer.valueOf(StaticDataHelper.getStringFromPreferences(this, "UserId"));
        InitializeHeader();
        // Must run before getMySound, because the response handler fills listView_home.
        Initalization();
        // Without a network at start, only the dialog appears and the list stays empty; this
        // screen does not retry on its own.
        if(StaticDataHelper.isNetworkConnected(MySoundMatch.this))
        getMySound(user_id);
        else
        StaticDataHelper.Show_Dialog(this);
    }

    /**
     * Sets the title and back action; the drawer icon is hidden, but its listener would still
     * finish the activity if it were shown.
     */
    private void InitializeHeader() {

        ImageView img_back = this.findViewById(R.id.back);
        ImageView img_drawer = this.findViewById(R.id.drawer);

        TextView tv_top = this.findViewById(R.id.topText);
        img_drawer.setVisibility(View.INVISIBLE);
        tv_top.setText("Voice Match");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });

    }

    private void Initalization() {
        listView_home = findViewById(R.id.listView_home);
    }


    /**
     * The isShowing guard stops a second show call from stacking dialogs.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call more than once; the parse-error path and the normal path both call it for a
     * single response.
     */
    private void hidepDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }


    /**
     * Clears the list, then queues the request; Retrofit on Android delivers the callback on the
     * main thread, so the handler can touch views directly.
     */
    public void getMySound(int userid) {
        showpDialog();
        MySoundList = new ArrayList<>();
        ApiClient.getClient().getMyMatchData(userid).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger1.e("resultss", "TrackOrderResulttss" + response.body());

                JSONObject jsonObject = null;
                try {
                    // A null body becomes the text "null", which JSONObject rejects with a
                    // JSONException, so the screen falls through to the empty placeholder.
                    jsonObject = new JSONObject(String.valueOf(response.body()));
                    Log.e("jorel", "jorel=" + jsonObject.optBoolean("status"));
                    if (jsonObject.optBoolean("status")) {
                        // Gson maps the "data" array straight into model objects; if "data" is
                        // missing, getJSONArray throws and the list stays empty.
                        VoiceMatchSubModel[] videoList_array = MyUIApplication.getInstance().getGson().fromJson(jsonObject.getJSONArray("data").toString(), VoiceMatchSubModel[].class);
                        List<VoiceMatchSubModel> categorySubModels = Arrays.asList(videoList_array);
                        MySoundList.addAll(categorySubModels);
                    } else {
                        Toast.makeText(getApplicationContext(), "No artist found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hidepDialog();
                }
                // Runs on both the success path and the parse-error path, so a failed parse still
                // shows the placeholder text instead of stale rows.
                Set_MySoundAdapter();
                hidepDialog();


            }

            // A transport failure only hides the dialog; the views are not rebuilt, so the
            // container keeps whatever it showed before.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "response" + t.getStackTrace().toString());
                hidepDialog();

            }
        });
    }

    /**
     * Rebuilds the whole container from MySoundList each time; an empty list yields a single
     * centred placeholder and no rows.
     */
    public void Set_MySoundAdapter() {

        listView_home.removeAllViews();
        if (MySoundList.size() == 0) {
            TextView place_order_tv = new TextView(MySoundMatch.this);
            place_order_tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            place_order_tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            place_order_tv.setText(Html.fromHtml("We are missing your customize dialogue order, Please select your favorite artist and order your message. Rest leave on us, we will amaze you surely."));
            place_order_tv.setTextSize(15);
            listView_home.addView(place_order_tv);
        }
        // The inflater is fetched again on each pass; rows are inflated with a null parent, so
        // their root layout params come from addView.
        for (int i = 0; i < MySoundList.size(); i++) {

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = mInflater.inflate(R.layout.library_list_items_match, null);

            final ImageView mic_image = mView.findViewById(R.id.image);
            final ImageView img_play = mView.findViewById(R.id.img_play);
            final ImageView img_pause = mView.findViewById(R.id.img_pause);
            final ImageView img_dot = mView.findViewById(R.id.img2);
            final ImageView img4 = mView.findViewById(R.id.img4);

            final Button btn_View = mView.findViewById(R.id.btn_View);

            final ProgressBar progressBar_custom = mView.findViewById(R.id.progressBar_custom);
            // The index is stored as a string tag and parsed back in the click handlers, which
            // read MySoundList at that position when clicked.
            img_play.setTag(i+"");
            img_pause.setTag(i+"");
            btn_View.setTag(i+"");

            final TextView txt_Title = mView.findViewById(R.id.tv_title);
            final TextView tv_status = mView.findViewById(R.id.tv4);
            final TextView txt_Description = mView.findViewById(R.id.tv_description);

            final RelativeLayout btm_lay = mView.findViewById(R.id.btm_lay);
            LinearLayout listItem = mView.findViewById(R.id.layyy);
            // The bottom panel starts hidden; only the track button toggles it.
            btm_lay.setVisibility(View.GONE);
            listItem.setTag("" + i);
            Button btb_track = mView.findViewById(R.id.btb_track);

            // Status "1" shows the view button and hides the track button; any other value does
            // the reverse. For example, status "2" shows the track button and the Rejected labels
            // below.
            String status = MySoundList.get(i).getStatus();
            if(!status.equalsIgnoreCase("1")){
                btb_track.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.VISIBLE);
                btn_View.setVisibility(View.GONE);
            }
            else{
                btb_track.setVisibility(View.GONE);
                img_play.setVisibility(View.VISIBLE);
                btn_View.setVisibility(View.VISIBLE);
            }

            // Only "0", "1" and "2" change the dots and text; any other value leaves the layout
            // defaults.
            if (status.equalsIgnoreCase("0")) {
                img_dot.setImageResource(R.mipmap.track_emptydot);
                img4.setImageResource(R.mipmap.track_emptydot);
                txt_Description.setText("Status:-Received");
            } else if (status.equalsIgnoreCase("1")) {
                img_dot.setImageResource(R.mipmap.track_fulldot);
                img4.setImageResource(R.mipmap.track_fulldot);
                txt_Description.setText("Status:-Delievered");
            } else if (status.equalsIgnoreCase("2")) {
                img_dot.setImageResource(R.mipmap.track_fulldot);
                img4.setImageResource(R.mipmap.red);
                txt_Description.setText("Status:-Rejected");
                tv_status.setText("Rejected");
            }

            txt_Title.setText(MySoundList.get(i).getTitle());
            MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, this, MySoundList.get(i).getPic(), mic_image, false);

            // Stops any pending download and playback first, so the preview screen does not start
            // while audio from this list is still running.
            btn_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToneManager.getInstance().stopAllPlay();
                    // Reads the entry through the tag rather than the loop variable, so the
                    // handler always uses the index this row was built with.
                    int pos=Integer.parseInt(btn_View.getTag().toString());
                    String sound = MySoundList.get(pos).getSound_url();
                    String name = MySoundList.get(pos).getTitle();
                    String match = MySoundList.get(pos).getMatch();
                    String pic = MySoundList.get(pos).getPic();

                    startActivity( new Intent(getApplicationContext(),MyPreview.class).putExtra("match",match)
                            .putExtra("url",sound)
                            .putExtra("name",name)
                            .putExtra("pic",pic));

                }
            });


            // Shows or hides this row's bottom panel; it does not touch the shared download slot.
            btb_track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (btm_lay.getVisibility() == View.VISIBLE) {
                        btm_lay.setVisibility(View.GONE);
                    } else {
                        btm_lay.setVisibility(View.VISIBLE);

                    }
                }
            });


            // Plays the cached file when it exists; otherwise it downloads the file into the same
            // cache folder and plays it when the download finishes.
            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToneManager.getInstance().stopAllPlay();

                    int pos=Integer.parseInt(img_play.getTag().toString());
                    String sound=MySoundList.get(pos).getSound_url();
                    // static_data.GetFileName maps the URL to the local path, so this check and
                    // the downloader must name files the same way for the cache to be found.
                    File OffLine_Audio_file = new File(static_data.GetFileName(MySoundMatch.this,sound));
                    if (OffLine_Audio_file.exists()) {
                        ToneManager.getInstance().playAudio_Offline
                                (MySoundMatch.this, img_play, img_pause, OffLine_Audio_file.getAbsolutePath(), progressBar_custom, false);
                    }
                    else
                    {
                        // Not cached yet: download it first, then play
                        if (StaticDataHelper.isNetworkConnected(MySoundMatch.this)) {

                            try {
                                if (downloading_task != null) {
                                    downloading_task.cancel(true);
                                    img_play2.setVisibility(View.VISIBLE);
                                    img_pause2.setVisibility(View.GONE);
                                    progressBar_custom2.setVisibility(View.GONE);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ToneManager.getInstance().stopAllPlay();
                            // The row must be bound before execute, because execute runs
                            // onPreExecute at once on this thread, and it uses these fields.
                            img_pause2 = img_pause;
                            img_play2 = img_play;
                            progressBar_custom2 = progressBar_custom;
                            downloading_task = new DownloadFileFromURLOFFLINE();
                            // The URL goes in as params[0] and the flag as params[1], which the
                            // task keeps in mysound.
                            downloading_task.execute(sound,"y");
                        } else
                            StaticDataHelper.Show_Dialog(MySoundMatch.this);
                    }


                }
            });

            // Stops all playback and swaps back to the play icon; a pending download for any row
            // is cancelled and that row is reset as well.
            img_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (downloading_task != null) {
                            downloading_task.cancel(true);
                            img_play2.setVisibility(View.VISIBLE);
                            img_pause2.setVisibility(View.GONE);
                            progressBar_custom2.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToneManager.getInstance().stopAllPlay();
                    img_play.setVisibility(View.VISIBLE);
                    img_pause.setVisibility(View.GONE);


                }
            });

            listView_home.addView(mView);


        }

        // The slide animation runs on the whole container after each rebuild, placeholder
        // included.
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_up_dialog);
        listView_home.startAnimation(slide);

    }


    /**
     * Downloads one audio file into the app's audio folder for the row bound in the shared fields.
     * doInBackground returns the saved path, or "Error" on failure or cancellation, and
     * onPostExecute plays the file on success.
     */
    class DownloadFileFromURLOFFLINE  extends AsyncTask<String, String, String>
    {
        /**
         * Holds params[1]; it stays empty when no second parameter is passed.
         */
        String mysound="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared so that onDestroy before this download names its file deletes nothing.
            outputFile1 = "";
            // Hides both icons and shows the spinner on the bound row until onPostExecute sets the
            // final state.
            img_pause2.setVisibility(View.GONE);
            img_play2.setVisibility(View.GONE);
            progressBar_custom2.setVisibility(View.VISIBLE);

        }
        @Override
        protected String doInBackground(final String... params) {

            int count;
            try{
                URL url =null;
                url = new URL(params[0]);
                // A missing second parameter throws ArrayIndexOutOfBoundsException here; it is
                // caught, so the download goes on with mysound left empty.
                try{
                    mysound=params[1];
                }
                catch (Exception e){e.printStackTrace();}

                Logger1.e("url", params[0]);

                // Connects first so the content length can be read for the progress calculation.
                URLConnection connection = url.openConnection();
                connection.connect();
                // Getting file length
                int lengthOfFile = connection.getContentLength();

                // Keeps the leading slash, so the name can be appended straight to the folder
                // path. A URL ending in "/a/tone.mp3" gives "/tone.mp3", which becomes "<audio
                // dir>/tone.mp3".
                int index = params[0].lastIndexOf("/");
                String file_name = params[0].substring(index, params[0].length());
                String destination = static_data.CreateSdCard_Path(MySoundMatch.this, "Audio");

                File dir = new File(destination);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Written to the shared field before the streams open, so onDestroy and
                // onPostExecute can delete the same path.
                outputFile1 = dir.getPath() + file_name;


                // Opens a second stream from the URL for the body; reads go through an 8 KB buffer
                // in 1 KB chunks.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(outputFile1);

                byte data[] = new byte[1024];
                long total = 0;

                // Writing data to file
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // total is a long so total * 100 does not overflow on large files. For
                    // example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                    int int_progress = (int) ((total * 100) / lengthOfFile);
                    // onProgressUpdate only calls super, so these values reach no view.
                    publishProgress("" + int_progress);
                    // A download cancelled by another click leaves no partial file to be
                    // played later as if it were whole.
                    if (isCancelled()) {
                        output.close();
                        new File(outputFile1).delete();
                        return "Error";
                    }
                    output.write(data, 0, count);

                }
                // Flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            }catch(Exception e)
            {
                // Any exception, such as a malformed URL or a dropped connection, ends the task
                // with "Error".
                Logger1.e("Error: ",e.getMessage());
                return "Error";
            }
            return outputFile1;

        }

        /**
         * Passes progress on to the base class only; the row shows the indeterminate spinner
         * instead.
         */
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(final String file_url) {
            // Cleared first, so later clicks do not try to cancel a finished task or reset its
            // row.
            downloading_task = null;

            // A failed download shows a dialog and returns the bound row to its play state.
            if(file_url.equalsIgnoreCase("Error"))
            {
                StaticDataHelper.TimeOut_Dialog(MySoundMatch.this,"Error");
                // The partial file goes, so the next click downloads it again.
                new File(outputFile1).delete();

                try
                {
                    img_pause2.setVisibility(View.GONE);
                    img_play2.setVisibility(View.VISIBLE);
                    progressBar_custom2.setVisibility(View.GONE);
                }catch(Exception e){e.printStackTrace();}

            }
            else if(file_url.equalsIgnoreCase(static_data.SdCard_avaiable))
            {
                StaticDataHelper.TimeOut_Dialog(MySoundMatch.this,static_data.SdCard_avaiable);

                try
                {
                    img_pause2.setVisibility(View.GONE);
                    img_play2.setVisibility(View.VISIBLE);
                    progressBar_custom2.setVisibility(View.GONE);
                }catch(Exception e){e.printStackTrace();}


            }
            else {
                // On success the row switches to its pause icon, any other playback stops, and the
                // saved file plays in the bound row.
                try {
                    img_pause2.setVisibility(View.VISIBLE);
                    img_play2.setVisibility(View.GONE);
                    progressBar_custom2.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToneManager.getInstance().stopAllPlay();

                // mysound is "y" when the download came from a play click.
                if (mysound.equalsIgnoreCase("y"))
                    ToneManager.getInstance().playAudio_Offline(MySoundMatch.this, img_play2, img_pause2, outputFile1 , progressBar_custom2, false);
                else
                    ToneManager.getInstance().playAudio_Offline(MySoundMatch.this, img_play2, img_pause2, outputFile1 , progressBar_custom2, false);
            }
        }

    }


    /**
     * Downloads one audio file into the same audio folder while the blocking progress dialog is
     * shown, then passes the saved path to onClickWhatsApp. It has no cancel check, and it keeps
     * its path in its own outputFile field.
     */
    class DownloadFileFromURL  extends AsyncTask<String, String, String>
    {
        String outputFile="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the same dialog as the list request, so it blocks the screen until
            // onPostExecute hides it.
            showpDialog();
        }
        @Override
        protected String doInBackground(final String... params) {

            int count;
            try{
                URL url =null;

                url = new URL(params[0]);

                Logger1.e("url", params[0]);

                URLConnection connection = url.openConnection();
                connection.connect();
                // Getting file length
                int lengthOfFile = connection.getContentLength();

                int index = params[0].lastIndexOf("/");
                String file_name = params[0].substring(index, params[0].length());
                String destination = static_data.CreateSdCard_Path(MySoundMatch.this, "Audio");

                File dir = new File(destination);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                outputFile = dir.getPath() + file_name;


                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];
                long total = 0;

                // Writing data to file
                while ((count = input.read(data)) != -1) {
                    total += count;

                    int int_progress = (int) ((total * 100) / lengthOfFile);
                    publishProgress("" + int_progress);
                    output.write(data, 0, count);

                }
                // Flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            }catch(Exception e)
            {
                Logger1.e("Error: ",e.getMessage());
                return "Error";
            }
            return outputFile;

        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(final String file_url) {
            // The dialog is hidden before the outcome is checked, so each of the three branches
            // leaves it closed.
            hidepDialog();

            if(file_url.equalsIgnoreCase("Error"))
            {
                StaticDataHelper.TimeOut_Dialog(MySoundMatch.this,"Downloading Failed");
                try
                {
                    // Removes any partial file so it is not later found as a cached copy.
                    new File(outputFile).delete();
                }catch(Exception e){e.printStackTrace();}
            }
            else if(file_url.equalsIgnoreCase(static_data.SdCard_avaiable))
            {
                StaticDataHelper.TimeOut_Dialog(MySoundMatch.this,static_data.SdCard_avaiable);
                try
                {
                    new File(outputFile).delete();
                }catch(Exception e){e.printStackTrace();}


            }
            else {
                // Cancels any pending play download and resets its row before sharing, so two
                // transfers do not run at once.
                try
                {
                    if(downloading_task !=null)
                    {
                        downloading_task.cancel(true);
                        img_play2.setVisibility(View.VISIBLE);
                        img_pause2.setVisibility(View.GONE);
                        progressBar_custom2.setVisibility(View.GONE);

                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                onClickWhatsApp(file_url);
            }

        }

    }

    /**
     * Builds an ACTION_SEND audio intent that carries the file as a file URI. It checks whether
     * the package named in the code is installed; if it is, the intent is limited to that package
     * and opened through a chooser, and if not, a toast appears and the store page for that
     * package opens.
     */
    public void onClickWhatsApp(String sFile) {
        PackageManager pm = this.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("audio/*");
            waIntent.putExtra(Intent.EXTRA_TEXT, "By MisaVio");
            waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sFile)));

            // Throws NameNotFoundException when WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT HERE");
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }


    /**
     * Stops playback whenever the screen leaves the foreground; pending downloads keep running.
     */
    @Override
    protected void onStop() {
        super.onStop();

        ToneManager.getInstance().stopAllPlay();

    }

    /**
     * Stops playback and, if a download is pending, deletes its output file, clears the
     * application's stored output file, cancels the task and resets the bound row.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ToneManager.getInstance().stopAllPlay();
        try {
            if (downloading_task != null) {
                try {
                    (new File(outputFile1)).delete();
                    MyUIApplication.setOutput_file("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloading_task.cancel(true);

                downloading_task = null;
                img_play2.setVisibility(View.VISIBLE);
                img_pause2.setVisibility(View.GONE);
                progressBar_custom2.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
