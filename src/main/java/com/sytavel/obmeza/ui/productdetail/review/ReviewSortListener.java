/*
 * Callback for a sort list: a row was chosen by position, or back was pressed.
 */
package com.sytavel.obmeza.ui.productdetail.review;

public interface ReviewSortListener {
 void onItemSelected(int position);
 void onBackClicked();
}
