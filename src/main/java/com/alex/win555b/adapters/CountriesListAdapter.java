/*
 * Shows the countries of the selected sport as a single-choice list, with a check mark on the
 * chosen one. A tap marks the tapped country in this adapter's list and mirrors the choice into
 * the matching SportModule held by the session's betting manager. It then stores the country
 * there, redraws, and calls onListItemSelectedChanges, which subclasses supply. addItems swaps in
 * a new list and redraws.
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
import com.alex.win555b.modules.sports.SportModule;

import java.util.ArrayList;

public abstract class CountriesListAdapter extends RecyclerView.Adapter<CountriesListAdapter.Holder> {
    /**
     * This may be null until the first getItemCount call, which replaces null with an empty list.
     */
    private ArrayList<CountryModule> mCountries;

    protected CountriesListAdapter(ArrayList<CountryModule> countries) {
        mCountries = countries;
    }

    /**
     * Only the sport module whose id equals the session's selected sport is updated. Each of its
     * countries is marked selected exactly when its id equals cid, so duplicate ids would all be
     * marked.
     */
    private void setSelectedCountry(int cid) {
        int sportId = SessionManager.getInstance().getBettingManager().getSelectedSport();

        for (SportModule sm : SessionManager.getInstance().getBettingManager().getSportsModules()) {
            if (sm.getSportId() == sportId) {
                for (CountryModule cm : sm.getCountries()) {
                    cm.setSelected(cm.getCountryId() == cid);
                }
                sm.setSelectedCountry(cid);
            }
        }
    }

    public abstract void onListItemSelectedChanges();

    public void addItems(ArrayList<CountryModule> countries) {
        mCountries = countries;
        notifyDataSetChanged();
    }

    /**
     * A null list from the constructor or addItems is swapped for an empty one here, so the list
     * shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (mCountries == null)
            mCountries = new ArrayList<>();
        return mCountries.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tvTitle.setText(mCountries.get(position).getCountryTitle());
        holder.ivSelected.setVisibility(mCountries.get(position).isSelected() ? View.VISIBLE : View.GONE);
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
                    // Clearing every flag first leaves the tapped country as the only one selected
                    // in this list.
                    for (int i = 0; i < mCountries.size(); i++) {
                        mCountries.get(i).setSelected(false);
                    }
                    mCountries.get(getAdapterPosition()).setSelected(true);
                    setSelectedCountry(mCountries.get(getAdapterPosition()).getCountryId());
                    SessionManager.getInstance().getBettingManager().setCountry(mCountries.get(getAdapterPosition()));
                    // The whole list is redrawn because the previous check mark could be on any
                    // row.
                    notifyDataSetChanged();
                    // The hook runs after the list, the sport tree and the session's country are
                    // all updated, so the subclass sees the new selection.
                    onListItemSelectedChanges();
                }
            });
        }
    }

}
