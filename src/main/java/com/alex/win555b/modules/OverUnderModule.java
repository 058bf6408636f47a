/*
 * Plain data holder pairing an id and title with over and under double values. Each setter stores
 * its argument as given; unset numbers stay 0 and an unset title stays null.
 */
package com.alex.win555b.modules;

public class OverUnderModule {
    private int oddId;
    private double oddOver;
    private double oddUnder;
    private String title;

    public int getOddId() {
        return oddId;
    }

    public double getOddOver() {
        return oddOver;
    }

    public double getOddUnder() {
        return oddUnder;
    }

    public String getTitle() {
        return title;
    }

    public void setOddId(int oddId) {
        this.oddId = oddId;
    }

    public void setOddOver(double oddOver) {
        this.oddOver = oddOver;
    }

    public void setOddUnder(double oddUnder) {
        this.oddUnder = oddUnder;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
