/*
 * Shows a three-column grid of items fetched from the server's hero voice match endpoint. onCreate
 * starts the request and then attaches the grid layout manager. The Retrofit callback later parses
 * the response's "data" array into ArtistModel objects, appends them to arrayList and installs a
 * DialogAdapter_free over that list. A non-cancelable progress dialog stays up from the request
 * until either callback finishes.
 */
package com.misavio.activity.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Adapter.DialogAdapter_free;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistModel;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderFreeDialogeActivity extends AppCompatActivity {
     RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    /**
     * Shared with the adapter created in the callback; each successful response appends to it.
     */
    ArrayList<ArtistModel> arrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_free_dialog);
         recyclerView = findViewById(R.id.recyclerView);
        getSupportActionBar().setTitle("Free Dialogues");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The request is only enqueued here, and Retrofit on Android delivers its callback on the
        // main thread after onCreate returns, so the layout manager set below is in place before
        // the adapter is attached.
        getVoiceMatch();
        // A span count of 3 puts three items in each row; with vertical orientation seven items
        // fill rows of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(),3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void getVoiceMatch() {
        // Not cancelable, so back presses and outside touches cannot close it; only the two
        // callbacks below dismiss it.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage("Please Wait");
        progress.show();
        Call<String> responseBodyCall = ApiClient.getClient().getHeroVoiceMatch();
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.e("resultssss", "voicematchresultsss" + response.body());
                try {
                    // String.valueOf turns a null body into the text "null", which is not a JSON
                    // object, so the constructor throws and the catch below handles it.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + jsonObject.optBoolean("status"));
                    // optBoolean yields false when "status" is missing or not a boolean, which
                    // leads to the toast branch.
                    if (jsonObject.optBoolean("status")) {                        arrayList.addAll(Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(jsonObject.optJSONArray("data").toString(), ArtistModel[].class)));

                        DialogAdapter_free dialogueAdapter = new DialogAdapter_free(arrayList,OrderFreeDialogeActivity.this,false);
                        recyclerView.setAdapter(dialogueAdapter);

                    } else {
                        Toast.makeText(getApplicationContext(), "No voice match found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both the success path and the parse-failure path, so the dialog
                // closes in either case.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "response" + t.getStackTrace().toString());
                progress.dismiss();
            }
        });
    }
}
