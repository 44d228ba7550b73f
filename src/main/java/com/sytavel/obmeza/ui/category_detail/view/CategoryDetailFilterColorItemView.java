/*
 * A selectable filter chip made of a label, an optional color swatch and a selected mark, all
 * inflated through data binding. Construction reads two styled attributes: an integer mode and a
 * color list for the label text. In mode 1, tapping the chip selects it and tapping the mark
 * deselects it. In any other mode, the mark is hidden and tapping the chip toggles its state.
 * Click-driven changes are reported to the OnItemClickListener2; calling setSelected directly only
 * updates the mark.
 */
package com.sytavel.obmeza.ui.category_detail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CategoryDetailColorTextItemBinding;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

public class CategoryDetailFilterColorItemView extends ConstraintLayout {
    /**
     * Assigned in init by every constructor, before any click listener exists, so the handlers and
     * setters read it without null checks.
     */
    private CategoryDetailColorTextItemBinding binding;
    /**
     * Read from attribute index 0 with default 0; only the value 1 enables the mark and the
     * select/deselect split.
     */
    private int mode;
    private OnItemClickListener2 listener;

    public CategoryDetailFilterColorItemView(@NonNull @NotNull Context context) {
        super(context);
        init(context, null);
    }


    public CategoryDetailFilterColorItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryDetailFilterColorItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Wired only in mode 1, onto the mark. It clears the chip and the label and reports
     * onDeselected without checking the previous state.
     */
    private void onDeselectClick(View v) {
        setSelected(false);
        binding.selectedMark.setVisibility(GONE);
        binding.label.setSelected(false);
        if(listener != null) {
            listener.onDeselected();
        }
    }

    private void onSelectClick(View v) {
        // Ignoring taps on an already selected chip keeps onSelected from firing twice for one
        // selection.
        if(isSelected()) {
            return;
        }
        setSelected(true);
        binding.selectedMark.setVisibility(VISIBLE);
        // Selecting the label lets its color state list, from attribute index 1, show the selected
        // color.
        binding.label.setSelected(true);
        if(listener != null) {
            listener.onSelected();
        }
    }

    /**
     * Only this view's own selected flag flips here; the listener then receives whichever state
     * resulted.
     */
    private void onToggleClick(View v) {
        setSelected(!isSelected());

        if(listener != null) {
            if(isSelected()) {
                listener.onSelected();
            } else {
                listener.onDeselected();
            }
        }
    }


    private void init(Context context, AttributeSet attrs) {
        // With null attrs (the one-argument constructor), the reads below fall back to their
        // defaults: mode 0 and a null color list. The TypedArray is recycled before inflation
        // because nothing else reads it.
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.Category_Detail_Size_item);
        mode = a.getInt(0, 0);

        ColorStateList csl = a.getColorStateList(1);
        a.recycle();


        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.category_detail_color_text_item, this, true);


        if(mode == 1) {
            binding.selectedMark.setOnClickListener(this::onDeselectClick);
        } else {
            binding.selectedMark.setVisibility(GONE);
        }
        if(mode == 1) {
            setOnClickListener(this::onSelectClick);
        } else {
            setOnClickListener(this::onToggleClick);
        }

        // Null when the attribute is absent, in which case the label keeps the color set by its
        // layout.
        if(csl != null) {
            binding.label.setTextColor(csl);
        }

        setBackgroundResource(com.sytavel.obmeza.R.drawable.category_detail_filter_size_bg_selector);

    }


    /**
     * The input is first normalized by Util.parseHexColor; an empty result leaves the swatch
     * untouched. Otherwise the swatch is shown with a fill of that color, a 1 design-dp corner and
     * a 1 design-dp grey border. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public void setLeftIcon(String color) {
        color = Util.parseHexColor(color);
        if(StringUtils.isEmpty(color)) {
            return;
        }
        binding.iconView.setVisibility(VISIBLE);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ViewUtils.designDpToPx(1));
        bg.setStroke(ViewUtils.designDpToPx(1), Color.parseColor("#E5E5E5"));
        bg.setColor(Color.parseColor(color));
        binding.iconView.setBackground(bg);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }


    /**
     * In mode 1 this keeps the mark's visibility in step with the state for every caller,
     * including outside code, but it never notifies the listener.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(mode == 1) {
            binding.selectedMark.setVisibility(isSelected() ? VISIBLE : GONE);
        }

    }

    public void setText(int resId) {
        binding.label.setText(resId);
    }


    public void setText(String text) {
        binding.label.setText(text);
    }

    /**
     * Called only from the click handlers above, never from setSelected.
     */
    public interface OnItemClickListener2 {
        void onSelected();
        void onDeselected();
    }
}
