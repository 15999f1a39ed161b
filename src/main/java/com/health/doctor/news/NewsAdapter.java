/*
 * Feeds HosNewsItem entries from the inherited mList into NewsItemView rows. Each row keeps a
 * ViewHolder in its tag so a reused row can be bound to a new item.
 */
package com.health.doctor.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.mvp.articlelist.model.HosNews;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/**
 * 消息列表适配器
 */
public class NewsAdapter extends MyBaseAdapter<HosNews.HosNewsItem> {

    public static class ViewHolder{
        NewsItemView view;

        public ViewHolder(NewsItemView fView){
            view = fView;
        }

    }

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HosNews.HosNewsItem news = getItem(position);
        View returnView = convertView;
        // A recycled view is reused only if it is a NewsItemView; any other convertView is
        // replaced by a new row built for this item.
        if(NewsItemView.class.isInstance(returnView)) {
            ViewHolder holder = (ViewHolder)returnView.getTag();
            holder.view.setUser(news);
        } else {
            NewsItemView fView = new NewsItemView(mContext, news);
            ViewHolder holder = new ViewHolder(fView);
            fView.setTag(holder);
            returnView = fView;
        }
        return returnView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HosNews.HosNewsItem getItem(int position) {
        // A position past the end returns null instead of throwing.
        return (mList != null && position < mList.size()) ? mList.get(position) : null;
    }

    public void alertData(List<HosNews.HosNewsItem> list) {
        // mList is cleared before the copy, so the list passed in must not be mList itself, or the
        // adapter ends up empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
