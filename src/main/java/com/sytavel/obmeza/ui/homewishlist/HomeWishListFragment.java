/*
 * Shows a two-column grid of the user's saved products followed by personalized recommendations;
 * guests see only the recommendations. onContentViewReady styles the toolbar, builds the list,
 * subscribes to bus events and then starts either loadWishList or loadPersonalization. Both
 * loaders page through the server into HomeWishlistAdapter, and load-more pulls wish pages until
 * totalCount is reached, then recommendation pages until an empty page sets
 * personalizationPageSize to 0. Like events that arrive while the screen is hidden set
 * pendingRefresh, which onResume consumes through onVisibilityChanged. Removing a wish shows a
 * snackbar whose undo re-adds the product through addFavorite.
 */
package com.sytavel.obmeza.ui.homewishlist;

import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.HomeWishBean;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.bean.UserPersonalizationBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagTipHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DensityUtils;
import com.obmeza.lib_patui.decoration.SimpleDecoration;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiServices;

import tracking2.TrackingKeys;

import event.CartAddOutcome;
import event.ProductLikeEvent;
import event.AccountChangedEvent;
import event.FlagSet;
import event.BrandFilter;
import event.ScrollToTopEvent;

import callback.ItemClickListener;

import luna.LunaColors;

import navigation.CartNavigator;

import app.track.TrackDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class HomeWishListFragment extends BaseFrg {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top_bar_height)
    View topBarHeight;
    @BindView(R.id.out_refresh)
    SwipeRefreshLayout outRefresh;
    @BindView(R.id.wish_list)
    LoadMoreRecyclerView wishList;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.toolbar_bg)
    View toolbar_bg;
    @BindView(R.id.cart_icon)
    ImageView cartIcon;
    @BindView(R.id.wish_list_skeleton)
    ShimmerFrameLayout wishListSkeleton;

    /**
     * Next wish page to request. It is bumped only after a non-empty response, so page == 2 right
     * after the bump means the first page was just loaded.
     */
    private int page = 1;
    /**
     * Server-reported number of wishes. It is compared with adapter.getWishCount() to decide
     * whether more wish pages remain, and is adjusted locally on insert and remove.
     */
    private int totalCount;
    private HomeWishlistAdapter adapter;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    private GridLayoutManager gridLayoutManager;
    private BadgeView cartBadge;
    private ExposureTracker exposureLogger;
    /**
     * personalizationPage is the next recommendation page. personalizationPageSize holds the size
     * of the last non-empty page and drops to 0 on an empty page, which stops load-more.
     */
    private int personalizationPage = 1;
    private int personalizationPageSize = 20;
    /**
     * Cache of every recommendation bean fetched so far (type 2). It is re-appended whenever the
     * wish list is rebuilt, so a refresh does not refetch recommendations.
     */
    private List<HomeWishBean> personalizedItems = new ArrayList<>();
    /**
     * True while a recommendation request is in flight. The empty-wish branch of loadWishList
     * checks it so it does not start a second request.
     */
    private boolean loadingPersonalization = false;
    private AddBagTipHelper cartFlyAnimator;
    /**
     * Tracks onResume/onPause. Like events are applied only while this is true.
     */
    private boolean visible;
    private boolean pendingRefresh = false;
    /**
     * Target of the snackbar undo. Each new removal replaces it.
     */
    private SaveProductsResponse lastRemoved;

    /**
     * Read from the fragment arguments in onAttach, and defaults to false when there are no
     * arguments.
     */
    private boolean inLunaStyle;
    private boolean showBackButton = false;
    /**
     * Besides hiding the cart icon, this suppresses the cart tip animation and is passed to the
     * add-bag popup as setFromCart.
     */
    private boolean hideCartIcon = false;

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    @Override
    public String getPageId() {
        return "wishlist";
    }

    @Override
    public String getLandingPage() {
        return "obmeza://wishlist";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_wish_list;
    }

    /**
     * Called with true from onResume and false from onPause. A refresh deferred by a like event
     * runs once, on the next time the screen becomes visible.
     */
    public void onVisibilityChanged(boolean visibleToUser) {
        this.visible = visibleToUser;
        if (visibleToUser && pendingRefresh) {
            pendingRefresh = false;
            refreshList();
        }
    }

    @Override
    protected void onContentViewReady(View contentView) {
        topTitle.setText(R.string.wish_list);

        // The shimmer skeleton stays up until the first load callback calls hideSkeleton.
        wishListSkeleton.setVisibility(View.VISIBLE);
        wishListSkeleton.startShimmer();
        skeletonShowing = true;

        // When the back button is shown, the status-bar spacer is removed. The badge is created
        // only if the cart icon stays, so cartBadge may remain null and updateCartBadge then does
        // nothing.
        if(showBackButton) {
            back.setVisibility(View.VISIBLE);
            if(hideCartIcon){
                cartIcon.setVisibility(View.GONE);
            }else{
                cartIcon.setVisibility(View.VISIBLE);
                cartBadge = new BadgeView(getContext());
                cartBadge.setTargetView(cartIcon);
            }
            topBarHeight.setVisibility(View.GONE);
        }else{
            back.setVisibility(View.GONE);
            cartIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams topBarHeightParams = topBarHeight.getLayoutParams();
            cartBadge = new BadgeView(getContext());
            cartBadge.setTargetView(cartIcon);

            // A reported status-bar height of 0 falls back to 25 design dp.
            int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
            topBarHeightParams.height = statusBarHeight == 0 ? ViewUtils.designDpToPx(25f) : statusBarHeight;
        }

// resolve luna (color / white) style
        if (inLunaStyle) {
            toolbar_bg.setBackgroundColor(LunaColors.resolveColorOrBlack(getContext()));
            back.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_luna_white));
            topTitle.setTextColor(LunaColors.resolveColorOrWhite(getContext()));
            cartIcon.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_luna_white));
        } else {
            toolbar_bg.setBackgroundColor(Color.WHITE);
            back.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            topTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
            cartIcon.setImageTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
        }

        ConstraintLayout.LayoutParams refreshParams = (ConstraintLayout.LayoutParams) outRefresh.getLayoutParams();
        refreshParams.setMarginStart(0);
        refreshParams.setMarginEnd(0);

        // setupList must run before either loader, because their callbacks write into adapter.
        updateCartBadge();
        subscribeEvents();
        setupList();

        // Guests have no saved products, so only recommendations are requested.
        if (ObmezaApplication.isGuest()) {
            loadPersonalization();
        } else {
            loadWishList();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        BaseBundle args = getArguments();

        if (args == null) {
            return;
        }

        inLunaStyle = args.getBoolean("BUNDLE_KEY_IN_LUNA_STYLE", false);
    }

    /**
     * The back button finishes the host activity. The cart icon logs a click and opens the cart
     * with this page's landing URI.
     */
    @OnClick({R.id.back, R.id.cart_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
                break;
            case R.id.cart_icon:
                TrackDispatcher.trackClick(new TrackClickBean(HomeWishListFragment.this, "wishlist_cart", "wishlist-top-cart-001"));
                CartNavigator.navigate(getContext(), getLandingPage());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exposureLogger != null) {
            // Releases the exposure tracker's listeners on the list.
            exposureLogger.detachListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void login() {
    }

    /**
     * The adapter is wrapped in LoadMoreRecycleAdapter, which is what the list actually displays.
     * The exposure tracker receives both the adapter and the list.
     */
    private void setupList() {
        adapter = new HomeWishlistAdapter(getContext(), this);
        loadMoreAdapter = new LoadMoreRecycleAdapter(this.adapter);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        exposureLogger = new ExposureTracker(adapter, wishList, this, "1");
        wishList.setLayoutManager(gridLayoutManager);
        wishList.addItemDecoration(new SimpleDecoration(getContext(), 1, 0, 8));
        wishList.setItemAnimator(null);
        wishList.setAdapter(loadMoreAdapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a separator (type 1) or an empty-state item (type 3) returns
                // getSpanCount(), which is 2 here, so it fills the whole row. A null item also
                // spans the full row.
                HomeWishBean item = adapter.getValue(position);
                // wished (0) and recommended (2) products take one column, all other rows span the grid
                if (item != null && (item.getType() == 2 || item.getType() == 0))
                    return 1;
                return gridLayoutManager.getSpanCount();
            }
        });
        outRefresh.setOnRefreshListener(this::refreshList);
        adapter.setOnItemClickListener(new ItemClickListener<HomeWishBean>() {
            @Override
            public void onItemClick(int position, HomeWishBean dataBean, String event) {
                switch (event) {
                    // Empty-state tap: guests go through login(), while signed-in users get a
                    // BrandFilter(0) event posted on the bus.
                    case "empty":
                        if (ObmezaApplication.isGuest()) {
                            TrackDispatcher.trackClick(new TrackClickBean(HomeWishListFragment.this, "wishlist_login", "wishlist-empty-login-001"));
                            login();
                        } else {
                            TrackDispatcher.trackClick(new TrackClickBean(HomeWishListFragment.this, "wishlist_go_shop", "wishlist-empty-shopping-001"));
                            RxBus.getInstance().post(new BrandFilter(0));
                        }
                        break;
                    case "add_bag":
                        JSONObject data = new JSONObject();
                        try {
                            data.put(TrackingKeys.productId, dataBean.getSaveProductsResponse().product_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The tracking label carries the 1-based item position, so position 4 is
                        // formatted from 5. The same label is reused as the popup's color info.
                        String colorInfo = String.format("wishlist-wish-add_bag-%s", EventParams.formatThreeDigits(position + 1));
                        TrackDispatcher.trackClick(new TrackClickBean(HomeWishListFragment.this, "wishlist_add_bag", colorInfo, data));

                        // Popup parameters come from the saved product response. Button text is
                        // set only when the host is a BaseAct.
                        AddBagParams addBagParams = new AddBagParams(dataBean.getSaveProductsResponse().product_id);
                        addBagParams.setSkuId(dataBean.getSaveProductsResponse().event_id);
                        addBagParams.setFromCart(hideCartIcon);
                        addBagParams.setTitleText(dataBean.getSaveProductsResponse().color);
                        addBagParams.setColorInfo(colorInfo);
                        if (getHostActivity() instanceof BaseAct) {
                            addBagParams.setButtonText(((BaseAct) getHostActivity()).getBrandCode());
                        }
                        AddToBagHelper.fetchAndShow(getContext(), addBagParams, HomeWishListFragment.this, dataBean.getSaveProductsResponse().is_luna);
                        break;
                    // Favorite taps need no handling here; like changes arrive through
                    // ProductLikeEvent.
                    case "fave":
                        break;

                }
            }
        });
        wishList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // Load-more order: first the remaining wish pages, then recommendation pages while
                // the last one was non-empty, and otherwise the footer is switched to no-more.
                if (adapter.getWishCount() < totalCount) {
                    loadWishList();
                } else if (personalizationPageSize > 0) {
                    loadPersonalization();
                } else {
                    wishList.setNoMore(true);
                }
            }
        });
    }

    private void loadWishList() {
        // Requests wish page `page` with 20 items. Both callbacks stop the refresh spinner,
        // complete the load-more state and clear pendingRefresh.
        ApiServices.getAccountService()
                .getFaveProducts(page, 20)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<MsgListResp<SaveProductsResponse>>(getContext()) {
                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        // A failure on the first page rebuilds the list as an empty state: the
                        // type 3 header, a separator, then cached recommendations or a new fetch.
                        // Failures on later pages only stop the loading indicators.
                        if (page == 1) {
                            adapter.clear();
                            addEmptyItemToTop();
                            HomeWishBean needSimilar = new HomeWishBean();
                            needSimilar.setType(1);
                            adapter.addData(needSimilar);
                            if(personalizedItems.isEmpty()){
                                loadPersonalization();
                            }else{
                                adapter.addAll(personalizedItems);
                            }
                        }
                        outRefresh.setRefreshing(false);
                        wishList.refreshComplete(0);
                        pendingRefresh = false;
                        hideSkeleton();
                    }

                    @Override
                    public void onResponse(MsgListResp<SaveProductsResponse> data) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        // The first page replaces everything. If no recommendations are cached,
                        // their fetch starts alongside the wishes.
                        if (page == 1) {
                            adapter.clear();
                        }
                        if (page == 1 && personalizedItems.isEmpty()) {
                            loadPersonalization();
                        }

                        if (data == null || data.list == null || data.list.isEmpty()) {
                            // An empty first page yields the empty header and separator. Example:
                            // with nothing cached, the fetch started above has already set
                            // loadingPersonalization, so this branch skips a second fetch. That
                            // fetch's own response then appends the items, because the recommend
                            // count is 0 and the wish count equals totalCount (both 0).
                            if (adapter.isEmpty()) {
                                addEmptyItemToTop();
                                HomeWishBean needSimilar = new HomeWishBean();
                                needSimilar.setType(1);
                                adapter.addData(needSimilar);
                                if (!loadingPersonalization) {
                                    if (personalizedItems.isEmpty()) {
                                        loadPersonalization();
                                    } else {
                                        adapter.appendRecommends(personalizedItems, true);
                                    }
                                }
                            }
                        } else {
                            page++;
                            totalCount = data.total_count;
                            // setWishes replaces the wish section after the first page; later
                            // pages are appended.
                            if (page == 2) {
                                adapter.setWishes(toWishBeans(data.list, 0));
                            } else {
                                adapter.appendWishes(toWishBeans(data.list, 0));
                            }

                            // Once all wishes are shown, the separator and any cached
                            // recommendations follow. Example: with totalCount 45, pages of 20
                            // give 20 and then 40, and page 3 brings the count to 45, which adds
                            // the separator.
                            if (adapter.getWishCount() == totalCount) {
                                HomeWishBean needSimilar = new HomeWishBean();
                                needSimilar.setType(1);
                                adapter.addData(needSimilar);
                                if (!personalizedItems.isEmpty()) {
                                    adapter.appendRecommends(personalizedItems, true);
                                }
                            }
                        }

                        pendingRefresh = false;
                        outRefresh.setRefreshing(false);
                        wishList.refreshComplete(0);
                        hideSkeleton();
                    }

                });
    }

    private void loadPersonalization() {
        // Requests recommendation page personalizationPage with 20 items. An error clears the flag
        // but leaves personalizationPageSize unchanged, so a later load-more tries again.
        loadingPersonalization = true;
        ApiServices.getProductService()
                .getUserPersonalization(personalizationPage, 20)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<UserPersonalizationBean>(getContext()) {
                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        loadingPersonalization = false;
                        wishList.refreshComplete(0);
                        hideSkeleton();
                    }

                    @Override
                    public void onResponse(UserPersonalizationBean data) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        if (data != null && data.getProducts() != null && !data.getProducts().isEmpty()) {
                            // personalizationPage == 2 after this bump means the first
                            // recommendation page.
                            personalizationPage++;
                            personalizationPageSize = data.getProducts().size();
                            List<HomeWishBean> items = toWishBeans(data.getProducts(), 2);
                            personalizedItems.addAll(items);

                            // For guests, the first page replaces the adapter contents, then the
                            // separator and the type 3 header are added to the top in that order,
                            // so the header ends up first.
                            if (ObmezaApplication.isGuest() && personalizationPage == 2) {
                                HomeWishBean itemCart = new HomeWishBean();
                                itemCart.setType(3);
                                HomeWishBean firstSpace = new HomeWishBean();
                                firstSpace.setType(1);
                                adapter.setDataList(items);
                                adapter.addToTop(firstSpace);
                                adapter.addToTop(itemCart);
                            } else if (personalizationPage == 2 && adapter.getRecommendCount() == 0 && adapter.getWishCount() == totalCount) {
                                adapter.appendRecommends(items, false);
                            } else if (personalizationPage > 2) {
                                adapter.appendRecommends(items, false);
                            }
                        } else {
                            // An empty page ends recommendation paging. A guest who got nothing at
                            // all still receives the empty header and separator.
                            personalizationPageSize = 0;
                            if (ObmezaApplication.isGuest() && personalizationPage == 1) {
                                HomeWishBean itemCart = new HomeWishBean();
                                itemCart.setType(3);
                                HomeWishBean firstSpace = new HomeWishBean();
                                firstSpace.setType(1);
                                adapter.addToTop(firstSpace);
                                adapter.addToTop(itemCart);
                            }
                        }
                        wishList.refreshComplete(0);
                        loadingPersonalization = false;
                        hideSkeleton();
                    }
                });
    }

    /**
     * Wraps each product response in a bean of the given row type: 0 for wishes, 2 for
     * recommendations.
     */
    private List<HomeWishBean> toWishBeans(List<SaveProductsResponse> list, int type) {
        List<HomeWishBean> beans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HomeWishBean item = new HomeWishBean();
            item.setSaveProductsResponse(list.get(i));
            item.setType(type);
            beans.add(item);
        }
        return beans;
    }

    private void subscribeEvents() {
        // Every subscription is bound to the fragment lifecycle. Only the like events get
        // mainThreadTransformer.
        disposables.add(RxBus.getInstance().toObservable(ProductLikeEvent.class)
                .compose(bindToLifecycle())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(this::onWishlistEvent));
        disposables.add(RxBus.getInstance().toObservable(CartAddOutcome.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCartAdded));
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class)
                .compose(bindToLifecycle())
                .subscribe(this::onBadgeRefresh));
        disposables.add(RxBus.getInstance().toObservable(AccountChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onAccountChanged));
        disposables.add(RxBus.getInstance().toObservable(ScrollToTopEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onScrollToTop));
    }

    private void onScrollToTop(ScrollToTopEvent event) throws Exception {
        scrollToTop();
    }

    /**
     * Returns false whenever the host is not HomeActivity, so the cart tip never shows in a
     * standalone host.
     */
    private boolean isCurrentTab() {
        FragmentActivity activity = getHostActivity();
        if (!(activity instanceof HomeActivity)) {
            return false;
        }

        return ((HomeActivity) activity).getCurrentFragment() instanceof HomeWishListFragment;
    }

    private void onWishlistEvent(ProductLikeEvent event) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        // While hidden, the event itself is dropped, and a full reload on the next resume picks up
        // the change instead.
        if (!visible) {
            pendingRefresh = true;
            return;
        }
        handleWishlistChanged(event);
    }

    private void onCartAdded(CartAddOutcome event) throws Exception {
        // The fly-to-cart tip needs a visible cart icon, the screen in view and this fragment as
        // the selected home tab. It also announces the success text for accessibility.
        if (hideCartIcon || !visible || !isCurrentTab()) {
            return;
        }
        if (cartFlyAnimator == null) {
            cartFlyAnimator = new AddBagTipHelper();
        }
        cartFlyAnimator.showTipOnImage(getHostActivity(), cartIcon, event.getProducts(), event.getCartResult(), event.getMessage());
        accessibility.AccessibilityUtils.announce(getContext(), this.getString(R.string.add_to_cart_successfully));
    }

    private void onBadgeRefresh(FlagSet event) throws Exception {
        updateCartBadge();
    }

    /**
     * Resets recommendation paging and empties the list. Because the adapter is cleared first,
     * refreshList finds no type 2 rows to keep, so recommendations are fetched again.
     */
    private void onAccountChanged(AccountChangedEvent event) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        personalizationPage = 1;
        personalizationPageSize = 20;
        adapter.clear();
        if (ObmezaApplication.isGuest()) {
            loadPersonalization();
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        // Guests have no wish list to reload, so a pull-to-refresh only stops the spinner.
        if (ObmezaApplication.isGuest()) {
            outRefresh.setRefreshing(false);
            return;
        }
        // Resets wish paging and exposure data, then rebuilds the recommendation cache from the
        // type 2 rows currently shown. personalizationPage is left alone, so later recommendation
        // fetches continue from where they stopped.
        page = 1;
        totalCount = 0;
        personalizedItems.clear();
        if (exposureLogger != null) {
            exposureLogger.clearExposureParams();
        }
        for (int k = 0; k < adapter.getDataList().size(); k++) {
            if (adapter.getValue(k).getType() == 2) {
                personalizedItems.add(adapter.getValue(k));
            }
        }
        wishList.setRefreshing(true);
        loadWishList();
    }

    private void addFavorite(SaveProductsResponse resp) {
        // Each id and the price are sent as a single-element bracketed list. Errors are ignored,
        // so a failed undo leaves the list unchanged.
        ApiServices.getProductService()
                .productAddFave2("[" + resp.product_id + "]", "[" + resp.event_id + "]", "[" + resp.sku_id + "]",
                        "[" + resp.price + "]", "", "1")
                .compose(bindToLifecycle())
                .compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<ProductAddFaveResp>(getContext()) {
            @Override
            public void onErrors(Throwable e) {

            }

            @Override
            public void onResponse(ProductAddFaveResp data) {
                if (isPageDestroyed()) {
                    return;
                }
                // On success, the product is marked favorite, inserted at the end of the wish
                // section and counted, and matching rows elsewhere get favorite state 1.
                resp.is_favorite = 1;
                HomeWishBean item = new HomeWishBean();
                item.setType(0);
                item.setSaveProductsResponse(resp);
                adapter.insertWish(item, adapter.getWishCount(), gridLayoutManager);
                totalCount++;
                adapter.updateFavoriteState(resp.product_id, 1);
            }
        });

    }

    private void updateCartBadge() {
        if (cartBadge == null) {
            return;
        }

        // Reads the cart count from the stored login response's notice info.
        int count = ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record;
        cartBadge.setBadgeCount(count);
    }

    /**
     * Type 3 is the empty-state header. It is placed at the top of the list.
     */
    private void addEmptyItemToTop() {
        HomeWishBean itemCart = new HomeWishBean();
        itemCart.setType(3);
        adapter.addToTop(itemCart);
    }

    private void handleWishlistChanged(ProductLikeEvent event) {
        // A click position beyond the wish count means the change came from a row after the
        // wishes, such as a recommendation. Example: with 3 wishes, clickPosition 5 takes this
        // branch.
        if (event.clickPosition > adapter.getWishCount()) {
            if (event.fave) {
                // The product is copied from the row already in the adapter and appended to the
                // end of the wish section. If no row holds that product id, nothing changes.
                SaveProductsResponse resp = adapter.findSaveProducts(event.productId);
                if (resp != null) {
                    HomeWishBean item = new HomeWishBean();
                    item.setType(0);
                    resp.is_favorite = 1;
                    item.setSaveProductsResponse(resp);
                    adapter.insertWish(item, adapter.getWishCount(), gridLayoutManager);
                    totalCount++;
                }
            } else {
                int posi = -1;
                // The loop has no break, so the last wish row with the product id is removed.
                for (int i = 0; i < adapter.getWishCount(); i++) {
                    if (adapter.getValue(i) != null && adapter.getValue(i).getSaveProductsResponse() != null && adapter.getValue(i).getSaveProductsResponse().product_id == event.productId) {
                        posi = i;
                    }
                }
                if (posi != -1) {
                    lastRemoved = adapter.getValue(posi).getSaveProductsResponse();
                    adapter.removeWish(posi);
                    totalCount--;
                    showUnlikeSnackbar();
                }
            }
        } else {
            // For clicks inside the wish section, only un-favoriting is handled. The favorite
            // state of other rows showing the same product is also reset to 0.
            if (!event.fave) {
                int foundPosi = -1;
                for (int i = 0; i < adapter.getWishCount(); i++) {
                    if (adapter.getValue(i) != null && adapter.getValue(i).getSaveProductsResponse() != null && adapter.getValue(i).getSaveProductsResponse().product_id == event.getProductId()) {
                        foundPosi = i;
                    }
                }
                if (foundPosi != -1) {
                    lastRemoved = adapter.getValue(foundPosi).getSaveProductsResponse();
                    adapter.removeWish(foundPosi);
                    adapter.updateFavoriteState(event.productId, 0);
                    totalCount--;
                    showUnlikeSnackbar();
                }
            }
        }
    }
    private void showUnlikeSnackbar() {
        // Anchored to the title view. Undo reads lastRemoved when tapped, so it restores the most
        // recent removal.
        Snackbar snackbar = Snackbar
                .make(topTitle, R.string.unlike, Snackbar.LENGTH_SHORT)
                .setAction(R.string.undo, v -> {
            if (lastRemoved != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put(TrackingKeys.productId, lastRemoved.product_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackDispatcher.trackClick(new TrackClickBean(HomeWishListFragment.this, "wishlist_undo", "wishlist-snackbar-undo-001", data));
                addFavorite(lastRemoved);
            }
        });

        View snackbarView = snackbar.getView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
        // Side margins of 18 design dp and a bottom margin of 83 design dp.
        layoutParams.setMargins(ViewUtils.designDpToPx(18f), 0, ViewUtils.designDpToPx(18f), ViewUtils.designDpToPx(83f));
        snackbarView.setBackgroundResource(R.drawable.black_radiu_9);
        snackbarView.setLayoutParams(layoutParams);

        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        TextView action = snackbar.getView().findViewById(R.id.snackbar_action);
        TextStyleUtils.setStyle14Color(tv, R.color.white);
        TextStyleUtils.setStyle14Color(action, R.color.pat_blue_2);

        snackbar.show();
    }


    private void scrollToTop() {
        wishList.smoothScrollToPosition(0);
    }
    public void setHideCartIcon(boolean hideCartIcon) {
        this.hideCartIcon = hideCartIcon;
    }

    /**
     * Set in onContentViewReady. Both loaders may call hideSkeleton, and this flag makes only the
     * first call act.
     */
    private boolean skeletonShowing = false;

    private void hideSkeleton() {
        if (!skeletonShowing) return;
        skeletonShowing = false;
        if (wishListSkeleton != null) {
            wishListSkeleton.setVisibility(View.GONE);
            wishListSkeleton.stopShimmer();
        }
    }
}
