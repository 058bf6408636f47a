/*
 * Runs the account screen, which shows a list of closed bets, two message panels for empty or
 * failed results, and a purchase-credit panel in a frame that can be dragged or tapped to slide
 * open. onViewCreated binds the views, fills the adapter from the betting manager and places a
 * PurchaseCreditFragment in the frame under its tag. onResume then requests bet details for the
 * last ten days. onGetDetailsSuccess and onGetDetailsFailed pick which of the list and the two
 * messages is visible. The panel's vertical translation is shared by onTouch, closePurchase and
 * the open animation: 0 means open and 265 means collapsed.
 */
package com.alex.win555b.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.alex.win555b.adapters.BetDetailsAdapter;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.GetBetDetailsResponseBean;
import com.alex.win555b.utils.SingleTapConfirm;
import com.alex.win555b.utils.Util;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "UnusedAssignment", "CanBeFinal", "Convert2Lambda"})
public class AccountFragment extends BaseFragment implements View.OnTouchListener {
    public static final String TAG = "AccountFragment";

    // Message one is shown when the success callback receives a null response, and message two is
    // shown on failure. After either callback, only one of the list and these two layouts is
    // visible.
    RelativeLayout messageOneLayout;
    RelativeLayout messageTwoLayout;


    private RecyclerView mRecyclerView;
    private RelativeLayout mRoot;
    private BetDetailsAdapter mAdapter;
    private FrameLayout mPurchase;
    // Y of the last ACTION_DOWN in the touched view's own coordinates. ACTION_MOVE and ACTION_UP
    // measure the drag distance from it.
    private float mLastPosY;
    private GestureDetector mGestureDetector;
    DialogInterface.OnClickListener accountLogoutListener;

    @Override
    void markViewResumed() {
        ApplicationLifecycleHandler.setViewResumed(TAG);
    }

    private void updatePromotions() {
        // Looks up the purchase fragment by the tag it was added under in onViewCreated. The cast
        // and call rely on that fragment being present under that tag.
        PurchaseCreditFragment fragment = (PurchaseCreditFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PurchaseCreditFragment.TAG);
        fragment.updatePromotions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires a MainActivity host and replaces the BaseActivity reference that super.onAttach
        // has just set.
        this.baseActivity = (MainActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showToolbarTitle(getString(R.string.title_my_account), false);
        setHasOptionsMenu(true);
        // onTouch treats a true result from this detector as a tap and handles any other event as
        // part of a drag.
        mGestureDetector = new GestureDetector(baseActivity, new SingleTapConfirm());

        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        messageOneLayout = view.findViewById(R.id.message_1);
        messageTwoLayout = view.findViewById(R.id.message_2);
        mPurchase = view.findViewById(R.id.account_frameLayout_purchase);
        mRoot = view.findViewById(R.id.account_relativeLayout_root);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(baseActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with the closed bets the betting manager already holds.
        // onGetDetailsSuccess replaces them through setItems.
        mAdapter = new BetDetailsAdapter(baseActivity.mSessionManager.getBettingManager().getClosedBets());
        mRecyclerView.setAdapter(mAdapter);

        accountLogoutListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        baseActivity.mSessionManager.getLoginManager().doLogout();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses replace rather than add, so a recreated view puts in a fresh PurchaseCreditFragment
        // instead of stacking another on top. The TAG is how updatePromotions finds it later.
        transaction.replace(view.findViewById(R.id.account_frameLayout_purchase).getId(), new PurchaseCreditFragment(), PurchaseCreditFragment.TAG);
        transaction.commit();
        // The frame's touch handler is this fragment's onTouch, so the view passed to onTouch is
        // the same view as mPurchase.
        view.findViewById(R.id.account_frameLayout_purchase).setOnTouchListener(this);

        /**
         * Handle app ads display
         */
        baseActivity.handleFullAdsPopupAppearance();

    }

    @Override
    public void onResume() {
        super.onResume();
        String[] last10Days = Util.getLast10Days();
        // The request runs on every resume, so the list is refreshed each time the screen returns.
        // Its first two arguments are the two entries of the last-ten-days array.
        baseActivity.mSessionManager.getBettingManager().doGetBetDetailsRequest(last10Days[0], last10Days[1], 1);
        ((MainActivity) baseActivity).setNavigationViewSelection(1);
    }

    public void onGetDetailsFailed() {
        mRecyclerView.setVisibility(View.GONE);
        messageOneLayout.setVisibility(View.GONE);
        messageTwoLayout.setVisibility(View.VISIBLE);
    }


    public void closePurchase() {
        // 265 is the same collapsed offset that onTouch snaps and clamps to. The root is
        // invalidated so it redraws.
        mPurchase.setTranslationY(265);
        mRoot.invalidate();
    }

    public void onGetDetailsSuccess(GetBetDetailsResponseBean responseBean) {
        if (responseBean != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            messageOneLayout.setVisibility(View.GONE);
            messageTwoLayout.setVisibility(View.GONE);
            // Only a non-null response reaches this line, and its payload's bet selections become
            // the adapter's items.
            mAdapter.setItems(responseBean.getPayload().getBetSelections());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            messageOneLayout.setVisibility(View.VISIBLE);
            messageTwoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult is called");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For a tap, the panel opens only when it sits at 200 or lower. It animates to 0 over 500
        // ms with overshoot tension 5 and refreshes promotions. A tap on a panel that is already
        // open only redraws. Either way the event is consumed.
        if (mGestureDetector.onTouchEvent(event)) {
            //click event has occurred
            Log.d(TAG, mPurchase.getTranslationY() + "");
            Log.d(TAG, mPurchase.getHeight() + "");
            if (mPurchase.getTranslationY() >= 200) {
                OvershootInterpolator interpolator = new OvershootInterpolator(5);
                mPurchase.animate()
                        .setInterpolator(interpolator)
                        .translationY(0)
                        .setDuration(500);
                updatePromotions();

            }
            mRoot.invalidate();
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true for ACTION_DOWN keeps this listener receiving the ACTION_MOVE
                    // and ACTION_UP events of the same gesture.
                    mLastPosY = event.getY();
                    return true;

                case MotionEvent.ACTION_UP:
                    float currentY = event.getY();
                    float diff = mLastPosY - currentY;
                    // diff is positive when the finger moved up, and destination is the current
                    // translation minus diff. For example, at translation 265 a diff of 200 gives
                    // 65, which opens the panel, while a diff of 150 gives 115, which snaps back
                    // to 265.
                    float destination = v.getTranslationY() - diff;

                    // 100 is the threshold for the snap on release. Below it the panel opens fully
                    // and promotions refresh, and at 100 or more it collapses fully.
                    if (destination < 100) {
                        updatePromotions();
                        destination = 0;
                    } else if (destination >= 100) {
                        destination = 265;
                    }
                    v.setTranslationY(destination);
                    mRoot.invalidate();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    currentY = event.getY();
                    diff = mLastPosY - currentY;
                    destination = v.getTranslationY() - diff;

                    // Clamps the panel while dragging. Values above 265 become 265, values below
                    // -2 become 0, and values from -2 up to 0 pass through as they are.
                    if (destination + 2 < 0)
                        destination = 0;
                    else if (destination > 265)
                        destination = 265;

                    v.setTranslationY(destination);
                    mRoot.invalidate();
                    return true;

                // Any other action, such as a cancel, is not handled, so false is returned.
                default:
                    return false;
            }
        }
    }
}
