/*
 * Binds a list of bets into expandable RecyclerView rows. Each row shows the first selection's
 * teams, league, period and pick, plus the stake, odds and result. onBindViewHolder fills the
 * text, resets the row to collapsed, then calls setSportStyle to tint the row and choose an icon
 * by sport id. The arrow's click handler calls switchView, which reads and writes an open flag
 * kept as a view tag on the arrow. The Context used for colors and drawables comes from
 * SessionManager when the adapter is constructed, so it must be set by then.
 */
package com.alex.win555b.adapters;

import android.content.Context;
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
import com.alex.win555b.utils.SportID;

import java.util.ArrayList;

public class BetDetailsAdapter extends RecyclerView.Adapter<BetDetailsAdapter.Holder> {

    /**
     * The constructor replaces a null list with an empty one; setItems stores its argument as
     * given.
     */
    private ArrayList<BetSelection> mData;
    /**
     * Taken from the session rather than from a parent view; every color and drawable lookup in
     * this adapter goes through it.
     */
    private Context mContext;

    public BetDetailsAdapter(ArrayList<BetSelection> mData) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        mContext = SessionManager.getInstance().getContext();
    }

    /**
     * A sport id that matches none of the listed SportID values keeps the defaults, so it renders
     * with the soccer color and icon. The background and the vertical separator always get the
     * same color.
     */
    private void setSportStyle(Holder holder, int sportId) {
        // The defaults are the soccer values, so the SOCCER branch below only reassigns what is
        // already set.
        int color = R.color.bg_soccer;
        int icon = R.drawable.ic_soccer;

        if (sportId == SportID.SOCCER.getValue()) {
            icon = R.drawable.ic_soccer;
            color = R.color.bg_soccer;
        } else if (sportId == SportID.TENNIS.getValue()) {
            icon = R.drawable.ic_tennis;
            color = R.color.bg_tennis;
        } else if (sportId == SportID.BASKETBALL.getValue()) {
            icon = R.drawable.ic_basketball;
            color = R.color.bg_basketball;
        } else if (sportId == SportID.VOLLEYBALL.getValue()) {
            icon = R.drawable.ic_volleyball;
            color = R.color.bg_volleyball;
        } else if (sportId == SportID.FOOTBALL.getValue()) {
            icon = R.drawable.ic_football;
            color = R.color.bg_football;
        } else if (sportId == SportID.HANDBALL.getValue()) {
            icon = R.drawable.ic_handball;
            color = R.color.bg_handball;
        } else if (sportId == SportID.ICE_HOCKEY.getValue()) {
            icon = R.drawable.ic_ice_hockey;
            color = R.color.bg_ice_hockey;
        } else if (sportId == SportID.BASEBALL.getValue()) {
            icon = R.drawable.ic_baseball;
            color = R.color.bg_baseball;
        } else if (sportId == SportID.SNOOKER.getValue()) {
            icon = R.drawable.ic_snooker;
            color = R.color.bg_snooker;
        } else if (sportId == SportID.TABLE_TENNIS.getValue()) {
            icon = R.drawable.ic_table_tennis;
            color = R.color.bg_table_tennis;
        } else if (sportId == SportID.BOXING.getValue()) {
            icon = R.drawable.ic_boxing;
            color = R.color.bg_boxing;
        } else if (sportId == SportID.GOLF.getValue()) {
            icon = R.drawable.ic_golf;
            color = R.color.bg_golf;
        } else if (sportId == SportID.RUGBY_LEAGUE.getValue()) {
            icon = R.drawable.ic_rugby_league;
            color = R.color.bg_rugby_league;
        } else if (sportId == SportID.RUGBY_UNION.getValue()) {
            icon = R.drawable.ic_rugby_union;
            color = R.color.bg_rugby_union;
        } else if (sportId == SportID.CYCLING.getValue()) {
            icon = R.drawable.ic_cycling;
            color = R.color.bg_cycling;
        } else if (sportId == SportID.FUTSAL.getValue()) {
            icon = R.drawable.ic_futsal;
            color = R.color.bg_futsal;
        } else if (sportId == SportID.CRICKET.getValue()) {
            icon = R.drawable.ic_cricket;
            color = R.color.bg_cricket;
        } else if (sportId == SportID.BADMINTON.getValue()) {
            icon = R.drawable.ic_badminton;
            color = R.color.bg_badminton;
        } else if (sportId == SportID.BEACH_VOLLEYBALL.getValue()) {
            icon = R.drawable.ic_beach_volleyball;
            color = R.color.bg_beach_volleyball;
        }

        holder.viewSportBg.setBackgroundColor(ContextCompat.getColor(mContext, color));
        holder.separatorVertical.setBackgroundColor(ContextCompat.getColor(mContext, color));
        holder.ivSportIcon.setImageDrawable(ContextCompat.getDrawable(mContext, icon));

    }

    /**
     * The unboxing cast needs the is_open tag to hold a Boolean; onBindViewHolder sets it before
     * the row can be tapped. Only the arrow icon and the bottom panel's visibility change, not the
     * row data.
     */
    private void switchView(Holder holder) {
        if ((boolean) holder.ivArrow.getTag(R.id.is_open)) {
            holder.ivArrow.setTag(R.id.is_open, false);
            holder.ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.vector_drawable_ic_keyboard_arrow_down_black));
            holder.viewBottom.setVisibility(View.GONE);
        } else {
            holder.ivArrow.setTag(R.id.is_open, true);
            holder.ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.vector_drawable_ic_keyboard_arrow_up_black));
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the first selection is read. An empty selections list throws here.
        // Without "-vs-", as for an outright, teams has one element: shown whole, no away team.
        String[] teams = mData.get(position).getSelections().get(0).getEvent().split("-vs-");
        holder.tvHomeTeam.setText(teams[0]);
        holder.tvAwayTeam.setText(teams.length > 1 ? teams[1] : "");
        holder.tvLeagueTitle.setText(mData.get(position).getSelections().get(0).getLeague());
        holder.tvSelection.setText(mData.get(position).getSelections().get(0).getGamePeriod() + " " + mData.get(position).getSelections().get(0).getSelection());

        // A settled win or loss shows the bet-level win/loss text up to its first space, so "12.50
        // EUR" shows as "12.50". Any other status shows the first selection's own status instead.
        if (mData.get(position).getStatus().toLowerCase().equals("win") || mData.get(position).getStatus().toLowerCase().equals("loss")) {
            String winLoss = mData.get(position).getWinLoss().split(" ")[0];

            holder.tvWinLoss.setText(winLoss);
        } else {
            holder.tvWinLoss.setText(mData.get(position).getSelections().get(0).getStatus());
        }

        // The stake uses the same rule: only the part before the first space is shown.
        holder.tvAmount.setText(mData.get(position).getAmount().split(" ")[0]);
        holder.tvOdds.setText(mData.get(position).getSelections().get(0).getOdds());

        // Status is matched case-insensitively. A status other than win, loss or Tie-win shows no
        // emoji, so a recycled view drops the previous row's.
        if (mData.get(position).getStatus().equalsIgnoreCase("win")) {
            holder.tvEmoji.setText(new String(Character.toChars(0x1f603)));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("loss")) {
            holder.tvEmoji.setText(new String(Character.toChars(0x1F622)));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Tie-win")) {
            holder.tvEmoji.setText(new String(Character.toChars(0x1F612)));
        } else {
            holder.tvEmoji.setText("");
        }

        // Every bind collapses the row and resets the arrow, so a recycled holder never keeps the
        // expanded state of the row it showed before. Expansion is not remembered per position, so
        // scrolling a row away and back collapses it.
        holder.ivArrow.setTag(R.id.is_open, false);
        holder.viewBottom.setVisibility(View.GONE);
        holder.ivArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.vector_drawable_ic_keyboard_arrow_down_black));

        // The styling follows the first selection's sport only, the same selection the text above
        // is read from.
        setSportStyle(holder, mData.get(position).getSelections().get(0).getSportId());


    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_account_details, parent, false));
    }

    /**
     * clear runs on the list currently held before the swap, so that list object is emptied for
     * anyone else holding it. Passing the list already held leaves the adapter empty.
     */
    public void setItems(ArrayList<BetSelection> items) {
        mData.clear();
        mData = items;
        notifyDataSetChanged();
    }

    /**
     * The views are looked up once per inflated item. The arrow listener is wired here, so it acts
     * on whatever row the holder currently shows.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tvHomeTeam;
        TextView tvAwayTeam;
        TextView tvLeagueTitle; // league title
        TextView tvSelection; // selection
        TextView tvWinLoss;
        TextView tvOdds;
        TextView tvAmount; // amount
        TextView tvEmoji; // emoji
        LinearLayout viewBottom; // bottom view
        ImageView ivArrow; // drop icon
        ImageView ivSportIcon; // sport icon
        RelativeLayout viewSportBg;
        RelativeLayout separatorVertical; // separation vertical

        Holder(View itemView) {
            super(itemView);
            tvHomeTeam = (TextView) itemView.findViewById(R.id.tv_home_team);
            tvAwayTeam = (TextView) itemView.findViewById(R.id.tv_away_team);

            tvLeagueTitle = (TextView) itemView.findViewById(R.id.tv_league_title);
            tvSelection = (TextView) itemView.findViewById(R.id.tv_selection);
            tvWinLoss = (TextView) itemView.findViewById(R.id.tv_win_loss);
            tvOdds = (TextView) itemView.findViewById(R.id.tv_odds);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvEmoji = (TextView) itemView.findViewById(R.id.tv_emoji);
            viewBottom = (LinearLayout) itemView.findViewById(R.id.view_bottom);

            viewSportBg = (RelativeLayout) itemView.findViewById(R.id.view_sport_bg);
            separatorVertical = (RelativeLayout) itemView.findViewById(R.id.separator_vertical);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ivSportIcon = (ImageView) itemView.findViewById(R.id.iv_sport_icon);

            // The listener is created once per holder and works on Holder.this, so it needs no
            // adapter position.
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchView(Holder.this);
                }
            });
        }
    }
}
