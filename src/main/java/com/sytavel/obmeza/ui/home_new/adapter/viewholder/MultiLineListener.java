/*
 * Receives whether a bound title wraps onto more than one line.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

interface MultiLineListener {
    void onMultiLineChanged(boolean multiLine);
}
