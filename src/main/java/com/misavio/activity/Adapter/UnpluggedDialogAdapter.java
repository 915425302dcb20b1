/*
 * Binds dialogue categories to artist_dialog cells through the shared holder, loading each picture
 * at 50 by 50 and showing the category name; a tap opens the smash video screen for that category.
 */
package com.misavio.activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.ArtistSmashVedioActivity;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.SmashVedioModel;
import com.misavio.activity.R;

import java.util.ArrayList;

/**
 * List of dialogue categories; a row opens that category's smash videos.
 */
public class UnpluggedDialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {

    ArrayList<SmashVedioModel> categoryList;
    Context context;

    public UnpluggedDialogAdapter(ArrayList<SmashVedioModel> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public DialogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogAdapter.MyViewHolder holder, int position) {
        final SmashVedioModel category = categoryList.get(position);
        MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher, 50, 50, context, category.getPic(), holder.artistImage, false);
        holder.artistName.setText(category.getCName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed, as an int via intValue; unlike the song categories, no
                // name extra goes along.
                context.startActivity(new Intent(context, ArtistSmashVedioActivity.class)
                        .putExtra("category_id", category.getId().intValue()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
