/*
 * Root of the sport hierarchy: a sport id, the Payloads it was built from, its CountryModule list
 * and the id of the selected country. The constructor selects the first country by default, and
 * addCountries reloads the list with copies that carry no leagues.
 */
package com.alex.win555b.modules.sports;

import com.alex.win555b.networks.beans.responses.betting.sports.Payloads;

import java.util.ArrayList;

public class SportModule {

    private int sportId;
    private int selectedCountry;
    private ArrayList<CountryModule> countries;
    private Payloads payload;

    public SportModule(int sportId, Payloads payload, ArrayList<CountryModule> countries) {
        this.sportId = sportId;
        this.payload = payload;
        this.countries = countries;
        // -1 marks no selected country, when the list is null or empty; countries with ids 3 and 5
        // give 3.
        this.selectedCountry = (countries != null && countries.size() > 0)? countries.get(0).getCountryId() : -1;
    }

    /**
     * Reuses the existing list object when there is one, so references obtained earlier from
     * getCountries see the new content; the argument must not be null and selectedCountry is left
     * unchanged.
     */
    public void addCountries(ArrayList<CountryModule> countries) {
        if (this.countries == null)
            this.countries = new ArrayList<>();
        else
            this.countries.clear();

        for (CountryModule country: countries) {
            this.countries.add(new CountryModule(country.getCountryId(), country.getCountryTitle(), null, country.isSelected()));
        }
    }

    public ArrayList<CountryModule> getCountries() {
        return countries;
    }

    public Payloads getPayload() {
        return payload;
    }

    public int getSelectedCountry() {
        return selectedCountry;
    }

    public int getSportId() {
        return sportId;
    }

    public void setCountries(ArrayList<CountryModule> countries) {
        this.countries = countries;
    }

    public void setPayload(Payloads payload) {
        this.payload = payload;
    }

    public void setSelectedCountry(int selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }
}
