/*
 * Binds a list of RecommendModule events into item_recommend rows and leaves the reaction to a
 * tapped row to a subclass through onEventItemSelected. onCreateViewHolder inflates a row, and its
 * ViewHolder finds the views and wires the tap. onBindViewHolder fills in the teams, league,
 * period and a running-bets marker, then either the live score or the local start time, and
 * finally calls setSportStyle to color the row by sport. The icon and separator color come from
 * the session's shared BettingManager, which is first switched to the row's sport id, so every
 * bind changes that manager's current sport style. addItem swaps the whole backing list and
 * redraws every row.
 */
package com.alex.win555b.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.RecommendModule;
import com.alex.win555b.utils.Util;

import java.util.ArrayList;

public abstract class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is read by position for counting, binding and clicks. addItem stores the caller's
     * list reference as is, so later changes to that list appear on the next redraw.
     */
    private ArrayList<RecommendModule> mData;

    protected RecommendAdapter(Context context, ArrayList<RecommendModule> data){
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Receives the model under the tapped row; each subclass decides what the tap opens.
     */
    public abstract void onEventItemSelected(RecommendModule model);

    private void setSportStyle(ViewHolder holder, int position) {
        BettingManager bettingManager = SessionManager.getInstance().getBettingManager();
        // This must run before getIcon and getColor, because those return whatever sport the
        // manager was last set to. Without it, a row would take the style of the previously bound
        // row.
        bettingManager.setSportStyle(mData.get(position).getSportId());
        holder.sportIcon.setImageDrawable(ContextCompat.getDrawable(mContext, bettingManager.getIcon()));
        holder.colorSeparator.setBackgroundColor(ContextCompat.getColor(mContext, bettingManager.getColor()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView homeTeamText;
        TextView awayTeamText;
        TextView leagueText;
        TextView dateText;
        TextView timeText;
        TextView scoreText;
        ImageView runningBetsIcon;
        ImageView sportIcon;
        FrameLayout colorSeparator;
        LinearLayout rootLayout;
        RelativeLayout liveLayout;

        ViewHolder(View view) {
            super(view);
            homeTeamText = view.findViewById(R.id.tv_team_home);
            awayTeamText = view.findViewById(R.id.tv_team_away);
            leagueText = view.findViewById(R.id.tv_league);
            dateText = view.findViewById(R.id.tv_date);
            timeText = view.findViewById(R.id.tv_time);
            scoreText = view.findViewById(R.id.tv_score);
            runningBetsIcon = view.findViewById(R.id.iv_running_bets);
            sportIcon = view.findViewById(R.id.iv_sport_icon);
            colorSeparator = view.findViewById(R.id.layout_color_separator);
            liveLayout = view.findViewById(R.id.layout_live);
            rootLayout = view.findViewById(R.id.layout_root);
            // Only the root layout is clickable; getAdapterPosition() is read at click time so the
            // item matches the row's current position, not the one it was bound at. While the list
            // awaits its layout after a change it is NO_POSITION, and the tap opens nothing.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onEventItemSelected(mData.get(getAdapterPosition()));
                }
            });

        }
    }

    /**
     * Replaces the whole list rather than appending to it. notifyDataSetChanged then rebinds every
     * visible row, with no per-item change animations.
     */
    public void addItem(ArrayList<RecommendModule> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.homeTeamText.setText(mData.get(position).getHomeTeam());
        holder.awayTeamText.setText(mData.get(position).getAwayTeam());
        holder.leagueText.setText(mData.get(position).getLeague().getTitle());
        // Any count above zero shows the marker, and zero or less hides it with GONE. Both
        // branches set visibility because holders are recycled, and a reused row could otherwise
        // keep an old marker.
        if(mData.get(position).getRunningBets() > 0){
            holder.runningBetsIcon.setVisibility(View.VISIBLE);
        } else {
            holder.runningBetsIcon.setVisibility(View.GONE);
        }
        holder.dateText.setText(mData.get(position).getPeriod());
        // A live event shows the score as home:away (scores 2 and 1 give "2:1") and hides the
        // time. Any other event hides the live layout and shows its start time converted from GMT
        // by Util.GMTToLocalTimeZone.
        if(mData.get(position).isLive()){
            holder.liveLayout.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.scoreText.setText(mData.get(position).getHomeTeamScore() + ":" + mData.get(position).getAwayTeamScore());
        } else {
            holder.liveLayout.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(Util.GMTToLocalTimeZone(mData.get(position).getTime()));
        }
        setSportStyle(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView adds the row itself, while the parent still
        // supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        return new ViewHolder(view);
    }
}
