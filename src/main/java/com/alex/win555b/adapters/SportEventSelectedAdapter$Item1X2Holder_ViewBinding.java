/*
 * Ties an Item1X2Holder's title, three odds cells and separator to views found by id in the row's
 * layout, and releases them again in unbind.
 */
package com.alex.win555b.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alex.win555b.R;

public class SportEventSelectedAdapter$Item1X2Holder_ViewBinding implements Unbinder {
  private SportEventSelectedAdapter.Item1X2Holder target;

  @UiThread
  public SportEventSelectedAdapter$Item1X2Holder_ViewBinding(SportEventSelectedAdapter.Item1X2Holder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw IllegalStateException
    // naming the quoted field, so the row fails as soon as it is built.
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'home'", TextView.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'draw'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'away'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportEventSelectedAdapter.Item1X2Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.home = null;
    target.draw = null;
    target.away = null;
    target.title = null;
    target.separator = null;
  }
}
