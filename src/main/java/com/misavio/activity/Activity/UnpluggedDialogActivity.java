/*
 * Lists dialogue categories fetched from the server in a vertical RecyclerView. onCreate prepares
 * a non-cancelable progress dialog and requests data with user_id, page and limit. The callback
 * parses the "category" array, appends it to dialogCategoryArrayList and installs a new
 * UnpluggedDialogAdapter over that list. showpDialog and hidepDialog bracket the request, so the
 * dialog closes on success, on a parse error and on network failure.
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

import com.misavio.activity.Adapter.UnpluggedDialogAdapter;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.SmashVedioModel;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class UnpluggedDialogActivity extends AppCompatActivity {
    /**
     * Never assigned in this class, so the request sends the int default 0.
     */
    int user_id;
    /**
     * Paging values sent with the request; nothing in this class changes them, so only the first
     * page, with a limit of 15, is requested.
     */
    int page=0;
    int limit=15;
    boolean isnextpageavail=true;
    private ProgressDialog pDialog;
    /**
     * Cleared on a successful response; nothing in this class sets it to true.
     */
    private boolean isLoading = false;
    RecyclerView recyclerView;
    ArrayList<SmashVedioModel> dialogCategoryArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unplugged_dialog);
        getSupportActionBar().setTitle("Dialogues");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView= findViewById(R.id.recyclerView);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The callback runs on the main thread after onCreate finishes, so the layout manager set
        // below is in place before any adapter arrives.
        getDialogData(user_id,page,limit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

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

    /**
     * The parameters shadow the fields of the same names; only the fields are touched inside the
     * callback.
     */
    private void getDialogData(int user_id,int page,int limit) {
        showpDialog();
        Call<String> responseBodyCall = ApiClient.getClient().getDialogData(user_id,page,limit);
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.e("resultssss", "artistdialogggresultsss" + response.body());
                try {
                    // A null body becomes the text "null", which fails to parse as an object and
                    // goes to the catch, after which the dialog is still hidden.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + jsonObject.optBoolean("status"));
                    if (jsonObject.optBoolean("status")) {
                        isLoading =false;
                        // The "category" array is parsed into SmashVedioModel objects with the
                        // application's shared Gson.
                        List<SmashVedioModel> dialogCategoryList=Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(jsonObject.optJSONArray("category").toString(), SmashVedioModel[].class));
                        hidepDialog();
                        dialogCategoryArrayList.addAll(dialogCategoryList);
                        // Each success builds a new adapter over the whole accumulated list,
                        // replacing any adapter attached earlier.
                        UnpluggedDialogAdapter unpluggedDialogAdapter = new UnpluggedDialogAdapter(dialogCategoryArrayList,UnpluggedDialogActivity.this);
                        recyclerView.setAdapter(unpluggedDialogAdapter);

                    } else {
                        Toast.makeText(getApplicationContext(), "No artist  dialog found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success this follows the hide call above; the isShowing check in hidepDialog
                // makes the second call do nothing.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "falllllresponse" + t.getStackTrace().toString());
                hidepDialog();
            }
        });


    }
    private void showpDialog() {
        // Skips a null dialog and one already on screen, so it is never shown twice.
        if (pDialog != null) {
            if (!pDialog.isShowing())
                pDialog.show();
        }
    }

    @SuppressWarnings("deprecation")
    private void hidepDialog() {
        // Dismisses only when visible, so the repeated calls from the callback do no harm.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
