package com.alex.win555b.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alex.win555b.R;
import com.alex.win555b.views.CircularProgressBar;

/**
 * Binds the ad WebView, the markets list, the loading and error views, the refresh countdown and
 * the toolbar into SelectedSportEventActivity's fields. Lookups throw if any id is missing or has
 * the wrong type.
 */
public class SelectedSportEventActivity_ViewBinding implements Unbinder {
  private SelectedSportEventActivity target;

  @UiThread
  public SelectedSportEventActivity_ViewBinding(SelectedSportEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedSportEventActivity_ViewBinding(SelectedSportEventActivity target, View source) {
    this.target = target;

    target.webViewAds = Utils.findRequiredViewAsType(source, R.id.webViewAds, "field 'webViewAds'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_barr, "field 'progressBar'", ProgressBar.class);
    target.contentError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'contentError'", RelativeLayout.class);
    target.mCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'mCircularProgressBar'", CircularProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedSportEventActivity target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewAds = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.contentError = null;
    target.mCircularProgressBar = null;
    target.toolbar = null;
  }
}
