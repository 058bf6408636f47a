/*
 * Holds one country with its list of LeagueModule entries, the id of the selected league and a
 * selected flag. The constructor selects the first league, and addLeagues refills the list with
 * copies of other leagues that carry no events.
 */
package com.alex.win555b.modules.sports;

import java.util.ArrayList;

public class CountryModule {

    private int countryId;
    private String countryTitle;
    private int selectedLeague;
    private ArrayList<LeagueModule> leagues;
    private boolean selected;

    public CountryModule(int countryId, String countryTitle, ArrayList<LeagueModule> leagues, boolean selected) {
        this.countryId = countryId;
        this.countryTitle = countryTitle;
        this.leagues = leagues;
        this.selected = selected;
        // Defaults to the first league's id, or -1 when the list is null or empty; leagues with
        // ids 7 and 9 give 7.
        this.selectedLeague = (leagues != null && leagues.size()>0)? leagues.get(0).getLeagueId() : -1;
    }

    /**
     * Reuses the existing list object when there is one; the argument must not be null, since the
     * for-each would throw, and selectedLeague is not recomputed here.
     */
    public void addLeagues(ArrayList<LeagueModule> leagues) {
        if (this.leagues == null)
            this.leagues = new ArrayList<>();
        else
            this.leagues.clear();

        // Each copy keeps id, title and selected flag but gets null events until setEvents is
        // called on it.
        for (LeagueModule league: leagues) {
            this.leagues.add(new LeagueModule(league.getLeagueId(), league.getTitle(), null, league.isSelected()));
        }
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryTitle() {
        return countryTitle;
    }

    public ArrayList<LeagueModule> getLeagues() {
        return leagues;
    }

    public int getSelectedLeague() {
        return selectedLeague;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryTitle(String countryTitle) {
        this.countryTitle = countryTitle;
    }

    public void setLeagues(ArrayList<LeagueModule> leagues) {
        this.leagues = leagues;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedLeague(int selectedLeague) {
        this.selectedLeague = selectedLeague;
    }
}
