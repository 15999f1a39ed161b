/*
 * Pinned-header adapter for the patient list that also acts as the list's scroll listener. On each
 * scroll it tells a PinnedHeaderListView which data position sits at the top, so the view can draw
 * the matching section header.
 */
package com.health.doctor.myPatient.common;

import android.content.Context;
import android.widget.AbsListView;

import com.health.doctor.SelectGroupMember.AllPatientPinnedHeaderAdapter;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有患者的列表数据适配器
 *
 */
public class PatientListAdapter extends AllPatientPinnedHeaderAdapter {

    /**
     * Defaults to false, so the top position is passed through unchanged unless
     * setShowTopChar(true) is called.
     */
    private boolean mShowTopChar = false;
    public PatientListAdapter(Context context, List<PatientInfoUseXbId> listItems,
                              List<Integer> listSectionPos) {
        super(context, listItems, listSectionPos);
    }

    public PatientListAdapter(Context context){
        // Starts with empty item and section lists, which the fragment fills later through
        // setData.
        this(context, new ArrayList<PatientInfoUseXbId>(), new ArrayList<Integer>());
    }

    public void setShowTopChar(boolean showTopChar){
        this.mShowTopChar = showTopChar;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            int pos = firstVisibleItem ;
            // With the top entry enabled, the screen position is moved back one to reach the data
            // position. For example, firstVisibleItem 5 gives 4, while 0 stays 0 so the value
            // never goes negative.
            if(mShowTopChar && pos > 0){
                pos -= 1;
            }
            // 界面首个可见项所对应的列表数据中的位置
            ((PinnedHeaderListView) view).configureHeaderView(pos);
        }

    }
}
