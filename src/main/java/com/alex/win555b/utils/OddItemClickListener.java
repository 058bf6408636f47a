/*
 * Callback that carries the tab, position, odd value and Event of a clicked item.
 */
package com.alex.win555b.utils;

import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Event;

public interface OddItemClickListener {

    void onOddItemClick(int tabIndex, int index, double value, Event event);
}
