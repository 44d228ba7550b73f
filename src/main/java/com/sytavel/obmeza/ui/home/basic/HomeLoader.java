/*
 * Lifecycle hooks and the load trigger a home presenter offers its view.
 */
package com.sytavel.obmeza.ui.home.basic;

public interface HomeLoader {
    void onStart();

    void onStop();

    void getData();
}
