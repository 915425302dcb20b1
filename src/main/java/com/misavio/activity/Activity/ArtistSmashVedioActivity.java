/*
 * Lists the smash videos of one category in a RecyclerView and fetches them from the server 15 at
 * a time as the user scrolls. All fetches go through getSmashCategoryData. onCreate asks for page
 * 0, which shows a blocking progress dialog and resets the list, and the scroll listener asks for
 * each later page. The Retrofit callback parses the JSON reply and appends a page to both the list
 * and the adapter. On a false status, unreadable JSON or a failed call it undoes the loading
 * state. The listener and the callback share page, isLoading and isnextpageavail, and these decide
 * when the next request may go out.
 */
package com.misavio.activity.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Adapter.ArtistSmashVedioAdapter;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistSmashVedioModel;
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

public class ArtistSmashVedioActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArtistSmashVedioAdapter mAdapter;
    private ProgressDialog pDialog;
    /**
     * Taken from the "category_id" extra and passed unchanged with every page request.
     */
    int category_id;
    ArrayList<ArtistSmashVedioModel>artistSmashVedioModelArrayList=new ArrayList<>();

    // Pagination
    int page = 0, limit = 15;
    /**
     * isLastPage returns the opposite of this flag. An empty page clears it, and so does a false
     * status on a further page.
     */
    boolean isnextpageavail = true;

    // pagination
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_smash_vedio);
        recyclerView=findViewById(R.id.recyclerView);
        // A missing extra gives 0, and 0 is still sent to the server as the category.
        category_id=getIntent().getIntExtra("category_id",0);
        Log.e("sssssss","ssssssss:-"+category_id);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The dialog can't be cancelled, so the user waits until the page-0 reply or failure hides
        // it.
        pDialog.setCancelable(false);
        // The first fetch is queued before mAdapter is created. The reply arrives later on the
        // main thread, after onCreate has set the adapter.
        getSmashCategoryData(category_id,page,limit);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With page at 0, the first scroll-triggered loadMoreItems raises it to 1, so page 1 is
        // the next one asked for.
        this.page = 0;
        // The adapter gets the activity as its context, along with the list that the page-0 fetch
        // has just replaced.
        mAdapter = new ArtistSmashVedioAdapter(artistSmashVedioModelArrayList, ArtistSmashVedioActivity.this);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            protected void loadMoreItems() {
                Logger1.e("loadMoreItems", "loadMoreItems");
                isLoading = true;
                // The page advances here and goes back when there is no network.
                page++;
                if (StaticDataHelper.isNetworkConnected(ArtistSmashVedioActivity.this)) {
                    // Posting delays the footer until the current scroll callback has returned, so
                    // the adapter is not changed during that callback.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addLoadingFooter();
                        }
                    });

                    if (StaticDataHelper.isNetworkConnected(ArtistSmashVedioActivity.this)) {
                        getSmashCategoryData(category_id, page, limit);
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
    private void getSmashCategoryData(int category_id,int page,int limit){
        // Page 0 resets everything: it shows the progress dialog, creates a new backing list and
        // clears the adapter. Other pages only add to them.
        if (page == 0) {
            showpDialog();
            page = 0;
            artistSmashVedioModelArrayList = new ArrayList<>();
            if (mAdapter != null) {
                mAdapter.clear();
            }
        }
        // The request carries category, page and limit, for example (3, 1, 15) for the second page
        // of category 3.
        Call<String> callBack= ApiClient.getClient().getSmashCategoryData(category_id,page,limit);
        callBack.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("resultssss", "artistsmashVedioresultsss" + response.body());

                try {
                    // A null body becomes the text "null". That text is not a JSON object, so the
                    // catch block handles it.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + jsonObject.optBoolean("status"));
                    // optBoolean returns false for a missing or non-boolean status, which sends
                    // the reply down the else branch.
                    if (jsonObject.optBoolean("status")) {
                        // Loading is released here, and below after a false status or a failure.
                        isLoading = false;
                        // The app's shared Gson maps the "data" array onto ArtistSmashVedioModel
                        // objects. Arrays.asList then wraps them as a fixed-size list.
                        final List<ArtistSmashVedioModel> listFinal = Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(jsonObject.optJSONArray("data").toString(), ArtistSmashVedioModel[].class));
                        hidepDialog();
                        artistSmashVedioModelArrayList.addAll(listFinal);
                        mAdapter.addAll(listFinal);
                        // An empty page marks the end of the list.
                        if (listFinal.size() == 0) {
                            isnextpageavail = false;
                        } else {
                            isnextpageavail = true;
                        }

                    } else {
                        hidepDialog();
                        // The toast also shows for page 0. In that case the list stays empty and
                        // the loading flags are left unchanged.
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
                        ArtistSmashVedioActivity.this.page--;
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
                    ArtistSmashVedioActivity.this.page--;
                }
            }
        });
    }

    /**
     * Calls show only when pDialog exists and is not already on screen.
     */
    private void showpDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    /**
     * onCreate builds pDialog before any fetch, so the reply and failure paths that call this
     * always find it set.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
