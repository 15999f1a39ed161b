package com.evtario.appbase.view.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seldafen.b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The index along the right edge of a PinnedHeaderListView: the index letters of the list's
 * sections, top to bottom. Touching or sliding over a letter scrolls the list to that section's
 * title row and shows the letter as the list's preview.
 */
public class IndexBarView extends View {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBackgroundRect = new RectF();

    protected PinnedHeaderListView mListView;
    /** Adapter positions of the section title rows. */
    protected final List<Integer> mSectionPositions = new ArrayList<>();
    /** What the bar shows, top to bottom. */
    protected final List<String> mEntries = new ArrayList<>();

    private boolean mTouching;
    private int mTouchedEntry = -1;

    public IndexBarView(Context context) {
        super(context);
        init();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextPaint.setColor(getResources().getColor(R.color.appbase_index_bar_text));
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.appbase_index_bar_text_size));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBackgroundPaint.setColor(getResources().getColor(R.color.appbase_index_bar_pressed_bg));
    }

    /**
     * @param listView        the list to scroll
     * @param listItems       the list's rows as text; the section title rows hold the letters
     * @param listSectionPos  the adapter positions of the section title rows, ascending
     */
    public void setData(PinnedHeaderListView listView, List<String> listItems, List<Integer> listSectionPos) {
        mListView = listView;
        List<String> sections = new ArrayList<>();
        mSectionPositions.clear();
        if (listItems != null && listSectionPos != null) {
            for (Integer pos : listSectionPos) {
                if (pos != null && pos >= 0 && pos < listItems.size()) {
                    mSectionPositions.add(pos);
                    sections.add(listItems.get(pos));
                }
            }
        }
        mEntries.clear();
        mEntries.addAll(buildEntries(sections));
        invalidate();
    }

    /** The section letters become the bar's entries. */
    protected List<String> buildEntries(List<String> sections) {
        return sections;
    }

    /** Scrolls to the entry's section and previews its letter. */
    protected void onEntrySelected(int index) {
        if (mListView == null || index < 0 || index >= mEntries.size()) {
            return;
        }
        scrollToSection(index);
        mListView.showPreview(mEntries.get(index));
    }

    /** Scrolls the list so the title row of the section comes first. */
    protected void scrollToSection(int sectionIndex) {
        if (sectionIndex >= 0 && sectionIndex < mSectionPositions.size()) {
            mListView.setSelection(mSectionPositions.get(sectionIndex) + mListView.getHeaderViewsCount());
        }
    }

    /** What the bar shows, top to bottom. */
    public List<String> getEntries() {
        return Collections.unmodifiableList(mEntries);
    }

    public boolean hasEntries() {
        return !mEntries.isEmpty();
    }

    /** Index of the entry drawn at the height y (clamped to the first and last entry). */
    public int getEntryIndexAt(float y) {
        int count = mEntries.size();
        if (count == 0 || getHeight() <= 0) {
            return -1;
        }
        int index = (int) (y * count / getHeight());
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mEntries.size();
        if (count == 0) {
            return;
        }
        if (mTouching) {
            float radius = getWidth() / 2f;
            mBackgroundRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mBackgroundRect, radius, radius, mBackgroundPaint);
        }
        float slot = getHeight() / (float) count;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineOffset = (slot - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        float x = getWidth() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawText(mEntries.get(i), x, i * slot + baselineOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                mTouching = true;
                int index = getEntryIndexAt(event.getY());
                if (index != mTouchedEntry) {
                    mTouchedEntry = index;
                    onEntrySelected(index);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mTouchedEntry = -1;
                if (mListView != null) {
                    mListView.hidePreview();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
