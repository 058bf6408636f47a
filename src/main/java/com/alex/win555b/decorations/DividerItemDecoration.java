/*
 * Reserves a gap below every child of a RecyclerView and paints one drawable in that gap. The
 * constructor fixes the drawable once, reading the theme's list divider when none is passed.
 * getItemOffsets and onDraw both size by the drawable's intrinsic height, so the reserved gap and
 * the painted band match.
 */
package com.alex.win555b.decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal divider under each row of a vertical list. Without a divider of its own it
 * uses the theme's android:listDivider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public DividerItemDecoration(Context context, Drawable divider) {
        // With no drawable given, the listDivider attribute is read from the context's theme, and
        // the TypedArray is recycled as soon as the drawable is taken.
        if (divider == null) {
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same bottom gap; left, top and right stay zero.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The band spans the list's width inside its left and right padding, the same for every
        // row.
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts past the child's bottom margin, where the decoration's offset lies;
            // e.g. bottom 200, margin 8 and height 2 draw from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
