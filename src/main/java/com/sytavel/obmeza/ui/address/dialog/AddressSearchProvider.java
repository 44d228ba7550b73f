/*
 * Base for suggestion sources that keeps at most one search request running. search ignores a
 * repeat of the last query unless it is forced. Subclasses return from requestSuggestions whether
 * a request is now running. Their callbacks must call markIdle and then flushPending so that the
 * newest query held during the request is sent.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.content.Context;

public abstract class AddressSearchProvider {

    protected final Context context;
    protected final String countryCode;
    private String pendingQuery;
    private String lastQuery;
    protected final SuggestionView view;
    protected boolean busy;

    protected AddressSearchProvider(Context context, String countryCode,
                                    SuggestionView view) {
        this.context = context;
        this.countryCode = countryCode;
        this.view = view;
    }

    // While a request is running the newest query is kept and sent once the request ends.
    protected void search(String query, boolean force) {
        if (busy) {
            // Only the latest query is kept: typing "ab" and then "abc" during one request sends
            // just "abc" afterwards.
            this.pendingQuery = query;
            return;
        }
        if (lastQuery != null && lastQuery.equals(query) && !force) {
            return;
        }
        lastQuery = query;
        busy = requestSuggestions(query);
    }

    protected void markIdle() {
        busy = false;
    }

    protected void flushPending() {
        if (pendingQuery == null) {
            return;
        }
        // busy must already be false here, or search would only store the query again. The replay
        // uses force false, so a pending query equal to the last one is dropped.
        search(pendingQuery, false);
        pendingQuery = null;
    }

    protected abstract void fetchContainers(String containerId, String query, String mainAddress);

    protected abstract void fetchAddressDetails(
            final String id, final String text, final String query, final String mainAddress);

    protected abstract boolean requestSuggestions(String query);

    protected abstract void cancelRequests();

}
