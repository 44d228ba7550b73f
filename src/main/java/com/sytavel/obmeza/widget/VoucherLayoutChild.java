/*
 * Renders and toggles one voucher row inside a list container on the cart page. A row's slot
 * decides its content: an entered coupon takes slot 0 when present, the satisfied promo code takes
 * the next slot, and later slots index into voucher_info, offset by those two. initViewByData
 * binds the row through bindPromocode, initVariant and setByUsableHint. A tap runs
 * onVoucherClicked, then chooseCouponOrVoucher, which either applies or clears a code through
 * onCouponSelected or toggles the voucher id. It then asks voucherLayout1 to fold, posts a
 * TextFlagged event and announces the change. The selected voucher id and the coupon code live in
 * the host context when it implements CartPageActions; without such a host they read as 0 and null
 * and writes are dropped.
 */
package com.sytavel.obmeza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.databinding.IrSelectVoucherBinding;
import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherContentChildVariantLayout;
import event.TextFlagged;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.CartPageActions;
import page.CartHost;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.callback.CurrencyCallback;
import com.sytavel.obmeza.utils.callback.Callback;
import com.sytavel.obmeza.config.AppConfig;

import accessibility.AccessibilityUtils;
import lib.common.base.core.event.EventDispatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class VoucherLayoutChild extends FrameLayout {
    private final IrSelectVoucherBinding binding;

    /**
     * The list holding this row; read on each selection to find the row whose value text gets
     * announced.
     */
    private final LinearLayout mVoucherItemContainer;
    /**
     * Asked to fold after every selection, whether a code or a voucher was chosen.
     */
    private final VoucherLayout1 voucherLayout1;

    public VoucherLayoutChild(Context context, CartResponse cartResponse, LinearLayout mVoucherItemContainer, VoucherLayout1 voucherLayout1) {
        super(context);
        // init runs before the two fields below are assigned. This is fine only because the click
        // lambda reads them later, when a tap happens.
        this.binding = init(context, cartResponse, mVoucherItemContainer);
        this.mVoucherItemContainer = mVoucherItemContainer;
        this.voucherLayout1 = voucherLayout1;
    }

    private IrSelectVoucherBinding init(Context context, CartResponse cartResponse, LinearLayout mVoucherItemContainer) {

        IrSelectVoucherBinding r = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ir_select_voucher, this, true);

        int p;
        // Horizontal padding is 12dp in a CartHost context and 20dp elsewhere; vertical padding is
        // 5dp either way.
        if (context instanceof CartHost) {
            p = CommonUtils.dpToPx(12);
        } else {
            p = CommonUtils.dpToPx(20);
        }

        r.contentLayout.setPadding(p, CommonUtils.dpToPx(5), p, CommonUtils.dpToPx(5));
        // The lambda passes r because the binding field is not assigned yet while init runs.
        r.voucherBg.setOnClickListener(v -> onVoucherClicked(r, cartResponse, v));

        return r;
    }

    @SuppressLint("SetTextI18n")
    public void initViewByData(int posInContainer, int posInData, CartResponse cartResponse, PromocodeInfo couponInfo, PromocodeInfo satisfiedInfo) {

        // Both positions are stored on the background view so the click handler can read them
        // back; until this runs, taps are ignored.
        binding.voucherBg.setTag(R.id.voucher_bg, Integer.valueOf(posInContainer));
        binding.voucherBg.setTag(R.id.voucher_pos, Integer.valueOf(posInData));

        Callback<PromocodeInfo> bindPcb = promocodeInfo -> bindPromocode(cartResponse,promocodeInfo);

        // Slot example with a coupon and a satisfied code both present: slot 0 is the coupon, slot
        // 1 the satisfied code, and slot 2 is voucher_info[0]. With only a satisfied code, slot 0
        // is that code and slot 1 is voucher_info[0].
        if (couponInfo != null && posInContainer == 0) {
            // codeFromInput is what decides, in bindPromocode, between the standard layout and the
            // code-for-all layout.
            couponInfo.codeFromInput = true;
            bindPcb.onCall(couponInfo);
        } else if (satisfiedInfo != null && ((posInContainer == 0 && couponInfo == null) || (posInContainer == 1 && couponInfo != null))) {
            satisfiedInfo.codeFromInput = false;
            bindPcb.onCall(satisfiedInfo);
        } else {
            binding.voucherContent.setVisibility(VISIBLE);
            binding.codeForAllView.setVisibility(GONE);
            binding.variantLayout.setVisibility(GONE);
            // Subtracts one for each present coupon or satisfied code. For example, slot 3 with
            // both present reads voucher_info[1].
            Voucher voucher = cartResponse.voucher_info.get(posInContainer - (couponInfo == null ? 0 : 1) - (satisfiedInfo == null ? 0 : 1));
            // isAvailable == 1 marks the voucher usable; the activated background is also what
            // onVoucherClicked checks before acting on a tap.
            binding.voucherBg.setActivated(voucher.isAvailable == 1);
            binding.voucherContent.setActivated(voucher.isAvailable == 1);
            binding.tvContent.setEnabled(voucher.isAvailable == 1);
            binding.tvVoucherValue.setEnabled(voucher.isAvailable == 1);
            binding.tvValidity.setEnabled(voucher.isAvailable == 1);
            binding.ivCheck.setEnabled(voucher.isAvailable == 1);

            binding.tvContent.setText(voucher.getContent(getContext()));
            binding.tvVoucherValue.setText(voucher.getTitle(getContext()));
            binding.tvValidity.setText(getContext().getString(R.string.validity) + DateUtils2.formatDate(voucher.validity_start_time) +"~"+ DateUtils2.formatDate(voucher.validity_end_time));

            binding.tvRgName.setVisibility(View.GONE);

            if (TextUtils.isEmpty(voucher.voucher_description)) {
                binding.tvDescription.setVisibility(GONE);
            } else {
                binding.tvDescription.setVisibility(VISIBLE);
                binding.tvDescription.setText(voucher.voucher_description);
            }

            if (TextUtils.isEmpty(voucher.voucher_hint_text)) {
                binding.hintLayout.setVisibility(GONE);
            } else {
                binding.hintLayout.setVisibility(VISIBLE);
                binding.tvHint.setText(voucher.voucher_hint_text);

            }

            // Ticked when the voucher id equals the host's selected id, which is 0 when there is
            // no CartPageActions host.
            binding.ivCheck.setSelected(voucher.voucher_id == getSelectedVoucherId());

            // setByUsableHint reads variantLayout's visibility, which this branch set to GONE
            // above, so it must come after.
            setByUsableHint(voucher.usable_hint);
        }

        // The spoken description is the value text followed by "coupon", for whichever branch
        // filled tvVoucherValue.
        setContentDescription(String.format("%s %s", binding.tvVoucherValue.getText().toString(), "coupon"));
    }

    private void chooseCouponOrVoucher(int posInContainer, int posInData, CartResponse cartResponse, PromocodeInfo couponInfo) {

        // The satisfied code is read from the response again so the slot rules match those used
        // when the row was bound.
        PromocodeInfo satisfiedInfo = cartResponse == null ? null : cartResponse.satisfied_promo_code;

        CurrencyCallback<PromocodeInfo, Boolean> cb = promocodeInfo -> onCouponSelected(promocodeInfo);

        boolean selected;

        // Same slot rules as initViewByData, so a tap maps to the item this row displays.
        if (couponInfo != null && posInContainer == 0) {
            selected = cb.onCall(couponInfo);
        } else if (satisfiedInfo != null && ((posInContainer == 0 && couponInfo == null) || (posInContainer == 1 && couponInfo != null))) {
            selected = cb.onCall(satisfiedInfo);

        } else {
            Voucher voucher = cartResponse.voucher_info.get(posInContainer - (couponInfo == null ? 0 : 1) - (satisfiedInfo == null ? 0 : 1));
            // Tapping the selected voucher clears the id to 0; tapping another voucher replaces
            // the id, so at most one voucher is selected.
            if (voucher.voucher_id == getSelectedVoucherId()) {
                selected = false;
                setSelectedVoucherId(0);
            } else {
                selected = true;
                setSelectedVoucherId(voucher.voucher_id);
            }
            voucherLayout1.foldAndShowMore();
            // The voucher path posts empty text, while onCouponSelected posts the chosen code or
            // an empty string.
            EventDispatcher.getDefault().post(new TextFlagged(""));
        }

        // No announcement for a position at or past the container's child count. posInData is the
        // row's own index in the container (separator included), so it is both checked and read.
        final int bound = mVoucherItemContainer.getChildCount();
        if (posInData >= bound) {
            return;
        }

        TextView textView = mVoucherItemContainer.getChildAt(posInData)
                .findViewById(R.id.tv_voucher_value);

        // Announces, for example, "selected $5 OFF coupon" using the current text of the row at
        // posInData.
        AccessibilityUtils.announce(getContext(), String.format("%s %s %s", selected ? "selected" : "unselected", textView.getText().toString(), "coupon"));
    }

    /**
     * @param expanded 是否展开
     */
    private void expandVariants(Boolean expanded) {
        // Only VoucherContentChildVariantLayout children react; dash dividers are skipped.
        final int childCount = binding.variantContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = binding.variantContainer.getChildAt(i);
            if (view instanceof VoucherContentChildVariantLayout) {
                VoucherContentChildVariantLayout variant = (VoucherContentChildVariantLayout) view;
                variant.expand(expanded);
            }
        }
    }

    /**
     * Formats with at most two decimals and no trailing zeros, so 3.456 gives "3.46" and 10.0
     * gives "10"; used for tier titles.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    private void onVoucherClicked(IrSelectVoucherBinding binding, CartResponse cartResponse, View v) {
        // Inactive rows ignore taps, and a second tap within the fast-click window is dropped.
        if (!binding.voucherBg.isActivated()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        Object bgIndex = v.getTag(R.id.voucher_bg);
        Object posIndex = v.getTag(R.id.voucher_pos);

        // Both tags must be Integers, which holds only after initViewByData has run on this row.
        if (bgIndex instanceof Integer && posIndex instanceof Integer) {
            // The coupon info is fetched from the host on every tap rather than kept from binding
            // time.
            chooseCouponOrVoucher((Integer) bgIndex, (Integer) posIndex, cartResponse, getCouponInfo());
        }
    }

    private Boolean onCouponSelected(PromocodeInfo choosePromocodeInfo) {
        String couponCode = getCouponCode();

        boolean selected = false;
        String code = "";
        // Tapping the code that is already applied deselects it: selected stays false and an empty
        // code is posted. Any other code is applied.
        if (!TextUtils.isEmpty(couponCode) && couponCode.equals(choosePromocodeInfo.promocode_value)) {
        } else {
            selected = true;
            code = choosePromocodeInfo.promocode_value;
        }
        // A code choice, or clearing one, always resets the voucher id to 0, so a code and a
        // voucher are not both selected.
        setSelectedVoucherId(0);

        voucherLayout1.foldAndShowMore();
        EventDispatcher.getDefault().post(new TextFlagged(code));

        // Tracked only when the code-for-all style is nonzero and the host is NewShoppingCartActivity.
        if (AppConfig.getInstance().getCodeForAllStyle() != 0 && getContext() instanceof NewShoppingCartActivity) {
            NewShoppingCartActivity cartAct = (NewShoppingCartActivity) getContext();
            TrackUtils.trackEvent(cartAct.getPageUrl(), cartAct.getLastUrl(), "", "click_cart_codeforall_new");
        }

        return selected;
    }

    /**
     * Returns null when the host does not implement CartPageActions.
     */
    private String getCouponCode() {
        Context c = getContext();
        if (c instanceof CartPageActions) {
            return ((CartPageActions) c).getCouponCode();
        }
        return null;
    }

    /**
     * Returns null without a CartPageActions host, which makes the click path treat the row as
     * having no entered coupon.
     */
    private PromocodeInfo getCouponInfo() {
        Context c = getContext();
        if (c instanceof CartPageActions) {
            return ((CartPageActions) c).getPromocodeInfo();
        }
        return null;
    }

    /**
     * Returns 0 without a CartPageActions host; 0 is also the value that means no voucher is
     * selected.
     */
    private long getSelectedVoucherId() {
        Context ctx = getContext();
        if (ctx instanceof CartPageActions) {
            return ((CartPageActions) ctx).getVoucherId();
        }
        return 0;
    }

    private void bindPromocode(CartResponse cartResponse, PromocodeInfo promocodeInfo) {
        String couponCode = getCouponCode();
        // Entered codes, and every code when the code-for-all style is 0, use the standard voucher
        // layout; otherwise the code-for-all view is used.
        if(promocodeInfo.codeFromInput || AppConfig.getInstance().getCodeForAllStyle() == 0) {
            binding.voucherContent.setVisibility(View.VISIBLE);
            binding.codeForAllView.setVisibility(View.GONE);
            binding.tvContent.setEnabled(true);
            binding.tvVoucherValue.setEnabled(true);
            binding.tvValidity.setEnabled(true);
            binding.tvContent.setText(promocodeInfo.promocode_title);
            binding.tvVoucherValue.setText(CommonUtils.fromHtml(promocodeInfo.promocode_discount));
            String validityText = getContext().getString(R.string.validity) + DateUtils2.formatDate(promocodeInfo.validity_start_time) + "~" + DateUtils2.formatDate(promocodeInfo.validity_end_time);
            binding.tvValidity.setText(validityText);

            if (!TextUtils.isEmpty(promocodeInfo.getRgNameText())) {
                binding.tvRgName.setText(promocodeInfo.getRgNameText());
                binding.tvRgName.setVisibility(View.VISIBLE);
            } else {
                binding.tvRgName.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(promocodeInfo.hint_text)) {
                binding.hintLayout.setVisibility(View.GONE);
            } else {
                binding.hintLayout.setVisibility(View.VISIBLE);
                binding.tvHint.setText(promocodeInfo.hint_text);
            }

            binding.tvDescription.setVisibility(View.GONE);
            // Ticked when the code equals the current coupon code or the selected voucher id as
            // text. For example, id 123 matches the code "123".
            boolean selected = promocodeInfo.promocode_value != null && (promocodeInfo.promocode_value.equals(couponCode) || promocodeInfo.promocode_value.equals(String.valueOf(getSelectedVoucherId())));
            binding.ivCheck.setSelected(selected);

            // initVariant sets activation and variantLayout visibility, and setByUsableHint then
            // reads that visibility, so the order matters.
            initVariant(cartResponse, promocodeInfo);

            setByUsableHint(promocodeInfo.usable_hint);

        } else {
            binding.voucherContent.setVisibility(View.GONE);
            binding.codeForAllView.setVisibility(View.VISIBLE);
            binding.variantLayout.setVisibility(View.GONE);
            // Set active first, then overridden below by the tier check or by the empty-tier case.
            binding.voucherBg.setActivated(true);

            if(promocodeInfo.multi_gradient_values != null && promocodeInfo.multi_gradient_values.size() > 0) {
                int minSatisfiedCount = 0;
                for(int j = 0; j < promocodeInfo.multi_gradient_values.size(); j++) {
                    VoucherVariant variant = promocodeInfo.multi_gradient_values.get(j);
                    // Counts tiers whose content is at or below condition_amount. The row is
                    // active only if at least one tier is met. Example: condition 30 with tiers 20
                    // and 50 gives a count of 1. A tier whose amounts don't parse counts as not met.
                    try {
                        if(new BigDecimal(promocodeInfo.condition_amount).compareTo(new BigDecimal(variant.content)) >= 0) {
                            minSatisfiedCount += 1;
                        }
                    } catch (Exception ignore) {
                    }
                }
                binding.voucherBg.setActivated(minSatisfiedCount > 0);

                boolean selected = promocodeInfo.promocode_value != null && (promocodeInfo.promocode_value.equals(couponCode) || promocodeInfo.promocode_value.equals(String.valueOf(getSelectedVoucherId())));
                binding.codeForAllView.setVoucherData(cartResponse, promocodeInfo, selected);
                Map<String, Long> data = new HashMap<>();
                // The exposure entry is reported with a 0 value through buildExposureData under
                // type "3".
                data.put("exposure_cart_codeforall_new", 0L);
                JSONObject expoData = TrackUtils.buildExposureData(data, "3");
                if (getContext() instanceof NewShoppingCartActivity) {
                    NewShoppingCartActivity cartAct = (NewShoppingCartActivity) getContext();
                    TrackUtils.trackExposure(cartAct.getPageUrl(), cartAct.getLastUrl(), expoData);
                }
            } else {
                // Without tiers, the whole row is hidden and inactive, so it also ignores taps.
                binding.codeForAllView.setVisibility(View.GONE);
                binding.voucherBg.setActivated(false);
                binding.voucherBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without a CartPageActions host, so selections are not kept anywhere in that
     * case.
     */
    private void setSelectedVoucherId(long voucherId) {
        Context ctx = getContext();
        if (ctx instanceof CartPageActions) {
            ((CartPageActions) ctx).setVoucherId(voucherId);
        }
    }

    private void initVariant(CartResponse cartResponse, PromocodeInfo promocodeInfo) {
        //初始化
        binding.voucherBg.setActivated(true);
        binding.voucherContent.setActivated(true);
        binding.variantContainer.removeAllViews();

        // With no tiers, the variant list is hidden and the row stays active.
        if (promocodeInfo == null || promocodeInfo.multi_gradient_values == null || promocodeInfo.multi_gradient_values.isEmpty()) {
            binding.variantLayout.setVisibility(GONE);
            return;
        }

        // The arrow expands or collapses every tier row listed below.
        binding.expandArrow.onClickListener = v -> expandVariants(v);

        // Sorts tiers ascending by numeric title, so "10" and "5" put 5 first. A pair with an
        // unparseable title compares as equal.
        Collections.sort(promocodeInfo.multi_gradient_values, (o1, o2) -> {
            // sort by title
            try {
                float r = Float.parseFloat(o1.title) - Float.parseFloat(o2.title);
                return r > 0 ? 1 : r == 0 ? 0 : -1;
            } catch (Exception ignored) {
            }
            return 0;
        });

        int total = promocodeInfo.multi_gradient_values.size();
        int numberVisibleVariants = 0;
        VoucherVariant tempVoucherVariant = null;
        VoucherVariant lastSatisfied = null;

        int stopusedGradientValueCount = 0; // 停用状态的阶梯券
        // Tiers met by condition_amount are not listed; the last one met is remembered. Example:
        // condition 30 with contents 20, 50, 80 leaves 20 as the headline and lists 50 and 80.
        // With condition 10, the first unmet tier, 20, becomes the headline and is not listed,
        // while 50 and 80 are.
        for (int i = 0; i < total; i++) {
            VoucherVariant v = promocodeInfo.multi_gradient_values.get(i);
            // A tier with zero or negative saving counts as stopped, for the availability check
            // below.
            if (v.saving <= 0) {
                stopusedGradientValueCount += 1;
            }

            try {
                if (new BigDecimal(promocodeInfo.condition_amount)
                        .compareTo(new BigDecimal(v.content)) >= 0) {
                    lastSatisfied = v;
                    continue;
                }
            } catch (Exception e) {
                // v.content 金额转为BigDecimal可能会出错，捕获异常，不能因为他导致崩溃
            }

            //展示一个不可用的阶梯券
            if (tempVoucherVariant == null) {
                if (lastSatisfied == null) {
                    tempVoucherVariant = v;
                    continue;
                } else {
                    tempVoucherVariant = lastSatisfied;
                }
            }

            VoucherContentChildVariantLayout variant = new VoucherContentChildVariantLayout(getContext(), promocodeInfo.condition_amount);
            variant.initViewByData(v);
            // New tier rows follow the arrow's current expanded state.
            variant.expand(binding.expandArrow.isClockwise());
            binding.variantContainer.addView(variant);
            // A dash divider follows each listed tier unless it is the last element of the tier
            // list.
            if (i < total - 1) {
                LayoutInflater.from(getContext()).inflate(R.layout.dash, binding.variantContainer, true);
            }

            numberVisibleVariants++;
        }
        // When every tier is met, the headline is the last met tier, the highest by title after
        // the sort.
        if (tempVoucherVariant == null) {
            tempVoucherVariant = lastSatisfied;
        }


        // 所有阶梯券都为停用状态时不可用
        boolean available = !(stopusedGradientValueCount == total && stopusedGradientValueCount !=0);
        if (numberVisibleVariants <= 0) {
            binding.variantLayout.setVisibility(GONE);
        } else {
            binding.variantLayout.setVisibility(VISIBLE);
            final int childCount = binding.variantContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = binding.variantContainer.getChildAt(i);
                // Applies to dividers too, since every child of the container is set.
                view.setActivated(available);
            }
        }

        if (tempVoucherVariant != null) {
            // The headline shows the chosen tier's content through the variant_content format
            // string and its title through the shared decimal format.
            String min_content = String.format(getContext().getString(R.string.variant_content), tempVoucherVariant.content);
            binding.tvContent.setText(CommonUtils.fromHtml(min_content));
            String min_title = VoucherContentChildVariantLayout.getTitle(getContext(), decimalFormat, tempVoucherVariant);
            binding.tvVoucherValue.setText(min_title);
        }

        //如果状态不正确，在这里重新设置状态
        binding.voucherBg.setActivated(available);
        binding.voucherContent.setActivated(available);

        binding.tvContent.setEnabled(available);
        binding.tvVoucherValue.setEnabled(available);
        binding.tvValidity.setEnabled(available);
        binding.ivCheck.setEnabled(available);
    }

    private void setByUsableHint(String usable_hint) {
        boolean hasHint = !TextUtils.isEmpty(usable_hint);
        // True when no tier list is shown. With a hint, this case shows the hint in the main area
        // on a gold background; otherwise the hint moves into the tier area and the normal
        // background is used.
        boolean hasVariantItem = binding.variantLayout.getVisibility() == View.GONE;

        if(hasHint) {
            binding.tvUsableHint.setText(usable_hint);
            binding.tvVariantUsableHint.setText(usable_hint);

            if(hasVariantItem) {
                binding.tvVariantUsableHint.setVisibility(View.GONE);
                binding.tvUsableHint.setVisibility(View.VISIBLE);
                binding.voucherBg.setBackgroundResource(R.drawable.sp_light_gold);
                binding.voucherContent.setBackgroundResource(R.drawable.sp_white_corner5_pressed);
            } else {
                binding.tvVariantUsableHint.setVisibility(View.VISIBLE);
                binding.tvUsableHint.setVisibility(View.GONE);
                binding.voucherBg.setBackgroundResource(R.drawable.sel_voucher_bg);
                binding.voucherContent.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            binding.tvUsableHint.setVisibility(View.GONE);
            binding.tvVariantUsableHint.setVisibility(View.GONE);
            binding.voucherBg.setBackgroundResource(R.drawable.sel_voucher_bg);
            binding.voucherContent.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
