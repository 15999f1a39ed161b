/*
 * Shows picked images in a RecyclerView grid that always ends with one extra "add" cell, so the
 * item count is the number of images plus one. Tapping an image cell opens the picker's preview
 * over the whole list. Tapping the add cell or an image's delete icon calls the registered
 * RecyclerClickListener: the add cell passes null and the delete icon passes that image.
 * setItemSize() sets the square cell size. bindData() loads nothing until that size is positive.
 * Clicks are handled only after setOnItemClickListener() has set a listener.
 */
package com.health.doctor.prescriptionv2.channel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.multi_image_selector.adapter.RecyclerClickListener;
import com.multi_image_selector.bean.Image;
import com.multi_image_selector.utils.PickerUtils;
import com.peachvalley.utils.ImageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.seldafen.b.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImageGridAdapter extends RecyclerView.Adapter<AddImageGridAdapter.ImageAdapterViewHolder> {
    private static final int TYPE_ADD_PIC = 0;
    private static final int TYPE_NORMAL_PIC = 1;
    private final LayoutInflater mInflater;
    private final Activity mContext;
    /**
     * Holds the holder made last in onCreateViewHolder, not the holder that was clicked. The click
     * handlers pass this field along.
     */
    protected ImageAdapterViewHolder mHolder;
    /**
     * Starts as MATCH_PARENT in both directions until setItemSize() replaces it. It is applied
     * only when a holder is constructed, so holders that already exist keep the params they got.
     */
    private RecyclerView.LayoutParams mItemLayoutParams;
    private int mItemSize;
    private List<Image> mImages = new ArrayList<>();

    public AddImageGridAdapter(Activity context) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemLayoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A null list clears the current one. Otherwise the adapter keeps the caller's list object
     * itself, so later changes to that list show after the next notify.
     */
    public void setData(List<Image> imagePaths) {
        if (imagePaths == null) {
            mImages.clear();
        } else {
            this.mImages = imagePaths;
        }
        notifyDataSetChanged();
    }


    public void setItemSize(int columnWidth) {
        // An unchanged size returns early and skips a full rebind.
        if (mItemSize == columnWidth) {
            return;
        }
        this.mItemSize = columnWidth;

        mItemLayoutParams = new RecyclerView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add cell. For example, with 3 images the count is 4:
        // positions 0 to 2 are images and 3 is the add cell. With no images the count is 1 and
        // position 0 is the add cell.
        return getItemCount() == 1 || getItemCount() - 1 == position ? TYPE_ADD_PIC : TYPE_NORMAL_PIC;
    }


    /**
     * 获取被选中的图片
     *
     * @param i 选择的图片下标
     *          如果为最后一项，返回 null
     */
    public Image getItem(int i) {
        // Returns null for the add cell. An index outside 0 to count-1 reaches mImages.get() and
        // throws IndexOutOfBoundsException.
        return getItemCount() - 1 == i ? null : mImages.get(i);
    }

    @Override
    public ImageAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The view type from getItemViewType picks the add-cell layout or the picture layout. Any
        // other type returns a null holder.
        if (i == TYPE_ADD_PIC) {
            View addGalleryItem = mInflater.inflate(R.layout.list_item_add_prescription_picture, viewGroup, false);
            mHolder = new ImageAdapterViewHolder(addGalleryItem);
        } else if (i == TYPE_NORMAL_PIC) {
            View galleryItem = mInflater.inflate(R.layout.list_item_prescription_pictrue, viewGroup, false);
            mHolder = new ImageAdapterViewHolder(galleryItem);
        } else {
            mHolder = null;
        }
        return mHolder;
    }

    private RecyclerClickListener recyclerListener;

    /**
     * 图标按钮的自定义点击事件
     */
    protected void performItemSelected(ImageAdapterViewHolder holder, Image image) {
        if (recyclerListener != null) {
            // The listener gets a null view. The image is null for the add cell, and for a delete
            // tap it is the image to remove.
            recyclerListener.onElementClick(null, image);
        }
    }

    /**
     * Item 自己的点击事件
     *
     * @param position 这里是包含发送的最后一项
     */
    private void performItemPreviewed(ImageAdapterViewHolder holder, int position) {

        int lastItem = getItemCount() - 1;
        // The last position is the add cell, so its tap goes to the listener instead of opening
        // the preview.
        if (lastItem == position) {
            //走最后一项的事件，调用选择图片的事件
            performItemSelected(holder, getItem(position));
        } else {
            // Other positions open the preview over the full image list, starting at the tapped
            // index.
            PickerUtils.startPreview(mContext, 9, mImages, position);
        }
    }

    /**
     * 获取对应下标的item .
     *
     * @param position 点击的位置
     */
    private Image getDataItem(int position) {
        // Going through the view type stops the add cell from indexing past the end of mImages.
        // For example, with 2 images, position 2 is the add cell and returns null.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ADD_PIC) {
            return null;
        } else if (itemViewType == TYPE_NORMAL_PIC) {
            return mImages.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ImageAdapterViewHolder viewHolder, int i) {
        // bindData() returns early for null, so the add cell keeps what its layout shows.
        viewHolder.bindData(getDataItem(i));
    }

    @Override
    public int getItemCount() {
        return mImages.size() + 1;
    }

    public void setOnItemClickListener(RecyclerClickListener recyclerClickListener) {
        this.recyclerListener = recyclerClickListener;
    }

    public class ImageAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView delete;

        ImageAdapterViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(mItemLayoutParams);
            image = (ImageView) itemView.findViewById(R.id.image);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            // The tag lets code recover this holder from its item view.
            itemView.setTag(this);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerListener != null) {
                        // getAdapterPosition() is read when the click happens, so it reflects any
                        // change to the list since binding.
                        performItemPreviewed(mHolder, getAdapterPosition());
                    }
                }
            });

            // delete is null in a layout without that id, so its listener is attached only where
            // the icon exists.
            if (delete != null) {
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (recyclerListener != null) {
                            // Deletion uses the same listener callback as the add cell. The
                            // listener tells them apart by a non-null image.
                            Image image = getDataItem(getAdapterPosition());
                            performItemSelected(mHolder, image);
                        }
                    }
                });
            }
        }

        void bindData(final Image data) {
            if (data == null) {
                return;
            }

            File imgFile = new File(data.path);
            // Loading waits for a positive size from setItemSize(), because the image is resized
            // to an mItemSize square and center-cropped.
            if (mItemSize > 0) {
                Picasso.with(mContext)
                        .load(imgFile)
                        .placeholder(R.drawable.default_error)
                        .resize(mItemSize, mItemSize)
                        .centerCrop()
                        .into(image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // If Picasso fails, ImageUtils tries again with a file URL built
                                // from the same path, at the same size.
                                ImageUtils.showImageWithSize(ImageUtils.pareImageLoaderFileUrl(data.path),
                                        mItemSize,
                                        ImageAdapterViewHolder.this.image);
                            }
                        });
            }
        }
    }
}
