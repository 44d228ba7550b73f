/*
 * A two-button cm/inch unit toggle. The layout is inflated through data binding when the field
 * initializer runs, which is right after the superclass constructor and before each constructor
 * body calls initView. initView preselects inch and wires both buttons so that selecting one
 * deselects the other, reporting 1 for cm and 2 for inch through onTabSelected. The getters read
 * the cancel button's selected state, which stands for inch.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.DualButtonBinding;
import com.sytavel.obmeza.utils.Util;

import callback.Callback2;

//单位象征按钮 cm \ inch
public class SizeUnitSwitcher extends FrameLayout {

    /**
     * Optional listener. It receives 1 when the confirm button becomes selected and 2 for the
     * cancel button, and is skipped while null.
     */
    public Callback2<Integer> onTabSelected;

    /**
     * This is initialized before any constructor body runs, so initView can already use it;
     * getContext() is set by then.
     */
    private final DualButtonBinding binding = getBinding();

    private DualButtonBinding getBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.size_unit_switcher, this, true);
    }

    private boolean error() {
        return null == binding;
    }

    public SizeUnitSwitcher(@NonNull Context context) {
        super(context);
        initView(binding);
    }

    public SizeUnitSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(binding);
    }

    public SizeUnitSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(binding);
    }

    public SizeUnitSwitcher(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(binding);
    }


    private void initView(DualButtonBinding binding) {
        initStatus(true);
        // Rapid repeated taps are dropped by the debounce check. A tap on the already selected
        // button does nothing, so the callback fires only on a real change.
        binding.cancelButton.setOnClickListener(v -> {
            if (Util.isDebouncedShort()) {
                return;
            }
            if (binding.cancelButton.isSelected()) {
                return;
            }
            binding.cancelButton.setSelected(true);
            binding.confirmButton.setSelected(false);
            if (onTabSelected != null) {
                onTabSelected.onCall(2);
            }
        });
        binding.confirmButton.setOnClickListener(v -> {
            if (Util.isDebouncedShort()) {
                return;
            }
            if (binding.confirmButton.isSelected()) {
                return;
            }
            binding.confirmButton.setSelected(true);
            binding.cancelButton.setSelected(false);
            if (onTabSelected != null) {
                onTabSelected.onCall(1);
            }
        });
    }

    //1:cm ; 2:inch
    public int getDanWei() {
        // Falls back to 2 (inch) when no binding was produced.
        if (error()) {
            return 2;
        }
        if (binding.cancelButton.isSelected()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * isSize picks between the size and weight unit strings. In both cases the cancel button
     * decides inch versus cm, and inch is the fallback when there is no binding.
     */
    public String getDanWeiText(boolean isSize) {
        if (error()) {
            return isSize ? getContext().getString(R.string.size_unit_inch) : getContext().getString(R.string.weight_unit_inch);
        }
        if (isSize) {
            if (binding.cancelButton.isSelected()) {
                return getContext().getString(R.string.size_unit_inch);
            } else {
                return getContext().getString(R.string.size_unit_cm);
            }
        } else {
            if (binding.cancelButton.isSelected()) {
                return getContext().getString(R.string.weight_unit_inch);
            } else {
                return getContext().getString(R.string.weight_unit_cm);
            }
        }
    }

    /**
     * true selects the cancel button (inch) and false selects the confirm button (cm). No callback
     * is fired.
     */
    public void initStatus(boolean isSize) {
        if (error()) {
            return;
        }
        binding.cancelButton.setSelected(isSize);
        binding.confirmButton.setSelected(!isSize);
    }
}
