/*
 * Draws a rectangle around a TextView, on top of its normal drawing. The rectangle takes the
 * current text colour at every draw, so it follows colour state changes such as pressed or
 * disabled.
 */
package com.evtario.appbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView framed by a thin line in its text colour, used for tags and section titles on the
 * home page cards.
 */
public class BorderTextView extends TextView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderTextView(Context context) {
        super(context);
        init();
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one density-scaled pixel and never thinner than 1px, e.g. 3px at density
        // 3.0 and 1px at 0.75.
        mBorderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBorderPaint.setColor(getCurrentTextColor());
        // A stroke is centred on the rectangle's edges, so insetting by half its width keeps the
        // whole line inside the view.
        float half = mBorderPaint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
    }
}
