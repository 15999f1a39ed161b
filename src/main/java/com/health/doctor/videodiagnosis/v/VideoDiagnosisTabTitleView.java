/*
 * A horizontal tab header that inflates a layout holding one title text, lets callers set its
 * label and recolors it to show whether the tab is selected. Callers set the text through setData
 * and call refresh whenever the selection changes.
 */
package com.health.doctor.videodiagnosis.v;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.b.R;

/**
 * 视频诊断tab标题栏
 */
public class VideoDiagnosisTabTitleView extends LinearLayout {

    private Context context;
    private TextView titleTextView;
    public VideoDiagnosisTabTitleView(Context context) {
        this(context, null);
    }

    public VideoDiagnosisTabTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as this view's children, so the
        // title lookup searches this view's own tree.
        View view = layoutInflater.inflate(R.layout.video_diagnosis_tab_title_view, this);
        titleTextView = (TextView) view.findViewById(R.id.tab_title_view);
    }

    /**
     * tab标题栏名称
     * @param title tab标题栏名称
     */
    public void setData(String title) {
        if (titleTextView != null) {
            // A null or empty title becomes an empty string, which clears any earlier label.
            titleTextView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    /**
     * Selected tabs use the primary color and others the grey color resource; nothing changes if
     * the title view was not found.
     */
    public void refresh(boolean isChecked) {
        if (isChecked) {
            //选中颜色变化
            if (titleTextView != null) {
                titleTextView.setTextColor(context.getResources().getColor(R.color.primary));
            }
        } else {
            if (titleTextView != null) {
                titleTextView.setTextColor(context.getResources().getColor(R.color.color_777777));
            }
        }
    }
}
