/*
 * Shows one sports event's markets as a scrolling list driven by a single JSON object, where each
 * entry of its contentList array is one row. getItemViewType maps the entry's type string to a
 * view type, and onCreateViewHolder inflates the matching layout. onBindViewHolder then passes the
 * holder to a bind method, which copies odds and titles from that entry and colours from top-level
 * keys such as sportId and color. The header's bind stores both team names, and the odds holders'
 * click handlers pass them to the listener together with the tapped odd. All row data is read by
 * position from the current data object at bind or click time.
 */
package com.alex.win555b.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alex.win555b.R;
import com.alex.win555b.listeners.SportOddListener;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.utils.UIUtil;
import com.alex.win555b.utils.Util;
import com.alex.win555b.views.CircularProgressBar;

import org.json.JSONObject;

public class SportEventSelectedAdapter extends RecyclerView.Adapter<SportEventSelectedAdapter.SportEventSelectedHolder> {

    /**
     * View types for the rows. The numbers are what getItemViewType returns and what the cases of
     * onCreateViewHolder test, so renumbering one side requires changing the other.
     */
    private enum ListType {
        MAIN_HEADER(0), ITEM_SEPARATOR(1), ITEM_1X2(2), ITEM_OVER_UNDER(3), ITEM_CORRECT_SCORE(4), EMPTY(5);

        private final int value;

        ListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ListType getEnum(int value) {
            for (ListType listType : ListType.values()) {
                if (listType.getValue() == value) {
                    return listType;
                }
            }
            return null;
        }
    }

    private Context context;
    /**
     * Source of every row. Its contentList array holds one object per row, while keys read across
     * rows (color, sportId, isLive, runningBets) sit at the top level. It may be null, which
     * getItemCount treats as an empty list.
     */
    private JSONObject data;
    /**
     * Receives odd taps. It must be set before any odds cell can be tapped, because the click
     * handlers call it without a check.
     */
    private SportOddListener listener;

    /**
     * Written only by bindHeader and read by the click handlers. They hold the names from the
     * header bound most recently and are null until a header has been bound.
     */
    private String homeTeamName;
    private String awayTeamName;
    /**
     * Value shown on the header's circular bar. It starts at 30 and changes only through
     * setProgress.
     */
    private int progressTime = 30;

    public SportEventSelectedAdapter(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public SportEventSelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so each case number equals one ListType value: 0
        // header, 1 separator, 2 for both 1x2 and 1_2 rows, 3 over/under and 4 correct score.
        switch (viewType) {
            case 0:
                return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_event_selected_header, null));
            case 1:
                return new SeparatorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_event_selected_separator, null));
            case 2:
                return new Item1X2Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_event_selected_1x2, null));
            case 3:
                return new ItemOverUnder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_event_selected_over_under, null));
            case 4:
                return new ItemCorrectScore(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_event_selected_correct_score, null));
            default:
                // EMPTY, for a row of a type this list does not know, is a blank row.
                return new SportEventSelectedHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(SportEventSelectedHolder holder, int position) {
        // Dispatch goes by holder class. The plain SportEventSelectedHolder matches no branch, so
        // its rows get no binding at all.
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder, position);
        } else if (holder instanceof SeparatorHolder) {
            bindSeparator((SeparatorHolder) holder, position);
        } else if (holder instanceof Item1X2Holder) {
            bind1X2((Item1X2Holder) holder, position);
        } else if (holder instanceof ItemOverUnder) {
            bindOverUnder((ItemOverUnder) holder, position);
        } else if (holder instanceof ItemCorrectScore) {
            bindCorrectScore((ItemCorrectScore) holder, position);
        }
    }

    private void bind1X2(Item1X2Holder holder, int position) {
        // position indexes contentList directly. This works because RecyclerView binds only
        // positions below getItemCount.
        JSONObject oddData = data.optJSONArray("contentList").optJSONObject(position);

        String title = oddData.optString("title");
        // Three known section titles are swapped for localized strings, and any other title is
        // shown as sent. The Second Half and Full Time checks ignore case (for example, FULL TIME
        // also becomes the full_time string), while First Half must match exactly.
        if ("First Half".equals(title)) {
            title = context.getString(R.string.first_half);
        } else if ("Second Half".toLowerCase().equals(title.toLowerCase())) {
            title = context.getString(R.string.second_half);
        } else if ("Full Time".toLowerCase().equals(title.toLowerCase())) {
            title = context.getString(R.string.full_time);
        }
        holder.title.setText(title);

        // optDouble gives NaN for an absent key, so a missing odd shows as the text NaN. A present
        // 1.85 shows as 1.85.
        holder.home.setText(String.valueOf(oddData.optDouble("homeOdd")));
        holder.away.setText(String.valueOf(oddData.optDouble("awayOdd")));
        // Both 1x2 and 1_2 entries reach this method, but only 1x2 shows the draw cell. A 1_2 row
        // sets the draw slot to INVISIBLE, so home and away stay in their columns.
        if (oddData.optString("type").toLowerCase().equals("1x2")) {
            holder.draw.setText(String.valueOf(oddData.optDouble("drawOdd")));
            holder.draw.setVisibility(View.VISIBLE);
        } else {
            holder.draw.setVisibility(View.INVISIBLE);
        }

        // One border drawable, chosen by the event's sportId, is set as the background of all
        // three cells. color is a packed ARGB int; a missing key yields 0, which draws fully
        // transparent text.
        Drawable shape = UIUtil.getSportBorder(SessionManager.getInstance().getContext(), data.optInt("sportId"));
        holder.home.setTextColor(data.optInt("color"));
        holder.home.setBackground(shape);
        holder.away.setTextColor(data.optInt("color"));
        holder.away.setBackground(shape);
        holder.draw.setTextColor(data.optInt("color"));
        holder.draw.setBackground(shape);

        // The separator line shows only between two consecutive rows of the same type. The
        // position check keeps the lookup of the next entry inside the array. For example, with
        // types 1x2, 1x2, over_under, row 0 shows the line and row 1 does not.
        if (position < getItemCount() - 1 && data.optJSONArray("contentList").optJSONObject(position).optString("type").equals(data.optJSONArray("contentList").optJSONObject(position + 1).optString("type"))) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.INVISIBLE);
        }

    }

    private void bindOverUnder(ItemOverUnder holder, int position) {
        JSONObject oddData = data.optJSONArray("contentList").optJSONObject(position);

        String title = oddData.optString("title");
        if ("First Half".equals(title)) {
            title = context.getString(R.string.first_half);
        } else if ("Second Half".toLowerCase().equals(title.toLowerCase())) {
            title = context.getString(R.string.second_half);
        } else if ("Full Time".toLowerCase().equals(title.toLowerCase())) {
            title = context.getString(R.string.full_time);
        }
        holder.title.setText(title);

        // The cell named home carries the over odd and away carries the under odd, matching the
        // Over and Under sides the click handlers report. A spread of 2.5 is shown as 2.5, and a
        // missing spread as NaN.
        holder.home.setText(String.valueOf(oddData.optDouble("overOdd")));
        holder.away.setText(String.valueOf(oddData.optDouble("underOdd")));
        holder.spread.setText(String.valueOf(oddData.optDouble("spread")));

        // There is no draw cell here, so only the two odds cells get the sport border and text
        // colour.
        Drawable shape = UIUtil.getSportBorder(SessionManager.getInstance().getContext(), data.optInt("sportId"));
        holder.home.setTextColor(data.optInt("color"));
        holder.home.setBackground(shape);
        holder.away.setTextColor(data.optInt("color"));
        holder.away.setBackground(shape);

        // Same same-type rule as in bind1X2.
        if (position < getItemCount() - 1 && data.optJSONArray("contentList").optJSONObject(position).optString("type").equals(data.optJSONArray("contentList").optJSONObject(position + 1).optString("type"))) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.INVISIBLE);
        }

    }

    private void bindCorrectScore(ItemCorrectScore holder, int position) {
        JSONObject oddData = data.optJSONArray("contentList").optJSONObject(position);

        Drawable shape = UIUtil.getSportBorder(SessionManager.getInstance().getContext(), data.optInt("sportId"));
        int textColor = data.optInt("color");
        holder.home.setTextColor(textColor);
        holder.draw.setTextColor(textColor);
        holder.away.setTextColor(textColor);
        holder.home.setBackground(shape);
        holder.draw.setBackground(shape);
        holder.away.setBackground(shape);

        String title = oddData.optString("title");
        if ("First Half".equals(title)) {
            title = context.getString(R.string.first_half);
        } else if ("Second Half".toLowerCase().equals(title.toLowerCase())) {
            title = context.getString(R.string.second_half);
        } else if ("Full Time".toLowerCase().equals(title.toLowerCase())) {
            title = context.getString(R.string.full_time);
        }
        holder.title.setText(title);

        holder.home.setText(String.valueOf(oddData.optDouble("homeOdd")));
        // Each odds cell is paired with a key label from the matching OddKey field. That key text
        // is also what the click handlers send as the fifth argument.
        holder.homeKey.setText(oddData.optString("homeOddKey"));
        holder.away.setText(String.valueOf(oddData.optDouble("awayOdd")));
        holder.awayKey.setText(oddData.optString("awayOddKey"));
        // The presence of the drawOdd key, not the row type, decides whether the draw odd and its
        // key label appear. Both are hidden with INVISIBLE, so the other columns do not shift.
        if (oddData.has("drawOdd")) {
            holder.draw.setVisibility(View.VISIBLE);
            holder.drawKey.setVisibility(View.VISIBLE);
            holder.draw.setText(String.valueOf(oddData.optDouble("drawOdd")));
            holder.drawKey.setText(oddData.optString("drawOddKey"));
        } else {
            holder.draw.setVisibility(View.INVISIBLE);
            holder.drawKey.setVisibility(View.INVISIBLE);
        }

        // Same same-type rule as in the other odds rows.
        if (position < getItemCount() - 1 && data.optJSONArray("contentList").optJSONObject(position).optString("type").equals(data.optJSONArray("contentList").optJSONObject(position + 1).optString("type"))) {
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            holder.separator.setVisibility(View.INVISIBLE);
        }

    }

    private void bindHeader(HeaderHolder holder, int position) {

        // The current session user's email decides visibility. Admin users see the raw sport and
        // event ids built from top-level keys, e.g. sport-id: 1. Everyone else gets both labels
        // hidden.
        if (Util.isAdminUser(SessionManager.getInstance().getUserManager().getEmail())) {
            String strSportId = "sport-id: " + String.valueOf(data.optInt("sportId"));
            String strEventId = "event-id: " + String.valueOf(data.optInt("eventId"));
            holder.sportId.setText(strSportId);
            holder.eventId.setText(strEventId);
        } else {
            holder.sportId.setVisibility(View.INVISIBLE);
            holder.eventId.setVisibility(View.INVISIBLE);
        }

        // Team, league, date and time come from the header's own entry, while isLive and
        // runningBets are read from the top level of data.
        JSONObject content = data.optJSONArray("contentList").optJSONObject(position);

        // Both names are stored in fields before display because the odds rows' click handlers
        // send them with each tap.
        homeTeamName = content.optString("homeTeamName");
        holder.textViewHomeTeam.setText(homeTeamName);
        awayTeamName = content.optString("awayTeamName");
        holder.textViewAwayTeam.setText(awayTeamName);
        holder.league.setText(content.optString("leagueName"));
        holder.date.setText(content.optString("date"));
        holder.time.setText(content.optString("time"));
        if (data.optBoolean("isLive")) {
            holder.live.setVisibility(View.VISIBLE);
        } else {
            holder.live.setVisibility(View.INVISIBLE);
        }

        // runningBets defaults to 0 when absent, so the open-bet icon appears only for a positive
        // count.
        if (data.optInt("runningBets", 0) > 0) {
            holder.openBet.setVisibility(View.VISIBLE);
        } else {
            holder.openBet.setVisibility(View.INVISIBLE);
        }

        // progressTime counts down from 30; the bar fills as it elapses
        holder.circularProgressBar.setTitle(String.valueOf(progressTime));
        // Integer arithmetic, multiply before divide: progressTime 12 gives 100 - 1200/30 = 60,
        // and 7 gives 100 - 700/30 = 100 - 23 = 77. At 30 the bar is 0, and at 0 it is 100.
        holder.circularProgressBar.setProgress(100 - progressTime * 100 / 30);
    }

    private void bindSeparator(SeparatorHolder holder, int position) {

        // headerType is lower-cased before the switch, so 1X2 and 1x2 both match, and an absent
        // key falls to default. Every case recolours the root with the top-level color.
        String headerType = data.optJSONArray("contentList").optJSONObject(position).optString("headerType").toLowerCase();
        switch (headerType) {
            case "empty":
                // empty keeps the coloured strip but hides all text with INVISIBLE, so the labels
                // keep their space.
                holder.title.setVisibility(View.INVISIBLE);
                holder.home.setVisibility(View.INVISIBLE);
                holder.draw.setVisibility(View.INVISIBLE);
                holder.away.setVisibility(View.INVISIBLE);
                holder.root.setBackgroundColor(data.optInt("color"));
                break;
            case "1x2":
                holder.title.setText(context.getString(R.string._1x2));
                holder.home.setText("1");
                holder.draw.setText("X");
                holder.away.setText("2");
                holder.title.setVisibility(View.VISIBLE);
                holder.home.setVisibility(View.VISIBLE);
                holder.draw.setVisibility(View.VISIBLE);
                holder.away.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(data.optInt("color"));
                break;
            case "1_2":
                // 1_2 reuses the 1X2 headings but hides the X column, matching the hidden draw
                // cell of 1_2 odds rows.
                holder.title.setText(context.getString(R.string._1x2));
                holder.home.setText("1");
                holder.draw.setText("X");
                holder.away.setText("2");
                holder.title.setVisibility(View.VISIBLE);
                holder.home.setVisibility(View.VISIBLE);
                holder.draw.setVisibility(View.INVISIBLE);
                holder.away.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(data.optInt("color"));
                break;
            case "over_under":
                holder.title.setText(context.getString(R.string.over_under));
                // The Over and Under headings sit above the home and away cells, which the
                // over/under rows fill with the over and under odds.
                holder.home.setText(context.getString(R.string.over));
                holder.away.setText(context.getString(R.string.under));
                holder.title.setVisibility(View.VISIBLE);
                holder.home.setVisibility(View.VISIBLE);
                holder.draw.setVisibility(View.INVISIBLE);
                holder.away.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(data.optInt("color"));
                break;
            case "correct_score":
                holder.title.setText(context.getString(R.string.correct_score));
                holder.home.setText(context.getString(R.string.lbl_home));
                holder.draw.setText(context.getString(R.string.lbl_draw));
                holder.away.setText(context.getString(R.string.lbl_away));
                holder.title.setVisibility(View.VISIBLE);
                holder.home.setVisibility(View.VISIBLE);
                holder.draw.setVisibility(View.VISIBLE);
                holder.away.setVisibility(View.VISIBLE);
                holder.root.setBackgroundColor(data.optInt("color"));
                break;
            default:
                // An unknown headerType only sets the colour. Text and visibility stay as the
                // reused holder last had them.
                holder.root.setBackgroundColor(data.optInt("color"));
                break;
        }
    }


    /**
     * Maps the entry's type string, compared exactly and case-sensitively, to a ListType value;
     * 1x2 and 1_2 share one view type and one holder. Any other string, or a missing type, becomes
     * EMPTY (5), which onCreateViewHolder turns into a bare view.
     */
    @Override
    public int getItemViewType(int position) {
        ListType type;
        JSONObject content = data.optJSONArray("contentList").optJSONObject(position);
        switch (content.optString("type")) {
            case "header":
                type = ListType.MAIN_HEADER;
                break;
            case "separator":
                type = ListType.ITEM_SEPARATOR;
                break;
            case "1x2":
            case "1_2":
                type = ListType.ITEM_1X2;
                break;
            case "over_under":
                type = ListType.ITEM_OVER_UNDER;
                break;
            case "correct_score":
                type = ListType.ITEM_CORRECT_SCORE;
                break;
            default:
                type = ListType.EMPTY;
                break;
        }
        return type.getValue();
    }

    public JSONObject getData() {
        return this.data;
    }

    /**
     * Replaces the backing object without notifying the RecyclerView. The caller must call a
     * notify method for rows to be rebound, and the stored team names stay until a header is bound
     * again.
     */
    public void setListData(JSONObject data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null data object, or one without contentList, counts as an empty list. The per-row
        // methods read contentList without this check and rely on RecyclerView asking only for
        // positions below this count.
        if (data == null || !data.has("contentList")) return 0;
        return data.optJSONArray("contentList").length();
    }

    /**
     * Only stores the value. The header shows it after its next bind, so the caller must notify
     * that row for the bar to move.
     */
    public void setProgress(int progress) {
        progressTime = progress;
    }

    public void setListener(SportOddListener listener) {
        this.listener = listener;
    }

    /**
     * Common supertype, so one adapter type parameter covers every row holder. It binds no views
     * of its own.
     */
    public class SportEventSelectedHolder extends RecyclerView.ViewHolder {

        public SportEventSelectedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the header row's views. ButterKnife.bind fills the annotated fields from the layout,
     * so each field must stay non-private and a view with the given id must exist.
     */
    public class HeaderHolder extends SportEventSelectedHolder {
        @BindView(R.id.tv_home_team)
        TextView textViewHomeTeam;
        @BindView(R.id.tv_away_team)
        TextView textViewAwayTeam;
        @BindView(R.id.tv_league_title)
        TextView league;
        @BindView(R.id.tv_date)
        TextView date;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.iv_open_bet)
        ImageView openBet;
        @BindView(R.id.iv_live)
        ImageView live;
        @BindView(R.id.circular_progressbar)
        CircularProgressBar circularProgressBar;
        @BindView(R.id.tv_sport_id)
        TextView sportId;
        @BindView(R.id.tv_event_id)
        TextView eventId;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Column-heading row. bindSeparator relabels these views for each headerType.
     */
    public class SeparatorHolder extends SportEventSelectedHolder {
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_home)
        TextView home;
        @BindView(R.id.tv_draw)
        TextView draw;
        @BindView(R.id.tv_away)
        TextView away;

        public SeparatorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class Item1X2Holder extends SportEventSelectedHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_home)
        TextView home;
        @BindView(R.id.tv_draw)
        TextView draw;
        @BindView(R.id.tv_away)
        TextView away;
        @BindView(R.id.separator)
        FrameLayout separator;

        public Item1X2Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the row's current data is sent
                    // even after the list shifted. It is -1 (NO_POSITION) while the layout is
                    // pending, as after each second's refresh of the countdown; the tap then sends
                    // nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // typeId 24 labels the bet One/Two and any other value labels it 1X2. The raw
                    // title is passed, not the localized text shown on screen, and the fifth
                    // argument is left empty.
                    listener.onOddItemClicked(content.optInt("homeOddId"), content.optDouble("homeOdd"), content.optInt("typeId") == 24 ? "One/Two" : "1X2", content.optString("title"), "", content.optInt("typeId") == 24 ? "One/Two" : "1X2", homeTeamName);
                }
            });

            away.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // Same as the home handler but for the away odd, tagged with the away team
                    // name from the last bound header.
                    listener.onOddItemClicked(content.optInt("awayOddId"), content.optDouble("awayOdd"), content.optInt("typeId") == 24 ? "One/Two" : "1X2", content.optString("title"), "", content.optInt("typeId") == 24 ? "One/Two" : "1X2", awayTeamName);
                }
            });

            draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // Sends the draw odd with the literal name Draw instead of a team. Its third
                    // argument is always 1X2, while the sixth follows the typeId rule.
                    listener.onOddItemClicked(content.optInt("drawOddId"), content.optDouble("drawOdd"), "1X2", content.optString("title"), "", content.optInt("typeId") == 24 ? "One/Two" : "1X2", "Draw");
                }
            });
        }
    }

    public class ItemOverUnder extends SportEventSelectedHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_home)
        TextView home;
        @BindView(R.id.tv_away)
        TextView away;
        @BindView(R.id.tv_spread)
        TextView spread;
        @BindView(R.id.separator)
        FrameLayout separator;

        public ItemOverUnder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // The home cell is the over side. It sends overOddId, the spread as text (2.5
                    // becomes 2.5) and the side label Over, along with the stored home team name.
                    listener.onOddItemClicked(content.optInt("overOddId"), content.optDouble("overOdd"), "Over/Under", content.optString("title"), String.valueOf(content.optDouble("spread")), "Over", homeTeamName);
                }
            });

            away.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // Mirror of the over handler for the under side, with the away team name.
                    listener.onOddItemClicked(content.optInt("underOddId"), content.optDouble("underOdd"), "Over/Under", content.optString("title"), String.valueOf(content.optDouble("spread")), "Under", awayTeamName);
                }
            });

        }
    }

    public class ItemCorrectScore extends SportEventSelectedHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_home)
        TextView home;

        @BindView(R.id.tv_away)
        TextView away;

        @BindView(R.id.tv_draw)
        TextView draw;
        @BindView(R.id.tv_home_key)
        TextView homeKey;
        @BindView(R.id.tv_draw_key)
        TextView drawKey;
        @BindView(R.id.tv_away_key)
        TextView awayKey;

        @BindView(R.id.separator)
        FrameLayout separator;


        public ItemCorrectScore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // Correct-score taps send hiddenTitle rather than the shown title. The fifth
                    // argument is the homeOddKey text, the same text displayed beside the odd.
                    listener.onOddItemClicked(content.optInt("homeOddId"), content.optDouble("homeOdd"), "Correct Score", content.optString("hiddenTitle"), content.optString("homeOddKey"), "Correct Score", homeTeamName);
                }
            });

            away.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    listener.onOddItemClicked(content.optInt("awayOddId"), content.optDouble("awayOdd"), "Correct Score", content.optString("hiddenTitle"), content.optString("awayOddKey"), "Correct Score", awayTeamName);
                }
            });

            draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    JSONObject content = data.optJSONArray("contentList").optJSONObject(getAdapterPosition());
                    // This handler fires only while the cell is visible. bindCorrectScore makes it
                    // INVISIBLE when drawOdd is absent, and invisible views receive no taps.
                    listener.onOddItemClicked(content.optInt("drawOddId"), content.optDouble("drawOdd"), "Correct Score", content.optString("hiddenTitle"), content.optString("drawOddKey"), "Correct Score", "Draw");
                }
            });
        }
    }
}
