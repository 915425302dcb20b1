/*
 * Shows the latest songs fetched from the server in a vertical list. onCreateView binds the views,
 * builds one non-cancelable progress dialog and starts the fetch; the callback refills
 * latestDilogueArrayList and attaches a SongsAdapter over it. showpDialog opens the dialog before
 * the request, and hidepDialog closes it on reply, on failure or when the view is destroyed. The
 * listeners on the latest icon and text do nothing.
 */
package com.misavio.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import retrofit2.Response;

public class SongsFragment extends Fragment {
    ImageView cameraImage, galleryImage, latestImageIcon;
    TextView latestText;
    /**
     * Holds the songs of the latest successful reply; the adapter is given this same list object.
     */
    ArrayList<SongsModel> latestDilogueArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Built once per view in onCreateView and shared by showpDialog and hidepDialog.
     */
    ProgressDialog pDialog;

    public SongsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        latestImageIcon = view.findViewById(R.id.image_latest_icon);
        latestText = view.findViewById(R.id.text_latest);
        recyclerView = view.findViewById(R.id.recyclerView);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        latestImageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        latestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Only enqueues; the reply arrives later on the main thread, after the layout manager
        // below has been set.
        getLatestSong();
        LinearLayoutManager main_layoutmanager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(main_layoutmanager);
        return view;
    }

    //GetSongsList
    private void getLatestSong() {
        showpDialog();
        Call<String> call = ApiClient.getClient().getLatestArtistSongList();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The screen was left before the reply came, and its dialog went with its view.
                if (getActivity() == null) return;
                Log.e("resultssss", "songsresultsss" + response.body());
                Log.e("resultssss", "resultsss" + response.body());
                try {
                    // A null body becomes the text null, which JSONObject rejects with a
                    // JSONException; the catch then falls through to hidepDialog.
                    JSONObject responseObj = new JSONObject(String.valueOf(response.body()));
                    Log.e("arun", "arun=" + responseObj.optBoolean("status"));
                    // A missing or non-boolean status reads as false and takes the toast branch.
                    boolean status = responseObj.optBoolean("status");
                    if (status) {
                        List<SongsModel> modelList = Arrays.asList(MyUIApplication.getInstance().getGson().fromJson(responseObj.optJSONArray("data").toString(), SongsModel[].class));
                        // The field outlives the view, so it is emptied before the songs of this
                        // response go in.
                        latestDilogueArrayList.clear();
                        latestDilogueArrayList.addAll(modelList);

                        // A new adapter is made for each reply, over the field list itself.
                        SongsAdapter adapter = new SongsAdapter(latestDilogueArrayList, getActivity());
                        recyclerView.setAdapter(adapter);

                    } else {
                        Toast.makeText(getActivity(), "No artist found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Runs after success, after the toast branch and after a JSONException.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("response", "response" + t.getStackTrace().toString());
                hidepDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog before the view goes, so it does not stay on screen after this screen
        // is left.
        hidepDialog();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void showpDialog() {
        // Shows only when not already showing; the null check covers a call made before
        // onCreateView has built the dialog.
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // Dismisses only a showing dialog, so a call after the callback has already closed it does
        // nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
