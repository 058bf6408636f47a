/*
 * Shows the leagues of the selected country as a single-choice list, with a check mark on the
 * chosen one. A tap marks the tapped league in this list and mirrors the choice into the session's
 * sport tree under the selected sport and country. It then stores a copy of the league in the
 * betting manager, redraws, and calls onListItemSelectedChanges, which subclasses supply.
 */
package com.alex.win555b.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.modules.sports.CountryModule;
import com.alex.win555b.modules.sports.LeagueModule;
import com.alex.win555b.modules.sports.SportModule;

import java.util.ArrayList;

public abstract class LeaguesListAdapter extends RecyclerView.Adapter<LeaguesListAdapter.Holder> {
    private ArrayList<LeagueModule> mData;

    protected LeaguesListAdapter(ArrayList<LeagueModule> data) {
        mData = data;
    }

    /**
     * Only countries already flagged selected under the selected sport are updated, so this relies
     * on a country having been chosen beforehand. If none is flagged, the session tree is left
     * unchanged. Each league's flag becomes true exactly when its id equals lid.
     */
    private void setSelectedLeague(int lid) {
        int sportId = SessionManager.getInstance().getBettingManager().getSelectedSport();

        for (SportModule sm : SessionManager.getInstance().getBettingManager().getSportsModules()) {
            if (sm.getSportId() == sportId) {
                for (CountryModule cm : sm.getCountries()) {
                    if (cm.isSelected()) {
                        for (LeagueModule lm : cm.getLeagues()) {
                            lm.setSelected(lm.getLeagueId() == lid);
                        }
                        cm.setSelectedLeague(lid);
                    }
                }
            }
        }
    }

    public abstract void onListItemSelectedChanges();

    public void addItems(ArrayList<LeagueModule> newItems) {
        mData = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mData == null)
            mData = new ArrayList<>();

        return mData.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.ivSelected.setVisibility(mData.get(position).isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false));
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivSelected;
        RelativeLayout viewRoot;

        Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            viewRoot = (RelativeLayout) itemView.findViewById(R.id.view_root);
            viewRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while a layout is pending, as for a quick
                    // second tap after notifyDataSetChanged; that tap picks nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // Clearing every flag first leaves the tapped league as the only one selected
                    // in this list.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(false);
                    }
                    mData.get(getAdapterPosition()).setSelected(true);
                    setSelectedLeague(mData.get(getAdapterPosition()).getLeagueId());
                    // The session gets a new LeagueModule built from the id and title, with null
                    // and false for the other two arguments, rather than the list element itself.
                    SessionManager.getInstance().getBettingManager().setSelectedLeague(new LeagueModule(mData.get(getAdapterPosition()).getLeagueId(),
                            mData.get(getAdapterPosition()).getTitle(), null, false));
                    notifyDataSetChanged();
                    // The hook runs after the list, the sport tree and the session have all been
                    // updated.
                    onListItemSelectedChanges();
                }
            });
        }
    }

}
