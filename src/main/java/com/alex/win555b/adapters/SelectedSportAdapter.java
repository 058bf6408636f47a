/*
 * Shows a list of sports, one row per SportModule, and highlights the row whose index equals
 * mSelected. The title, background and icon of each row are chosen from its sport id. The
 * highlighted row is drawn selected with white text, and the others use the secondary text color.
 * A tap stores the tapped index, redraws every row so the old highlight clears, and then tells the
 * subclass through onItemSelectedChanged. Rows also show the numeric sport id, but only while the
 * session user's email passes Util.isAdminUser.
 */
package com.alex.win555b.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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
import com.alex.win555b.modules.sports.SportModule;
import com.alex.win555b.utils.SportID;
import com.alex.win555b.utils.Util;

import java.util.ArrayList;

public abstract class SelectedSportAdapter extends RecyclerView.Adapter<SelectedSportAdapter.ViewHolder> {

    private ArrayList<SportModule> mData;
    private Context mContext;
    /**
     * Holds a list position, not a sport id, and starts at the first row. A value outside the list
     * highlights no row.
     */
    private int mSelected = 0;

    protected SelectedSportAdapter(Context context, ArrayList<SportModule> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Called with the tapped position after the new selection has been stored and a redraw has
     * been requested.
     */
    protected abstract void onItemSelectedChanged(int position);

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_main)
        ConstraintLayout main;
        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.tv_sport_name)
        TextView title;
        @BindView(R.id.tv_sport_id)
        TextView sportId;

        ViewHolder(View view) {
            super(view);
            // Must come before setOnClickListener below, because main stays null until the bind
            // assigns it.
            ButterKnife.bind(this, view);
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION while the list awaits its layout after a change: no row to pick.
                    if (position == RecyclerView.NO_POSITION) return;
                    // mSelected is updated before notifyDataSetChanged so the rebind clears the
                    // old highlight and draws the new one. For example, tapping row 3 while row 0
                    // was chosen redraws both rows.
                    setSelected(position);
                    notifyDataSetChanged();
                    // The subclass hears about the change last, after the new highlight has been
                    // stored and the redraw requested.
                    onItemSelectedChanged(position);
                }
            });
        }
    }

    /**
     * Only stores the index. A caller outside the click handler must request a redraw itself
     * before the new highlight shows.
     */
    public void setSelected(int position) {
        mSelected = position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The title, background drawable and icon drawable are picked together by testing the
        // row's sport id against the SportID values in order.
        Drawable background;
        Drawable icon;
        String title;
        if (mData.get(position)
                .getSportId() == SportID.SOCCER.getValue()) {
            title = mContext.getString(R.string.lbl_soccer);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer);
        } else if (mData.get(position)
                .getSportId() == SportID.TENNIS.getValue()) {
            title = mContext.getString(R.string.lbl_tennis);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_tennis_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_tennis);
        } else if (mData.get(position)
                .getSportId() == SportID.BASKETBALL.getValue()) {
            title = mContext.getString(R.string.lbl_basketball);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_basketball_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_basketball);
        } else if (mData.get(position)
                .getSportId() == SportID.VOLLEYBALL.getValue()) {
            title = mContext.getString(R.string.lbl_volleyball);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_volleyball_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_volleyball);
        } else if (mData.get(position)
                .getSportId() == SportID.FOOTBALL.getValue()) {
            title = mContext.getString(R.string.lbl_football);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_football_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_football);
        } else if (mData.get(position)
                .getSportId() == SportID.HANDBALL.getValue()) {
            title = mContext.getString(R.string.lbl_handball);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_handball_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_handball);
        } else if (mData.get(position)
                .getSportId() == SportID.ICE_HOCKEY.getValue()) {
            title = mContext.getString(R.string.lbl_ice_hockey);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_ice_hockey_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_ice_hockey);
        } else if (mData.get(position)
                .getSportId() == SportID.BASEBALL.getValue()) {
            title = mContext.getString(R.string.lbl_baseball);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_baseball_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_baseball);
        } else if (mData.get(position)
                .getSportId() == SportID.SNOOKER.getValue()) {
            title = mContext.getString(R.string.lbl_snooker);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_snooker_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_snooker);
        } else if (mData.get(position)
                .getSportId() == SportID.TABLE_TENNIS.getValue()) {
            title = mContext.getString(R.string.lbl_table_tennis);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_table_tennis_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_table_tennis);
        } else if (mData.get(position)
                .getSportId() == SportID.BOXING.getValue()) {
            title = mContext.getString(R.string.lbl_boxing);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_boxing_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_boxing);
        } else if (mData.get(position)
                .getSportId() == SportID.GOLF.getValue()) {
            title = mContext.getString(R.string.lbl_golf);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_golf_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_golf);
        } else if (mData.get(position)
                .getSportId() == SportID.RUGBY_LEAGUE.getValue()) {
            title = mContext.getString(R.string.lbl_rugby_league);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_league_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_league);
        } else if (mData.get(position)
                .getSportId() == SportID.RUGBY_UNION.getValue()) {
            title = mContext.getString(R.string.lbl_rugby_union);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_union_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_rugby_union);
        } else if (mData.get(position)
                .getSportId() == SportID.CYCLING.getValue()) {
            title = mContext.getString(R.string.lbl_cycling);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_cycling_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_cycling);
        } else if (mData.get(position)
                .getSportId() == SportID.FUTSAL.getValue()) {
            title = mContext.getString(R.string.lbl_futsal);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_futsal_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_futsal);
        } else if (mData.get(position)
                .getSportId() == SportID.CRICKET.getValue()) {
            title = mContext.getString(R.string.lbl_cricket);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_cricket_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_cricket);
        } else if (mData.get(position)
                .getSportId() == SportID.BADMINTON.getValue()) {
            title = mContext.getString(R.string.lbl_badminton);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_badminton_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_badminton);
        } else if (mData.get(position)
                .getSportId() == SportID.BEACH_VOLLEYBALL.getValue()) {
            title = mContext.getString(R.string.lbl_beach_volleyball);
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_beach_volleyball_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_beach_volleyball);
        } else {
            background = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer_bg);
            icon = ContextCompat.getDrawable(mContext, R.drawable.selector_soccer);
            title = mContext.getString(R.string.lbl_soccer);
        }
        // Text color and selected state are set in both branches so a recycled holder cannot keep
        // another row's highlight. The selected flag changes each view's drawable state, which the
        // selector drawables below can react to.
        int textColor = R.color.secondary_text;
        if (position == mSelected) {
            textColor = R.color.white;
            holder.main.setSelected(true);
            holder.icon.setSelected(true);
        } else {
            holder.main.setSelected(false);
            holder.icon.setSelected(false);
        }

        holder.title.setTextColor(ContextCompat.getColor(mContext, textColor));
        holder.sportId.setTextColor(ContextCompat.getColor(mContext, textColor));
        holder.main.setBackground(background);
        // The icon drawable is set as the ImageView's background, not as its image source.
        holder.icon.setBackground(icon);
        holder.title.setText(title);
        // Reads the current user's email on every bind, so whether the id shows follows whoever is
        // signed in when the row is drawn. The id appears as plain digits, so sport id 1 shows
        // "1". Non-admin rows hide the field with GONE so it takes no space.
        if (Util.isAdminUser(SessionManager.getInstance()
                .getUserManager()
                .getEmail())) {
            holder.sportId.setText(String.valueOf(mData.get(position)
                    .getSportId()));
            holder.sportId.setVisibility(View.VISIBLE);
        } else {
            holder.sportId.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView attaches the row itself, and the parent
        // only supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sports_list, parent, false));
    }
}
