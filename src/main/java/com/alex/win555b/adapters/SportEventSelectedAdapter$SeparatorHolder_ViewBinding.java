/*
 * Binds a SeparatorHolder to the row's root layout and its four labels, found by id, so the
 * adapter can recolour the row and relabel the column headings. unbind releases these views once.
 */
package com.alex.win555b.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alex.win555b.R;

public class SportEventSelectedAdapter$SeparatorHolder_ViewBinding implements Unbinder {
  private SportEventSelectedAdapter.SeparatorHolder target;

  @UiThread
  public SportEventSelectedAdapter$SeparatorHolder_ViewBinding(
      SportEventSelectedAdapter.SeparatorHolder target, View source) {
    this.target = target;

    // root must be a RelativeLayout in the layout. The lookup casts to that class and throws
    // IllegalStateException otherwise, as it does for any absent id.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'home'", TextView.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'draw'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'away'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportEventSelectedAdapter.SeparatorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the instance is spent, and another unbind throws.
    this.target = null;

    target.root = null;
    target.home = null;
    target.draw = null;
    target.away = null;
    target.title = null;
  }
}
