/*
 * Tells the popup whether a search produced rows, and how many rows to size the list for.
 */
package com.sytavel.obmeza.ui.address.dialog;

public interface ResultListener {
    void onNoResults();
    void onResultsFound(int count);
}
