/*
 * A list row that draws a DepartmentInfo in one of two forms. An id of -1 marks a category
 * heading: the name goes into the alpha text and the separator lines are shown. Any other id shows
 * the name in the title area inside hos_content_rl. init inflates R.layout.department_item into
 * the row, and setUI binds the fields and then styles them from the current department.
 * setDepartment and setInfo rerun that styling on an existing row. setInfo then also sets the
 * heading background and department_line according to whether the row is selected.
 */
package com.health.doctor.departmentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.DepartmentInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class DepartmentItemView extends SNSItemView {


    private DepartmentInfo mDepartment;

    /**
     * This constructor neither inflates nor sets a department; the row only gets content once
     * onFinishInflate runs init.
     */
    public DepartmentItemView(Context context) {
        super(context);
    }

    public DepartmentItemView(Context context, DepartmentInfo info) {
        super(context);
        mDepartment = info;
        init();
    }

    public void setDepartment(DepartmentInfo info) {
        mDepartment = info;
        setUI();
    }
    public DepartmentInfo getDepartment() {
        return mDepartment;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Existing children are removed first, so a second call to init does not stack a second
        // layout.
        removeAllViews();
        // The layout is inflated with a null parent, so its root layout_ attributes are not
        // applied before addView.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.department_item, null);
        addView(convertView);
        setUI();
    }

    @BindView(R.id.alpha)
    TextView alpha;
    @BindView(R.id.department_line)
    TextView department_line;
    @BindView(R.id.department_title)
    TextView tvTitle;
    @BindView(R.id.bottom_line)
    TextView bottom_line;
    @BindView(R.id.hos_content_rl)
    View hos_content_rl;

    private void setUI() {
        // bindView runs before every styling pass, and each field is still null-checked below
        // before it is touched.
        bindView();
        if (null == mDepartment) {
            Logger.e("mUser is null");
        } else {
            // The fragment gives each category heading row the id -1; such a row shows the heading
            // text and lines and hides the content block.
            if (-1 == mDepartment.getId()){
                if (alpha != null) {
                    alpha.setVisibility(VISIBLE);
                    alpha.setText(mDepartment.getName());
                }

                if (department_line != null) {
                    department_line.setVisibility(VISIBLE);
                }

                if (hos_content_rl != null){
                    hos_content_rl.setVisibility(GONE);
                }

                if (bottom_line!=null){
                    bottom_line.setVisibility(VISIBLE);
                }
            }else {
                if (alpha != null) {
                    alpha.setVisibility(GONE);
                }

                if (department_line != null) {
                    department_line.setVisibility(GONE);
                }

                if (hos_content_rl != null){
                    hos_content_rl.setVisibility(VISIBLE);
                }

                if (tvTitle != null) {
                    tvTitle.setText(mDepartment.getName());
                    // Selecting the title enables selected-state drawables, and marquee scrolling
                    // when the TextView is configured for it.
                    tvTitle.setSelected(true);
                }

                if (bottom_line!=null){
                    bottom_line.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The adapter's holder calls this with needLeftPadding true only for its selected position.
     * Content is set first, and then the heading background and department_line visibility are
     * overridden.
     */
    public void setInfo(DepartmentInfo info, boolean needLeftPadding) {
        setDepartment(info);
        if (alpha != null) {
            int i = R.color.white;
            // Example: the selected row gets a white background and every other row gets
            // default_bg. Because this runs after setUI, an unselected non-heading row shows
            // department_line again even though setUI hid it.
            if (!needLeftPadding){
                i = com.seldafen.R.color.default_bg;
            }
            alpha.setBackgroundResource(i);
        }
        if (department_line != null) {
            department_line.setVisibility(needLeftPadding ? GONE : VISIBLE);
        }
    }

}
