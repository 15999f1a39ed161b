// Stands in for MaterialList's com.dexafree.materialList.card.Card (library not served by any registry).
package com.dexafree.materialList.card;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a MaterialListView. A card holds a tag, a dismissible flag and the CardProvider that
 * renders it; it is made with {@link Card.Builder}.
 */
public class Card {

    /**
     * Told when the card's provider asks for a new render (the list adapter listens).
     */
    public interface OnCardChangedListener {
        void onCardChanged(@NonNull Card card);
    }

    private final Object mTag;
    private final CardProvider mProvider;
    private boolean mDismissible;
    private final List<OnCardChangedListener> mListeners = new ArrayList<>();

    private Card(@NonNull Builder builder) {
        mTag = builder.mTag;
        mProvider = builder.mProvider;
    }

    public Object getTag() {
        return mTag;
    }

    public CardProvider getProvider() {
        return mProvider;
    }

    public boolean isDismissible() {
        return mDismissible;
    }

    /**
     * Only a dismissible card can be removed with MaterialListAdapter.remove.
     */
    public void setDismissible(boolean dismissible) {
        mDismissible = dismissible;
    }

    public void addOnCardChangedListener(@NonNull OnCardChangedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnCardChangedListener(@NonNull OnCardChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Asks every list showing this card to render it again.
     */
    void notifyChanged() {
        for (OnCardChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onCardChanged(this);
        }
    }

    /**
     * Builds a card: new Card.Builder(ctx).setTag(..).withProvider(p) returns p for its setters,
     * p.endConfig() returns this builder again and build() makes the card.
     */
    public static class Builder {
        private final Context mContext;
        private Object mTag;
        private CardProvider mProvider;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder setTag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * Attaches the provider to this builder and the context, and returns it so its own
         * setters can be chained.
         */
        public <P extends CardProvider> P withProvider(@NonNull P provider) {
            mProvider = provider;
            provider.attach(mContext, this);
            return provider;
        }

        public Card build() {
            if (mProvider == null) {
                // A card always has a provider: a plain one renders the layout's lib views.
                withProvider(new CardProvider<>());
            }
            Card card = new Card(this);
            mProvider.setCard(card);
            return card;
        }
    }
}
