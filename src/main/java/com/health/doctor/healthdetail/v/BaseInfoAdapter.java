/*
 * Lists PersonBase entries, each shown by a BaseInfoItemView. The list content is replaced
 * wholesale through alertData, and rows are recycled by keeping a ViewHolder in each row's tag.
 */
package com.health.doctor.healthdetail.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.healthdetail.m.PersonBase;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class BaseInfoAdapter extends MyBaseAdapter<PersonBase> {


    private static final String TAG = BaseInfoAdapter.class.getSimpleName();

    public BaseInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PersonBase info = getItem(position);
        BaseInfoAdapter.ViewHolder viewHolder;
        // A convert view is reused only if it is a BaseInfoItemView, whose tag was set to its
        // holder when it was created below; any other view type is ignored and a new row is built.
        if(view instanceof BaseInfoItemView){
            viewHolder = (BaseInfoAdapter.ViewHolder)view.getTag();
        }else{
            final BaseInfoItemView bim = new BaseInfoItemView(getContext());
            viewHolder =  new BaseInfoAdapter.ViewHolder(bim);
            bim.setTag(viewHolder);
            view = bim;
        }
        viewHolder.bind(info);
        return view;
    }

    @Override
    public PersonBase getItem(int position) {
        // Returns null when the list is null or the position is past its end, e.g. position 1 with
        // one item; the row then logs and keeps its old text.
        return mList!= null && position < mList.size()?mList.get(position):null;
    }

    public void alertData(List<PersonBase> list){
        if(list == null){
            Logger.e(TAG,"list is null!");
            return;
        }
        // Clears and refills the same list object instead of replacing it, then refreshes the
        // rows; a null list leaves the current data untouched.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so outside edits change the data without a
     * notifyDataSetChanged.
     */
    public List<PersonBase> getData(){
        return mList;
    }

    private static final class ViewHolder{
        private final BaseInfoItemView mInfoCardItemView;
        ViewHolder(BaseInfoItemView item){
            this.mInfoCardItemView = item;
        }
        public void bind(PersonBase info){
            mInfoCardItemView.setData(info);
        }

    }
}
