/*
 * Immutable pairing of a data object with the BasicViewHolder subclass meant to render it.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class EmptyEntity<T> {
    public final T holderData;
    public final Class<? extends BasicViewHolder> holderClass;

    public EmptyEntity(T holderData, Class<? extends BasicViewHolder> holderClass) {
        this.holderData = holderData;
        this.holderClass = holderClass;
    }
}
