/*
 * Connects the betting slip screen's views to the fields and click handlers of
 * BettingSlipActivity, and later disconnects them. The constructor finds each view by id under a
 * root view and assigns it to the matching field. Six of the views also get a
 * DebouncingOnClickListener that forwards taps to the activity: the four credit tiles, the close
 * view and the place-bet view. Those six views are also kept in this object's own fields so that
 * unbind can remove their listeners. unbind clears every field it set and may only be called once.
 */
package com.alex.win555b.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alex.win555b.R;

public class BettingSlipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private BettingSlipActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners. Each listener
   * holds a reference to the activity.
   */
  private View viewCredit50;

  private View viewCredit100;

  private View viewCredit200;

  private View viewCredit500;

  private View viewClose;

  private View viewPlaceBet;

  @UiThread
  public BettingSlipActivity_ViewBinding(BettingSlipActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs. Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BettingSlipActivity_ViewBinding(final BettingSlipActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id under source and casts the view to the given
    // class. The quoted text names the field in the exception raised when the view is missing or
    // has the wrong type.
    target.textViewTeams = Utils.findRequiredViewAsType(source, R.id.textView_teams, "field 'textViewTeams'", TextView.class);
    target.textViewLive = Utils.findRequiredViewAsType(source, R.id.textView_live, "field 'textViewLive'", TextView.class);
    target.textViewDateTime = Utils.findRequiredViewAsType(source, R.id.textView_dateTime, "field 'textViewDateTime'", TextView.class);
    target.textViewMaxPayOut = Utils.findRequiredViewAsType(source, R.id.textView_maxPayOut, "field 'textViewMaxPayOut'", TextView.class);
    target.textViewBetOdd = Utils.findRequiredViewAsType(source, R.id.textView_bet_odd, "field 'textViewBetOdd'", TextView.class);
    target.textViewBetDescription = Utils.findRequiredViewAsType(source, R.id.textView_bet_description, "field 'textViewBetDescription'", TextView.class);
    target.textViewMark = Utils.findRequiredViewAsType(source, R.id.textView_mark, "field 'textViewMark'", TextView.class);
    target.textViewMarkType = Utils.findRequiredViewAsType(source, R.id.textView_mark_type, "field 'textViewMarkType'", TextView.class);
    target.editTextStake = Utils.findRequiredViewAsType(source, R.id.editText_stake, "field 'editTextStake'", EditText.class);
    target.linearLayoutPurchaseCredits = Utils.findRequiredViewAsType(source, R.id.linearLayout_purchase_credits, "field 'linearLayoutPurchaseCredits'", LinearLayout.class);
    // A view that is both a field and a click target is fetched as a plain View first, then cast
    // separately. The uncast reference can then be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.slip_layout_credit50, "field 'linearLayoutCredit50' and method 'onPurchaseItemClicked'");
    target.linearLayoutCredit50 = Utils.castView(view, R.id.slip_layout_credit50, "field 'linearLayoutCredit50'", LinearLayout.class);
    viewCredit50 = view;
    // DebouncingOnClickListener ignores rapid repeat taps. The tapped view is passed on, so the
    // single onPurchaseItemClicked handler can tell the 50, 100, 200 and 500 tiles apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseItemClicked(p0);
      }
    });
    // The same field, listener and stored-view pattern is used for the 100 credit tile.
    view = Utils.findRequiredView(source, R.id.slip_layout_credit100, "field 'linearLayoutCredit100' and method 'onPurchaseItemClicked'");
    target.linearLayoutCredit100 = Utils.castView(view, R.id.slip_layout_credit100, "field 'linearLayoutCredit100'", LinearLayout.class);
    viewCredit100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseItemClicked(p0);
      }
    });
    // The same pattern is used for the 200 credit tile.
    view = Utils.findRequiredView(source, R.id.slip_layout_credit200, "field 'linearLayoutCredit200' and method 'onPurchaseItemClicked'");
    target.linearLayoutCredit200 = Utils.castView(view, R.id.slip_layout_credit200, "field 'linearLayoutCredit200'", LinearLayout.class);
    viewCredit200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseItemClicked(p0);
      }
    });
    // The same pattern is used for the 500 credit tile.
    view = Utils.findRequiredView(source, R.id.slip_layout_credit500, "field 'linearLayoutCredit500' and method 'onPurchaseItemClicked'");
    target.linearLayoutCredit500 = Utils.castView(view, R.id.slip_layout_credit500, "field 'linearLayoutCredit500'", LinearLayout.class);
    viewCredit500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseItemClicked(p0);
      }
    });
    // Each credit tier has four text views: credits, credit text, money and date. They are bound
    // here in tier order.
    target.textViewCredit50 = Utils.findRequiredViewAsType(source, R.id.slip_credits_credit50, "field 'textViewCredit50'", TextView.class);
    target.textViewCredit100 = Utils.findRequiredViewAsType(source, R.id.slip_credits_credit100, "field 'textViewCredit100'", TextView.class);
    target.textViewCredit200 = Utils.findRequiredViewAsType(source, R.id.slip_credits_credit200, "field 'textViewCredit200'", TextView.class);
    target.textViewCredit500 = Utils.findRequiredViewAsType(source, R.id.slip_credits_credit500, "field 'textViewCredit500'", TextView.class);
    target.textViewCreditText50 = Utils.findRequiredViewAsType(source, R.id.slip_creditText_credit50, "field 'textViewCreditText50'", TextView.class);
    target.textViewCreditText100 = Utils.findRequiredViewAsType(source, R.id.slip_creditText_credit100, "field 'textViewCreditText100'", TextView.class);
    target.textViewCreditText200 = Utils.findRequiredViewAsType(source, R.id.slip_creditText_credit200, "field 'textViewCreditText200'", TextView.class);
    target.textViewCreditText500 = Utils.findRequiredViewAsType(source, R.id.slip_creditText_credit500, "field 'textViewCreditText500'", TextView.class);
    target.textViewMoneyCredit50 = Utils.findRequiredViewAsType(source, R.id.slip_money_credit50, "field 'textViewMoneyCredit50'", TextView.class);
    target.textViewMoneyCredit100 = Utils.findRequiredViewAsType(source, R.id.slip_money_credit100, "field 'textViewMoneyCredit100'", TextView.class);
    target.textViewMoneyCredit200 = Utils.findRequiredViewAsType(source, R.id.slip_money_credit200, "field 'textViewMoneyCredit200'", TextView.class);
    target.textViewMoneyCredit500 = Utils.findRequiredViewAsType(source, R.id.slip_money_credit500, "field 'textViewMoneyCredit500'", TextView.class);
    target.textViewDateCredit50 = Utils.findRequiredViewAsType(source, R.id.slip_date_credit50, "field 'textViewDateCredit50'", TextView.class);
    target.textViewDateCredit100 = Utils.findRequiredViewAsType(source, R.id.slip_date_credit100, "field 'textViewDateCredit100'", TextView.class);
    target.textViewDateCredit200 = Utils.findRequiredViewAsType(source, R.id.slip_date_credit200, "field 'textViewDateCredit200'", TextView.class);
    target.textViewDateCredit500 = Utils.findRequiredViewAsType(source, R.id.slip_date_credit500, "field 'textViewDateCredit500'", TextView.class);
    // The progress bar and error text are bound as plain fields with no click handling.
    target.progressBarPurchaseCredits = Utils.findRequiredViewAsType(source, R.id.progressBar_purchase_credits, "field 'progressBarPurchaseCredits'", ProgressBar.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textView_error_message, "field 'textViewErrorMessage'", TextView.class);
    // The close view is bound only for its click. It has no field on the activity, and its handler
    // takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseViewClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClick();
      }
    });
    // The place-bet button is likewise bound only for its click. Its handler takes no argument.
    view = Utils.findRequiredView(source, R.id.button_place_bet, "method 'onPlaceBetClick'");
    viewPlaceBet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceBetClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BettingSlipActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields. Any later unbind therefore hits the guard above, even
    // if clearing the fields fails partway.
    this.target = null;

    target.textViewTeams = null;
    target.textViewLive = null;
    target.textViewDateTime = null;
    target.textViewMaxPayOut = null;
    target.textViewBetOdd = null;
    target.textViewBetDescription = null;
    target.textViewMark = null;
    target.textViewMarkType = null;
    target.editTextStake = null;
    target.linearLayoutPurchaseCredits = null;
    target.linearLayoutCredit50 = null;
    target.linearLayoutCredit100 = null;
    target.linearLayoutCredit200 = null;
    target.linearLayoutCredit500 = null;
    target.textViewCredit50 = null;
    target.textViewCredit100 = null;
    target.textViewCredit200 = null;
    target.textViewCredit500 = null;
    target.textViewCreditText50 = null;
    target.textViewCreditText100 = null;
    target.textViewCreditText200 = null;
    target.textViewCreditText500 = null;
    target.textViewMoneyCredit50 = null;
    target.textViewMoneyCredit100 = null;
    target.textViewMoneyCredit200 = null;
    target.textViewMoneyCredit500 = null;
    target.textViewDateCredit50 = null;
    target.textViewDateCredit100 = null;
    target.textViewDateCredit200 = null;
    target.textViewDateCredit500 = null;
    target.progressBarPurchaseCredits = null;
    target.textViewErrorMessage = null;

    // Detaching the listeners drops the anonymous classes' references to the activity. The stored
    // views are then released as well.
    viewCredit50.setOnClickListener(null);
    viewCredit50 = null;
    viewCredit100.setOnClickListener(null);
    viewCredit100 = null;
    viewCredit200.setOnClickListener(null);
    viewCredit200 = null;
    viewCredit500.setOnClickListener(null);
    viewCredit500 = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewPlaceBet.setOnClickListener(null);
    viewPlaceBet = null;
  }
}
