package com.multi_image_selector.adapter;

import com.multi_image_selector.bean.Image;

/** A tap on a grid cell; the image is null for the camera (or "add") cell. */
public interface RecyclerClickListener {

    void onElementClick(ImageGridAdapter.ImageAdapterViewHolder holder, Image element);
}
