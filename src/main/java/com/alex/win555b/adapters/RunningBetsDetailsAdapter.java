/*
 * Shows one row per BetSelection of a bet, and every displayed field except the stake is read from
 * the first Selection of that entry. The adapter takes its Context from the session singleton
 * instead of from the caller. onCreateViewHolder inflates item_running_bet into a Holder, whose
 * end area reports a tap through the abstract onItemSelected with that selection's event and sport
 * ids. onBindViewHolder splits the event name into teams and fills in league, period plus
 * selection, stake and odds. setSportStyle then colors the start area and sets the sport icon from
 * a fixed table keyed by sport id.
 */
package com.alex.win555b.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.BetSelection;
import com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean.Selection;
import com.alex.win555b.utils.SportID;

import java.util.ArrayList;

public abstract class RunningBetsDetailsAdapter extends RecyclerView.Adapter<RunningBetsDetailsAdapter.Holder> {

    private ArrayList<BetSelection> mData;
    private Context mContext;

    /**
     * The SessionManager must already hold a Context when this adapter is built. The Context is
     * used only to resolve colors and drawables in setSportStyle.
     */
    protected RunningBetsDetailsAdapter(ArrayList<BetSelection> data) {
        this.mData = data;
        mContext = SessionManager
                .getInstance()
                .getContext();
    }

    /**
     * Receives the event id and sport id of the tapped row's first selection; subclasses decide
     * where to go from there.
     */
    public abstract void onItemSelected(int eventId, int sportId);

    /**
     * Compares the sport id against the SportID values one after another, and the first match sets
     * both the color and the icon.
     */
    private void setSportStyle(Holder holder, int sportId) {
        // Soccer is the starting value, so an id that matches no branch keeps the soccer color and
        // icon.
        int color = R.color.bg_soccer;
        int icon = R.drawable.ic_soccer;
        if (sportId == SportID.SOCCER.getValue()) {
            color = R.color.bg_soccer;
            icon = R.drawable.ic_soccer;
        } else if (sportId == SportID.TENNIS.getValue()) {
            color = R.color.bg_tennis;
            icon = R.drawable.ic_tennis;
        } else if (sportId == SportID.BASKETBALL.getValue()) {
            color = R.color.bg_basketball;
            icon = R.drawable.ic_basketball;
        } else if (sportId == SportID.VOLLEYBALL.getValue()) {
            color = R.color.bg_volleyball;
            icon = R.drawable.ic_volleyball;
        } else if (sportId == SportID.FOOTBALL.getValue()) {
            color = R.color.bg_football;
            icon = R.drawable.ic_football;
        } else if (sportId == SportID.HANDBALL.getValue()) {
            color = R.color.bg_handball;
            icon = R.drawable.ic_handball;
        } else if (sportId == SportID.ICE_HOCKEY.getValue()) {
            color = R.color.bg_ice_hockey;
            icon = R.drawable.ic_ice_hockey;
        } else if (sportId == SportID.BASEBALL.getValue()) {
            color = R.color.bg_baseball;
            icon = R.drawable.ic_baseball;
        } else if (sportId == SportID.SNOOKER.getValue()) {
            color = R.color.bg_snooker;
            icon = R.drawable.ic_snooker;
        } else if (sportId == SportID.TABLE_TENNIS.getValue()) {
            color = R.color.bg_table_tennis;
            icon = R.drawable.ic_table_tennis;
        } else if (sportId == SportID.BOXING.getValue()) {
            color = R.color.bg_boxing;
            icon = R.drawable.ic_boxing;
        } else if (sportId == SportID.GOLF.getValue()) {
            color = R.color.bg_golf;
            icon = R.drawable.ic_golf;
        } else if (sportId == SportID.RUGBY_LEAGUE.getValue()) {
            color = R.color.bg_rugby_league;
            icon = R.drawable.ic_rugby_league;
        } else if (sportId == SportID.RUGBY_UNION.getValue()) {
            color = R.color.bg_rugby_union;
            icon = R.drawable.ic_rugby_union;
        } else if (sportId == SportID.CYCLING.getValue()) {
            color = R.color.bg_cycling;
            icon = R.drawable.ic_cycling;
        } else if (sportId == SportID.FUTSAL.getValue()) {
            color = R.color.bg_futsal;
            icon = R.drawable.ic_futsal;
        } else if (sportId == SportID.CRICKET.getValue()) {
            color = R.color.bg_cricket;
            icon = R.drawable.ic_cricket;
        } else if (sportId == SportID.BADMINTON.getValue()) {
            color = R.color.bg_badminton;
            icon = R.drawable.ic_badminton;
        } else if (sportId == SportID.BEACH_VOLLEYBALL.getValue()) {
            color = R.color.bg_beach_volleyball;
            icon = R.drawable.ic_beach_volleyball;
        }

        // Both are set on every bind because holders are recycled, and a reused row would
        // otherwise keep a previous row's sport.
        holder.startLayout.setBackgroundColor(ContextCompat.getColor(mContext, color));
        holder.sportIcon.setImageDrawable(ContextCompat.getDrawable(mContext, icon));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // For "Home-vs-Away" teams become ["Home", "Away"]; an event without "-vs-", such as an
        // outright, leaves one element, shown whole with an empty away team.
        String[] teams = mData.get(position).getSelections()
                .get(0)
                .getEvent()
                .split("-vs-");
        holder.homeTeamText.setText(teams[0]);
        holder.awayTeamText.setText(teams.length > 1 ? teams[1] : "");
        // Like the team split above, this field and the ones below read selection 0, so each
        // BetSelection needs at least one Selection or binding throws.
        holder.leagueText.setText(mData.get(position).getSelections()
                .get(0)
                .getLeague());
        // Joins the game period and the selection with a single space, so "1st Half" and "Over
        // 1.5" show as "1st Half Over 1.5".
        holder.selectionText.setText(mData.get(position).getSelections()
                .get(0)
                .getGamePeriod() +
                " " +
                mData.get(position).getSelections()
                        .get(0)
                        .getSelection());
        // Keeps only the text before the first space, so "10.00 USD" shows "10.00"; an amount with
        // no space is shown whole.
        holder.amountText.setText(mData.get(position).getAmount()
                .split(" ")[0]);
        holder.oddsText.setText(mData.get(position).getSelections()
                .get(0)
                .getOdds());
        // The styling follows the sport of the first selection, the same one whose event and odds
        // the row displays.
        setSportStyle(holder, mData.get(position).getSelections()
                .get(0)
                .getSportId());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_running_bet, parent, false));
    }

    /**
     * Holds the row's views looked up by id. Only the end area responds to taps.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView homeTeamText;
        TextView awayTeamText;
        TextView leagueText;
        TextView selectionText;
        TextView oddsText;
        TextView amountText;
        LinearLayout bottomLayout;
        RelativeLayout endLayout;
        RelativeLayout startLayout;
        ImageView sportIcon;

        Holder(View view) {
            super(view);
            homeTeamText = view.findViewById(R.id.tv_home_team);
            awayTeamText = view.findViewById(R.id.tv_away_team);
            leagueText = view.findViewById(R.id.tv_league_title);
            selectionText = view.findViewById(R.id.tv_selection);
            oddsText = view.findViewById(R.id.tv_odds);
            amountText = view.findViewById(R.id.tv_amount);
            bottomLayout = view.findViewById(R.id.view_bottom);
            startLayout = view.findViewById(R.id.view_start);
            endLayout = view.findViewById(R.id.view_end);
            sportIcon = view.findViewById(R.id.iv_sport_icon);
            // The position is read when the tap happens, so the ids belong to the entry the row
            // shows now. They come from the same first selection the row displays.
            endLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(mData.get(getAdapterPosition())
                            .getSelections()
                            .get(0)
                            .getEventId(), mData.get(getAdapterPosition())
                            .getSelections()
                            .get(0)
                            .getSportId());
                }
            });

        }
    }
}
