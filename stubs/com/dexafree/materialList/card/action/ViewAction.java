// Stands in for MaterialList's com.dexafree.materialList.card.action.ViewAction (library not served by any registry).
package com.dexafree.materialList.card.action;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dexafree.materialList.card.Action;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;

/**
 * Action that makes its view clickable: a click calls the listener with the view and the card.
 */
public class ViewAction extends Action {
    private OnActionClickListener mListener;

    public ViewAction(Context context) {
        super(context);
    }

    public ViewAction setListener(OnActionClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onRender(@NonNull View view, @NonNull final Card card) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after rendering still works.
                if (mListener != null) {
                    mListener.onActionClicked(v, card);
                }
            }
        });
    }
}
