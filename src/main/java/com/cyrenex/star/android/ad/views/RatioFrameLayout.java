/*
 * Frame layout that keeps a width-to-height ratio: when exactly one side has an exact size, the
 * other side is forced to an exact size that matches the ratio, with padding left out of the
 * ratio.
 */
package com.cyrenex.star.android.ad.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.emoji.pop.blitz.R;

public class RatioFrameLayout extends FrameLayout {


    private float ratio = 0.0f;

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        // Reads index 0 of the RatioFrameLayout styleable; a missing attribute gives 0, which
        // turns ratio sizing off.
        ratio = attributes.getFloat(0, 0);
        attributes.recycle();
    }


    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No new layout is requested here, so the ratio takes effect at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Example: ratio 2, exact width 300 and 10 padding on each side gives inner width 280,
        // then height (int)(140 + 0.5) = 140 plus vertical padding. If both sides or neither are
        // exact, the specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && !isNearlyEqual(ratio, 0.f)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSize / ratio) + 0.5f) +
                    getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && !isNearlyEqual(ratio, 0.f)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((heightSize * ratio) + 0.5f) +
                    getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static boolean isNearlyEqual(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }
}
