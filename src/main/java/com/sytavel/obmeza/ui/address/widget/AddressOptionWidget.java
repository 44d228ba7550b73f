/*
 * Shows one address field as a tappable row: a hint placeholder that turns into a value with a
 * floating title above it, an optional country flag, a divider and an error tip. bind stores the
 * component and country. For components of type country, it also loads the flag and shows the
 * country's text from CountryLanguageCache. setHint puts the row into the empty state and
 * remembers the hint so that getText can tell a placeholder from a real value. setContent switches
 * the row to the filled state and clears any error look that showError applied.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * @description: 地址组件处理View
 */

public class AddressOptionWidget extends ConstraintLayout {
    /**
     * Holds this widget after inflation; getText, setContent, setCountryLogo and setHint do
     * nothing while it is null.
     */
    private View rootView;
    private ImageView logoView;
    private TextView titleView;
    private TextView hintView;
    private View dividerView;
    private TextView errorTipView;
    /**
     * Last hint passed to setHint; it is restored when setContent gets empty text and compared
     * against in getText.
     */
    private String hintText;
    private AddressComponentResponse.ComponentsBean componentBean;
    private CountryBean countryBean;

    public AddressOptionWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public AddressOptionWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddressOptionWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every bound type gets its placeholder, but only the country type, matched ignoring case,
     * also gets a flag and a value, so it starts filled. The logo is set before the content
     * because setContent shows the floating title only when the logo is gone.
     */
    private void refreshContent() {
        if (componentBean == null || countryBean == null) {
            return;
        }
        setHint(componentBean.getAppPlaceholder());
        if ("country".equalsIgnoreCase(componentBean.getType())) {
            setCountryLogo(countryBean.url);
            setContent(CountryLanguageCache.getLanguageText(countryBean.country));
        }
    }

    public void initView() {
        // Attaching to this widget makes the inflate call return the widget itself as rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.address_widget_option, this, true);
        dividerView = rootView.findViewById(R.id.divider);
        errorTipView = rootView.findViewById(R.id.tv_error_tip);
        if (rootView == null) {
            return;
        }

        logoView = rootView.findViewById(R.id.iv_logo);
        titleView = rootView.findViewById(R.id.tv_title);
        hintView = rootView.findViewById(R.id.tv_hint);

        // LinearLayout weight params, so the row shares a horizontal LinearLayout's width with its
        // siblings.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        setLayoutParams(params);
    }

    /**
     * Required only when the server flag equals exactly 1; with no component bound the result is
     * false.
     */
    public boolean isRequired() {
        return componentBean != null && componentBean.getRequired() == 1;
    }

    public void bind(AddressComponentResponse.ComponentsBean componentBean, CountryBean countryBean) {
        this.componentBean = componentBean;
        this.countryBean = countryBean;
        refreshContent();
    }

    /**
     * Only the error state is applied here. Passing false changes the selected state but leaves
     * colours and tip as they are. The error look is cleared by a later setContent call with
     * non-empty text.
     */
    public void showError(boolean selected, String errorText) {
        setSelected(selected);
        if (selected) {
            dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_price_red));
            errorTipView.setVisibility(VISIBLE);
            errorTipView.setText(errorText);
        }
    }

    public AddressComponentResponse.ComponentsBean getComponentBean() {
        return componentBean;
    }

    public CountryBean getCountryBean() {
        return countryBean;
    }

    /**
     * Returns the displayed text unless it equals the stored hint, so an unfilled row with hint
     * "City" yields "" rather than "City". If no hint was stored, whatever is shown is returned.
     */
    public String getText() {
        if (rootView == null) {
            return "";
        }

        String text = hintView.getText().toString();
        if (!TextUtils.isEmpty(hintText) && hintText.equals(text)) {
            return "";
        } else {
            return text;
        }
    }

    public int getWidgetId() {
        return componentBean != null ? componentBean.getId() : -1;
    }

    public String getWidgetType() {
        return componentBean != null ? componentBean.getType() : "";
    }

    public TextView getmTvHint() {
        return hintView;
    }

    public void setContent(String content) {
        if (rootView == null) {
            return;
        }

        // Empty content puts the row back into the hint state, using the stored hint.
        if (TextUtils.isEmpty(content)) {
            setHint(hintText);
        } else {
            hintView.setVisibility(VISIBLE);
            hintView.setText(content);
            hintView.setTextColor(getResources().getColor(R.color.pat_black_1));
            dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_c6));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_2));
            errorTipView.setVisibility(GONE);

            // Without a flag, the value gets a 12 design-dp top margin and the title text set by
            // setHint becomes visible above it. When a flag is shown, the title stays hidden.
            if (logoView.getVisibility() == GONE) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hintView.getLayoutParams();
                lp.topMargin = ViewUtils.designDpToPx(12.0F);
                hintView.setLayoutParams(lp);
                titleView.setVisibility(VISIBLE);
            }
        }
    }

    public void setCountryLogo(String logoUrl) {
        if (rootView == null) {
            return;
        }
        // An empty url hides the logo, but the loader is still called with it.
        logoView.setVisibility(TextUtils.isEmpty(logoUrl) ? GONE : VISIBLE);
        ImageLoaderManager.getInstance().loadWithTransform(getContext(), logoView, logoUrl, 3);
    }

    public void setHint(String hint) {
        if (rootView == null) {
            return;
        }

        // Stored so that getText and an empty setContent call can recognise and restore it.
        hintText = hint;
        // Removes any top margin that setContent added, since the hint sits alone without the
        // title.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hintView.getLayoutParams();
        lp.topMargin = 0;
        hintView.setLayoutParams(lp);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(hint);
        hintView.setTextColor(getResources().getColor(R.color.voucher_variant_group_1_content));

        // The title is hidden for now but already carries the hint, ready for setContent to reveal
        // it as a floating label.
        titleView.setVisibility(View.GONE);
        titleView.setText(hint);
    }
}
