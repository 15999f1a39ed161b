/*
 * Adapts a flat list of DepartmentInfo, with section header entries mixed in among the department
 * rows, to a list view with a pinned header. getView builds a DepartmentPhoneItemView or a
 * SectionView according to getItemViewType and refills it whenever the view is reused. The pinned
 * header shows the dept_name of the header entry for the section that holds the current position.
 * That entry is found by matching the first letter of the row's dept_pinyin.
 */
package com.health.doctor.department.phone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.health.doctor.bean.DepartmentInfo;
import com.health.doctor.myPatient.common.SectionView;
import com.health.doctor.widget.CommonPinnedHeaderAdapter;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DepartmentPhoneAdapter extends CommonPinnedHeaderAdapter<DepartmentInfo> {
    private final String TAG = DepartmentPhoneAdapter.class.getSimpleName();

    public DepartmentPhoneAdapter(Context context, List<DepartmentInfo> listItems, List<Integer> listSectionPos) {
        super(context, listItems, listSectionPos);
    }

    public DepartmentPhoneAdapter(Context context) {
        // The adapter starts with empty item and section-position lists.
        this(context, new ArrayList<DepartmentInfo>(), new ArrayList<Integer>());
    }

    private static class ViewHolder {
        public DepartmentPhoneItemView departmentPhoneItemView;
        public SectionView sectionView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final DepartmentInfo sampleData = mListItems.get(position);
        ViewHolder holder;
        // A new view is built only when none is recycled: type 0 gets a department row and type 1
        // gets a section header.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case 0:
                    holder.departmentPhoneItemView = new DepartmentPhoneItemView(mContext);
                    convertView = holder.departmentPhoneItemView;
                    break;
                case 1:
                    // The name given here is replaced with dept_name by setSectionName further
                    // down, on every call.
                    holder.sectionView = new SectionView(mContext,sampleData.getName());
                    convertView = holder.sectionView;
                    break;
                default:
                    break;
            }
            // An unknown type is logged, and no tag is set.
            if(convertView == null){
                Logger.d(TAG,"The type is error! type="+type);
            }else {
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A holder has only the field for the type it was built for, so only one of these two
        // branches fills a view.
        if (holder.departmentPhoneItemView != null) {
            holder.departmentPhoneItemView.setData(sampleData);
        }
        if (holder.sectionView != null) {
            holder.sectionView.setSectionName(sampleData.getDept_name());
        }


        return convertView;
    }

    @Override
    public void configurePinnedHeader(View v, int position) {
        final TextView titleTextView = (TextView) v;
        // The found section is stored in mCurrentSectionPosition as well as being used for the
        // title text.
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        titleTextView.setText(mListItems.get(mCurrentSectionPosition).getDept_name());
    }

    @Override
    public int getCurrentSectionPosition(int position) {
        DepartmentInfo str = mListItems.get(position);
        // An empty dept_pinyin makes substring(0, 1) throw.
        String listChar = str.getDept_pinyin().substring(0, 1)
                .toUpperCase(Locale.getDefault());
        DepartmentInfo info =  new DepartmentInfo();
        info.setId(listChar.charAt(0));
        info.setDept_name(listChar);
        // indexOf returns the first element equal to this probe under DepartmentInfo.equals. For a
        // row whose pinyin starts with "x", the probe holds "X" and id 88, and -1 comes back if
        // nothing matches.
        int secnum = mListItems.indexOf(info);

        return secnum;
    }
}
