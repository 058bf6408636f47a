/*
 * Hosts a PurchaseCreditFragment inside a panel that slides vertically between an open offset of 0
 * and a collapsed offset of 265, driven by drags or a single tap. onViewCreated creates the
 * gesture detector, finds the panel and root layouts, places the child fragment in the panel and
 * makes this class the panel's touch listener. onTouch then moves the panel and redraws the root.
 * When a tap or a release leaves the panel open, it asks the child fragment, found by its tag, to
 * refresh promotions. closePurchase snaps the panel back to the collapsed offset.
 */
package com.alex.win555b.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.R;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.utils.SingleTapConfirm;

public class PurchaseCreditsFragmentScreen extends BaseFragment implements View.OnTouchListener {
    public static final String TAG = PurchaseCreditsFragmentScreen.class.getSimpleName();

    private FrameLayout mPurchase;
    private RelativeLayout mRoot;
    private GestureDetector mGestureDetector;
    /**
     * Finger Y recorded only on ACTION_DOWN; both ACTION_MOVE and ACTION_UP measure their offset
     * from it rather than from the previous move.
     */
    private float mLastPosY;

    public void closePurchase() {
        // 265 is the same collapsed bound that onTouch clamps drags to and snaps releases to, so a
        // panel closed here can be dragged or tapped open again.
        mPurchase.setTranslationY(265);
        mRoot.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult is called");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity to be a MainActivity; any other host throws
        // ClassCastException at attach time.
        baseActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {
        return layoutInflater.inflate(R.layout.fragment_purchase_credits_screen, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the detector reports the event as handled by its listener, it is treated as a tap;
        // otherwise the raw action drives a drag below.
        if (mGestureDetector.onTouchEvent(event)) {
            Log.d(TAG, String.valueOf(mPurchase.getTranslationY()));
            Log.d(TAG, String.valueOf(mPurchase.getHeight()));
            // A tap opens the panel only when it sits at 200 or lower; it animates up to 0.
            if (mPurchase.getTranslationY() >= 200) {

                OvershootInterpolator os = new OvershootInterpolator(5f);

                // OvershootInterpolator with tension 5 briefly carries the panel past 0 before it
                // settles there over 500 ms.
                mPurchase.animate().setInterpolator(os).translationY(0)
                        .setDuration(500);
                updatePromotions();
            }

            // The tap is consumed even when the panel was already above 200 and nothing moved.
            mRoot.invalidate();

            return true;
        } else {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // dy is positive when the finger moves up. For example, with the panel at 265,
                    // a down at y 50 and a move to y 30 give dy 20 and a new offset of 245.
                    float dy = mLastPosY - currentY;
                    // Scroll view only moved to the extent it can scroll
                    float newTransition = v.getTranslationY() - dy;
                    // The lower clamp lets the offset reach -2 before snapping to 0, so -1.5 stays
                    // and -3 becomes 0; anything above 265 becomes 265.
                    if (newTransition + 2 < 0) {
                        newTransition = 0;
                    } else if (newTransition > 265) {
                        newTransition = 265;
                    }
                    v.setTranslationY(newTransition);
                    mRoot.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    currentY = event.getY();
                    dy = mLastPosY - currentY;
                    // Scroll view only moved to the extent it can scroll
                    newTransition = v.getTranslationY() - dy;
                    // On release the panel snaps fully open below 100 and refreshes promotions; at
                    // 100 or more it snaps closed to 265, so a drag that stops at 150 collapses.
                    if (newTransition < 100) {
                        newTransition = 0;
                        updatePromotions();
                    } else if (newTransition >= 100) {
                        newTransition = 265;
                    }
                    v.setTranslationY(newTransition);
                    mRoot.invalidate();
                    break;
                default:
                    // Other actions, such as ACTION_CANCEL, are not consumed and leave the panel
                    // wherever the last move put it.
                    return false;
            }
            return true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        showToolbarTitle(getString(R.string.lbl_purchase_credit), false);
        setHasOptionsMenu(true);

        // onTouch uses this detector on every event, so it must exist before the touch listener is
        // attached below.
        mGestureDetector = new GestureDetector(baseActivity, new SingleTapConfirm());

        mPurchase = (FrameLayout) view.findViewById(R.id.account_frameLayout_purchase);
        mRoot = (RelativeLayout) view.findViewById(R.id.account_relativeLayout_root);

        FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
        // Uses the activity's fragment manager rather than a child manager, which is the same
        // manager updatePromotions searches by PurchaseCreditFragment.TAG.
        fragmentTransaction.replace(view.findViewById(R.id.account_frameLayout_purchase).getId(), new PurchaseCreditFragment(), PurchaseCreditFragment.TAG);
        // commit only schedules the transaction; the child can be found by tag once it has run.
        fragmentTransaction.commit();

        view.findViewById(R.id.account_frameLayout_purchase).setOnTouchListener(this);

        // The screen starts with the panel fully open.
        mPurchase.setTranslationY(0);
    }

    public void updatePromotions() {
        // The lookup goes through the activity's fragment manager. If no fragment has that tag,
        // purchase is null and the next call throws NullPointerException.
        PurchaseCreditFragment purchase = (PurchaseCreditFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(PurchaseCreditFragment.TAG);
        purchase.updatePromotions();
    }

    @Override
    void markViewResumed() {
        // Registers this screen's TAG as the resumed view with ApplicationLifecycleHandler.
        ApplicationLifecycleHandler.setViewResumed(TAG);

    }
}
