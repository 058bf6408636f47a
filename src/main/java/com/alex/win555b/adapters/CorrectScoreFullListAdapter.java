/*
 * Lays out three parallel lists of correct-score odds (home, draw and away) as rows with one
 * column each, where row i shows element i of each list. The row count is the length of the
 * longest list. A column whose list is shorter gets -1 as a marker and is hidden. Taps on an odd
 * go to the OddItemClickListener with a column code, the odd id, the odd value and the event.
 * setListener must be called before any row can be tapped.
 */
package com.alex.win555b.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alex.win555b.R;
import com.alex.win555b.modules.sports.CorrectScoreModule;
import com.alex.win555b.utils.OddItemClickListener;

import java.util.ArrayList;

public class CorrectScoreFullListAdapter extends RecyclerView.Adapter<CorrectScoreFullListAdapter.CorrectScoreViewHolder> {
    /**
     * None of the three lists may be null, since their sizes are read directly in getMaxCount and
     * onBindViewHolder.
     */
    private ArrayList<CorrectScoreModule> mListHome;
    private ArrayList<CorrectScoreModule> mListAway;
    private ArrayList<CorrectScoreModule> mListDraw;

    private OddItemClickListener listener;

    public CorrectScoreFullListAdapter(ArrayList<CorrectScoreModule> mListHome, ArrayList<CorrectScoreModule> mListAway, ArrayList<CorrectScoreModule> mListDraw) {
        this.mListHome = mListHome;
        this.mListAway = mListAway;
        this.mListDraw = mListDraw;
    }

    /**
     * Returns the largest of the three sizes. For example, 5 home, 3 draw and 4 away entries give
     * 5 rows; rows 3 and 4 have no draw, and row 4 has no away.
     */
    private int getMaxCount() {
        int count = mListHome.size();
        if (mListDraw.size() > count) {
            count = mListDraw.size();
        }
        if (mListAway.size() > count) {
            count = mListAway.size();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return getMaxCount();
    }

    @Override
    public void onBindViewHolder(CorrectScoreViewHolder holder, final int position) {
        // -1 marks a missing entry. It is both the text set on the hidden view and the value
        // tested for visibility, so an odd below zero would also hide its column.
        double home_odd = -1, draw_odd = -1, away_odd = -1;
        String home_key = "", draw_key = "", away_key = "";

        if (position < mListHome.size()) {
            home_odd = mListHome.get(position).getOdd();
            home_key = mListHome.get(position).getKey();
        }

        if (position < mListDraw.size()) {
            draw_odd = mListDraw.get(position).getOdd();
            draw_key = mListDraw.get(position).getKey();
        }

        if (position < mListAway.size()) {
            away_odd = mListAway.get(position).getOdd();
            away_key = mListAway.get(position).getKey();
        }

        holder.home.setText(String.valueOf(home_odd));
        holder.draw.setText(String.valueOf(draw_odd));
        holder.away.setText(String.valueOf(away_odd));
        holder.home_key.setText(home_key);
        holder.draw_key.setText(draw_key);
        holder.away_key.setText(away_key);

        // INVISIBLE rather than GONE keeps each empty column's space, so the three columns stay
        // aligned across rows.
        holder.home.setVisibility(home_odd < 0 ? View.INVISIBLE : View.VISIBLE);
        holder.draw.setVisibility(draw_odd < 0 ? View.INVISIBLE : View.VISIBLE);
        holder.away.setVisibility(away_odd < 0 ? View.INVISIBLE : View.VISIBLE);
        holder.home_key.setVisibility(home_odd < 0 ? View.INVISIBLE : View.VISIBLE);
        holder.draw_key.setVisibility(draw_odd < 0 ? View.INVISIBLE : View.VISIBLE);
        holder.away_key.setVisibility(away_odd < 0 ? View.INVISIBLE : View.VISIBLE);

        // 1 = home, 3 = draw, 2 = away
        holder.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOddItemClick(1, mListHome.get(position).getOddId(), mListHome.get(position).getOdd(), mListHome.get(position).getEvent());
            }
        });

        holder.draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOddItemClick(3, mListDraw.get(position).getOddId(), mListDraw.get(position).getOdd(), mListDraw.get(position).getEvent());
            }
        });

        holder.away.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOddItemClick(2, mListAway.get(position).getOddId(), mListAway.get(position).getOdd(), mListAway.get(position).getEvent());
            }
        });

    }

    @Override
    public CorrectScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CorrectScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correct_score_full_list, parent, false));
    }

    public void setListener(OddItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The fields are package-private so the generated binding class can assign them; binding runs
     * once in the constructor.
     */
    public class CorrectScoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_odd)
        TextView home;
        @BindView(R.id.draw_odd)
        TextView draw;
        @BindView(R.id.away_odd)
        TextView away;
        @BindView(R.id.home_key)
        TextView home_key;
        @BindView(R.id.draw_key)
        TextView draw_key;
        @BindView(R.id.away_key)
        TextView away_key;

        CorrectScoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
