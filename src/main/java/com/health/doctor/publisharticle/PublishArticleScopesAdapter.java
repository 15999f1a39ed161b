/*
 * Feeds a list of scopes into a list view, with one scope item view per row showing a checkbox.
 * getView reuses rows that are already scope item views, through the holder stored in their tag,
 * and otherwise builds and tags a new one. The holder then binds the scope at that position.
 * alertData swaps in the whole new list and redraws.
 */
package com.health.doctor.publisharticle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.publisharticle.model.Scope;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class PublishArticleScopesAdapter extends MyBaseAdapter<Scope> {
    public PublishArticleScopesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView or one of another kind leads to a new row; the tag cast relies on
        // scope item views carrying the ViewHolder tag that the else branch sets.
        if (convertView instanceof PublishArticleScopestemView) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            PublishArticleScopestemView publishArticleScopestemView = new PublishArticleScopestemView(mContext);
            viewHolder = new ViewHolder(publishArticleScopestemView);
            publishArticleScopestemView.setTag(viewHolder);
            convertView = publishArticleScopestemView;
        }
        viewHolder.setData(getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        PublishArticleScopestemView mPublishArticleScopestemView;

        public ViewHolder(PublishArticleScopestemView mPublishArticleScopestemView) {
            this.mPublishArticleScopestemView = mPublishArticleScopestemView;
        }

        /**
         * The row keeps a reference to this Scope, so toggling its checkbox changes the same
         * object held in the adapter's list.
         */
        public void setData(Scope scope) {
            mPublishArticleScopestemView.setPublishArticleScope(scope);
        }
    }


    public void alertData(List<Scope> scopes) {
        mList.clear();
        // A null list clears the adapter.
        if (scopes != null)
            mList.addAll(scopes);
        notifyDataSetChanged();
    }
}
