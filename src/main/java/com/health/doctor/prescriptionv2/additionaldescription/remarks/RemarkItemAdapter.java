/*
 * Supplies one RemarkItemView row per Remark, re-using a passed-in row when it is a RemarkItemView
 * and updating it through the ViewHolder in its tag. The screen mode set by setFromType is pushed
 * into every row on each bind, so changing the mode and then notifying redraws all rows in that
 * mode.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.Remark;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class RemarkItemAdapter extends MyBaseAdapter<Remark> {

  /**
   * Screen mode passed to each row; it stays 0 until setFromType is called.
   */
  private int mFromType;

  public RemarkItemAdapter(Context context) {
    super(context);
  }

  public void setFromType(int fromType) {
    this.mFromType = fromType;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    Remark remark = getItem(position);
    View v = convertView;
    // Only a RemarkItemView is re-used; any other convertView, or null, gets a new row with its
    // holder stored as the tag.
    if (v instanceof RemarkItemView) {
      ViewHolder holer = (ViewHolder) v.getTag();
      holer.setFromType(mFromType);
      holer.setRemark(remark);
    } else {
      RemarkItemView remarkItemView = new RemarkItemView(mContext, remark, mFromType);
      ViewHolder remarkViewHolder = new ViewHolder(remarkItemView);
      remarkItemView.setTag(remarkViewHolder);

      v = remarkItemView;

    }
    return v;
  }

  @Override public int getCount() {

    // A null list counts as zero rows.
    return mList == null ? 0 : mList.size();
  }

  @Override public Remark getItem(int position) {
    // Positions at or past the end give null instead of an exception.
    if (mList == null || position >= mList.size()) return null;
    return mList.get(position);
  }

  /**
   * Replaces the adapter's contents with a copy of the given list and redraws.
   */
  public void alertData(List<Remark> list) {
    mList.clear();
    mList.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Forwards mode and remark changes to its row so re-used rows can be rebound.
   */
  public static class ViewHolder {
    RemarkItemView view;

    public ViewHolder(RemarkItemView view1) {
      this.view = view1;
    }

    public void setFromType(int fromType) {
      view.setFromType(fromType);
    }

    public void setRemark(Remark remark) {
      view.setRemark(remark);
    }
  }

}
