/*
 * Shows patient search results, one SearchPatientItemView per patient, passing the current search
 * text so each row can highlight matches in the name. It relies on MyBaseAdapter's mList and
 * mContext, and setFilterStr should be called before alertData so redrawn rows use the new text.
 */
package com.health.doctor.SelectGroupMember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.PatientInfoUseXbId;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class SearchPatientAdapter extends MyBaseAdapter<PatientInfoUseXbId> {

    /**
     * Search text; empty means names are shown plain.
     */
    private String mFilterStr;

    public SearchPatientAdapter(Context context) {
        super(context);
    }

    public void setFilterStr(String filterstr) {
        mFilterStr = filterstr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientInfoUseXbId info = getItem(position);
        View returnView = convertView;
        // Only a row of this type is reused; the filter goes in before the patient because
        // setPatientInfo redraws immediately and reads the filter then.
        if (returnView == null || !(returnView instanceof SearchPatientItemView)) {
            SearchPatientItemView fView = new SearchPatientItemView(mContext, info, mFilterStr);
            ViewHolder holder = new ViewHolder(fView);
            fView.setTag(holder);
            returnView = fView;
        } else {
            ViewHolder holder = (ViewHolder) returnView.getTag();
            holder.setFilterStr(mFilterStr);
            holder.setPatientInfo(info);
        }

        return returnView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PatientInfoUseXbId getItem(int position) {
        // Positions past the end give null, which the row view only logs.
        return mList == null || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Copies the given list into mList and redraws; mList must not be null here.
     */
    public void alertData(List<PatientInfoUseXbId> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * setFilterStr only stores text; the redraw happens in setPatientInfo.
     */
    public static class ViewHolder {
        SearchPatientItemView view;

        public ViewHolder(SearchPatientItemView fView) {
            this.view = fView;
        }

        public void setFilterStr(String mFilterStr) {
            view.setFilterStr(mFilterStr);
        }


        public void setPatientInfo(PatientInfoUseXbId info) {
            view.setPatientInfo(info);
        }
    }
}
