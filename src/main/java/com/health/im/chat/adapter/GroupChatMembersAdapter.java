/*
 * Keeps two lists: mMembers holds the real members, and mItems is the grid built from it by
 * rebuild, which adds the manager's add and delete buttons and then blank cells until the count is
 * a multiple of mNumColumns. Every setter that changes the members, the manager flag or the column
 * count calls rebuild, so getCount, getItem and getView read only mItems. Members always come
 * first in mItems, so a grid position below the member count is also that member's index. Delete
 * status is a separate flag that only changes how member cells are drawn.
 */
package com.health.im.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.im.BaseActivity;
import com.health.im.chat.domain.GroupChatMember;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of group members (avatar, name, optional role). For a manager the grid ends with an add
 * button and, while there are members, a delete button; blank cells fill up the last row. In
 * delete status every member shows a delete mark.
 */
public class GroupChatMembersAdapter extends BaseAdapter {

    private final BaseActivity mActivity;
    /**
     * Members followed by buttons and blanks; rebuild recomputes it from scratch, and nothing else
     * edits it.
     */
    private final List<GroupChatMember> mMembers = new ArrayList<GroupChatMember>();
    private final List<GroupChatMember> mItems = new ArrayList<GroupChatMember>();
    private int mNumColumns = 4;
    private boolean mIsManager;
    private boolean mShowRoleView = true;
    private boolean mDeleteStatus;

    public GroupChatMembersAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    /** Columns of the grid, used to fill up the last row. */
    public void setNumColumns(int numColumns) {
        // Clamped to at least 1 so the modulo in rebuild never divides by zero; 0 or -3 both
        // become one column.
        mNumColumns = numColumns > 0 ? numColumns : 1;
        rebuild();
    }

    /** A manager gets the add and delete buttons. */
    public void setIsManager(boolean isManager) {
        mIsManager = isManager;
        // Losing manager rights also ends delete status, since only a manager can enter it.
        if (!isManager) {
            mDeleteStatus = false;
        }
        rebuild();
    }

    public void setShowRoleView(boolean showRoleView) {
        mShowRoleView = showRoleView;
        // Roles change only how a cell looks, not which cells exist, so no rebuild is needed.
        notifyDataSetChanged();
    }

    /** Replaces the members. */
    public void setData(List<GroupChatMember> members) {
        mMembers.clear();
        if (members != null) {
            mMembers.addAll(members);
        }
        rebuild();
    }

    /** The members (without the buttons); the list is the adapter's own. */
    public List<GroupChatMember> getData() {
        // Changes made through this list reach the grid only with the next call that rebuilds.
        return mMembers;
    }

    /** Appends members; one whose guid is already there is skipped. */
    public void addMembers(List<GroupChatMember> members) {
        if (members != null) {
            for (GroupChatMember member : members) {
                // mMembers grows inside the loop, so a guid repeated within the incoming list is
                // also added only once; a member with a null guid never matches and is always
                // added.
                if (indexOfGuid(member.getGuid()) < 0) {
                    mMembers.add(member);
                }
            }
        }
        rebuild();
    }

    /** Removes the member at a grid position; a button position does nothing. */
    public void removeMember(int position) {
        // Works because members fill the first positions of mItems; a tap on an add, delete or
        // blank cell gives a position at or past mMembers.size().
        if (position >= 0 && position < mMembers.size()) {
            mMembers.remove(position);
            if (mMembers.isEmpty()) {
                // With no members left the delete button disappears, so delete status ends too.
                mDeleteStatus = false;
            }
            rebuild();
        }
    }

    public boolean isDeleteStatus() {
        return mDeleteStatus;
    }

    /** Members show a delete mark; a tap on one removes it. */
    public void toDeleteMemberStatus() {
        if (mIsManager && !mMembers.isEmpty()) {
            mDeleteStatus = true;
            notifyDataSetChanged();
        }
    }

    public void toCommonStatus() {
        mDeleteStatus = false;
        notifyDataSetChanged();
    }

    private int indexOfGuid(String guid) {
        if (guid == null) {
            return -1;
        }
        for (int i = 0; i < mMembers.size(); i++) {
            if (guid.equals(mMembers.get(i).getGuid())) {
                return i;
            }
        }
        return -1;
    }

    private void rebuild() {
        mItems.clear();
        mItems.addAll(mMembers);
        if (mIsManager) {
            mItems.add(GroupChatMember.createAddBtn());
            if (!mMembers.isEmpty()) {
                mItems.add(GroupChatMember.createDeleteBtn());
            }
        }
        // Example with 4 columns: 5 members for a manager give 5 + add + delete = 7 items, padded
        // with one blank to 8. The same members without manager rights give 5, padded to 8 with
        // three blanks. No members and no manager leave 0 items, already a multiple, so the grid
        // is empty.
        while (mItems.size() % mNumColumns != 0) {
            mItems.add(GroupChatMember.createBlankBtn());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public GroupChatMember getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.im_group_chat_member_item, parent, false);
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.im_member_avatar);
        TextView symbol = (TextView) view.findViewById(R.id.im_member_symbol);
        TextView name = (TextView) view.findViewById(R.id.im_member_name);
        TextView role = (TextView) view.findViewById(R.id.im_member_role);
        View deleteMark = view.findViewById(R.id.im_member_delete_mark);

        GroupChatMember member = getItem(position);
        // A recycled convertView may have shown any kind of cell, so every visibility below is set
        // on each call.
        boolean isButton = member.isAddBtn() || member.isDeleteBtn() || member.isBlankBtn();
        // INVISIBLE rather than GONE, so a blank cell still takes its place in the grid.
        view.setVisibility(member.isBlankBtn() ? View.INVISIBLE : View.VISIBLE);
        avatar.setVisibility(isButton ? View.GONE : View.VISIBLE);
        symbol.setVisibility(member.isAddBtn() || member.isDeleteBtn() ? View.VISIBLE : View.GONE);
        // Set even for cells whose symbol is hidden; the delete button gets a minus sign.
        symbol.setText(member.isAddBtn() ? "+" : "\u2212");
        deleteMark.setVisibility(!isButton && mDeleteStatus ? View.VISIBLE : View.GONE);

        if (isButton) {
            name.setText("");
            role.setVisibility(View.GONE);
        } else {
            name.setText(member.getNickName());
            if (TextUtils.isEmpty(member.getAvatar())) {
                // Cancels a load still running for a recycled view, which could otherwise replace
                // the default avatar with another member's picture.
                Picasso.with(mActivity).cancelRequest(avatar);
                avatar.setImageResource(R.drawable.default_avatar);
            } else {
                Picasso.with(mActivity).load(member.getAvatar()).placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar).into(avatar);
            }
            boolean showRole = mShowRoleView && !TextUtils.isEmpty(member.getRole());
            role.setVisibility(showRole ? View.VISIBLE : View.GONE);
            if (showRole) {
                // Any non-empty role other than "DOCTOR" shows the patient label.
                role.setText("DOCTOR".equals(member.getRole()) ? R.string.im_role_doctor : R.string.im_role_patient);
            }
        }
        return view;
    }
}
