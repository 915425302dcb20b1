/*
 * Backs a paged song list in which the loading row is a blank model appended to the same list and
 * marked by isLoadingAdded. Callers add the footer while a page loads, and addAll takes it off
 * before appending the page, so the footer sits last while the flag is set. Rows reuse the artist
 * grid's holder and layout and load each picture at 50 by 50.
 */
package com.misavio.activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.Makedub2Activity;
import com.misavio.activity.Activity.MakedubActivity;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistSongsModel;
import com.misavio.activity.R;

import io.github.memfis19.annca.internal.utils.CameraHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of a category's songs, with a progress footer while the next page loads. A song opens
 * the dub screen with its name and audio link.
 */
public class ArtistSongsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: ITEM for a song row, LOADING for the progress footer.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    ArrayList<ArtistSongsModel> songsList = new ArrayList<>();
    Context context;
    private boolean isLoadingAdded = false;

    public ArtistSongsAdapter(ArrayList<ArtistSongsModel> songsList, Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_progress, parent, false)) {
            };
        }
        return new DialogAdapter.MyViewHolder(inflater.inflate(R.layout.artist_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == LOADING) {
            return;
        }
        DialogAdapter.MyViewHolder row = (DialogAdapter.MyViewHolder) holder;
        final ArtistSongsModel song = songsList.get(position);
        MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 50, 50, context, song.getPic(), row.artistImage, false);
        row.artistName.setText(song.getSound_name());
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices passing the Camera2 check get Makedub2Activity and the rest get
                // MakedubActivity; both receive the same name and link extras.
                Class<?> dubScreen = CameraHelper.hasCamera2(context) ? Makedub2Activity.class : MakedubActivity.class;
                // NEW_TASK lets the start work when context is not an Activity.
                context.startActivity(new Intent(context, dubScreen)
                        .putExtra("name", song.getSound_name())
                        .putExtra("link", song.getAudio_link())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return songsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set; a list ending
        // in a real song reads as ITEM there.
        return (position == songsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(ArtistSongsModel song) {
        songsList.add(song);
        notifyItemInserted(songsList.size() - 1);
    }

    public void addAll(List<ArtistSongsModel> songs) {
        // Taking the footer off first keeps the new songs from landing after it.
        removeLoadingFooter();
        for (ArtistSongsModel song : songs) {
            add(song);
        }
    }

    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            songsList.remove(songsList.size() - 1);
            // After the removal, size equals the footer's old index: 10 songs plus the footer is
            // 11 items, removal leaves 10, and index 10 is reported removed.
            notifyItemRemoved(songsList.size());
        }
    }

    public void clear() {
        // The flag is reset too, so a later footer check does not treat a real song as the footer.
        isLoadingAdded = false;
        int count = songsList.size();
        songsList.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ArtistSongsModel());
    }
}
