/*
 * Renders one row of the cart's voucher list and handles taps on it. Rows are addressed by a flat
 * position: a coupon code the user entered comes first, then the satisfied promo code, then
 * entries of response.voucher_info offset by however many of those two are present. initViewByData
 * fills the row for one of the three kinds, and a tap on voucherBg runs chooseCouponOrVoucher,
 * which toggles the selection. Selection state is not held in this view but read and written
 * through CartHelper with the view's context, so rows compare against it at bind time. A tap also
 * posts a TextFlagged event on RxBus, sends click tracking and makes an accessibility
 * announcement.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartInfo;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.databinding.CartVoucherBinding;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import accessibility.AccessibilityUtils;

import app.shoppingcart.util.CartHelper;
import app.track.TrackDispatcher;

import callback.Callback2;
import callback.ValueCallback2;

import event.TextFlagged;

import imageconfig.ImageDefaults;

import imagerequest.ImageRequest;

import page.PageUri;

import tracking2.TrackingKeys;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.util.TopActUtil;

public class VoucherContentChildLayout extends FrameLayout {
    /**
     * Assigned in the constructor but not read by any method here.
     */
    private final VoucherLayout mVoucherLayout;
    /**
     * Container holding all sibling rows; chooseCouponOrVoucher looks up the tapped row in it by
     * the voucher_pos tag to read its title for the accessibility announcement.
     */
    private final LinearLayout mVoucherItemContainer;
    private final CartVoucherBinding binding;
    /**
     * Shows up to two decimals and drops trailing zeros, so 10.0 becomes "10" and 3.456 becomes
     * "3.46"; passed to VoucherContentChildVariantLayout.getTitle.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Static and shared by every row. Only initViewByDataInDialog sets it here, to true. While it
     * is true, taps are ignored, voucher rows hide their select icon, and entered coupons are
     * drawn like promo codes.
     */
    public static boolean sIsInVoucherDialog;

    /**
     * The response given here is captured by the click listener, so taps act on this response even
     * if initViewByData is later called with a different one.
     */
    public VoucherContentChildLayout(Context context, CartResponse response, LinearLayout parent, VoucherLayout layout) {
        super(context);
        binding = init(context, response);
        mVoucherItemContainer = parent;
        mVoucherLayout = layout;
    }

    /**
     * Inflates and attaches the layout, then wires the tap handler. The tap reads the two position
     * tags that initViewByData stores, so taps before binding find no Integer tags and do nothing.
     */
    private CartVoucherBinding init(Context context, CartResponse response) {
        CartVoucherBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shoppingcart_widget_cart_voucher_content_child2, this, true);

        int HORIZONTAL = ViewUtils.designDpToPx(12);
        int VERTICAL = ViewUtils.designDpToPx(5);
        binding.contentContainer.setPadding(HORIZONTAL, VERTICAL, HORIZONTAL, VERTICAL);
        // Each early return drops the tap: while in the dialog, when the row is not activated
        // (unavailable voucher, or no tier reached), or when Util.isDebouncedShort() reports a
        // repeated tap.
        binding.voucherBg.setOnClickListener(v -> {
            if (sIsInVoucherDialog) {
				return;
			}
            if (!binding.voucherBg.isActivated()) return;
            if (Util.isDebouncedShort()) return;

            Object objTag = v.getTag(R.id.voucher_bg);
            Object objPos = v.getTag(R.id.voucher_pos);
            if (objTag instanceof Integer && objPos instanceof Integer) {
                // getCouponInfo() is read from CartHelper at tap time, while initViewByData
                // receives couponInfo from its caller. Both must agree on whether a coupon exists
                // for position to map to the same row.
                chooseCouponOrVoucher((int) objTag, (int) objPos, response, getCouponInfo());
            }
        });
        return binding;
    }


    /**
     * position is the flat row index that picks the kind of row. pos is the index of this view
     * inside mVoucherItemContainer. Both are stored as tags on voucherBg for the click handler.
     */
    @SuppressLint("SetTextI18n")
    public void initViewByData(int position, int pos, CartResponse response, PromocodeInfo couponInfo, PromocodeInfo promocodeInfo) {
        binding.voucherBg.setTag(R.id.voucher_bg, position);
        binding.voucherBg.setTag(R.id.voucher_pos, pos);
        binding.voucherBg.setVisibility(VISIBLE);

        // Shared renderer for the entered coupon and the promo code. codeFromInput, set just
        // before each call below, picks the plain info card. Otherwise the tiered code card is
        // used and tracked as an exposure.
        Callback2<PromocodeInfo> promoCallback = promocode_info -> {

            // Inside the dialog an entered coupon also falls to the code card branch.
            if (promocode_info.codeFromInput && !sIsInVoucherDialog) {
                binding.clVoucherInfo.setVisibility(VISIBLE);
                binding.codeVoucherView.setVisibility(GONE);
                binding.tvVoucherTitle.setEnabled(true);
                binding.tvContent.setEnabled(true);
                binding.tvValidity.setEnabled(true);
                binding.tvVoucherTitle.setText(Util.formatCurrencyDefault(promocode_info.promocode_discount));
                binding.tvContent.setText(promocode_info.promocode_title);
                // Produces the validity label followed by "start~end", each end formatted by
                // DateUtils2.formatDateTimeShort.
                binding.tvValidity.setText(getContext().getString(R.string.validity) + DateUtils2.formatDateTimeShort(promocode_info.validity_start_time) + "~" + DateUtils2.formatDateTimeShort(promocode_info.validity_end_time));

                String hint_text = promocode_info.hint_text;
                if (TextUtils.isEmpty(hint_text)) {
                    binding.tvHint.setVisibility(GONE);
                } else {
                    binding.tvHint.setVisibility(VISIBLE);
                    binding.tvHint.findViewById(R.id.iv_question).setVisibility(GONE);
                    binding.tvHint.setTextColor(getResources().getColor(R.color.gray_ffb1b3b7));
                    binding.tvHint.setText(hint_text);
                }

                binding.labelLayout.setVisibility(GONE);
				final String rgNameText = promocode_info.getRgNameText();
				if(!TextUtils.isEmpty(rgNameText)){
					binding.tvRgName.setText(rgNameText);
					binding.tvRgName.setVisibility(VISIBLE);
				}else{
					binding.tvRgName.setVisibility(GONE);
				}
                // The row counts as selected when the code equals the stored coupon code, or
                // equals the stored voucher id written as a string.
                boolean selected = promocode_info.promocode_value != null && (promocode_info.promocode_value.equals(getCouponCode()) || promocode_info.promocode_value.equals(String.valueOf(getSelectedVoucherId())));
                binding.ivSelect.setSelected(selected);
                // initVariant may overwrite the title and content just set above with the current
                // tier, and may disable the row when no tier saves anything.
                initVariant(response, promocode_info);

                setByUsableHint(promocode_info.usable_hint);
            } else {
                // Tiered code card. The row is activated only if at least one tier is reached,
                // meaning condition_amount is at least the tier's content. For example, condition
                // 50 with tiers 30 and 60 counts one tier and activates the row. Values BigDecimal
                // cannot parse are skipped.
                binding.codeVoucherView.setVisibility(VISIBLE);
                binding.clVoucherInfo.setVisibility(GONE);
                binding.variantLayout.setVisibility(GONE);
                binding.voucherBg.setActivated(true);

                List<VoucherVariant> multi_gradient_values = promocode_info.multi_gradient_values;
                if (multi_gradient_values != null && multi_gradient_values.size() > 0) {
                    int index = 0;
                    int size = promocode_info.multi_gradient_values.size();
                    for (int i = 0; i < size; i++) {
                        VoucherVariant variant = promocode_info.multi_gradient_values.get(i);
                        try {
                            BigDecimal cartTotalR = new BigDecimal(promocode_info.condition_amount);
                            BigDecimal contentR = new BigDecimal(variant.content);
                            if (cartTotalR.compareTo(contentR) >= 0) {
                                index++;
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    binding.voucherBg.setActivated(index > 0);
                    // 初始化数据
                    boolean selected = promocode_info.promocode_value != null && (promocode_info.promocode_value.equals(getCouponCode()) || promocode_info.promocode_value.equals(String.valueOf(getSelectedVoucherId())));
                    binding.codeVoucherView.setVoucherData(response, promocode_info, selected);

                    // track
                    String pageId = "";
                    if (getContext() instanceof PageUri) {
                        pageId = ((PageUri) getContext()).getPageId();
                    }
                    Map<String, JSONObject> map = new HashMap<>();
                    JSONObject jsonEventName = new JSONObject();
                    try {
                        String eventName = String.format("%s_voucher_popup_voucheritem", pageId);
                        jsonEventName.put(TrackingKeys.eventName, eventName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // pageName is built only to form the second map key below. Both keys map to
                    // the same event-name object.
                    String pageName = String.format("%s-voucher_popup-voucher-001", pageId);
                    map.put("exposure_cart_codeforall_new", jsonEventName);
                    map.put(pageName + TrackingKeys.newTrackTag + "exposure_cart_codeforall_new", jsonEventName);

                    JSONObject eventParams = EventParams.buildEventPayload(map, "3");

                    // Exposure is tracked only when the row lives directly in the cart or home
                    // activity, because those contexts are cast to BaseAct for page name and URL.
                    if (getContext() instanceof NewShoppingCartActivity || getContext() instanceof HomeActivity) {
                        BaseAct activity = (BaseAct) getContext();
                        TrackExposureBean trackExposureBean = new TrackExposureBean(activity.getPageName(), activity.getPageUrl(), eventParams);
                        TrackDispatcher.trackExposure(trackExposureBean);
                    }
                } else {
                    // A promo without any tiers hides the whole row, including its clickable
                    // background.
                    binding.codeVoucherView.setVisibility(GONE);
                    binding.voucherBg.setActivated(false);
                    binding.voucherBg.setVisibility(GONE);
                }
            }
        };

        // Row 0 is the entered coupon when one exists. The promo code is row 0 without a coupon
        // and row 1 with one. Any other position is a voucher.
        if (couponInfo != null && position == 0) {
            couponInfo.codeFromInput = true;
            promoCallback.onCall(couponInfo);
        } else if (promocodeInfo != null && (position == 0 && couponInfo == null || position == 1 && couponInfo != null)) {
            promocodeInfo.codeFromInput = false;
            promoCallback.onCall(promocodeInfo);
        } else {
            binding.clVoucherInfo.setVisibility(VISIBLE);
            binding.codeVoucherView.setVisibility(GONE);
            binding.variantLayout.setVisibility(GONE);
            // Removes the one or two leading code rows from the position. With both a coupon and a
            // promo present, position 3 maps to voucher_info index 1. No bounds check is made
            // here, unlike chooseCouponOrVoucher.
            position = position - (couponInfo == null ? 0 : 1) - (promocodeInfo == null ? 0 : 1);
            Voucher voucher = response.voucher_info.get(position);

            // isAvailable == 1 is the only value that makes the voucher tappable and its texts
            // drawn enabled.
            binding.voucherBg.setActivated(voucher.isAvailable == 1);
            binding.clVoucherInfo.setEnabled(voucher.isAvailable == 1);
            binding.tvContent.setEnabled(voucher.isAvailable == 1);
            binding.tvVoucherTitle.setEnabled(voucher.isAvailable == 1);
            binding.tvValidity.setEnabled(voucher.isAvailable == 1);
            binding.ivSelect.setEnabled(voucher.isAvailable == 1);
            binding.tvRgName.setVisibility(GONE);
            binding.tvVoucherTitle.setText(Util.formatCurrencyDefault(voucher.voucher_title));
            binding.tvContent.setText(Util.formatCurrencyDefault(voucher.voucher_content));
            binding.tvValidity.setText(String.format("%s%s", getResources().getString(R.string.validity), DateUtils2.formatDateTimeShort(voucher.validity_start_time)
                    + "~" + DateUtils2.formatDateTimeShort(voucher.validity_end_time)));

            String hint_text = voucher.voucher_hint_text;
            if (TextUtils.isEmpty(hint_text)) {
                binding.tvHint.setVisibility(GONE);
            } else {
                binding.tvHint.setVisibility(VISIBLE);
                binding.tvHint.findViewById(R.id.iv_question).setVisibility(GONE);
                binding.tvHint.setTextColor(getResources().getColor(R.color.gray_ffb1b3b7));
                binding.tvHint.setText(Util.formatCurrencyDefault(hint_text));
            }

            if (voucher.voucher_label == null) {
                binding.labelLayout.setVisibility(GONE);
            } else {
                binding.labelLayout.setVisibility(VISIBLE);

                String des_bgcolor = voucher.voucher_label.des_bgcolor;
                if (!TextUtils.isEmpty(des_bgcolor)) {
                    // mutate() gives this view its own copy of the background drawable, so
                    // recoloring it does not change other views that were inflated with the same
                    // resource.
                    GradientDrawable drawable = (GradientDrawable) binding.labelLayout.getBackground().mutate();
                    // Color.parseColor is reached only when Util.parseHexColor returns non-empty
                    // text.
                    if (!TextUtils.isEmpty(Util.parseHexColor(des_bgcolor)))
                        drawable.setColor(Color.parseColor(Util.parseHexColor(des_bgcolor)));
                }

                String des_color = voucher.voucher_label.des_color;
                if (!TextUtils.isEmpty(des_color) && !TextUtils.isEmpty(Util.parseHexColor(des_color))) {
                    binding.tvLabel.setTextColor(Color.parseColor(Util.parseHexColor(des_color)));
                }

                String icon = voucher.voucher_label.icon;
                // An empty icon URL hides the icon. Otherwise it is loaded asynchronously with the
                // default image config.
                if (TextUtils.isEmpty(icon)) {
                    binding.ivLabelIcon.setVisibility(GONE);
                } else {
                    binding.ivLabelIcon.setVisibility(VISIBLE);
                    ImageRequest request = new ImageRequest.ImageRequestBuilder()
                            .imageView(binding.ivLabelIcon)
                            .url(icon)
                            .config(ImageDefaults.defaultConfig())
                            .build();

                    ImageLoaderManager.getInstance().loadImage(getContext(), request);
                }

                binding.tvLabel.setText(voucher.voucher_label.des);
            }

            if (sIsInVoucherDialog) {
                binding.ivSelect.setVisibility(INVISIBLE);
            }

            // Selection is by id equality with the stored voucher id. After a clear, that stored
            // id is 0.
            binding.ivSelect.setSelected(voucher.voucher_id == getSelectedVoucherId());

        }
        // Row description for screen readers: the displayed title followed by "coupon".
        setContentDescription(String.format("%s %s", binding.tvVoucherTitle.getText().toString(), "coupon"));
    }

    @SuppressLint("SetTextI18n")
    public void initViewByDataInDialog(int position, int pos, CartResponse response, PromocodeInfo couponInfo, PromocodeInfo promocodeInfo) {
        // Sets the shared static flag before binding, so the dialog behavior applies during this
        // bind and to every later bind and tap in any row.
        sIsInVoucherDialog = true;
        initViewByData(position, pos, response, couponInfo, promocodeInfo);
    }

    /**
     * Restyles the entered-coupon card. It sets the code background selector, clears the inner
     * background and padding, and removes infoLayout's top margin. The usable_hint argument does
     * not change anything it sets.
     */
    private void setByUsableHint(String usable_hint) {
        TextUtils.isEmpty(usable_hint);
        binding.variantLayout.getVisibility();
        binding.voucherBg.setBackgroundResource(R.drawable.sel_voucher_code_bg);
        binding.clVoucherInfo.setBackgroundColor(Color.TRANSPARENT);
        binding.voucherBg.setPadding(0, 0, 0, 0);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.infoLayout.getLayoutParams();
        lp.topMargin = 0;
        binding.infoLayout.setLayoutParams(lp);

        // clone copies clVoucherInfo's current constraints, so only the three connections set
        // below change. The select icon ends up centered vertically against the end edge.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.clVoucherInfo);
        set.connect(binding.ivSelect.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(binding.ivSelect.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(binding.ivSelect.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.applyTo(binding.clVoucherInfo);
    }

    /**
     * Builds the tier list below an entered coupon and picks the tier shown in its title. It
     * assumes the card was just enabled and clears earlier tier views so re-binding does not
     * duplicate them.
     */
    private void initVariant(CartResponse response, PromocodeInfo promocodeInfo) {
        binding.voucherBg.setActivated(true);
        binding.clVoucherInfo.setEnabled(true);

        binding.llVariants.removeAllViews();

        if (promocodeInfo == null || promocodeInfo.multi_gradient_values == null || promocodeInfo.multi_gradient_values.isEmpty()) {
            binding.variantLayout.setVisibility(GONE);
		} else {
			// The arrow's toggle forwards its rotation direction to every tier row through expand.
			binding.ivArrow.onClickListener = this::expand;
			// Sorts the promo's own list in place by title read as a number, ascending. A title
			// that does not parse compares as equal, so it stays in its relative order because the
			// sort is stable.
			Collections.sort(promocodeInfo.multi_gradient_values, (o1, o2) -> {
				int result = 0;
				try {
					float diff = Float.parseFloat(o1.title) - Float.parseFloat(o2.title);
					if (diff > 0) {
						result = 1;
					} else if (diff != 0) {
						result = -1;
					}
				} catch (Exception ignored) {

				}
				return result;
			});

            int count = 0;
            int index = 0;
            int size = promocodeInfo.multi_gradient_values.size();
            VoucherVariant reachedVariant = null;
            VoucherVariant activeVariant = null;

            // Tiers already reached are not listed; only the last reached one is kept. The first
            // unmet tier becomes the current tier and is left out of the list when nothing was
            // reached. Otherwise the last reached tier becomes current and the unmet tier is
            // listed. Later tiers are always listed. With condition 50 and tiers 30, 60, 100, the
            // current tier is 30 and 60 and 100 are listed. With condition 10, the current tier is
            // 30 and 60 and 100 are listed.
            for (int i = 0; i < size; i++) {
                VoucherVariant variant = promocodeInfo.multi_gradient_values.get(i);

                // Counts tiers without a positive saving, including reached ones. When every tier
                // has none, the card is disabled further down.
                if (variant.saving <= 0) {
                    count++;
                }

                try {
					// A content or condition BigDecimal cannot parse makes the tier count as
					// unmet.
					if (new BigDecimal(promocodeInfo.condition_amount).compareTo(new BigDecimal(variant.content)) >= 0) {
						reachedVariant = variant;
						continue;
					}
                } catch (Exception ignore) {
				}

                // 第一个未满足的档位：若此前无已满足档位，则作为当前项且不加入列表
                if (activeVariant == null) {
                    if (reachedVariant == null) {
                        activeVariant = variant;
                        continue;
                    }
                    activeVariant = reachedVariant;
                }

                final VoucherContentChildVariantLayout child = new VoucherContentChildVariantLayout(getContext(),
                        promocodeInfo.condition_amount);
                child.initViewByData(variant);
                // A new tier row takes the arrow's current state, so it matches rows already
                // shown.
                child.expand(binding.ivArrow.isClockwise());
                binding.llVariants.addView(child);

                // Separators go after each listed tier except the last tier of the whole list.
                // Because of this, a separator can trail if the last tier was skipped.
                if (i < size - 1) {
                    LayoutInflater.from(getContext()).inflate(R.layout.dash, binding.llVariants, true);
                }

                // index counts listed tiers. The separators also become children of llVariants.
                index++;
            }

            // 优惠金额均不大于 0 时设为不可用
            final boolean disabled = count == size;
			// 元素数小于1不显示
            if (index <= 0) {
                binding.variantLayout.setVisibility(GONE);
            } else {
                binding.variantLayout.setVisibility(VISIBLE);
                // Activation is applied to every child, separators included.
                int childCount = binding.llVariants.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = binding.llVariants.getChildAt(i);
                    childAt.setActivated(!disabled);
                }
            }

            // 当前激活项
            final VoucherVariant variant = activeVariant != null ? activeVariant : reachedVariant;
            // The current tier fills the title and content. A non-empty discount_title replaces
            // the computed title.
            if (variant != null) {
                binding.tvContent.setText(Util.formatCurrencyDefault(String.format(getContext().getString(R.string.variant_content), variant.content)));
                binding.tvVoucherTitle.setText(VoucherContentChildVariantLayout.getTitle(getContext(), decimalFormat, variant));
				// discount_title 优先
				String discount_title = variant.discount_title;
				if (!TextUtils.isEmpty(discount_title)){
					binding.tvVoucherTitle.setText(discount_title);
				}
            }

            // This overrides the activation made at the top. A card where every tier saves nothing
            // cannot be tapped.
            binding.voucherBg.setActivated(!disabled);
            binding.clVoucherInfo.setEnabled(!disabled);
            binding.tvContent.setEnabled(!disabled);
            binding.tvVoucherTitle.setEnabled(!disabled);
            binding.tvValidity.setEnabled(!disabled);
            binding.ivSelect.setEnabled(!disabled);
        }
    }

    /**
     * Forwards to tier rows only, skipping the separator views mixed into the same container.
     */
    private void expand(Boolean clockwise) {
        int childCount = binding.llVariants.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = binding.llVariants.getChildAt(i);
            if (childAt instanceof VoucherContentChildVariantLayout) {
                ((VoucherContentChildVariantLayout) childAt).expand(clockwise);
            }
        }
    }

    /**
     * parentPos is the flat row index and pos the view index in mVoucherItemContainer, both from
     * the tapped view's tags. callBackAciName records whether the tap ended in a selected state,
     * for the announcement.
     */
    private void chooseCouponOrVoucher(int parentPos, int pos, CartResponse response, PromocodeInfo couponInfo) {

        // The promo code comes from the response captured at construction. The coupon comes from
        // CartHelper at tap time.
        PromocodeInfo promocodeInfo = response == null ? null : response.satisfied_promo_code;
        // Toggles a code. Tapping the code that is already the stored coupon posts an empty code
        // and reports unselected. Any other code is posted and reported selected. Either way the
        // stored voucher id is cleared to 0 and the express method to "", so a code and a voucher
        // are never kept together.
        ValueCallback2<PromocodeInfo, Boolean> callback = promo -> {
            String pageName;
            String pageUrl;
            String eventName;
            boolean b;
            String selectedCode;
            String couponCode = getCouponCode();
            if (!TextUtils.isEmpty(couponCode) && couponCode.equals(promo.promocode_value)) {
                pageName = "cart_codeforall_new_cancel";
                pageUrl = "cart-codeforall_new_cancel-default-001";
                b = false;
                selectedCode = "";
                eventName = "click_cart_codeforall_new_cancel";
            } else {
                selectedCode = promo.promocode_value;
                b = true;
                pageName = "cart_codeforall_new";
                pageUrl = "cart-codeforall_new-default-001";
                eventName = "click_cart_codeforall_new";
            }
            setSelectedVoucherId(0);
            setSelectedExpressMethod("");
            // The TextFlagged event also carries whether CheckoutActivity3 is the top activity.
            RxBus.getInstance().post(new TextFlagged(selectedCode,isInCheckoutActivity()));

            // Code clicks are tracked from the cart or home activity, always with type 0.
            if (getContext() instanceof NewShoppingCartActivity || getContext() instanceof HomeActivity) {
                BaseAct activity = (BaseAct) getContext();
                JSONObject jsonEventParams = new JSONObject();
                try {
                    jsonEventParams.put("code_id", promo.promocode_value);
                    jsonEventParams.put("saving", promo.saving);
                    jsonEventParams.put("type", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TrackClickBean clickBean = new TrackClickBean(activity, pageName, pageUrl, eventName, jsonEventParams);
                TrackDispatcher.trackClick(clickBean);
            }
            return b;
        };
        boolean callBackAciName;

        if (couponInfo != null && parentPos == 0) {
            callBackAciName = callback.onCall(couponInfo);
        } else if (promocodeInfo != null && (parentPos == 0 && couponInfo == null || parentPos == 1 && couponInfo != null)) {
            // Same row mapping as initViewByData, with the coupon taken from CartHelper here.
            callBackAciName = callback.onCall(promocodeInfo);
        } else {
            // 优惠券的索引应该减去couponInfo和promocodeInfo的存在情况
            int index = parentPos - (couponInfo == null ? 0 : 1) - (promocodeInfo == null ? 0 : 1);
            // A position past the voucher list returns without changing selection or announcing. A
            // negative index is not guarded.
            if (index >= response.voucher_info.size()) {
                return;
            }

            if (getContext() == null) {
                return;
            }

            Voucher voucher = response.voucher_info.get(index);
            String pageId = "";
            if (getContext() instanceof PageUri) {
                pageId = ((PageUri) getContext()).getPageId();
            }

            String pageName = String.format("%s_voucher_popup_voucheritem", pageId);
            String pageUrl;
            String eventName;
            // Tapping the selected voucher clears both the id and the express method. Tapping
            // another voucher stores its id, and only discount_type 5 also stores the cart's
            // express delivery method, using "" when cart_info is null.
            if (voucher.voucher_id == getSelectedVoucherId()) {

                setSelectedVoucherId(0);
                setSelectedExpressMethod("");
                pageUrl = String.format("%s-voucher_popup_cancel-001", pageId);
                eventName = "click_cart_voucherforall_new_cancel";

                callBackAciName = false;
            } else {

                pageUrl = String.format("%s-voucher_popup-voucher-001", pageId);
                setSelectedVoucherId(voucher.voucher_id);
                if (voucher.discount_type == 5) {
                    CartInfo cartInfo = response.cart_info;
                    if (cartInfo == null) {
                        setSelectedExpressMethod("");
                    } else {
                        setSelectedExpressMethod(cartInfo.express_delivery_method);
                    }
                } else {
                    setSelectedExpressMethod("");
                }

                eventName = "click_cart_voucherforall_new";
                callBackAciName = true;
            }

            // Voucher clicks are tracked only from the cart activity. The tracked type is 5 for
            // discount_type 5, otherwise use_type.
            if (getContext() instanceof NewShoppingCartActivity) {
                BaseAct activity = (BaseAct) getContext();
                JSONObject jsonEventParams = new JSONObject();
                try {
                    jsonEventParams.put("voucher_id", voucher.voucher_id);
                    jsonEventParams.put("saving", voucher.saving);
                    if (voucher.discount_type == 5) {
                        jsonEventParams.put("type", 5);
                    } else {
                        jsonEventParams.put("type", voucher.use_type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TrackClickBean clickBean = new TrackClickBean(activity, pageName, pageUrl, eventName, jsonEventParams);
                TrackDispatcher.trackClick(clickBean);
            }

            // Posts the TextFlagged event with an empty code after any voucher toggle, whether it
            // selected or cleared.
            RxBus.getInstance().post(new TextFlagged(""));
        }

        // Announces the resulting state using the title text of the row at index pos in the
        // container. The guard compares parentPos against the child count.
        if (parentPos >= mVoucherItemContainer.getChildCount()) return;
        View childAt = mVoucherItemContainer.getChildAt(pos);
        TextView tvVoucherTitle = childAt.findViewById(R.id.tv_voucher_title);
        if (tvVoucherTitle != null) {
            AccessibilityUtils.announce(getContext(), String.format("%s %s %s", callBackAciName ? "selected" : "unselected", tvVoucherTitle.getText().toString(), "coupon"));
        }
    }

    /**
     * Stores the express delivery method through CartHelper.applyCoupon. "" is passed to clear it.
     */
    private void setSelectedExpressMethod(String expressMethod) {
        CartHelper.applyCoupon(getContext(), expressMethod);
    }

    /**
     * Stores the selected voucher id through CartHelper.setCartTotal. 0 is used as "none
     * selected".
     */
    private void setSelectedVoucherId(long id) {
        CartHelper.setCartTotal(getContext(), id);
    }

    /**
     * Reads back the id written by setSelectedVoucherId, for comparisons against voucher ids and
     * code values.
     */
    private long getSelectedVoucherId() {
        return CartHelper.getCartTotal(getContext());
    }

    private String getCouponCode() {
        return CartHelper.getCouponCode(getContext());
    }

    /**
     * Coupon entered by the user, read at tap time to decide whether row 0 is a coupon.
     */
    private PromocodeInfo getCouponInfo() {
        return CartHelper.getPromocodeInfo(getContext());
    }

    // 当前顶部界面是否为CheckoutActivity3
    public boolean isInCheckoutActivity(){
        // False when there is no top activity or it is any other activity.
        Activity topActivity = TopActUtil.getTopActivity();
        boolean result = topActivity != null && topActivity instanceof CheckoutActivity3;
        return result;
    }
}
