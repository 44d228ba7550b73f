/*
 * Renders a promo-code module, made of a list of coupons plus one promo code, in one of two
 * layouts picked by the public useCouponList flag at each bind. With no module the row is
 * collapsed; otherwise the chosen bind method clears what an earlier bind added, then builds one
 * view per coupon and one for the code. In the coupon-list layout the first coupon decides the
 * shared compactText flag, which the later coupons and the code view read, so the coupons must be
 * created before the code view. exposureHolder reports the module's position content under an
 * old-style and a new-style key.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.selvenor.utils.ScreenUtils2;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.RoundLinearBinding2;
import com.sytavel.obmeza.ui.home.module.NewCode;
import com.sytavel.obmeza.ui.home.module.NewCodeCoupon;
import com.sytavel.obmeza.ui.home.module.NewCodeModule;
import com.sytavel.obmeza.ui.home.module.NewCodePromoCode;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import tracking2.TrackingKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePromoCodeHolder extends BaseHomeHolder<NewCode, RoundLinearBinding2> {

    /**
     * Reset to false at the start of bindCouponList, set to true by createCouponItem when the
     * first of several coupons has rules text too wide, and read by every later coupon item and by
     * createCodeItem.
     */
    private boolean compactText;

    /**
     * Selects the coupon-list layout instead of the promo-code layout.
     */
    public boolean useCouponList;

    public HomePromoCodeHolder(Context context, EventTracker mTracker) {
        super(context, R.layout.home_recycle_item_promo_code, mTracker);
    }

    @Override
    protected Class<NewCode> getDataClass() {
        return NewCode.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // The row is hidden and given zero height so a recycled holder takes no space when its
        // module is missing.
        if (data == null || data.getCode_module() == null) {
            itemView.setVisibility(View.GONE);
            itemView.getLayoutParams().height = 0;
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Height is reset to WRAP_CONTENT because the same holder may have been collapsed to zero
        // by an earlier bind.
        itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (data.getMargin()!=null) {
            data.getMargin().setMarginRelativeVertical(itemView, density);
        }
        // useCouponList is not set in this class; its value at bind time picks the layout.
        if (useCouponList) {
            bindCouponList(data.getCode_module());
        } else {
            bindPromoLayout(data.getCode_module());
        }
    }

    @Override
    public void exposureHolder(int itemPosition, int fragmentPage) {
        if (item != null) {
            extras.clear();
            // Starts as an empty object so that, if a JSON call throws, a non-null value is still
            // stored and reported.
            JSONObject positionContent = new JSONObject();
            try {
                positionContent = Util.toJsonObject(item.getPositionContent());
                positionContent.put(TrackingKeys.eventName, item.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String postfix = item.getPositionName();
            String newPostfix = item.getNewPositionName();
            extras.put(postfix, positionContent);
            // The same content object is stored under the plain position name and under a key
            // joining the new name, the new-track tag and the plain name.
            extras.put(newPostfix + TrackingKeys.newTrackTag+postfix, positionContent);
            exposureMgr.addExposure(extras);
        }
    }

    /**
     * Padding on the round layout is zeroed and any view with the code-container id is removed
     * from it, so a rebind starts clean instead of stacking a second code view. With a null module
     * or an empty list nothing is added, not even the code view.
     */
    private void bindCouponList(NewCodeModule module) {
        compactText = false;
        binding.contentLayout.removeAllViews();
        binding.roundLayout.setPadding(0, 0, 0, 0);
        View findView = binding.roundLayout.findViewById(R.id.fl_coupon_code_container);
        if (findView != null) {
            binding.roundLayout.removeView(findView);
        }
        if(module==null){
            return;
        }
        List<NewCodeCoupon> list = module.getList();
        if (!CollectionUtils.isEmpty(list)) {
            int count = list.size();
            // One LayoutParams instance is shared by all coupon views; width 0 with weight 1
            // splits the row evenly, and the 9 design-dp top margin applies only when there are
            // exactly three coupons.
            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lpItem.topMargin = count == 3 ? ViewUtils.designDpToPx(9.0F) : 0;
            lpItem.weight = 1;
            for (int i = 0; i < count; i++) {
                View view = createCouponItem(list.get(i), count, i);
                view.setLayoutParams(lpItem);
                binding.contentLayout.addView(view);
            }

            // Built only after the loop, so compactText is final by now. With three coupons the
            // code view goes first in the round layout, ahead of the coupon row; with any other
            // count it becomes one more weighted cell at the end of the row.
            View promoCodeView = createCodeItem(module.getCode(), count);
            if (count == 3) {
                binding.roundLayout.addView(promoCodeView, 0);
            } else {
                binding.contentLayout.addView(promoCodeView);
            }
        }
    }

    /**
     * Requires a non-null module, which onBindView ensures. Unlike bindCouponList it neither
     * resets padding nor reads compactText.
     */
    private void bindPromoLayout(NewCodeModule module) {
        binding.contentLayout.removeAllViews();
        View findView = binding.roundLayout.findViewById(R.id.ll_promocode_container);
        if (findView != null) {
            binding.roundLayout.removeView(findView);
        }
        int charCount = 0;
        List<NewCodeCoupon> list = module.getList();
        if (list != null && list.size() > 0) {
            // charCount is the full list size, null entries included, so it is what each coupon
            // view and the promo code view receive as size.
            charCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                NewCodeCoupon coupon = list.get(i);
                if (coupon != null) {
                    View view = createCouponView(coupon, charCount, i);
                    if (view != null) {
                        binding.contentLayout.addView(view);
                    }
                }
            }
        }
        NewCodePromoCode pCode = module.getCode();
        if (pCode != null) {
            View promoCodeView = createPromoCodeView(binding.roundLayout, pCode, charCount);
            if (promoCodeView != null) {
                ((ViewGroup.MarginLayoutParams) promoCodeView.getLayoutParams()).bottomMargin = ViewUtils.designDpToPx(9.0F);
                binding.roundLayout.addView(promoCodeView, 0);
            }
        }
    }

    private View createCouponItem(NewCodeCoupon coupon, int size, int index) {
        // Inflated with no parent, so its layout params come from the caller.
        View view = View.inflate(itemView.getContext(), R.layout.home_recycle_item_ip_coupon_item, null);
        TextView tvAmount = view.findViewById(R.id.tv_coupon_amount);
        TextView tvRules = view.findViewById(R.id.tv_coupon_rules);
        View line = view.findViewById(R.id.line);
        if (!StringUtils.isEmpty(coupon.getTitle())) {
            tvAmount.setText(LanguageUtils.ensureLtrMark(coupon.getTitle()));
        }
        if (!StringUtils.isEmpty(coupon.getDes())) {
            tvRules.setText(coupon.getDes());
        }

        tvAmount.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.poppins__semi_bold));

        // These sizes only affect the measurement just below; the compact block after it sets the
        // final sizes, so only the typeface chosen here lasts.
        if (size == 3) {
            tvRules.setTextSize(13);
            tvRules.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.poppins__regular));
        } else {
            tvRules.setTextSize(15);
            tvRules.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.poppins__semi_bold));
        }

        if (size > 1 && index == 0) {
            // the first item's rules text decides whether all texts are shrunk
            int measureTextViewSize = Util.measureTextViewSize(tvRules, false);
            // The limit is a third of the screen minus 24 dp whatever the coupon count: on a 1080
            // px screen where 24 dp converts to 72 px, rules text of 288 px or more turns on
            // compact text. Because this runs on index 0, the first item is already shrunk too.
            int maxWidth = Util.getScreenWidth() / 3 - ViewUtils.dpToPx(tvRules.getContext(), 24.0F);
            if (measureTextViewSize >= maxWidth) {
                compactText = true;
            }
        }

        if (compactText) {
            tvAmount.setTextSize(16);
            tvRules.setTextSize(14);
        } else {
            tvAmount.setTextSize(22);
            tvRules.setTextSize(15);
        }

        // Divider rule: with one coupon the line is shown, with two it is hidden on the first
        // item, and with three or more it is hidden on the last item and drawn in a different
        // color.
        if (size == 1) {
            line.setVisibility(View.VISIBLE);
            line.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.pat_black_1));
        } else if (size == 2) {
            line.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            line.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.pat_black_1));
        } else {
            line.setVisibility(index == size - 1 ? View.GONE : View.VISIBLE);
            line.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.pat_black_3));
        }
        return view;
    }

    private View createCodeItem(NewCodePromoCode code, int size) {
        View promoCodeView = View.inflate(itemView.getContext(), R.layout.home_recycle_item_ip_coupon_code, null);
        TextView tvCodeDes = promoCodeView.findViewById(R.id.tvCodeDes);
        TextView tvCouponCode = promoCodeView.findViewById(R.id.tvCouponCode);
        // When the code is null or its title is empty, both texts keep their inflated values.
        if (code != null && !StringUtils.isEmpty(code.getTitle())) {
            String title = code.getTitle();
            String titleCode = code.getTitle_code();
            String format = null;
            // The title may hold an ASCII or a full-width colon; when split gives at least two
            // parts, the first becomes the description and the second replaces title_code:
            // "Code:SAVE10" shows "Code" over "SAVE10". Parts after the second are dropped.
            if (title.contains(":")) {
                format = ":";
            } else if (title.contains("：")) {
                format = "：";
            }
            if (format != null) {
                String[] array = title.split(format);
                if (array != null && array.length >= 2) {
                    title = array[0];
                    titleCode = array[1];
                }
            }
            tvCodeDes.setText(title);
            tvCouponCode.setText(titleCode);
        }

        // compactText was fixed by the first coupon of the list, so the code text matches the
        // coupons' sizes.
        if (compactText) {
            tvCodeDes.setTextSize(16);
            tvCouponCode.setTextSize(14);
        } else {
            tvCodeDes.setTextSize(22);
            tvCouponCode.setTextSize(15);
        }

        ConstraintLayout mConstraintLayout = promoCodeView.findViewById(R.id.cslRoot);
        ConstraintSet mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mConstraintLayout);
        // Old constraints are cleared first so the two arrangements don't mix. With three coupons
        // both texts are centered vertically, side by side with a 9 dp gap; otherwise the code
        // sits 4 dp below the description, centered between the parent edges, and the description
        // is tied to the parent end.
        mConstraintSet.clear(R.id.tvCodeDes, ConstraintSet.END);
        mConstraintSet.clear(R.id.tvCodeDes, ConstraintSet.TOP);
        mConstraintSet.clear(R.id.tvCodeDes, ConstraintSet.BOTTOM);
        mConstraintSet.clear(R.id.tvCouponCode, ConstraintSet.TOP);
        mConstraintSet.clear(R.id.tvCouponCode, ConstraintSet.START);
        mConstraintSet.clear(R.id.tvCouponCode, ConstraintSet.END);
        if (size == 3) {
            mConstraintSet.connect(R.id.tvCodeDes, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            mConstraintSet.connect(R.id.tvCodeDes, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            mConstraintSet.connect(R.id.tvCouponCode, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            mConstraintSet.connect(R.id.tvCouponCode, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            mConstraintSet.connect(R.id.tvCouponCode, ConstraintSet.START, R.id.tvCodeDes, ConstraintSet.END, ScreenUtils2.dip2px(itemView.getContext(), 9.0F));
        } else {
            mConstraintSet.connect(R.id.tvCodeDes, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            mConstraintSet.connect(R.id.tvCodeDes, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            mConstraintSet.connect(R.id.tvCouponCode, ConstraintSet.TOP, R.id.tvCodeDes, ConstraintSet.BOTTOM, ScreenUtils2.dip2px(itemView.getContext(), 4.0F));
            mConstraintSet.connect(R.id.tvCouponCode, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            mConstraintSet.connect(R.id.tvCouponCode, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        }

        mConstraintSet.applyTo(mConstraintLayout);

        // Below three coupons the view is a cell of the coupon row, weighted 0.9 next to two
        // coupons and 1.0 otherwise; with three or more it keeps the params it gets when it is
        // added.
        if (size < 3) {
            LinearLayout.LayoutParams lpPromo = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lpPromo.gravity = Gravity.CENTER;
            lpPromo.weight = size == 2 ? 0.9f : 1.0f;
            promoCodeView.setLayoutParams(lpPromo);
        }
        return promoCodeView;
    }

    @SuppressLint("SetTextI18n")
    private View createCouponView(NewCodeCoupon data, int size, int index) {
        if (data == null) {
            return null;
        }

        // Inflated against the round layout without attaching it, so the cast to
        // LinearLayout.LayoutParams and the weight of 1 work before the view is added to the
        // content row.
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_recycle_item_code_coupon2, binding.roundLayout, false);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1;
        TextView tvAmount = view.findViewById(R.id.tv_coupon_amount);
        TextView tvRules = view.findViewById(R.id.tv_coupon_rules);
        String title = data.getTitle();
        View divider = view.findViewById(R.id.divider);
        // A single coupon shows title and description on one line, with the description first in
        // right-to-left layouts, and hides the rules text.
        if (size == 1) {

            if (Util.isRtl()) {
                tvAmount.setText(data.getDes() + " " + title);
            } else {
                tvAmount.setText(title + " " + data.getDes());
            }
            tvAmount.setTextSize(16);
            tvRules.setVisibility(View.GONE);
        } else {

            if (!StringUtils.isEmpty(data.getTitle())) {
                tvAmount.setText(LanguageUtils.ensureLtrMark(data.getTitle()));
            }
            if (!StringUtils.isEmpty(data.getDes())) {
                tvRules.setText(data.getDes());
            }
            tvAmount.setTextSize(20);
            int measureTextViewSize = Util.measureTextViewSize(tvAmount, false);
            // Each coupon checks itself against its share of the screen: on a 1080 px screen with
            // two coupons the limit is 540 px minus 10 dp, and a wider title drops from 20 to 16
            // sp. This does not touch compactText.
            int maxWidth = Util.getScreenWidth() / size - ViewUtils.dpToPx(tvAmount.getContext(), 10.0F);
            if (measureTextViewSize >= maxWidth) {
                tvAmount.setTextSize(16);
            }
            tvRules.setVisibility(View.VISIBLE);
        }

        ConstraintLayout.LayoutParams lpRules = (ConstraintLayout.LayoutParams) tvRules.getLayoutParams();
        // Rules get 15 design-dp side margins only when there is more than one coupon.
        lpRules.setMarginStart(size == 1 ? 0 : ViewUtils.designDpToPx(15.0F));
        lpRules.setMarginEnd(size == 1 ? 0 : ViewUtils.designDpToPx(15.0F));
        tvRules.setLayoutParams(lpRules);

        // The divider is hidden only on the item whose index is size - 1.
        if (index == size - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private View createPromoCodeView(LinearLayout pContainer, NewCodePromoCode data, int size) {
        if (data == null) {
            return null;
        }
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_recycle_item_code_promocode2, pContainer, false);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = size > 1 ? 1 : 0.8f;
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(Gravity.CENTER);
        }
        TextView tvPromoCode = view.findViewById(R.id.tv_promo_code);
        if (!StringUtils.isEmpty(data.getTitle())) {
            String title = data.getTitle();
            String titleCode = data.getTitle_code();
            // In right-to-left layouts the two parts around the first colon swap: "Code:SAVE10"
            // becomes "SAVE10: Code" with a space, while the full-width colon is rejoined without
            // a space. When no swap applies the title stays as given.
            if (Util.isRtl()) {
                String rtlTitle = "";
                if (title.contains(":")) {
                    String[] array = title.split(":");
                    if (array != null && array.length >= 2) {
                        rtlTitle = array[1] + ": " + array[0];
                    }
                } else if (title.contains("：")) {
                    String[] array = title.split("：");
                    if (array != null && array.length >= 2) {
                        rtlTitle = array[1] + "：" + array[0];
                    }
                }
                if (!StringUtils.isEmpty(rtlTitle)) {
                    title = rtlTitle;
                }

            }
            SpannableString ss = new SpannableString(title);
            if (!StringUtils.isEmpty(titleCode)) {
                // The red span starts at the first match of title_code and runs to the end of the
                // title, not only over the code's length; if the code is not found, the title is
                // left uncolored.
                int particularIndex = title.indexOf(titleCode);
                if (particularIndex >= 0) {
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pat_red_1)), particularIndex, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            tvPromoCode.setText(ss);
        }
        return view;
    }
}
