/*
 * Renders a home-feed module as a vertical stack of rows, one per CrossProduct. Each row has an
 * optional title banner, an optional background image, and a horizontal product list that can end
 * in a "more" footer. onBindViewHolder sizes the row container and calls bindProductRow for each
 * row; each inner list is set up once and afterwards only has its data replaced. Banner, product
 * and footer clicks send click tracking built from the module's position content and then
 * navigate. Visible products are gathered into the shared exposureMap by refresh and on
 * scroll-idle, and a bus subscription made in the constructor redraws every inner list on refresh
 * events.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.RxFragmentActivity;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossProduct;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.widget.ExRecyclerView;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import event.ProductListRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import decoration.ItemSpacing;
import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;
import tracking2.TrackingKeys;

public class OldHomeCrossStrokeProductHolder extends BasicViewHolder<ModuleInfo<List<CrossProduct>>> implements ModuleRefreshListener {
  private LayoutInflater inflater;
  private LinearLayout containerLayout;

  //6dp间距
  private final int smallSpacing;
  //first_large 样式下使用的12dp间距
  private final int largeSpacing;
  //横向商品列表的间隔装饰
  private BaseCustomRtlDecoration itemDecoration;
  /**
   * Set on each bind that brings a new list. The click, exposure and refresh code dereferences it
   * without a check, so it must be bound before any of them run.
   */
  @Nullable
  private ModuleInfo<List<CrossProduct>> moduleInfo;
  /**
   * Shared by refresh and reportScrollExposure, so entries pile up across rows and scrolls. It is
   * cleared only when a new product list is bound, and on every send the whole map goes out.
   */
  private final HashMap<String, Object> exposureMap = new HashMap<>();
  /**
   * Compared by identity in onBindViewHolder. The inner adapters and click listeners also read it
   * to find a row's data by index.
   */
  private List<CrossProduct> products = null;

  public OldHomeCrossStrokeProductHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.ir_homefeature_cross_stroke_product, parent, false));
    containerLayout = itemView.findViewById(R.id.ll_container);
    inflater = LayoutInflater.from(parent.getContext());
    // Spacing is converted to pixels by screen density, truncated: at density 2.0 the large value
    // is 24 px and the small one is 12 px.
    largeSpacing = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
    smallSpacing = (int) (6 * parent.getContext().getResources().getDisplayMetrics().density);
    // This starting decoration is replaced in onBindViewHolder before any row is built, so it is
    // not the one attached to the inner lists.
    itemDecoration = new DividerItemDecoration(
        new ItemSpacing(0, -largeSpacing, -largeSpacing), 0);
    // Casts the parent's context to RxFragmentActivity, so the holder must be created inside such
    // an activity.
    subscribeRefreshEvent(parent.getContext());
  }

  @Override
  public void onBindViewHolder(int position, ModuleInfo<List<CrossProduct>> info) {
    // mapping.data must not be null, since isEmpty and size are called on it.
    List<CrossProduct> products = info.mapping.data;
    // Binding the same list instance again does nothing. A different list with equal contents
    // still goes through a full rebind.
    if (this.products == products) return;
    this.moduleInfo = info;
    this.products = products;
    if (!products.isEmpty()) {
      // Padding for the whole module comes from the first row's margin settings.
      products.get(0).getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
    }
    // Clears exposure entries from the previous list so that positions which are no longer there
    // are not reported.
    exposureMap.clear();
    boolean hasData = products.size() > 0;
    int rowCount = hasData ? products.size() : 0;
    // Keeps exactly one inflated row view per CrossProduct. With 3 products and 5 rows, the last
    // two rows are removed; with 0 products, all rows are removed.
    adjustChildCount(rowCount);
    // The spacing style follows the first product only. "first_large" uses negative large spacing,
    // and every other style uses the small spacing. The result is attached only to inner lists
    // being set up for the first time in bindProductRow.
    if (hasData && "first_large".equals(products.get(0).getProduct_style())) {
      itemDecoration = new DividerItemDecoration(
          new ItemSpacing(0, -largeSpacing, -largeSpacing), 0);
    } else {
      itemDecoration = new DividerItemDecoration(
          new ItemSpacing(0, smallSpacing, smallSpacing), 0);
    }
    for (int i = 0; i < rowCount; i++) {
      // Row i is always bound to product i, which keeps the row index captured by each inner
      // list's click listener valid across rebinds.
      bindProductRow(i, products.get(i), (ViewGroup) containerLayout.getChildAt(i));
    }
  }

  private void adjustChildCount(int count) {
    while (containerLayout.getChildCount() < count) {
      inflater.inflate(R.layout.ir_include_home_cross_stroke_product, containerLayout, true);
    }
    while (containerLayout.getChildCount() > count && containerLayout.getChildCount() > 0) {
      containerLayout.removeViewAt(containerLayout.getChildCount() - 1);
    }
  }

  /**
   * Binds a single row, reusing its inner RecyclerView once set up. Only the data and the footer
   * are refreshed on each bind.
   */
  private void bindProductRow(int position, final CrossProduct product, ViewGroup productLayout) {
    RoundCornerImageView titleImageView = productLayout.findViewById(R.id.iv_title);
    if (position == 0) {
      // The first row's title image uses a different corner setting from all later rows.
      titleImageView.setBitmapCorners(4352);
    } else {
      titleImageView.setBitmapCorners(0);
    }

    ImgX imgX = product.getImg();

    String bannerPosName = moduleInfo.getPositionName("header_banner",
        moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
    String bannerNewPosName = moduleInfo.getNewPositionName("headerbanner-001",
        moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

    Action action = product.getAction();
    // Exposure for the banner is sent only when an image URL exists, and it is sent again on every
    // bind that reaches this point.
    if (imgX != null && !TextUtils.isEmpty(imgX.getUrl())) {
      titleImageView.setProportion(imgX.getProportion());
      titleImageView.setVisibility(View.VISIBLE);
      ImageRequestFactory.display(titleImageView, imgX.getUrl());

      // A missing action or action value gives a ref id of 0, and buildPageContent then adds
      // neither ref_id nor type.
      JSONObject content = buildPageContent(moduleInfo.getPosition_content(),
          action == null || action.getValue() == null ? 0 : action.getValue()
              .getId());
      trackExposure(bannerPosName, bannerNewPosName, content);
    } else {
      titleImageView.setVisibility(View.GONE);
    }
    // The listener is attached even when the banner is hidden; onBannerClick returns at once for a
    // null action.
    titleImageView.setOnClickListener(view -> onBannerClick(action, bannerNewPosName, bannerPosName, view));

    ExRecyclerView productList = productLayout.findViewById(R.id.rv_inner);
    RoundCornerImageView bgImgView = productLayout.findViewById(R.id.bg);
    ImgX bg_img = product.getBackground_img();
    if (bg_img != null && !TextUtils.isEmpty(bg_img.getUrl())) {
      bgImgView.setVisibility(View.VISIBLE);
      bgImgView.setProportion(bg_img.getProportion());
      ImageRequestFactory.display(bgImgView, bg_img.getUrl());
    } else {
      bgImgView.setVisibility(View.GONE);
    }
    // An inner list with no adapter has not been set up. Setup runs once per row view, so the
    // decoration, layout manager and click listener (capturing this row's index) stay fixed for
    // later binds.
    if (productList.getAdapter() == null) {
      // Stores the row index on the inner list under recyclerview_position.
      productList.setTag(R.id.recyclerview_position, position);
      productList.addItemDecoration(itemDecoration);
      productList.setHasFixedSize(true);
      productList.setNestedScrollingEnabled(false);
      // Each inner list reports exposure whenever its scrolling settles.
      productList.addOnScrollListener(createScrollListener());
      productList.setLayoutManager(new LinearLayoutManager(productList
          .getContext(), LinearLayoutManager.HORIZONTAL, false));
      CommonAdapter<ProductPojo> adapter = createInnerAdapter(productList.getContext(), new ArrayList<>());
      adapter.setOnItemClickListener(createItemClickListener(position));
      productList.setAdapter(adapter);
    }

    // Only a value of exactly 1 enables the footer, and it is still dropped when there is no
    // action or the action URI is empty.
    boolean isShowMore = product.getDisplay_more() == 1;

    String viewMorePosName = moduleInfo.getPositionName("view_more",
        moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
    String viewMoreNewPosName = moduleInfo.getNewPositionName("viewmore-001",
        moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

    Action display_more_action = product.getDisplay_more_action();
    if (!isShowMore || display_more_action == null || TextUtils.isEmpty(display_more_action
        .getUri())) {
      productList.removeFooterLoadingView(productList.getFooterView());
    } else {
      View view = productList.getFooterView();
      // The footer is built once. Its exposure is tracked only then, and its click content is
      // captured then too, so later binds reuse the first content.
      if (view == null) {
        view = LayoutInflater.from(productList.getContext())
            .inflate(R.layout.ir_crossproduct_more, productList, false);
        view.setContentDescription(productList.getContext().getString(R.string.label_more));
        JSONObject content = buildPageContent(moduleInfo.getPosition_content(),
            display_more_action == null || display_more_action.getValue() == null ? 0 :
                display_more_action
                    .getValue().getId());
        trackExposure(viewMorePosName, viewMoreNewPosName, content);
        view.setOnClickListener(view1 -> onMoreClick(display_more_action, viewMorePosName, content, viewMoreNewPosName, view1));
        productList.setFooterLoadingView(view);
      }
      // Size and margins are reset on every bind. The footer is 105 design dp wide and 3 design dp
      // from top and bottom. Its height is 132 when the row's first front product has a price,
      // otherwise 105.
      RecyclerView.MarginLayoutParams params = ((RecyclerView.MarginLayoutParams) view
          .getLayoutParams());
      params.width = ViewUtils.designDpToPx(105);

      boolean hasColor = product.getFront_products() != null && product.getFront_products()
          .size() > 0 && !TextUtils.isEmpty(product.getFront_products().get(0).price);
      if (hasColor) {
        params.height = ViewUtils.designDpToPx(132);
      } else {
        params.height = ViewUtils.designDpToPx(105);
      }
      int spaceOutline = ViewUtils.designDpToPx(3);
      params.setMargins(0, spaceOutline, 0, spaceOutline);
      view.setLayoutParams(params);
    }

    // Replaces the adapter's list contents in place, then redraws the whole list. A null front
    // product list leaves the row empty.
    CommonAdapter<ProductPojo> adapter = (CommonAdapter<ProductPojo>) productList.getInnerAdapter();
    adapter.getDatas().clear();
    if (product.getFront_products() != null) {
      adapter.getDatas().addAll(product.getFront_products());
    }
    productList.getInnerAdapter().notifyDataSetChanged();
  }

  /**
   * Creates the adapter for a row's horizontal list. Each item shows a product image, a logo and,
   * when allowed, a price.
   */
  private CommonAdapter<ProductPojo> createInnerAdapter(Context context, List<ProductPojo>
      productList) {
    return new CommonAdapter<ProductPojo>(context, R.layout.old_item_cross_stroke_product, productList) {
      @Override
      protected void convert(ViewHolder holder, ProductPojo pojo, int position) {
        RoundCornerImageView imageView = holder.getView(R.id.round_corner_imageview);
        TextView priceTv = holder.getView(R.id.img_text);
        String price = Util.formatPriceNoSetting(pojo.price);
        ImageView logo = holder.getView(R.id.iv_logo);
        // Whether prices show is decided by the first CrossProduct's display_price for every row.
        // An item with an empty price hides its price text and gets a different corner setting.
        if (TextUtils.isEmpty(pojo.price) || products.get(0).getDisplay_price() == 0) {
          priceTv.setVisibility(View.GONE);
          imageView.setBitmapCorners(4369);
        } else {
          priceTv.setText(price);
          priceTv.setVisibility(View.VISIBLE);
          imageView.setBitmapCorners(4352);
        }
        ImageRequest request = new ImageRequest.Builder()
            .into(logo)
            .url(pojo.logo)
            .dontAnimate()
            .options(ImageDefaults.defaultOptions())
            .placeholder(R.drawable.transparent_placeholder)
            .error(R.drawable.transparent_placeholder)
            .build();
        ImageLoaderManager.getInstance().loadImage(logo.getContext(), request);
        ImageRequestFactory.displaySized(imageView, pojo.getImageUrl(),
            ViewUtils.designDpToPx(120));
        // The description is filled with "of index N", using the item's adapter position, and the
        // formatted price.
        holder.itemView.setContentDescription(String.format(itemView.getContext()
                .getString(R.string.prd_ctg_item_desc), "of index " + position,
            price));
      }
    };
  }

  private RecyclerView.OnScrollListener createScrollListener() {
    return new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          reportScrollExposure(recyclerView);
        }
      }
    };
  }

  /**
   * index is the row's position in containerLayout. It is combined with the clicked position to
   * find the product in products.
   */
  private MultiItemTypeAdapter.OnItemClickListener createItemClickListener(int index) {
    return new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Rapid repeat clicks are dropped before any tracking or navigation.
        if (Util.isDebouncedShort()) return;
        ProductPojo pojo = products.get(index).getFront_products().get(position);

        // Position names depend only on the item position and the module, not on the row.
        String positionName = moduleInfo.getPositionName(position,
            moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        String positionNameNew = moduleInfo.getNewPositionName(position,
            moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        // The image view is passed to the product launcher only when the holder is the adapter
        // library's ViewHolder; otherwise null is passed.
        RoundCornerImageView imageView = holder instanceof ViewHolder ? ((ViewHolder)
            holder).getView(R.id.round_corner_imageview) : null;

        // The content holds the image ids when image_v1 is present, and always the type, ref_id,
        // stock and price. A JSONException stops the remaining puts but not the click.
        JSONObject content = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
          if (null != pojo.image_v1) {
            content.put("product_image_id", pojo.image_v1.image_id);
            content.put("product_image_group_id", pojo.image_v1.image_group_id);
          }
          content.put("type", EventParams.pageTypeName("1"));
          content.put("ref_id", pojo.product_id);
          content.put("stock", pojo.stock);
          content.put("price", pojo.price);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (null != moduleInfo.exu && null != moduleInfo.exu.page) {
          moduleInfo.exu.page.getPageUri();
          moduleInfo.exu.page.getPageName();
        }
        String eventName = moduleInfo.getTrackEventName();
        // Click tracking is sent before the product page is started. moduleInfo.exu and its page
        // must be non-null here and in the launcher.
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,
            eventName, positionNameNew, positionName, content));

        new ProductLauncherBuilder()
            .setContext(holder.itemView.getContext())
            .setProductId(pojo.product_id)
            .setColor(pojo.color)
            .setEntryPage(moduleInfo.exu.page.getPageUri())
            .setTrackPosition(positionName)
            .setImageUrl(pojo.getImageUrl())
            .setProductImageView(imageView)
            .setPosition(position)
            .setSourcePage(moduleInfo.exu.page.getSourcePage())
            .setPreviewName(pojo.name)
            .setPreviewPrice(pojo.price)
            .setPageContent(content)
            .start(holder.itemView.getContext());
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    };
  }

  /**
   * A null action means nothing is tracked and no navigation happens. Otherwise a click is tracked
   * and the action URI is handled as a deep link with the same content.
   */
  private void onBannerClick(Action action, String positionNameNew, String positionName, View view) {
    if (null == action) return;
    JSONObject content = buildPageContent(moduleInfo.getPosition_content(),
        action == null || action.getValue() == null ? 0 :
            action.getValue().getId());

    if (null != moduleInfo.exu && null != moduleInfo.exu.page) {
      moduleInfo.exu.page.getPageUri();
      moduleInfo.exu.page.getPageName();
    }
    String eventName = moduleInfo.getTrackEventName();
    TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,
        eventName, positionNameNew, positionName, content));

    DeepLinkUtils.handleActionWithJson(view.getContext(), action.getUri(),
        moduleInfo.exu.page.getPageUri(), positionName, content);
  }

  private void onMoreClick(Action action, String viewMorePosName, JSONObject content, String
      viewMoreNewPosName, View view1) {
    // 记录入口位置与内容，供跳转后的页面读取
    if (DeepLinkUtils.navigate(view1.getContext(), action.getUri())) {
      if (view1.getContext() instanceof Activity) {
        ((Activity) view1.getContext()).getIntent().putExtra("LaunchPitPosition", viewMorePosName);
        ((Activity) view1.getContext()).getIntent().putExtra("LaunchContent", content.toString());
      }
    }
    // The click is tracked whether or not navigate succeeded, and handleActionWithJson is then
    // called with the same URI.
    String eventName = moduleInfo.getTrackEventName();
    TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,
        eventName, viewMoreNewPosName, viewMorePosName, content));

    DeepLinkUtils.handleActionWithJson(view1.getContext(), action.getUri(),
        moduleInfo.exu.page.getPageUri(), viewMorePosName, content);
  }

  /**
   * Sends one exposure holding the same content under two keys. With names "P" and "N", the keys
   * are "P" and "N" + newTrackTag + "P". Nothing is sent when moduleInfo or its exu is null.
   */
  private void trackExposure(String positionName, String positionNameNew, JSONObject pageContent) {
    if (null != pageContent) {
      try {
        if (null != moduleInfo) {
          // Adds the event name to the content that the caller passed in, so that object is
          // changed as well.
          pageContent.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    Map<String, Object> contentMap = new HashMap<>();
    contentMap.put(positionName, pageContent);
    contentMap.put(positionNameNew + TrackingKeys.newTrackTag + positionName, pageContent);
    JSONObject payload = EventParams.buildEventPayloadWithUtil(contentMap,
        EventParams.pageTypeName("3"));

    if (null != moduleInfo && null != moduleInfo.exu) {
      TrackDispatcher.trackExposure(new TrackExposureBean(moduleInfo.exu
          .page, payload));
    }
  }

  /**
   * Converts the position content to JSON. ref_id and page type "3" are added only when refId is
   * not 0, so refId 42 adds both fields and 0 adds neither.
   */
  private JSONObject buildPageContent(Object positionContent, long refId) {
    JSONObject pageContentJson = Util.toJsonObject(positionContent);
    if (refId != 0) {
      try {
        pageContentJson.put("ref_id", refId);
        pageContentJson.put("type", EventParams.pageTypeName("3"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return pageContentJson;
  }

  @SuppressLint("CheckResult")
  private void subscribeRefreshEvent(Context context) {
    // The subscription lasts until the activity is destroyed, and the holder stays referenced
    // through the method reference until then.
    RxBus.getInstance().toObservable(ProductListRefreshEvent.class)
        .compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(this::onRefreshEvent);
  }

  /**
   * Redraws every row's inner list without changing its data.
   */
  private void onRefreshEvent(ProductListRefreshEvent event) throws Exception {
    int count = containerLayout.getChildCount();
    for (int i = 0; i < count; i++) {
      ExRecyclerView productList = containerLayout.getChildAt(i).findViewById(R.id.rv_inner);
      if (productList != null) {
        productList.getInnerAdapter().notifyDataSetChanged();
      }
    }
  }

  @Override
  public void refresh() {
    for (int i = 0; i < containerLayout.getChildCount(); i++) {
      ExRecyclerView productList = containerLayout.getChildAt(i).findViewById(R.id.rv_inner);
      if (products == null || products.size() == 0) return;
      // The cast relies on the LinearLayoutManager set in bindProductRow. A row that was never
      // bound would have none.
      LinearLayoutManager layoutManager = (LinearLayoutManager) productList.getLayoutManager();
      int first = layoutManager.findFirstVisibleItemPosition();
      int last = layoutManager.findLastVisibleItemPosition();
      if (first == RecyclerView.NO_POSITION) return;
      CommonAdapter<ProductPojo> adapter = (CommonAdapter<ProductPojo>) productList.getInnerAdapter();
      int index = first;
      // Visible positions past the adapter's data, such as the footer, are skipped.
      while (index <= last && index < adapter.getDatas().size()) {

        JSONObject content = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
          content.put("ref_id", adapter.getDatas().get(index).product_id);
          content.put("type", EventParams.pageTypeName("1"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (null != adapter.getDatas().get(index).image_v1) {
          try {
            content.put("product_image_group_id", adapter.getDatas().get(index).image_v1
                .image_group_id);
            content.put("product_image_id", adapter.getDatas().get(index).image_v1.image_id);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // Keys depend only on the item index, so index i in a later row replaces the entry written
        // for index i by an earlier row.
        String positionName = moduleInfo.getPositionName(index,
            moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String positionNameNew = moduleInfo.getNewPositionName(index,
            moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        exposureMap.put(positionName, content);
        exposureMap.put(positionNameNew + TrackingKeys.newTrackTag + positionName, content);

        ++index;
      }

      moduleInfo.exu.trackExposure(exposureMap, "1");
    }
  }

  /**
   * Called when a row's scrolling settles. Visible items in that row are added to exposureMap,
   * each with the event name, and the whole accumulated map is sent.
   */
  public void reportScrollExposure(RecyclerView recyclerView) {
    if (products == null || products.size() == 0) return;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    if (first == RecyclerView.NO_POSITION) return;
    // Only ExRecyclerView lists are handled, since the data is read through getInnerAdapter.
    if (!(recyclerView instanceof ExRecyclerView)) return;
    ExRecyclerView exRecyclerView = (ExRecyclerView) recyclerView;
    CommonAdapter<ProductPojo> adapter = (CommonAdapter<ProductPojo>) exRecyclerView.getInnerAdapter();
    final int index = (int) exRecyclerView.getTag(R.id.recyclerview_position);
    int i = first;
    while (i <= last && i < adapter.getDatas().size()) {
      JSONObject content = Util.toJsonObject(moduleInfo.getPosition_content());
      try {
        content.put("ref_id", adapter.getDatas().get(i).product_id);
        content.put("type", EventParams.pageTypeName("1"));
        content.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
      } catch (JSONException e) {
        e.printStackTrace();
      }

      String positionName = moduleInfo.getPositionName(i,
          moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
      String positionNameNew = moduleInfo.getNewPositionName(i,
          moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

      exposureMap.put(positionName, content);
      exposureMap.put(positionNameNew + TrackingKeys.newTrackTag + positionName, content);

      ++i;
    }

    moduleInfo.exu.trackExposure(exposureMap, "1");
  }
}
