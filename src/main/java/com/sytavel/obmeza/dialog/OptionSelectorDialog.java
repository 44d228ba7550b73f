package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.widget.OptionDialogContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour and size picker of a screen that is its OptionDialogContext. The screen hands it the
 * colours and the sizes of the chosen colour and tells it when a choice changed; a tap on an
 * option goes back to the screen, which decides what is chosen.
 */
public class OptionSelectorDialog extends Dialog {

    @Nullable
    private final OptionDialogContext host;
    private final List<Option> colorOptions = new ArrayList<>();
    private final List<Option> sizeOptions = new ArrayList<>();
    private final LinearLayout colorRow;
    private final LinearLayout sizeRow;

    public OptionSelectorDialog(Activity activity) {
        super(activity);
        host = activity instanceof OptionDialogContext ? (OptionDialogContext) activity : null;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        colorRow = new LinearLayout(activity);
        sizeRow = new LinearLayout(activity);
        content.addView(colorRow);
        content.addView(sizeRow);
        setContentView(content);
    }

    public void updateColorOptions(@Nullable List<Option> options) {
        colorOptions.clear();
        if (options != null) colorOptions.addAll(options);
    }

    public void updateSizeOptions(@Nullable List<Option> options) {
        sizeOptions.clear();
        if (options != null) sizeOptions.addAll(options);
    }

    public void notifyColorChanged() {
        fill(colorRow, colorOptions, true);
    }

    public void notifySizeChanged() {
        fill(sizeRow, sizeOptions, false);
    }

    public void refresh() {
        notifyColorChanged();
        notifySizeChanged();
    }

    /** The unit the size chart is asked in, once a size is chosen; null before. */
    @Nullable
    public String selectedSizeParams() {
        return host == null || host.getSizeSelected() == null ? null : "cm";
    }

    private void fill(LinearLayout row, List<Option> options, boolean isColor) {
        row.removeAllViews();
        if (host == null) return;
        Option chosen = isColor ? host.getColorOptionSelected() : host.getSizeSelected();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            int index = i;
            TextView item = new TextView(getContext());
            item.setText(option.getOption_value());
            item.setSelected(option == chosen);
            item.setEnabled(host.optionEnable(option, isColor, 1));
            item.setOnClickListener(v -> {
                if (isColor) {
                    host.setColorOptionSelected(option, true, false);
                } else {
                    host.setSizeSelected(index, option);
                }
            });
            row.addView(item);
        }
    }
}
