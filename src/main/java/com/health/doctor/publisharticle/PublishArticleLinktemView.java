/*
 * Shows one note as an underlined link text in a list row. Both constructors inflate the row
 * layout and then run setUI, which binds the TextView and copies the note's title into it.
 * setPublishArticleLink swaps the note and runs setUI again, so one view can be reused for many
 * notes.
 */
package com.health.doctor.publisharticle;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.publisharticle.model.Note;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PublishArticleLinktemView extends SNSItemView{

    @BindView(R.id.link)
    TextView mLink;

    private Note mNote;

    public PublishArticleLinktemView(Context context) {
        super(context);
        init();
    }

    public PublishArticleLinktemView(Context context, @NonNull Note note){
        super(context);
        this.mNote = note;
        init();
    }

    private void init() {
        // Inflating into this view must come before setUI, because binding looks up the link
        // TextView inside the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.publish_article_link_item, this);
        setUI();
    }

    public Note getPublishArticleLink() {
        return mNote;
    }

    public void setPublishArticleLink(@Nullable Note Note) {
        this.mNote = Note;
        setUI();
    }

    private void setUI() {
        // Binding runs on every setUI, before the null check, so the field is set even when no
        // note exists yet, as with the one-argument constructor.
        bindView();
        // With no note, the text shown before stays as it was.
        if (mNote == null) {
            Logger.e(TAG, "mScope is null!");
            return;
        }

        // An empty title clears the previous text.
        if (!TextUtils.isEmpty(mNote.getTitle())) {
            mLink.setText(mNote.getTitle());
            // Adds the underline flag while keeping the paint's other flags.
            mLink.getPaint().setFlags(mLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            mLink.setText("");
        }
    }
}
