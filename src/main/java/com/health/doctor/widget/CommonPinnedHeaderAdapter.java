/*
 * Base adapter for a PinnedHeaderListView whose single flat list mixes section header rows and
 * item rows. mListSectionPos records which positions are headers; those rows are disabled and get
 * view type 1. getPinnedHeaderState combines the subclass's getCurrentSectionPosition with
 * getNextSectionPosition to decide whether the floating header is hidden, shown or pushed up. The
 * scroll callbacks forward the first visible row so the list can reposition its header, and they
 * hide the keyboard while the user drags. setData refills both lists in place.
 */
package com.health.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.evtario.appbase.view.listviewfilter.IPinnedHeader;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderAdapter;
import com.evtario.appbase.view.listviewfilter.PinnedHeaderListView;
import com.seldafen.util.SystemFunction;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonPinnedHeaderAdapter<T> extends PinnedHeaderAdapter
        implements AbsListView.OnScrollListener, IPinnedHeader {

    /**
     * Matches the 0 that getItemViewType returns for ordinary rows; header rows use 1, which has
     * no constant here.
     */
    protected static final int TYPE_ITEM = 0;

    protected Context mContext;

    protected List<T> mListItems;

    /**
     * Positions in mListItems that are header rows. getNextSectionPosition takes the entry after
     * the current one, so this list is expected in ascending order.
     */
    List<Integer> mListSectionPos;

    //当前所在section的位置
    protected int mCurrentSectionPosition = 0;
    //下一个section的位置
    protected int mNextSectionPosition = 0;

    /**
     * The lists are kept by reference, not copied, so setData later clears and refills the
     * caller's own lists.
     */
    public CommonPinnedHeaderAdapter(Context context, List<T> listItems, List<Integer> listSectionPos) {
        this.mContext = context;
        this.mListItems = listItems;
        this.mListSectionPos = listSectionPos;
    }

    public CommonPinnedHeaderAdapter(Context context) {
        // The default lists are mutable ArrayLists, which setData's clear and addAll calls
        // require.
        this(context, new ArrayList<T>(), new ArrayList<Integer>());
    }


    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are not clickable; contains is a linear scan of the header positions.
        return !mListSectionPos.contains(position);
    }

    //当前view种类数量
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    //在基类当中使用这个方法来区分当前position的view属于item还是section
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for header rows and 0 for item rows, matching the two types above.
        return mListSectionPos.contains(position) ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the element's hashCode, so equal items share an id and a null element
        // throws.
        return mListItems.get(position).hashCode();
    }

    // 0: 不显示, 1: 显示, 2: 被下一个section顶上去
    @Override
    public int getPinnedHeaderState(int position) {
        // Worked case with headers at [0, 5, 9]: position 5 is a header row, so the state is GONE.
        // Position 3 is VISIBLE. Position 4 sits just above the next header 5, so it is PUSHED_UP.
        if (getCount() == 0 || position < 0) {
            return PINNED_HEADER_GONE;
        }

        if (mListSectionPos.indexOf(position) != -1) {
            return PINNED_HEADER_GONE;
        }

        // Both fields are rewritten on every call, so configurePinnedHeader can read them for the
        // position just evaluated.
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        mNextSectionPosition = getNextSectionPosition(mCurrentSectionPosition);

        if (mNextSectionPosition != -1 && position == mNextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }

        return PINNED_HEADER_VISIBLE;
    }

    /**
     * 根据当前滑动到的position得到该position所在集合(section)的position
     *
     * @param position 当前显示的positon
     * @return 由于block的headerview的position数值肯定小于block的第一个item的position,
     */
    public abstract int getCurrentSectionPosition(int position);

    /**
     * 根据current section position得到下一个section position
     *
     * @param currentSectionPosition
     * @return
     */
    public int getNextSectionPosition(int currentSectionPosition) {
        // With headers [0, 5, 9], input 5 gives 9, and input 9 (the last header) gives 9 itself,
        // so the last section is never pushed up. An input not in the list gives index -1 and
        // returns the first header when one exists. -1 comes back only for an empty list.
        int index = mListSectionPos.indexOf(currentSectionPosition);
        if (index + 1 < mListSectionPos.size()) {
            return mListSectionPos.get(index + 1);
        }
        return index == -1 ? -1 : mListSectionPos.get(index);
    }

    /**
     * Starts at 0 and changes only while the user is dragging, since onScroll updates it only
     * under scrollFlag.
     */
    private int lastVisibleItemPosition;
    private boolean scrollFlag = false;// 标记是否滑动


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The header is repositioned on every scroll callback, whether or not the user is
        // dragging.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        if (scrollFlag) {// 滑动标记为true时才处理上下滑动，否则不处理
            if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
                // Both directions hide the keyboard; mContext must be an Activity or this cast
                // throws ClassCastException.
                SystemFunction.hideKeyBoard((Activity) mContext);
            }
            if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
                SystemFunction.hideKeyBoard((Activity) mContext);
            }
            if (firstVisibleItem == lastVisibleItemPosition) {
                return;
            }
            lastVisibleItemPosition = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 正在滚动 == scrollState.TOUCH_SCROLL
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // True only during a finger-driven scroll; fling and idle states clear it, so keyboard
            // hiding stops once the finger lifts.
            scrollFlag = true;
        } else {
            scrollFlag = false;
        }
    }

    public void setData(List<T> listItems, List<Integer> listSectionPos) {
        // Both lists are cleared before refilling, so passing the adapter's own lists back in
        // would leave them empty.
        mListItems.clear();
        mListSectionPos.clear();
        mListItems.addAll(listItems);
        mListSectionPos.addAll(listSectionPos);
        notifyDataSetChanged();
    }

    /**
     * Subclasses draw the floating header's content for the given row.
     */
    @Override
    public abstract void configurePinnedHeader(View header, int position);
}
