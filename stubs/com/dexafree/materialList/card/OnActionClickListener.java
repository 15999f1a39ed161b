// Stands in for MaterialList's com.dexafree.materialList.card.OnActionClickListener (library not served by any registry).
package com.dexafree.materialList.card;

import android.view.View;

/**
 * Told when a view that carries an action (CardProvider.addAction) is clicked.
 */
public interface OnActionClickListener {
    void onActionClicked(View view, Card card);
}
