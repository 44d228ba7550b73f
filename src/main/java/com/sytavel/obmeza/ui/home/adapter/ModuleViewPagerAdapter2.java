/*
 * Builds one vertically scrolling product grid for each tab of a cross-navigation home module, and
 * serves those grids as ViewPager pages. Each page is a FooterWrapperRecycleView whose footer
 * drives paged loading: a footer attaching to the window, or a tab being selected, calls
 * loadMoreFooter or loadBelieveMore, which call requestLoadMore. The subclass's requestPage
 * supplies the data, onLoadMoreResult appends product modules to the tab's dst list, and then
 * onLoadMoreSuccess or resetFooterLoading update the view. Per-page load state lives in view tags:
 * recyclerview_position holds the tab index, recyclerview_page the last page loaded, and
 * recyclerview_tag 0 idle, 1 loading, 2 no more data, -1 failed. footerViews, exposureLoggers and
 * navLists share indices, and bus events for likes and list refreshes update the pages already
 * built.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.CurrentViewPagerAdapter;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.basic.product.ProductViewHolderFactory;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.home.basic.ModuleAdapter;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home.module.RecommendTitleContent;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterBelieveLoadView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.ListRefreshEvent;
import event.ProductLikeEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lists.ListUtils;

import api2.ApiServices;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import page.DarkModeProvider;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

/**
 * Subclasses supply requestPage and may override the style, reload and lifecycle hooks. The
 * constructor subscribes to the bus and builds every page, so all pages exist before the pager
 * asks for any of them.
 */
public abstract class ModuleViewPagerAdapter2 extends CurrentViewPagerAdapter {
	private final Context context;

	/**
	 * Holds one page per tab, added in tab order by buildPages, so index i is tab i.
	 */
	private final List<FooterWrapperRecycleView> footerViews = new ArrayList<>();
	private final List<NavList> navLists;
	private final HomeListHost pageLogContext;
	public EventTracker pageTracker;
	private final LayoutInflater inflater;
	/**
	 * Both decorations are single instances, and each page built here gets the same pair.
	 */
	private final RecyclerView.ItemDecoration cardDecoration;
	private final RecyclerView.ItemDecoration edgeDecoration;

	private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
	private final List<ModuleExposureLogger> exposureLoggers = new ArrayList<>();
	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Keyed by module tag and passed to every ModuleExposureLogger. release fills pendingExposures
	 * and merges each tag's entries with this cache when it sends them, and clear empties both
	 * maps.
	 */
	private final Map<String, Map<String, Object>> exposureCache = new HashMap<>();
	private final Map<String, Map<String, Object>> pendingExposures = new HashMap<>();

	/**
	 * The parent cross-nav module. It supplies the nav list, margins, brand icons and menu index,
	 * plus the tracking fields that are copied onto each loaded product module.
	 */
	private final ModuleInfo<CrossNav> moduleInfo;

	/**
	 * The module's top and bottom margins are halved for the edge decoration, and they replace the
	 * default of 10 only when positive: a top margin of 24 gives 12, while a top margin of 0 keeps
	 * 10. buildPages is public and runs here, so an override of it runs before a subclass's own
	 * fields are assigned.
	 */
	public ModuleViewPagerAdapter2(@NonNull Context context,
								   @NonNull ModuleInfo<CrossNav> moduleInfo,
								   @NonNull HomeListHost pageLogContext) {
		this.context = context;
		this.pageLogContext = pageLogContext;
		this.pageTracker = new EventTracker(pageLogContext);
		this.moduleInfo = moduleInfo;
		// This list must not be null, because buildPages and getCount read its size.
		this.navLists = moduleInfo.mapping.data.getNav_list();
		this.inflater = LayoutInflater.from(context);
		this.cardDecoration = new GridCardDecoration();
		int top = 10, bottom = 10;
		Margin margin = this.moduleInfo.mapping.data.getMargin();
		if (margin != null) {
			if (margin.getTop() > 0) {
				top = margin.getTop() >> 1;
			}
			if (margin.getBottom() > 0) {
				bottom = margin.getBottom() >> 1;
			}
		}
		this.edgeDecoration = new EdgeOffsetDecoration(context, top, bottom);
		subscribeEvents();
		buildPages();
	}

	/**
	 * Builds the footer variant that shows icons and service links; its attach listener both
	 * triggers loading and sends exposure for those links. Icons are split by index: positions 0
	 * through 6 go to the first row and the rest to the second, so ten icons give seven and three.
	 */
	private View createBelieveFooter(Context context, int position) {
		FrameLayout container = new FrameLayout(context);
		ListFooterBelieveLoadView believeLoadView = (ListFooterBelieveLoadView) inflater.inflate(R.layout.home_believe_footer_item, container, false);
		LinearLayout ln_card_logo1 = believeLoadView.findViewById(R.id.ln_card_logo1);
		LinearLayout ln_card_logo2 = believeLoadView.findViewById(R.id.ln_card_logo2);
		if (moduleInfo != null && moduleInfo.home_brand_pay_icons != null) {
			List<String> each_brand_pay_icons = moduleInfo.home_brand_pay_icons;
			List<String> top_brand_pay_icons = new ArrayList<>();
			List<String> bottom_brand_pay_icons = new ArrayList<>();
			for (int i = 0; i < each_brand_pay_icons.size(); i++) {
				String icon_url = each_brand_pay_icons.get(i);
				if (i <= 6) {
					top_brand_pay_icons.add(icon_url);
				} else {
					bottom_brand_pay_icons.add(icon_url);
				}
			}
			addBrandIcons(top_brand_pay_icons, ln_card_logo1);
			addBrandIcons(bottom_brand_pay_icons, ln_card_logo2);
		}
		// The one-element array gives the anonymous listener a flag it can read; the exposure
		// block below runs only while the value is 0.
		final int[] believeHasShow = new int[]{0};
		believeLoadView.setTabIndex(position);
		if (moduleInfo != null) {
			believeLoadView.setMenuName(moduleInfo.getMenuIndex());
		}
		believeLoadView.setOnVisibleToUserListener(new ListFooterBelieveLoadView.OnBelieveVisibleToUserListener() {
			// On attach, this loads only while fewer than three pages have loaded and the tab is
			// idle or has failed. With recyclerview_page at 2, page 3 is requested; after it
			// succeeds, further pages come only from the view-more click.
			@Override
			public void onAttachedToWindow(final ListFooterBelieveLoadView footerView) {
				ViewParent parent = footerView.getParent();
				if (parent instanceof FooterWrapperRecycleView) {
					FooterWrapperRecycleView footerWrapperRecycleView = (FooterWrapperRecycleView) parent;
					Object recyclerview_page = footerWrapperRecycleView.getTag(R.id.recyclerview_page);
					Object recycler_tag = footerWrapperRecycleView.getTag(R.id.recyclerview_tag);
					if (recyclerview_page instanceof Integer && recycler_tag instanceof Integer) {
						int requestPageIndex = (int) recyclerview_page;
						int tag = (int) recycler_tag;
						//数据没有全部加载且没有加载错误才执行
						if (requestPageIndex < 3 && tag <= 0) {
							loadBelieveMore(footerView, footerWrapperRecycleView);
						}
					} else {
						loadBelieveMore(footerView, footerWrapperRecycleView);
					}

					if (believeHasShow[0] == 0) {
						Map<String, Object> exposureCache = new HashMap<>();
						// tabIndex is one-based. For position 0 with menu index "default", the
						// about-us keys are home-menu1-about_us-001 and home-tab1-about_us-001;
						// with any other menu index m, the second key becomes
						// home-m-tab1_about_us-001.
						int tabIndex = position + 1;
						try {
							String menu_index = "";
							if (moduleInfo == null) {
								menu_index = "";
							} else {
								menu_index = moduleInfo.getMenuIndex();
							}

							String track_result_aboutus = "home_bottom_services";
							JSONObject jsonObject_aboutus = new JSONObject();
							jsonObject_aboutus.put(TrackingKeys.eventName, track_result_aboutus);
							String aboutus_id_key = String.format("home-menu%s-about_us-001", tabIndex + "");
							String aboutus_id_key_tab = String.format("home-tab%s-about_us-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								aboutus_id_key_tab = String.format("home-%s-tab%s_about_us-001", menu_index, tabIndex) + "";
							}
							// Each link is stored twice with the same JSON: once under its menu
							// key alone, and once under the tab key joined to the menu key by
							// TrackingKeys.newTrackTag.
							exposureCache.put(aboutus_id_key, jsonObject_aboutus);
							exposureCache.put(aboutus_id_key_tab + TrackingKeys.newTrackTag + aboutus_id_key, jsonObject_aboutus);

							String track_result_shipping = "home_bottom_services";
							JSONObject jsonObject_shipping = new JSONObject();
							jsonObject_shipping.put(TrackingKeys.eventName, track_result_shipping);
							String shipping_id_key = String.format("home-menu%s-shipping_info-001", tabIndex + "");
							String shipping_id_key_tab = String.format("home-tab%s-shipping_info-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								shipping_id_key_tab = String.format("home-%s-tab%s_shipping_info-001", menu_index, tabIndex) + "";
							}
							exposureCache.put(shipping_id_key, jsonObject_shipping);
							exposureCache.put(shipping_id_key_tab + TrackingKeys.newTrackTag + shipping_id_key, jsonObject_shipping);

							String track_result_easy_returns = "home_bottom_services";
							JSONObject jsonObject_easy_returns = new JSONObject();
							jsonObject_easy_returns.put(TrackingKeys.eventName, track_result_easy_returns);
							String easy_returns_id_key = String.format("home-menu%s-easy_returns-001", tabIndex + "");
							String easy_returns_id_opt_key = String.format("home-tab%s-easy_returns-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								easy_returns_id_opt_key = String.format("home-%s-tab%s_easy_returns-001", menu_index, tabIndex) + "";
							}
							exposureCache.put(easy_returns_id_key, jsonObject_easy_returns);
							exposureCache.put(easy_returns_id_opt_key + TrackingKeys.newTrackTag + easy_returns_id_key, jsonObject_easy_returns);

							String track_result_privacy_policy = "home_bottom_services";
							JSONObject jsonObject_privacy_policy = new JSONObject();
							jsonObject_privacy_policy.put(TrackingKeys.eventName, track_result_privacy_policy);
							String privacy_policy_id_key = String.format("home-menu%s-privacy_policy-001", tabIndex + "");
							String privacy_policy_opt_key = String.format("home-tab%s-privacy_policy-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								privacy_policy_opt_key = String.format("home-%s-tab%s_privacy_policy-001", menu_index, tabIndex) + "";
							}
							exposureCache.put(privacy_policy_id_key, jsonObject_privacy_policy);
							exposureCache.put(privacy_policy_opt_key + TrackingKeys.newTrackTag + privacy_policy_id_key, jsonObject_privacy_policy);

							String track_result_terms_conditions = "home_bottom_services";
							JSONObject jsonObject_terms_conditions = new JSONObject();
							jsonObject_terms_conditions.put(TrackingKeys.eventName, track_result_terms_conditions);
							String terms_conditions_id_key = String.format("home-menu%s-terms_conditions-001", tabIndex + "");
							String terms_conditions_opt_key = String.format("home-tab%s-terms_conditions-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								terms_conditions_opt_key = String.format("home-%s-tab%s_terms_conditions-001", menu_index, tabIndex) + "";
							}
							exposureCache.put(terms_conditions_id_key, jsonObject_terms_conditions);

							exposureCache.put(terms_conditions_opt_key + TrackingKeys.newTrackTag + terms_conditions_id_key, jsonObject_terms_conditions);

							String track_result_dmca = "home_bottom_services";
							JSONObject jsonObject_dmca = new JSONObject();
							jsonObject_dmca.put(TrackingKeys.eventName, track_result_dmca);
							String dmca_id_key = String.format("home-menu%s-dmca-001", tabIndex + "");
							String dmca_id_key_tab = String.format("home-tab%s-dmca-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								dmca_id_key_tab = String.format("home-%s-tab%s_dmca-001", menu_index, tabIndex) + "";
							}
							exposureCache.put(dmca_id_key, jsonObject_dmca);
							exposureCache.put(dmca_id_key_tab + TrackingKeys.newTrackTag + dmca_id_key, jsonObject_dmca);

							String track_result_viewmore = "home_bottom_viewmore";
							JSONObject jsonObject_viewmore = new JSONObject();
							try {
								jsonObject_viewmore.put(TrackingKeys.eventName, track_result_viewmore);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String viewmore_id_key = String.format("home-menu%s-view_more-001", tabIndex + "");
							String viewmore_id_key_tab = String.format("home-tab%s-viewmore-001", tabIndex + "");
							if (!"default".equals(menu_index)) {
								viewmore_id_key_tab = String.format("home-%s-tab%s_viewmore-001", menu_index, tabIndex) + "";
							}
							exposureCache.put(viewmore_id_key, jsonObject_viewmore);
							exposureCache.put(viewmore_id_key_tab + TrackingKeys.newTrackTag + viewmore_id_key, jsonObject_viewmore);

							// The imprint link is tracked only when the device's site abbreviation
							// is "de".
							if ("de".equals(DeviceInfo.getInstance().siteAbbreviation)) {
								String track_result_imprint = "home_bottom_services";
								JSONObject jsonObject_imprint = new JSONObject();
								jsonObject_imprint.put(TrackingKeys.eventName, track_result_imprint);
								String imprint_id_key = String.format("home-menu%s-imprint-001", tabIndex + "");
								String imprint_id_key_tab = String.format("home-tab%s-imprint-001", tabIndex + "");
								if (!"default".equals(menu_index)) {
									imprint_id_key_tab = String.format("home-%s-tab%s_imprint-001", menu_index, tabIndex) + "";
								}
								exposureCache.put(imprint_id_key, jsonObject_imprint);
								exposureCache.put(imprint_id_key_tab + TrackingKeys.newTrackTag + imprint_id_key, jsonObject_imprint);
							}

							// All collected keys go out together in one exposure event for the
							// host page. A JSONException anywhere above skips the whole event.
							JSONObject exposurePayload = EventParams.buildEventPayload(exposureCache, "4");
							TrackExposureBean exposureBean = new TrackExposureBean(pageLogContext, exposurePayload);
							TrackDispatcher.trackExposure(exposureBean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			}

			@Override
			public void onDetachedFromWindow(ListFooterBelieveLoadView footerView) {

			}
		});
		// The view-more click goes straight to loadBelieveMore, which does not apply the
		// three-page limit used on attach, so the user can keep paging.
		believeLoadView.setBelieveViewMoreClickListener(new ListFooterBelieveLoadView.OnBelieveViewMoreClickListener() {
			@Override
			public void onClicked(ListFooterBelieveLoadView believeLoadView) {
				ViewParent parent = believeLoadView.getParent();
				if (parent instanceof FooterWrapperRecycleView) {
					FooterWrapperRecycleView footerWrapperRecycleView = (FooterWrapperRecycleView) parent;
					loadBelieveMore(believeLoadView, footerWrapperRecycleView);
				}
			}
		});
		return believeLoadView;
	}

	/**
	 * Builds the plain footer. Every attach inside a page wrapper asks for the next page, and
	 * loadMoreFooter's tag checks decide whether a request is actually made.
	 */
	private ListFooterLoadView createLoadFooter(Context context) {
		FrameLayout container = new FrameLayout(context);
		ListFooterLoadView ytListFooterLoadView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, container, false);
		ytListFooterLoadView.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {
			@Override
			public void onAttachedToWindow(final ListFooterLoadView footerView) {
				ViewParent parent = footerView.getParent();
				if (parent instanceof FooterWrapperRecycleView) {
					FooterWrapperRecycleView footerWrapperRecycleView = (FooterWrapperRecycleView) parent;
					loadMoreFooter(footerView, footerWrapperRecycleView);
				}
			}

			@Override
			public void onDetachedFromWindow(ListFooterLoadView footerView) {

			}

		});
		return ytListFooterLoadView;
	}

	/**
	 * Both subscriptions go into disposables, so clear stops like and refresh handling along with
	 * any in-flight page requests.
	 */
	private void subscribeEvents() {
		Disposable disposable;
		disposable = RxBus.getInstance().toObservable(ProductLikeEvent.class)
				.subscribe(this::onProductLikeEvent);
		disposables.add(disposable);
		disposable = RxBus.getInstance().toObservable(ListRefreshEvent.class)
				.subscribe(this::onListRefreshEvent);
		disposables.add(disposable);
	}

	/**
	 * The tags are set before the footer is attached, because the footer listeners read them to
	 * decide whether to load. The skeleton serves as the empty view until the first non-empty page
	 * removes it. The span lookup gives each item a span out of 12 from adapter.getItemLayoutType:
	 * a product with span 6 fills half a row, and the recommend title with span 12 fills a full
	 * row.
	 */
	private FooterWrapperRecycleView createPage(Context context, int verticalPage, List<ModuleInfo<?>> data) {
		FooterWrapperRecycleView footerWrapperRecyclerView = createFooterWrapper(context);
		footerWrapperRecyclerView.setTag(R.id.recyclerview_position, verticalPage);// tab index of this page
		footerWrapperRecyclerView.setTag(R.id.recyclerview_tag, 0);// for pagination
		footerWrapperRecyclerView.setTag(R.id.recyclerview_page, 0);// for pagination
		setSkeleton(footerWrapperRecyclerView);
		if (AppLocalConfig.getInstance().isShowHomeBelieveBottom() && pageLogContext.isBelieveBottomEnabled()) {
			View footerView = createBelieveFooter(context, verticalPage);
			footerWrapperRecyclerView.setFooterLoadingView(footerView);
		} else {
			ListFooterLoadView loadView = createLoadFooter(context);
			footerWrapperRecyclerView.setFooterLoadingView(loadView);
		}
		ModuleExposureLogger exposureLogger = createExposureLogger();
		exposureLogger.attachTracker();
		ModuleAdapter adapter = exposureLogger.getModuleAdapter();
		adapter.enablePlainBackground();
		adapter.setupData(data);
		// onLoadMoreResult appends to this dst, and the like handler and release index it by
		// adapter position, so dst has to stay in step with the adapter's items.
		this.navLists.get(verticalPage).setDst(adapter.getData());
		footerWrapperRecyclerView.setAdapter(adapter);
		GridLayoutManager layoutManager = createGridLayoutManager(context);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapter.getItemLayoutType(position);
			}
		});
		footerWrapperRecyclerView.setLayoutManager(layoutManager);
		return footerWrapperRecyclerView;
	}

	/**
	 * The factory key is built from col_type and cell style, such as "2_1" for col_type 2; the
	 * product's ad_type is also passed to the factory.
	 */
	private BasicViewHolder createProductHolder(String style, ProductPojo data, ViewGroup group) {
		return ProductViewHolderFactory.create(group, isCompactStyle(), this.getStyleFlags(), style, data.ad_type);
	}

	/**
	 * This holder is used for recommended products and for columns whose cell style is not 1.
	 */
	private HomeProductViewHolder createHomeProductHolder(ViewGroup group) {
		return new HomeProductViewHolder(group, isCompactStyle(), getStyleFlags());
	}

	/**
	 * Scans each tab's dst for the event's product id, handling only the first match in each tab.
	 * If the product's favorite state already matches the event, nothing changes. Otherwise the
	 * state is updated; when the item's view is laid out, its FaveView is set directly, or else
	 * the item is rebound. An item with no view keeps the new state for its next bind. Index j is
	 * used as the layout position.
	 */
	private void onProductLikeEvent(ProductLikeEvent event) throws Exception {
		final int size = navLists.size();
		for (int i = 0; i < size; i++) {
			List<ModuleInfo<?>> dst = navLists.get(i).getDst();
			if (dst == null || dst.size() == 0)
				continue;
			final int dstSize = dst.size();
			for (int j = 0; j < dstSize; j++) {
				ModuleInfo<?> module = dst.get(j);
				Object data = module.mapping.data;
				if (!(data instanceof ProductPojo))
					continue;
				ProductPojo productPojo = (ProductPojo) data;
				if (productPojo.product_id != event.productId)
					continue;
				// A true fave maps to is_favorite 1, and false maps to 0.
				int favorite = event.fave ? 1 : 0;
				if (productPojo.is_favorite == favorite)
					break;
				productPojo.is_favorite = favorite;
				FooterWrapperRecycleView footerWrapperRecycleView = footerViews.get(i);
				RecyclerView.LayoutManager layoutManager = footerWrapperRecycleView.getLayoutManager();
				if (layoutManager == null)
					break;
				View childView = layoutManager.findViewByPosition(j);
				if (childView == null)
					break;

				// 优先直接更新 Fave 动画，找不到时再刷新该 item
				View pView = childView.findViewById(R.id.lottie_fave);
				if (pView instanceof FaveView) {
					FaveView faveView = (FaveView) pView;
					faveView.setFrameInit(event.fave);
				} else {
					footerViews.get(i).getInnerAdapter().notifyItemChanged(j);
				}
				break;
			}
		}
	}

	/**
	 * Rebinds every page that already has items; pages with no items are skipped.
	 */
	private void onListRefreshEvent(ListRefreshEvent event) throws Exception {
		for (FooterWrapperRecycleView view : footerViews) {
			RecyclerView.Adapter adapter = view.getInnerAdapter();
			if (adapter.getItemCount() <= 0)
				continue;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the full-row title that is placed before the recommended products.
	 */
	private static HomeRecommendTitleHolder createRecommendTitleHolder(ViewGroup group) {
		return new HomeRecommendTitleHolder(group);
	}

	/**
	 * Appends one module per returned product to the tab's dst. When the column has recommend
	 * content and the response has recommend products, it also appends a title followed by the
	 * recommended products. It emits [regular product count, 1 if the column has recommend content
	 * else 0]. For example, 8 products plus 4 recommendations emit [8, 1] and append 13 modules.
	 */
	private Observable<List<Integer>> onLoadMoreResult(final int position, final ProductX column, LoadMore result) throws Exception {
		List<ModuleInfo<?>> page = navLists.get(position).getDst();
		List<ModuleInfo<?>> content = navLists.get(position).getContent();

		List<ProductPojo> products = result.getProducts();
		List<ProductPojo> recommendProducts = result.getRecommend_products();
		if (products != null) {
			for (ProductPojo product : products) {
				ModuleInfo<ProductPojo> productModule = createProductModule(column, position, product, content, false);
				page.add(productModule);
			}
		}
		int successRequestCount = products != null ? products.size() : 0;
		boolean hasRecommendTitle = false;
		com.google.gson.JsonElement recommendContent = column.getRecommendContent();
		if (recommendContent != null) {
			hasRecommendTitle = true;
		}
		if (hasRecommendTitle && !CollectionUtils.isEmpty(recommendProducts)) {
			ModuleInfo<RecommendTitleContent> recommendTitleModule = new ModuleInfo<>("", "",
					"recommend_title", "", null, null, moduleInfo.getTest_add());
			// The title's Margin gets 16 as its first value for col_type 1, and 0 otherwise. The
			// flag passed after it is true only when this page returned no regular products.
			int recommedTitleSpanSize = column.getCol_type() == 1 ? 16 : 0;
			RecommendTitleContent newRecommendContent = new RecommendTitleContent(new Margin(recommedTitleSpanSize, 0), successRequestCount == 0);
			recommendTitleModule.mapping = new ModuleMapping<>(newRecommendContent, group -> createRecommendTitleHolder(group),
					12, "0", null);
			recommendTitleModule.exposureByVh = false;
			page.add(recommendTitleModule);
			if (recommendProducts != null) {
				for (ProductPojo recommendProduct : recommendProducts) {
					ModuleInfo<ProductPojo> productModule = createProductModule(column, position, recommendProduct, content, true);
					page.add(productModule);
				}
			}
		}
		return Observable.just(Arrays.asList(successRequestCount, hasRecommendTitle ? 1 : 0));
	}

	/**
	 * Handles three outcomes by the regular product count. A positive count refreshes the list,
	 * drops the skeleton, stores the page number and returns the tab to idle. A count of 0 sets
	 * state 2, which blocks both load guards. Any other count resets to page 0 and shows the empty
	 * layout. Every path then updates the footer.
	 */
	private void onLoadMoreSuccess(FooterWrapperRecycleView footerWrapperRecycleView, int requestPageIndex, List<Integer> requestSuccessCounts) throws Exception {
		int requestSuccessCount = requestSuccessCounts.get(0);
		int hasRecommendTitle = requestSuccessCounts.get(1);

		if (requestSuccessCount > 0) {
			//数据加载成功
			footerWrapperRecycleView.getInnerAdapter().notifyDataSetChanged();
			footerWrapperRecycleView.removeEmptyView(footerWrapperRecycleView.getEmptyView());
			// The page number is stored only after a non-empty page, so the next request asks for
			// the following page: after page 2 returns 20 products, recyclerview_page is 2 and the
			// next request is for page 3.
			footerWrapperRecycleView.setTag(R.id.recyclerview_page, requestPageIndex);//说明数据成功加载了
			footerWrapperRecycleView.setTag(R.id.recyclerview_tag, 0);//恢复正常状态
			// Once a recommend title has been added, the footer is removed, so no further attach
			// can request pages for this tab.
			if (hasRecommendTitle == 1) {
				footerWrapperRecycleView.removeFooterLoadingView(footerWrapperRecycleView.getFooterView());
			}
		} else if (requestSuccessCount == 0) {
			//没有更多数据了
			if (!AppLocalConfig.getInstance().isShowHomeBelieveBottom() || !pageLogContext.isBelieveBottomEnabled() || footerWrapperRecycleView.getFooterView() == null || !(footerWrapperRecycleView.getFooterView() instanceof ListFooterBelieveLoadView)) {
				//移除没有更多数据footer
				footerWrapperRecycleView.removeFooterLoadingView(footerWrapperRecycleView.getFooterView());
			}
			// A tab that is still empty after a page with no products shows the empty layout with
			// no footer. Otherwise the believe footer stays in place when believe mode is on, so
			// it can show its no-more-data state.
			if (footerWrapperRecycleView.getInnerAdapter().getItemCount() == 0) {
				footerWrapperRecycleView.setEmptyView(R.layout.lo_empty_default_new);
				footerWrapperRecycleView.removeFooterLoadingView(footerWrapperRecycleView.getFooterView());
			}//列表为空时显示空页面
			footerWrapperRecycleView.setTag(R.id.recyclerview_tag, 2);//没有更多数据了
		} else {
			//数据加载失败
			footerWrapperRecycleView.getInnerAdapter().notifyDataSetChanged();
			footerWrapperRecycleView.setEmptyView(R.layout.lo_empty_default_new);
			footerWrapperRecycleView.setTag(R.id.recyclerview_page, 0);
			footerWrapperRecycleView.setTag(R.id.recyclerview_tag, 0);//恢复正常状态
		}
		updateFooterState(footerWrapperRecycleView, footerWrapperRecycleView.getTag(R.id.recyclerview_tag));
	}

	/**
	 * A failed request goes through resetFooterLoading, which sets state -1. Because the guards
	 * accept values of 0 or below, a later footer attach or tab selection retries.
	 */
	private void onLoadMoreError(FooterWrapperRecycleView footerViewPage, Throwable throwable) throws Exception {
		throwable.printStackTrace();
		resetFooterLoading(footerViewPage);
	}

	/**
	 * 滚底加载更多 融合卡加载更多
	 */
	private void loadBelieveMore(final ListFooterBelieveLoadView footerView, final FooterWrapperRecycleView footerViewPage) {
		// Loads only when the tab is idle (0) or has failed (-1). This blocks a second request
		// while one is running (1) and after the last page (2). The stored tab index must also lie
		// within getCount.
		Object tag = footerViewPage.getTag(R.id.recyclerview_tag);
		if (tag instanceof Integer && (int) tag <= 0) {
			Object position = footerViewPage.getTag(R.id.recyclerview_position);
			if (position instanceof Integer && (int) position >= 0 && (int) position < getCount()) {
				footerView.onLoadingStart();
				requestLoadMore(footerViewPage.getContext(), footerViewPage);
			}
		}
	}

	/**
	 * 滚底加载更多
	 */
	private void loadMoreFooter(final ListFooterLoadView footerView, final FooterWrapperRecycleView footerViewPage) {
		// Applies the same guards as loadBelieveMore, for the plain footer.
		Object tag = footerViewPage.getTag(R.id.recyclerview_tag);
		if (tag instanceof Integer && (int) tag <= 0) {
			Object position = footerViewPage.getTag(R.id.recyclerview_position);
			if (position instanceof Integer && (int) position >= 0 && (int) position < getCount()) {
				footerView.onLoadingStart();
				requestLoadMore(footerViewPage.getContext(), footerViewPage);
			}
		}
	}

	/**
	 * State 1 is set first, so footer re-attaches or re-selection during the request do nothing.
	 * The next page is the stored page plus one: a fresh tab stores 0 and asks for page 1. If the
	 * column has no load-more info or the position is invalid, the footer is reset instead.
	 */
	private void requestLoadMore(Context context, FooterWrapperRecycleView footerViewPage) {
		footerViewPage.setTag(R.id.recyclerview_tag, 1);//正在加载更多
		//带分页的数据，需要把内部的 page 取出来增加
		Object pPosition = footerViewPage.getTag(R.id.recyclerview_position);
		if (pPosition instanceof Integer && (int) pPosition >= 0
				&& (int) pPosition < getCount()) {
			final int position = (int) pPosition;
			final ProductX loadMore = this.navLists.get(position).getLoadMoreInfo();
			if (loadMore == null) {
				resetFooterLoading(footerViewPage);
				return;
			}
			int requestPageIndex = 1;
			Object tag = footerViewPage.getTag(R.id.recyclerview_page);
			if (tag instanceof Integer) {
				requestPageIndex += (int) tag;
			}
			final int finalRequestPageIndex = requestPageIndex;

			// The subscription joins disposables so that clear cancels it. onLoadMoreResult runs
			// after ApiServices.mainThreadTransformer is applied, and its counts then go to
			// onLoadMoreSuccess.
			Disposable disposable = requestPage(loadMore, requestPageIndex)
					.compose(ApiServices.mainThreadTransformer())
					.flatMap(item -> onLoadMoreResult(position, loadMore, item))
					.subscribe(requestSuccessCount -> onLoadMoreSuccess(footerViewPage, finalRequestPageIndex, requestSuccessCount),
							throwable -> onLoadMoreError(footerViewPage, throwable));
			disposables.add(disposable);
		} else {
			resetFooterLoading(footerViewPage);
		}
	}

	/**
	 * Shows a skeleton as the page's empty view, using the dark layout when the context implements
	 * DarkModeProvider and reports dark mode.
	 */
	private void setSkeleton(FooterWrapperRecycleView footerWrapperRecyclerView) {
		if (footerWrapperRecyclerView == null) {
			return;
		}
		Context context = footerWrapperRecyclerView.getContext();
		if (context instanceof DarkModeProvider && ((DarkModeProvider) context).isDarkMode()) {
			footerWrapperRecyclerView.setEmptyView(R.layout.skeleton_recyclerview_luna);
		} else {
			footerWrapperRecyclerView.setEmptyView(R.layout.skeleton_recyclerview);
		}
	}

	/**
	 * 填充品牌信息，若 icons 为空则不显示。
	 */
	private void addBrandIcons(List<String> icons, LinearLayout container) {
		// Replaces the row's children with one 48 by 24 design-dp image per URL and makes the row
		// visible. A null or empty list leaves the row as it was.
		if (container == null || icons == null || icons.isEmpty()) {
			return;
		}
		container.setVisibility(View.VISIBLE);
		container.removeAllViews();
		for (int i = 0; i < icons.size(); i++) {
			String icon = icons.get(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.designDpToPx(48.0F),
					ViewUtils.designDpToPx(24.0F));
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(lp);
			container.addView(iv);
			ImageRequestFactory.display(iv, icon);
		}
	}

	private FooterWrapperRecycleView createFooterWrapper(Context context) {
		FooterWrapperRecycleView footerWrapperRecyclerView = new FooterWrapperRecycleView(context);
		footerWrapperRecyclerView.setItemAnimator(new DefaultItemAnimator());
		footerWrapperRecyclerView.addItemDecoration(cardDecoration);
		footerWrapperRecyclerView.addItemDecoration(edgeDecoration);
		return footerWrapperRecyclerView;
	}

	/**
	 * Twelve spans is the unit for every span size in this adapter. setRecycleChildrenOnDetach
	 * returns the children to the view pool when the grid is detached.
	 */
	private GridLayoutManager createGridLayoutManager(Context context) {
		GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
		layoutManager.setRecycleChildrenOnDetach(true);
		return layoutManager;
	}

	/**
	 * Each logger gets a host that resolves to the pager's current tab, not the tab it was created
	 * for. Page name, tag, type and key are forwarded to pageLogContext, and the two exposure maps
	 * are the adapter's own shared instances.
	 */
	private ModuleExposureLogger createExposureLogger() {
		ModuleExposureLogger exposureLogger = new ModuleExposureLogger(new HomeListHost() {
			private final Rect visibleRect = new Rect();

			@Nullable
			@Override
			public List<ModuleInfo<?>> getModuleInfos() {
				int position = getCurrentPosition();
				if (position > -1 && position < ModuleViewPagerAdapter2.this.getCount()) {
					FooterWrapperRecycleView footerWrapperRecycleView = footerViews.get(position);
					RecyclerView.Adapter adapter = footerWrapperRecycleView.getInnerAdapter();
					if (adapter instanceof ModuleAdapter) {
						return ((ModuleAdapter) adapter).getData();
					}
				}
				return null;
			}

			@Override
			public String getPageName() {
				return pageLogContext.getPageName();
			}

			@Override
			public String getReferrerPage() {
				return pageLogContext.getReferrerPage();
			}

			@Nullable
			@Override
			public LinearLayoutManager getLinearLayoutManager() {
				// Returns null while the current page has no visible area on screen, and release
				// then skips reporting.
				int position = getCurrentPosition();
				if (position > -1 && position < ModuleViewPagerAdapter2.this.getCount()) {
					FooterWrapperRecycleView recyclerView = footerViews.get(position);
					if (recyclerView.getGlobalVisibleRect(visibleRect)) {
						// GridLayoutManager extends LinearLayoutManager, so the page's grid can be
						// returned here.
						return (GridLayoutManager) recyclerView.getLayoutManager();
					}
				}
				return null;
			}

			@Override
			public RecyclerView getRecyclerView() {
				int position = getCurrentPosition();
				if (position > -1 && position < ModuleViewPagerAdapter2.this.getCount()) {
					return footerViews.get(position);
				}
				return null;
			}

			@NotNull
			@Override
			public String getPageTag() {
				return pageLogContext.getPageTag();
			}

			@Override
			public String getPageType() {
				return pageLogContext.getPageType();
			}

			@Override
			public void setPageKey(@NonNull String pageKey) {
				pageLogContext.setPageKey(pageKey);
			}

			@Override
			public String getPageKey() {
				return pageLogContext.getPageKey();
			}
		}, null, exposureCache, pendingExposures);
		exposureLoggers.add(exposureLogger);
		return exposureLogger;
	}

	/**
	 * Copies the version and tracking fields from the parent module, so loaded products report the
	 * same way as the module itself. innerIndex comes from the column's running counter, so
	 * numbering continues across pages: if lastInnerIndex is 20, this product gets 20 and the next
	 * one 21.
	 */
	@SuppressWarnings("unchecked")
	private ModuleInfo<ProductPojo> createProductModule(ProductX column,
														int position,
														ProductPojo product,
														List<ModuleInfo<?>> content,
														boolean isRecommend) {
		ModuleInfo<ProductPojo> productModule = new ModuleInfo<>("", "", "product_list", "", null, null, moduleInfo.getTest_add());
		ModuleInfo<CrossNav> loadMoreModule = this.moduleInfo;
		productModule.is_v1 = loadMoreModule.is_v1;
		productModule.layout_version = loadMoreModule.layout_version;
		productModule.oldexu = loadMoreModule.oldexu;
		productModule.exu = loadMoreModule.exu;
		productModule.floor = column.lastFloor;
		productModule.innerIndex = column.lastInnerIndex++;
		productModule.parent = loadMoreModule;
		productModule.tabIndex = position;
		if (productModule.exu != null) {
			productModule.setTrackEventName(ModuleKeys.productListModule(productModule.exu.page.getPageType()));
		}
		// Recommended products always use the home holder with span 6, which fits two per row of
		// 12.
		if (!isRecommend && column.getCol_cell_style() == 1) {
			//col_cell_style = 1 时使用 ProductViewHolderFactory 创建的布局
			String key = column.getCol_type() + "_" + column.getCol_cell_style();
			productModule.mapping = new ModuleMapping<>(product, group -> createProductHolder(key, product, group),
					column.getSpanSize(), "1", null);
		} else {
			int spanSize = isRecommend ? 6 :
					column.getSpanSize();
			productModule.mapping = new ModuleMapping<>(product, group -> createHomeProductHolder(group),
					spanSize, "1", null);
		}
		// release calls this listener with a pending map to record exposure. The listener starts
		// from the last content entry's position_content when present and adds type and ref_id;
		// when image_v1 exists, it also adds the image ids and the event name. Each entry is
		// stored under the old position name and under the new name joined by newTrackTag.
		productModule.mapping.setListener(new ModuleMapping.ClickListener<ProductPojo>() {
			@Override
			public void onClick(Map<String, Object> cate,
								int index,
								ProductPojo data,
								ModuleInfo<ProductPojo> module) {
				JSONObject elementJson = new JSONObject();
				if (content != null && content.size() > 0 && content.get(content.size() - 1).getPosition_content() != null) {
					elementJson = Util.toJsonObject(content.get(content.size() - 1).getPosition_content());
				}
				try {
					elementJson.put("type", EventParams.pageTypeName("1"));
					elementJson.put("ref_id", product.product_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProductPojo.ColorBlockImages image = product.image_v1;
				if (image != null) {
					try {
						elementJson.put("product_image_group_id", image.image_group_id);
						elementJson.put("product_image_id", image.image_id);
						elementJson.put(TrackingKeys.eventName, module.getTrackEventName());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String oldPosition = module.getPositionName(module.innerIndex, module.getModuleName(), module.getMenuIndex());
				String newPosition = module.getNewPositionName(module.innerIndex, module.getModuleName(), module.getMenuIndex());
				cate.put(oldPosition, elementJson);
				cate.put(newPosition + TrackingKeys.newTrackTag + oldPosition, elementJson);
			}
		});
		product.isSmallUi = column.isSmallUi();
		return productModule;
	}

	/**
	 * A page that already has items only fires onPageReady. An empty page in state 2 or -1 also
	 * just fires onPageReady when shouldReloadOnSelect returns true. Otherwise selection goes
	 * through the page's footer guards: state -1 retries the load, while state 2 requests nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		if (!ListUtils.isValidIndex(footerViews, position)) {
			return;
		}
		final FooterWrapperRecycleView footerViewPage = footerViews.get(position);
		RecyclerView.Adapter adapter = footerViewPage.getInnerAdapter();
		if (adapter == null) {
			return;
		}
		int adapterCount = adapter.getItemCount();
		if (adapterCount > 0) {
			onPageReady();
			return;
		}
		Object tag = footerViewPage.getTag(R.id.recyclerview_tag);
		if (tag instanceof Integer) {
			Integer mainTag = (Integer) tag;
			if (mainTag == 2 || mainTag == -1) {
				if (shouldReloadOnSelect()) {
					onPageReady();
					return;
				}
			}
		}
		View footerView = footerViewPage.getFooterView();
		if (footerView instanceof ListFooterLoadView) {
			loadMoreFooter((ListFooterLoadView) footerView, footerViewPage);
		}
		if (footerView instanceof ListFooterBelieveLoadView) {
			loadBelieveMore((ListFooterBelieveLoadView) footerView, footerViewPage);
		}
	}

	/**
	 * This value is passed to both product holder creators.
	 */
	protected boolean isCompactStyle() {
		return false;
	}

	/**
	 * 子类可能希望重写 style
	 */
	protected int getStyleFlags() {
		// Passed as style flags to both product holder creators.
		return 4369;
	}

	/**
	 * Marks the tab as failed (-1). If the page is idle or settling, and the footer is visible or
	 * the last item is on screen, it scrolls up by the footer's height to hide the footer and
	 * returns to 0; scrolling back down then re-attaches the footer and retries. While the user is
	 * dragging, the state stays -1.
	 */
	private void resetFooterLoading(FooterWrapperRecycleView footerViewPage) {
		footerViewPage.setTag(R.id.recyclerview_tag, -1);//恢复正常状态, 说明加载更多失败了
		if (AppLocalConfig.getInstance().isShowHomeBelieveBottom() && pageLogContext.isBelieveBottomEnabled() && footerViewPage.getFooterView() != null && footerViewPage.getFooterView() instanceof ListFooterBelieveLoadView) {
			ListFooterBelieveLoadView footerView = (ListFooterBelieveLoadView) footerViewPage.getFooterView();
			if (footerView != null) {
				int scrollState = footerViewPage.getScrollState();
				if (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
					if (footerView.mVisibleToUser || ((GridLayoutManager) footerViewPage.getLayoutManager()).findLastVisibleItemPosition() >= footerViewPage.getAdapter().getItemCount() - 1) {
						int footerHeight = footerView.getMeasuredHeight();
						if (footerHeight == 0) {
							// A footer that has not been measured is measured with unspecified
							// specs, so its natural height is known before scrolling.
							footerView.measure(0, 0);
							footerHeight = footerView.getMeasuredHeight();
						}
						footerViewPage.smoothScrollBy(0, -footerHeight);//滚回 footer 的高度，把 footer 移出可见区域
						footerViewPage.setTag(R.id.recyclerview_tag, 0);//恢复正常状态
					}
				}
			}

		} else if (footerViewPage.getFooterView() != null && footerViewPage.getFooterView() instanceof ListFooterLoadView) {
			ListFooterLoadView footerView = (ListFooterLoadView) footerViewPage.getFooterView();
			if (footerView != null) {
				int scrollState = footerViewPage.getScrollState();
				if (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
					if (footerView.mVisibleToUser || ((GridLayoutManager) footerViewPage.getLayoutManager()).findLastVisibleItemPosition() >= footerViewPage.getAdapter().getItemCount() - 1) {
						int footerHeight = footerView.getMeasuredHeight();
						if (footerHeight == 0) {
							footerView.measure(0, 0);
							footerHeight = footerView.getMeasuredHeight();
						}
						footerViewPage.smoothScrollBy(0, -footerHeight);//滚回 footer 的高度，把 footer 移出可见区域
						footerViewPage.setTag(R.id.recyclerview_tag, 0);//恢复正常状态
					}
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * State 2 shows the footer's no-more-data view, and any other integer stops its loading
	 * animation. onFooterStateUpdated is then called every time, even when the page has no footer.
	 */
	private void updateFooterState(FooterWrapperRecycleView footerViewPage, Object mainTag) {
		if (AppLocalConfig.getInstance().isShowHomeBelieveBottom() && pageLogContext.isBelieveBottomEnabled() && footerViewPage.getFooterView() != null && footerViewPage.getFooterView() instanceof ListFooterBelieveLoadView) {
			if (mainTag instanceof Integer) {
				ListFooterBelieveLoadView loadView = (ListFooterBelieveLoadView) footerViewPage.getFooterView();
				if (loadView != null) {
					if ((int) mainTag == 2) {//没有更多数据
						loadView.onNoMoreData();
					} else {
						loadView.stopLoadAnimation();
					}
				}
			}
		} else if (footerViewPage.getFooterView() != null && footerViewPage.getFooterView() instanceof ListFooterLoadView) {
			if (mainTag instanceof Integer) {
				ListFooterLoadView loadView = (ListFooterLoadView) footerViewPage.getFooterView();
				if (loadView != null) {
					if ((int) mainTag == 2) {//没有更多数据
						loadView.onNoMoreData();
					} else {
						loadView.stopLoadAnimation();
					}
				}
			}
		}
		this.onFooterStateUpdated();
	}

	/**
	 * Empty by default; called after each footer state update.
	 */
	public void onFooterStateUpdated() {

	}

	/**
	 * Builds one page per nav list entry and appends it, so the list index equals the tab index.
	 */
	public void buildPages() {
		final int count = this.navLists.size();
		for (int position = 0; position < count; position++) {
			List<ModuleInfo<?>> dst = this.navLists.get(position).getDst();
			FooterWrapperRecycleView pageView = createPage(context, position, dst);
			this.footerViews.add(pageView);
		}
	}

	/**
	 * Empty by default; called from onPageSelected when the page is ready to show.
	 */
	public void onPageReady() {

	}

	/**
	 * Fetches one page for a column. pageNumber starts at 1 and grows by one after each non-empty
	 * page, and the emitted result goes to onLoadMoreResult.
	 */
	abstract protected Observable<LoadMore> requestPage(final ProductX column, final int pageNumber);

	/**
	 * When true, selecting an empty tab that has finished (2) or failed (-1) only calls
	 * onPageReady and makes no request.
	 */
	public boolean shouldReloadOnSelect() {
		return false;
	}

	/**
	 * 刷新当前 tab
	 */
	public void reloadCurrent() {
		// Restores the skeleton. For a page with a plain footer, it passes dst to the adapter
		// again, resets to page 0 and idle, then requests page 1. A page whose footer was removed
		// gets a new plain footer first.
		int position = getCurrentPosition();
		if (!ListUtils.isValidIndex(this.footerViews, position))
			return;
		FooterWrapperRecycleView footerViewPage = this.footerViews.get(position);
		setSkeleton(footerViewPage);
		if (footerViewPage.getInnerAdapter() == null) {
			return;
		}
		if (footerViewPage.getFooterView() == null) {
			ListFooterLoadView loadView = createLoadFooter(context);
			footerViewPage.setFooterLoadingView(loadView);
		}
		View footerView = footerViewPage.getFooterView();
		if (footerView instanceof ListFooterLoadView) {
			List<ModuleInfo<?>> dst = this.navLists.get(position).getDst();
			if (footerViewPage.getInnerAdapter() instanceof ModuleAdapter) {
				((ModuleAdapter) footerViewPage.getInnerAdapter()).setupData(dst);
			}

			// 强制重新加载下一页数据
			footerViewPage.setTag(R.id.recyclerview_page, 0);
			footerViewPage.setTag(R.id.recyclerview_tag, 0);

			ListFooterLoadView ytListFooterLoadView = (ListFooterLoadView) footerView;
			loadMoreFooter(ytListFooterLoadView, footerViewPage);
		}
	}

	/**
	 * 上报当前页面可见 item 的曝光
	 */
	@Override
	public void release() {
		// Reports exposure for the visible items of the current tab. It returns early when the
		// page is off screen or the visible range falls outside dst; the last index is clamped to
		// the inner adapter's last item.
		int position = getCurrentPosition();
		if (position < 0 || position >= exposureLoggers.size())
			return;
		LinearLayoutManager layoutManager = exposureLoggers.get(position).page.getLinearLayoutManager();
		if (layoutManager == null) {
			return;
		}
		if (position < 0 || position >= navLists.size())
			return;
		List<ModuleInfo<?>> lastPage = navLists.get(position).getDst();
		int firstIndex = layoutManager.findFirstVisibleItemPosition();
		if (firstIndex < 0 || firstIndex >= lastPage.size() || position < 0 || position >= footerViews.size()) {
			return;
		}
		int lastIndex = Math.min(layoutManager.findLastVisibleItemPosition(), footerViews.get(position).getInnerAdapter().getItemCount() - 1);
		if (lastIndex < 0 || lastIndex >= lastPage.size()) {
			return;
		}
		for (int i = firstIndex; i <= lastIndex; i++) {
			ModuleInfo<?> moduleInfo = lastPage.get(i);
			ModuleMapping<?, ?> mapping = moduleInfo.mapping;
			if (mapping == null)
				continue;
			// Items without a tag or listener, or marked exposureByVh, are not reported here.
			// Instead their holder is refreshed when it implements ModuleRefreshListener.
			if (mapping.tag == null || mapping.clickListener == null || moduleInfo.exposureByVh) {
				BasicViewHolder vh = mapping.holder;
				if (!(vh instanceof ModuleRefreshListener))
					continue;
				ModuleRefreshListener listener = (ModuleRefreshListener) vh;
				listener.refresh();
				RecyclerView recyclerView = exposureLoggers.get(position).page.getRecyclerView();
				RecyclerView.ViewHolder pVh = null;
				if (recyclerView != null) {
					pVh = recyclerView.findViewHolderForAdapterPosition(i);
				}
				// When the holder stored in the mapping differs from the one the recycler view
				// holds at this position, a diagnostic click event naming the recycler view's
				// holder class is sent.
				if (listener != pVh) {
					JSONObject json = new JSONObject();
					try {
						json.put("holder_class_name", String.format("vh: [%s]", pVh == null ? "null" : pVh.getClass().getName()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					TrackClickBean trackClickBean = new TrackClickBean("EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT",
							"EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", "EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT",
							json);
					trackClickBean.setNotAddToEventList(true);
					TrackDispatcher.trackClick(trackClickBean);
				}
				continue;
			}
			@SuppressWarnings("unchecked")
			ModuleMapping<Object, ?> module = (ModuleMapping<Object, ?>) mapping;
			// Pending entries are grouped by the module's tag, so items that share a tag are sent
			// together in one event.
			Map<String, Object> pPendingPayload = pendingExposures.get(module.tag);
			if (pPendingPayload == null) {
				pPendingPayload = new HashMap<>();
				pendingExposures.put(module.tag, pPendingPayload);
			}
			@SuppressWarnings("unchecked")
			ModuleInfo<Object> info = (ModuleInfo<Object>) moduleInfo;
			module.clickListener.onClick(pPendingPayload, i, module.data, info);
		}
		// Each tag with pending entries is merged with its cache entry, sent as one exposure event
		// for the current page, and its pending map is emptied. The cache entry is created if
		// absent and kept until clear.
		for (Map.Entry<String, Map<String, Object>> entry : pendingExposures.entrySet()) {
			String tag = entry.getKey();
			Map<String, Object> pending = entry.getValue();
			if (pending.isEmpty()) {
				continue;
			}
			Map<String, Object> cached = exposureCache.get(tag);
			if (cached == null) {
				cached = new HashMap<>();
				exposureCache.put(tag, cached);
			}
			JSONObject payload = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(cached, pending), tag);
			TrackExposureBean exposureBean = new TrackExposureBean(exposureLoggers.get(position).page, payload);
			TrackDispatcher.trackExposure(exposureBean);
			pending.clear();
		}
	}


	/**
	 * Disposes every subscription, including the bus listeners and running page requests. It then
	 * rebinds each page's logger to its page, empties that logger's cache, and empties the shared
	 * exposure maps. CompositeDisposable.clear leaves the container usable, but the bus
	 * subscriptions are not made again here.
	 */
	@Override
	public void clear() {
		if (!disposables.isDisposed())
			disposables.clear();
		int i = 0;
		while (i < this.footerViews.size()) {
			FooterWrapperRecycleView footerWrapperRecyclerView = this.footerViews.get(i);
			ModuleExposureLogger moduleExposureLogger = exposureLoggers.get(i);
			moduleExposureLogger.rebindTo(footerWrapperRecyclerView);
			moduleExposureLogger.clearExposureCache();
			i++;
		}
		pendingExposures.clear();
		exposureCache.clear();
	}

	/**
	 * Removes the view but keeps it in footerViews, so instantiateItem later adds the same page
	 * back with its items and tags.
	 */
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView(footerViews.get(position));
	}

	@Override
	public int getCount() {
		return this.navLists.size();
	}

	/**
	 * In right-to-left locales the index is mirrored: with four tabs, position 0 reads the title
	 * for index 3. When calendar_nav_in_last is set, the superclass gives the title for that
	 * mirrored index.
	 */
	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		//判断布局方向是否为从右到左
		boolean isArabic = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
		if (isArabic) {
			position = getCount() - 1 - position;
		}
		if (this.moduleInfo.getCalendar_nav_in_last()) {
			return super.getPageTitle(position);
		}
		return this.navLists.get(position).getTitle();
	}

	/**
	 * All pages are built in the constructor, so this only attaches the view and returns it as the
	 * key; isViewFromObject compares that key by identity.
	 */
	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = footerViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

}
