/*
 * Binds a flat patient list, in which some entries are section header rows whose indexes are held
 * in mListSectionPos, to a list view whose pinned header follows the section of the top visible
 * row. getView builds either a patient row or a section row and reuses them through a holder.
 * getPinnedHeaderState and configurePinnedHeader find the section of a row by searching the list
 * for a header entry built from the row's first pinyin letter. onScroll refreshes the header and
 * hides the keyboard while the user drags, and setData refills both lists together.
 */
package com.health.doctor.SelectGroupMember;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.myPatient.common.PatientListItemView;
import com.health.doctor.myPatient.common.SectionView;
import com.evtario.appbase.view.listviewfilter.IPinnedHeader;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderAdapter;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.b.R;
import com.seldafen.util.SystemFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllPatientPinnedHeaderAdapter extends PinnedHeaderAdapter implements
        AbsListView.OnScrollListener, IPinnedHeader {

    /**
     * Type 0 is a patient row; getItemViewType returns 1 for a section header row.
     */
    protected static final int TYPE_ITEM = 0;
    protected Context mContext;
    protected List<PatientInfoUseXbId> mListItems;
    /**
     * Indexes into mListItems that are header rows; getNextSectionPosition treats the next element
     * as the following section, so they are read in list order.
     */
    protected List<Integer> mListSectionPos;
    /**
     * Both section fields are overwritten on each getPinnedHeaderState call, and the current one
     * again by configurePinnedHeader.
     */
    protected int mCurrentSectionPosition = 0;
    protected int mNextSectionPostion = 0;
    private boolean mShowCheckBox = true;
    /**
     * True only between SCROLL_STATE_TOUCH_SCROLL and the next state change, so only finger drags
     * hide the keyboard.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * setData clears and refills the lists given to the other constructor, so any lists passed in
     * must be mutable and are changed for the caller too.
     */
    public AllPatientPinnedHeaderAdapter(Context context) {
        this(context, new ArrayList<PatientInfoUseXbId>(), new ArrayList<Integer>());
    }
    public AllPatientPinnedHeaderAdapter(Context context, List<PatientInfoUseXbId> listItems,
            List<Integer> listSectionPos) {
        this.mContext = context;
        this.mListItems = listItems;
        this.mListSectionPos = listSectionPos;
    }
    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled per row, which turns header rows off for
        // clicks.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !mListSectionPos.contains(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle patient rows and header rows separately, so a convertView
        // always matches the type of its position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mListSectionPos.contains(position) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mListItems.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        PatientInfoUseXbId patientInfo = mListItems.get(position);
        View returnView = convertView;
        ViewHolder holder;
        // A new holder has only one of its two fields set, so the null checks below choose how the
        // row is bound.
        if (returnView == null) {
            holder = new ViewHolder();
            if (type == TYPE_ITEM) {
                holder.patientListItemView = new PatientListItemView(mContext);
                returnView = holder.patientListItemView;
            } else {
                // Header rows use the entry's name as their label.
                holder.sectionView = new SectionView(mContext, patientInfo.getName());
                returnView = holder.sectionView;
            }
            returnView.setTag(holder);
        } else {
            holder = (ViewHolder) returnView.getTag();
        }

        if (holder.patientListItemView != null) {
            holder.patientListItemView.setPatientInfo(patientInfo, mShowCheckBox);
        }
        if (holder.sectionView != null) {
            holder.sectionView.setSectionName(patientInfo.getName());
        }

        return returnView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: header hidden, 1: header visible, 2: header pushed up by the next section
        if (getCount() == 0 || position < 0 || mListSectionPos.indexOf(position) != -1) {
            return PINNED_HEADER_GONE;
        }
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        mNextSectionPostion = getNextSectionPosition(mCurrentSectionPosition);

        if (mNextSectionPostion != -1 && position == mNextSectionPostion - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * 返回position所在section的header在mListItems中的位置
     *
     * @param position
     * @return
     */
    public int getCurrentSectionPosition(int position) {
        PatientInfoUseXbId currentInfo = mListItems.get(position);
        if(mContext.getResources().getString(R.string.list_index_import_patient).equals(currentInfo.getPatient_guid())) {
            return 0;
        }
        String listChar =
                mListItems.get(position).getPinyin().substring(0, 1)
                        .toUpperCase(Locale.getDefault());
        PatientInfoUseXbId tmpInfo = new PatientInfoUseXbId();
        tmpInfo.setPatient_guid(listChar);
        tmpInfo.setName(listChar);
        tmpInfo.setXbkp_user(listChar);
        return mListItems.indexOf(tmpInfo);
      }

    /**
     * Returns the header index that follows currentSectionPosition in mListSectionPos, or the same
     * index for the last section. For [0, 5, 9], 0 gives 5 and 9 gives 9.
     */
    public int getNextSectionPosition(int currentSectionPosition) {
        int index = mListSectionPos.indexOf(currentSectionPosition);
        return (index + 1 < mListSectionPos.size()) ? mListSectionPos.get(index + 1)
                : mListSectionPos.get(index);
    }

    @Override
    public void configurePinnedHeader(View v, int position) {
        // The pinned header view must be a TextView, and it shows the name of the current
        // section's header entry.
        TextView header = (TextView) v;
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        header.setText(mListItems.get(mCurrentSectionPosition).getName());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The header is refreshed on every scroll, including flings.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        // Both branches hide the keyboard whenever the first visible row changes during a drag;
        // the cast requires mContext to be an Activity.
        if (scrollFlag) {
            if (firstVisibleItem > lastVisibleItemPosition) {
                SystemFunction.hideKeyBoard((Activity) mContext);
            }
            if (firstVisibleItem < lastVisibleItemPosition) {
                SystemFunction.hideKeyBoard((Activity) mContext);
            }
            if (firstVisibleItem != lastVisibleItemPosition) {
                lastVisibleItemPosition = firstVisibleItem;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrollFlag = true;
        } else {
            scrollFlag = false;
        }
    }

    /**
     * Arguments must be lists other than the adapter's own, since those are cleared before
     * copying.
     */
    public void setData(List<PatientInfoUseXbId> listItems, List<Integer> listSectionPos) {
        mListItems.clear();
        mListSectionPos.clear();
        mListItems.addAll(listItems);
        mListSectionPos.addAll(listSectionPos);
        notifyDataSetChanged();
    }
    /**
     * Takes effect on patient rows at the next getView; no refresh is triggered here.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.mShowCheckBox = showCheckBox;
    }
    /**
     * Each holder is bound to one row view, with exactly one field non-null.
     */
    private static class ViewHolder {
        public PatientListItemView patientListItemView;
        public SectionView sectionView;
    }
}
