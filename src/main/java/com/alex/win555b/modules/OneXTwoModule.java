/*
 * Plain data holder with one id, a title, a boolean flag and three double values named one, draw
 * and two. The setters store values unchanged, with no validation or range checks.
 */
package com.alex.win555b.modules;

public class OneXTwoModule {

    /**
     * Until set, fields keep their defaults: 0.0 for the doubles, 0 for the id, false for the flag
     * and null for the title.
     */
    private double oddDraw;
    private int oddId;
    private double oddOne;
    private double oddTwo;
    private boolean oneTwo;
    private String title;

    public double getOddDraw() {
        return oddDraw;
    }

    public int getOddId() {
        return oddId;
    }

    public double getOddOne() {
        return oddOne;
    }

    public double getOddTwo() {
        return oddTwo;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOneTwo() {
        return oneTwo;
    }

    public void setOddDraw(double oddDraw) {
        this.oddDraw = oddDraw;
    }

    public void setOddId(int oddId) {
        this.oddId = oddId;
    }

    public void setOddOne(double oddOne) {
        this.oddOne = oddOne;
    }

    public void setOddTwo(double oddTwo) {
        this.oddTwo = oddTwo;
    }

    public void setOneTwo(boolean oneTwo) {
        this.oneTwo = oneTwo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
