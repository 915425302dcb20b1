/*
 * Shows a scrollable list of artist dialog entries, each with an image and a sound name, and on
 * tap opens a dub-making screen with that entry's name and audio link. The backing list starts
 * empty and is filled only through add and addAll. A paging footer is one extra blank entry at the
 * end of the same list, marked by isLoadingAdded. getItemViewType, addAll and removeLoadingFooter
 * all rely on that footer being the last entry.
 */
package com.misavio.activity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.misavio.activity.Activity.Makedub2Activity;
import com.misavio.activity.Activity.MakedubActivity;
import com.misavio.activity.Application.MyUIApplication;
import com.misavio.activity.Model.ArtistDialogModel;
import com.misavio.activity.R;
import com.misavio.activity.Utils.Logger1;

import io.github.memfis19.annca.internal.utils.CameraHelper;

import java.util.ArrayList;
import java.util.List;

public class ArtistDialogAdapter extends RecyclerView.Adapter {

    /**
     * Holds the real entries and, while isLoadingAdded is true, the blank footer entry in its last
     * slot, so getItemCount includes the footer.
     */
    ArrayList<ArtistDialogModel> artistDialogArrayList = new ArrayList<>();

    // View Types
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the placeholder footer rather than real data.
     */
    private boolean isLoadingAdded = false;
    /**
     * Read only in onBindViewHolder, where it decides whether the footer spinner is hidden.
     */
    private boolean retryPageLoad = false;
    Context context;


    /**
     * The list argument is not read, so entries must be supplied later through add or addAll.
     */
    public ArtistDialogAdapter(ArrayList<ArtistDialogModel> artistDialogArrayList1, Context context) {
        this.artistDialogArrayList = new ArrayList<>();
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any viewType other than ITEM or LOADING, and getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case ITEM:{
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_dialog, parent, false);
                viewHolder = new MyViewHolder(v);
            }
            break;

            case LOADING:{
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v);
            }
            break;
        }
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case ITEM:
                final MyViewHolder holder1=(MyViewHolder)holder;
                Logger1.e("jdoe","artistImage="+artistDialogArrayList.get(position).getPic());
                // Loads the entry's pic into heroImage through the application-wide loader,
                // passing the launcher icon resource and the values 50, 50.
                MyUIApplication.getInstance().LoadImage(R.mipmap.ic_launcher,50,50,context,artistDialogArrayList.get(position).getPic(),holder1.heroImage, false);
                holder1.dialogName.setText(artistDialogArrayList.get(position).getSoundName());

                // The listener captures the position from bind time and reads the entry at that
                // index when the card is tapped.
                holder1.fullcardlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Devices with Camera2 support get Makedub2Activity and others get
                        // MakedubActivity, and both receive the same "name" and "link" extras.
                        if(CameraHelper.hasCamera2(context))
                        {
                            // FLAG_ACTIVITY_NEW_TASK is added because context is a plain Context,
                            // which may not be an Activity.
                            context.startActivity(new Intent(context, Makedub2Activity.class).putExtra("name",artistDialogArrayList.get(position).getSoundName()).putExtra("link",artistDialogArrayList.get(position).getAudioLink()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                        else
                        {
                            Intent i= new Intent(context, MakedubActivity.class);
                            i.putExtra("name",artistDialogArrayList.get(position).getSoundName());
                            i.putExtra("link",artistDialogArrayList.get(position).getAudioLink());
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }
                });

                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                // When retryPageLoad is set the footer spinner is hidden, otherwise it is shown
                // while the next page loads.
                if (retryPageLoad) {
                    loadingVH.mProgressBar.setVisibility(View.GONE);


                } else {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return artistDialogArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot counts as the footer, and only while the flag is set. For example,
        // five entries plus the footer give size 6, so position 5 is LOADING and positions 0 to 4
        // are ITEM.
        return (position == artistDialogArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(ArtistDialogModel r) {
        artistDialogArrayList.add(r);
        notifyItemInserted(artistDialogArrayList.size() - 1);
    }

    public void addAll(List<ArtistDialogModel> moveResults) {
        // The footer is dropped first so that new entries follow the real data rather than the
        // blank placeholder.
        if(isLoadingAdded)
        {
            removeLoadingFooter();
        }

        // Each entry is notified on its own index. An empty list adds nothing but still removes
        // the footer.
        for (ArtistDialogModel result : moveResults) {
            artistDialogArrayList.add(result);
            notifyItemInserted(artistDialogArrayList.size() - 1);
        }

    }

    public void remove(ArtistDialogModel r) {
        // indexOf uses the model's equals, so the first equal entry is removed, and an entry that
        // is not present is ignored.
        int position = artistDialogArrayList.indexOf(r);
        if (position > -1) {
            artistDialogArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, so any footer is removed by the loop as an ordinary entry.
        isLoadingAdded = false;
        // Removes from the front one entry at a time, notifying each removal, until the list is
        // empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A blank model stands in as the footer row, and getItemViewType renders it as LOADING
        // because it is last.
        add(new ArtistDialogModel());
    }

    public void removeLoadingFooter() {

        // The flag is cleared before removal, so the last slot stops counting as a footer even
        // when nothing is removed.
        isLoadingAdded = false;
        int position = artistDialogArrayList.size() - 1;
        // With one entry or none, position is 0 or -1 and nothing is removed.
        if (position <= 0) {

        } else {
            ArtistDialogModel result = getItem(position);
            if (result != null) {
                artistDialogArrayList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public ArtistDialogModel getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return artistDialogArrayList.get(position);
    }


    /**
     * Holds the image, the name text and the card that receives taps for one entry row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


       ImageView heroImage;
       TextView dialogName;
       CardView fullcardlayout;



        public MyViewHolder(View view) {
            super(view);

            heroImage = view.findViewById(R.id.movie_image);
            dialogName = view.findViewById(R.id.text_movie_dialog_name);
           fullcardlayout= view.findViewById(R.id.fullcardlayout);


        }
    }

    /**
     * Holds the spinner shown in the footer row.
     */
    public class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }



}
