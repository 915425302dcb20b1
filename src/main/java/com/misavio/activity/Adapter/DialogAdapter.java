/*
 * Binds artists to grid cells and loads each picture at 100 by 100 with the launcher icon as
 * placeholder. A tap starts the intent that open returns, and open is the one point a subclass
 * changes to send the tap elsewhere. MyViewHolder is also the holder for the other list adapters
 * that share the artist_dialog layout.
 */
package com.misavio.activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.ArtistDialogActivity;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistModel;
import com.misavio.activity.R;

import java.util.ArrayList;

/**
 * Grid of artists; a cell opens that artist's dialogues. showName puts the name under the picture.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {

    ArrayList<ArtistModel> artistList;
    Context context;
    boolean showName;

    public DialogAdapter(ArrayList<ArtistModel> artistList, Context context, boolean showName) {
        this.artistList = artistList;
        this.context = context;
        this.showName = showName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ArtistModel artist = artistList.get(position);
        MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 100, 100, context, artist.getPic(), holder.artistImage, false);
        holder.artistName.setText(artist.getName());
        // GONE, not INVISIBLE, so a hidden name takes no room under the picture.
        holder.artistName.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open is called at tap time, so an override decides the target screen and its
                // extras.
                context.startActivity(open(artist));
            }
        });
    }

    /**
     * The screen a tapped artist opens.
     */
    protected Intent open(ArtistModel artist) {
        return new Intent(context, ArtistDialogActivity.class)
                .putExtra("artist_id", artist.getId())
                .putExtra("artist_name", artist.getName());
    }

    @Override
    public int getItemCount() {
        return artistList.size();
    }

    /**
     * Holds the picture and name views of one artist_dialog cell, looked up once when the cell is
     * created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView artistImage;
        TextView artistName;

        public MyViewHolder(View view) {
            super(view);
            artistImage = view.findViewById(R.id.movie_image);
            artistName = view.findViewById(R.id.text_movie_dialog_name);
        }
    }
}
