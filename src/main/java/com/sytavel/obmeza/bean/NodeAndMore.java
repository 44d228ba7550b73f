package com.sytavel.obmeza.bean;

/**
 * A boxed type of node and it's stock.
 */
public class NodeAndMore {
    /**
     * Fields are final, so a pair is fixed once built. node may be null if null is passed.
     */
    public final OptionTree node;
    public final int stock;

    public NodeAndMore(OptionTree o, int s) {
        node = o;
        stock = s;
    }
}
