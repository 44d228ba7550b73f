/*
 * Optional callbacks for screen-index changes and vertical scroll updates.
 */
package com.sytavel.obmeza.widget.list;

public  interface OnSlipScreenListener {

    default void onSlipScreenChange(int screenIndex) {} ;

    default void onVerticallyScroll(int screenIndex, int verticalOffset, int dy ){};
}
