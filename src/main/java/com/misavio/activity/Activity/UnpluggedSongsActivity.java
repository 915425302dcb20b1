/*
 * Shows the latest artist song list from the server in a vertical RecyclerView. onCreate enqueues
 * the request through getLatestSong, which also creates and shows a blocking progress dialog. The
 * Retrofit callback parses the "data" array into SongsModel objects, appends them to
 * latestDilogueArrayList and attaches a SongsAdapter over that list. The dialog is dismissed on
 * success, on a parse error and on network failure, and the up arrow finishes the activity.
 */
package com.misavio.activity.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Adapter.SongsAdapter;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.SongsModel;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class UnpluggedSongsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<SongsModel> latestDilogueArrayList=new ArrayList<>();
    /**
     * Created inside getLatestSong before the call is enqueued, so both callbacks find it non-null
     * when they dismiss it.
     */
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unplugged_song);
        recyclerView= findViewById(R.id.recyclerView);
         getSupportActionBar().setTitle("Songs");
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getLatestSong();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }
    private void getLatestSong() {
        // Built and shown before enqueueing so it covers the whole request; setCancelable(false)
        // keeps back presses from closing it early.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Call<String> responseBodyCall = ApiClient.getClient().getLatestArtistSongList();
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.e("resultssss", "songsresultsss" + response.body());
                Log.e("resultssss", "resultsss" + response.body());
                try {
                    // A null body becomes the text "null", which fails to parse as a JSON object
                    // and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + jsonObject.optBoolean("status"));
                    // A missing or non-boolean "status" reads as false and shows the toast instead
                    // of a list.
                    if (jsonObject.optBoolean("status")) {
                        List<SongsModel> latestSongList = Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(jsonObject.optJSONArray("data").toString(), SongsModel[].class));
                        latestDilogueArrayList.addAll(latestSongList);
                        SongsAdapter songsAdapter=new SongsAdapter(latestDilogueArrayList,UnpluggedSongsActivity.this);
                        // Attached here on the main thread, after onCreate has already set the
                        // layout manager following the enqueue.
                        recyclerView.setAdapter(songsAdapter);
                    } else {
                        Toast.makeText(getApplicationContext(), "No artist found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes whether parsing succeeded or threw a
                // JSONException.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "response" + t.getStackTrace().toString());
                pDialog.dismiss();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes this screen rather than
            // navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
