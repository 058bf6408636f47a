/*
 * Links an ItemOverUnder holder to its title, two odds cells, spread label and separator, all
 * found by id in the row layout, and clears those links in unbind.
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

public class SportEventSelectedAdapter$ItemOverUnder_ViewBinding implements Unbinder {
  private SportEventSelectedAdapter.ItemOverUnder target;

  @UiThread
  public SportEventSelectedAdapter$ItemOverUnder_ViewBinding(SportEventSelectedAdapter.ItemOverUnder target,
      View source) {
    this.target = target;

    // The field named home receives the over odd and away receives the under odd. The adapter
    // fills and listens to the cells through these field names, not through the ids.
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'home'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'away'", TextView.class);
    target.spread = Utils.findRequiredViewAsType(source, R.id.tv_spread, "field 'spread'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportEventSelectedAdapter.ItemOverUnder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here turns a second unbind into an IllegalStateException.
    this.target = null;

    target.home = null;
    target.away = null;
    target.spread = null;
    target.title = null;
    target.separator = null;
  }
}
