/*
 * Builds a horizontal row made of a fixed label followed by one selectable tag button per string
 * from the bound component, and clicking lets at most one button be chosen. bind stores the
 * component and country and, once both are non-null, calls addButtons with the component's button
 * values. After one addButtons call, child 0 is the label, so selection lookups and clears skip it
 * and a button's child index equals its list position plus one. getBtnSelectIndex reports the
 * chosen child, and setBtnSelect marks one by the same index.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.widget.SlashTextView;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

/**
 * @description: Address widget as button
 */

public class AddressBtnWidget extends LinearLayout {
    /**
     * Component whose button values, id and type this row exposes; null until bind is called.
     */
    private AddressComponentResponse.ComponentsBean componentBean;
    private CountryBean countryBean;

    public AddressBtnWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public AddressBtnWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressBtnWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Click handler shared by every button: it clears the selection on every button, then selects
     * the clicked view only if it was not already selected. Clicking the selected button therefore
     * toggles it off and leaves none selected. The prior state is read first because the clearing
     * loop also resets the clicked view.
     */
    private void selectChild(View view) {
        boolean isSelected = view.isSelected();
        int childCount = getChildCount();
        // child 0 is the label, only the buttons after it are cleared
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == null || i == 0) {
                continue;
            }
            childAt.setSelected(false);
        }
        if (!isSelected) {
            view.setSelected(true);
        }
    }

    /**
     * Does nothing until both component and country are bound, so a partial bind adds no views.
     */
    private void refreshButtons() {
        if (componentBean == null || countryBean == null) {
            return;
        }
        addButtons(componentBean.getBtn_value());
    }

    public void initView() {
        // Zero width with weight 1 makes the row share the parent's width with its siblings when
        // the parent is a horizontal LinearLayout.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    /**
     * Appends rather than replaces, so each call adds another label and another set of buttons
     * after the existing children. A null list adds nothing, not even the label.
     */
    public void addButtons(List<String> buttons) {
        if (buttons == null) {
            return;
        }

        SlashTextView title = new SlashTextView(getContext());
        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(28.0F));
        title.setLayoutParams(layoutParams);
        title.setPaddingRelative(
                ViewUtils.designDpToPx(10.0F),
                ViewUtils.designDpToPx(0.0F),
                ViewUtils.designDpToPx(14.0F),
                ViewUtils.designDpToPx(0.0F)
        );
        title.setTextSize(13);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.pat_c3));
        title.setText(getContext().getString(R.string.address_tag_label));
        title.setSelected(false);
        addView(title);

        // An empty or null entry ends the method, so for ["Home", "", "Office"] only the Home
        // button is added.
        for (int i = 0; i < buttons.size(); i++) {
            String value = buttons.get(i);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            SlashTextView btn = new SlashTextView(getContext());
            ViewGroup.MarginLayoutParams lp =
                    new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(28.0F));
            btn.setLayoutParams(lp);
            btn.setPaddingRelative(
                    ViewUtils.designDpToPx(14.0F),
                    0,
                    ViewUtils.designDpToPx(14.0F),
                    0);
            // The params were just set as MarginLayoutParams, so this check passes and adds a 10dp
            // start gap before each button. setLayoutParams is called again so the view picks up
            // the changed margin.
            if (btn.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) btn.getLayoutParams()).setMarginStart(DensityUtils.dpToPx(10.0F));
                btn.setLayoutParams(btn.getLayoutParams());
            }
            btn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_address_label));
            btn.setBackgroundResource(R.drawable.sel_address_label);
            btn.setTextSize(13);
            btn.setGravity(Gravity.CENTER);
            btn.setText(value);
            // Every button uses selectChild, which keeps click selection exclusive within this
            // row.
            btn.setOnClickListener(AddressBtnWidget.this::selectChild);
            addView(btn);
        }
    }

    public void bind(AddressComponentResponse.ComponentsBean componentBean, CountryBean countryBean) {
        this.componentBean = componentBean;
        this.countryBean = countryBean;
        refreshButtons();
    }

    /**
     * Returns the child index of the first selected button, starting at 1 to skip the label, or 0
     * when none is selected. With buttons Home and Office and Office picked, the result is 2, so
     * subtract one to get the list position.
     */
    public int getBtnSelectIndex() {
        int count = getChildCount();
        for (int i = 1; i < count; i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view.isSelected()) {
                return i;
            }
        }

        return 0;
    }

    public AddressComponentResponse.ComponentsBean getComponentBean() {
        return componentBean;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    /**
     * -1 stands for no bound component.
     */
    public int getWidgetId() {
        return componentBean != null ? componentBean.getId() : -1;
    }

    public String getWidgetType() {
        return componentBean != null ? componentBean.getType() : "";
    }

    /**
     * set button selected state
     */
    public void setBtnSelect(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }

        View child = getChildAt(index);
        if (child == null) {
            return;
        }

        child.setSelected(true);
    }
}
