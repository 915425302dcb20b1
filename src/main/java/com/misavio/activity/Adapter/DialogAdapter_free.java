package com.misavio.activity.Adapter;

import android.content.Context;
import android.content.Intent;

import com.misavio.activity.Activity.OrderDialogue;
import com.misavio.activity.Model.ArtistModel;

import java.util.ArrayList;

/**
 * Grid of artists taking free dialogue orders; a cell opens the order screen for that artist.
 */
public class DialogAdapter_free extends DialogAdapter {

    public DialogAdapter_free(ArrayList<ArtistModel> artistList, Context context, boolean showName) {
        super(artistList, context, showName);
    }

    @Override
    protected Intent open(ArtistModel artist) {
        return new Intent(context, OrderDialogue.class)
                .putExtra("id", String.valueOf(artist.getId()))
                .putExtra("name", artist.getName())
                .putExtra("yepsr", "")
                .putExtra("isfrom", "0");
    }
}
