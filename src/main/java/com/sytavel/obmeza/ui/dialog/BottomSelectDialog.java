/*
 * Shows a bottom-anchored list dialog whose rows are plain TextViews built from a string list or a
 * string-array resource. The setters return this, so callers chain items, an optional highlight
 * and a listener before show. Each row's click reports its index and text to whatever listener is
 * set at click time, so the listener may be attached after the rows are built.
 */
package com.sytavel.obmeza.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

import com.sytavel.obmeza.R;

import java.util.Arrays;
import java.util.List;

public class BottomSelectDialog extends Dialog {
    /**
     * Read when a row is clicked, not when rows are built; null means clicks do nothing.
     */
    OnItemSelectListener listener;
    Context context;
    LinearLayout contentLayout;
    TextView titleView;

    public BottomSelectDialog(Context context) {
        super(context, R.style.bottomDialog);
        this.context = context;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        // Gravity BOTTOM anchors the window to the screen's lower edge; the changed attributes
        // take effect through onWindowAttributesChanged just below.
        layoutParams.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(layoutParams);
        View contentView = getLayoutInflater().inflate(R.layout.dlg_bottomselect, null);
        contentLayout = contentView.findViewById(R.id.content);
        // A minimum width far above any screen width makes the list ask for all the width the
        // window allows.
        contentLayout.setMinimumWidth(10000);
        titleView = contentView.findViewById(R.id.title);
        setContentView(contentView);
    }

    public BottomSelectDialog setItemsByResId(@ArrayRes int itemArrayId) {
        List<String> values = Arrays.asList(context.getResources().getStringArray(itemArrayId));
        return setItems(values);
    }

    public BottomSelectDialog setItems(List<String> items) {
        // A null or empty list leaves the existing rows untouched; otherwise all old rows are
        // removed first, so repeated calls replace rows rather than append them.
        if (items != null && items.size() != 0) {
            contentLayout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                TextView item = new TextView(this.context);
                item.setText(items.get(i));
                // Padding is given in pixels, while the text size below is in dp.
                item.setPaddingRelative(0, 35, 0, 35);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                item.setTextColor(Color.parseColor("#686868"));
                item.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                contentLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Copied into a local so each click listener captures its own row index; the
                // listener also reads items again at click time, so it sees the list's contents
                // then.
                int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemSelected(index, items.get(index));
                        }
                    }
                });
            }

        }
        return this;
    }

    public BottomSelectDialog setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Works on rows that already exist, so call it after setItems; an index outside the row range
     * changes no color.
     */
    public BottomSelectDialog setSelectedItem(int idx) {
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (idx == i)
                ((TextView) contentLayout.getChildAt(i)).setTextColor(0xFFF1435A);
        }
        return this;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int idx, String item);
    }
}
