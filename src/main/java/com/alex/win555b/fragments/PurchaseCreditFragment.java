/*
 * Shows four credit packages whose counts and styling come from a promotion lookup, and starts a
 * purchase when one is tapped. onViewCreated binds the views and calls updatePromotions. That
 * method hides the list, shows a spinner and fetches promotion JSON with the session's auth
 * header. It then passes the result to updateCreditsValues, or switches to an error state when the
 * result is null. updateCreditsValues fills each package with either promoted values and an expiry
 * date or default values. A tap reads the four displayed counts back as integers and passes them
 * to MainActivity, then either closes the view or buys the matching SKU.
 */
package com.alex.win555b.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.AppConstants;
import com.alex.win555b.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCreditFragment extends BaseFragment implements View.OnClickListener  {

    public static final String TAG = "PurchaseCreditFragment";

    /**
     * Purchase codes passed to buyItem with each package, used in order for item1 through item4.
     * For example, item1 pairs SKU_CREDITS[0] with CREDIT_50 and the label "credit_50".
     */
    public static final int CREDIT_50 = 10001;
    public static final int CREDIT_100 = 10002;
    public static final int CREDIT_200 = 10003;
    public static final int CREDIT_500 = 10004;

    /**
     * Container for all four packages. It is hidden while loading or on error, and shown only
     * after updateCreditsValues has filled the items.
     */
    private LinearLayout linearLayoutPurchaseCredits;
    private LinearLayout linearLayoutPurchaseItem1;
    private LinearLayout linearLayoutPurchaseItem2;
    private LinearLayout linearLayoutPurchaseItem3;
    private LinearLayout linearLayoutPurchaseItem4;

    /**
     * Displayed credit counts. onClick parses these texts with Integer.valueOf, so they must hold
     * plain numbers such as "120" by the time any of the clickable views is tapped.
     */
    private TextView textViewCreditsItem1;
    private TextView textViewCreditsItem2;
    private TextView textViewCreditsItem3;
    private TextView textViewCreditsItem4;

    private TextView textViewCreditTextItem1;
    private TextView textViewCreditTextItem2;
    private TextView textViewCreditTextItem3;
    private TextView textViewCreditTextItem4;

    private TextView textViewMoneyItem1;
    private TextView textViewMoneyItem2;
    private TextView textViewMoneyItem3;
    private TextView textViewMoneyItem4;

    /**
     * Expiry dates, made visible only for promoted packages.
     */
    private TextView textViewDateItem1;
    private TextView textViewDateItem2;
    private TextView textViewDateItem3;
    private TextView textViewDateItem4;

    /**
     * The progress bar, the package list and the error text are toggled together, so exactly one
     * of them is visible after each loading step.
     */
    private ProgressBar progressBarPurchaseCredits;

    /**
     * Shown only when the fetch step yields null.
     */
    private TextView textViewErrorMessage;

    /**
     * Uses org.json optBoolean. A missing key, or a value that is neither a boolean nor the text
     * "true"/"false", counts as not promoted.
     */
    private boolean isPurchasePromoted(JSONObject jsonObject) {

        return jsonObject.optBoolean("is_promoted", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_credit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up once here and kept in fields, because updateCreditsValues and
        // onClick reuse them on every response and tap.
        linearLayoutPurchaseCredits = (LinearLayout) view.findViewById(R.id.linearLayout_purchase_credits);

        linearLayoutPurchaseItem1 = (LinearLayout) view.findViewById(R.id.purchase_linearLayout_item1);
        linearLayoutPurchaseItem2 = (LinearLayout) view.findViewById(R.id.purchase_linearLayout_item2);
        linearLayoutPurchaseItem3 = (LinearLayout) view.findViewById(R.id.purchase_linearLayout_item3);
        linearLayoutPurchaseItem4 = (LinearLayout) view.findViewById(R.id.purchase_linearLayout_item4);

        textViewCreditsItem1 = (TextView) view.findViewById(R.id.textView_credits_item1);
        textViewCreditsItem2 = (TextView) view.findViewById(R.id.textView_credits_item2);
        textViewCreditsItem3 = (TextView) view.findViewById(R.id.textView_credits_item3);
        textViewCreditsItem4 = (TextView) view.findViewById(R.id.textView_credits_item4);

        textViewCreditTextItem1 = (TextView) view.findViewById(R.id.textView_creditText_item1);
        textViewCreditTextItem2 = (TextView) view.findViewById(R.id.textView_creditText_item2);
        textViewCreditTextItem3 = (TextView) view.findViewById(R.id.textView_creditText_item3);
        textViewCreditTextItem4 = (TextView) view.findViewById(R.id.textView_creditText_item4);

        textViewMoneyItem1 = (TextView) view.findViewById(R.id.textView_money_item1);
        textViewMoneyItem2 = (TextView) view.findViewById(R.id.textView_money_item2);
        textViewMoneyItem3 = (TextView) view.findViewById(R.id.textView_money_item3);
        textViewMoneyItem4 = (TextView) view.findViewById(R.id.textView_money_item4);

        textViewDateItem1 = (TextView) view.findViewById(R.id.textView_date_item1);
        textViewDateItem2 = (TextView) view.findViewById(R.id.textView_date_item2);
        textViewDateItem3 = (TextView) view.findViewById(R.id.textView_date_item3);
        textViewDateItem4 = (TextView) view.findViewById(R.id.textView_date_item4);

        progressBarPurchaseCredits = (ProgressBar) view.findViewById(R.id.progressBar_purchase_credits);
        textViewErrorMessage = (TextView) view.findViewById(R.id.textView_error_message);

        // The close icon and the four package rows all share onClick; the rows are the only buy
        // triggers.
        view.findViewById(R.id.purchase_imageView_close).setOnClickListener(this);
        linearLayoutPurchaseItem1.setOnClickListener(this);
        linearLayoutPurchaseItem2.setOnClickListener(this);
        linearLayoutPurchaseItem3.setOnClickListener(this);
        linearLayoutPurchaseItem4.setOnClickListener(this);

        // Promotion loading starts as soon as the views are bound, since updatePromotions and its
        // Runnables write to these fields.
        updatePromotions();

    }

    @Override
    public void onClick(View v) {
        // All four counts are parsed before the switch, even for the close icon, so the activity
        // receives the currently displayed values on every click.
        int creditsItem1 = Integer.valueOf(textViewCreditsItem1.getText().toString());
        int creditsItem2 = Integer.valueOf(textViewCreditsItem2.getText().toString());
        int creditsItem3 = Integer.valueOf(textViewCreditsItem3.getText().toString());
        int creditsItem4 = Integer.valueOf(textViewCreditsItem4.getText().toString());

        ((MainActivity) getActivity()).setPurchaseCreditsPromotionValues(
                creditsItem1,
                creditsItem2,
                creditsItem3,
                creditsItem4
        );

        // Example: tapping item2 while it shows "120" calls buyItem with SKU_CREDITS[1],
        // CREDIT_100 (10002), "credit_100" and 120. The count passed is whatever is displayed,
        // promoted or default.
        switch (v.getId()) {
            // closeView is reached only after the counts above have been handed to the activity.
            case R.id.purchase_imageView_close:
                ((MainActivity) baseActivity).closeView();
                break;
            case R.id.purchase_linearLayout_item1:
                ((MainActivity) baseActivity).buyItem(AppConstants.SKU_CREDITS[0], CREDIT_50, "credit_50", creditsItem1);
                break;
            case R.id.purchase_linearLayout_item2:
                ((MainActivity) baseActivity).buyItem(AppConstants.SKU_CREDITS[1], CREDIT_100, "credit_100", creditsItem2);
                break;
            case R.id.purchase_linearLayout_item3:
                ((MainActivity) baseActivity).buyItem(AppConstants.SKU_CREDITS[2], CREDIT_200, "credit_200", creditsItem3);
                break;
            case R.id.purchase_linearLayout_item4:
                ((MainActivity) baseActivity).buyItem(AppConstants.SKU_CREDITS[3], CREDIT_500, "credit_500", creditsItem4);
                break;
        }
    }



    /**
     * Applies one promotion response to the four packages, then shows the list and hides the
     * spinner and error text. The response must hold an object under each of type_a to type_d.
     * optString gives "" for any field that is missing from one of them.
     */
    public void updateCreditsValues(final JSONObject jsonObject) {

        // The array order fixes the mapping: type_a fills item1, type_b item2, type_c item3 and
        // type_d item4.
        final String[] types = {"type_a", "type_b", "type_c", "type_d"};

        // The whole update runs in one Runnable given to Util.runOnUiThread, so all four items and
        // the visibility switch are applied together.
        Util.runOnUiThread(getContext(), new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < types.length; i++) {

                    JSONObject creditJsonObject = jsonObject.optJSONObject(types[i]);
                    // Values are read before branching. A promoted package shows promotion_value
                    // and date_expired, and a plain one shows default.
                    boolean isPurchasePromoted = isPurchasePromoted(creditJsonObject);
                    String promotionValue = creditJsonObject.optString("promotion_value");
                    String defaultValue = creditJsonObject.optString("default");
                    String dateExpried = creditJsonObject.optString("date_expired");

                    // The switch picks which item's views to write. Only the four strings in the
                    // array ever reach it, because the loop visits nothing else.
                    switch (types[i]) {
                        case "type_a":


                            // Example: {"is_promoted":true,"promotion_value":"60","default":"50"}
                            // makes item1 show 60 in black on the promotion backgrounds, with its
                            // date visible. With is_promoted false, the same object shows 50 in
                            // the accent color, with the date hidden.
                            if (isPurchasePromoted) {
                                linearLayoutPurchaseItem1.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_item_background));

                                textViewCreditsItem1.setText(promotionValue);
                                textViewCreditsItem1.setTextColor(Color.BLACK);

                                textViewMoneyItem1.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_money_background));
                                textViewMoneyItem1.setTextColor(Color.BLACK);

                                textViewCreditTextItem1.setTextColor(Color.BLACK);

                                textViewDateItem1.setText(dateExpried);
                                textViewDateItem1.setVisibility(View.VISIBLE);

                            } else {
                                // Every property set in the promoted branch is reset here. Calling
                                // this again after a promotion ends therefore restores the plain
                                // look rather than leaving promotion styling behind.
                                linearLayoutPurchaseItem1.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_2));

                                textViewCreditsItem1.setText(defaultValue);
                                textViewCreditsItem1.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewMoneyItem1.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_1));
                                textViewMoneyItem1.setTextColor(Color.WHITE);

                                textViewCreditTextItem1.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewDateItem1.setVisibility(View.GONE);
                            }

                            break;
                        case "type_b":

                            if (isPurchasePromoted) {
                                linearLayoutPurchaseItem2.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_item_background));

                                textViewCreditsItem2.setText(promotionValue);
                                textViewCreditsItem2.setTextColor(Color.BLACK);

                                textViewMoneyItem2.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_money_background));
                                textViewMoneyItem2.setTextColor(Color.BLACK);

                                textViewCreditTextItem2.setTextColor(Color.BLACK);

                                textViewDateItem2.setText(dateExpried);
                                textViewDateItem2.setVisibility(View.VISIBLE);

                            } else {
                                linearLayoutPurchaseItem2.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_2));

                                textViewCreditsItem2.setText(defaultValue);
                                textViewCreditsItem2.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewMoneyItem2.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_1));
                                textViewMoneyItem2.setTextColor(Color.WHITE);

                                textViewCreditTextItem2.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewDateItem2.setVisibility(View.GONE);
                            }

                            break;
                        case "type_c":

                            if (isPurchasePromoted) {
                                linearLayoutPurchaseItem3.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_item_background));

                                textViewCreditsItem3.setText(promotionValue);
                                textViewCreditsItem3.setTextColor(Color.BLACK);

                                textViewMoneyItem3.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_money_background));
                                textViewMoneyItem3.setTextColor(Color.BLACK);

                                textViewCreditTextItem3.setTextColor(Color.BLACK);

                                textViewDateItem3.setText(dateExpried);
                                textViewDateItem3.setVisibility(View.VISIBLE);

                            } else {
                                linearLayoutPurchaseItem3.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_2));

                                textViewCreditsItem3.setText(defaultValue);
                                textViewCreditsItem3.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewMoneyItem3.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_1));
                                textViewMoneyItem3.setTextColor(Color.WHITE);

                                textViewCreditTextItem3.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewDateItem3.setVisibility(View.GONE);
                            }

                            break;
                        case "type_d":

                            if (isPurchasePromoted) {
                                linearLayoutPurchaseItem4.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_item_background));

                                textViewCreditsItem4.setText(promotionValue);
                                textViewCreditsItem4.setTextColor(Color.BLACK);

                                textViewMoneyItem4.setBackground(getResources().getDrawable(R.drawable.purchase_credit_promotion_money_background));
                                textViewMoneyItem4.setTextColor(Color.BLACK);

                                textViewCreditTextItem4.setTextColor(Color.BLACK);

                                textViewDateItem4.setText(dateExpried);
                                textViewDateItem4.setVisibility(View.VISIBLE);

                            } else {
                                linearLayoutPurchaseItem4.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_2));

                                textViewCreditsItem4.setText(defaultValue);
                                textViewCreditsItem4.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewMoneyItem4.setBackground(getResources().getDrawable(R.drawable.xml_radius_border_1));
                                textViewMoneyItem4.setTextColor(Color.WHITE);

                                textViewCreditTextItem4.setTextColor(getResources().getColor(R.color.colorAccent));

                                textViewDateItem4.setVisibility(View.GONE);
                            }

                            break;

                    }
                }

                // The list becomes visible only after all four items have been written.
                progressBarPurchaseCredits.setVisibility(View.GONE);
                linearLayoutPurchaseCredits.setVisibility(View.VISIBLE);
                textViewErrorMessage.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Runs two chained steps, started by fulfill(null). The first shows the spinner and fetches
     * the promotion data. Its return value is read as args[0] in the second step, which either
     * applies it or shows the error message.
     */
    public void updatePromotions() {

        new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) throws JSONException {

                        // The auth header is built from the SessionManager context and handed to
                        // the request under the name access_token.
                        final String token = Util.getAppAuthRequestHeader(SessionManager.getInstance().getContext());
                        // Loading state: the list and error text are hidden and the spinner is
                        // shown before the request. This keeps exactly one of the three views
                        // visible, as in the other two outcomes.
                        Util.runOnUiThread(getContext(), new Runnable() {
                            @Override
                            public void run() {
                                linearLayoutPurchaseCredits.setVisibility(View.GONE);
                                progressBarPurchaseCredits.setVisibility(View.VISIBLE);
                                textViewErrorMessage.setVisibility(View.GONE);
                            }
                        });

                        // The fetch result becomes this step's value. HttpRequest.getData receives
                        // the URL made from SECURE_BASE_URL plus PURCHASE_CREDIT_PROMOTION, the
                        // method GET and an empty final argument.
                        return HttpRequest.getData(
                                RequestURLs.SECURE_BASE_URL + RequestURLs.PURCHASE_CREDIT_PROMOTION,
                                "access_token",
                                token,
                                "GET",
                                ""
                        );
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(Object[] args) {
                        // A null result is the only failure case handled here, and the error text
                        // then replaces both the spinner and the list.
                        JSONObject jsonObject = (JSONObject) args[0];
                        if (jsonObject != null) {
                            updateCreditsValues(jsonObject);
                        } else {

                            // Goes through the same Util.runOnUiThread hop as the loading step.
                            Util.runOnUiThread(getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    progressBarPurchaseCredits.setVisibility(View.GONE);
                                    textViewErrorMessage.setVisibility(View.VISIBLE);
                                    linearLayoutPurchaseCredits.setVisibility(View.GONE);
                                }
                            });
                        }

                        return null;
                    }
                }).fulfill(null);
    }

    /**
     * Unlike the other fragments in this package, this one records nothing when resumed.
     */
    @Override
    void markViewResumed() {

    }
}
