/*
 * Feeds a RecyclerView with one fixed header row for picking country and league, followed by one
 * row per sports event, and supplies sticky date headers through StickyRecyclerHeadersAdapter.
 * Events are sorted live-first, then by their Util.daysPeriod value, so rows that share a
 * getHeaderId value sit next to each other. Adapter position 0 is the header row, so every event
 * lookup uses position minus one. Taps go to four abstract callbacks, and event-row taps record
 * lastSelectedIndex, which getLastSelectedItem reads later. The country, league and style setters
 * only change fields and do not call notify, so the caller must refresh the list for the change to
 * show.
 */
package com.alex.win555b.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.sports.EventModule;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;
import com.alex.win555b.utils.Clone;
import com.alex.win555b.utils.Util;
import com.alex.win555b.utils.UtilsJSON;
import com.google.firebase.crash.FirebaseCrash;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Abstract because a subclass must react to header and odds taps. The adapter itself only binds
 * views and turns taps into callback arguments.
 */
public abstract class SelectedSportsEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<SelectedSportsEventsAdapter.StickyHeader> {

    /**
     * Only adapter position 0 has TYPE_HEADER (see isPositionHeader). Every other position,
     * including the single placeholder row shown when there is no data, has TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private ArrayList<EventModule> mData;
    private String mCountry;
    private String mLeague;
    /**
     * mMonth is 1-based to match the month part of the event date strings that
     * onBindHeaderViewHolder compares against.
     */
    private int mMonth;
    private int mDay;
    /**
     * These three fields hold resource ids, not resolved colors or drawables. ContextCompat
     * resolves them at bind time, so setStyle must be passed R.color and R.drawable ids.
     */
    private int bgColor;
    private int bgColorTransparent;
    private int mBorder;
    private String today;

    /**
     * Stays -1 until a row or odd is tapped. getLastSelectedItem uses it as an mData index, so it
     * should only be called after a tap has set it.
     */
    private int lastSelectedIndex = -1;

    protected SelectedSportsEventsAdapter(Context context, ArrayList<EventModule> data) {
        mContext = context;
        mData = new Clone<EventModule>().clone(data);

        // Live events come first, as their date field holds a period label, not a date; the others
        // follow by their day from Util.daysPeriod, the value getHeaderId groups them by, so each
        // sticky header's rows sit together.
        Collections.sort(mData, new Comparator<EventModule>() {
            @Override
            public int compare(EventModule e1, EventModule e2) {
                // If either event is live, live wins. With e1 live and e2 not,
                // Boolean.compare(false, true) gives -1, so e1 sorts first. Two live events
                // compare equal, and Collections.sort is stable, so their incoming order is kept.
                if (e1.isLive() || e2.isLive())
                    return Boolean.compare(e2.isLive(), e1.isLive());
                return Integer.compare(Util.daysPeriod(e1.getDate()), Util.daysPeriod(e2.getDate()));
            }
        });

        mCountry = "";
        mLeague = "";

        // Calendar.MONTH is zero-based, so the +1 is needed. On 5 March this gives mMonth 3 and
        // mDay 5.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        bgColor = R.color.bg_soccer;
        bgColorTransparent = R.color.bg_soccer_tran;
        mBorder = R.drawable.xml_border_layout_snooker;


        // For 5 March this builds "3/5", the value filled into the lbl_today format string by the
        // sticky header.
        today = mMonth + "/" + mDay;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setLeague(String league) {
        mLeague = league;
    }

    /**
     * The transparent color comes first in the parameter list, unlike the field order. bindHeader
     * uses it only for the sport-selector strip.
     */
    public void setStyle(int bgColorTransparent, int bgColor, int border) {
        this.bgColor = bgColor;
        this.bgColorTransparent = bgColorTransparent;
        this.mBorder = border;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_sports_header, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_with_running_indecation, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof ItemViewHolder) {
            // Subtracting 1 skips the header row. When mData is empty, position 1 maps to index
            // -1, but bindItem checks isEmpty first and never reads that index.
            bindItem((ItemViewHolder) holder, position - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        else
            return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {

        // With no events the list still shows the header plus one placeholder row, which bindItem
        // renders as a progress bar.
        if (mData.isEmpty())
            return 2;
        else
            return mData.size() + 1;
    }

    /**
     * Replaces the whole list and re-sorts it with the same comparator the constructor uses, so
     * header grouping keeps working. A null argument becomes an empty list, which brings back the
     * loading placeholder.
     */
    public void addItems(ArrayList<EventModule> data) {

        mData = data == null ? new ArrayList<EventModule>() : new Clone<EventModule>().clone(data);
        Collections.sort(mData, new Comparator<EventModule>() {
            @Override
            public int compare(EventModule e1, EventModule e2) {
                if (e1.isLive() || e2.isLive())
                    return Boolean.compare(e2.isLive(), e1.isLive());
                return Integer.compare(Util.daysPeriod(e1.getDate()), Util.daysPeriod(e2.getDate()));
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Clearing the list brings getItemCount back to 2, so the placeholder row shows the progress
     * bar again until addItems is called.
     */
    public void restData() {

        mData.clear();
        notifyDataSetChanged();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public long getHeaderId(int position) {

        try {
            // Position 0 (the fixed header) and an empty or null entry fall through to -1, so they
            // get no date group.
            if (position > 0 && !mData.isEmpty() && mData.get(position - 1) != null) {

                if (mData.get(position - 1).isLive()) {
                    // Every live event shares header id 0, so all live events appear under one
                    // sticky header.
                    return 0;
                }
                // Non-live events are grouped by the value from Util.daysPeriod on the date
                // string. Because mData is sorted by this value, events with the same date sit next
                // to each other and form one contiguous group.
                return Util.daysPeriod(mData.get(position - 1).getDate());
            }
        } catch (NullPointerException ex) {
            // After reporting, this branch falls through to the final return -1. The general
            // Exception branch also prints the stack trace.
            FirebaseCrash.report(ex);
        } catch(Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    @Override
    public StickyHeader onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_selection_with_running_indecation,
                parent, false);
        return new StickyHeader(view);
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeader holder, int position) {

        String timeText = "";

        // Live events store a period label in their date field, so their sticky header always
        // shows today's label instead of parsing that field.
        if (mData.get(position - 1).isLive()) {
            holder.timeText.setText(String.format(mContext.getString(R.string.lbl_today), today));
        } else {
            // The date is read as "month/day". With mMonth 3 and mDay 5, "3/5" shows the formatted
            // today label, while "3/6" is shown as the raw text "3/6".
            String[] dateTime = mData.get(position - 1).getDate().split("/");
            if (Integer.parseInt(dateTime[0]) == mMonth && Integer.parseInt(dateTime[1]) == mDay) {
                timeText = String.format(mContext.getString(R.string.lbl_today), today);
                holder.timeText.setText(timeText);
            } else {
                timeText = mData.get(position - 1).getDate();
                holder.timeText.setText(timeText);
            }
        }

        // set the background color
        holder.rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, bgColor));

    }

    /**
     * Country and league start as empty strings, so until the setters run the header shows the
     * placeholder labels lbl_country and lbl_league.
     */
    private void bindHeader(HeaderViewHolder viewHolder) {

        if (!mCountry.isEmpty()) {
            viewHolder.countryText.setText(mCountry);
        } else {
            viewHolder.countryText.setText(mContext.getString(R.string.lbl_country));
        }

        if (!mLeague.isEmpty()) {
            viewHolder.leagueText.setText(mLeague);
        } else {
            viewHolder.leagueText.setText(mContext.getString(R.string.lbl_league));
        }

        //set style
        viewHolder.separatorLayout.setBackgroundColor(ContextCompat.getColor(mContext, bgColor));
        viewHolder.sportSelectorsLayout.setBackgroundColor(ContextCompat.getColor(mContext, bgColorTransparent));
    }

    private void bindItem(ItemViewHolder viewHolder, int position) {

        // This is the placeholder row counted by getItemCount for an empty list. Only the spinner
        // is visible.
        if (mData.isEmpty()) {

            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.noResultLayout.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);

        } else {

            // A null entry shows the no-result layout. This is the only path that makes that
            // layout visible.
            if (mData.get(position) == null) {

                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.noResultLayout.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
            } else {

                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.noResultLayout.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);

                if (mData.get(position).isOpenBet()) {
                    viewHolder.openBetIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.openBetIcon.setVisibility(View.GONE);
                }

                // For a live event the period label comes from the date field and the time slot
                // shows the score. Non-live rows show the kick-off time and hide the period view.
                if (mData.get(position).isLive()) {
                    viewHolder.liveIcon.setVisibility(View.VISIBLE);
                    viewHolder.periodText.setVisibility(View.VISIBLE);
                    viewHolder.periodText.setText(mData.get(position).getDate());
                    viewHolder.timeText.setText(mData.get(position).getScore());
                } else {
                    viewHolder.liveIcon.setVisibility(View.GONE);
                    viewHolder.periodText.setVisibility(View.GONE);
                    viewHolder.timeText.setText(mData.get(position).getTime());
                }

                viewHolder.homeTeamText.setText(mData.get(position).getHomeTeam());
                viewHolder.awayTeamText.setText(mData.get(position).getAwayTeam());

                // Bet type 1 shows the draw odd. Type 24 hides it with INVISIBLE, which keeps the
                // layout space, and the click handlers read that state to tell a One/Two market
                // from 1X2. Any other type leaves betDrawText as a previous bind left it, since
                // holders are recycled.
                if (mData.get(position).getBetType() == 1) {

                    viewHolder.betDrawText.setVisibility(View.VISIBLE);
                    viewHolder.betDrawText.setText(String.valueOf(mData.get(position).get_x()));

                } else if (mData.get(position).getBetType() == 24) {

                    viewHolder.betDrawText.setVisibility(View.INVISIBLE);
                }

                //set style
                viewHolder.betHomeText.setTextColor(ContextCompat.getColor(mContext, bgColor));
                // Every bind reapplies the color and border, so a style change from setStyle
                // reaches recycled rows once they are rebound.
                viewHolder.betHomeText.setBackground(ContextCompat.getDrawable(mContext, mBorder));
                viewHolder.betDrawText.setTextColor(ContextCompat.getColor(mContext, bgColor));
                viewHolder.betDrawText.setBackground(ContextCompat.getDrawable(mContext, mBorder));
                viewHolder.betAwayText.setTextColor(ContextCompat.getColor(mContext, bgColor));
                viewHolder.betAwayText.setBackground(ContextCompat.getDrawable(mContext, mBorder));

                viewHolder.betHomeText.setText(String.valueOf(mData.get(position).get_1()));
                viewHolder.betAwayText.setText(String.valueOf(mData.get(position).get_2()));
            }
        }
    }

    /**
     * Builds a summary of the last tapped event with its team names, event id and the current
     * user's id. userId falls back to 0 when the session settings have no user_id.
     */
    public JSONObject getLastSelectedItem() {
        JSONObject jsonObject = new JSONObject();

        final JSONObject userSettingsJSONObject = SessionManager.getInstance().getUserManager().getUserSettings();

        String homeTeam = mData.get(lastSelectedIndex).getHomeTeam();
        String awayTeam = mData.get(lastSelectedIndex).getAwayTeam();
        int userId = userSettingsJSONObject.optInt("user_id", 0);
        int eventId = mData.get(lastSelectedIndex).getEventId();

        UtilsJSON.JSONObjectPut(jsonObject, "homeTeam", homeTeam);
        UtilsJSON.JSONObjectPut(jsonObject, "awayTeam", awayTeam);
        UtilsJSON.JSONObjectPut(jsonObject, "eventId", eventId);
        UtilsJSON.JSONObjectPut(jsonObject, "userId", userId);

        return jsonObject;
    }

    /**
     * The top row with the country and league pickers. Tapping either area forwards to the
     * matching abstract callback without passing any data.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView countryText;
        TextView leagueText;
        LinearLayout separatorLayout;
        LinearLayout sportSelectorsLayout;
        FrameLayout countriesLayout;
        FrameLayout leaguesLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);

            countryText = (TextView) itemView.findViewById(R.id.tv_country);
            leagueText = (TextView) itemView.findViewById(R.id.tv_league);
            separatorLayout = (LinearLayout) itemView.findViewById(R.id.separator_1);
            sportSelectorsLayout = (LinearLayout) itemView.findViewById(R.id.layout_sport_selectors);
            countriesLayout = (FrameLayout) itemView.findViewById(R.id.layout_countries);
            leaguesLayout = (FrameLayout) itemView.findViewById(R.id.layout_leagues);

            countriesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCountriesItemClicked();
                }
            });

            leaguesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeaguesItemClicked();
                }
            });
        }
    }

    /**
     * One event row. Every click handler first ignores taps while the holder has no adapter
     * position, then stores the tapped index in lastSelectedIndex before calling back, so
     * getLastSelectedItem called from inside the callback already sees this row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView openBetIcon;
        ImageView liveIcon;
        TextView timeText;
        TextView periodText;
        TextView homeTeamText;
        TextView awayTeamText;
        TextView betHomeText;
        TextView betDrawText;
        TextView betAwayText;
        ProgressBar progressBar;
        RelativeLayout contentLayout;
        RelativeLayout noResultLayout;

        ItemViewHolder(View itemView) {
            super(itemView);

            openBetIcon = (ImageView) itemView.findViewById(R.id.iv_open_bet);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            periodText = (TextView) itemView.findViewById(R.id.tv_period);
            homeTeamText = (TextView) itemView.findViewById(R.id.tv_home_team);
            awayTeamText = (TextView) itemView.findViewById(R.id.tv_away_team);
            betHomeText = (TextView) itemView.findViewById(R.id.tv_bet_home);
            betDrawText = (TextView) itemView.findViewById(R.id.tv_bet_draw);
            betAwayText = (TextView) itemView.findViewById(R.id.tv_bet_away);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_barr);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_item);
            noResultLayout = (RelativeLayout) itemView.findViewById(R.id.layout_no_result);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() - 1 converts the adapter position to an mData index. If
                    // the holder is not bound, as right after a data reset, it returns NO_POSITION
                    // (-1) and the tap selects nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The header row shifts adapter positions by one, so the mData index is
                    // position minus one.
                    lastSelectedIndex = getAdapterPosition() - 1;
                    onEventItemSelected(mData.get(getAdapterPosition() - 1).getEventId());
                }
            });

            betHomeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    lastSelectedIndex = getAdapterPosition() - 1;
                    // The market is read from the view, not the data. For bet type 1 the draw view
                    // is VISIBLE, giving "1X2" and isOneTwo false. For type 24 it is INVISIBLE,
                    // giving "One/Two" and isOneTwo true.
                    String marketName = betDrawText.getVisibility() == View.VISIBLE ? "1X2" : "One/Two";
                    // The picked odd is parsed back from the displayed text, so it matches what
                    // the user saw. The period name is the title of the event's first period, and
                    // the picked value is the home team text.
                    onOddSelected(mData.get(getAdapterPosition() - 1).getOddId_1(),
                            Double.parseDouble(betHomeText.getText().toString().trim()),
                            mData.get(getAdapterPosition() - 1).getEvent(),
                            betDrawText.getVisibility() == View.INVISIBLE,
                            mData.get(lastSelectedIndex).getEvent().getPeriods().get(0).getTitle(),
                            marketName, homeTeamText.getText().toString());
                }
            });


            betAwayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    lastSelectedIndex = getAdapterPosition() - 1;
                    String marketName = betDrawText.getVisibility() == View.VISIBLE ? "1X2" : "One/Two";
                    // Mirrors the home handler, but uses the away odd id, the away odd text and
                    // the away team name as the picked value.
                    onOddSelected(mData.get(lastSelectedIndex).getOddId_2(),
                            Double.parseDouble(betAwayText.getText().toString().trim()),
                            mData.get(lastSelectedIndex).getEvent(),

                            betDrawText.getVisibility() == View.INVISIBLE,
                            mData.get(lastSelectedIndex).getEvent().getPeriods().get(0).getTitle(),
                            marketName, awayTeamText.getText().toString());
                }
            });


            betDrawText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    lastSelectedIndex = getAdapterPosition() - 1;
                    String marketName = betDrawText.getVisibility() == View.VISIBLE ? "1X2" : "One/Two";
                    // A draw pick always passes isOneTwo as false and the fixed label "Draw". The
                    // draw view is only clickable when visible, which happens for bet type 1.
                    onOddSelected(mData.get(lastSelectedIndex).getOddId_x(),
                            Double.parseDouble(betDrawText.getText().toString().trim()),
                            mData.get(lastSelectedIndex).getEvent(),
                            false,
                            mData.get(lastSelectedIndex).getEvent().getPeriods().get(0).getTitle(),
                            marketName, "Draw");
                }
            });
        }
    }

    /**
     * Holds the floating date header. onBindHeaderViewHolder fills its text and repaints its
     * background with the current bgColor on every bind.
     */
    class StickyHeader extends RecyclerView.ViewHolder {

        TextView timeText;

        LinearLayout rootLayout;

        StickyHeader(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.tv_header_time);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
        }

    }

    /**
     * Called when the leagues area of the fixed header row is tapped.
     */
    public abstract void onLeaguesItemClicked();

    /**
     * Called when the countries area of the fixed header row is tapped.
     */
    public abstract void onCountriesItemClicked();

    /**
     * Called for a home, draw or away odd tap, with the odd id, the displayed odd value, the
     * event, the One/Two flag, the first period's title, the market name and the picked label.
     */
    public abstract void onOddSelected(int oddId, double pickedOdd, Event event, boolean isOneTwo, String periodName, String marketName, String pickedValue);

    /**
     * Called when the body of an event row is tapped, with that event's id.
     */
    public abstract void onEventItemSelected(int eventId);
}
