/*
 * Shows a paged list of songs for one category, whose id and name come from the launching intent.
 * Pages of `limit` items are fetched through ApiClient as raw strings, parsed as JSON, mapped with
 * Gson and appended to both the activity's list and the adapter. The scroll listener sets
 * isLoading and bumps page before each request; the callback clears isLoading and, on an empty
 * page or a false status, sets isnextpageavail false so isLastPage stops further loads. A failed
 * further page rolls page back so the same page is asked for again. Page 0 shows a blocking
 * progress dialog and clears existing items first.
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

import com.misavio.activity.Adapter.ArtistSongsAdapter;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistSongsModel;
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

public class ArtistSongsActivity extends AppCompatActivity {
    ArrayList<ArtistSongsModel> artistSongsModelArrayList=new ArrayList<>();

    int artistSongsListId;
    private ProgressDialog pDialog;

    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_songs);
        recyclerView = findViewById(R.id.recyclerView);
        // A missing extra gives id 0, which is sent to the server as is.
        artistSongsListId = getIntent().getIntExtra("category_id", 0);
        String type = getIntent().getStringExtra("category_name");
        Log.e("songssstypeeeee","songssstypeeeee:"+"---"+type);
        // String concatenation turns a missing name into the text "null" rather than failing.
        getSupportActionBar().setTitle(""+type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the first load blocks the screen until a callback calls hidepDialog.
        pDialog.setCancelable(false);

        // The first request uses the field initializers, page 0 and limit 15, and runs before
        // mAdapter is assigned, so the null check in getArtistDialog skips clearing.
        getArtistDialog(artistSongsListId,page,limit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        page=0;
        mAdapter = new ArtistSongsAdapter(artistSongsModelArrayList,this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                Logger1.e("loadMoreItems", "loadMoreItems");
                // Set before the request so the listener does not fire loadMoreItems again until a
                // callback clears it.
                isLoading = true;
                page++;

                if (StaticDataHelper.isNetworkConnected(ArtistSongsActivity.this)) {
                    recyclerView.post(new Runnable() {
                        public void run() {
                            // Adding the footer is posted to the view rather than done inside the
                            // scroll callback itself.
                            mAdapter.addLoadingFooter();

                        }
                    });

                    if (StaticDataHelper.isNetworkConnected(ArtistSongsActivity.this)) {
                        getArtistDialog(artistSongsListId,page,limit);
                    }

                } else {
                    // Nothing was asked for, so the same page is asked for at the next scroll.
                    isLoading = false;
                    page--;
                }
            }

            @Override
            public int getTotalPageCount() {
                // Only isLastPage and isLoading feed the pagination decision here; this count is
                // fixed at 0.
                return 0;
            }

            @Override
            public boolean isLastPage() {
                // Becomes true after an empty page or a false status on a further page.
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
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * The page parameter shadows the field, so setting it to 0 below changes only the local copy.
     */
    private void getArtistDialog(int artistSongFile, int page, int limit) {
        if (page == 0) {
            Logger1.e("page", "page");
            showpDialog();
            page=0;
            artistSongsModelArrayList=new ArrayList<>();
            if (mAdapter!=null){
                mAdapter.clear();
            }
        }

        Call<String>stringCall= ApiClient.getClient().getSongCategoryData(artistSongFile,page,limit);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("resultssss","artistsongssssVedioresultsss"+response.body());
                try {
                    // A null body becomes the text "null", which does not parse as an object and
                    // lands in the JSONException branch.
                    JSONObject object=new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + object.optBoolean("status"));
                    // optBoolean yields false when status is absent, which takes the not-found
                    // branch.
                    if (object.optBoolean("status")) {
                        isLoading = false;
                        // Gson maps the data array into ArtistSongsModel[], and Arrays.asList
                        // wraps it as a fixed-size list.
                        List<ArtistSongsModel> artistSongList = Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(object.optJSONArray("data").toString(), ArtistSongsModel[].class));
                        hidepDialog();
                        artistSongsModelArrayList.addAll(artistSongList);
                        mAdapter.addAll(artistSongList);


                        // With limit 15, a page of 15 or of 7 items both leave paging on; only a
                        // page of 0 items stops it.
                        if (artistSongList.size() == 0) {
                            isnextpageavail = false;
                        } else {
                            isnextpageavail = true;
                        }
                    } else {
                        hidepDialog();
                        Toast.makeText(getApplicationContext(), "No artist  dialog found", Toast.LENGTH_SHORT).show();
                        // A further page that the server does not have ends the list.
                        if (isLoading) {
                            mAdapter.removeLoadingFooter();
                            isLoading = false;
                            isnextpageavail = false;
                        }
                    }
                }catch (JSONException e1) {
                    e1.printStackTrace();
                    hidepDialog();
                    // A further page that failed is asked for again at the next scroll.
                    if (isLoading) {
                        mAdapter.removeLoadingFooter();
                        isLoading = false;
                        // Qualified with the activity because the page parameter shadows the
                        // field; this undoes the increment from loadMoreItems.
                        ArtistSongsActivity.this.page--;
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response","response"+t.getStackTrace().toString());
                hidepDialog();
                // A further page that failed is asked for again at the next scroll.
                if (isLoading) {
                    mAdapter.removeLoadingFooter();
                    isLoading = false;
                    ArtistSongsActivity.this.page--;
                }
            }
        });


    }

    /**
     * Zero-based page index sent to the server; limit is the page size.
     */
    int page=0;
    int limit=15;

    /**
     * Starts true so the first scroll to the end can request page 1.
     */
    boolean isnextpageavail=true;
    ArtistSongsAdapter mAdapter;
    private boolean isLoading = false;

    /**
     * Guarded so a second call while the dialog is up does not show it again.
     */
    private void showpDialog() {
        if (pDialog != null) {
            if (!pDialog.isShowing()) {
                Logger1.e("show","show");
                pDialog.show();
            }

        }
    }
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
