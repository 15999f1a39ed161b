/*
 * Lists Info key/value entries as SectionItemView rows, with the same recycling and whole-list
 * replacement scheme as the person adapter: each row's tag holds a ViewHolder, and alertData swaps
 * the contents and refreshes.
 */
package com.health.doctor.healthdetail.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.Info;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class SectionAdapter extends MyBaseAdapter<Info> {


    private static final String TAG = SectionAdapter.class.getSimpleName();

    public SectionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Info info = getItem(position);
        ViewHolder viewHolder;
        // Only a SectionItemView convert view is reused, via the holder stored in its tag when it
        // was created; any other view is replaced by a new row.
        if(view instanceof SectionItemView){
            viewHolder = (ViewHolder)view.getTag();
        }else{
            final SectionItemView bim = new SectionItemView(getContext());
            viewHolder =  new ViewHolder(bim);
            bim.setTag(viewHolder);
            view = bim;
        }
        viewHolder.bind(info);
        return view;
    }

    @Override
    public Info getItem(int position) {
        // Null for a missing list or a position at or past the end; the row view then logs and
        // keeps whatever it showed before.
        return mList!= null && position < mList.size()?mList.get(position):null;
    }

    public void alertData(List<Info> list){
        if(list == null){
            Logger.e(TAG,"list is null!");
            return;
        }
        // The same list instance is cleared and refilled; passing null keeps the current rows.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so outside edits bypass notifyDataSetChanged.
     */
    public List<Info> getData(){
        return mList;
    }


    private static final class ViewHolder{
        private final SectionItemView mInfoCardItemView;
        ViewHolder(SectionItemView item){
            this.mInfoCardItemView = item;
        }
        public void bind(Info info){
            mInfoCardItemView.setData(info);
        }

    }
}
