/*
 * Connects a HeaderHolder to the ten views of one header row and later removes that link. The
 * constructor looks up each view by id under the given root, casts it and stores it in the
 * holder's field. unbind clears the same fields and the stored target, and it may run only once
 * per instance.
 */
package com.alex.win555b.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alex.win555b.R;
import com.alex.win555b.views.CircularProgressBar;

public class SportEventSelectedAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private SportEventSelectedAdapter.HeaderHolder target;

  @UiThread
  public SportEventSelectedAdapter$HeaderHolder_ViewBinding(SportEventSelectedAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent under source or the view has
    // another class. The quoted text names the field in that message, so a layout change fails
    // when the row is created, not when the field is first used.
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circular_progressbar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.openBet = Utils.findRequiredViewAsType(source, R.id.iv_open_bet, "field 'openBet'", ImageView.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'live'", ImageView.class);
    target.sportId = Utils.findRequiredViewAsType(source, R.id.tv_sport_id, "field 'sportId'", TextView.class);
    target.eventId = Utils.findRequiredViewAsType(source, R.id.tv_event_id, "field 'eventId'", TextView.class);
    target.textViewHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'textViewHomeTeam'", TextView.class);
    target.textViewAwayTeam = Utils.findRequiredViewAsType(source, R.id.tv_away_team, "field 'textViewAwayTeam'", TextView.class);
    target.league = Utils.findRequiredViewAsType(source, R.id.tv_league_title, "field 'league'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportEventSelectedAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularProgressBar = null;
    target.openBet = null;
    target.live = null;
    target.sportId = null;
    target.eventId = null;
    target.textViewHomeTeam = null;
    target.textViewAwayTeam = null;
    target.league = null;
    target.date = null;
    target.time = null;
  }
}
