package com.sytavel.obmeza.ui.fave;

import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import java.util.List;

/**
 * Pages of the user's faves for a DataMappingDisplayView. Faves that are out of stock are held
 * back from the rows; the list ends with a tip row, and the screen appends the held-back faves when
 * the tip is tapped.
 */
public interface FaveDataSource extends NetworkExecutor<MsgListResp<SaveProductsResponse>> {
    /** Whether the last page loaded was full, so another page may follow. */
    boolean hasMore();

    /** The out-of-stock faves held back so far, in the order they came. */
    List<SaveProductsResponse> getCachedItems();

    /** The same as {@link #getCachedItems()}. */
    default List<SaveProductsResponse> getHiddenProducts() {
        return getCachedItems();
    }
}
