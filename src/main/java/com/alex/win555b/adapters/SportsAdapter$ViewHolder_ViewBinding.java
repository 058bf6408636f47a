/*
 * Binds a SportsAdapter view holder's four view fields to child views of its row and clears them
 * again. The constructor looks up each view by id and expected type, failing on any that is
 * missing. unbind works once per binding, because it drops its own reference to the holder.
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

public class SportsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportsAdapter.ViewHolder target;

  @UiThread
  public SportsAdapter$ViewHolder_ViewBinding(SportsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each string names the field in the error raised when the view is absent or of another type,
    // so a layout change shows up as soon as the holder is created.
    target.main = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'main'", ConstraintLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_sport_name, "field 'title'", TextView.class);
    target.sportId = Utils.findRequiredViewAsType(source, R.id.tv_sport_id, "field 'sportId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder reference already null and throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.icon = null;
    target.title = null;
    target.sportId = null;
  }
}
