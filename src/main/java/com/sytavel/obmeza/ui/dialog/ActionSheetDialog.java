package com.sytavel.obmeza.ui.dialog;

import android.content.Context;

import androidx.annotation.ArrayRes;

/**
 * A bottom sheet of actions: one row per entry of a string array, a highlighted row, and a listener
 * that gets the row index and text. Choosing a row does not close the sheet; the listener does.
 */
public class ActionSheetDialog extends BottomSelectDialog {

    public interface ActionItemListener {
        void itemClick(int id, String text);
    }

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog setItems(@ArrayRes int itemArrayId) {
        setItemsByResId(itemArrayId);
        return this;
    }

    /**
     * Call after setItems: only existing rows can be highlighted.
     */
    public ActionSheetDialog setHighlightIndex(int index) {
        setSelectedItem(index);
        return this;
    }

    public ActionSheetDialog setOnItemClickListener(ActionItemListener listener) {
        setOnItemSelectListener(listener == null ? null : listener::itemClick);
        return this;
    }
}
