/*
 * Callback through which a view reports that a post's displayed state changed.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

public interface PostChangeListener<T> {

    void onPostChanged(T bean);
}
