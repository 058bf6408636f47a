/*
 * Shows a betting slip for one selected odd, lets the user type a stake to see the possible
 * winnings and place the bet, and sells coin packs through Google Play in-app billing. onCreate
 * reads the event and odd from the intent extras, fills the header, starts billing setup and
 * fetches the current coin-pack offers. Bet results arrive as local broadcasts, go through
 * mHandler to handleBroadCastMessage, update the shared BettingManager and finish the activity
 * with the stake. A purchase runs from the launch flow to purchaseFinishedListener, then
 * consumeAsync, then consumeFinishedListener, then doMoneyTransfer. The coin count for each pack
 * is read back from the on-screen credit text views, so those views must hold the numbers written
 * by updateCreditsValues.
 */
package com.alex.win555b.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.inappbilling.util.IabBroadcastReceiver;
import com.alex.win555b.inappbilling.util.IabHelper;
import com.alex.win555b.inappbilling.util.IabResult;
import com.alex.win555b.inappbilling.util.Inventory;
import com.alex.win555b.inappbilling.util.Purchase;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.AppConstants;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.views.AlertDialog;
import com.google.firebase.crash.FirebaseCrash;

import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher of the stake field, so it can refresh the payout label. It is also the
 * IabBroadcastListener, so a purchases-updated broadcast triggers a new inventory query through
 * receivedBroadcast.
 */
public class BettingSlipActivity extends Activity implements TextWatcher, IabBroadcastReceiver.IabBroadcastListener {

    // Request codes of the credit purchase flows
    public static final int CREDIT_50 = 10001;
    /**
     * Each pack has its own request code, which launchPurchaseFlow receives and
     * iabHelper.handleActivityResult matches when the purchase screen returns.
     */
    public static final int CREDIT_100 = 10002;
    public static final int CREDIT_200 = 10003;
    public static final int CREDIT_500 = 10004;

    /**
     * Used as the log tag for the billing trace messages in this activity.
     */
    public static final String TAG = "BettingSlipActivity";

    // The helper object
    IabHelper iabHelper;

    // Provides purchase notification while this app is running
    IabBroadcastReceiver iabBroadcastReceiver;

    /**
     * Assigned in onCreate from the singleton. The balance, running bets, pending credit transfer
     * and bet placement are all reached through its BettingManager, which other screens share.
     */
    private SessionManager mSessionManager;

    /**
     * Unparcelled from the "event" extra. It stays null when the extra is missing, and fillData is
     * then skipped.
     */
    private Event mEvent;

    /**
     * Identifies the selected odd to the server in doPlaceBet. It defaults to 0 when the extra is
     * absent.
     */
    private int mOddId;
    /**
     * Decimal odd shown on the slip and used by afterTextChanged to compute the payout.
     */
    private double mOdd;

    @BindView(R.id.textView_dateTime)
    TextView textViewDateTime;

    @BindView(R.id.textView_teams)
    TextView textViewTeams;

    @BindView(R.id.textView_live)
    TextView textViewLive;

    @BindView(R.id.textView_mark_type)
    TextView textViewMarkType;

    @BindView(R.id.textView_mark)
    TextView textViewMark;

    @BindView(R.id.editText_stake)
    EditText editTextStake;

    @BindView(R.id.textView_maxPayOut)
    TextView textViewMaxPayOut;

    @BindView(R.id.textView_bet_odd)
    TextView textViewBetOdd;

    @BindView(R.id.textView_bet_description)
    TextView textViewBetDescription;

    @BindView(R.id.progressBar_purchase_credits)
    ProgressBar progressBarPurchaseCredits;

    @BindView(R.id.textView_error_message)
    TextView textViewErrorMessage;

    @BindView(R.id.linearLayout_purchase_credits)
    LinearLayout linearLayoutPurchaseCredits;

    /**
     * These four views hold the coin count of each pack as plain digits. onPurchaseItemClicked,
     * queryInventoryListener and consumeFinishedListener parse them with Integer.valueOf, so any
     * non-numeric or empty text throws NumberFormatException.
     */
    @BindView(R.id.slip_credits_credit50)
    TextView textViewCredit50;

    @BindView(R.id.slip_credits_credit100)
    TextView textViewCredit100;

    @BindView(R.id.slip_credits_credit200)
    TextView textViewCredit200;

    @BindView(R.id.slip_credits_credit500)
    TextView textViewCredit500;

    @BindView(R.id.slip_money_credit50)
    TextView textViewMoneyCredit50;

    @BindView(R.id.slip_money_credit100)
    TextView textViewMoneyCredit100;

    @BindView(R.id.slip_money_credit200)
    TextView textViewMoneyCredit200;

    @BindView(R.id.slip_money_credit500)
    TextView textViewMoneyCredit500;

    @BindView(R.id.slip_creditText_credit50)
    TextView textViewCreditText50;

    @BindView(R.id.slip_creditText_credit100)
    TextView textViewCreditText100;

    @BindView(R.id.slip_creditText_credit200)
    TextView textViewCreditText200;

    @BindView(R.id.slip_creditText_credit500)
    TextView textViewCreditText500;

    /**
     * The date views show the expiry text only while a pack is promoted and are hidden otherwise.
     */
    @BindView(R.id.slip_date_credit50)
    TextView textViewDateCredit50;

    @BindView(R.id.slip_date_credit100)
    TextView textViewDateCredit100;

    @BindView(R.id.slip_date_credit200)
    TextView textViewDateCredit200;

    @BindView(R.id.slip_date_credit500)
    TextView textViewDateCredit500;

    /**
     * These tiles are the click targets of onPurchaseItemClicked and get their background swapped
     * between promoted and normal styling.
     */
    @BindView(R.id.slip_layout_credit50)
    LinearLayout linearLayoutCredit50;

    @BindView(R.id.slip_layout_credit100)
    LinearLayout linearLayoutCredit100;

    @BindView(R.id.slip_layout_credit200)
    LinearLayout linearLayoutCredit200;

    @BindView(R.id.slip_layout_credit500)
    LinearLayout linearLayoutCredit500;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleBroadCastMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleBroadCastMessage((Intent) msg.obj);
        }
    };

    //region fillData
    private void assignHandler() {
        // Builds the same handler as the field initializer, but only when the field is null, so an
        // existing handler and its queued messages are kept.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    handleBroadCastMessage((Intent) msg.obj);
                }
            };
        }
    }

    /**
     * Fills the header from mEvent. Teams are always shown home first: if teams[0] has doc
     * "away_team", the line reads teams[1] title, then " - ", then teams[0] title. This needs at
     * least two teams. A live event shows the score in the date/time slot plus the live badge; any
     * other event shows its short date.
     */
    private void fillData() {

        String score;
        boolean isLive = false;
        // An event counts as live only when getLive() is non-null and its day market equals
        // "live", ignoring case.
        if (mEvent.getLive() != null) {
            if (mEvent.getDayMarket().equalsIgnoreCase("live")) {
                isLive = true;
            }
        }

        String teams;
        if (mEvent.getTeams().get(0).getDoc().equalsIgnoreCase("home_team")) {
            teams = mEvent.getTeams().get(0).getTitle() + " - " + mEvent.getTeams().get(1).getTitle();
        } else {
            teams = mEvent.getTeams().get(1).getTitle() + " - " + mEvent.getTeams().get(0).getTitle();
        }
        textViewTeams.setText(teams);
        if (isLive) {
            if (mEvent.getTeams().get(0).getDoc().equalsIgnoreCase("home_team")) {
                score = mEvent.getTeams().get(0).getScore() + " - " +
                        mEvent.getTeams().get(1).getScore();
            } else {
                score = mEvent.getTeams().get(1).getScore() + " - " +
                        mEvent.getTeams().get(0).getScore();
            }

            textViewLive.setVisibility(View.VISIBLE);
            // The score, ordered home first, reuses the date/time view instead of a separate score
            // view.
            textViewDateTime.setText(score);
        } else {
            String date = mEvent.getDate().getDate();
            textViewLive.setVisibility(View.GONE);
            // The raw date string from the event is passed through UIUtil.shortDateFormat before
            // display.
            textViewDateTime.setText(UIUtil.shortDateFormat(date));

        }
    }
    //endregion

    //region Events

    @OnClick(R.id.iv_close)
    void onCloseViewClick() {
        // RESULT_CANCELED tells the caller that no bet was placed.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.button_place_bet)
    void onPlaceBetClick() {
        // The keyboard is closed first so any alert or toast below is not hidden behind it.
        UIUtil.closeKeyboard(BettingSlipActivity.this);

        String strStake = editTextStake.getText().toString();

        if (!strStake.isEmpty()) {
            // The stake must be a whole number. Text such as "1.5" makes Integer.parseInt throw
            // NumberFormatException, even though afterTextChanged accepts decimals for the payout
            // preview.
            int stake = Integer.parseInt(strStake);

            // Compares the stake with the local coin balance. With a balance of 40, a stake of 50
            // shows the dialog, while a stake of 40 is sent.
            if (stake > mSessionManager.getBettingManager().getBetCredit()) {
                new AlertDialog(this, "You do not have enough coins to place this amount bet!").show();
            } else {
                // The balance is not reduced here. The request answers later with a
                // MSG_BET_PLACE_BET, MSG_BET_PLACE_BET_ERROR or MSG_BET_PENDING_BET broadcast,
                // which handleBroadCastMessage handles.
                mSessionManager.getBettingManager().doPlaceBet(mOddId, stake);
            }

        } else {
            Toast.makeText(this, "Stake cannot be empty!", Toast.LENGTH_LONG).show();

        }
    }

    @OnClick({R.id.slip_layout_credit50, R.id.slip_layout_credit100, R.id.slip_layout_credit200, R.id.slip_layout_credit500})
    void onPurchaseItemClicked(View view) {
        String sku = "";
        int requestCode = 0;
        String pay = "";
        TextView txt = null;
        // Maps the tapped tile to its SKU, request code, payload and credit view. Index 0 to 3 of
        // SKU_CREDITS lines up with the 50, 100, 200 and 500 tiles.
        switch (view.getId()) {
            case R.id.slip_layout_credit50:
                sku = AppConstants.SKU_CREDITS[0];
                requestCode = CREDIT_50;
                pay = "credit 50";
                txt = textViewCredit50;
                break;
            case R.id.slip_layout_credit100:
                sku = AppConstants.SKU_CREDITS[1];
                requestCode = CREDIT_100;
                pay = "credit 100";
                txt = textViewCredit100;
                break;
            case R.id.slip_layout_credit200:
                sku = AppConstants.SKU_CREDITS[2];
                requestCode = CREDIT_200;
                pay = "credit 200";
                txt = textViewCredit200;
                break;
            case R.id.slip_layout_credit500:
                sku = AppConstants.SKU_CREDITS[3];
                requestCode = CREDIT_500;
                pay = "credit 500";
                txt = textViewCredit500;
                break;
            default:
                // Any other view id returns here, before txt would be dereferenced.
                return;
        }
        // The coin count comes from the tile's displayed text. When a promotion is active, that
        // text is the promotion value, so a tile showing "120" passes 120.
        buyItem(sku, requestCode, pay, Integer.valueOf(txt.getText().toString()));
    }

    /**
     * Starts a Google Play purchase only when no earlier purchase is still waiting to be
     * transferred. Otherwise it only tells the user that the payment is pending.
     */
    public void buyItem(String sku, int requestCode, String payLoad, int numCredit) {

        // if has no credit to transfer
        if (mSessionManager.getBettingManager().getCreditToTransfer() == 0) {
            // The label goes to the analytics event below together with the coin count, for
            // example "... 100 coins".
            String labelValue = "User Tyy to purchase " + numCredit + " coins";

            mSessionManager.reportGAEvent("User Purchase", "Credit", labelValue);


            try {
                // Clears the helper's in-progress flag so that an earlier async operation that
                // never finished does not make launchPurchaseFlow refuse to start.
                iabHelper.flagEndAsync();
                // The result comes back through onActivityResult, which hands it to
                // iabHelper.handleActivityResult, and then reaches purchaseFinishedListener.
                iabHelper.launchPurchaseFlow(this, sku, requestCode, purchaseFinishedListener, payLoad);

            } catch (IllegalStateException ex) {
                FirebaseCrash.report(ex);
                ex.printStackTrace();
                showError("Google in-app billing is not supported in your country");
                FlurryManager.crashReporting("Google in-app billing", "Google in-app billing is not supported in your country", ex);
            }
        } else {
            // A non-zero creditToTransfer means an earlier consumed purchase has not been credited
            // yet. onResume retries that transfer.
            showError("Your payment is in process and will be activated within an hour.");
        }
    }

    void showError(String message) {
        showAlertDialog(message);
    }


    /**
     * Reads the developer payload of a purchase; every purchase is accepted.
     */
    boolean verifyPurchase(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }

    /**
     * Uses the platform AlertDialog with a single OK button that just dismisses it, unlike the
     * app's own views.AlertDialog used for bet messages.
     */
    void showAlertDialog(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.lbl_OK), null);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (iabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                showError("Failed to query inventory: " + result);
                return;
            }

            // Do we own any unconsumed credit purchases?
            Purchase credit50Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[0]);
            Purchase credit100Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[1]);

            Purchase credit200Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[2]);
            Purchase credit500Purchase = inventory.getPurchase(AppConstants.SKU_CREDITS[3]);

            if (credit50Purchase != null && verifyPurchase(credit50Purchase)) {
                // The pending transfer is stored before consumption starts. If the transfer does
                // not finish, onResume still sees a positive creditToTransfer and calls
                // doMoneyTransfer again.
                mSessionManager.getBettingManager().setCreditToTransfer(Integer.valueOf(textViewCredit50.getText().toString()));
                iabHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[0]), consumeFinishedListener);
            }

            if (credit100Purchase != null && verifyPurchase(credit100Purchase)) {
                mSessionManager.getBettingManager().setCreditToTransfer(Integer.valueOf(textViewCredit100.getText().toString()));
                iabHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[1]), consumeFinishedListener);
            }


            if (credit200Purchase != null && verifyPurchase(credit200Purchase)) {
                mSessionManager.getBettingManager().setCreditToTransfer(Integer.valueOf(textViewCredit200.getText().toString()));
                iabHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[2]), consumeFinishedListener);
            }

            if (credit500Purchase != null && verifyPurchase(credit500Purchase)) {
                mSessionManager.getBettingManager().setCreditToTransfer(Integer.valueOf(textViewCredit500.getText().toString()));
                iabHelper.consumeAsync(inventory.getPurchase(AppConstants.SKU_CREDITS[3]), consumeFinishedListener);
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            // A failed or cancelled purchase ends here, so nothing is consumed and no coins are
            // transferred.
            if (result.isFailure()) {
                return;
            }
            if (!verifyPurchase(purchase)) {
                showError("Error purchasing. Authenticity verification failed.");
                return;
            }

            // Arrays.asList gives a list view of the SKU array so that contains can compare the
            // purchased SKU by equals.
            if (Arrays.asList(AppConstants.SKU_CREDITS).contains(purchase.getSku())) {
                iabHelper.consumeAsync(purchase, consumeFinishedListener);
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            // if we were disposed of in the meantime, quit.
            if (iabHelper == null) return;

            if (result.isSuccess()) {
                BettingManager bettingManager;
                TextView textView;
                if (purchase.getSku().equals(AppConstants.SKU_CREDITS[0])) {
                    bettingManager = SessionManager.getInstance().getBettingManager();
                    textView = BettingSlipActivity.this.textViewCredit50;
                } else if (purchase.getSku().equals(AppConstants.SKU_CREDITS[1])) {
                    bettingManager = SessionManager.getInstance().getBettingManager();
                    textView = BettingSlipActivity.this.textViewCredit100;
                } else if (purchase.getSku().equals(AppConstants.SKU_CREDITS[2])) {
                    bettingManager = SessionManager.getInstance().getBettingManager();
                    textView = BettingSlipActivity.this.textViewCredit200;
                } else if (purchase.getSku().equals(AppConstants.SKU_CREDITS[3])) {
                    bettingManager = SessionManager.getInstance().getBettingManager();
                    textView = BettingSlipActivity.this.textViewCredit500;
                } else {
                    return;
                }

                // Parses the current text of the matching credit view, so the amount transferred
                // is whatever that tile shows when consumption completes.
                bettingManager.doMoneyTransfer(Integer.valueOf(textView.getText().toString()), true);

            } else {
                showError("Error while consuming: " + result);
            }
        }
    };
    //endregion


    /**
     * Handles a message broadcast to this screen.
     *
     * @param intent
     */
    private void handleBroadCastMessage(Intent intent) {
        // Turns the int extra "broadcast_type" into a MessageType through MessageType.valueOf,
        // defaulting to the ordinal of MSG_OTHER. Types without a case, including MSG_OTHER, fall
        // through the switch and do nothing.
        AlertDialog dialog;
        MessageType messageType = MessageType.valueOf(intent
                .getIntExtra("broadcast_type", MessageType.MSG_OTHER
                        .ordinal()));

        switch (messageType) {
            case MSG_UNEXPECTED_ERROR:
                dialog = new AlertDialog(this, getString(R.string.error_unexpected_error));
                dialog.show();
                break;




            case MSG_BET_PLACE_BET:

                // Applies the accepted bet locally before the server refresh: with a balance of
                // 100 and a stake of 30 the balance becomes 70, and the running-bet count goes up
                // by one. The stake is re-read from the field, so the field must still hold the
                // integer that was sent.
                mSessionManager.getBettingManager().setBetCredit(mSessionManager.getBettingManager().getBetCredit() - Integer.parseInt(editTextStake.getText().toString()));
                mSessionManager.getBettingManager().setNumRunningBets(mSessionManager.getBettingManager().getNumRunningBets() + 1);

                // Asks the server for the running bets so that other screens pick up the new bet.
                mSessionManager.getBettingManager().doGetRunningBets();
                setResult(RESULT_OK);
                int stake = Integer.parseInt(editTextStake.getText().toString());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("stake", stake);
                // The caller receives RESULT_OK with the placed stake in the "stake" extra.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;

            case MSG_BET_PLACE_BET_ERROR:
                // The error bean comes in the "broadcast_param" extra. Its message is lowercased
                // and checked for known substrings, and anything unmatched falls back to the
                // generic unexpected-error text.
                BaseResponseBean baseResponseBean = intent.getParcelableExtra("broadcast_param");
                if (baseResponseBean.getMessage().toLowerCase().contains("stake lower than the minimum bet")) {
                    dialog = new AlertDialog(this, "stake lower than the minimum bet!");
                    dialog.show();
                } else if (baseResponseBean.getMessage().toLowerCase().contains("stake bigger than the maximum bet")) {
                    dialog = new AlertDialog(this, "stake bigger than the maximum bet!");
                    dialog.show();
                } else if (baseResponseBean.getMessage().toLowerCase().contains("odds not available")) {
                    dialog = new AlertDialog(this, "error: odds not available!");
                    dialog.show();
                } else {
                    dialog = new AlertDialog(this, getString(R.string.error_unexpected_error));
                    dialog.show();
                }
                break;
            case MSG_BET_PENDING_BET:
                 // For a pending bet, only the OK button returns RESULT_OK with the stake and
                 // closes the slip. Because the dialog is cancelable, dismissing it with Back
                 // leaves the slip open and sets no result.
                 android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BettingSlipActivity.this);
                        builder.setMessage("your bet is being processed...");
                        builder.setTitle(getResources().getString(R.string.app_name));
                        builder.setCancelable(true);

                        builder.setPositiveButton(getString(R.string.lbl_OK),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        setResult(RESULT_OK, new Intent().putExtra("stake", Integer.parseInt(editTextStake.getText().toString())));
                                        finish();
                                    }
                                });




                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                break;
        }
    }


    /**
     * Wraps the broadcast intent in a Message for mHandler, so handling happens in a later turn of
     * the handler's looper rather than inside onReceive.
     */
    private void handleBroadcast(Intent intent) {
        Message msg = new Message();
        msg.obj = intent;
        mHandler.sendMessage(msg);
    }

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so bet
     * results are only handled while the slip is in the foreground.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };


    //region Initializing google InApp Purchase
    private void initInAppBilling() {
        // Create the helper, passing it our context and the public key to verify signatures with
        iabHelper = new IabHelper(this, AppConstants.BASE64_ENCODED_PUBLIC_KEY);


        // enable debug logging (for a production application, you should set this to false).
        iabHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // If setup fails, the method returns silently: no purchases-updated receiver is
            // registered and the inventory is not queried.
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (iabHelper == null) return;
                // Important: Dynamically register for broadcast messages about updated purchases.
                iabBroadcastReceiver = new IabBroadcastReceiver(BettingSlipActivity.this);
                // This action is the Play Store broadcast sent when purchases change.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(iabBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                iabHelper.queryInventoryAsync(queryInventoryListener);
            }
        });
    }

    /**
     * Purchase-flow results must pass through iabHelper so that purchaseFinishedListener fires.
     * After onDestroy has nulled the helper, the method returns without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Called by IabBroadcastReceiver when Play reports changed purchases. The inventory query that
     * follows consumes and credits any credit packs found.
     */
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        iabHelper.queryInventoryAsync(queryInventoryListener);
    }

    /**
     * A missing "is_promoted" key counts as not promoted.
     */
    private boolean isPurchasePromoted(JSONObject creditParent) {
        return creditParent.optBoolean("is_promoted", false);

    }

    /**
     * Expects a response with keys type_a, type_b, type_c and type_d, mapped to the 50, 100, 200
     * and 500 tiles. For example, type_b with is_promoted true and promotion_value "120" makes
     * textViewCredit100 show "120", and buyItem later reads that as 120 coins. All view changes
     * run on the UI thread.
     */
    private void updateCreditsValues(final JSONObject credits) {
        final String[] types = {"type_a", "type_b", "type_c", "type_d"};

        Util.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < types.length; i++) {
                    JSONObject creditParent = credits.optJSONObject(types[i]);
                    boolean isPromoted = isPurchasePromoted(creditParent);
                    // optString returns an empty string for missing keys. An empty credit text
                    // would later make Integer.valueOf throw when the tile is bought or consumed.
                    String promotionValue = creditParent.optString("promotion_value");
                    String defaultValue = creditParent.optString("default");
                    String dateExpired = creditParent.optString("date_expired");

                    int index = 0;
                    // Turns the type key into a tile index; each key in types has its own case.
                    switch (types[i]) {
                        case "type_a":
                            index = 0;
                            break;
                        case "type_b":
                            index = 1;
                            break;
                        case "type_c":
                            index = 2;
                            break;
                        case "type_d":
                            index = 3;
                            break;
                    }

                    // Each promoted/normal pair is assigned the same view, so both branches below
                    // style the one tile that belongs to this index.
                    LinearLayout layoutPromoted;
                    LinearLayout layoutNormal;

                    TextView creditPromoted;
                    TextView creditNormal;

                    TextView moneyPromoted;
                    TextView moneyNormal;

                    TextView creditTextPromoted;
                    TextView creditTextNormal;


                    TextView datePromoted;
                    TextView dateNormal;
                    switch (index) {
                        case 0:
                            layoutPromoted = linearLayoutCredit50;
                            layoutNormal = linearLayoutCredit50;

                            creditPromoted = textViewCredit50;
                            creditNormal = textViewCredit50;

                            moneyPromoted = textViewMoneyCredit50;
                            moneyNormal = textViewMoneyCredit50;

                            creditTextPromoted = textViewCreditText50;
                            creditTextNormal = textViewCreditText50;


                            datePromoted = textViewDateCredit50;
                            dateNormal = textViewDateCredit50;
                            break;
                        case 1:

                            layoutPromoted = linearLayoutCredit100;
                            layoutNormal = linearLayoutCredit100;

                            creditPromoted = textViewCredit100;
                            creditNormal = textViewCredit100;

                            moneyPromoted = textViewMoneyCredit100;
                            moneyNormal = textViewMoneyCredit100;

                            creditTextPromoted = textViewCreditText100;
                            creditTextNormal = textViewCreditText100;

                            datePromoted = textViewDateCredit100;
                            dateNormal = textViewDateCredit100;
                            break;
                        case 2:

                            layoutPromoted = linearLayoutCredit200;
                            layoutNormal = linearLayoutCredit200;

                            creditPromoted = textViewCredit200;
                            creditNormal = textViewCredit200;

                            moneyPromoted = textViewMoneyCredit200;
                            moneyNormal = textViewMoneyCredit200;

                            creditTextPromoted = textViewCreditText200;
                            creditTextNormal = textViewCreditText200;

                            datePromoted = textViewDateCredit200;
                            dateNormal = textViewDateCredit200;
                            break;
                        case 3:

                            layoutPromoted = linearLayoutCredit500;
                            layoutNormal = linearLayoutCredit500;

                            creditPromoted = textViewCredit500;
                            creditNormal = textViewCredit500;

                            moneyPromoted = textViewMoneyCredit500;
                            moneyNormal = textViewMoneyCredit500;

                            creditTextPromoted = textViewCreditText500;
                            creditTextNormal = textViewCreditText500;

                            datePromoted = textViewDateCredit500;
                            dateNormal = textViewDateCredit500;
                            break;
                        default:
                            continue;
                    }

                    // Promoted tiles show promotion_value in black on the promotion backgrounds,
                    // with the expiry date visible. Normal tiles show the "default" value in the
                    // accent color, with the date hidden.
                    if (isPromoted) {

                        layoutPromoted.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_item_background));
                        creditPromoted.setText(promotionValue);
                        creditPromoted.setTextColor(Color.BLACK);

                        moneyPromoted.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_money_background));
                        moneyPromoted.setTextColor(Color.BLACK);

                        creditTextPromoted.setTextColor(Color.BLACK);

                        datePromoted.setText(dateExpired);
                        datePromoted.setVisibility(View.VISIBLE);
                    } else {

                        layoutNormal.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_2));
                        creditNormal.setText(defaultValue);
                        creditNormal.setTextColor(getResources().getColor(R.color.colorAccent));

                        moneyNormal.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_1));
                        moneyNormal.setTextColor(Color.WHITE);

                        creditTextNormal.setTextColor(getResources().getColor(R.color.colorAccent));

                        dateNormal.setVisibility(View.GONE);
                    }
                }
                // Runs once, after all four tiles are styled, replacing the loading spinner with
                // the pack list.
                progressBarPurchaseCredits.setVisibility(View.GONE);
                linearLayoutPurchaseCredits.setVisibility(View.VISIBLE);
                textViewErrorMessage.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Runs a two-step Promise chain started by fulfill(null). The first step shows the spinner and
     * GETs the credit-promotion URL with the app's auth header. The second step receives the
     * parsed JSONObject in params[0] and either shows the error text or fills the tiles. View
     * changes are posted through Util.runOnUiThread.
     */
    private void updatePromotions() {
        Promise promise = new Promise();
        promise
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] params) throws JSONException {
                        Context con = SessionManager.getInstance().getContext();
                        final String url = RequestURLs.BASE_URL + RequestURLs.PURCHASE_CREDIT_PROMOTION;
                        String auth = Util.getAppAuthRequestHeader(con);

                        // Show loading while the promotions are fetched
                        Util.runOnUiThread(BettingSlipActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                linearLayoutPurchaseCredits.setVisibility(View.GONE);
                                progressBarPurchaseCredits.setVisibility(View.VISIBLE);
                                textViewErrorMessage.setVisibility(View.GONE);
                            }
                        });
                        // The value returned here is what the next step reads as params[0].
                        return HttpRequest.getData(url, "access_token", auth, "GET", "");
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] params) {
                        JSONObject response = (JSONObject) params[0];
                        // A null response is treated as a failed request, which hides both the
                        // spinner and the list and shows the error text.
                        if (response == null) {
                            // Show the error message
                            Util.runOnUiThread(BettingSlipActivity.this, new Runnable() {
                                @Override
                                public void run() {
                                    progressBarPurchaseCredits.setVisibility(View.GONE);
                                    textViewErrorMessage.setVisibility(View.VISIBLE);
                                    linearLayoutPurchaseCredits.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // Show the received credit values
                            updateCreditsValues(response);
                        }
                        return null;
                    }
                })
                .fulfill(null);
    }


    //endregion

    //region Activity lifecycle

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the window do not close the slip, so it only closes through the close
        // button or a bet result.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_betting_slip);

        // ButterKnife.bind has to run after setContentView so that the bound views exist.
        ButterKnife.bind(BettingSlipActivity.this);
        mSessionManager = SessionManager.getInstance();

        editTextStake.setSelected(false);

        // Setup is asynchronous. Its completion registers the purchase receiver and queries the
        // inventory.
        initInAppBilling();

        textViewMaxPayOut.setText("$" + "0.0");
        // From here on, every edit of the stake runs afterTextChanged and refreshes the payout
        // label.
        editTextStake.addTextChangedListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String side = extras.getString("side", ""),
                    periodTitle = extras.getString("periodTitle", ""),
                    mark = extras.getString("mark", ""),
                    markType = extras.getString("markType", "");

            // The parcel needs Event's class loader to unparcel the "event" extra into an Event.
            extras.setClassLoader(Event.class.getClassLoader());
            mEvent = extras.getParcelable("event");

            // Missing extras fall back to an odd of 0.0 and an odd id of 0.
            mOdd = extras.getDouble("value", 0.00);
            mOddId = extras.getInt("oddId", 0);
            // The odd text color falls back to BettingManager's current color when "textColor" is
            // absent.
            int color = extras.getInt("textColor", mSessionManager.getBettingManager().getColor());

            Drawable drawable = UIUtil.getSportBorder(mSessionManager.getContext(), mSessionManager.getBettingManager().getSelectedSport());
            textViewBetOdd.setBackground(drawable);


            textViewBetOdd.setTextColor(color);
            textViewBetOdd.setText(String.valueOf(mOdd));

            String betDescription = periodTitle + " - " + side;
            textViewBetDescription.setText(betDescription);

            // An empty or missing mark hides the mark view.
            if (mark != null && !mark.isEmpty()) {
                textViewMark.setText(mark);
                textViewMark.setVisibility(View.VISIBLE);
            } else {
                textViewMark.setVisibility(View.GONE);
            }

            final String oneTwo = "One/Two";
            final String correctScore = "Correct Score";
            final String under = "Under";
            final String over = "Over";
            // Known market types are shown with localized strings, and any other type is shown as
            // received. The final local strings are compile-time constants, so they are valid case
            // labels.
            switch (markType) {
                case oneTwo:
                    textViewMarkType.setText(getString(R.string.one_two));
                    break;
                case correctScore:
                    textViewMarkType.setText(getString(R.string.correct_score));
                    break;
                case under:
                    textViewMarkType.setText(getString(R.string.under));
                    break;
                case over:
                    textViewMarkType.setText(getString(R.string.over));
                    break;
                default:
                    textViewMarkType.setText(markType);
            }
        }
        // fillData dereferences mEvent, so it only runs when the extra was present.
        if (mEvent != null) fillData();
        assignHandler();
        updatePromotions();
    }

    @Override
    protected void onPause() {
        // Both receivers are removed on pause and registered again in onResume, which keeps every
        // unregister paired with a register.
        super.onPause();

        LocalBroadcastManager
                .getInstance(BettingSlipActivity.this)
                .unregisterReceiver(receiver);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is caught, so pausing does not crash.
        try {
            if (iabBroadcastReceiver != null) {
                // Important: dynamically unregister the broadcast receiver.
                unregisterReceiver(iabBroadcastReceiver);
            }
        } catch (IllegalArgumentException e) {
            //Probably Broadcast receiver was not bound
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing the helper and then nulling it is what makes the billing listeners and
        // onActivityResult return early after the activity is gone.
        super.onDestroy();
        if (iabHelper != null) iabHelper.dispose();
        iabHelper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHandler == null) {
            assignHandler();
        }

        // This is the app's local broadcast action, which carries the bet results handled by
        // handleBroadCastMessage.
        IntentFilter intentFilter = new IntentFilter("com.argovholding.bet555.main.intent");
        LocalBroadcastManager
                .getInstance(BettingSlipActivity.this)
                .registerReceiver(receiver, intentFilter);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // Registers the billing receiver again, matching the unregister in onPause.
        registerReceiver(iabBroadcastReceiver, broadcastFilter);

        // Retries the pending credit transfer left by a consumed purchase, passing false instead
        // of the true used in consumeFinishedListener.
        if (mSessionManager.getBettingManager().getCreditToTransfer() > 0) {
            mSessionManager.getBettingManager().doMoneyTransfer(mSessionManager.getBettingManager().getCreditToTransfer(), false);
        }

        FlurryManager.trackPageViews();
    }

    //endregion

//region Watcher
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field counts as a stake of 0, which shows "$0". Text that Double.parseDouble
        // rejects, such as "." or "-", throws NumberFormatException.
        double stake = 0.00;
        if (editable.length() > 0) {
            stake = Double.parseDouble(editable.toString());
        }

        final DecimalFormat df = new DecimalFormat("#.##");
        // The payout is the net win, stake × (odd − 1). A stake of 10 at an odd of 2.5 gives 15,
        // shown as "$15". A stake of 3 at 1.75 gives 2.25, shown as "$2.25", because "#.##" keeps
        // at most two decimals and drops trailing zeros.
        double pay = stake * (mOdd - 1.00);
        String total = "$" + df.format(pay);

        textViewMaxPayOut.setText(total);
    }

    //endregion
}
