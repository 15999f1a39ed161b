// Stands in for MaterialList's com.dexafree.materialList.view.MaterialListAdapter (library not served by any registry).
package com.dexafree.materialList.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a MaterialListView: holds the cards, inflates each from its provider's layout (cards
 * with the same layout share recycled views) and renders it through the provider. A provider's
 * notifyDataSetChanged renders its card again.
 */
public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ViewHolder>
        implements Card.OnCardChangedListener {

    private final List<Card> mCards = new ArrayList<>();
    private final List<RecyclerView> mRecyclerViews = new ArrayList<>();
    /** The card being rendered: its own change requests during render are not looped back. */
    private Card mRenderingCard;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Appends the card and scrolls the list to it.
     */
    public void add(@NonNull Card card) {
        add(card, true);
    }

    /**
     * Appends the card; when scroll is true the list scrolls to show it.
     */
    public void add(@NonNull Card card, boolean scroll) {
        add(mCards.size(), card, scroll);
    }

    public void add(int position, @NonNull Card card, boolean scroll) {
        mCards.add(position, card);
        card.addOnCardChangedListener(this);
        notifyItemInserted(position);
        if (scroll) {
            for (RecyclerView recyclerView : mRecyclerViews) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    public void addAll(@NonNull List<Card> cards) {
        int start = mCards.size();
        for (Card card : cards) {
            mCards.add(card);
            card.addOnCardChangedListener(this);
        }
        notifyItemRangeInserted(start, cards.size());
    }

    /**
     * Removes the card if it is dismissible (Card.setDismissible(true)); other cards stay.
     *
     * @param animate true to animate the removal, false to redraw the list at once
     */
    public void remove(@NonNull Card card, boolean animate) {
        if (!card.isDismissible()) {
            return;
        }
        int position = mCards.indexOf(card);
        if (position < 0) {
            return;
        }
        mCards.remove(position);
        card.removeOnCardChangedListener(this);
        if (animate) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every card, dismissible or not.
     */
    public void clearAll() {
        for (Card card : mCards) {
            card.removeOnCardChangedListener(this);
        }
        mCards.clear();
        notifyDataSetChanged();
    }

    public Card getCard(int position) {
        return mCards.get(position);
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    /**
     * The view type is the card's layout, so recycled views are reused only by the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        CardProvider provider = mCards.get(position).getProvider();
        return provider == null ? 0 : provider.getLayout();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // A card without a layout takes no room.
            view = new FrameLayout(parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        }
        // A card is as tall as its content, whatever height its layout's root asks for.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Card card = mCards.get(position);
        CardProvider provider = card.getProvider();
        if (provider == null) {
            return;
        }
        mRenderingCard = card;
        try {
            provider.render(holder.itemView, card);
        } finally {
            mRenderingCard = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerViews.add(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerViews.remove(recyclerView);
    }

    @Override
    public void onCardChanged(@NonNull final Card card) {
        if (card == mRenderingCard) {
            return;
        }
        for (RecyclerView recyclerView : mRecyclerViews) {
            if (recyclerView.isComputingLayout()) {
                // A change asked for during a layout pass is applied right after it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCardChanged(card);
                    }
                });
                return;
            }
        }
        notifyCardChanged(card);
    }

    private void notifyCardChanged(@NonNull Card card) {
        int position = mCards.indexOf(card);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
