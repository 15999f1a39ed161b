/*
 * Turns a list of patient records into PatientListItemView rows, passing each row the current
 * filter keyword and whether its checkbox is shown. getView reuses a recycled row through the
 * ViewHolder kept in its tag, or builds a new row and attaches a holder to it. alertData replaces
 * the whole list and the checkbox flag, then asks the list to redraw.
 */
package com.health.doctor.myPatient.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.PatientInfoUseXbId;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/**
 * 所有患者的列表数据适配器
 *
 */
public class CommonPatientListAdapter extends MyBaseAdapter<PatientInfoUseXbId> {

    public CommonPatientListAdapter(Context context) {
        super(context);
    }
    /**
     * Filter keyword handed to rows as getView binds them; setting it does not redraw rows already
     * on screen.
     */
    private String mFilterStr;
    /**
     * 设置过滤关键字，传递给每个列表项视图
     */
    public void setFilterStr(String filterStr){
        mFilterStr = filterStr;
    }
    /**
     * Checkbox visibility for every row; only alertData changes it.
     */
    private boolean mShowCheckBox;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientInfoUseXbId patientInfo = getItem(position);

        PatientListItemView view = null;
        // A null convertView also fails this check, so the first pass for a slot always builds a
        // new row and holder.
        if(convertView instanceof PatientListItemView) {
            view = (PatientListItemView)convertView;
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.setFilterStr(mFilterStr);
            holder.setPatientInfo(patientInfo, mShowCheckBox);
        }
        else {
            view = new PatientListItemView(mContext, patientInfo,mShowCheckBox, mFilterStr);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return view;
    }

    public void alertData(List<PatientInfoUseXbId> list, boolean mShowCheckBox) {
        this.mShowCheckBox=mShowCheckBox;
        // The given list is copied into mList rather than kept, so a null list throws here.
        mList.clear();
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public PatientInfoUseXbId getItem(int position) {
        // A position at or past the end yields null instead of an exception, so callers must
        // handle null.
        if(null != mList && position<mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public static class ViewHolder {
        PatientListItemView view;
        public ViewHolder(PatientListItemView view) {
            this.view = view;
        }
        public void setFilterStr(String str) {
            view.setFilterStr(str);
        }
        public void setPatientInfo(PatientInfoUseXbId patientInfo,boolean mShowCheckBox) {
            view.setPatientInfo(patientInfo,mShowCheckBox);
        }
    }

}
