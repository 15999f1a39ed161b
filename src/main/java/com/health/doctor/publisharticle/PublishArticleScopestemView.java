/*
 * Shows one publishing scope as a title and a checkbox, and writes the checkbox state back into
 * the scope. Both constructors inflate the row layout and run setUI. setUI binds the views, sets
 * the title and check state from the scope and installs a listener. setPublishArticleScope swaps
 * the scope and repeats this, so a recycled row follows whichever scope it was given last.
 */
package com.health.doctor.publisharticle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.publisharticle.model.Scope;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PublishArticleScopestemView extends SNSItemView {

    @BindView(R.id.scope_title)
    TextView mScopeTitle;

    @BindView(R.id.scope_status)
    CheckBox mScopeStatus;

    private Scope mScope;

    public PublishArticleScopestemView(Context context) {
        super(context);
        init();
    }

    public PublishArticleScopestemView(Context context, @NonNull Scope scope) {
        super(context);
        this.mScope = scope;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.publish_article_scope_item, this);
        setUI();
    }

    public Scope getPublishArticleScope() {
        return mScope;
    }

    public void setPublishArticleScope(@Nullable Scope scope) {
        this.mScope = scope;
        setUI();
    }

    private void setUI() {
        bindView();
        // With no scope, the title and checkbox keep what they showed before and no new listener
        // is added in this pass.
        if (mScope == null) {
            Logger.e(TAG, "mScope is null!");
            return;
        }

        if (!TextUtils.isEmpty(mScope.getText()))
            mScopeTitle.setText(mScope.getText());
        else
            mScopeTitle.setText("");

        // Only a value of 1 shows as checked; any other value, such as 0 or 2, shows unchecked.
        mScopeStatus.setChecked(mScope.getValue() == 1 ? true : false);
        // The listener reads the mScope field when it fires, not the scope current when it was
        // created, so after a swap it writes to the newest scope.
        mScopeStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                         // Checking stores 1 and unchecking stores 0, so
                                                         // after any toggle the value is exactly 0 or 1.
                                                         if(isChecked)
                                                            mScope.setValue(1);
                                                        else
                                                             mScope.setValue(0);
                                                    }
                                                }
        );
    }
}
