/*
 * Renders the card where the article title and content are typed, shaped by the settings from the
 * server. render looks up both EditTexts and applies the hint texts. When a positive limit is
 * given, it also installs a length filter that trims typed or pasted text to fit. The getters
 * later read the trimmed text back. The content box scrolls inside itself and holds the touch
 * stream back from its scrolling parent while a finger is down. Nothing is set up if no settings
 * were supplied before render runs.
 */
package com.health.doctor.publisharticle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.publisharticle.model.PublishArticleSettingInfo;
import com.seldafen.b.R;

public class PublishArticleProvider extends CardProvider<PublishArticleProvider> {

    /**
     * Must be set through setPublishArticleSettingInfo before render, since render does nothing
     * while it is null.
     */
    private PublishArticleSettingInfo mPublishArticleSettingInfo;

    private EditText mArticleTitle;

    private static final int TITLE_INPUT_FILTER = 1;
    private static final int CONTENT_INPUT_FILTER = 2;

    private EditText mArticleContent;
    private int mTitleLimit;
    private int mContentLimit;
    private String mHitTitle;
    private String mHitContent;

    public PublishArticleSettingInfo getPublishArticleSettingInfo() {
        return mPublishArticleSettingInfo;
    }

    public PublishArticleProvider setPublishArticleSettingInfo(PublishArticleSettingInfo publishArticleSettingInfo) {
        this.mPublishArticleSettingInfo = publishArticleSettingInfo;
        // Returns this so the setter can be chained.
        return this;
    }


    /**
     * Returns null until render has found the title field, and trims outer whitespace, so a title
     * of only spaces comes back as an empty string.
     */
    public String getPublishArticleTitle(){
        String publishArticleTitle  = null;
        if(mArticleTitle != null) {
            publishArticleTitle = mArticleTitle.getText().toString().trim();
        }
        return publishArticleTitle;
    }

    /**
     * Null until render has run with settings; otherwise the content with leading and trailing
     * whitespace removed.
     */
    public String getPublishArticleContent(){
        String publishArticleContent  = null;
        if(mArticleContent != null){
            publishArticleContent = mArticleContent.getText().toString().trim();
        }
        return publishArticleContent;
    }


    @Override
    public void render(@NonNull final View view, @NonNull final Card card) {
        super.render(view, card);
        // With null settings both EditText fields stay unset and both getters keep returning null.
        if (mPublishArticleSettingInfo != null) {
            mArticleTitle = (EditText) view.findViewById(R.id.article_title);
            if (!TextUtils.isEmpty(mPublishArticleSettingInfo.getTitleHit())) {
                mArticleTitle.setHint(mPublishArticleSettingInfo.getTitleHit());
            }
            // A limit of zero or less adds no filter, so the field keeps whatever filters its
            // layout gave it.
            if (mPublishArticleSettingInfo.getTitleLimit() > 0) {
                int maxLength = mPublishArticleSettingInfo.getTitleLimit();
                // The limit is formatted into the string resource and handed to the filter
                // together with the limit itself.
                String toast = String.format(getContext().getString(R.string.publish_article_toast_max_title), maxLength);
                PublishArticleInputFilter titleInputFilter = new PublishArticleInputFilter(getContext(), maxLength, toast);
                // setFilters replaces the whole filter array, so this length filter becomes the
                // field's only one.
                mArticleTitle.setFilters(new InputFilter[]{titleInputFilter});
            }

            mArticleContent = (EditText) view.findViewById(R.id.article_content);
            //添加了滚动条，防止内容显示不全
            mArticleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            mArticleContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //通知父控件不帮忙拦截事件，让它全权处理
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking strips the pointer index bits, so the parent gets interception back
                    // only on ACTION_UP, when the last finger lifts.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // Returning false lets the EditText still handle the touch itself, so its own
                    // scrolling and cursor placement keep working.
                    return false;
                }
            });
            if (!TextUtils.isEmpty(mPublishArticleSettingInfo.getContentHit())) {
                mArticleContent.setHint(mPublishArticleSettingInfo.getContentHit());
            }
            if (mPublishArticleSettingInfo.getContentLimit() > 0) {
                int maxLength = mPublishArticleSettingInfo.getContentLimit();
                String toast = String.format(getContext().getString(R.string.publish_article_toast_max_content), maxLength);
                PublishArticleInputFilter ContentInputFilter = new PublishArticleInputFilter(getContext(), maxLength, toast);
                mArticleContent.setFilters(new InputFilter[]{ContentInputFilter});
            }
        }
    }

    /**
     * Caps a field at mMaxLenth characters by cutting incoming text down to the room that is left.
     */
    private static class PublishArticleInputFilter implements InputFilter {
        private int mMaxLenth;
        private Context mContext;
        private String mToast;

        public PublishArticleInputFilter(Context context, int maxLength, String toastMessage) {
            this.mContext = context;
            this.mMaxLenth = maxLength;
            this.mToast = toastMessage;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is the limit minus the text that survives the edit: dest's length less the
            // replaced span dend - dstart. With a limit of 10, an 8-character field and a
            // 5-character paste with nothing selected, keep = 10 - (8 - 0) = 2.
            int keep = mMaxLenth - (dest.length() - (dend - dstart));

            // With no room left, the whole insertion is dropped.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the source text unchanged, because
                // all of it fits.
                return null; // keep original
            } else {
                // keep counts characters from start, so adding start turns it into an end index;
                // in the example above, a paste starting at 0 keeps source[0, 2), its first two
                // characters.
                keep += start;
                return source.subSequence(start, keep);
            }
        }

    }

}
