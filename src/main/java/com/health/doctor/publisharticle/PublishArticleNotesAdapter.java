/*
 * Feeds a list of notes into a list view, with one link item view per row. getView reuses a row
 * only when it is already a link item view and reads its holder from the tag; otherwise it builds
 * a new view and tags it with a fresh holder. Either way, the holder then pushes the note at that
 * position into the row. alertData replaces the whole list and tells the list view to redraw.
 */
package com.health.doctor.publisharticle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.publisharticle.model.Note;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class PublishArticleNotesAdapter extends MyBaseAdapter<Note> {

    public PublishArticleNotesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // instanceof is false for null, so a row with no view to recycle always gets a new one,
        // and the tag cast only meets views tagged in the else branch.
        if (convertView instanceof PublishArticleLinktemView) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            PublishArticleLinktemView publishArticleLinktemView = new PublishArticleLinktemView(mContext);
            viewHolder = new ViewHolder(publishArticleLinktemView);
            publishArticleLinktemView.setTag(viewHolder);
            convertView = publishArticleLinktemView;
        }
        viewHolder.setData(getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        PublishArticleLinktemView mPublishArticleLinktemView;

        public ViewHolder(PublishArticleLinktemView mPublishArticleLinktemView) {
            this.mPublishArticleLinktemView = mPublishArticleLinktemView;
        }

        public void setData(Note note) {
            mPublishArticleLinktemView.setPublishArticleLink(note);
        }
    }


    public void alertData(List<Note> notes) {
        mList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (notes != null)
            mList.addAll(notes);
        notifyDataSetChanged();
    }
}
