/*
 * Gesture listener that returns true for each single tap-up, so a GestureDetector reports it as
 * handled.
 */
package com.alex.win555b.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        return true;
    }
}
