/*
 * Lists one artist's dialogs in a RecyclerView and loads them from the server 15 at a time as the
 * user scrolls. All fetches go through getArtistDialog. onCreate calls it for page 0, which shows
 * a blocking progress dialog and resets the data, and the scroll listener calls it for each later
 * page. Its Retrofit callback parses the JSON reply and either appends the page to the list and
 * adapter or, for a further page, removes the loading footer. The listener and the callback share
 * page, isLoading and isnextpageavail, and these decide when the next page may be requested.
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

import com.misavio.activity.Adapter.ArtistDialogAdapter;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistDialogModel;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;
import com.misavio.activity.Utils.Logger1;
import com.misavio.activity.Utils.PaginationScrollListener;
import com.misavio.activity.Utils.StaticDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistDialogActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArtistDialogAdapter mAdapter;
    private ProgressDialog pDialog;
    /**
     * Read from the "artist_id" extra. It is 0 when the extra is absent and is sent to the server
     * unchanged.
     */
    int artistId;
    ArrayList<ArtistDialogModel> artistDilogueArrayList=new ArrayList<>();

    // Pagination
    int page = 0, limit = 15;
    /**
     * isLastPage reads this flag. An empty page sets it to false, and so does a false status on a
     * further page.
     */
    boolean isnextpageavail = true;

    // pagination
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_dialog);
        recyclerView=findViewById(R.id.recyclerView);
        artistId=getIntent().getIntExtra("artist_id",0);
        String name=getIntent().getStringExtra("artist_name");
        // Prefixing "" turns a missing name into the text "null" instead of passing null to
        // setTitle.
        getSupportActionBar().setTitle(""+name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The dialog can't be cancelled, so it stays until a reply or failure for page 0 hides it.
        pDialog.setCancelable(false);
        // The first fetch is queued before the adapter exists. Retrofit delivers the reply later
        // on the main thread, and by then the lines below have set mAdapter.
        getArtistDialog(artistId,page,limit);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Page starts at 0, so the first loadMoreItems raises it to 1 and scrolling asks for page
        // 1 next.
        this.page = 0;
        mAdapter = new ArtistDialogAdapter(artistDilogueArrayList, ArtistDialogActivity.this);
        // This adapter, built with the application context, is the one set on the RecyclerView. It
        // receives the fresh list that the page-0 fetch created.
        mAdapter = new ArtistDialogAdapter(artistDilogueArrayList, getApplicationContext());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            protected void loadMoreItems() {
                Logger1.e("loadMoreItems", "loadMoreItems");
                // isLoading is set before the page number moves on. It returns to false when the
                // response, or its failure, arrives.
                isLoading = true;
                page++;
                if (StaticDataHelper.isNetworkConnected(ArtistDialogActivity.this)) {
                    // The footer is added through post, so the adapter changes after the current
                    // scroll callback returns.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addLoadingFooter();
                        }
                    });

                    if (StaticDataHelper.isNetworkConnected(ArtistDialogActivity.this)) {
                        getArtistDialog(artistId, page, limit);
                    }
                } else {
                    // Nothing was asked for, so the same page is asked for at the next scroll.
                    isLoading = false;
                    page--;
                }

            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {

                return !isnextpageavail;
            }

            @Override
            public boolean isLoading() {

                return isLoading;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case android.R.id.home:
                finish(); // close this activity and return to preview activity (if there is any)
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
private void getArtistDialog(int artistId,int page,int limit){
    // Page 0 starts over with the progress dialog, a new backing list and a cleared adapter. Later
    // pages only append.
    if (page == 0) {
        showpDialog();
        page = 0;
        artistDilogueArrayList = new ArrayList<>();
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }
    // Sends the artist id, page number and limit, for example (7, 2, 15) when the third page of
    // artist 7 is needed.
    Call<String> callBack= ApiClient.getClient().getHeroDialogs(artistId,page,limit);
 callBack.enqueue(new Callback<String>() {
     @Override
     public void onResponse(Call<String> call, Response<String> response) {
         Log.e("resultssss", "resultsss" + response.body());

         try {
             // A null body becomes the text "null". That text is not a JSON object, so parsing
             // throws and the catch path runs.
             JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
             Log.e("arun", "arun=" + jsonObject.optBoolean("status"));
             // optBoolean returns false when status is missing or not a boolean, so such replies
             // take the no-data branch.
             if (jsonObject.optBoolean("status")) {
                 isLoading = false;
                 // The "data" array is turned back into text and mapped onto ArtistDialogModel
                 // objects by the app's shared Gson. Arrays.asList wraps the result as a
                 // fixed-size list.
                 final List<ArtistDialogModel> listFinal = Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(jsonObject.optJSONArray("data").toString(), ArtistDialogModel[].class));
                 hidepDialog();
                 artistDilogueArrayList.addAll(listFinal);
                 mAdapter.addAll(listFinal);
                 // This page's count: an empty page marks the end of the list.
                 if (listFinal.size() == 0) {
                     isnextpageavail = false;
                 } else {
                     isnextpageavail = true;
                 }

             } else {
                 hidepDialog();
                 // The toast also appears for page 0. There the list stays empty and the loading
                 // flags are left as they are.
                 Toast.makeText(getApplicationContext(), "No artist  dialog found", Toast.LENGTH_SHORT).show();
                 // A further page that the server does not have ends the list.
                 if (isLoading) {
                     mAdapter.removeLoadingFooter();
                     isLoading = false;
                     isnextpageavail = false;
                 }
             }
         } catch (JSONException e) {
             e.printStackTrace();
             hidepDialog();
             // A further page that failed is asked for again at the next scroll.
             if (isLoading) {
                 mAdapter.removeLoadingFooter();
                 isLoading = false;
                 ArtistDialogActivity.this.page--;
             }
         }

     }

     @Override
     public void onFailure(Call<String> call, Throwable t) {
         Log.d("response", "response" + t.getStackTrace().toString());
         hidepDialog();
         // A further page that failed is asked for again at the next scroll.
         if (isLoading) {
             mAdapter.removeLoadingFooter();
             isLoading = false;
             ArtistDialogActivity.this.page--;
         }
     }
 });
}

    /**
     * The checks keep show from being called when pDialog is missing or already visible.
     */
    private void showpDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    /**
     * onCreate creates pDialog before the first fetch, so it is set by the time any reply or
     * failure calls this.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
