/*
 * Immutable value holding an id, a title and a selected flag, all fixed in the constructor and
 * read through getters; with no setters, a changed selection needs a new instance.
 */
package com.alex.win555b.modules;

/**
 * The league label of a recommended event.
 */
public class LeaguesModule {

    private int id;
    private String title;
    private boolean selected;

    public LeaguesModule(int id, String title, boolean selected) {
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

    public boolean isSelected() {
        return selected;
    }
}
