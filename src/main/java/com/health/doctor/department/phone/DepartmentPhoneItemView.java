/*
 * A list row that shows one department's name and colors every occurrence of a filter string in
 * it. The constructor inflates the row layout into itself and renders it; setData stores new data
 * and renders again. setUI shows nothing new for a null department, empty text for an empty name,
 * plain text when there is no filter, and highlighted text otherwise.
 */
package com.health.doctor.department.phone;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.bean.DepartmentInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DepartmentPhoneItemView extends SNSItemView {
	private final String TAG = DepartmentPhoneItemView.class.getSimpleName();

	@BindView(R.id.department_name)
	TextView mDepartmentNameView;
	private DepartmentInfo mDepartmentInfo;
	private String mFilterStr;

	public DepartmentPhoneItemView(Context context) {
		// With no department and an empty filter, the first render only logs and returns.
		this(context, null, "");
	}

	public DepartmentPhoneItemView(Context context, DepartmentInfo departmentInfo, String filter) {
		super(context);
		mDepartmentInfo = departmentInfo;
		mFilterStr = filter;
		init();


	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Using this view as the root adds the layout's views as its own children.
		inflater.inflate(R.layout.department_phone_item_view, this);
		setUI();
	}

	public void setData(DepartmentInfo departmentInfo) {
		setData(departmentInfo, "");
	}

	public void setData(DepartmentInfo departmentInfo, String filterStr) {
		mFilterStr = filterStr;
		mDepartmentInfo = departmentInfo;
		setUI();
	}

	private void setUI() {
		bindView();
		if (mDepartmentInfo == null) {
			Logger.d(TAG, "department info is null!");
			return;
		}
		String departmentName = mDepartmentInfo.getDept_name();
		if (TextUtils.isEmpty(departmentName)) {
			if (mDepartmentNameView != null) {
				mDepartmentNameView.setText("");
			}
		} else {
			if (TextUtils.isEmpty(mFilterStr)) {
				if (mDepartmentNameView != null) {
					mDepartmentNameView.setText(departmentName);
				}
			} else {
				// highlight every occurrence of the filter text
				SpannableString spannableString = new SpannableString(departmentName);
				// Pattern.quote makes the filter match literally, so characters such as '.' or '('
				// are not treated as regex syntax; for example, the filter "ke" in "neike" matches
				// characters 3 to 5.
				String compileName = Pattern.quote(mFilterStr);
				Pattern pattern = Pattern.compile(compileName);
				Matcher matcher = pattern.matcher(departmentName);
				// Each non-overlapping match gets its own span in the primary color; the end index
				// is exclusive.
				while (matcher.find()) {
					int start = matcher.start();
					int end = matcher.end();
					spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mDepartmentNameView.setText(spannableString);
			}
		}
	}

}
