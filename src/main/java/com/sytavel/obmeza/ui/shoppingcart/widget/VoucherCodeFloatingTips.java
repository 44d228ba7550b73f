/*
 * Shows a 48-design-dp strip in the cart built from CartResponse.add_on_item_info. The background
 * and text colors come from the response, and the title has its price part colored red. Tapping
 * the strip opens the response's deep link and records a click, but only when an action is
 * present. Each refresh with usable data records an exposure, provided the context is a BaseAct.
 * The views come from a binding proxy whose getters are null-checked before use.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class VoucherCodeFloatingTips extends ConstraintLayout {
    private ShoppingcartWidgetCartCodeTipsBindingProxy binding;
    private OnClickApplyListener clickApplyListener;
    /**
     * Created only when the context is a BaseAct; otherwise it stays null and no exposures are
     * recorded.
     */
    private EventTracker mExposureMgr;
    private String mPageUrl;
    private String mPrePageUrl;

    public VoucherCodeFloatingTips(@NonNull Context context) {
        super(context);
        init();
    }

    public VoucherCodeFloatingTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoucherCodeFloatingTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void clickTrack(){
        // The context is cast to PageUri, so the hosting context must implement it.
        TrackClickBean trackClickBean=new TrackClickBean((PageUri) getContext(),"cart_add_off_info", "cart-add_off-default-001","cart-add-off-click");
        TrackDispatcher.trackClick(trackClickBean);
    }

    private void init() {
        binding = new ShoppingcartWidgetCartCodeTipsBindingProxy(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shoppingcart_widget_cart_code_tips_4,
                this, true));
        // In right-to-left layouts the arrow is mirrored horizontally.
        if (Util.isRtl()) {
            View arrowEnd = binding.getArrowEnd();
            if (null != arrowEnd){
                arrowEnd.setScaleX(-1);
            }
        }
        initExposureMgr();
    }
    private void initExposureMgr(){
        if (getContext() != null && getContext() instanceof BaseAct){
            mPageUrl =  ((BaseAct)getContext()).getPageUrl();
            mPrePageUrl = ((BaseAct)getContext()).getPageUrl( );

            mExposureMgr = new EventTracker(((BaseAct)getContext()));
        }
    }
    /**
     * Hides the strip when the response is null, has no cart records, or has no add-on info.
     * Otherwise it records an exposure and shows the strip.
     */
    public void refreshView(CartResponse response) {
        if (null == response || null == response.cart_records
                || response.cart_records.size()==0 || null == response.add_on_item_info) {
            setVisibility(GONE);
            return;
        } else if (mExposureMgr!=null){
            mExposureMgr.trackEventWithTid("cart_add_off_info", "cart-add_off-default-001","exposure-cart-add-off");

        }

        CartResponse.VoucherCodeFloatingInfo floatingInfo = response.add_on_item_info;
        setVisibility(VISIBLE);
        TextView codeTipsContent = binding.getCodeTipsContent();
        ImageView codeIcon = binding.getCodeIcon();
        PatStateButton tvApplyTips = binding.getTvApplyTips();
        ImageView arrowEnd = binding.getArrowEnd();
        TextView tvCodeApplied = binding.getTvCodeApplied();
        // If any view is missing, the strip stays visible but is not filled in.
        if (null == codeTipsContent
                || null == codeIcon || null == tvApplyTips || null == arrowEnd || null == tvCodeApplied) {
            return;
        }
        // Drops the listener from the previous refresh before a new one is set.
        setOnClickListener(null);
        if (Util.isRtl()) {
            arrowEnd.setScaleX(-1);
        }
        arrowEnd.setImageResource(R.drawable.orange_arrow_right);
        // An empty action hides the arrow, and the click handler below then does nothing.
        boolean isNoAction = TextUtils.isEmpty(floatingInfo.action);
        setBackgroundColor(Util.parseRgbColor(floatingInfo.bgcolor));
        codeTipsContent.setTextColor(Util.parseRgbColor(floatingInfo.color));
        binding.getArrowEnd().setVisibility(isNoAction ? GONE : VISIBLE);
        setContentHighlightText(codeTipsContent, floatingInfo);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String action = floatingInfo.action;
                if (!TextUtils.isEmpty(action)) {
                    clickTrack();
                    DeepLinkUtils.handleAction(getContext(), action);
                }
            }
        });
    }

    /**
     * With no title the text is left as it was. With no highlight_price, or one that does not
     * appear in the title, the whole title is formatted. Otherwise the title is split at the first
     * match into head, highlight and tail, and a trailing "$" in the head moves into the highlight
     * so the symbol is colored with the price. For example, "Add $5 more" with highlight "5" gives
     * "Add ", "$5" and " more".
     */
    private void setContentHighlightText(TextView codeTipsContent, CartResponse.VoucherCodeFloatingInfo floatingInfo) {
        if (null == floatingInfo || TextUtils.isEmpty(floatingInfo.title)) {
            return;
        }
        if (TextUtils.isEmpty(floatingInfo.highlight_price)) {
            codeTipsContent.setText(Util.formatCurrencyDefault(floatingInfo.title));
            return;
        }
        String text = floatingInfo.title;
        String highlightPrice = floatingInfo.highlight_price;
        int index = text.indexOf(highlightPrice);
        if (index != -1) {
            String formatHead = text.substring(0, index);
            String end;
            boolean headEndMoneySymbol = false;
            if (formatHead.endsWith("$")) {
                formatHead = Util.formatCurrencyDefault(formatHead.substring(0, formatHead.length() - 1));
                headEndMoneySymbol = true;
            }
            String formatHeight = headEndMoneySymbol ? Util.formatCurrencyDefault("$" + highlightPrice) : Util.formatCurrencyDefault(highlightPrice);

            end = Util.formatCurrencyDefault(text.substring(index + highlightPrice.length()));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pat_red_1));
            SpannableString spannable = new SpannableString(formatHead + formatHeight + end);
            // The span bounds use the formatted lengths, because formatting can change each part's
            // length.
            spannable.setSpan(redSpan, formatHead.length(), (formatHead + formatHeight).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            codeTipsContent.setText(spannable);
        } else {
            codeTipsContent.setText(Util.formatCurrencyDefault(floatingInfo.title));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = ViewUtils.designDpToPx(48);
        }
        setLayoutParams(lp);
    }

    public void setClickApplyListener(OnClickApplyListener clickApplyListener) {
        this.clickApplyListener = clickApplyListener;
    }

    public interface OnClickApplyListener {
        void onClick();
    }
}
