/*
 * Presents a bottom-docked picker for a product's variants. It groups every variant's options by
 * name, shows one row of tappable value chips per group, and keeps the chosen value for each group
 * in selectedOptions and selectedValues, index-aligned with the group order. Each tap rechecks
 * neighbouring groups so values with no matching in-stock variant are disabled, then picks the
 * cheapest matching in-stock variant to update price, quantity cap and quantity buttons. onCreate
 * must run loadIntentExtras, buildOptionGroups and initView in that order, and after
 * initialization each change is posted as an OptionsChangedEvent.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.rxEvents.FaveProductEvent;
import com.sytavel.obmeza.rxEvents.FinishEvent;
import com.sytavel.obmeza.rxEvents.OptionsChangedEvent;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.SlashTextView;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import com.selvenor.rxbus.RxBus;
import common.base.library.core.annotation.marker.PageTrack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.PageInfoProvider;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

@PageTrack
public class ProductOptionsSelectAct extends BaseAct implements PageInfoProvider {
    /**
     * Chosen Option per option group, index-aligned with the insertion order of optionsByName; an
     * empty Option marks a group with no choice. buildOptionGroups pads or trims it to
     * optionNameCount entries.
     */
    private final List<Option> selectedOptions = new ArrayList<>();
    /**
     * Chip label of the chosen value per group, parallel to selectedOptions; an empty string means
     * unselected, and updateSelectedText joins the non-empty entries.
     */
    private final List<String> selectedValues = new ArrayList<>();
    /**
     * Option name to the labels shown on its chips, in the same order as that name's Options in
     * optionsByName. Insertion order keeps group i aligned with row i in vg_container.
     */
    private final Map<String, List<String>> optionDisplayValues = new LinkedHashMap<>();
    /**
     * Option name to its distinct Options, deduplicated by option_value_key, in first-seen order
     * across all variants.
     */
    private final Map<String, List<Option>> optionsByName = new LinkedHashMap<>();
    /**
     * For size values that have a country-specific label, maps that label back to option_value,
     * which is the key form used when looking up standardSize.
     */
    private final Map<String, String> sizeKeyMap = new HashMap<>();
    /**
     * Filled in onFaveProductEvent with option_value_id to option_value_key for every variant's
     * options.
     */
    private final SparseArray<String> valueIdToKey = new SparseArray<>();
    /**
     * Posts the delayed accessibility focus in initView; onDestroy clears its queue so the
     * callback cannot run after the activity is gone.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.linear_fill)
    LinearLayout linear_fill;
    @BindView(R.id.size_guide)
    TextView sizeGuide;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.sv)
    ScrollView mSv;
    @BindView(R.id.selectsize)
    TextView selectsize;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.divide1)
    View divide1;
    @BindView(R.id.divide2)
    View divide2;
    @BindView(R.id.rl_size_standard)
    RelativeLayout rlSizeStandard;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;
    @BindView(R.id.btn_done)
    Button btn_done;
    @BindView(R.id.close)
    ImageButton close;
    @BindView(R.id.tv_inch)
    TextView tvInch;
    @BindView(R.id.tv_cm)
    TextView tvCm;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.vg_container)
    LinearLayout vg_container;
    /**
     * Chosen quantity, kept within 1..maxCount by adjustCount and clamped by updateStockAndPrice.
     */
    private int count = 1;
    private boolean addToCart = true;
    private FaveProductInfo productInfo;
    private int optionNameCount;
    /**
     * Index into productInfo.prodcuts of the variant whose price and tips are shown; seeded from
     * "showIndex" and moved by getStockForSelection when it scans selectedOptions.
     */
    private int selectedIndex;
    /**
     * Sent back inside OptionsChangedEvent so listeners can tell which caller opened this picker.
     */
    private int activityHashCode;
    private String imageUrl;
    private String color;
    private String size;
    /**
     * Upper bound for count; starts at 15 and is replaced by a variant's stock, or by min(stock,
     * per-user limit) in updateStockAndPrice.
     */
    private int maxCount = 15;
    private int requestCode;
    private String entryPage;
    private String rootCategoryName = "";
    /**
     * Size chart parsed from the "standard_size" extra: each top-level key is a size, holding
     * size_type1 (shown for "cm") and size_type2 (shown for any other unit).
     */
    private JSONObject standardSize;
    private String unit = "";
    /**
     * sizeChosen and selectedSizeKey let a later unit switch redraw the guide for the size already
     * picked.
     */
    private boolean sizeChosen = false;
    private String selectedSizeKey = null;
    /**
     * While true, the clicks initView performs to replay the seeded selection do not post
     * OptionsChangedEvent.
     */
    private boolean isInitializing = true;
    private boolean isFromFave;
    private String selectedText = "";

    private long productId;
    /**
     * Steps count by one within 1..maxCount and redraws. For example, with maxCount 3 and count 3,
     * add leaves count at 3 and the add button stays grey.
     */
    private void adjustCount(boolean isAdd) {
        if (isAdd) {
            if (count < maxCount) {
                count++;
            }
        } else {
            if (count > 1) {
                count--;
            }
        }
        mTvCount.setText(String.valueOf(count));
        updateCountColors();
    }
    /**
     * Registers for FaveProductEvent and copies the launch extras into fields; with no extras at
     * all the activity finishes at once. Options passed under "selectOptions" seed the selection
     * that initView later replays as clicks.
     */
    private void loadIntentExtras() {
        // productInfo is assigned only in onFaveProductEvent, so every later read of productInfo
        // depends on that event having been delivered.
        RxBus.getDefault().register(FaveProductEvent.class, faveProductEvent -> {
            onFaveProductEvent(faveProductEvent);
        });
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        final Serializable selectOptions = extras.getSerializable("selectOptions");
        // A missing or non-ArrayList value is ignored, leaving the lists empty until
        // buildOptionGroups pads them.
        if (selectOptions instanceof ArrayList) {
            ArrayList<Option> options = (ArrayList<Option>) selectOptions;
            this.selectedOptions.addAll(options);
            for (int i = 0; i < options.size(); ++i) {
                this.selectedValues.add(options.get(i).option_value_key);
            }
        }
        imageUrl = extras.getString("imageUrl");
        rootCategoryName = extras.getString("root_category_name_en");
        selectedIndex = extras.getInt("showIndex", 0);
        color = extras.getString("color");
        addToCart = extras.getBoolean("addtocart", true);
        requestCode = extras.getInt("requestCode", -1);
        activityHashCode = extras.getInt("activityHashCode", 0);
        entryPage = extras.getString("entry_page");
        extras.getString("trackposition");
        // A malformed size chart string is logged and leaves standardSize null, which makes
        // initView hide the size guide row.
        try {
            if (extras.containsKey("standard_size")) {
                standardSize = new JSONObject(extras.getString("standard_size"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isFromFave = extras.getBoolean("isFromFave", false);
        // Hides the selection summary when there are no variants or the first variant has no
        // options.
        if (null == productInfo || null == productInfo.prodcuts || productInfo.prodcuts.isEmpty() || null == productInfo.prodcuts.get(0).options || productInfo.prodcuts.get(0).options.isEmpty()) {
            selectsize.setVisibility(View.INVISIBLE);
        }
        // Caps the quantity at the shown variant's stock; productId comes from the first variant
        // and forms getPageUrl.
        if (productInfo != null && productInfo.prodcuts != null && selectedIndex < productInfo.prodcuts.size() && productInfo.prodcuts.get(selectedIndex) != null) {
            maxCount = productInfo.prodcuts.get(selectedIndex).stock;
            productId = productInfo.prodcuts.get(0).product_id;
        }
    }

    /**
     * Repeat taps in quick succession are ignored. Groups are walked in order, and the first one
     * without a value key stops the method, with a toast naming that group shown at half the
     * content height. The result is returned only when every group has a value and requestCode is
     * 2.
     */
    @OnClick(R.id.btn_done)
    void btn_done() {
        if (!CommonUtils.isFastClick()) {
            for (int i = 0; i < this.selectedOptions.size(); ++i) {
                final Option option = this.selectedOptions.get(i);
                if (option != null && !TextUtils.isEmpty(option.option_value_key)) {
                    continue;
                }
                if (this.productInfo != null && this.productInfo.prodcuts != null && !this.productInfo.prodcuts.isEmpty() && this.productInfo.prodcuts.get(0) != null && this.productInfo.prodcuts.get(0).options != null && i < this.productInfo.prodcuts.get(0).options.size() && this.productInfo.prodcuts.get(0).options.get(i) != null) {
                    self();
                    ToastUtils.showToastAtOffset(this,
                            getString(R.string.please_select) + " " + CommonUtils.translateOptionName(getResources(), this.productInfo.prodcuts.get(0).options.get(i).getOption_name()),
                            findViewById(android.R.id.content).getMeasuredHeight() / 2);
                }
                // The return sits outside the toast condition, so an unselected group blocks
                // completion even when no toast is shown.
                return;
            }
            if (requestCode == 2) {
                setResultAndFinish();
            }
        }
    }

    /**
     * Page identity used for tracking events and as the referer of the size chart dialog.
     */
    @Override
    public String getPageUrl() {
        return "obmeza://product_option/" + productId;
    }

    /**
     * Highlights exactly one of the two unit toggles; callers set unit to match.
     */
    public void setUnitSelected(boolean isCMUnit) {
        tvCm.setTextColor(isCMUnit ? 0xffffffff : 0xff9BA5A7);
        tvCm.setSelected(isCMUnit);
        tvInch.setTextColor(isCMUnit ? 0xff9BA5A7 : 0xffffffff);
        tvInch.setSelected(!isCMUnit);
    }

    /**
     * Close and the outer fill area dismiss the picker. The unit toggles redraw the guide only
     * after a size has been picked and a chart exists.
     */
    @OnClick({R.id.add, R.id.close, R.id.linear_fill, R.id.reduce, R.id.tv_cm, R.id.tv_inch})
    public void onClick(final View v) {
        final int id = v.getId();
        if ( R.id.close == id || R.id.linear_fill == id) {
            finish();
        } else if (R.id.tv_cm == id) {
            setUnitSelected(true);
            unit = "cm";
            if (sizeChosen && standardSize != null) {
                sizeGuide.setText(getSizeStandard(selectedSizeKey, "cm", size));
            }
        } else if (R.id.tv_inch == id) {
            setUnitSelected(false);
            unit = "inch";
            if (sizeChosen && standardSize != null) {
                sizeGuide.setText(getSizeStandard(selectedSizeKey, "inch", size));
            }
        } else if (R.id.reduce == id) {
            adjustCount(false) ;
        } else if (R.id.add == id) {
            adjustCount(true) ;
        }
    }

    /**
     * Among variants that contain every non-empty value key in options, finds the in-stock one
     * with the lowest price and returns its stock, or 0 if none match. E.g. matches priced "19.9"
     * with stock 4 and "17" with stock 2 give 2. Only when options is the selectedOptions list
     * itself (identity check) does it also move selectedIndex, so the trial copies made by
     * isSelectable leave it unchanged.
     */
    private int getStockForSelection(List<Option> options) {
        int theStock = 0;
        boolean updateSelection = options == this.selectedOptions;
        float minPrice = Float.MAX_VALUE;
        for (int i = 0, s = this.productInfo.prodcuts.size(); i < s; ++i) {
            Products p = this.productInfo.prodcuts.get(i);
            boolean match = true;
            for (Option option : options) {
                if (!TextUtils.isEmpty(option.option_value_key) && !containsOptionValue(p.options, option.option_value_key)) {
                    match = false;
                    break;
                }
            }
            if (!match) {
                continue;
            }
            // A price that is not plain digits with an optional decimal part, such as "1,5", never
            // qualifies, so that variant counts as having no stock here.
            if (p.stock > 0 && p.price.matches("[0-9]+(\\.[0-9]+)?")) {
                // The strict comparison keeps the earliest of equally priced variants.
                if (minPrice > Float.parseFloat(p.price)) {
                    minPrice = Float.parseFloat(p.price);
                    if (updateSelection) {
                        selectedIndex = i;
                    }
                    theStock = p.stock;
                }
            }
        }
        return theStock;
    }

    /**
     * Exact, case-sensitive key match against one variant's options.
     */
    private boolean containsOptionValue(ArrayList<Option> options, String optionValue) {
        for (Option option : options) {
            if (option.option_value_key.equals(optionValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the color key of each in-stock variant, taking only the first Color option of each;
     * initView disables color chips whose key is missing from this set.
     */
    private HashSet<String> getAvailableColors() {
        HashSet<String> colors = new HashSet<>();
        for (Products p : this.productInfo.prodcuts) {
            if (p.stock > 0) {
                for (Option option : p.options) {
                    if ("Color".equalsIgnoreCase(option.getOption_name())) {
                        colors.add(option.option_value_key);
                        break;
                    }
                }
            }
        }
        return colors;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A very large minimum width makes the container as wide as the window allows. Together
        // with the MATCH_PARENT window size, the dialog-style activity spans the screen
        // bottom.
        vg_container.setMinimumWidth(10000);
        // Docks the window at the bottom, full size, with the dialog animation style.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attributes.alpha = 1.0f;
        attributes.windowAnimations = R.style.DlgAnimation;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // buildOptionGroups needs the seeded selection and productInfo from this step, and
        // initView needs the groups it builds.
        loadIntentExtras();
        buildOptionGroups();
        initView();

        subscribeEvents();
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        // A FinishEvent on the bus closes this picker; bindToLifecycle ends the subscription with
        // the activity.
        RxBus.getDefault().toObservable(FinishEvent.class).compose(bindToLifecycle()).subscribe(this::onFinishEvent);
    }


    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Puts optionValue in place of its group's current choice on a copy of the selection and
     * reports whether any in-stock variant still matches. E.g. with Color=Red chosen, testing
     * Size=M asks whether a Red/M variant has stock. selectedOptions must have an entry at
     * optionNameIndex.
     */
    private boolean isSelectable(int optionNameIndex, Option optionValue) {
        final List<Option> tmpOptions = new ArrayList<>(selectedOptions);
        tmpOptions.set(optionNameIndex, optionValue);
        final int stock = getStockForSelection(tmpOptions);
        return stock > 0;
    }

    /**
     * Replaces productInfo with the event's data and indexes value ids to keys; options with a
     * null key are skipped.
     */
    private void onFaveProductEvent(FaveProductEvent event) throws Exception {
        productInfo = event.getProductInfo();
        if (productInfo != null && productInfo.prodcuts != null) {
            List<Products> products = Collections.unmodifiableList(productInfo.prodcuts);
            for (int i = 0, s = products.size(); i < s; ++i) {
                Products product = products.get(i);
                if (product != null && product.options != null) {
                    for (Option option : product.options) {
                        if (option.option_value_key != null) {
                            valueIdToKey.append(option.option_value_id, option.option_value_key);
                        }
                    }
                }
            }
        }
    }

    private void onFinishEvent(FinishEvent event) throws Exception {
        finish();
    }


    /**
     * Tracks the tap and opens the size chart page in a dialog, passing the current unit and the
     * root category name, with "" used when the name is null.
     */
    private void showSizeChart(View v) {
        EventTracker.track(new TrackEvent(getPageUrl(), entryPage, "size_chart", new JSONObject()));
        self();
        InviteShareDialog sizeStandardDialog = new InviteShareDialog(this);
        sizeStandardDialog.setUrl(UrlUtils.appendProductParams(this.productInfo.sizechartUrl, unit, rootCategoryName == null ? "" : rootCategoryName, productId, productId));
        sizeStandardDialog.setTitle(getString(R.string.size_chart));
        sizeStandardDialog.setShowTitle(true);
        sizeStandardDialog.setReferer(getPageUrl());
        sizeStandardDialog.show();
    }

    /**
     * Enables the chip when its value still leads to stock given the other choices. Otherwise it
     * disables the chip, and if that chip was selected, clears the group's slot and hides the size
     * guide.
     */
    private void updateOptionEnabled(TextView v, int optionNameIndex) {
        final TextView tv = v;
        final OptionTag tag = (OptionTag) tv.getTag();
        if (isSelectable(optionNameIndex, tag.option)) {
            tv.setEnabled(true);
        } else {
            if (tv.isSelected()) {
                // 当前选中的option value和上一个option都无货时
                selectedOptions.set(optionNameIndex, new Option());
                selectedValues.set(optionNameIndex, "");
                rlSizeStandard.setVisibility(View.GONE);

            }
            tv.setSelected(false);
            tv.setEnabled(false);
        }
    }

    /**
     * Re-evaluates every chip in one group; an out-of-range index or a missing row is ignored, so
     * callers can pass groupIndex plus or minus one without checking.
     */
    private void refreshOptionGroup(int optionNameIndex) {
        if (optionNameIndex < 0 || optionNameIndex > optionNameCount - 1) {
            return;
        }
        if (vg_container.getChildAt(optionNameIndex) == null) {
            return;
        }
        final ViewGroup vg_option_value =
                (ViewGroup) vg_container.getChildAt(optionNameIndex).findViewById(R.id.vg_option_value);
        for (int valueIndex = 0, c = vg_option_value.getChildCount(); valueIndex < c; ++valueIndex) {
            updateOptionEnabled((TextView) vg_option_value.getChildAt(valueIndex), optionNameIndex);
        }
    }
    /**
     * Tapping the already selected chip does nothing. Otherwise it records the choice, rechecks
     * the adjacent groups, deselects sibling chips, applies the Color or Size effects and, once
     * initialization is over, publishes the new selection.
     */
    private void onOptionClicked(final SlashTextView v, final String name, final String value, String displayValue, View view) {
        if ( v.isSelected()) {
            return;
        }
        v.setSelected(true);
        final OptionTag tag = (OptionTag) v.getTag();
        selectedOptions.set(tag.groupIndex, tag.option);
        selectedValues.set(tag.groupIndex, v.getText().toString());

        // Only the immediate neighbours are rechecked, not every group.
        refreshOptionGroup(tag.groupIndex + 1);
        refreshOptionGroup(tag.groupIndex - 1);

        // Deselect other option values in the same group
        for (int i = 0; i < tag.valueGroup.getChildCount(); ++i) {
            if (i != tag.optionIndex) {
                TextView tv = (TextView) tag.valueGroup.getChildAt(i);
                tv.setSelected(false);
            }
        }
        if ("Color".equalsIgnoreCase(name)) {

            EventTracker.track(new TrackEvent(getPageUrl(), entryPage, "click_attributes_color", new JSONObject()));

            updateImageForColor(tag.valueKey);
            updateCountColors();
            color = value;

        } else if ("Size".equalsIgnoreCase(name)) {
            size = value;
            EventTracker.track(new TrackEvent(getPageUrl(), entryPage, "click_attributes_size", new JSONObject()));
        }
        // sizeKeyMap turns a country-specific label back into option_value so the chart lookup
        // uses standard_size's keys; getSizeStandard falls back to value when that key is absent.
        if (standardSize != null && "Size".equalsIgnoreCase(name)) {

            sizeChosen = true;
            if (sizeKeyMap.containsKey(displayValue)) {
                displayValue = sizeKeyMap.get(displayValue);
            }
            selectedSizeKey = displayValue;

            // The second call passes selectedSizeKey, which here equals displayValue, so both
            // lookups resolve the same entry.
            if (TextUtils.isEmpty(getSizeStandard(displayValue, unit, value))) {
                rlSizeStandard.setVisibility(View.GONE);
            } else {
                rlSizeStandard.setVisibility(View.VISIBLE);
                sizeGuide.setText(getSizeStandard(selectedSizeKey, unit, value));
            }
        }
        // updateSelectedText also refreshes stock, price and the quantity cap for the newly
        // matched variant.
        if (!isInitializing) {
            updateSelectedText();
            RxBus.getDefault().post(new OptionsChangedEvent(activityHashCode, color, selectedOptions, selectedIndex, selectedText));
        }
    }

    /**
     * Greys whichever of add or reduce would have no effect at the current count.
     */
    private void updateCountColors() {
        if (count >= maxCount) {
            add.setTextColor(0xFFCCCCCC);
        } else {
            add.setTextColor(0xff000000);
        }
        if (count <= 1) {
            reduce.setTextColor(0xFFCCCCCC);
        } else {
            reduce.setTextColor(0xff000000);
        }
    }

    /**
     * Loads the image of the first variant that has an option whose key matches color, ignoring
     * case, and a non-null image_v1. imageUrl is kept so the result intent carries it. Nothing
     * changes when no variant matches.
     */
    private void updateImageForColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        if (productInfo.prodcuts != null && !productInfo.prodcuts.isEmpty()) {
            for (Products products : productInfo.prodcuts) {
                if (products == null || products.options == null || products.options.isEmpty()) {
                    continue;
                }
                for (Option option : products.options) {
                    if (option == null || !color.equalsIgnoreCase(option.option_value_key) || products.image_v1 == null) {
                        continue;
                    }
                    imageUrl = products.getImageUrl();

                    ImageLoader.load(iv_product, imageUrl, ImageOptions.DEFAULT, CommonUtils.dp2px(40));
                    return;
                }
            }
        }
    }
    /**
     * Builds one inflated row per option group in optionsByName order, fills each with chips, then
     * replays the seeded selection by clicking the matching chips.
     */
    private void initView() {
        ImageLoader.load(iv_product, imageUrl, ImageOptions.DEFAULT, CommonUtils.dp2px(40));
        if ( isFromFave) {
            rlNum.setVisibility(View.GONE);
            findViewById(R.id.divide2).setVisibility(View.GONE);
            findViewById(R.id.line_down).setVisibility(View.GONE);
        }
        // count starts at 1, so reduce starts out grey.
        if ( count == 1) {
            reduce.setTextColor(Color.GRAY);
        }
        if (standardSize == null) {
            rlSizeStandard.setVisibility(View.GONE);
        } else {
            // Devices reporting country "us" default to inches and all others to cm.
            if ("us".equals(DeviceInfo.getInstance().countryCode)) {
                setUnitSelected(false);
                unit = "inch";
            } else {
                setUnitSelected(true);
                unit = "cm";
            }
            // In right-to-left layouts the two unit toggles swap background drawables.
            if (CommonUtils.isRtl()) {
                tvCm.setBackgroundResource(R.drawable.sp_size_standard_inch);
                tvInch.setBackgroundResource(R.drawable.sp_size_standard_cm);
            }
        }
        if (addToCart) {
            btn_done.setText(getString(R.string.OK2));
        } else {
            btn_done.setText(getString(R.string.add_to_cart));
        }
        // With no option groups there is nothing to pick, so the dividers are hidden and no rows
        // are built.
        if (optionDisplayValues.size() == 0) {
            divide1.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
            return;
        }
        for (final Iterator<String> it = optionDisplayValues.keySet().iterator(); it.hasNext(); ) {
            // Each row is added before its chips, so getChildCount() - 1 is this row's group index
            // and matches the key's position in optionDisplayValues.
            final ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(R.layout.ir_option_selected, vg_container, false);
            final TextView tv_option_name = (TextView) vg.findViewById(R.id.tv_option_name);
            ViewGroup vg_option_value = (ViewGroup) vg.findViewById(R.id.vg_option_value);
            vg_option_value.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            vg_container.addView(vg, new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            final String name = it.next();
            tv_option_name.setText(CommonUtils.translateOptionName(getResources(), name));
            {
                final TextView sizeChart = (TextView) vg.findViewById(R.id.tv_size_chart);
                sizeChart.setText(getString(R.string.size_chart));
                sizeChart.setOnClickListener(v -> showSizeChart(v));
                // The size chart link appears only on the row named exactly "Size" (case-sensitive
                // here), and only when selectedIndex is in range and the chart URL has at least 5
                // characters after trimming.
                if (selectedIndex >= productInfo.prodcuts.size() || TextUtils.isEmpty(productInfo.sizechartUrl) || productInfo.sizechartUrl.trim().length() < 5) {
                    sizeChart.setVisibility(View.GONE);
                } else if (name.equals("Size")) {
                    sizeChart.setVisibility(View.VISIBLE);
                    reportExposure("show_size_chart");
                } else {
                    sizeChart.setVisibility(View.GONE);
                }
            }
            final List<String> displayValues = optionDisplayValues.get(name);
            final List<Option> values = optionsByName.get(name);
            // displayValues and values are parallel lists from buildOptionGroups, so index i
            // labels and keys the same Option.
            for (int i = 0, s = displayValues.size(); i < s; ++i) {
                final String displayValue = displayValues.get(i);
                final String value = values.get(i).option_value_key;
                final SlashTextView tv = new SlashTextView(this);
                tv.setBackgroundResource(R.drawable.sel_btn_options_product_bg);
                tv.setTextColor(getResources().getColorStateList(R.color.sel_option_textcolor));
                tv.setPaddingRelative(CommonUtils.dp2px(12), CommonUtils.dp2px(8), CommonUtils.dp2px(12), CommonUtils.dp2px(8));
                tv.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
               tv.setText(displayValue);
                tv.setLineColor(0xFFCDD2D5);
                tv.setRadius(CommonUtils.dp2px(5));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv.setTag(new OptionTag(vg_container.getChildCount() - 1, i, vg_option_value, values.get(i).option_value_key, values.get(i)));
                tv.setOnClickListener(view -> onOptionClicked(tv, name, value, displayValue, view));
                // Color chips start disabled when no in-stock variant has that color; chips in
                // other groups are disabled only once a selection triggers refreshOptionGroup.
                if ("Color".equalsIgnoreCase(name)) {
                    if (!getAvailableColors().contains(value)) {
                        tv.setSelected(false);
                        tv.setEnabled(false);
                    }
                }
                vg_option_value.addView(tv);
            }
        }

        // For each group with exactly one value, checks that the value can be in stock and then
        // refreshes the next group. If it cannot, initialization ends here without replaying the
        // selection.
        for (int i = 0; i < vg_container.getChildCount(); ++i) {
            ViewGroup vg_option_value = (ViewGroup) vg_container.getChildAt(i).findViewById(R.id.vg_option_value);
            if (vg_option_value.getChildCount() == 1) {

                TextView tv = (TextView) vg_option_value.getChildAt(0);
                if (!tv.isSelected()) {
                    OptionTag tag = (OptionTag) tv.getTag();
                    if (!isSelectable(tag.groupIndex, tag.option)) {
                        isInitializing = false;
                        return;
                    }
                    refreshOptionGroup(tag.groupIndex + 1);
                }
            }
        }

        // Replays each seeded choice by clicking the chip whose key matches that row's
        // selectedOptions entry, ignoring case. These clicks go through onOptionClicked while
        // isInitializing is still true, so no event is posted. The first replayed chip receives
        // accessibility focus one second later.
        boolean markFlag = true;
        for (int i = 0; i < vg_container.getChildCount(); ++i) {
            ViewGroup vg_option_value = (ViewGroup) vg_container.getChildAt(i).findViewById(R.id.vg_option_value);
            for (int j = 0; j < vg_option_value.getChildCount(); ++j) {
                TextView tv = (TextView) vg_option_value.getChildAt(j);
                OptionTag tag = (OptionTag) tv.getTag();
                if (i < selectedOptions.size() && tag.valueKey.equalsIgnoreCase(selectedOptions.get(i).option_value_key)) {
                    tv.performClick();
                    if (markFlag) {
                        markFlag = false;
                        handler.postDelayed(() -> {
                            if (tv == null) return;
                            tv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }, 1000);
                    }
                }
            }
        }
        // With a single group no click refreshes a neighbour, so the group is refreshed directly.
        if (optionDisplayValues.size() == 1) {
            refreshOptionGroup(0);
        }
        // Draws the summary and price once, then lets later taps post change events.
        updateSelectedText();
        isInitializing = false;
        mTvCount.setContentDescription(String.format(getString(R.string.product_quantity), mTvCount.getText().toString()));
    }

    /**
     * Returns the variant at selectedIndex with its ids, price, stock, name and the current image.
     * size_option_value_id is the value id of the last size option with a non-zero parent id, or
     * 0. If selectedIndex is out of range, nothing is set and the activity stays open.
     */
    private void setResultAndFinish() {
        if (productInfo != null && productInfo.prodcuts != null && selectedIndex >= 0 && selectedIndex < productInfo.prodcuts.size()) {
            final Products products = productInfo.prodcuts.get(selectedIndex);
            final Intent intent = new Intent();
            intent.putExtra("product_id", products.product_id);
            intent.putExtra("event_id", products.event_id);
            intent.putExtra("sku_id", products.sku_id);
            intent.putExtra("event_prive", products.price);
            intent.putExtra("event_stock", products.stock);
            intent.putExtra("product_name", products.name);
            intent.putExtra("image_url", imageUrl);
            int sizeOptionValueId = 0;
            if (products.options != null) {
                for (int i = 0, s = products.options.size(); i < s; ++i) {
                    if ("size".equalsIgnoreCase(products.options.get(i).getOption_name()) && products.options.get(i).option_value_parent_id != 0) {
                        sizeOptionValueId = products.options.get(i).option_value_id;
                    }
                }
            }
            intent.putExtra("size_option_value_id", sizeOptionValueId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins the non-empty labels with ", ", so ["Red", "", "M"] gives "Red, M", and shows them
     * after the localized "selected" label, a full-width colon and a font tag. An empty summary
     * leaves the previous text on screen. Stock and price are refreshed in every case.
     */
    private void updateSelectedText() {
        StringBuilder selectedOptions = new StringBuilder();
        for (int i = 0, s = selectedValues.size(); i < s; ++i) {
            if (!TextUtils.isEmpty(selectedValues.get(i))) {
                if (selectedOptions.length() > 0) {
                    selectedOptions.append(", ");
                }
                selectedOptions.append(selectedValues.get(i));
            }
        }
        selectedText = selectedOptions.toString();
        if (selectedText.length() > 0) {
            // The inserts at index 0 run in reverse order, so the final string reads label, colon,
            // font tag, then the values.
            final String selected_options = selectedOptions.insert(0, "<font color=\"#444444\">").insert(0, "：").insert(0, getString(R.string.selected)).toString();
            selectsize.setText(Html.fromHtml(selected_options));
        }
        updateStockAndPrice();
    }

    /**
     * Reports a single position keyed by info with value 0 under position type "4", using the page
     * URL as both page and source.
     */
    private void reportExposure(String info) {
        HashMap<String, Long> trackPositionMap = new HashMap<>();
        trackPositionMap.put(info, 0L);
        JSONObject trackPosition = TrackUtils.buildTrackPosition(trackPositionMap, "4");
        TrackUtils.report(getPageUrl(), getPageUrl(), trackPosition);
    }

    /**
     * Recomputes the cheapest matching in-stock variant, which also moves selectedIndex, so the
     * tip and price below describe that variant. A per-user limit of 0 counts as 15: stock 20 with
     * limit 0 gives maxCount 15, and stock 3 with limit 5 gives 3. When nothing matches, maxCount
     * keeps its previous value.
     */
    private void updateStockAndPrice() {
        tv_tip.setVisibility(View.GONE);
        int remainingStock = getStockForSelection(selectedOptions);
        int userLimitedBuy = productInfo.prodcuts.get(selectedIndex).limited_user_buy == 0 ? 15 : productInfo.prodcuts.get(selectedIndex).limited_user_buy;
        if (remainingStock > 0) {
            maxCount = Math.min(remainingStock, userLimitedBuy);
            tv_tip.setVisibility(View.VISIBLE);
            // The tip is shown empty unless stock_tips holds text other than the literal "null".
            tv_tip.setText("");
            if (!TextUtils.isEmpty(productInfo.prodcuts.get(selectedIndex).stock_tips) && !productInfo.prodcuts.get(selectedIndex).stock_tips.equals("null")) {
                tv_tip.setTextColor(0xFFCDD2D5);
                tv_tip.setText(productInfo.prodcuts.get(selectedIndex).stock_tips);
            }
        }
        // Lowers count when the new cap is smaller, e.g. count 5 with maxCount 3 becomes 3.
        if (count > maxCount) {
            count = maxCount;
            mTvCount.setText(String.valueOf(count));
        }
        updateCountColors();
        price.setText(CommonUtils.formatPrice(productInfo.prodcuts.get(selectedIndex).price));

    }

    /**
     * Looks up key among standardSize's top-level keys, then sizeKey if key is absent, and returns
     * size_type1 for "cm" or size_type2 for any other unit. E.g. key "M" with unit "inch" returns
     * entry M's size_type2. It returns "" when neither key exists or the field is missing, which
     * raises the logged JSONException.
     */
    private String getSizeStandard(String key, String unit, String sizeKey) {
        try {
            JSONObject object = null;
            for (Iterator<String> itt = standardSize.keys(); itt.hasNext(); ) {
                String k = itt.next();
                if (k.equals(key)) {
                    object = standardSize.getJSONObject(k);
                    break;
                }
            }
            if (object == null) {
                if (TextUtils.isEmpty(sizeKey)) {
                    return "";
                }
                for (Iterator<String> itt = standardSize.keys(); itt.hasNext(); ) {
                    String k = itt.next();
                    if (k.equals(sizeKey)) {
                        object = standardSize.getJSONObject(k);
                        break;
                    }
                }
                if (object == null) {
                    return "";
                }
            }
            if ("cm".equals(unit)) {
                return object.getString("size_type1");
            } else {
                return object.getString("size_type2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Merges options across all variants into groups keyed by option_name, keeping each value key
     * once in first-seen order; chip labels prefer option_country_value over option_value.
     * Variants Red/S, Red/M and Blue/S give Color [Red, Blue] and Size [S, M]. The selection lists
     * are then resized to one slot per group, padded with empty entries or trimmed from the end.
     */
    private void buildOptionGroups() {
        if (productInfo != null && productInfo.prodcuts != null && !productInfo.prodcuts.isEmpty()) {
            // Build product option groups
            for (int i = 0, ps = productInfo.prodcuts.size(); i < ps; ++i) {
                final List<Option> options = productInfo.prodcuts.get(i).options;
                for (int j = 0, os = options.size(); j < os; ++j) {
                    final Option option = options.get(j);
                    final String name = option.option_name;

                    final List<Option> values;
                    final List<String> displayValues;
                    if (!optionsByName.containsKey(name)) {
                        values = new ArrayList<>();
                        optionsByName.put(name, values);
                        displayValues = new ArrayList<>();
                        optionDisplayValues.put(name, displayValues);
                    } else {
                        values = optionsByName.get(name);
                        displayValues = optionDisplayValues.get(name);
                    }

                    boolean exists = false;
                    for (Option value : values) {
                        // Keys are compared exactly, so keys differing only in case produce
                        // separate chips.
                        if (value.option_value_key.equals(option.option_value_key)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        values.add(option);
                        // Use country value
                        if (!TextUtils.isEmpty(option.option_country_value)) {
                            displayValues.add(option.option_country_value);
                            if ("Size".equalsIgnoreCase(name)) {
                                sizeKeyMap.put(option.option_country_value, option.option_value);
                            }
                        } else {
                            displayValues.add(option.option_value);
                        }
                    }
                }
            }
            optionNameCount = optionsByName.keySet().size();

            while (selectedOptions.size() < optionNameCount) {
                selectedOptions.add(new Option());
                selectedValues.add("");
            }
            while (selectedOptions.size() > optionNameCount) {
                selectedOptions.remove(selectedOptions.size() - 1);
                selectedValues.remove(selectedValues.size() - 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_product_options_select;
    }
    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleClickLoadingLayout(this, view);
    }

    /**
     * Tag carried by each chip: its row's group index, its position in the row, the chip
     * container, its value key and its Option, so click and refresh code can map a view back to
     * its selection slot.
     */
    private static final class OptionTag {

        final int groupIndex;
        final int optionIndex;
        final ViewGroup valueGroup;
        final String valueKey;
        final Option option;

        OptionTag(final int groupIndex, final int optionIndex,
                  final ViewGroup valueGroup, final String valueKey, final Option option) {
            this.groupIndex = groupIndex;
            this.optionIndex = optionIndex;
            this.valueGroup = valueGroup;
            this.valueKey = valueKey;
            this.option = option;
        }
    }
}
