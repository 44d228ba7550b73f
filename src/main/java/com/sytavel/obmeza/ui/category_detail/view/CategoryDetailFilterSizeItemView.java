/*
 * A selectable size chip with the same logic as the color chip, built from a text view and an
 * image view. The image view acts as the selected mark. Styled attribute 0 picks the mode and
 * attribute 1 supplies the text color list. In mode 1, tapping the chip selects it and tapping the
 * image deselects it. Otherwise the image stays hidden and each tap toggles. Click-driven changes
 * go to OnItemClickListener2.
 */
package com.sytavel.obmeza.ui.category_detail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ImageTextItemBinding;

import org.jetbrains.annotations.NotNull;

public class CategoryDetailFilterSizeItemView extends ConstraintLayout {
    /**
     * Assigned in init by all three constructors, so the handlers and setters never see it null.
     */
    private ImageTextItemBinding binding;
    /**
     * Only the value 1 enables the mark and the separate select/deselect taps; the default is 0.
     */
    private int mode;
    private OnItemClickListener2 listener;

    public CategoryDetailFilterSizeItemView(@NonNull @NotNull Context context) {
        super(context);
        init(context, null);
    }


    public CategoryDetailFilterSizeItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryDetailFilterSizeItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Mode 1 only. This clears the chip and the text, hides the image, then reports onDeselected
     * unconditionally.
     */
    private void onDeselectClick(View v) {
        setSelected(false);
        binding.imageView.setVisibility(GONE);
        binding.textView.setSelected(false);
        if(listener != null) {
            listener.onDeselected();
        }
    }

    private void onSelectClick(View v) {
        // The guard keeps repeated taps from sending onSelected again for a chip that is already
        // selected.
        if(isSelected()) {
            return;
        }
        setSelected(true);
        binding.imageView.setVisibility(VISIBLE);
        binding.textView.setSelected(true);
        if(listener != null) {
            listener.onSelected();
        }
    }

    private void onToggleClick(View v) {
        // Only the chip's own selected flag changes; the listener is told the resulting state.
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
        // A null attrs value yields the defaults: mode 0 and no color list. The array is recycled
        // right after the two reads.
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.Category_Detail_Size_item);
        mode = a.getInt(0, 0);

        ColorStateList csl = a.getColorStateList(1);
        a.recycle();


        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.category_detail_size_text_item, this, true);


        if(mode == 1) {
            binding.imageView.setOnClickListener(this::onDeselectClick);
        } else {
            binding.imageView.setVisibility(GONE);
        }
        if(mode == 1) {
            setOnClickListener(this::onSelectClick);
        } else {
            setOnClickListener(this::onToggleClick);
        }

        // Without the attribute, the text keeps the color from its layout.
        if(csl != null) {
            binding.textView.setTextColor(csl);
        }

        setBackgroundResource(com.sytavel.obmeza.R.drawable.category_detail_filter_size_bg_selector);

    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }


    /**
     * Mode 1 ties image visibility to the selected flag for any caller; no listener callback is
     * sent.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(mode == 1) {
            binding.imageView.setVisibility(isSelected() ? VISIBLE : GONE);
        }

    }

    public void setText(int resId) {
        binding.textView.setText(resId);
    }


    public void setText(String text) {
        binding.textView.setText(text);
    }

    public interface OnItemClickListener2 {
        void onSelected();
        void onDeselected();
    }
}
