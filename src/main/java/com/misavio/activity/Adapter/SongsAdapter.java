/*
 * Binds song categories to artist_dialog cells through the shared holder, loading each picture at
 * 50 by 50. A tap opens that category's song list. The id and name go in the same extras
 * HomeActivity uses when a notification names a category.
 */
package com.misavio.activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.ArtistSongsActivity;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.SongsModel;
import com.misavio.activity.R;

import java.util.ArrayList;

/**
 * List of song categories; a row opens that category's songs.
 */
public class SongsAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {

    ArrayList<SongsModel> songsList;
    Context context;

    public SongsAdapter(ArrayList<SongsModel> songsList, Context context) {
        this.songsList = songsList;
        this.context = context;
    }

    @Override
    public DialogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogAdapter.MyViewHolder holder, int position) {
        final SongsModel category = songsList.get(position);
        MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 50, 50, context, category.getPic(), holder.artistImage, false);
        holder.artistName.setText(category.getCName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intValue makes the extra an int, the same type HomeActivity puts under
                // category_id.
                context.startActivity(new Intent(context, ArtistSongsActivity.class)
                        .putExtra("category_id", category.getId().intValue())
                        .putExtra("category_name", category.getCName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return songsList.size();
    }
}
