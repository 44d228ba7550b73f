/*
 * Builds the size option row for a product page or an option dialog. The constructor inflates the
 * layout, reads XML props, and takes the tracker, flags and SkuSelector from the host activity. It
 * then creates the size-chart link and, outside a dialog, the standard-size panel. setDataList
 * hands the options to OptionUtil, which calls back into fillPatAutoLinefeedViewGroup to create
 * one ItemSize chip per option. refreshPatAutoLinefeedViewGroup later rebinds those chips by
 * index. onSizeSelected keeps the stock notice and the panel in step with mOptionCache.sizeTree,
 * the selection all chips share.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.productdetail.DetailFlagsProvider;
import com.sytavel.obmeza.ui.productdetail.ProductDetailFlags;
import com.sytavel.obmeza.ui.productdetail.ProductDetailProvider;
import com.sytavel.obmeza.ui.productdetail.SkuSelector;

import app.shoppingcart.util.CartHelper;
import page.CartHost;
import page.PageUri;
import app.track.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 商详页上的 size 选项视图
 * <p>
 * 需求为，当商详面板为display for product page 时，显示StandardSize. 而在for option dialog时，不显示StandardSize.
 */
public class SizeView_2 extends ConstraintLayout implements IOption {

    /**
     * Shared with the host when it provides detail data, so the chips and this view read the same
     * sizeTree.
     */
    public SkuSelector mOptionCache;
    /**
     * Holds a copy of the last list passed to setDataList; chip index i is bound to element i.
     */
    private final List<OptionTree> mDataList = new ArrayList<>();
    private final TextView label;
    private final TextView value;
    private final TextView onlyLeft;
    private final PatAutoLinefeedViewGroup patAutoLinefeedViewGroup;
    private final OptionUtil mOptionUtil;
    private LinearLayout optionViewContainer;
    public OptionViewAttributeParser.Props mProps;
    //是否在选项弹框上
    public boolean inDialog;
    private boolean mLunaPage;
    public EventTracker mExposureMgr;
    public String hostInstanceId;
    private SizeChart mSizeChart;
    private boolean mConsiderLuna;
    private String pageName;
    private StandardSizeView mStandardSizeView;
    public ProductDetailFlags sizeProperty;

    public SizeView_2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        label = findViewById(R.id.label);
        value = findViewById(R.id.value);
        onlyLeft = findViewById(R.id.only_left_notice);
        patAutoLinefeedViewGroup = findViewById(R.id.patAutoLinefeedViewGroup);
        mOptionUtil = new OptionUtil();
        //tracker, 先获取host
        CartHost cartHost = CartHelper.findHost(context);
        // The final view fields and mOptionUtil are already set at this point. Without a host the
        // constructor returns here, and the props, tracker, flags, option cache and size chart
        // keep their defaults.
        if (cartHost == null) {
            return;
        }
        FragmentActivity hostObj = cartHost.getContext();
        // Exposure tracking comes only from a BaseActivity host; every exposure call is skipped
        // while this is null.
        if (hostObj instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) hostObj).getExposureTracker();
        } else {
            mExposureMgr = null;
        }
        mProps = new OptionViewAttributeParser().parse(context, attrs);
        inDialog = mProps.mInOptionDialog;
        mConsiderLuna = mProps.mConsiderLuna;
        pageName = cartHost.getPageName();
        if (hostObj != null) {
            mLunaPage = cartHost.isLunaPage();
        }
        //standard
        if (inDialog) {
            //与dialog的逻辑对应，相关UI如果在dialog上不显示，在应用商详页上则显示，如size chart
            mStandardSizeView = null;
        } else {
            // 占位布局 measurements_view_stub，按是否 luna 样式加载 Measurements 布局
            ViewStub measurementsViewStub = findViewById(R.id.measurements_view_stub);
            // The Luna measurements layout is used only when the XML prop allows it and the host
            // page is Luna. The stub is inflated once, here.
            if (mConsiderLuna && mLunaPage) {
                measurementsViewStub.setLayoutResource(R.layout.sku_measurements_luna_style);
            } else {
                measurementsViewStub.setLayoutResource(R.layout.sku_measurements);
            }
            View measurementsView = measurementsViewStub.inflate();
            mStandardSizeView = new StandardSizeView(measurementsView, findViewById(R.id.standardSizeContainer_2), mExposureMgr, pageName, mLunaPage && mConsiderLuna);
        }
        // Hosts without detail flags leave this null. SizeChart reads its enabled field when the
        // link is clicked.
        if (hostObj instanceof DetailFlagsProvider) {
            DetailFlagsProvider detailFlagsProvider = ((DetailFlagsProvider) hostObj);
            sizeProperty = detailFlagsProvider.getFlags();
        } else {
            sizeProperty = null;
        }
        // A detail host shares its SkuSelector and gets its product id written into it. Other
        // hosts get a fresh selector and an empty id.
        if (hostObj instanceof ProductDetailProvider) {
            ProductDetailProvider detailProvider = ((ProductDetailProvider) hostObj);
            mOptionCache = detailProvider.getDetailData();
            hostInstanceId = detailProvider.getProductId();
            mOptionCache.productId = hostInstanceId;
        } else {
            mOptionCache = new SkuSelector();
            hostInstanceId = "";
        }
        TextView tv = findViewById(R.id.tv_size_chart);
        // The link starts hidden inside the option dialog; setSizeChartUrl later sets its final
        // visibility.
        tv.setVisibility(mProps.mInOptionDialog ? GONE : VISIBLE);
        mSizeChart = new SizeChart(this, tv, mOptionCache, mLunaPage && mConsiderLuna);
        lunaStyle();
    }

    private void exposure(String event, String page_number) {
        if (mExposureMgr == null) {
            return;
        }
        mExposureMgr.trackEvent(event, page_number);
    }

    /**
     * Rebuilds all size chips. Each ItemSize is kept as a view tag so
     * refreshPatAutoLinefeedViewGroup can rebind it without inflating again.
     */
    private void fillPatAutoLinefeedViewGroup(List<OptionTree> frontOptionList, boolean isLunaPageOrNot) {
        // Existing chips are removed before one new chip per option is inflated, so repeated fills
        // do not duplicate chips.
        patAutoLinefeedViewGroup.removeAllViews();
        // Updates the stock notice and standard-size panel for the current selection before the
        // chips are built.
        onSizeSelected(mOptionCache.sizeTree);
        int size = frontOptionList.size();
        for (int i = 0; i < size; i++) {
            OptionTree option = frontOptionList.get(i);
            View itemSizeView = LayoutInflater.from(getContext()).inflate(R.layout.new_item_size, this, false);
            ItemSize itemSize = new ItemSize(
                    this, itemSizeView, mOptionUtil,
                    inDialog, pageName, i, mConsiderLuna && mLunaPage, isLunaPageOrNot);
            itemSizeView.setTag(R.id.tag_save_view, itemSize);
            itemSize.onBind(option, mOptionCache.sizeTree);
            patAutoLinefeedViewGroup.addView(itemSizeView);
        }
        String v2NewOptionExposure = inDialog ? String.format("%s-new_option-size-%s", pageName, "001") : String.format("%s-new_option-size-%s", pageName, "001");
        // The exposure is logged once per fill, and only when there is at least one option.
        if (!frontOptionList.isEmpty()) {
            exposure("product_detail_new_option", v2NewOptionExposure);
        }
        // Runs after all chips are added, because it inspects their enabled state.
        defaultSelected();
    }


    //获取itemData
    private OptionTree getItemData(int i) {
        // An out-of-range index, such as a chip count larger than mDataList, yields null, which is
        // then passed to the chip's onBind.
        if (i >= 0 && i < mDataList.size()) {
            return mDataList.get(i);
        }
        return null;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_size, this, true);
    }

    private void lunaStyle() {
        if (mLunaPage && mConsiderLuna) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_luna_white));
            value.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_luna_white));
        }
    }


    //设置默认选中
    public void defaultSelected() {
        // When exactly one chip is enabled, it is auto-selected by clicking it, so the chip's own
        // click logic runs. For example, with chips 0 to 2 and only chip 2 enabled, chip 2 is
        // clicked; with zero or two enabled, nothing changes.
        int count = patAutoLinefeedViewGroup.getChildCount();
        List<Integer> defaultPositions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (patAutoLinefeedViewGroup.getChildAt(i).isEnabled()) {
                defaultPositions.add(i);
            }
        }
        if (defaultPositions.size() == 1) {
            patAutoLinefeedViewGroup.getChildAt(defaultPositions.get(0)).performClick();
        }
    }

    public void onSizeSelected(OptionTree sizeOption) {
        // Outside the dialog the standard-size panel is updated first, even when the selection is
        // null.
        if (!inDialog) {
            mStandardSizeView.onSizeSelected(sizeOption);
        }
        // With no selection, or a node that is not size data, the stock notice is hidden.
        if (sizeOption == null || !(sizeOption.nodeData instanceof Option_2.SizeData)) {
            onlyLeft.setVisibility(View.GONE);//左数量显示逻辑
            return;
        }
        ProductPojo skuInfo = ((Option_2.SizeData) sizeOption.nodeData).skuInfo;
        // The notice shows only outside the dialog and for 1 to 14 units; stock 3 shows it, while
        // stock 0 or 15 hides it. Each time it is shown, an event is logged if the context is a
        // PageUri.
        if (skuInfo.stock < 15 && skuInfo.stock > 0 && !inDialog) {
            onlyLeft.setVisibility(View.VISIBLE);
            onlyLeft.setText(getContext().getString(R.string.only_left, String.valueOf(skuInfo.stock)));
            if (getContext() instanceof PageUri) {
                new EventTracker((PageUri) getContext()).trackEvent("product_detail_onlyleft", "product_detail-detail-left-001");
            }
        } else {
            onlyLeft.setVisibility(View.GONE);
        }
    }

    public void refreshLabelValue(Option frontOption) {
        // Always sets the fixed size label; the frontOption argument is not read.
        label.setText(getContext().getString(R.string.size));
    }

    public void refreshPatAutoLinefeedViewGroup() {
        // Rebinds the existing chips in place by index against mDataList, without inflating. The
        // chips must still be in the same order as that list.
        final int count = patAutoLinefeedViewGroup.getChildCount();
        onSizeSelected(mOptionCache.sizeTree);
        for (int i = 0; i < count; i++) {
            View sizeItemView = patAutoLinefeedViewGroup.getChildAt(i);
            if (sizeItemView != null) {
                Object obj = sizeItemView.getTag(R.id.tag_save_view);
                if (obj instanceof ItemSize) {
                    ((ItemSize) obj).onBind(getItemData(i), mOptionCache.sizeTree);
                }
            }
        }
    }


    @Override
    public boolean setDataList(List<OptionTree> sizeListTree, boolean isLunaPage, boolean forceNeedFrontOption) {
        // The list is copied, so later changes to the caller's list do not affect rebinding.
        mDataList.clear();
        mDataList.addAll(sizeListTree);
        OptionTree sizeTree = mOptionCache.sizeTree;
        if (sizeTree != null) {
            // The cast requires the current selection's node to hold size data.
            refreshLabelValue(((Option_2.SizeData) sizeTree.nodeData).frontendOption);
        }
        // OptionUtil gets fillPatAutoLinefeedViewGroup as its callback, so chip building happens
        // through it. Its return value is passed back unchanged.
        return mOptionUtil.setDataList(sizeListTree, this::fillPatAutoLinefeedViewGroup, mOptionCache, isLunaPage);
    }


    public void setOptionViewContainer(LinearLayout optionViewContainer) {
        this.optionViewContainer = optionViewContainer;
        mOptionUtil.setVariable(optionViewContainer);
    }

    public void setSizeChartUrl(String sizeChartUrl, String root_category_name_en, long productId, boolean isDialog) {
        mSizeChart.setSizeChartUrl(sizeChartUrl, root_category_name_en, productId, isDialog);
    }


    public void setStandardSizes(List<ProductDetailResponse.StandardSizesInfo> standardSizes) {
        // A dialog has no standard-size panel, so the sizes are ignored there.
        if (inDialog) {
            return;
        }
        mStandardSizeView.setStandardSizes(standardSizes);
    }

}
