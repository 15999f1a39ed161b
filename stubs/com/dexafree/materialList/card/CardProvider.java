// Stands in for MaterialList's com.dexafree.materialList.card.CardProvider (library not served by any registry).
package com.dexafree.materialList.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.R;
import com.squareup.picasso.Picasso;

/**
 * Describes and renders one card: the layout it is inflated from, the optional "lib" views the
 * renderer fills (title, subtitle, image, divider) and the actions bound to views of the layout.
 * Setters return T so they chain, and ask the list to render the card again. Subclasses override
 * render(View, Card), call super.render first and bind their own views.
 * <p>
 * A value that was never set leaves the matching view as the layout made it.
 *
 * @param <T> the provider's own class
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public class CardProvider<T extends CardProvider> {
    private static final String TAG = "CardProvider";

    private Context mContext;
    private Card.Builder mBuilder;
    private Card mCard;

    private int mLayoutId;

    private String mTitle;
    private int mTitleRes;
    private Integer mTitleColor;
    private int mTitleColorRes;
    private int mTitleTextAppearance;
    private int mTitleFontSizeRes;
    private int mTitleBackgroundRes;

    private String mSubtitle;
    private int mSubtitleRes;
    private Integer mSubtitleColor;
    private int mSubtitleColorRes;
    private int mSubtitleTextAppearance;

    private Drawable mDrawable;
    private int mDrawableRes;
    private String mImageUrl;

    private Boolean mDividerVisible;

    private final SparseArray<Action> mActions = new SparseArray<>();

    /**
     * Called by Card.Builder.withProvider.
     */
    void attach(Context context, Card.Builder builder) {
        mContext = context;
        mBuilder = builder;
    }

    /**
     * Called by Card.Builder.build: the card this provider renders.
     */
    void setCard(Card card) {
        mCard = card;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Ends the provider's configuration and returns the builder it came from.
     */
    public Card.Builder endConfig() {
        return mBuilder;
    }

    /**
     * Asks the lists that show this provider's card to render it again. Does nothing before the
     * card is built.
     */
    public void notifyDataSetChanged() {
        if (mCard != null) {
            mCard.notifyChanged();
        }
    }

    @LayoutRes
    public int getLayout() {
        return mLayoutId;
    }

    public T setLayout(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setTitle(String title) {
        mTitle = title;
        mTitleRes = 0;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setTitle(@StringRes int title) {
        mTitle = null;
        mTitleRes = title;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setTitleColor(@ColorInt int color) {
        mTitleColor = color;
        mTitleColorRes = 0;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setTitleResourceColor(@ColorRes int color) {
        mTitleColor = null;
        mTitleColorRes = color;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setTitleTextAppearance(@StyleRes int style) {
        mTitleTextAppearance = style;
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * The title's text size, read from a dimension resource.
     */
    public T setTitleResourceFontSize(@DimenRes int size) {
        mTitleFontSizeRes = size;
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * The title's background, a drawable or colour resource.
     */
    public T setTitleBackground(@DrawableRes int background) {
        mTitleBackgroundRes = background;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setSubtitle(String subtitle) {
        mSubtitle = subtitle;
        mSubtitleRes = 0;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setSubtitle(@StringRes int subtitle) {
        mSubtitle = null;
        mSubtitleRes = subtitle;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setSubtitleColor(@ColorInt int color) {
        mSubtitleColor = color;
        mSubtitleColorRes = 0;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setSubtitleResourceColor(@ColorRes int color) {
        mSubtitleColor = null;
        mSubtitleColorRes = color;
        notifyDataSetChanged();
        return (T) this;
    }

    public T setSubtitleTextAppearance(@StyleRes int style) {
        mSubtitleTextAppearance = style;
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * Shows a drawable resource in the image view; replaces an image URL set before.
     */
    public T setDrawable(@DrawableRes int drawable) {
        mDrawableRes = drawable;
        mDrawable = null;
        mImageUrl = null;
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * Loads the image view from a URL; replaces a drawable set before, so getDrawable() returns
     * null afterwards.
     */
    public T setDrawable(String url) {
        mImageUrl = url;
        mDrawable = null;
        mDrawableRes = 0;
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * The drawable set with setDrawable(int), or null when none is set or a URL replaced it.
     */
    @Nullable
    public Drawable getDrawable() {
        if (mDrawable == null && mDrawableRes != 0 && mContext != null) {
            mDrawable = ContextCompat.getDrawable(mContext, mDrawableRes);
        }
        return mDrawable;
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Shows or hides the layout's divider view; left as the layout has it until this is called.
     */
    public T setDividerVisible(boolean visible) {
        mDividerVisible = visible;
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * Binds the action to the view with this id in the card's layout, on every render.
     */
    public T addAction(@IdRes int viewId, @NonNull Action action) {
        mActions.put(viewId, action);
        notifyDataSetChanged();
        return (T) this;
    }

    /**
     * The view with this id under view, or null when it is missing or not of the given type.
     */
    @Nullable
    protected <V extends View> V findViewById(@NonNull View view, @IdRes int resId, @NonNull Class<V> type) {
        View found = view.findViewById(resId);
        if (found == null) {
            return null;
        }
        if (!type.isInstance(found)) {
            Log.w(TAG, "view " + resId + " is a " + found.getClass().getName() + ", not a " + type.getName());
            return null;
        }
        return (V) found;
    }

    /**
     * Fills the lib views of the card's layout (title, subtitle, image, divider) from what was
     * set, then binds the actions.
     *
     * @param view the view inflated from getLayout()
     * @param card the card being rendered
     */
    public void render(@NonNull View view, @NonNull Card card) {
        Context context = view.getContext();

        TextView title = findViewById(view, R.id.title, TextView.class);
        if (title != null) {
            if (mTitle != null) {
                title.setText(mTitle);
            } else if (mTitleRes != 0) {
                title.setText(mTitleRes);
            }
            if (mTitleTextAppearance != 0) {
                TextViewCompat.setTextAppearance(title, mTitleTextAppearance);
            }
            // An explicit colour wins over the text appearance's.
            if (mTitleColor != null) {
                title.setTextColor(mTitleColor);
            } else if (mTitleColorRes != 0) {
                title.setTextColor(ContextCompat.getColor(context, mTitleColorRes));
            }
            if (mTitleFontSizeRes != 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(mTitleFontSizeRes));
            }
            if (mTitleBackgroundRes != 0) {
                title.setBackgroundResource(mTitleBackgroundRes);
            }
        }

        TextView subtitle = findViewById(view, R.id.subtitle, TextView.class);
        if (subtitle != null) {
            if (mSubtitle != null) {
                subtitle.setText(mSubtitle);
            } else if (mSubtitleRes != 0) {
                subtitle.setText(mSubtitleRes);
            }
            if (mSubtitleTextAppearance != 0) {
                TextViewCompat.setTextAppearance(subtitle, mSubtitleTextAppearance);
            }
            if (mSubtitleColor != null) {
                subtitle.setTextColor(mSubtitleColor);
            } else if (mSubtitleColorRes != 0) {
                subtitle.setTextColor(ContextCompat.getColor(context, mSubtitleColorRes));
            }
        }

        ImageView image = findViewById(view, R.id.image, ImageView.class);
        if (image != null) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                image.setImageDrawable(drawable);
            } else if (!TextUtils.isEmpty(mImageUrl)) {
                Picasso.with(context).load(mImageUrl).into(image);
            }
        }

        View divider = findViewById(view, R.id.divider, View.class);
        if (divider != null && mDividerVisible != null) {
            divider.setVisibility(mDividerVisible ? View.VISIBLE : View.GONE);
        }

        for (int i = 0; i < mActions.size(); i++) {
            View actionView = view.findViewById(mActions.keyAt(i));
            if (actionView != null) {
                mActions.valueAt(i).onRender(actionView, card);
            }
        }
    }
}
