package com.alex.win555b.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alex.win555b.R;

/**
 * A circular progress arc (0..100) with a title drawn in its centre, e.g. the seconds left until
 * the next refresh.
 */
public class CircularProgressBar extends View {

    public interface ProgressAnimationListener {
        void onAnimationStart();
        void onAnimationProgress(int progress);
        void onAnimationFinish();
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private int mProgress = 0;
    private int mDuration = 1000;
    private String mTitle = "";
    private ValueAnimator mAnimator;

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
     * Animates the progress from start to end over the duration, reporting the start, each step
     * and the end. A running animation is stopped first.
     */
    public void animateProgressTo(int start, int end, final ProgressAnimationListener listener) {
        stop();

        mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinish();
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
                listener.onAnimationProgress(mProgress);
            }
        });
        mAnimator.start();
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
     * Cancels the running animation without reporting its end.
     */
    public void stop() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 10;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        mCircleBounds.set(left, top, left + size - stroke, top + size - stroke);

        mTrackPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);
        canvas.drawArc(mCircleBounds, 0, 360, false, mTrackPaint);
        canvas.drawArc(mCircleBounds, -90, 360f * mProgress / 100, false, mProgressPaint);

        mTitlePaint.setTextSize(size / 3);
        float baseline = mCircleBounds.centerY() - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2;
        canvas.drawText(mTitle, mCircleBounds.centerX(), baseline, mTitlePaint);
    }
}
