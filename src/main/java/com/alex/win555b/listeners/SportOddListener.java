package com.alex.win555b.listeners;

public interface SportOddListener {
    /**
     * Callers pass the adapter position of the clicked row together with the new odd value and the
     * identifiers of that outcome and event.
     */
    public void onOddItemClicked(int adapterPosition, double newVal, String outId, String eventTeamHome, String eventTeamGuest, String tg, String server_tg);
}
