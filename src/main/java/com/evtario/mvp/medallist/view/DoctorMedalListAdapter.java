/*
 * Holds a copy of the medals and binds each one to an inflated row showing the giver's name, the
 * comment and the avatar. Clicks go from each row's holder to an optional listener, which can be
 * given at construction or replaced later; with none set, taps do nothing. getItem lets a listener
 * turn the reported position back into a medal without an out-of-range read.
 */
package com.evtario.mvp.medallist.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.appbase.bean.MedalInfo;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/** Medals a doctor received: the giver's avatar and name, and the words that came with it. */
public class DoctorMedalListAdapter extends RecyclerView.Adapter<DoctorMedalListAdapter.MedalHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Filled only by setData, which copies the caller's list. Later changes to that list have no
     * effect until setData is called again.
     */
    private final List<MedalInfo> mMedals = new ArrayList<>();
    private OnItemClickListener mListener;

    public DoctorMedalListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<MedalInfo> medals) {
        mMedals.clear();
        if (medals != null) {
            mMedals.addAll(medals);
        }
        notifyDataSetChanged();
    }

    /** The medal at the position, or null outside the list. */
    public MedalInfo getItem(int position) {
        // Example: with 3 medals, positions 0 to 2 return a medal, while -1 or 3 return null.
        return position >= 0 && position < mMedals.size() ? mMedals.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mMedals.size();
    }

    @Override
    public MedalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mvp_medal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MedalHolder holder, int position) {
        MedalInfo medal = mMedals.get(position);
        holder.name.setText(medal.getPatient_name());
        holder.comment.setText(medal.getComment());
        // An empty URL sets the default image directly, since Picasso has nothing to load. The
        // same image stands in while loading and on error.
        if (TextUtils.isEmpty(medal.getAvatar())) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            Picasso.with(holder.avatar.getContext()).load(medal.getAvatar())
                    .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.avatar);
        }
    }

    /**
     * Inner rather than static, so onClick reads the adapter's current listener, including one set
     * after the row was created.
     */
    final class MedalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView avatar;
        final TextView name;
        final TextView comment;

        MedalHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.mvp_medal_avatar);
            name = (TextView) itemView.findViewById(R.id.mvp_medal_name);
            comment = (TextView) itemView.findViewById(R.id.mvp_medal_comment);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or the data
            // changed before the next layout; such taps are dropped.
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
