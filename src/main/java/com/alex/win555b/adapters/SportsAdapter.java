/*
 * Shows a list of sports as tappable tiles and hands the tapped position to a subclass. Each
 * tile's title, icon and background are chosen from the sport's numeric id. The list lives in
 * mData: the constructor sets it, and addItem replaces it as a whole and redraws every row.
 * onBindViewHolder matches each id against SportID values, falls back to soccer for ids it does
 * not know, and shows the raw id only to admin users. The ViewHolder reads the adapter position
 * when a tile is tapped and passes it to the abstract itemSelected.
 */
package com.alex.win555b.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.beans.responses.betting.sports.Payloads;
import com.alex.win555b.utils.Clone;
import com.alex.win555b.utils.SportID;
import com.alex.win555b.utils.Util;

import java.util.ArrayList;

/**
 * Abstract only because of itemSelected, so each screen supplies its own reaction to a tapped
 * sport.
 */
public abstract class SportsAdapter extends RecyclerView.Adapter<SportsAdapter.ViewHolder> {

    /**
     * The adapter's own list, passed through Clone before it is kept. Each element's get_id
     * decides how its row is drawn.
     */
    private ArrayList<Payloads> mData;
    /**
     * Used at bind time to resolve the sport names and selector drawables.
     */
    private Context mContext;

    protected SportsAdapter(Context context, ArrayList<Payloads> data) {
        this.mContext = context;
        this.mData = new Clone<ArrayList<Payloads>>().clone(data);
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws every row through
     * notifyDataSetChanged, so no per-item animation runs.
     */
    public void addItem(ArrayList<Payloads> mData) {
        this.mData = new Clone<ArrayList<Payloads>>().clone(mData);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row XML's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sports_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // Follows mData, so the count changes only when addItem swaps in a new list.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String title = "";
        Drawable background_main = null;
        Drawable background_icon = null;
        // Ids are compared in order, so the first branch whose SportID value matches wins. For
        // example, an id equal to SportID.TENNIS.getValue() gets lbl_tennis, selector_tennis_bg
        // for the tile and selector_tennis for the icon.
        if (mData.get(position).get_id() == SportID.SOCCER.getValue()) {
            title = mContext.getString(R.string.lbl_soccer);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer);
        } else if (mData.get(position).get_id() == SportID.TENNIS.getValue()) {
            title = mContext.getString(R.string.lbl_tennis);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_tennis_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_tennis);
        } else if (mData.get(position).get_id() == SportID.BASKETBALL.getValue()) {
            title = mContext.getString(R.string.lbl_basketball);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_basketball_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_basketball);
        } else if (mData.get(position).get_id() == SportID.VOLLEYBALL.getValue()) {
            title = mContext.getString(R.string.lbl_volleyball);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_volleyball_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_volleyball);
        } else if (mData.get(position).get_id() == SportID.FOOTBALL.getValue()) {
            title = mContext.getString(R.string.lbl_football);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_football_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_football);
        } else if (mData.get(position).get_id() == SportID.HANDBALL.getValue()) {
            title = mContext.getString(R.string.lbl_handball);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_handball_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_handball);
        } else if (mData.get(position).get_id() == SportID.ICE_HOCKEY.getValue()) {
            title = mContext.getString(R.string.lbl_ice_hockey);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_ice_hockey_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_ice_hockey);
        } else if (mData.get(position).get_id() == SportID.BASEBALL.getValue()) {
            title = mContext.getString(R.string.lbl_baseball);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_baseball_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_baseball);
        } else if (mData.get(position).get_id() == SportID.SNOOKER.getValue()) {
            title = mContext.getString(R.string.lbl_snooker);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_snooker_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_snooker);
        } else if (mData.get(position).get_id() == SportID.TABLE_TENNIS.getValue()) {
            title = mContext.getString(R.string.lbl_table_tennis);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_table_tennis_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_table_tennis);
        } else if (mData.get(position).get_id() == SportID.BOXING.getValue()) {
            title = mContext.getString(R.string.lbl_boxing);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_boxing_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_boxing);
        } else if (mData.get(position).get_id() == SportID.GOLF.getValue()) {
            title = mContext.getString(R.string.lbl_golf);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_golf_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_golf);
        } else if (mData.get(position).get_id() == SportID.RUGBY_LEAGUE.getValue()) {
            title = mContext.getString(R.string.lbl_rugby_league);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_league_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_league);
        } else if (mData.get(position).get_id() == SportID.RUGBY_UNION.getValue()) {
            title = mContext.getString(R.string.lbl_rugby_union);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_union_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_union);
        } else if (mData.get(position).get_id() == SportID.CYCLING.getValue()) {
            title = mContext.getString(R.string.lbl_cycling);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_cycling_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_cycling);
        } else if (mData.get(position).get_id() == SportID.FUTSAL.getValue()) {
            title = mContext.getString(R.string.lbl_futsal);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_futsal_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_futsal);
        } else if (mData.get(position).get_id() == SportID.CRICKET.getValue()) {
            title = mContext.getString(R.string.lbl_cricket);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_cricket_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_cricket);
        } else if (mData.get(position).get_id() == SportID.BADMINTON.getValue()) {
            title = mContext.getString(R.string.lbl_badminton);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_badminton_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_badminton);
        } else if (mData.get(position).get_id() == SportID.BEACH_VOLLEYBALL.getValue()) {
            title = mContext.getString(R.string.lbl_beach_volleyball);
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_beach_volleyball_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_beach_volleyball);
        } else {
            background_main = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer_bg);
            background_icon = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer);
            title = mContext.getString(R.string.lbl_soccer);
        }
        // Every tile is marked selected, so both selector drawables always draw their selected
        // state, whatever the user has tapped.
        holder.main.setSelected(true);
        holder.icon.setSelected(true);
        holder.main.setBackground(background_main);
        holder.icon.setBackground(background_icon);
        holder.title.setText(title);
        // The raw sport id is shown only when the session user's email passes Util.isAdminUser.
        // The else branch matters because holders are reused: without it, a recycled row could
        // keep a visible id.
        if (Util.isAdminUser(SessionManager.getInstance().getUserManager().getEmail())) {
            holder.sportId.setText(String.valueOf(mData.get(position).get_id()));
            holder.sportId.setVisibility(View.VISIBLE);
        } else holder.sportId.setVisibility(View.GONE);
    }

    /**
     * Holds the four views of one tile. They are filled by the ButterKnife binding, keyed by the
     * same ids as the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.view_main)
        ConstraintLayout main;
        @BindView(R.id.tv_sport_name)
        TextView title;
        @BindView(R.id.tv_sport_id)
        TextView sportId;

        ViewHolder(View view) {
            super(view);
            // Must come before main is used below, since the annotated fields stay null until the
            // binding has run.
            ButterKnife.bind(this, view);
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time rather than captured at bind
                    // time, so it stays correct after the list changes; it is NO_POSITION while
                    // the list awaits its layout after a change, and the tap then picks nothing.
                    if (ViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemSelected(ViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the position of the tapped tile in the current list. mData is private, so the
     * subclass maps the position to its own copy of the data.
     */
    public abstract void itemSelected(int position);

}
