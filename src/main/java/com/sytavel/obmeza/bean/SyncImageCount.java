/*
 * Progress counter; isLoadedAll is true once value reaches or passes max, e.g. value 3 with max 3.
 */
package com.sytavel.obmeza.bean;

public class SyncImageCount {
    public int value;
    public int max;

    public boolean isLoadedAll() {
        return value >= max;
    }
}
