package com.health.doctor.myarticle;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.myarticle.model.Article;
import com.seldafen.b.R;

public class MyArticleProvider extends CardProvider<MyArticleProvider> {
    private Article mArticle;

    public Article getArticle() {
        return mArticle;
    }

    public MyArticleProvider setArticle(Article article) {
        mArticle = article;
        return this;
    }

    /**
     * Title, abstract and time are cleared when empty, so a reused view shows none of its
     * earlier text. The like and comment counts are always written.
     */
    @Override
    public void render(@NonNull final View convertView, @NonNull Card card) {
        super.render(convertView, card);
        if (mArticle != null) {
            TextView articleTitle = (TextView) convertView.findViewById(R.id.article_title);
            if(!TextUtils.isEmpty(mArticle.getTalkTitle())){
                articleTitle.setText(mArticle.getTalkTitle());
            } else {
                articleTitle.setText("");
            }
            final TextView articleContent = (TextView) convertView.findViewById(R.id.article_content);
            if(!TextUtils.isEmpty(mArticle.getTalkAbstract())){
                setMaxEcplise(articleContent,3, mArticle.getTalkAbstract());
            } else {
                articleContent.setTag(R.id.article_content, null);
                articleContent.setText("");
            }
            TextView articleTime = (TextView) convertView.findViewById(R.id.article_time);
            if(!TextUtils.isEmpty(mArticle.getPublishTime())){
                articleTime.setText(mArticle.getPublishTime());
            } else {
                articleTime.setText("");
            }
            TextView articlePraise = (TextView) convertView.findViewById(R.id.article_praise);
            articlePraise.setText(String.valueOf(mArticle.getLikeCnt()));
            TextView articleReply = (TextView) convertView.findViewById(R.id.article_reply);
            articleReply.setText(String.valueOf(mArticle.getCommentCnt()));
        }
    }

    /**
     * Truncation needs the laid-out line count, so it runs in a global-layout callback rather than
     * immediately. The text is cut at the end of line maxLines, and its last three characters are
     * replaced with "...". Only the view's latest callback writes: one left from an earlier
     * render of a reused view removes itself.
     */
    public  void setMaxEcplise(final TextView mTextView, final  int maxLines, final String content) {
        ViewTreeObserver observer = mTextView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTextView.getTag(R.id.article_content) != this) {
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                    return;
                }
                mTextView.setText(content);
                if (mTextView.getLineCount() > maxLines) {
                    // getLineEnd is zero-based, so maxLines - 1 is the last line kept; with
                    // maxLines 3 that is line index 2.
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                    String text = content.subSequence(0, lineEndIndex - 3) + "...";
                    mTextView.setText(text);
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                }else{
                    // The full text fits, so the listener is removed.
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                }
            }
        };
        mTextView.setTag(R.id.article_content, listener);
        observer.addOnGlobalLayoutListener(listener);
    }

    private void removeGlobalOnLayoutListener(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (obs != null) {
            // API 16 renamed the removal method; older releases only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < 16) {
                obs.removeGlobalOnLayoutListener(listener);
            } else {
                obs.removeOnGlobalLayoutListener(listener);
            }
        }
    }
}
