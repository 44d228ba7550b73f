/*
 * Renders a promo-code module: a row of coupon views, plus a promo-code line placed above them.
 * onBindViewHolder hides the item completely when the module or its code module is missing.
 * Otherwise it applies the optional margin and calls bindCodeModule. That method clears the views
 * added by the previous bind, then inflates one view per coupon and one for the promo code. Text
 * size, margins, dividers and layout weights all depend on how many coupons the list holds.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.RoundLinearBinding;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewCode;
import com.sytavel.obmeza.ui.home.module.NewCodeCoupon;
import com.sytavel.obmeza.ui.home.module.NewCodeModule;
import com.sytavel.obmeza.ui.home.module.NewCodePromoCode;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

public class HomePromoCodeHolder extends BasicViewHolder<ModuleInfo<NewCode>> {
    /**
     * The data-binding object of the inflated layout. Its roundLayout is the same view as
     * codeContainer, and contentLinear holds the coupon views.
     */
    private RoundLinearBinding binding;
    private PatRoundLinearLayout codeContainer;
    /**
     * Overwritten on each bind with the module's data, which may be null.
     */
    private NewCode newCode;

    public HomePromoCodeHolder(ViewGroup parent) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_recycle_item_code_container, parent, false).getRoot());
        binding = DataBindingUtil.findBinding(itemView);
        codeContainer = binding.roundLayout;
    }

    @Override
    public void onBindViewHolder(int i, ModuleInfo<NewCode> topicListInfo) {
        newCode = topicListInfo.mapping.data;
        // The item is shown only when both the data and its code module are present.
        if (null != newCode && null != newCode.getCode_module()) {
            itemView.setVisibility(View.VISIBLE);
            // Height is restored to WRAP_CONTENT because a recycled holder may have been collapsed
            // to 0 by the branch below.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;


            //set margin =====================
            if(newCode.getMargin() != null){
                Margin margin = newCode.getMargin();
                Context context = this.itemView.getContext();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                float density = dm.density;
                margin.setMarginRelativeVertical(itemView, density);
            }

            NewCodeModule model = newCode.getCode_module();
            bindCodeModule(model);
        } else {
            // GONE together with a height of 0 makes the row take no space in the list.
            itemView.setVisibility(View.GONE);
            itemView.getLayoutParams().height = 0;
        }

    }


    private void bindCodeModule(NewCodeModule model) {
        // Both clean-up steps run first so that rebinding a recycled holder does not stack coupons
        // or promo-code lines from earlier binds.
        binding.contentLinear.removeAllViews();
        View promoCodeView = binding.roundLayout.findViewById(R.id.ll_promocode_container);
        if (null != promoCodeView) {
            binding.roundLayout.removeView(promoCodeView);
        }

        // codeSize counts every list entry, null ones included, and drives the text sizing and
        // weights. It stays 0 when the list is null or empty.
        int codeSize = 0;
        List<NewCodeCoupon> couponList = model.getList();
        if (null != couponList && couponList.size() > 0) {
            codeSize = couponList.size();
            for (int i = 0; i < couponList.size(); i++) {
                NewCodeCoupon coupon = couponList.get(i);
                if (null != coupon) {
                    View viewCoupon = createCouponView(coupon, codeSize, i);
                    if (null != viewCoupon) {
                        binding.contentLinear.addView(viewCoupon);
                    }
                }
            }
        }

        NewCodePromoCode code = model.getCode();
        if (null != code) {
            // The promo-code view's weight depends on codeSize, so it is created after the coupons
            // have been counted.
            View viewPromoCode = createPromoCodeView(binding.roundLayout, code, codeSize);
            if (null != viewPromoCode) {
                ((LinearLayout.MarginLayoutParams) viewPromoCode.getLayoutParams()).bottomMargin = ViewUtils.designDpToPx(9);
                // Index 0 places the promo-code line first in roundLayout, ahead of the coupon
                // content, with 9 design-dp below it.
                binding.roundLayout.addView(viewPromoCode, 0);
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private View createCouponView(NewCodeCoupon coupon, final int codeSize, int index) {
        View viewCoupon = null;
        if (null != coupon) {
            viewCoupon = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_recycle_item_code_coupon2, codeContainer, false);
            ((LinearLayout.LayoutParams) viewCoupon.getLayoutParams()).weight = 1;
            TextView tvCouponAmount = viewCoupon.findViewById(R.id.tv_coupon_amount);
            TextView tvCouponRules = viewCoupon.findViewById(R.id.tv_coupon_rules);
            View divider = viewCoupon.findViewById(R.id.divider);

            //set content =============
            if (codeSize == 1) {
                if (Util.isRtl()) {
                    tvCouponAmount.setText(coupon.getDes() + " " + coupon.getTitle());
                } else {
                    tvCouponAmount.setText(coupon.getTitle() + " " + coupon.getDes());
                }
                tvCouponAmount.setTextSize(16);
            } else {
                tvCouponAmount.setTextSize(20);
                if (!StringUtils.isEmpty(coupon.getTitle())) {
                    tvCouponAmount.setText(LanguageUtils.ensureLtrMark(coupon.getTitle()));
                }

                if (!StringUtils.isEmpty(coupon.getDes())) {
                    tvCouponRules.setText(coupon.getDes());
                }

                // The 20sp title shrinks to 16 when it is at least as wide as its share of the
                // screen. For example, a 1080px screen with 3 coupons at density 3 gives 1080/3 −
                // 30 = 330px, so a title 340px wide is reduced.
                int titleWith = Util.measureTextViewSize(tvCouponAmount, false);
                int containerWith = Util.getScreenWidth() / codeSize - ViewUtils.dpToPx(getContext(), 10);
                if (titleWith >= containerWith) {
                    tvCouponAmount.setTextSize(16);
                }
            }

            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) tvCouponRules.getLayoutParams();
            // The rules text gets 15 design-dp side margins only when several coupons share the
            // row; a single coupon uses the full width.
            clp.setMarginStart(codeSize == 1 ? 0 : ViewUtils.designDpToPx(15));
            clp.setMarginEnd(codeSize == 1 ? 0 : ViewUtils.designDpToPx(15));
            tvCouponRules.setLayoutParams(clp);

            // The divider is made invisible only for the view at the last index of the list, so no
            // divider trails the row.
            if (index == codeSize - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
        return viewCoupon;
    }


    private View createPromoCodeView(LinearLayout container, NewCodePromoCode code, int codeSize) {
        View promoCodeView = null;
        if (null != code) {
            promoCodeView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_recycle_item_code_promocode2, container, false);
            ((LinearLayout.LayoutParams) promoCodeView.getLayoutParams()).weight = codeSize > 1 ? 1 : 0.8f;
            TextView tvPromoCode = promoCodeView.findViewById(R.id.tv_promo_code);
            if (!StringUtils.isEmpty(code.getTitle())) {
                String text = code.getTitle();
                String textCode = code.getTitle_code();
                // Under RTL, the title is split at the first ASCII or full-width colon and its
                // first two parts are swapped; any later parts are dropped. For example, "Code:
                // AB" becomes " AB: Code".
                if (Util.isRtl()) {
                    if (text.contains(":")) {
                        String[] array = text.split(":");
                        if (array != null && array.length >= 2) {
                            text = array[1] + ": " + array[0];
                        }
                    } else if (text.contains("：")) {
                        String[] array = text.split("：");
                        if (array != null && array.length >= 2) {
                            text = array[1] + "：" + array[0];
                        }
                    }
                }
                SpannableString ss1 = new SpannableString(text);
                if (!StringUtils.isEmpty(textCode)) {
                    // Colours text from the first occurrence of title_code to the end of the
                    // string. For example, "Code: SAVE10" with "SAVE10" marks indices 6 to 12. If
                    // the code is not found, the text is left uncoloured.
                    int codeIndex = text.indexOf(textCode);
                    if (codeIndex >= 0) {
                        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pat_red_1)), codeIndex, ss1.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                tvPromoCode.setText(ss1);
            }
        }
        return promoCodeView;
    }
}
