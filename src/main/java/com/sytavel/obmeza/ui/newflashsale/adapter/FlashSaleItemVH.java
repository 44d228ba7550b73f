/*
 * Binds one flash-sale product into a cell and handles its clicks. onBindViewHolder fills images,
 * prices, sold progress and tags, then picks controls by product.status. Status -1 shows a full
 * bar with an inert add button, status 0 shows the live bar with an add-to-bag button, and any
 * other value hides the bar and shows a remind button. Clicks build JSON tracking content before
 * acting: the add button opens the add-to-bag popup, the cell opens the product page, and the
 * remind button calls the subscribe service while the hosting BaseAct shows a loading dialog.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.track.TrackDispatcher;
import app.ui.NumberFormatter;
import app.ui.ScreenUtils2;

import api2.ApiServices;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import page.PageUri;

import java.util.Map;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashSaleItemVH extends BasicViewHolder<FlashSaleProductBean> {
    @BindView(R.id.ll_product_tags_container)
    LinearLayout llProductTagsContainer;
    @BindView(R.id.riv_icon)
    ImageView riv_icon;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.riv_logo)
    ImageView rivLogo;
    @BindView(R.id.tv_discount)
    PatStateButton priceOff;
    @BindView(R.id.tv_product_tag)
    TextView tvProductTag;
    @BindView(R.id.tv_comment_tag)
    TextView tvCommentTag;
    @BindView(R.id.tv_store_price)
    TextView tvStorePrice;
    @BindView(R.id.tv_pb)
    TextView tv_pb;
    @BindView(R.id.progress_bar)
    SeekBar progressBar;
    @BindView(R.id.limitedoffer)
    TextView limitedoffer;
    @BindView(R.id.add_sale)
    ImageView addSale;
    @BindView(R.id.tv_out_of_stock)
    TextView tv_out_of_stock;
    @BindView(R.id.btn_shopnow)
    TextView btn_shopnow;
    @BindView(R.id.soon_sold_out)
    TextView soonSoldOut;

    /**
     * Column count of the hosting grid, used only to compute the new-style track position in the
     * add and item click handlers.
     */
    public int spanCount;

    /**
     * Inflates ir_flashsale into the parent without attaching it, as RecyclerView requires.
     */
    public FlashSaleItemVH(@NonNull ViewGroup parent, int spanCount) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_flashsale, parent, false));
        this.spanCount = spanCount;
    }

    private void bindLabels(ProductPojo product) {
        if (product == null || product.label_and_comment == null) {
            llProductTagsContainer.setVisibility(View.GONE);
        } else {
            llProductTagsContainer.setVisibility(View.VISIBLE);
            // The marketing label takes precedence over the material label. Each gets its own text
            // colour and rounded background, and when neither is present the tag is hidden.
            if (!TextUtils.isEmpty(product.label_and_comment.marketing_label)) {
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(Util.formatCurrencyDefault(product.label_and_comment.marketing_label));
                tvProductTag.setTextColor(Color.WHITE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ViewUtils.designDpToPx(2));
                drawable.setColor(Color.parseColor("#F1435A"));
                tvProductTag.setBackground(drawable);
            } else if (!TextUtils.isEmpty(product.label_and_comment.material_label)) {
                tvProductTag.setVisibility(View.VISIBLE);
                tvProductTag.setText(Util.formatCurrencyDefault(product.label_and_comment.material_label));
                tvProductTag.setTextColor(Color.parseColor("#F1435A"));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ViewUtils.designDpToPx(2));
                drawable.setColor(Color.parseColor("#F4DEDC"));
                tvProductTag.setBackground(drawable);
            } else {
                tvProductTag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.label_and_comment.short_comment)) {
                tvCommentTag.setText(Util.formatCurrencyDefault(product.label_and_comment.short_comment));
                tvCommentTag.setVisibility(View.VISIBLE);
                // Measured from the raw comment text with the view's paint before layout, so it
                // can be compared once the real widths are known.
                int commonTagWidth = (int) ScreenUtils2.measureTextWidth(tvCommentTag.getPaint(),
                        product.label_and_comment.short_comment);
                // Posted so the row and the product tag have been laid out before their widths are
                // read. The runnable can only hide the comment tag, which was made visible just
                // above.
                tvCommentTag.post(new Runnable() {
                    @Override
                    public void run() {
                        int productTagWidth = tvProductTag.getMeasuredWidth();
                        int margins2 = 0;
                        int totalWidth = llProductTagsContainer.getWidth();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvCommentTag.getLayoutParams();
                        margins2 = params.getMarginEnd() + params.getMarginStart();
                        margins2 = productTagWidth == 0 ? 0 : margins2;
                        int commonMarginLeftRight = margins2;
                        // Example: row 300, margins 8, product tag 200, comment 100. The first
                        // test fails because 200 < 292, but 300 ≥ 292 hides the comment. With no
                        // product tag, the comment is hidden only if it is wider than the full
                        // 300.
                        if (productTagWidth > 0 && productTagWidth >= (totalWidth - commonMarginLeftRight)) {
                            tvCommentTag.setVisibility(View.GONE);
                        } else if (productTagWidth > 0 && (productTagWidth + commonTagWidth) >= (totalWidth - commonMarginLeftRight)) {
                            tvCommentTag.setVisibility(View.GONE);
                        } else if (commonTagWidth > (totalWidth - commonMarginLeftRight)) {
                            tvCommentTag.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                tvCommentTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the product id, page type and image ids in separate try blocks, so one failed put does
     * not drop the others. traceParams are written last and override any of those keys.
     */
    private JSONObject buildTrackParams(Map<String, Object> traceParams, final FlashSaleProductBean product) {
        JSONObject contentParam = new JSONObject();
        if (product != null) {
            try {
                contentParam.put("ref_id", product.product_id);
                contentParam.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (product != null && product.image_v1 != null) {
            try {
                contentParam.put("product_image_id", product.image_v1.image_id);
                contentParam.put("product_image_group_id", product.image_v1.image_group_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (traceParams != null && traceParams.size() > 0) {
            try {
                for (String key : traceParams.keySet()) {
                    contentParam.put(key, traceParams.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentParam;
    }

    @Override
    public void onBindViewHolder(int position, FlashSaleProductBean product) {
        ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(),
                riv_icon, product.getImageUrl(), ViewUtils.designDpToPx(140));
        // 加载logo
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .setImageView(rivLogo)
                .setUrl(product.logo)
                .dontAnimate()
                .setOptions(ImageDefaults.defaultOptions())
                .setPlaceholder(R.drawable.transparent_placeholder)
                .setErrorPlaceholder(R.drawable.transparent_placeholder)
                .build();
        ImageLoaderManager.getInstance().loadImage(rivLogo.getContext(), request);
        tv_product_name.setText(product.name);
        tv_price.setText(Util.formatPriceNoSetting(product.price));
        // Both prices are parsed with parseFloatSafe. When the store price is not above the sale
        // price, the discount badge and old price are hidden. Example: store 20 and price 15 show
        // a struck-through 20 and the discount computed from both.
        if (NumberFormatter.parseFloatSafe(product.store_price) <= NumberFormatter.parseFloatSafe(product.price)) {
            priceOff.setVisibility(View.GONE);
            tvStorePrice.setVisibility(View.GONE);
        } else {
            priceOff.setVisibility(View.VISIBLE);
            tvStorePrice.setVisibility(View.VISIBLE);
            SpannableString spanStr = new SpannableString(Util.formatPriceNoSetting(product.store_price));
            spanStr.setSpan(new StrikethroughSpan(), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStorePrice.setText(spanStr);
            priceOff.setText(product.calculateDiscount(product.store_price, product.price));
        }

        // Status -1 forces a full bar, status 0 uses the sold progress, and any other status
        // leaves it at 0.
        int progress = 0;
        if (product.status == -1) {
            progress = 100;
        }
        if (product.status == 0) {
            progress = product.getSoldProgress();
        }

        progressBar.setProgress(progress);
        progressBar.setThumbOffset(ViewUtils.designDpToPx(5));
        progressBar.setPadding(ViewUtils.designDpToPx(5), 0, ViewUtils.designDpToPx(5), 0);
        // 禁用进度条点击事件
        progressBar.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // The label shows the same percentage as the bar, for example 100% for status -1.
        tv_pb.setText(progress + "%");
        // Buying counts as possible only when stock remains and the value just set on the bar is
        // below 100.
        boolean canBuy = !product.isStockOver() && progressBar.getProgress() < 100;
        //根据条件 改变tv_limited_offer 的显示状态
        if (product.status == 0) {  //秒杀中的limited状况
            // The limited-purchase hint needs status 0, a positive per-user limit and canBuy.
            // INVISIBLE rather than GONE keeps its space in the layout.
            boolean result = product.limited_user_buy > 0 && canBuy;
            int resultState = result ? View.VISIBLE : View.INVISIBLE;
            if (resultState != limitedoffer.getVisibility()) {
                limitedoffer.setVisibility(resultState);
            }
        } else {
            limitedoffer.setVisibility(View.INVISIBLE);
        }
        // Each space in the out-of-stock string becomes a line break, so the hint stacks one word
        // per line.
        String outOfStockHint = getString(R.string.out_of_stock).replace(" ", "\n");
        tv_out_of_stock.setText(outOfStockHint);
        // Reset first so a recycled cell never keeps the near-sold-out hint; only status 0 can
        // show it or the out-of-stock hint.
        soonSoldOut.setVisibility(View.GONE);
        if (product.status == 0) {
            tv_out_of_stock.setVisibility(product.isStockOver() ? View.VISIBLE : View.INVISIBLE);
            if (product.isNearSoldOut()) {
                soonSoldOut.setVisibility(View.VISIBLE);
            } else {
                soonSoldOut.setVisibility(View.GONE);
            }
        } else {
            soonSoldOut.setVisibility(View.GONE);
            tv_out_of_stock.setVisibility(View.INVISIBLE);
        }

        if (product.status == -1) {
            addSale.setVisibility(View.VISIBLE);
            btn_shopnow.setVisibility(View.GONE);

            // Status -1 keeps the add button visible but removes its listener and clickability, so
            // a cell recycled from a status 0 product cannot open the popup.
            addSale.setOnClickListener(null);
            addSale.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
        } else if (product.status == 0) {
            btn_shopnow.setVisibility(View.GONE);
            addSale.setVisibility(View.VISIBLE);
            // The listener captures this bind's product and position, and it is replaced on every
            // status 0 bind.
            addSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String newPosition = product.getNewTrackPosition(spanCount, position);
                    String oldPosition = product.getTrackPosition(position);
                    // The add-to-cart track position is the old position with a _cart suffix, for
                    // example p becomes p_cart; it is also stored in the add-bag params.
                    String oldAddCartPosition = String.format("%s_cart", oldPosition);
                    JSONObject contentParam = buildTrackParams(null, product);
                    try {
                        contentParam.put("category_id", product.category_id);
                        contentParam.put("event_id", product.event_id);
                        contentParam.put("event_state", product.status == 0 ? "on_going" : "coming_soon");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Click tracking happens only inside a BaseAct host; the popup opens either
                    // way.
                    if (getContext() instanceof BaseAct) {
                        TrackDispatcher.trackClick(new TrackClickBean((PageUri) getContext(),
                                "flash_sale_product_list",
                                newPosition,
                                oldAddCartPosition,
                                contentParam));
                    }
                    AddBagParams addBagParams = new AddBagParams(product.product_id);
                    addBagParams.setSkuId(product.event_id);
                    addBagParams.setTitleText(product.color);
                    addBagParams.setColorInfo(oldAddCartPosition);
                    AddToBagHelper.show(getContext(), addBagParams, product.is_luna);

                }
            });
            progressBar.setVisibility(View.VISIBLE);
        } else {
            addSale.setVisibility(View.GONE);
            btn_shopnow.setVisibility(View.VISIBLE);
            // Any status other than -1 or 0 gets the remind button, which subscribes through
            // subscribeRemind.
            btn_shopnow.setOnClickListener(v -> onShopNowClick(product, position, v));
            btn_shopnow.setClickable(true);
            progressBar.setVisibility(View.GONE);
        }
        // The cell click opens the product page for every status.
        itemView.setOnClickListener(v -> onItemClick(product, position, v));
        bindLabels(product);
        // Built after binding, so it reads the final name and price text and the bar's current
        // progress.
        itemView.setContentDescription(itemView.getResources()
                .getString(R.string.accessibility_flash_sale_product,
                        tv_product_name.getText(),
                        tv_price.getText(),
                        progressBar.getProgress()
                ));
        btn_shopnow.setContentDescription("remind me of " + product.name + " at index " + position);
    }

    /**
     * Returning true consumes every touch, so the bar only displays progress and cannot be
     * dragged.
     */
    private static boolean consumeTouch(final View v, final MotionEvent event) {
        return true;
    }

    private void onShopNowClick(FlashSaleProductBean product, int position, View view) {
        subscribeRemind(btn_shopnow, product, position);
    }

    private void onItemClick(FlashSaleProductBean product, int position, View view) {
        // When Util.isDebouncedShort(400) reports true, the click is ignored and neither tracking
        // nor launch happens.
        if (Util.isDebouncedShort(400)) {
            return;
        }
        // Builds the same ids as buildTrackParams plus stock, price, category and event. Status 0
        // is reported as on_going and every other status as coming_soon.
        JSONObject contentParam = new JSONObject();
        try {
            if (product.image_v1 != null) {
                contentParam.put("product_image_group_id", product.image_v1.image_group_id);
                contentParam.put("product_image_id", product.image_v1.image_id);
            }
            contentParam.put("ref_id", product.product_id);
            contentParam.put("type", EventParams.pageTypeName("1"));
            contentParam.put("stock", product.stock);
            contentParam.put("price", product.price);
            contentParam.put("category_id", product.category_id);
            contentParam.put("event_id", product.event_id);
            contentParam.put("event_state", product.status == 0 ? "on_going" : "coming_soon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracking is sent only when the host implements PageUri; the product page opens
        // regardless.
        if (itemView.getContext() instanceof PageUri) {
            String newPosition = product.getNewTrackPosition(spanCount, position);
            String oldPosition = product.getTrackPosition(position);
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) getContext(),
                    "flash_sale_product_list",
                    newPosition,
                    oldPosition,
                    contentParam));
        }
        // The entry page is a flashsale_list link for this event, and the same content JSON is
        // handed to the product page.
        new ProductLauncherBuilder()
                .setContext(itemView.getContext())
                .setProductId(product.product_id)
                .setColor(product.color)
                .setEntryPage("obmeza://flashsale_list/" + product.event_id)
                .setTrackPosition(product.getTrackPosition(position))
                .setImageUrl(product.getImageUrl())
                .setProductImageView(riv_icon)
                .setPosition(position)
                .setSourcePage("flash_sale")
                .setPreviewName(product.name)
                .setPreviewPrice(product.price)
                .setPageContent(contentParam)
                .start(itemView.getContext());
    }

    /**
     * If notifications are off, the settings screen is opened, but the subscription still
     * proceeds. The bean's select flag is set once and never cleared here, so repeated taps only
     * send the request again.
     */
    private void subscribeRemind(TextView btn, FlashSaleProductBean flashSaleBean, int position) {
        if (!Util.isNotificationEnabled() && btn.getContext() instanceof Activity) {
            Util.openNotificationSettings((Activity) btn.getContext());
        }
        if (!flashSaleBean.select) {
            flashSaleBean.select = true;
            btn.setSelected(true);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setText(R.string.remind_me);
        }
        // Falls back to the flashsale_list link and an empty track name when the host is not a
        // PageUri.
        String page = "obmeza://flashsale_list/" + flashSaleBean.event_id;
        String track = "";
        if (itemView.getContext() instanceof PageUri) {
            PageUri pageUri = (PageUri) itemView.getContext();
            page = pageUri.getPageUri();
            track = pageUri.getTrackName();
        }
        TrackDispatcher.trackClick(new TrackClickBean(page,
                track, "flashsale_remind", new JSONObject()));
        BaseAct activity = null;
        if (itemView.getContext() instanceof BaseAct)
            activity = (BaseAct) itemView.getContext();
        // Without a BaseAct host there is no dialog or lifecycle to bind the request to, so
        // nothing is sent; the click has still been tracked.
        if (activity == null)
            return;

        // Whichever callback runs dismisses this dialog, unless the page has finished by then.
        // bindUntilEvent ends the request when the activity is destroyed.
        activity.showLoadingDialog();
        final BaseAct act = activity;
        ApiServices.getAccountService()
                .subscribeFlashSale(flashSaleBean.event_id, flashSaleBean.product_id)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .doOnError(RxHelper.errorConsumer())
                .subscribe(s -> onRemindSubscribed(act, s),
                        throwable -> onRemindError(act, throwable));
    }

    /**
     * Shows the confirmation toast only while the page is still active; the response string is not
     * used.
     */
    private void onRemindSubscribed(BaseAct act, String s) throws Exception {
        if (act.isPageFinished()) return;
        act.dismissDialog();
        ToastUtils.showToast(itemView.getContext(),
                itemView.getContext().getString(R.string.remind_details));
    }

    /**
     * Errors also reach RxHelper.errorConsumer through doOnError before this runs; here only the
     * dialog is closed.
     */
    private static void onRemindError(BaseAct act, Throwable throwable) throws Exception {
        if (act.isPageFinished()) return;
        act.dismissDialog();
    }
}
