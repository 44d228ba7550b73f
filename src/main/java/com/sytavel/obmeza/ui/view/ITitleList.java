package com.sytavel.obmeza.ui.view;

/**
 * A screen that hosts a {@link TitleList} of system notifications and handles its item clicks:
 * the item's action is turned into the link that opens, and the item's exposure name is reported.
 * By default the action opens as it is and nothing is reported.
 */
public interface ITitleList {

    default String actionPreHandle(String action) {
        return action;
    }

    default void clickExposure(String exposureName) {
    }
}
