/*
 * Builds the checkout list of shipping options inside a vertical LinearLayout, choosing one of two
 * layout sets by a config flag read once per instance. init inflates the container and wraps its
 * binding in CheckoutWidgetShippingMethodBindingProxy, so the rest of the code reaches the title,
 * row container and quick-ship views without knowing which layout is in use.
 * refreshShippingViewByData rebuilds every row from a list of DeliveryBean, filling in price,
 * delivery time and tip, and then sets the quick-ship saving line. A tap on an unselected row is
 * reported through ShippingMethodClickListener, and the selection mark follows only the data
 * passed in.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.DeliveryBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.DetailRowBinding;
import com.sytavel.obmeza.databinding.TitleSectionBinding;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;

import page.PageUri;

import java.util.ArrayList;

import app.text.TintedImageSpan;

import app.ui.NumberFormatter;

public class CheckoutShippingMethod extends LinearLayout {
    /**
     * Read in the field initializer, which runs before the constructor body calls init, so init
     * and every later refresh see the same value; true selects the v9_7 layouts.
     */
    private final boolean newSkinV9_7 = AppLocalConfig.getInstance().ab_checkout_interface_new_v1();
    private CheckoutWidgetShippingMethodBindingProxy binding;

    public CheckoutShippingMethod(Context context) {
        super(context);
        init();
    }

    public CheckoutShippingMethod(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckoutShippingMethod(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (newSkinV9_7) {
            // Passing true as the last argument attaches the inflated layout to this view, so
            // nothing else has to add it.
            DetailRowBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_widget_shipping_method_v9_7, this, true);
            // Only the binding for the inflated layout is passed; the other slot is null and the
            // boolean tells the proxy which one to read.
            binding = new CheckoutWidgetShippingMethodBindingProxy(null, rowBinding, false);
        } else {
            TitleSectionBinding binding4 = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_widget_shipping_method4, this, true);
            binding = new CheckoutWidgetShippingMethodBindingProxy(binding4, null, true);
        }
        setOrientation(LinearLayout.VERTICAL);
    }

    private void setTvShippingTime(TextView tv, DeliveryBean item) {
        if (item == null) {
            return;
        }
        // With no help link the delivery text is set as it is, even if empty; a null item above
        // leaves the view's existing text untouched.
        if (TextUtils.isEmpty(item.free_shipping_url)) {
            tv.setText(item.delivery_days);
            return;
        }
        String text = item.delivery_days;
        // With a link but no delivery text nothing is set, so no icon appears on its own.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int size14 = DensityUtils.dpToPx(14f);
        Drawable iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.question_mark_2);
        iconDrawable.setBounds(0, 0, size14, size14);
        int countryColor = ContextCompat.getColor(getContext(), R.color.pat_black_2);
        TintedImageSpan tintedImageSpan = new TintedImageSpan(getContext(), iconDrawable, size14, countryColor);

        // placeholder text covered by the clickable icon span
        SpannableString server = new SpannableString("holder");
        // Both spans cover indices 0 to 6, exactly the six characters of the placeholder, so the
        // icon replaces the word and a tap on it opens the page; a different placeholder length
        // needs these ends changed too.
        server.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageUri uri;
                // The entry page is passed only when the hosting context implements PageUri;
                // otherwise the sheet opens without it.
                if (getContext() instanceof PageUri) {
                    uri = (PageUri) getContext();
                } else {
                    uri = null;
                }
                WebViewLauncher launcher = new WebViewLauncher(getContext()).setUrl(item.free_shipping_url);
                if (uri != null) {
                    launcher.setEntryPage(uri.getPageUri());
                }
                launcher.launchWebViewSheet();
            }
        }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        server.setSpan(tintedImageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Two spaces separate text and icon, e.g. "3-5 days" becomes "3-5 days  " followed by the
        // icon span.
        ssb.append("  ").append(server);
        tv.setText(ssb);
    }

    public void refreshShippingViewByData(ArrayList<DeliveryBean> shipping_methods, boolean goneTitle, String saving) {
        View title = binding.getTitle();
        ViewGroup ln_shipping_method = binding.getLnShippingMethod();
        if (title != null) {
            title.setVisibility(goneTitle ? View.GONE : View.VISIBLE);
        }

        if (ln_shipping_method != null) {
            // Old rows are removed first, so repeated refreshes replace rows rather than stacking
            // them; this happens even when the new list is null.
            ln_shipping_method.removeAllViews();
        }
        // A null list leaves the container empty and returns before the quick-ship views are
        // updated.
        if (shipping_methods == null) {
            return;
        }
        if (ln_shipping_method != null)
            for (int i = 0; i < shipping_methods.size(); i++) {
                DeliveryBean item = shipping_methods.get(i);
                // A null entry ends the whole method: rows already added stay, later entries are
                // skipped and the quick-ship views are not updated.
                if (item == null) {
                    return;
                }
                View inflate;
                if (newSkinV9_7) {
                    // Inflated with attachToRoot false so the row gets the container's layout
                    // params; it is added explicitly at the end of the loop.
                    inflate = LayoutInflater.from(getContext()).inflate(R.layout.checkout_widget_item_shipping_method_v9_7, ln_shipping_method, false);
                } else {
                    inflate = LayoutInflater.from(getContext()).inflate(R.layout.checkout_widget_item_shipping_method4, ln_shipping_method, false);
                }
                ImageView iv_select = inflate.findViewById(R.id.iv_select);
                TextView tv_delivery_type = inflate.findViewById(R.id.tv_delivery_type);
                TextView delivery_method = inflate.findViewById(R.id.delivery_method);
                TextView tv_shipping_time = inflate.findViewById(R.id.tv_shipping_time);
                TextView tv_shipping_tip = inflate.findViewById(R.id.tv_shipping_tip);
                View bottomDivider = inflate.findViewById(R.id.bottom_divider);

                iv_select.setSelected(item.isSelected());

                if (newSkinV9_7) {
                    if (tv_delivery_type != null && delivery_method != null) {
                        // The new skin shows delivery_cost split in two by Util.splitPriceText,
                        // part 0 in tv_delivery_type and part 1 in delivery_method.
                        String[] deliveryCost = Util.splitPriceText(item.delivery_cost);
                        tv_delivery_type.setText(Util.formatCurrencyDefault(deliveryCost[0]));
                        delivery_method.setText(Util.formatCurrencyDefault(deliveryCost[1]));
                    }
                } else {
                    if (tv_delivery_type != null) {
                        // The old skin decides by shipping_fee: a parsed value of exactly 0 shows
                        // the free-shipping string built with the delivery method name, and any
                        // other value shows delivery_cost.
                        double postCost = NumberFormatter.parseDoubleSafe(item.shipping_fee);
                        if (postCost == 0) {
                            tv_delivery_type.setText(Util.formatCurrencyDefault(getContext().getString(R.string.tv_delivery_type_free, item.delivery_method)));
                        } else {
                            tv_delivery_type.setText(Util.formatCurrencyDefault(item.delivery_cost));
                        }
                    }
                }

                setTvShippingTime(tv_shipping_time, item);

                // Only an exact, case-sensitive match of Economic shows economic_des under the
                // row.
                if ("Economic".equals(item.delivery_method)) {
                    tv_shipping_tip.setVisibility(VISIBLE);
                    tv_shipping_tip.setText(item.economic_des);
                } else {
                    tv_shipping_tip.setVisibility(GONE);
                }
                // The last row's divider becomes INVISIBLE, so it keeps its space but hides the
                // line; other rows keep the layout default because every row is freshly inflated.
                if (i == shipping_methods.size() - 1 && bottomDivider != null) {
                    bottomDivider.setVisibility(View.INVISIBLE);
                }
                inflate.setOnClickListener(v -> {
                    // A tap on the row that is already selected does nothing; for other rows only
                    // the listener is told, and the mark is not changed here, so it changes only
                    // when new data is passed in.
                    if (iv_select.isSelected()) {
                        return;
                    }
                    if (mShippingMethodClickListener != null) {
                        mShippingMethodClickListener.onShippingMethodClick(item);
                    }
                });
                ln_shipping_method.addView(inflate);
            }
        TextView quickShip = binding.getQuickShip();
        View quickShipBottomSpace = binding.getQuickShipBottomSpace();
        // Without a saving text the quick-ship line is hidden; the new skin keeps a 4dp spacer
        // while the old skin hides the spacer entirely.
        if (TextUtils.isEmpty(saving)) {
            quickShip.setVisibility(GONE);
            if (newSkinV9_7) {
                quickShipBottomSpace.getLayoutParams().height = DensityUtils.dpToPx(4f);
                // Setting the params back is what makes the view lay out again with the changed
                // height.
                quickShipBottomSpace.setLayoutParams(quickShipBottomSpace.getLayoutParams());
                quickShipBottomSpace.setVisibility(View.VISIBLE);
            } else {
                quickShipBottomSpace.setVisibility(GONE);
            }
        } else {
            quickShip.setVisibility(VISIBLE);
            quickShip.setText(Util.formatCurrencyDefault(saving));
            if (newSkinV9_7) {
                // With a saving shown, the new skin's spacer grows from 4dp to 35dp, and the old
                // skin's spacer is made visible.
                quickShipBottomSpace.getLayoutParams().height = DensityUtils.dpToPx(35f);
                quickShipBottomSpace.setLayoutParams(quickShipBottomSpace.getLayoutParams());
                quickShipBottomSpace.setVisibility(View.VISIBLE);
            } else {
                quickShipBottomSpace.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * May stay null; row taps then have no effect.
     */
    private ShippingMethodClickListener mShippingMethodClickListener;

    public void setShippingMethodClickListener(ShippingMethodClickListener l) {
        mShippingMethodClickListener = l;
    }

    public interface ShippingMethodClickListener {
        void onShippingMethodClick(DeliveryBean item);
    }
}
