/*
 * Customs-code field that inflates its own layout, hands the inner titled edit text to the base
 * class and binds itself as the attached view. bindComponent runs the base configuration through
 * bindData, then its own applyConfig. That turns the error text into an underlined click-here link
 * opening an external lookup page in a web view, and makes the clear icon show a faster-shipping
 * toast.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.databinding.EditTitleBinding;
import com.sytavel.obmeza.ui.address.NewShippingInfoActivity;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.ToastUtils;

//韩国用户编码
public class KoreaCustomsCodeWidget extends BaseAddressEditTextWidget {
    /**
     * Own copies of the beans, because the base class keeps its fields private; here they only
     * gate applyConfig.
     */
    private AddressComponentResponse.ComponentsBean componentBean3;
    private CountryBean countryBean3;
    private EditTitleBinding binding;

    public KoreaCustomsCodeWidget(@NonNull Context context) {
        super(context);
        init();
    }

    public KoreaCustomsCodeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KoreaCustomsCodeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Private, so it does not override the base applyConfig; both run, the base one inside
     * bindData first.
     */
    private void applyConfig() {
        if (componentBean3 == null || countryBean3 == null) return;
        binding.errorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.errorText.getPaint().setAntiAlias(true);
        binding.errorText.setText(getContext().getString(R.string.click_here));

        //opens the customs code lookup page
        binding.errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new WebViewLauncher(getContext())
                        .setEntryPage(getPageUrl())
                        .setUrl("https://unipass.customs.go.kr/csp/persIndex.do")
                        .launchWebView();
            }
        });

        //shows the faster shipping hint
        binding.clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.faster_shipping));
            }
        });
    }

    public String getPageUrl() {
        // The web view's entry page is the host activity's page URL when the context is a
        // NewShippingInfoActivity; any other context, including a wrapper around one, gives "".
        if (getContext() != null && getContext() instanceof NewShippingInfoActivity) {
            return ((NewShippingInfoActivity) getContext()).getPageUrl();
        }
        return "";
    }


    public void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.address_widget_korea_customs_code, this, true);
        // editText must be set before bindView, or the base watchers are never attached.
        editText = binding.titledEditText;
        // Zero width with weight 1 makes the field fill the remaining space of a horizontal
        // LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
        setLayoutParams(params);
        bindView(this);
    }

    public void bindComponent(AddressComponentResponse.ComponentsBean componentBean, CountryBean countryBean) {
        this.componentBean3 = componentBean;
        this.countryBean3 = countryBean;

        bindData(componentBean, countryBean);
        applyConfig();

    }


}
