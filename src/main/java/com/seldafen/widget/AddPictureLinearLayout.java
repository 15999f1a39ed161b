/*
 * Shows a horizontal row of picture cells built from a helper, and rebuilds the whole row whenever
 * the helper or a display option changes. refresh() removes every child and inflates one cell per
 * helper item. The helper fills each cell's image, a tap on the image calls previewAt, and the
 * delete mark calls deleteItemAt and then refreshes again. The add cell comes last and calls
 * openPickActivity. The helper owns the data and the row keeps no picture list, so refresh() must
 * be called after the helper's contents change from outside.
 */
package com.seldafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.R;

/**
 * A row of picture cells fed by a PicturePickHelper: one cell per picture (tap to preview, delete
 * mark to remove) and an add cell while fewer than getMaxCount() pictures are shown. The delete
 * marks and the add cell can be hidden for a read-only row.
 */
public class AddPictureLinearLayout extends LinearLayout {

    /** Supplies the pictures and handles the actions of the row. */
    public interface PicturePickHelper {
        void openPickActivity();

        int getItemCount();

        int getMaxCount();

        void initImage(ImageView imageView, int position);

        void deleteItemAt(int position);

        void previewAt(int position);
    }

    /**
     * Null until setHelper; refresh then leaves the row empty, and each click listener checks it
     * again before use.
     */
    private PicturePickHelper mHelper;
    /**
     * Only hideAddIcon and hideDeleteIcon change these two flags, and only to false.
     */
    private boolean mShowAddIcon = true;
    private boolean mShowDeleteIcon = true;

    public AddPictureLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public AddPictureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setHelper(PicturePickHelper helper) {
        mHelper = helper;
        refresh();
    }

    public void hideAddIcon() {
        mShowAddIcon = false;
        refresh();
    }

    public void hideDeleteIcon() {
        mShowDeleteIcon = false;
        refresh();
    }

    /** Rebuilds the cells from the helper. */
    public void refresh() {
        removeAllViews();
        if (mHelper == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int count = mHelper.getItemCount();
        for (int i = 0; i < count; i++) {
            // A final copy of the index, so each listener keeps the position its cell had in the
            // helper at this refresh.
            final int position = i;
            // attachToRoot is false so the cell gets layout params from this parent but is added
            // by addView only after it is wired.
            View cell = inflater.inflate(R.layout.seldafen_add_picture_item, this, false);
            ImageView image = (ImageView) cell.findViewById(R.id.seldafen_picture_image);
            View delete = cell.findViewById(R.id.seldafen_picture_delete);
            mHelper.initImage(image, position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHelper != null) {
                        mHelper.previewAt(position);
                    }
                }
            });
            if (mShowDeleteIcon) {
                delete.setVisibility(VISIBLE);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHelper != null) {
                            // Deleting shifts the positions the other cells captured, so the row
                            // is rebuilt at once: after deleting position 0 of three, the old
                            // position 2 becomes 1.
                            mHelper.deleteItemAt(position);
                            refresh();
                        }
                    }
                });
            } else {
                delete.setVisibility(GONE);
            }
            addView(cell);
        }
        // With a max of 9, eight pictures still get the add cell and nine do not.
        if (mShowAddIcon && count < mHelper.getMaxCount()) {
            View cell = inflater.inflate(R.layout.seldafen_add_picture_item, this, false);
            ImageView image = (ImageView) cell.findViewById(R.id.seldafen_picture_image);
            // The add icon is centred without being scaled up, whatever scale type the item layout
            // gives the picture cells.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.drawable.seldafen_add_picture);
            cell.findViewById(R.id.seldafen_picture_delete).setVisibility(GONE);
            // Here the whole cell takes the tap, while picture cells listen on their image only.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHelper != null) {
                        mHelper.openPickActivity();
                    }
                }
            });
            addView(cell);
        }
    }
}
