/*
 * Custom View that draws a grey track circle, an accent arc for mProgress out of 100 and mTitle
 * centred inside. setProgress and setTitle only store and invalidate, so drawing happens in
 * onDraw. animateProgressTo drives setProgress from a self-reposting Runnable on a main-looper
 * Handler, and stop() removes it.
 */
package com.alex.win555b.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.alex.win555b.R;

/**
 * A circular progress arc (0..100) with a title drawn in its centre, e.g. the seconds left until
 * the next refresh.
 */
public class CircularProgressBar extends View {

    /**
     * onAnimationStart runs synchronously inside animateProgressTo; progress and finish come from
     * steps on the main looper, and none of them after stop().
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();
        void onAnimationProgress(int progress);
        void onAnimationFinish();
    }

    // Time between two steps of the animation, in ms
    private static final int STEP_DELAY = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private int mProgress = 0;
    private int mDuration = 1000;
    private String mTitle = "";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending step of the running animation, null when none runs; stop() needs it to remove
     * the callback, and the step clears it on finishing.
     */
    private Runnable mStep;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setColor(Color.DKGRAY);
    }

    /**
     * Moves the progress from start to end over the duration, reporting the start, each step and
     * the end. A running animation is stopped first. It runs on the main looper's clock (not the
     * system's animator scale), as it times the screen's refresh.
     */
    public void animateProgressTo(final int start, final int end, final ProgressAnimationListener listener) {
        stop();

        final long startTime = SystemClock.uptimeMillis();
        setProgress(start);
        listener.onAnimationStart();

        mStep = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // With a duration of 0 or less, the first step, STEP_DELAY after the call, jumps
                // straight to end and finishes.
                if (elapsed >= mDuration) {
                    mStep = null;
                    setProgress(end);
                    listener.onAnimationProgress(end);
                    listener.onAnimationFinish();
                    return;
                }
                // Linear in elapsed time with long arithmetic, truncated: start 0, end 100,
                // duration 1000, elapsed 250 gives 25; start 100, end 0 gives 75.
                setProgress((int) (start + (end - start) * elapsed / mDuration));
                listener.onAnimationProgress(mProgress);
                mHandler.postDelayed(this, STEP_DELAY);
            }
        };
        mHandler.postDelayed(mStep, STEP_DELAY);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setTitle(String title) {
        mTitle = title;
        invalidate();
    }

    /**
     * Stops the running animation without reporting its end.
     */
    public void stop() {
        if (mStep != null) {
            mHandler.removeCallbacks(mStep);
            mStep = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 10;
        // The square is centred in the padded area and inset by half a stroke, because the stroke
        // is drawn centred on the arc's path; 200×300 without padding gives size 200, stroke 20
        // and bounds 10,60 to 190,240.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        mCircleBounds.set(left, top, left + size - stroke, top + size - stroke);

        mTrackPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        canvas.drawArc(mCircleBounds, 0, 360, false, mTrackPaint);
        // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees clockwise, and values above
        // 100 sweep more than a full circle.
        canvas.drawArc(mCircleBounds, -90, 360f * mProgress / 100, false, mProgressPaint);

        mTitlePaint.setTextSize(size / 3);
        // ascent is negative and descent positive, so subtracting their mean lowers the baseline
        // by half the text height, centring the glyphs on the circle.
        float baseline = mCircleBounds.centerY() - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2;
        canvas.drawText(mTitle, mCircleBounds.centerX(), baseline, mTitlePaint);
    }
}
