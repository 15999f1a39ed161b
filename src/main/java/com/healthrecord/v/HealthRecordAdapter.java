/*
 * Backs an ExpandableListView with year groups and their entries: alertData replaces the groups,
 * and the view methods inflate or reuse one layout per row kind and fill in year, time, title and
 * hospital. Holding the list view itself lets the adapter expand every group after each data
 * change.
 */
package com.healthrecord.v;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.healthrecord.m.Health;
import com.healthrecord.m.HealthRecord;
import com.seldafen.b.R;

import java.util.ArrayList;
import java.util.List;

/** Health records grouped by year; every group is kept open. */
public class HealthRecordAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private final ExpandableListView mListView;
    /**
     * The adapter's own list; alertData copies the given elements in, so later adds or removes on
     * the caller's list don't change it, though the HealthRecord objects are shared.
     */
    private final List<HealthRecord> mGroups = new ArrayList<>();

    public HealthRecordAdapter(Activity activity, ExpandableListView listView) {
        mInflater = LayoutInflater.from(activity);
        mListView = listView;
    }

    /**
     * groups must not be null, since addAll would throw.
     */
    public void alertData(List<HealthRecord> groups) {
        mGroups.clear();
        mGroups.addAll(groups);
        notifyDataSetChanged();
        // Expanding runs after notifyDataSetChanged so the list knows the new group count; three
        // years give expandGroup(0), (1) and (2).
        for (int i = 0; i < mGroups.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Safe to call size here because HealthRecord starts with an empty list and its setter
        // replaces null with one.
        return mGroups.get(groupPosition).getList().size();
    }

    @Override
    public HealthRecord getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Health getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and child ids repeat across groups, so they are not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group row only has its year text reset.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.mvp_health_record_group, parent, false);
        ((TextView) view.findViewById(R.id.mvp_record_year)).setText(getGroup(groupPosition).getYear());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child row has all three texts overwritten, so no stale entry data remains.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.mvp_health_record_child, parent, false);
        Health health = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.mvp_record_time)).setText(health.getTime());
        ((TextView) view.findViewById(R.id.mvp_record_title)).setText(health.getTitle());
        ((TextView) view.findViewById(R.id.mvp_record_hospital)).setText(health.getHospital());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on every entry.
        return true;
    }
}
