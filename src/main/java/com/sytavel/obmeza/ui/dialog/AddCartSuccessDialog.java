/*
 * Shows a bottom-sheet dialog confirming that a product was added to the cart. The caller passes
 * the product's image, title, price, options and entry page to showWithData, which stores them in
 * fields and then shows the dialog; onViewReady later reads those fields to fill the views. When
 * the host activity is ProductDetailActivity2 and has recommendations, up to ten of them fill a
 * horizontal list. Adapter changes and scrolling on that list trigger exposure reports through
 * ListChangeWatcher, and tapping an item opens that product. The close, continue and view-cart
 * buttons each send a click event and dismiss the dialog; view-cart also opens the cart.
 */
package com.sytavel.obmeza.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import callback.ItemClickListener;
import navigation.CartNavigator;
import decoration.ItemSpacing;
import app.track.TrackDispatcher;
import app.ui.NumberFormatter;
import app.ui.ScreenUtils2;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseDialogFragment;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.logger.ListChangeWatcher;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddCartSuccessDialog extends BaseDialogFragment {

    /**
     * Assigned by AddCartSuccessDialog_ViewBinding from the inflated layout, and set back to null
     * when that binding is unbound.
     */
    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_type)
    TextView productType;
    @BindView(R.id.view_cart)
    PatStateButton viewCart;
    @BindView(R.id.also_like_list)
    RecyclerView alsoLikeList;
    @BindView(R.id.you_also_like)
    TextView youAlsoLike;


    /**
     * These fields are assigned only in showWithData, so a dialog shown through plain show()
     * reaches onViewReady with all of them null and productId at 0.
     */
    private String imageUrl;
    private String title;
    private String price;
    private String color;
    private String size;
    private String quantity;
    private long productId;
    private String entryPage;
    private AlsoLikeAdapter alsoLikeAdapter;

    private final Map<String, Object> commonParams = new HashMap<>();
    /**
     * Holds one entry per visible recommendation between two reports. It is cleared after each
     * merge, so every report carries only the items visible at that moment.
     */
    private final Map<String, Object> exposureParams = new HashMap<>();
    private ListChangeWatcher exposureLogger;

    /**
     * Kept as a field so reportExposure can ask for the range of positions currently visible.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_cart_success;
    }

    @Override
    protected void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        // The window settings are applied only when a dialog exists; the view setup below runs
        // either way.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // On tall screens the sheet is capped at 70% of the screen height, and on short
            // screens it wraps its content. For example, a 2000 px screen at density 3 gives 1400
            // < 1860, so the height wraps; a 3000 px screen gives 2100 ≥ 1860, so the height is
            // fixed at 2100 px.
            if (ScreenUtils2.getScreenHeight() * 0.7f < ScreenUtils2.dpToPx(620)) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = (int) (ScreenUtils2.getScreenHeight() * 0.7f);
            }
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialogAnimation;
            getDialog().getWindow().setAttributes(lp);
            getDialog().setCanceledOnTouchOutside(true);
        }

        // The watcher only learns about the list when the adapter and scroll listener are attached
        // below, so it is created first.
        exposureLogger = new ListChangeWatcher(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        });

        if (getContext() != null) {
            // The disabled colour matches the normal colour, so the button looks the same in
            // either state.
            viewCart.setNormalBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
            viewCart.setUnableBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
            viewCart.setPressedBackgroundColor(ScreenUtils2.getDownColor(getContext()));
        }
        ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), productImg, imageUrl, ViewUtils.designDpToPx(140));
        productPrice.setText(Util.formatPriceNoSetting(price));
        productName.setText(title);
        // Colour, size and quantity are each appended only when non-empty. A newline is added only
        // when earlier text exists, so the block never starts with a blank line. In RTL layouts
        // the value and the label swap places in the format arguments.
        if (!TextUtils.isEmpty(color)) {
            productType.append(Util.isRtl() ? String.format("", color, getString(R.string.color)) : String.format("", getString(R.string.color), color));
        }
        if (!TextUtils.isEmpty(size)) {
            if (!TextUtils.isEmpty(productType.getText())) {
                productType.append("\n");
            }
            productType.append(Util.isRtl() ? String.format("", size, getString(R.string.size)) : String.format("", getString(R.string.size), size));
        }
        if (!TextUtils.isEmpty(quantity)) {
            if (!TextUtils.isEmpty(productType.getText())) {
                productType.append("\n");
            }
            productType.append(Util.isRtl() ? String.format("", quantity, getString(R.string.quantity)) :
                    String.format("", getString(R.string.quantity), quantity));
        }

        alsoLikeAdapter = new AlsoLikeAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        alsoLikeList.setLayoutManager(layoutManager);
        alsoLikeList.addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, ScreenUtils2.dpToPx(10), 0), 0));
        alsoLikeList.setAdapter(alsoLikeAdapter);
        // The adapter observer is registered before addAll runs at the end of this method, so the
        // initial fill already passes through the watcher.
        exposureLogger.registerAdapterObserver(alsoLikeAdapter);
        exposureLogger.attachScrollListener(alsoLikeList);
        alsoLikeAdapter.setOnItemClickListener(new ItemClickListener<ProductPojo>() {
            @Override
            public void onItemClick(int position, ProductPojo bean, String extra) {
                // A tap has an effect only when the host is ProductDetailActivity2; anywhere else
                // nothing is tracked and the dialog stays open.
                if (getContext() instanceof ProductDetailActivity2) {
                    // The label uses a 1-based position: the first item with product_id 123 gives
                    // "detail_pop_up_item_added_recommend_1_123". It uses the same format as the
                    // exposure entries in reportExposure.
                    String position1 = String.format("detail_pop_up_item_added_recommend_%s_%s", position + 1, alsoLikeAdapter.getValue(position).product_id);

                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getReferPage(), position1, new JSONObject()));
                    // Opens the tapped product's detail page, passing the host's page name as the
                    // entry page, the same position label and this dialog's main image view.
                    new ProductLauncherBuilder()
                            .setContext(getContext())
                            .setProductId(bean.product_id)
                            .setColor(bean.color)
                            .setEntryPage(((BaseAct) getContext()).getPageName())
                            .setPopCart(false)
                            .setTrackPosition(position1)
                            .setImageUrl(bean.icon)
                            .setProductImageView(productImg)
                            .setPosition(position)
                            .setSourcePage("default")
                            .start(getContext());
                    // Dismissed only after the launch has been started.
                    dismiss();
                }
            }
        });

        // 添加有数据再显示标题
        if (getContext() instanceof ProductDetailActivity2 && !((ProductDetailActivity2) getContext()).getRecommendProducts().isEmpty()) {
            // Recommendations are copied into a new list capped at ten: 15 products give the first
            // 10, and 7 give all 7. The heading is shown only when this branch runs.
            List<ProductPojo> datas = new ArrayList<>();
            if (((ProductDetailActivity2) getContext()).getRecommendProducts().size() > 10) {
                datas.addAll(((ProductDetailActivity2) getContext()).getRecommendProducts().subList(0, 10));
            } else {
                datas.addAll(((ProductDetailActivity2) getContext()).getRecommendProducts());
            }
            alsoLikeAdapter.addAll(datas);
            youAlsoLike.setVisibility(View.VISIBLE);
        } else {
            youAlsoLike.setVisibility(View.GONE);
        }
    }


    /**
     * Stores every argument before calling show, because onViewReady reads them once the fragment
     * view exists. The count argument becomes quantity, and the dialog is added under the tag
     * "dialog".
     */
    public void showWithData(FragmentManager manager, String url, String productName, String price, String color, String size, String count, long prodId, String entryPage) {
        this.imageUrl = url;
        this.title = productName;
        this.price = price;
        this.color = color;
        this.size = size;
        this.quantity = count;
        this.productId = prodId;
        this.entryPage = entryPage;
        show(manager, "dialog");
    }

    /**
     * The click body that AddCartSuccessDialogClosure runs for the aspect.
     */
    static void handleDialogClick(AddCartSuccessDialog dialog, View view, JoinPoint joinPoint) {
        // Forwards to onDialogClick; the join point argument is not read.
        dialog.onDialogClick(view);
    }

    /**
     * The three ids match the listeners set up in AddCartSuccessDialog_ViewBinding. Each branch
     * sends its click event only when the host is a BaseAct, but dismisses the dialog in every
     * case. The cart is opened only for a BaseAct host, using the stored entryPage.
     */
    @OnClick({R.id.close_dialog, R.id.continue_shop, R.id.view_cart})
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                if (getContext() instanceof BaseAct) {
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getReferPage(), "click_detail_pop_up_item_added_close", new JSONObject()));
                }
                dismiss();
                break;
            case R.id.continue_shop:
                if (getContext() instanceof BaseAct) {
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getReferPage(), "click_detail_pop_up_item_added_continue_shopping", new JSONObject()));
                }
                dismiss();
                break;
            case R.id.view_cart:
                if (getContext() instanceof BaseAct) {
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getReferPage(), "click_detail_pop_up_item_added_view_cart", new JSONObject()));
                    CartNavigator.openCart(getContext(), ((BaseAct) getContext()).getPageName(), entryPage);

                }
                dismiss();
                break;
        }
    }

    /**
     * Builds one ref per visible position, inclusive at both ends, and skips positions whose item
     * is null. For example, visible positions 2 to 4 give refs ending in _3_, _4_ and _5_ followed
     * by each product_id. An empty adapter stops the method before any report is made.
     */
    private void reportExposure() {
        if (alsoLikeAdapter.isEmpty()) {
            return;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            if (alsoLikeAdapter.getValue(i) == null) {
                continue;
            }
            String refName = String.format("detail_pop_up_item_added_recommend_%s_%s", i + 1,
                    alsoLikeAdapter.getValue(i).product_id);
            JSONObject payload = new JSONObject();
            exposureParams.put(refName, payload);
        }

        // The entries are merged with commonParams into one payload. exposureParams is cleared
        // before sending, so it is reset even when the host is not a BaseAct and nothing is sent.
        final JSONObject data = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(commonParams,
                exposureParams), "");
        exposureParams.clear();
        if (getContext() instanceof BaseAct) {
            TrackDispatcher.trackExposure(new TrackExposureBean(((BaseAct) getContext()).getPageName(), (
                    (BaseAct) getContext()).getReferPage(), data));
        }

    }

    /**
     * Passes each position's item from mDataList, together with the adapter itself, to the holder.
     * The holder can then reach the adapter's item click listener.
     */
    private static class AlsoLikeAdapter extends BaseRecycleAdapter<ProductPojo> {

        public AlsoLikeAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            ((AlsoLikeHolder) holder).onBindView(i, mDataList.get(i), mContext, this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The item layout is inflated against the parent without attaching it, so the
            // RecyclerView applies its own layout params.
            return new AlsoLikeHolder(inflater.inflate(R.layout.item_also_like, viewGroup, false));
        }
    }

    private static class AlsoLikeHolder extends BaseHolder<ProductPojo> {

        ImageView productPic;
        TextView priceText;
        TextView discountText;

        public AlsoLikeHolder(@NonNull View itemView) {
            super(itemView);
            productPic = itemView.findViewById(R.id.product_pic);
            priceText = itemView.findViewById(R.id.product_price);
            discountText = itemView.findViewById(R.id.product_discount);
        }


        @Override
        protected void onBindView() {
            if (mData == null) {
                return;
            }
            // The listener is set again on every bind, so it reports the holder's current
            // mPosition and mData.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
                }
            });
            ImageLoaderManager.getInstance().loadWithPlaceholder(productPic.getContext(), productPic, mData.getImageUrl(), ImageSizeHelper.getMediumSize());
            String price = Util.formatPriceNoSetting(mData.price);
            // setText replaces the previous content before any append, so a rebound holder never
            // collects struck-through prices from an earlier item.
            priceText.setText(price);

            // The discount styling applies only when both prices are non-empty and the store price
            // is greater. For example, price "19.99" and store_price "29.99" give the price text
            // followed by a struck-through 29.99, plus a visible discount label. Otherwise the
            // normal text colour is restored and the discount label is hidden.
            if (!TextUtils.isEmpty(mData.price) && !TextUtils.isEmpty(mData.store_price) && NumberFormatter.parseFloatSafe(mData.store_price) > NumberFormatter.parseFloatSafe(mData.price)) {
                priceText.setTextColor(ContextCompat.getColor(mContext, R.color.pat_c4));
                SpannableString storePriceSpan = new SpannableString(Util.formatPriceNoSetting(mData.store_price));
                storePriceSpan.setSpan(new ForegroundColorSpan(-965798), 0, storePriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                storePriceSpan.setSpan(new StrikethroughSpan(), 0, storePriceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.append(" ");
                priceText.append(storePriceSpan);
                discountText.setText(mData.calculateDiscount(mData.store_price, mData.price));
                discountText.setVisibility(View.VISIBLE);
            } else {
                priceText.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                discountText.setVisibility(View.GONE);
            }
        }
    }
}
