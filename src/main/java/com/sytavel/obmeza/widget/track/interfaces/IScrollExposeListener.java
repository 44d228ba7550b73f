package com.sytavel.obmeza.widget.track.interfaces;

/**
 * Item 曝光接口, 用于 ViewHolder
 */

public interface IScrollExposeListener {

    /**
     * index and last are the first and last visible positions. The receiving holder is the one at
     * index.
     */
    void exposureHolder(int index, int last);
}
