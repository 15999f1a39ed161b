/*
 * Backs a RecyclerView grid of the images passed to setData, with an extra leading cell when the
 * camera flag is set. In that case every position is shifted by one, and getImage maps position 0
 * to null, which onBindViewHolder draws as a camera icon without a check mark. The picked images
 * are a separate list, which toggle edits and getSelected exposes. Because Image equality compares
 * paths, whether an image is picked depends on its file path, not on object identity. Each holder
 * remembers the image it last showed, so a tap reports that image, or null for the camera cell, to
 * the listener given at construction.
 */
package com.multi_image_selector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.multi_image_selector.bean.Image;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Grid of device pictures with a check mark on the picked ones; optionally a camera cell first. */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageAdapterViewHolder> {

    private final boolean mShowCamera;
    /**
     * setData copies the caller's entries into this list, so the grid only changes when setData is
     * called again.
     */
    private final List<Image> mImages = new ArrayList<>();
    /**
     * Kept in picking order because toggle appends. getSelected returns this list itself, so a
     * caller's edits show up in the check marks at the next bind.
     */
    private final List<Image> mSelected = new ArrayList<>();
    private final RecyclerClickListener mListener;

    public ImageGridAdapter(boolean showCamera, RecyclerClickListener listener) {
        mShowCamera = showCamera;
        mListener = listener;
    }

    public void setData(List<Image> images) {
        mImages.clear();
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    /** Picks or unpicks the image. */
    public void toggle(Image image) {
        // remove returns false when the image is absent, so one call unpicks a picked image or
        // picks an unpicked one. No limit on the count is applied here.
        if (!mSelected.remove(image)) {
            mSelected.add(image);
        }
        // The whole grid is rebound because the adapter does not know which position holds this
        // image.
        notifyDataSetChanged();
    }

    public List<Image> getSelected() {
        return mSelected;
    }

    private Image getImage(int position) {
        // With the camera cell, position 0 gives index -1 and so null, and position 1 gives
        // mImages.get(0).
        int index = mShowCamera ? position - 1 : position;
        return index < 0 ? null : mImages.get(index);
    }

    @Override
    public int getItemCount() {
        // For example, 5 images with the camera cell give 6 cells, and without it 5.
        return mImages.size() + (mShowCamera ? 1 : 0);
    }

    @Override
    public ImageAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageAdapterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mvp_multi_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageAdapterViewHolder holder, int position) {
        Image image = getImage(position);
        // Stored so the holder's click listener reports whatever this recycled view shows now.
        holder.image = image;
        if (image == null) {
            // A recycled view may have held a picture before, so both branches reset the scale
            // type, the image and the check visibility.
            holder.picture.setScaleType(ImageView.ScaleType.CENTER);
            holder.picture.setImageResource(android.R.drawable.ic_menu_camera);
            holder.check.setVisibility(View.GONE);
        } else {
            holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(holder.picture.getContext()).load(new File(image.path))
                    .placeholder(R.drawable.default_loading_image).fit().centerCrop().into(holder.picture);
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(mSelected.contains(image) ? R.drawable.select_selected : R.drawable.select_normal);
        }
    }

    public class ImageAdapterViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView check;
        Image image;

        ImageAdapterViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.mvp_image_picture);
            check = (ImageView) itemView.findViewById(R.id.mvp_image_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image is read at click time, not captured at creation, so the current
                    // binding is reported.
                    mListener.onElementClick(ImageAdapterViewHolder.this, image);
                }
            });
        }
    }
}
