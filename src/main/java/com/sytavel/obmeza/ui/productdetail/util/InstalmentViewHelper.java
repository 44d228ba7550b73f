/*
 * Renders an instalment-payment row into a ViewStub and builds instalment price text. show2 sets
 * the stub's layout and inflate listener, then tryRender inflates the stub on the first call;
 * inflation fires onInflated, which has renderInstalment fill the LinearLayout with an icon-pair
 * row. Later calls re-render into the view that is already inflated. The static
 * formatInstalmentText splits a price over a count. The static getInstalmentInfo picks a plan from
 * stored instalment data and returns the formatted price with a "count × amount" string.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.ui.text.ColorUtils2;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.InstallmentsInterest;
import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.IconPairBinding;
import com.sytavel.obmeza.dialog.InstalmentInfoDialog;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.InstallmentsPlanUtil;
import com.sytavel.obmeza.utils.StringUtil;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import callback.ConditionSupplier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstalmentViewHelper {

    /**
     * May be null; show2 returns early in that case, so tryRender never touches a null stub.
     */
    @Nullable
    public final ViewStub instalmentStub;
    private final String countryCode;
    public final boolean isDarkMode;
    /**
     * Kept after the first successful inflate, because a ViewStub can be inflated only once; later
     * renders reuse this view.
     */
    private View inflatedView;

    public InstalmentViewHelper(@Nullable ViewStub instalmentStub, String countryCode, boolean isDarkMode) {
        this.instalmentStub = instalmentStub;

        this.countryCode = countryCode;
        this.isDarkMode = isDarkMode;
    }

    /**
     * Clears the layout first so repeated renders do not stack rows, and a null response leaves it
     * empty. The first image is sized to 22 design-dp with 2 dp padding and shown only when
     * icon_info exists, with its click going to onIconClick. The platform logo goes into the
     * second image, and the colours follow isDarkMode.
     */
    private void renderInstalment(
            ProductDetailResponse.SupportInstalmentInfo response, BigDecimal price, Context context,
            LinearLayout instalmentLayout
    ) {
        instalmentLayout.removeAllViews();

        if (response == null) {
            return;
        }

        // Attaches the inflated row directly to instalmentLayout.
        IconPairBinding b = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_detail_sezzle, instalmentLayout, true);
        b.label.setText(formatInstalmentText(response.text, price, response.instalment_count));

        ViewGroup.LayoutParams lp = b.imageOne.getLayoutParams();

        lp.height = ViewUtils.designDpToPx(22.0F);

        lp.width = ViewUtils.designDpToPx(22.0F);

        b.imageOne.setLayoutParams(lp);
        b.imageOne.setPadding(ViewUtils.designDpToPx(2.0F), ViewUtils.designDpToPx(2.0F), ViewUtils.designDpToPx(2.0F), ViewUtils.designDpToPx(2.0F));

        ImageRequestFactory.display(b.imageTwo, response.platform_logo);

        if (response.icon_info == null) {
            b.imageOne.setVisibility(View.GONE);
        } else {
            b.imageOne.setVisibility(View.VISIBLE);
            ImageRequestFactory.display(b.imageOne, response.icon_info.icon);
            b.imageOne.setOnClickListener(v -> onIconClick(response, context, v));
        }

        if (isDarkMode) {
            b.label.setTextColor(ColorUtils2.resolveColorOrWhite(instalmentLayout.getContext()));
            b.rootLayout.setBackgroundColor(ColorUtils2.resolveColorOrBlack(instalmentLayout.getContext()));
        } else {
            b.label.setTextColor(ContextCompat.getColor(instalmentLayout.getContext(), R.color.pat_black_2));
            b.rootLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Puts the instalment count into the text and the per-instalment amount in place of "@".
     */
    public static SpannableString formatInstalmentText(String originalText, BigDecimal price, int installmentCount) {
        // Empty text, a null price, or a count of zero or less yields an empty span, which also
        // avoids dividing by zero.
        boolean noContent = StringUtils.isEmpty(originalText) || price == null || installmentCount <= 0;
        if (noContent) return new SpannableString("");
        StringBuffer buffer = new StringBuffer(originalText);
        // Rounds half up to two places, e.g. 100 over 3 gives 33.33.
        BigDecimal tvPrice = price.divide(BigDecimal.valueOf(installmentCount), 2, BigDecimal.ROUND_HALF_UP);
        String merchantPrice = "$" + BigDecimalUtils.formatWithoutTrailingZeros(tvPrice);

        // 替换开始
        StringUtil.replaceAll(buffer, "\\s+\\d\\s+", " " + installmentCount + " ");
        // Only the first "@" is replaced, by the currency-formatted amount. Text without "@" comes
        // back with only the count substitution applied by the replaceAll call above.
        Pattern pricePattern = Pattern.compile("@");
        Matcher m = pricePattern.matcher(buffer);
        SpannableString stringBuilder = null;
        if (m.find()) {
            final String content = buffer.substring(0, m.start());
            final String price1 = buffer.substring(m.end());
            String money = Util.formatCurrencyDefault(merchantPrice);
            stringBuilder = new SpannableString(content + money + price1);
        } else {
            stringBuilder = new SpannableString(buffer);
        }
        return stringBuilder;
    }

    /**
     * Returns null when there is no plan data or no usable plan, and on any exception, including a
     * null productPrice. Otherwise returns {formatted product price, content}.
     */
    @Nullable
    public static String[] getInstalmentInfo(Context context, BigDecimal productPrice, boolean isDarkMode,String countryCode) {
        Pair<Map<String, Plan>, InstallmentsInterest.InstallmentsActivity> installmentsPlan = InstallmentsPlanUtil.getInstallmentsPlan(context, countryCode);
        if (installmentsPlan == null) return null;
        try {
            Map<String, Plan> planMap = installmentsPlan.first;
            InstallmentsInterest.InstallmentsActivity installmentCount = installmentsPlan.second;
            if (planMap == null) return null;
            List<Plan> plans = new ArrayList<>();
            Plan plan = null;
            Set<Map.Entry<String, Plan>> planSet = planMap.entrySet();
            Iterator<Map.Entry<String, Plan>> iterator = planSet.iterator();
            if (installmentCount != null) {
                // Plan keys are counts written as strings, e.g. activity installment 4 looks up
                // "4".
                plan = planMap.get(String.valueOf(installmentCount.installment));
                // Writes the count into the Plan object held by the map.
                if (plan != null) plan.installment_times = installmentCount.installment;
            }
            if (plan == null) {
                for (; iterator.hasNext(); ) {
                    Map.Entry<String, Plan> entry = iterator.next();
                    if (entry == null || entry.getKey() == null) continue;
                    Plan plan1 = entry.getValue();
                    // Only all-digit keys are used, and each one is parsed into that plan's
                    // installment_times.
                    if (plan1 != null && entry.getKey().matches("[0-9]+")) {
                        plan1.installment_times = Integer.valueOf(entry.getKey());
                        plans.add(plan1);
                    }
                }
                if (plans.isEmpty()) {
                    return null;
                }
                // Sorted with the largest count first, so keys "3", "6" and "12" select the 12
                // plan.
                Collections.sort(plans, (left, right) -> compareByInstallments(left, right));
                plan = plans.get(0);
            }
            // The total is price times plan.rate, passed through exchange-rate conversion; a null
            // total becomes zero so the division still runs. For example, price 120 at rate 1.05
            // gives 126, and over 6 instalments that is 21.00 if conversion leaves it unchanged. A
            // plan with installment_times 0 makes the divide throw, and the catch returns null.
            BigDecimal total = Util.multiplyByExchangeRate(BigDecimalUtils.formatWithoutTrailingZeros(productPrice.multiply(plan.rate)), null);
            if (total == null) {
                total = BigDecimal.ZERO;
            }
            String content = plan.installment_times + " × "
                    + Util.formatPriceDefaultSetting(BigDecimalUtils.formatWithoutTrailingZeros(total.divide(BigDecimal.valueOf(plan.installment_times), 2, RoundingMode.HALF_UP)));
            // When the activity supplies content, its "@" is replaced with the "count × amount"
            // text.
            if (null != installmentCount && !StringUtils.isEmpty(installmentCount.content))
                content = installmentCount.content.replace("@", content);

            return new String[]{Util.formatPriceDefaultSetting(Util.convertPriceDefault(BigDecimalUtils.formatWithoutTrailingZeros(productPrice))), content};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A "popup_image" icon opens an InstalmentInfoDialog with the whole info. Any other type hands
     * its action to deep-link handling. This is wired only when icon_info is non-null.
     */
    private static void onIconClick(ProductDetailResponse.SupportInstalmentInfo info, Context context, View v) {
        if ("popup_image".equals(info.icon_info.type)) {
            new InstalmentInfoDialog(v.getContext(), info).show();
        } else {
            DeepLinkUtils.handleAction(context, info.icon_info.action);

        }
    }

    /**
     * Descending order: right minus left puts 12 before 6.
     */
    private static int compareByInstallments(Plan left, Plan right) {
        return right.installment_times - left.installment_times;
    }

    /**
     * Called by the stub's inflate listener during inflate(), so the first render happens here
     * rather than in tryRender.
     */
    private void onInflated(ProductDetailResponse.SupportInstalmentInfo response, BigDecimal price, Context context, ViewStub stub, View inflatedView) {
        renderInstalment(response, price, context, (LinearLayout) inflatedView);
    }

    /**
     * On the first call, inflates the stub, which renders through onInflated; an inflate failure
     * is printed and reported as false. On later calls, re-renders straight into the kept view if
     * it is a LinearLayout. Returns whether a view exists.
     */
    private Boolean tryRender(ProductDetailResponse.SupportInstalmentInfo response, BigDecimal price, Context context) {
        if (inflatedView == null) {
            try {
                inflatedView = instalmentStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (inflatedView instanceof LinearLayout) {
            renderInstalment(response, price, context, (LinearLayout) inflatedView);
        }
        return inflatedView != null;
    }

    /**
     * Does nothing for a null response or a missing stub. The layout and listener are set before
     * tryRender because inflate reads both; once the stub is inflated, tryRender takes its
     * re-render branch instead. The returned boolean is not used.
     */
    public void show2(Context context, BigDecimal productPrice, ProductDetailResponse.SupportInstalmentInfo response) {
        boolean noNeedRender = response == null;
        if (noNeedRender) return;
        if (instalmentStub == null) return;
        ConditionSupplier supplier = () -> tryRender(response, productPrice, context);
        instalmentStub.setLayoutResource(R.layout.layout_linear_layout);
        instalmentStub.setOnInflateListener((stub, inflatedView) -> onInflated(response, productPrice, context, stub, inflatedView));
        ((Boolean) supplier.onCall()).booleanValue();
    }
}
