/*
 * Plain mutable holder that pairs a display title with one odd: its numeric id, its key, its price
 * and the Event it belongs to. Only the title is set on construction; the other fields stay 0 or
 * null until their setters are called.
 */
package com.alex.win555b.modules.sports;

import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;

public class CorrectScoreModule {

    private String title;
    private int oddId;
    private Event event;
    private String key;
    private double odd;

    public CorrectScoreModule(String title) {
        this.title = title;
    }
    public String getTitle() {

        return title;
    }

    public int getOddId() {
        return oddId;
    }

    public Event getEvent() {
        return event;
    }
    public String getKey() {
        return key;
    }

    public double getOdd() {
        return odd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOddId(int oddId) {
        this.oddId = oddId;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public void setOdd(double odd) {
        this.odd = odd;
    }
}
