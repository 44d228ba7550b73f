/*
 * Gives each data row one grid span and every other row the span size passed in, deciding by the
 * adapter's isDataPosition check.
 */
package com.selvenor.pullrefreshlibrary;

import androidx.recyclerview.widget.GridLayoutManager;

public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private BaseListAdapter adapter;
    private int footerSpanSize;

    public FooterSpanSizeLookup(BaseListAdapter adapter, int footerSpanSize) {
        this.adapter = adapter;
        this.footerSpanSize = footerSpanSize;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isDataPosition(position))
            return 1;
        // MyGridLayoutManager passes its span count here, so with 3 columns a non-data row takes
        // all 3 and fills its own line.
        return footerSpanSize;
    }
}
