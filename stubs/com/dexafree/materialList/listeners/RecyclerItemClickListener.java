// Stands in for MaterialList's com.dexafree.materialList.listeners.RecyclerItemClickListener (library not served by any registry).
package com.dexafree.materialList.listeners;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListAdapter;

/**
 * Touch listener of a MaterialListView that turns a tap or a long press on a card into
 * onItemClick / onItemLongClick with the card and its position. Touches still reach the card's
 * own views.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(@NonNull Card card, int position);

        void onItemLongClick(@NonNull Card card, int position);
    }

    private final RecyclerView mRecyclerView;
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(@NonNull RecyclerView recyclerView, @NonNull OnItemClickListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
        mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionUnder(e);
                Card card = cardAt(position);
                if (card != null) {
                    mListener.onItemLongClick(card, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        if (mGestureDetector.onTouchEvent(e)) {
            int position = positionUnder(e);
            Card card = cardAt(position);
            if (card != null) {
                mListener.onItemClick(card, position);
            }
        }
        // Never takes the touch: the card's own views still get it.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private int positionUnder(MotionEvent e) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(child);
    }

    private Card cardAt(int position) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (position == RecyclerView.NO_POSITION || !(adapter instanceof MaterialListAdapter)
                || position >= adapter.getItemCount()) {
            return null;
        }
        return ((MaterialListAdapter) adapter).getCard(position);
    }
}
