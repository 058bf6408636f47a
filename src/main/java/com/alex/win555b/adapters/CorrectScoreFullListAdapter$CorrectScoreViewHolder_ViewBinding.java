/*
 * Generated ButterKnife binding that fills the six TextView fields of a correct-score row holder
 * from its item view and sets them back to null on unbind.
 */
package com.alex.win555b.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alex.win555b.R;

public class CorrectScoreFullListAdapter$CorrectScoreViewHolder_ViewBinding implements Unbinder {
  private CorrectScoreFullListAdapter.CorrectScoreViewHolder target;

  @UiThread
  public CorrectScoreFullListAdapter$CorrectScoreViewHolder_ViewBinding(
      CorrectScoreFullListAdapter.CorrectScoreViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or is not a TextView; the
    // quoted field name goes into that error message.
    target.home = Utils.findRequiredViewAsType(source, R.id.home_odd, "field 'home'", TextView.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.draw_odd, "field 'draw'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, R.id.away_odd, "field 'away'", TextView.class);
    target.home_key = Utils.findRequiredViewAsType(source, R.id.home_key, "field 'home_key'", TextView.class);
    target.draw_key = Utils.findRequiredViewAsType(source, R.id.draw_key, "field 'draw_key'", TextView.class);
    target.away_key = Utils.findRequiredViewAsType(source, R.id.away_key, "field 'away_key'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectScoreFullListAdapter.CorrectScoreViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.draw = null;
    target.away = null;
    target.home_key = null;
    target.draw_key = null;
    target.away_key = null;
  }
}
