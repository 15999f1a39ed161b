/*
 * One selected group tag and the view that shows it, kept in GroupSetActivity's selection list.
 */
package com.health.doctor.groupset;

import android.widget.TextView;

public class TagItem {

    public String tagText;

    // 是否是默认的文字，或是用户输入的。
    public boolean tagCustomEdit;

    // 编辑记录的位置。可区分选项对位置
    public int idx;
    public TextView mView;


}
