/*
 * Backs a pinned-header ListView of colleagues whose rows are one flat list that mixes doctor
 * entries with letter header rows, with the header positions kept in a separate index list.
 * getView draws both kinds of row and binds each doctor's name, avatar, gender and selection icon.
 * Tapping the selection icon posts a SelectpeopleCheckedEvent on the default EventBus. While the
 * list scrolls, onScroll asks the PinnedHeaderListView to update its header, and
 * getPinnedHeaderState and configurePinnedHeader find a row's section by looking up the header row
 * for the first letter of its pinyin. During a drag the soft keyboard is hidden whenever the first
 * visible row changes.
 */
package com.health.doctor.SelectGroupMember;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.doctor.bean.DoctorInfo;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.health.doctor.event.SelectpeopleCheckedEvent;
import com.peachvalley.utils.ImageUtils;
import com.evtario.appbase.view.listviewfilter.IPinnedHeader;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderAdapter;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.b.R;
import com.seldafen.util.StringUtil;
import com.seldafen.util.SystemFunction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is also its own scroll listener, so it must be set as the list's OnScrollListener as
 * well as its adapter for the pinned header and keyboard hiding to work.
 */
public class AllColleaguePinnedHeaderAdapter extends PinnedHeaderAdapter
        implements AbsListView.OnScrollListener, IPinnedHeader {

    /**
     * Caches the four child views of a row; for a header row inflated from section_row_view, any
     * field whose id that layout lacks stays null.
     */
    public static class ViewHolder {
        public TextView patient_name;
        public TextView patient_sex;
        public ImageView iv_patient_header;
        public ImageView select_item;
    }

    /**
     * Static, so it holds only the info it posts and no reference to the adapter.
     */
    private static final class MySelectItemClickListener implements View.OnClickListener{
        private final DoctorInfoUseXbId mInfo;

        MySelectItemClickListener(DoctorInfoUseXbId info){
            mInfo = info;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new SelectpeopleCheckedEvent(mInfo));
        }
    }

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Flat display rows, header rows and doctor rows in display order; every position used in this
     * class indexes this list.
     */
    List<DoctorInfoUseXbId> mListItems;
    /**
     * Positions in mListItems that are header rows, kept in ascending order because
     * getNextSectionPosition takes the next entry as the next section.
     */
    List<Integer> mListSectionPos;
    /**
     * Both values are recomputed before each use in getPinnedHeaderState and
     * configurePinnedHeader.
     */
    int mCurrentSectionPosition = 0;
    int mNextSectionPostion = 0;
    /**
     * First visible row last seen during a drag, compared in onScroll to detect movement.
     */
    private int lastVisibleItemPosition;
    /**
     * Matches the 0 that getItemViewType returns for doctor rows; any other type inflates a header
     * row.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * True only while the user is dragging the list, as set by onScrollStateChanged.
     */
    private boolean scrollFlag = false;

    /**
     * Starts with empty lists of its own; rows arrive through setData.
     */
    public AllColleaguePinnedHeaderAdapter(Context context) {
        this(context, new ArrayList<DoctorInfoUseXbId>(), new ArrayList<Integer>());
    }

    /**
     * Keeps the given lists rather than copying them, so setData later clears and refills these
     * same objects. The context is cast to Activity in onScroll, so it must be one.
     */
    public AllColleaguePinnedHeaderAdapter(Context context,
                                            List<DoctorInfoUseXbId> listItems,
                                            List<Integer> listSecPos){
        mContext = context;
        mListItems = listItems;
        mListSectionPos = listSecPos;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    /**
     * Returning false makes ListView ask isEnabled for each row, which is how header rows become
     * non-clickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return ! mListSectionPos.contains(Integer.valueOf(position));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Two view types let ListView recycle header rows and doctor rows separately, so a convertView
     * passed to getView always has the layout for that row's type.
     */
    @Override
    public int getItemViewType(int position) {
        return (mListSectionPos.contains(Integer.valueOf(position)) ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mListItems.get(position).hashCode();
    }

    /**
     * Inflates a row only when no recycled view is given, then rebinds it from the item at this
     * position on every call. Header rows go through the same binding, and the null checks skip
     * the views their layout lacks.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder;
		
		if (rowView == null) {
			holder = new ViewHolder();
			
			int type = getItemViewType(position);
	        switch (type) {
	          case TYPE_ITEM:
	        	  rowView = mLayoutInflater.inflate(R.layout.fragment_all_paient_item,
	  					null);
	             break;
	          default:
	        	  rowView = mLayoutInflater.inflate(R.layout.section_row_view,
	                     null);
	             break;
	        }
			
			holder.patient_name = (TextView)rowView.findViewById(R.id.tv_patient_name);
			holder.patient_sex = (TextView)rowView.findViewById(R.id.patient_sex);
			holder.iv_patient_header = (ImageView)rowView.findViewById(R.id.iv_patient_header);
			holder.select_item = (ImageView)rowView.findViewById(R.id.select_item);
			
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
		
		final DoctorInfoUseXbId tmpInfo = mListItems.get(position);
		if(holder.patient_name != null){
			holder.patient_name.setText(tmpInfo.getDoctor_name());
		}
		if(holder.iv_patient_header != null){
			String url = tmpInfo.getAvatar();
			// An empty avatar url falls back to the bundled default picture instead of starting a
			// load.
			if(StringUtil.isEmpty(url)){
				holder.iv_patient_header.setImageResource(R.drawable.pro_default_160);
			}else{
				ImageUtils.getRoundedDisplay().setImage(url,holder.iv_patient_header);
			}
		}
		
		if(holder.select_item != null){
			// 1: checked, 2: disabled, otherwise normal
			if(tmpInfo.getSelect_status() == DoctorInfo.SELECT_STATUS_SELECTED){
				holder.select_item.setImageResource(R.drawable.select_selected);
			}else if(tmpInfo.getSelect_status() == DoctorInfo.SELECT_STATUS_ENABLE){
                holder.select_item.setImageResource(R.drawable.select_enable);
            }else{
				holder.select_item.setImageResource(R.drawable.select_normal);
			}
			// A new listener is set on every bind, so a recycled row posts the item it now shows
			// rather than the one it showed before.
			holder.select_item.setOnClickListener(new MySelectItemClickListener(tmpInfo));
		}
		
		if(holder.patient_sex != null){
			// Any gender value other than the male and female constants is shown as unknown.
			int gender = tmpInfo.getGender();
			if (DoctorInfo.GENDER_MALE == gender) {
				holder.patient_sex.setText(mContext.getString(R.string.male));
			} else if (DoctorInfo.GENDER_FEMALE == gender) {
				holder.patient_sex.setText(mContext.getString(R.string.female));			
			} else {
				holder.patient_sex.setText(mContext.getString(R.string.unknown));
			}
		}
		return rowView;
	}

    // 0: header gone, 1: header visible, 2: header pushed up
    @Override
    public int getPinnedHeaderState(int position) {
        int realPosition = position;

        if (getCount() == 0 || realPosition < 0) {
            return PINNED_HEADER_GONE;
        }

        // A header row never shows the pinned header over itself.
        int section = mListSectionPos.indexOf(Integer.valueOf(realPosition));
        if (section != -1) {
            return PINNED_HEADER_GONE;
        }

        mCurrentSectionPosition = getCurrentSectionPosition(realPosition);
        mNextSectionPostion = getNextSectionPosition(mCurrentSectionPosition);

        // Example with headers at 0 and 5: position 4 gives current section 0 and next section 5,
        // and because 4 == 5 - 1 the header is pushed up. Position 2 gives VISIBLE, and position 5
        // was already GONE because it is a header.
        if (mNextSectionPostion != -1
                && realPosition == mNextSectionPostion - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }

        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Builds a probe item whose guid, name and xbkp_user are all the upper-cased first pinyin
     * letter, then looks it up with indexOf. The result is the header row only if
     * DoctorInfoUseXbId's equals matches it to the probe, and -1 otherwise. The row's pinyin must
     * be non-empty for substring to succeed.
     */
    public int getCurrentSectionPosition(int position) {
        DoctorInfoUseXbId currentInfo = mListItems.get(position);
        String listChar = currentInfo.getPinyin().substring(0,1).toUpperCase(Locale.getDefault());
        DoctorInfoUseXbId tmpInfo = new DoctorInfoUseXbId();
        tmpInfo.setDoctor_guid(listChar);
        tmpInfo.setDoctor_name(listChar);
        tmpInfo.setXbkp_user(listChar);
        return mListItems.indexOf(tmpInfo);
    }

    /**
     * For the last section this returns that same header position. In getPinnedHeaderState, the
     * test position == next - 1 then points at a row before the header, so the last section's
     * header is never pushed up.
     */
    public int getNextSectionPosition(int currentSectionPosition) {
        int index = mListSectionPos.indexOf(currentSectionPosition);
        return (index + 1 < mListSectionPos.size()) ?
                mListSectionPos.get(index + 1) :
                mListSectionPos.get(index);
    }

    @Override
    public void configurePinnedHeader(View headerView, int position) {
        // The pinned header view must be a TextView; it shows the doctor_name of the current
        // section's header row.
        TextView header = (TextView) headerView;
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        header.setText(mListItems.get(mCurrentSectionPosition).getDoctor_name());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Forwards every scroll to the pinned list so that its header follows the first visible
        // row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

        if (scrollFlag) {
            // Both direction tests hide the keyboard, so any change of the first visible row
            // during a drag hides it, and the new row is then remembered.
            if (firstVisibleItem > lastVisibleItemPosition) {
                SystemFunction.hideKeyBoard((Activity)mContext);
            }
            if (firstVisibleItem < lastVisibleItemPosition) {
                SystemFunction.hideKeyBoard((Activity)mContext);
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
     * Clears before copying, so passing the adapter's own lists would leave it empty;
     * notifyDataSetChanged then redraws from the new rows.
     */
    public void setData(List<DoctorInfoUseXbId> listItems, List<Integer> listSecPos) {
        mListItems.clear();
        mListSectionPos.clear();
        mListItems.addAll(listItems);
        mListSectionPos.addAll(listSecPos);
        notifyDataSetChanged();
    }
}
