/*
 * Shows the picked pictures in a grid backed by its own list, which addAll replaces whole. Each
 * cell loads its file through the given image loader. A remove tap reports the cell's position to
 * the Gallary_Interface, and the adapter does not change its list on a remove.
 */
package com.misavio.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.misavio.activity.Interfacelatest.Gallary_Interface;
import com.misavio.activity.Model.CustomGallery;
import com.misavio.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the picked pictures. Each cell has a remove button that reports its position, except
 * while several pictures are being picked.
 */
public class GalleryAdapter1 extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    private final Gallary_Interface galleryInterface;
    /**
     * The adapter's own list; addAll copies the given pictures into it rather than keeping the
     * caller's list.
     */
    private final ArrayList<CustomGallery> data = new ArrayList<>();
    private boolean isActionMultiplePick;

    public GalleryAdapter1(Context context, ImageLoader imageLoader, Gallary_Interface galleryInterface) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.galleryInterface = galleryInterface;
    }

    public void setMultiplePick(boolean isMultiplePick) {
        isActionMultiplePick = isMultiplePick;
    }

    public void addAll(ArrayList<CustomGallery> files) {
        data.clear();
        data.addAll(files);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever addAll reorders or replaces the pictures.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and everything below is set again for it, including a new
        // remove listener so it reports this position and not the old one.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
        imageLoader.displayImage("file://" + data.get(position).sdcardPath, (ImageView) view.findViewById(R.id.imgQueue));
        View remove = view.findViewById(R.id.imgRemove);
        // While several pictures are being picked, the remove button is hidden, so no remove can
        // be reported then.
        remove.setVisibility(isActionMultiplePick ? View.GONE : View.VISIBLE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryInterface.onRemove(position);
            }
        });
        return view;
    }
}
