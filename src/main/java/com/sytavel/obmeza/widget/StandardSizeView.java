/*
 * Shows the standard size measurements of the chosen size option as a row of label and value
 * views, and hides the whole widget container whenever no data can be found or parsed.
 * setStandardSizes stores per-product JSON, and onSizeSelected looks up the product's entry, picks
 * the object for the option and hands it to showStandardSize. That method deserializes the object
 * with Gson and lets refreshByDate rebuild the rows, from inch data on some sites and centimetre
 * data otherwise, turning inch values into feet and inches. Each time rows are shown, an exposure
 * event is tracked.
 */
package com.sytavel.obmeza.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.track.EventTracker;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.OptionData;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * 规格
 */
public class StandardSizeView {

    /**
     * The class holds its own list, so later changes to the caller's list do not alter lookups;
     * setStandardSizes replaces the contents.
     */
    private final List<ProductDetailResponse.StandardSizesInfo> standard_sizes=new ArrayList<>();

    public final View mWidgetContainer;
    private final LinearLayout standardSizeContainer;
    private final EventTracker mExposureMgr;
    private final String pageName;
    private final boolean mLunaStyle;

    public StandardSizeView(View widgetContainer, LinearLayout standardSizeContainer, EventTracker exposureMgr, String pageName, boolean isLunaStyle) {
        this.mWidgetContainer = widgetContainer;
        this.standardSizeContainer = standardSizeContainer;
        this.mExposureMgr = exposureMgr;
        this.pageName=pageName;
        this.mLunaStyle=isLunaStyle;
    }

    /**
     * A null argument leaves the list empty, so every later lookup finds nothing and the widget
     * hides.
     */
    public void setStandardSizes(List<ProductDetailResponse.StandardSizesInfo> standard_sizes) {
        this.standard_sizes.clear();
        if (standard_sizes == null) {
            return;
        }
        this.standard_sizes.addAll(standard_sizes);
    }

    /**
     * Returns the standard_size of the first entry whose product_id matches, skipping null
     * elements, or null when none matches.
     */
    private JsonElement getStandardSize(long product_id) {

        final ProductDetailResponse.StandardSizesInfo info = standard_sizes.stream().filter(new Predicate<ProductDetailResponse.StandardSizesInfo>() {
            @Override
            public boolean test(ProductDetailResponse.StandardSizesInfo info) {
                return info != null && info.product_id== product_id;
            }
        }).findFirst().orElse(null);
        if (info == null) {
            return null;
        }
        return info.standard_size;
    }

    /**
     * Splits total inches into feet and remaining inches and leaves out a zero part: 70 becomes
     * 5'10", 60 becomes 5', 8 becomes 8", and 0 becomes an empty string.
     */
    private String changeToFeet(int allInch) {
        int feet = allInch / 12;
        int inch = allInch % 12;

        String sizeStr = "";
        if (feet != 0) {
            sizeStr += feet + "'";
        }

        if (inch != 0) {
            sizeStr += inch + "\"";
        }
        return sizeStr;
    }

    /**
     * 按列表重建尺寸项，列表为空时返回false
     */
    public boolean refreshByDate(List<ProductDetailResponse.StandardSizeElement> mData, boolean isUsa) {

        // Returning false before removeAllViews keeps the old rows, so the caller can try another
        // list or hide the container.
        if (mData == null || mData.isEmpty()) {
            return false;
        }

        standardSizeContainer.removeAllViews();

        for (int i = 0, len = mData.size() ; i < len; i++) {
            ProductDetailResponse.StandardSizeElement standardSize = mData.get(i);
            if (standardSize == null) {
                continue;
            }
            // Inch values are rewritten on the element itself. A range "60-70" is converted part
            // by part into 5' and 5'10" joined by a dash, while a value such as "5.5" keeps its
            // number and gets an inch mark as its unit. Because the unit no longer reads "inch"
            // afterwards, the same element is never converted twice.
            if ("inch".equalsIgnoreCase(standardSize.unit)) {
                if (Util.isInteger(standardSize.value)) {
                    standardSize.value = changeToFeet(Util.parseInt(standardSize.value));
                    standardSize.unit = "";
                } else if (standardSize.value.contains("-")) {
                    String[] split = standardSize.value.split("-");
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < split.length; j++) {
                        builder.append(changeToFeet(Util.parseInt(split[j])));
                        if (j != split.length - 1) {
                            builder.append("-");
                        }
                    }
                    standardSize.value = builder.toString();
                    standardSize.unit = "";
                } else {
                    standardSize.unit = "\"";
                }
            }

            LayoutInflater inflater = LayoutInflater.from(standardSizeContainer.getContext());
            // The style flag picks the item layout and also the label and value colours below.
            View itemView = inflater.inflate(mLunaStyle?R.layout.item_standard_size_luna:R.layout.item_standard_size, null);
            TextView label = itemView.findViewById(R.id.label);
            label.setText(String.format("%s:", standardSize.name));
            label.setTextColor(ContextCompat.getColor(mWidgetContainer.getContext(),
                    mLunaStyle ? R.color.pat_black_2_ : R.color.pat_black_2));
            TextView value = itemView.findViewById(R.id.value);
            value.setText(String.format("%s%s", standardSize.value, standardSize.unit));
            value.setTextColor(ContextCompat.getColor(mWidgetContainer.getContext(),
                    mLunaStyle ? R.color.pat_luna_white : R.color.pat_black_1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row after the first gets an 18 design-dp start margin, which spaces the items
            // along the container.
            if (i > 0) {
                layoutParams.setMarginStart(ViewUtils.designDpToPx(18.0F));
            }
            standardSizeContainer.addView(itemView, layoutParams);
        }

        return true;
    }

    /**
     * The cast is unchecked, so data must be a JsonObject; onSizeSelected checks this before
     * calling. Returns null when the key is missing or its value is not an object.
     */
    private JsonObject getByKey(JsonElement data, String key) {
        JsonObject jsonObject = (JsonObject) data;
        if (jsonObject.has(key) && jsonObject.get(key) instanceof JsonObject) {
            return jsonObject.getAsJsonObject(key);
        }
        return null;
    }

    /**
     * The event id is built from the page name; for example, page name "detail" gives
     * "detail-size_details-default-001".
     */
    private void exposure() {
        exposure("product_detail_size_details",String.format("%s-size_details-default-001",this.pageName));
    }

    private void exposure(String eventName,String exposureId) {
        // Without a tracker, no event is sent and no error is raised.
        if (mExposureMgr == null) {
            return;
        }
        mExposureMgr.trackEvent(eventName,exposureId);
    }

    /**
     * 刷新数据
     */
    public void onSizeSelected(OptionTree optionTree) {
        // Any missing link in the chain from option tree to size data, option, product and JSON
        // object hides the container.
        final callback.ActionCallback hideWhenSkuNotFound = () -> {
            mWidgetContainer.setVisibility(View.GONE);
        };
        if (optionTree == null || !(optionTree.nodeData instanceof OptionData.SizeData)) {
            hideWhenSkuNotFound.onCall();
            return;
        }
        OptionData.SizeData sizeData = (OptionData.SizeData) optionTree.nodeData;
        Option option = sizeData.getFrontendOption();
        Products product = sizeData.skuInfo;

        if (option == null || product == null) {
            hideWhenSkuNotFound.onCall();
            return;
        }

        JsonElement standardSize = getStandardSize(product.original_product_id);
        if (standardSize == null || !(standardSize instanceof JsonObject)) {
            hideWhenSkuNotFound.onCall();
            return;
        }

        JsonObject data;
        // Keys are tried in order: option_value_key, then option_value, then option_country_value.
        // The first one that maps to a JSON object wins, and if none does, the container hides.
        if ((data = getByKey(standardSize, option.option_value_key)) != null) {
            mWidgetContainer.setVisibility(View.VISIBLE);
            showStandardSize(data);
        } else if ((data = getByKey(standardSize, option.option_value)) != null) {
            mWidgetContainer.setVisibility(View.VISIBLE);
            showStandardSize(data);
        } else if ((data = getByKey(standardSize, option.option_country_value)) != null) {
            mWidgetContainer.setVisibility(View.VISIBLE);
            showStandardSize(data);
        } else {
            mWidgetContainer.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        mWidgetContainer.setVisibility(visibility);
    }

    private void showStandardSize(JsonObject data) {

        // The site abbreviation decides whether inch data is tried before centimetre data.
        String siteAbbr = DeviceInfo.getInstance().siteAbbreviation;
        ProductDetailResponse.SizeOptionStandardSize standardSize_response;

        // A parse failure or a null result hides the container rather than leaving stale rows
        // visible.
        try {
            standardSize_response = GsonUtils.getGson().fromJson(data.toString(), new com.google.common.reflect.TypeToken<ProductDetailResponse.SizeOptionStandardSize>() {
            }.getType());
        } catch (Exception e) {
            mWidgetContainer.setVisibility(View.GONE);
            return;
        }

        if (standardSize_response == null) {
            mWidgetContainer.setVisibility(View.GONE);
            return;
        }

        // 英寸数据不可用时退回厘米数据
        if (("us".equals(siteAbbr) || "uk".equals(siteAbbr) || "ca".equals(siteAbbr))
                && refreshByDate(standardSize_response.inch, true)) {
            mWidgetContainer.setVisibility(View.VISIBLE);
            exposure();
        } else {
            // Centimetre rows are used on other sites, and also on US, UK and CA sites when their
            // inch list is null or empty. If this list is empty too, the container hides.
            boolean isSucVisible = refreshByDate(standardSize_response.cm, false);
            if (isSucVisible) {
                mWidgetContainer.setVisibility(View.VISIBLE);
                exposure();
            } else {
                mWidgetContainer.setVisibility(View.GONE);
            }
        }
    }

}
