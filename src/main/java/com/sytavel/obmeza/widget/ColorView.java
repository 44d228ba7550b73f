/*
 * Shows a product's color choices as a grid of tappable cells, with a label and value line for the
 * current color. The constructor inflates the layout, then looks up the cart host: if its activity
 * is a ProductDetailProvider the view shares that activity's SkuSelector, otherwise it creates its
 * own. The setDataList methods pass the selector's option trees to OptionUtil, whose callback
 * rebuilds the grid through fillGridLayout. While attached, the view listens for CountValue bus
 * events and clicks the cell whose option value id matches.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.OptionItem;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.ui.productdetail.ProductDetailProvider;
import com.sytavel.obmeza.ui.productdetail.SkuSelector;
import com.sytavel.obmeza.ui.productdetail.holder.ItemColor;

import page.CartHost;

import event.CountValue;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.shoppingcart.util.CartHelper;

public class ColorView extends ConstraintLayout {
    /**
     * Bus subscription for CountValue events; replaced on every attach and disposed on detach so a
     * detached view gets no clicks.
     */
    public Disposable disposable;
    private INext mINext;
    private final int layerIndex;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * view.
     */
    private final Handler mHandler = new Handler();
    private final TextView label, value;
    private final GridLayout mGridLayout;
    public final OptionUtil mOptionUtil;
    /**
     * Selection state read by the getters and the grid holders; when no CartHost is found the
     * constructor returns early and this field, mProps and hostInstanceId stay null.
     */
    public SkuSelector mOptionCache;
    private LinearLayout optionViewContainer;
    public String hostInstanceId;
    public OptionViewAttributeParser.Props mProps;
    public boolean inDialog;
    public boolean mLunaPage;

    public ColorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layerIndex = 0;
        // The layout must be inflated before the findViewById calls below, or label, value and
        // mGridLayout would be null.
        init(context);
        label = findViewById(R.id.label);
        value = findViewById(R.id.value);
        mGridLayout = findViewById(R.id.mGridLayout);

        mOptionUtil = new OptionUtil();
        CartHost host = CartHelper.findHost(context);
        if (host == null) {
            return;
        }
        FragmentActivity context_ = host.getContext();
        if (context_ instanceof ProductDetailProvider) {
            mOptionCache = ((ProductDetailProvider) context_).getDetailData();
            hostInstanceId = ((ProductDetailProvider) context_).getProductId();
            mOptionCache.productId = hostInstanceId;
        } else {
            mOptionCache = new SkuSelector();
            // With no product detail host there is no real product id, so the new selector's
            // hashCode becomes both hostInstanceId and its productId.
            hostInstanceId = String.valueOf(mOptionCache.hashCode());
            mOptionCache.productId = hostInstanceId;
        }
        mProps = new OptionViewAttributeParser().parse(context, attrs);
        inDialog = mProps.mInOptionDialog;
        // mLunaPage is only read from the host when its activity is non-null; otherwise it keeps
        // its default false.
        if (context_ != null) {
            mLunaPage = host.isLunaPage();
        }
        lunaStyle();
    }

    /**
     * Returns the frontend option of the selected color node, or null when nothing is selected or
     * the node is not an IOption; getSizeSelected does the same for the size tree.
     */
    public Option getColorSelected() {
        if (mOptionCache != null && mOptionCache.colorTree != null && mOptionCache.colorTree.nodeData instanceof OptionItem.IOption) {
            return ((OptionItem.IOption) mOptionCache.colorTree.nodeData).getFrontendOption();
        }
        return null;
    }

    public Option getSizeSelected() {
        if (mOptionCache != null && mOptionCache.sizeTree != null && mOptionCache.sizeTree.nodeData instanceof OptionItem.IOption) {
            return ((OptionItem.IOption) mOptionCache.sizeTree.nodeData).getFrontendOption();
        }
        return null;
    }

    public Products getSkuSelected() {
        if (mOptionCache == null) {
            return null;
        }
        return mOptionCache.selectedProduct;
    }

    /**
     * Rebuilds every cell from scratch: one bound ItemColor per row, then invisible padding cells;
     * fromCache is accepted but not read here.
     */
    private void fillGridLayout(List<OptionTree> rows, boolean fromCache) {
        mGridLayout.removeAllViews();
        if (rows == null || rows.isEmpty()) {
            return;
        }
        // With a single color there is nothing to choose, so the grid is hidden and only the label
        // line shows.
        mGridLayout.setVisibility(rows.size() > 1 ? VISIBLE : View.GONE);
        // The label follows the selected color when one exists; with no selection it is filled
        // only when the list has exactly one color.
        if (mOptionCache != null && mOptionCache.colorTree != null) {
            if (mOptionCache.colorTree.nodeData instanceof OptionItem.ColorData) {
                refreshLabelValue(((OptionItem.ColorData) mOptionCache.colorTree.nodeData).getFrontendOption());
            }
        } else {
            if (rows.size() == 1) {
                OptionTree itemData = rows.get(0);
                if (itemData != null && itemData.nodeData instanceof OptionItem.ColorData) {
                    refreshLabelValue(((OptionItem.ColorData) itemData.nodeData).getFrontendOption());
                }
            }
        }
        GridLayout.LayoutParams layoutParams;
        final int size = rows.size();
        int threeColumn = getContext().getResources().getInteger(R.integer.color_column_count);
        // With 3 columns and 7 rows, 7 % 3 = 1 gives emptyCount 2 and two padding cells; with 6
        // rows emptyCount is 3, which the loop below reduces to 0 by taking it modulo the column
        // count.
        int emptyCount = threeColumn - size % threeColumn;
        View child = null;
        for (OptionTree row : rows) {
            child = LayoutInflater.from(getContext()).inflate(R.layout.item_color, ColorView.this, false);
            // The holder gets the white luna styling only when the page is a luna page and the
            // attribute asks to consider it.
            ItemColor holder = new ItemColor(this, child, mOptionUtil, mLunaPage && mProps.mConsiderLuna);
            // The tag is how refreshGridLayout and the bus callback find each holder; padding
            // cells carry no tag and are skipped by both.
            child.setTag(R.id.tag_save_view, holder);
            holder.onBind(row, mOptionCache.colorTree);

            // Every cell gets column weight 0.16666667f and spans one column, so all cells share
            // row width equally.
            layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1, 0.16666667f));
            mGridLayout.addView(child, layoutParams);
        }
        // Pad the last row with invisible cells so the columns stay aligned.
        for (int i = 0; i < emptyCount % threeColumn; i++) {
            child = LayoutInflater.from(getContext()).inflate(R.layout.item_color, ColorView.this, false);
            child.setVisibility(INVISIBLE);
            layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1, 0.16666667f));
            mGridLayout.addView(child, layoutParams);
        }
    }

    /**
     * Returns null for a position outside optionTrees, so a child index past the list's end binds
     * null instead of throwing.
     */
    private OptionTree getItemData(int position) {
        int size = mOptionCache.optionTrees.size();
        if (position < 0 || position >= size) {
            return null;
        }
        return mOptionCache.optionTrees.get(position);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_color, this, true);
    }

    private void lunaStyle() {
        // Text turns white only when both the attribute and the page flag are set; otherwise the
        // layout's colors stay.
        if (mProps.mConsiderLuna) {
            if (mLunaPage) {
                label.setTextColor(Color.WHITE);
                value.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Disposing first keeps a re-attach from leaving two subscriptions that would each click a
        // cell.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clicks the color item whose option value id matches the posted event.
        disposable = RxBus.getInstance().toObservable(CountValue.class).subscribe(countValue -> {
            int count = mGridLayout.getChildCount();
            View child = null;
            for (int i = 0; i < count; i++) {
                child = mGridLayout.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (child.getTag(R.id.tag_save_view) instanceof ItemColor) {
                    OptionTree data = ((ItemColor) child.getTag(R.id.tag_save_view)).getItemData();
                    if (data == null) {
                        continue;
                    }
                    if (data.nodeData instanceof OptionItem.ColorData) {
                        long id = ((OptionItem.ColorData) data.nodeData).option_value_id;
                        if (id == countValue.count) {
                            View finalChild = child;
                            // The click is posted to mHandler so it runs on that handler's looper
                            // rather than on whatever thread delivered the event.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalChild.performClick();
                                }
                            });
                            // Only the first cell with a matching id is clicked.
                            break;
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposed before super so no event can reach the view once it leaves the window.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rebinds the existing cells without re-inflating, using each child's grid index as its
     * position in optionTrees together with the current colorTree.
     */
    public void refreshGridLayout() {
        int count = mGridLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mGridLayout.getChildAt(i);
            if (child == null) {
                continue;
            }
            Object tag = child.getTag(R.id.tag_save_view);
            if (tag instanceof ItemColor) {
                ((ItemColor) tag).onBind(getItemData(i), mOptionCache.colorTree);
            }
        }
    }

    public void refreshLabelValue(Option currentColor) {
        label.setText(getContext().getString(R.string.color) + ":");
        // TextUtils.isEmpty also covers null, so option_value is shown whenever the country value
        // is missing or empty.
        value.setText(TextUtils.isEmpty(currentColor.option_country_value) ? currentColor.option_value : currentColor.option_country_value);
    }

    /**
     * Returns false when there are no option trees and leaves the grid untouched; otherwise the
     * grid is rebuilt through OptionUtil's callback.
     */
    public boolean setDataList(boolean fromCache) {
        if (mOptionCache.optionTrees.isEmpty()) {
            return false;
        }
        mOptionUtil.setDataList(mOptionCache.optionTrees, (result, fromCache1) -> fillGridLayout(result, fromCache1), mOptionCache, fromCache);
        return true;
    }

    /**
     * Same as setDataList except an empty tree list still returns true.
     */
    public boolean setDataListWhenCacheExists(boolean fromCache) {
        if (mOptionCache.optionTrees.isEmpty()) {
            return true;
        }
        mOptionUtil.setDataList(mOptionCache.optionTrees, (result, fromCache1) -> fillGridLayout(result, fromCache1), mOptionCache, fromCache);
        return true;
    }

    public void setOptionViewContainer(LinearLayout optionViewContainer) {
        this.optionViewContainer = optionViewContainer;
        // OptionUtil receives the container too, so both hold the same reference.
        mOptionUtil.setVariable(optionViewContainer);
    }

    /**
     * Builds the trees from raw options and products first; a failed build returns false before
     * OptionUtil or the grid are touched.
     */
    public boolean setDataList(List<? extends Option_2> mOptionItems, List<Products> products, Option colorSelected, Option formatType, boolean fromCache) {
        boolean r = mOptionCache.buildTrees(mOptionItems, products, colorSelected, "", formatType, null);
        if (!r) {
            return false;
        }
        mOptionUtil.setDataList(mOptionCache.optionTrees, (result, fromCache1) -> fillGridLayout(result, fromCache1), mOptionCache, fromCache);
        return true;
    }
}
