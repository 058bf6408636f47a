/*
 * Fills an ItemCorrectScore holder with its eight views, looked up by id in the row layout: three
 * odds cells, the three key labels beside them, the title and the separator. unbind clears all of
 * them and works once per instance.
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

public class SportEventSelectedAdapter$ItemCorrectScore_ViewBinding implements Unbinder {
  private SportEventSelectedAdapter.ItemCorrectScore target;

  @UiThread
  public SportEventSelectedAdapter$ItemCorrectScore_ViewBinding(
      SportEventSelectedAdapter.ItemCorrectScore target, View source) {
    this.target = target;

    // The key labels follow the same naming pattern as the odds cells but have their own ids.
    // Swapping two ids would raise no error as long as both views are TextViews, because the
    // lookup checks only that the view is present and of the right class.
    target.homeKey = Utils.findRequiredViewAsType(source, R.id.tv_home_key, "field 'homeKey'", TextView.class);
    target.drawKey = Utils.findRequiredViewAsType(source, R.id.tv_draw_key, "field 'drawKey'", TextView.class);
    target.awayKey = Utils.findRequiredViewAsType(source, R.id.tv_away_key, "field 'awayKey'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'home'", TextView.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'draw'", TextView.class);
    target.away = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'away'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportEventSelectedAdapter.ItemCorrectScore target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeKey = null;
    target.drawKey = null;
    target.awayKey = null;
    target.home = null;
    target.draw = null;
    target.away = null;
    target.title = null;
    target.separator = null;
  }
}
