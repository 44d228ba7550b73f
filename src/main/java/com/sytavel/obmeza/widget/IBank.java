package com.sytavel.obmeza.widget;

import android.view.View;

/**
 * A row that shows the chosen bank or payment item: BankView and SelectAndShowItem. Each implementer
 * names its click and visibility setters its own way, so each pair hands over to the other.
 */
public interface IBank {

    View getBg();

    void setContent(CharSequence name);

    void setContent(String url, CharSequence name);

    default void setBankClickListener(View.OnClickListener onClickListener) {
        setItemOnClickListener(onClickListener);
    }

    default void setItemOnClickListener(View.OnClickListener onClickListener) {
        setBankClickListener(onClickListener);
    }

    default void setBankVisibility(int visibility) {
        setItemVisibility(visibility);
    }

    default void setItemVisibility(int visibility) {
        setBankVisibility(visibility);
    }
}
