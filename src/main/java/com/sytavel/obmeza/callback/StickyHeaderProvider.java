package com.sytavel.obmeza.callback;

import android.view.View;

/**
 * Tells a sticky-header decoration which item views are headers and which view type it draws
 * for them.
 */
public interface StickyHeaderProvider {

    boolean isStickyHeader(View view);

    int getStickyViewType();
}
