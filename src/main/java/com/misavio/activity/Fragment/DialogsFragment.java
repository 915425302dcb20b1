/*
 * Shows artists fetched from the server: the first nine fill fixed image tiles and any others go
 * into a four-column grid list. onCreateView binds the views, sets each tile's tap action and
 * starts the fetch; the fetch callback later splits the reply between arrayListmain, for the
 * tiles, and arrayList, for the grid adapter. A tile tap opens ArtistDialogActivity with the id
 * and name of the artist at that tile's position in the reply. Until a successful reply arrives,
 * tiles do nothing and the grid has no adapter.
 */
package com.misavio.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.ArtistDialogActivity;
import com.misavio.activity.Adapter.DialogAdapter;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistModel;
import com.misavio.activity.R;
import com.misavio.activity.Retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogsFragment extends Fragment {
    /**
     * Nine tiles, artistImage0 to artistImage8; tile k shows and opens the artist at arrayListmain
     * position k.
     */
    ImageView artistImage0, artistImage1, artistImage2, artistImage3, artistImage4, artistImage5, artistImage6, artistImage7, artistImage8;
    /**
     * Artists from position nine on in the reply, given to the grid adapter; a successful reply
     * replaces this field with a new list.
     */
    ArrayList<ArtistModel> arrayList = new ArrayList<>();
    /**
     * The first nine artists of the reply, positions 0 to 8, one per tile; it starts empty, so
     * tile taps before a reply are ignored.
     */
    ArrayList<ArtistModel> arrayListmain = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;

    /**
     * Empty public no-argument constructor, which the framework uses when it re-creates the
     * fragment.
     */
    public DialogsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_dialogs, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        artistImage0 = view.findViewById(R.id.image_zero);
        artistImage1 = view.findViewById(R.id.image_one);
        artistImage2 = view.findViewById(R.id.image_two);
        artistImage3 = view.findViewById(R.id.image_three);
        artistImage4 = view.findViewById(R.id.image_four);
        artistImage5 = view.findViewById(R.id.image_five);
        artistImage6 = view.findViewById(R.id.image_six);
        artistImage7 = view.findViewById(R.id.image_seven);
        artistImage8 = view.findViewById(R.id.image_eight);


        // Only enqueues the request; Retrofit delivers the reply later on the main thread, after
        // this method returns, so the layout manager set below is in place before the callback
        // attaches the adapter.
        getUserDataArrayList();
        // Four columns per row, filled only by the artists past the ninth.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Turned off so the list does not take part in nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Each tile reads arrayListmain by a fixed position when tapped, and a tile with no artist
        // at that position does nothing. The field is read at tap time, so the list assigned in the
        // callback is the one used.
        artistImage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: before any reply the size is 0, so 0 <= 0 returns and nothing opens;
                // after a reply of five artists, tiles 0 to 4 open and the same check stops tiles
                // 5 to 8.
                if (arrayListmain.size() <= 0) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                // artist_id and artist_name are the extra keys the opened activity receives; every
                // tile sets the same two.
                intent.putExtra("artist_id", arrayListmain.get(0).getId());
                intent.putExtra("artist_name", arrayListmain.get(0).getName());
                startActivity(intent);
            }
        });
        artistImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With exactly one artist the size is 1, so 1 <= 1 returns and only the first tile
                // opens anything.
                if (arrayListmain.size() <= 1) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(1).getId());
                intent.putExtra("artist_name", arrayListmain.get(1).getName());
                startActivity(intent);
            }
        });
        artistImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 2) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(2).getId());
                intent.putExtra("artist_name", arrayListmain.get(2).getName());
                startActivity(intent);
            }
        });
        artistImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 3) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(3).getId());
                intent.putExtra("artist_name", arrayListmain.get(3).getName());
                startActivity(intent);
            }
        });
        artistImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 4) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(4).getId());
                intent.putExtra("artist_name", arrayListmain.get(4).getName());
                startActivity(intent);
            }
        });
        artistImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 5) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(5).getId());
                intent.putExtra("artist_name", arrayListmain.get(5).getName());
                startActivity(intent);
            }
        });
        artistImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 6) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(6).getId());
                intent.putExtra("artist_name", arrayListmain.get(6).getName());
                startActivity(intent);
            }
        });
        artistImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 7) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(7).getId());
                intent.putExtra("artist_name", arrayListmain.get(7).getName());
                startActivity(intent);
            }
        });
        artistImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayListmain.size() <= 8) return;
                Intent intent = new Intent(getActivity(), ArtistDialogActivity.class);
                intent.putExtra("artist_id", arrayListmain.get(8).getId());
                intent.putExtra("artist_name", arrayListmain.get(8).getName());
                startActivity(intent);
            }
        });
        // Rows of four are stacked downward as the grid grows.
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        return view;
    }

    //GetArtistList
    private void getUserDataArrayList() {
        // Built per request and closed only by the callbacks below; not cancelable, so the user
        // cannot close it while the request is pending.
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setCancelable(false);
        progress.setMessage("Please Wait");
        progress.show();
        // The body comes back as a raw String and is parsed by hand below.
        Call<String> call = ApiClient.getClient().getHeroDialogList();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The screen was left before the reply came, so there is nothing to show it on.
                if (getActivity() == null) return;
                Log.e("resultssss", "diallloggresultsss" + response.body());
                try {
                    // String.valueOf turns a null body into the text null, which JSONObject
                    // rejects with a JSONException; the catch then falls through to the dismiss.
                    JSONObject responseObj = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + responseObj.optBoolean("status"));
                    // optBoolean gives false when status is missing or not a boolean, so such a
                    // reply takes the toast branch.
                    boolean status = responseObj.optBoolean("status");
                    if (status) {
                        // Gson maps the data array into an ArtistModel array, and Arrays.asList
                        // keeps the reply order the tiles depend on.
                        List<ArtistModel> modelList = Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(responseObj.optJSONArray("data").toString(), ArtistModel[].class));

                        // New lists replace the field values; tile listeners read the field at
                        // each tap, so they see these.
                        arrayList = new ArrayList<>();
                        arrayListmain = new ArrayList<>();
                        for (int i = 0; i < modelList.size(); i++) {
                            // i <= 8 sends positions 0 to 8, nine artists, to the tiles and the
                            // rest to the grid; with twelve artists arrayListmain gets 9 and
                            // arrayList gets 3, with five artists arrayListmain gets 5 and
                            // arrayList stays empty.
                            if (i <= 8) {
                                arrayListmain.add(modelList.get(i));
                            } else {
                                arrayList.add(modelList.get(i));
                            }
                        }
                        // Each tile shows the artist at its position; a tile past the end keeps the
                        // placeholder.
                        if (arrayListmain.size() > 0) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(0).getPic(), artistImage0, false);
                        if (arrayListmain.size() > 1) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(1).getPic(), artistImage1, false);
                        if (arrayListmain.size() > 2) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(2).getPic(), artistImage2, false);
                        if (arrayListmain.size() > 3) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(3).getPic(), artistImage3, false);
                        if (arrayListmain.size() > 4) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(4).getPic(), artistImage4, false);
                        if (arrayListmain.size() > 5) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(5).getPic(), artistImage5, false);
                        if (arrayListmain.size() > 6) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(6).getPic(), artistImage6, false);
                        if (arrayListmain.size() > 7) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(7).getPic(), artistImage7, false);
                        if (arrayListmain.size() > 8) MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, getActivity(), arrayListmain.get(8).getPic(), artistImage8, false);


                        // The grid adapter gets only the artists past the ninth, so with nine or
                        // fewer artists it shows no rows.
                        DialogAdapter adapter = new DialogAdapter(arrayList, getActivity(), true);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Tiles and grid keep whatever they showed before.
                        Toast.makeText(getActivity(), "No artist found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Reached after either branch and after a JSONException, so the dialog closes in
                // each of those cases.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // After a network or conversion failure only a log line is written; tiles stay
                // placeholders and do nothing when tapped.
                Log.d("response", "response" + t.getStackTrace().toString());
                progress.dismiss();
            }
        });
    }

    /**
     * onAttach and onDetach only call the base class; the fragment keeps no reference of its own
     * to the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
