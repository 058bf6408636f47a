package com.alex.win555b.listeners;

public interface SportOddListener {
    /**
     * Callers pass the id and value of the clicked odd together with its bet type, period title,
     * mark, market type and the picked side.
     */
    public void onOddItemClicked(int oddId, double value, String type, String periodTitle, String mark, String markType, String side);
}
