/*
 * Holds one league: its id, title, selected flag and the list of EventModule rows under it. The
 * events list is stored as passed, so changes made through it show up for every holder of that
 * list; it may be null, as in the copies CountryModule.addLeagues creates.
 */
package com.alex.win555b.modules.sports;

import java.util.ArrayList;

public class LeagueModule {

    private int leagueId;
    private String title;
    private boolean selected;
    private ArrayList<EventModule> events;

    public LeagueModule(int leagueId, String title, ArrayList<EventModule> events, boolean selected) {
        this.leagueId = leagueId;
        this.title = title;
        this.events = events;
        this.selected = selected;
    }

    public ArrayList<EventModule> getEvents() {
        return events;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEvents(ArrayList<EventModule> events) {
        this.events = events;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
