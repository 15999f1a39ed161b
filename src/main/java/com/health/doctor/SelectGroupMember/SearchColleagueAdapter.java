/*
 * Shows colleague search results, one SearchColleagueItemView per doctor, passing the current
 * search text so each row can highlight matches in the name. It relies on MyBaseAdapter's mList
 * and mContext, and setFilterStr must come before alertData for redrawn rows to use the new text.
 */
package com.health.doctor.SelectGroupMember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.DoctorInfoUseXbId;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class SearchColleagueAdapter extends MyBaseAdapter<DoctorInfoUseXbId> {

    /**
     * Search text; when empty, the rows show names without highlighting.
     */
    private String mFilterStr;

    public SearchColleagueAdapter(Context context) {
        super(context);
    }

    public void setFilterStr(String filterstr) {
        mFilterStr = filterstr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorInfoUseXbId info = getItem(position);
        View returnView = convertView;
        // A recycled view is reused only if it is a row of this type; the filter is set before the
        // doctor because setDcotorInfo redraws at once and reads the filter then.
        if (returnView == null || !(returnView instanceof SearchColleagueItemView)) {
            SearchColleagueItemView fView = new SearchColleagueItemView(mContext, info, mFilterStr);
            ViewHolder holder = new ViewHolder(fView);
            fView.setTag(holder);
            returnView = fView;
        } else {
            ViewHolder holder = (ViewHolder) returnView.getTag();
            holder.setFilterStr(mFilterStr);
            holder.setDcotorInfo(info);
        }

        return returnView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DoctorInfoUseXbId getItem(int position) {
        // Out-of-range positions give null, which the row view only logs.
        return mList == null || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Replaces the list contents and redraws; mList must be non-null here.
     */
    public void alertData(List<DoctorInfoUseXbId> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * setFilterStr only stores the text, so a redraw needs the following setDcotorInfo.
     */
    public static class ViewHolder {
        SearchColleagueItemView view;

        public ViewHolder(SearchColleagueItemView fView) {
            this.view = fView;
        }

        public void setFilterStr(String mFilterStr) {
            view.setFilterStr(mFilterStr);
        }


        public void setDcotorInfo(DoctorInfoUseXbId info) {
            view.setDcotorInfo(info);
        }
    }
}
