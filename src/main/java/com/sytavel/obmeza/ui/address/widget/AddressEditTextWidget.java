/*
 * Wraps an inflated text-input layout as one address field, storing its input view in the
 * inherited editText field and passing itself to the base class's bindView. showError switches the
 * field between an error look, with a red divider and a visible tip, and a normal look with a
 * neutral divider and a hidden tip.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.CountryBean;

/**
 * @description: Address widget as EditText
 */

public class AddressEditTextWidget extends BaseAddressEditTextWidget {
    private View rootView;
    private AddressComponentResponse.ComponentsBean componentBean;
    private CountryBean countryBean;
    private View dividerView;
    private TextView errorTipView;

    public AddressEditTextWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public AddressEditTextWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressEditTextWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflating with attachToRoot true makes this widget the layout's parent and returns the
        // widget itself, so the lookups below search its new children.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.address_widget_edittext, this, true);
        dividerView = rootView.findViewById(R.id.divider);
        errorTipView = rootView.findViewById(R.id.tv_error_tip);
        if (rootView == null) {
            return;
        }

        // Assigned before bindView runs. showError later reads it through getEt(), so init must
        // have completed before showError is called.
        editText = rootView.findViewById(R.id.et_input);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        setLayoutParams(params);

        bindView(this);
    }

    public void resetDividerColor() {
        dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_c6));
    }

    /**
     * Keeps its own copies of the component and country, then forwards both to the base class's
     * bindData.
     */
    public void bind(AddressComponentResponse.ComponentsBean componentBean, CountryBean countryBean) {
        this.componentBean = componentBean;
        this.countryBean = countryBean;
        bindData(componentBean, countryBean);
    }

    /**
     * The flag drives the view's selected state as well as the error look. Passing false hides the
     * tip and returns the divider to the neutral colour whether or not the input has focus.
     */
    public void showError(boolean selected, String errorText) {
        setSelected(selected);
        if (selected) {
            dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
            errorTipView.setVisibility(VISIBLE);
            errorTipView.setText(errorText);
        } else {
            if (editText.getEt().isFocused()) {
                resetDividerColor();
            } else {
                dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_c6));
            }
            errorTipView.setVisibility(GONE);
        }
    }
}
