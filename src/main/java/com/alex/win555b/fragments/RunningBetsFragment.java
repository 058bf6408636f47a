/*
 * Shows the user's running bets in a list, or a message when there are none, under a
 * purchase-credit panel that can be dragged or tapped open. onViewCreated binds the list to an
 * adapter over the betting manager's running bets, places a PurchaseCreditFragment in the panel
 * and makes this class the panel's touch listener. onResume chooses which of the list and the
 * message is visible. onTouch keeps the panel between 0 and collapsedTranslationY, and when a tap
 * or release opens it, the child's promotions are refreshed through updatePromotions.
 * closePurchase snaps it closed.
 */
package com.alex.win555b.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.alex.win555b.activities.SelectedSportEventActivity;
import com.alex.win555b.adapters.RunningBetsDetailsAdapter;
import com.alex.win555b.utils.SingleTapConfirm;

/**
 * Lists running bets, with a sliding purchase-credit panel whose collapsed offset is
 * collapsedTranslationY.
 */
public class RunningBetsFragment extends BaseFragment implements View.OnTouchListener {
    public static final String TAG = RunningBetsFragment.class.getSimpleName();
    /**
     * The vertical translation of the collapsed panel, in the same units as setTranslationY.
     */
    private int collapsedTranslationY = 300;
    private FrameLayout mPurchase;
    private RelativeLayout mMessage;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRoot;
    private GestureDetector mGestureDetector;
    /**
     * Finger Y recorded only on ACTION_DOWN; ACTION_MOVE and ACTION_UP both compute their offset
     * from this value.
     */
    private float mLastPosY;

    private void updatePromotions() {
        // Searches the activity's fragment manager, where onViewCreated registered the child. A
        // missing tag gives null, and the call below then throws NullPointerException.
        PurchaseCreditFragment purchase = (PurchaseCreditFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(PurchaseCreditFragment.TAG);
        purchase.updatePromotions();
    }

    public void closePurchase() {
        // Collapses immediately, with no animation, to the same bound that drags clamp to.
        mPurchase.setTranslationY(collapsedTranslationY);
        mRoot.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_running_bets, container, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A gesture the detector's listener reports as handled is treated as a tap; any other
        // event is handled as part of a drag.
        if (mGestureDetector.onTouchEvent(event)) {
            Log.d(TAG, String.valueOf(mPurchase.getTranslationY()));
            Log.d(TAG, String.valueOf(mPurchase.getHeight()));
            // A tap opens the panel to 0 from wherever it is at or below 200.
            if (mPurchase.getTranslationY() >= 200) {

                OvershootInterpolator os = new OvershootInterpolator(5f);

                // The overshoot tension of 5 makes the panel briefly pass 0 before settling, over
                // 500 ms.
                mPurchase.animate().setInterpolator(os).translationY(0)
                        .setDuration(500);
                updatePromotions();
            }
            // The tap is consumed even when nothing moves; a panel at 150, for example, stays
            // where it is.
            return true;
        } else {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // dy is positive for an upward finger move. With the panel at 300, a down at y
                    // 80 and a move to y 20 give dy 60 and a new offset of 240.
                    float dy = mLastPosY - currentY;
                    // Scroll view only moved to the extent it can scroll
                    float newTransition = v.getTranslationY() - dy;
                    // Offsets down to -2 are kept and anything lower snaps to 0. Offsets above
                    // collapsedTranslationY (300) are capped at 300.
                    if (newTransition + 2 < 0) {
                        newTransition = 0;
                    } else if (newTransition > collapsedTranslationY) {
                        newTransition = collapsedTranslationY;
                    }
                    v.setTranslationY(newTransition);
                    mRoot.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    currentY = event.getY();
                    dy = mLastPosY - currentY;
                    // Scroll view only moved to the extent it can scroll
                    newTransition = v.getTranslationY() - dy;
                    // Release below 100 opens the panel and refreshes promotions; at or above 100
                    // it collapses to collapsedTranslationY.
                    if (newTransition < 100) {
                        newTransition = 0;
                        updatePromotions();
                    } else if (newTransition >= 100) {
                        newTransition = collapsedTranslationY;
                    }
                    v.setTranslationY(newTransition);
                    mRoot.invalidate();
                    break;
                default:
                    // Unhandled actions, such as ACTION_CANCEL, return false and leave the panel
                    // at its last dragged offset.
                    return false;
            }
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is recomputed on each resume, so a count of 0 hides the list and shows the message.
        // The adapter's data is not rebuilt here.
        if (baseActivity.mSessionManager.getBettingManager().getNumRunningBets() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mMessage.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mMessage.setVisibility(View.GONE);
        }

        ((MainActivity) baseActivity).setNavigationViewSelection(2);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        showToolbarTitle(getString(R.string.title_running_bets), false);
        setHasOptionsMenu(true);

        mGestureDetector = new GestureDetector(baseActivity, new SingleTapConfirm());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mMessage = (RelativeLayout) view.findViewById(R.id.message_1);
        mPurchase = (FrameLayout) view.findViewById(R.id.runningBets_frameLayout_purchase);
        mRoot = (RelativeLayout) view.findViewById(R.id.runningBets_relativeLayout_root);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(baseActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is given the running-bets collection returned at view creation. Selecting an
        // item opens that bet's event.
        RunningBetsDetailsAdapter adapter = new RunningBetsDetailsAdapter(baseActivity.mSessionManager.getBettingManager().getRunningBets()) {
            @Override
            public void onItemSelected(int eventId, int sportId) {
                // Stores the selected sport on the betting manager before the event screen starts;
                // only the event id travels in the intent.
                baseActivity.mSessionManager.getBettingManager().setSelectedSport(sportId);

                Intent intent = new Intent(baseActivity, SelectedSportEventActivity.class);
                // The extra key "eventId" is what the started activity receives the event id
                // under.
                intent.putExtra("eventId", eventId);
                startActivity(intent);
            }
        };

        mRecyclerView.setAdapter(adapter);

        FragmentTransaction fragmentTransaction = baseActivity.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the panel container, so a recreated view puts
        // no second PurchaseCreditFragment under the same tag.
        fragmentTransaction.replace(mPurchase.getId(), new PurchaseCreditFragment(), PurchaseCreditFragment.TAG);
        fragmentTransaction.commit();

        // The listener is attached to the panel, so event coordinates and the translation read in
        // onTouch both belong to the panel.
        mPurchase.setOnTouchListener(this);

        // Runs after the list and panel are set up, on each view creation.
        baseActivity.handleFullAdsPopupAppearance();
    }

    @Override
    void markViewResumed() {
        // Registers this screen's TAG as the resumed view with ApplicationLifecycleHandler.
        ApplicationLifecycleHandler.setViewResumed(TAG);

    }
}
