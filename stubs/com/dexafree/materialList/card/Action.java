// Stands in for MaterialList's com.dexafree.materialList.card.Action (library not served by any registry).
package com.dexafree.materialList.card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Something a card does with one of its views. CardProvider.render hands every registered action
 * the view with the action's id.
 */
public abstract class Action {
    private final Context mContext;

    public Action(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Binds the action to the view it was registered for, each time the card is rendered.
     */
    protected abstract void onRender(@NonNull View view, @NonNull Card card);
}
