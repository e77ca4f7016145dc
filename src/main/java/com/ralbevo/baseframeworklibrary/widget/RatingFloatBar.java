package com.ralbevo.baseframeworklibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars; a fractional rating fills the last star in part, e.g. 4.3 fills four and 30 % of
 * the fifth.
 */
public class RatingFloatBar extends View {

    private static final int STARS = 5;
    private static final int DEFAULT_STAR_DP = 24;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;

    public RatingFloatBar(Context context) {
        super(context);
        init();
    }

    public RatingFloatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mEmptyPaint.setColor(0x66FFFFFF);
        mFillPaint.setColor(0xFFFFB400);
    }

    public void setRating(float rating) {
        mRating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(DEFAULT_STAR_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // One star path centred in a square cell of the height (or a fifth of the width).
        float cell = Math.min(h, w / (float) STARS);
        float outer = cell / 2f;
        float inner = outer * 0.4f;
        mStar.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = outer + (float) (radius * Math.cos(angle));
            float y = outer + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getHeight(), getWidth() / (float) STARS);
        canvas.save();
        canvas.translate(0, (getHeight() - cell) / 2f);
        for (int i = 0; i < STARS; i++) {
            canvas.drawPath(mStar, mEmptyPaint);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(0, 0, cell * fill, cell);
                canvas.drawPath(mStar, mFillPaint);
                canvas.restore();
            }
            canvas.translate(cell, 0);
        }
        canvas.restore();
    }
}
