/*
 * Immutable value holding an id, a title and a selected flag, all fixed in the constructor; only
 * id and title have getters.
 */
package com.alex.win555b.modules;

/**
 * The country label of a recommended event.
 */
public class CountriesModule {

    private int id;
    private String title;
    private boolean selected;

    public CountriesModule(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
