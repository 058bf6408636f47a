/*
 * Looks up the four views of a SelectedSportAdapter.ViewHolder inside its row view and stores them
 * in the holder's fields. It throws if a required id is absent or the view has the wrong type, and
 * the quoted text names that field in the error. unbind clears those fields and drops the holder
 * reference.
 */
package com.alex.win555b.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alex.win555b.R;

public class SelectedSportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedSportAdapter.ViewHolder target;

  @UiThread
  public SelectedSportAdapter$ViewHolder_ViewBinding(SelectedSportAdapter.ViewHolder target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'main'", ConstraintLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_sport_name, "field 'title'", TextView.class);
    target.sportId = Utils.findRequiredViewAsType(source, R.id.tv_sport_id, "field 'sportId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedSportAdapter.ViewHolder target = this.target;
    // Because target is nulled below, a second unbind call reaches this check and fails loudly
    // instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.icon = null;
    target.title = null;
    target.sportId = null;
  }
}
