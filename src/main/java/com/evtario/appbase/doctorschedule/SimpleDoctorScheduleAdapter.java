/*
 * Draws the session rows and blank rows for the base adapter. Each session row is built from one
 * joined time line, one joined detail line and a today marker. Recycled session views keep a
 * ViewHolder in their tag, so every field is set again on each bind.
 */
package com.evtario.appbase.doctorschedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.b.R;

/**
 * One line per session: date, day and period, then clinic type and address below; today's
 * sessions are tinted and tagged "Today".
 */
public class SimpleDoctorScheduleAdapter extends DoctorScheduleAdapter {

    public SimpleDoctorScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getBlankView(View convertView, ViewGroup parent) {
        // Blank rows show no data, so a recycled view is returned as it is. The separate view
        // types ensure this convertView is always a blank row.
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(mContext).inflate(R.layout.appbase_doctor_schedule_blank_item, parent, false);
    }

    @Override
    protected View getSessionView(DoctorSchedule schedule, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.appbase_doctor_schedule_item, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.appbase_schedule_time);
            holder.today = (TextView) view.findViewById(R.id.appbase_schedule_today);
            holder.detail = (TextView) view.findViewById(R.id.appbase_schedule_detail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Empty parts are skipped. For example, date "2024-05-20", week "Monday" and a null period
        // give "2024-05-20 Monday".
        holder.time.setText(join(" ", schedule.getDate(), schedule.getWeek(), schedule.getPeriod()));
        String detail = join("  ", schedule.getClinic_type(), schedule.getAddress());
        holder.detail.setText(detail);
        // When both clinic type and address are empty, join returns "" and the detail line is
        // hidden rather than left as a blank gap.
        holder.detail.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);
        holder.today.setVisibility(schedule.isToday() ? View.VISIBLE : View.GONE);
        // The background is set on every bind because a recycled view may still carry the tint of
        // a previous today row.
        view.setBackgroundColor(mContext.getResources().getColor(
                schedule.isToday() ? R.color.appbase_today_bg : android.R.color.white));
        return view;
    }

    /**
     * Appends the separator only between non-empty parts, so there is no leading, trailing or
     * doubled separator. For example, join("  ", "Expert clinic", "") gives "Expert clinic", and
     * all-empty parts give "".
     */
    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static final class ViewHolder {
        TextView time;
        TextView today;
        TextView detail;
    }
}
