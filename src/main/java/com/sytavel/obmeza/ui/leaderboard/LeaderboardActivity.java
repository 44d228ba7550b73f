/*
 * Shows one ranking: a collapsing header with optional tabs above a two-column product grid that
 * loads further pages on demand. onCreate reads the ranking and tab ids, wires the header, the
 * grid and the event-bus listeners, then calls getData for the first page. Tab clicks and
 * load-more reuse rankingId and selectedTab. Share and favorite go through a login-check aspect
 * before doEventShare or doFaveProduct run, and their replies come back through InviteCodeCallback
 * and FavoriteCallback. Replies are ignored while the activity is paused, and requests are
 * unsubscribed at destroy.
 */
package com.sytavel.obmeza.ui.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.facebook.CallbackManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.LeaderExposeBean;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.bean.LeaderboardResponse;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.leaderboard.LeaderBoarderTabBean;
import com.sytavel.obmeza.bean.leaderboard.LeaderboardRelationsBean;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardAdapter;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ShareUrlBuilder;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.leaderboard.LeaderBoardTopView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import callback.ItemClickListener;

import event.CartAddOutcome;
import event.FlagSet;
import event.ProductLikeEvent;

import app.function.Consumer2;
import app.track.TrackDispatcher;

import api2.ApiServices;

import accessibility.AccessibilityUtils;

import org.aspectj.lang.JoinPoint;

import com.obmeza.lib_patui.utils.ViewUtils;

import navigation.CartNavigator;

import navLists.CacheAnnotation;
import navLists.Keep2;

import java.util.List;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

@CacheAnnotation
@Keep2
public class LeaderboardActivity extends BaseAct {
    /**
     * Top inset in pixels used in the header's minimum height. It holds the platform status bar
     * height, or the px_50 dimension when that height is zero or less.
     */
    private int statusBarHeight;

    @Override
    public String getPageUrl() {
        // Page identifier sent with every click-tracking event. It is built from rankingId, so it
        // only means something after onCreate has read the intent.
        return "exampleapp://ranking/" + rankingId;
    }

    @BindView(R.id.lb_top_coor_out)
    CoordinatorLayout outLayout;

    @BindView(R.id.lb_top_bar_out)
    AppBarLayout barOut;

    @BindView(R.id.lb_top_inside)
    View insideView;

    @BindView(R.id.lb_top_view)
    LeaderBoardTopView topView;

    @BindView(R.id.lb_product_list)
    LoadMoreRecyclerView productsList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.skeleton_leaderboard;
    }

    /**
     * Created in onCreate and passed to the share dialog, so results that reach onActivityResult
     * can be handed back to the share flow.
     */
    private CallbackManager callbackManager5;
    /**
     * Holds the rows. It is wrapped by loadMoreAdapter, which is the adapter attached to the list,
     * so data changes are announced through the wrapper.
     */
    LeaderboardAdapter adapter;
    LoadMoreRecycleAdapter loadMoreAdapter;
    /**
     * Share data from the latest successful response. While it is null, doEventShare does nothing.
     */
    ShareBeans shareBeans;
    private long rankingId;
    /**
     * Null means no tab is selected, and requests then send tab id 0.
     */
    private LeaderBoarderTabBean selectedTab;
    /**
     * Size of the last page fetched, and 20 is also the page size loadMoreData asks for. A value
     * below 20 makes onLoadMore mark the list as finished instead of requesting more.
     */
    private int lastPageSize = 20;
    private Animation addToBagAnimation;
    private Vibrator vibrator;
    private ExposureTracker exposureTracker;
    private CartItemPop cartAddPopup;
    /**
     * Set by a tab click. From then on getData shows a dialog instead of the full loading layout,
     * and a failed load only closes that dialog, keeping the current list.
     */
    private boolean isTabChanged = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null only when onCreate finished early, before the manager was created.
        if (callbackManager5 != null)
            callbackManager5.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            this.statusBarHeight = statusBarHeight;
        } else {
            this.statusBarHeight = getResources().getDimensionPixelOffset(R.dimen.px_50);
        }
        // -1 is the missing-id sentinel checked below. A tab id of 0 means no tab. A non-zero id
        // gets a bean holding only that id, which getData later completes through setGoalTab.
        rankingId = getIntent().getLongExtra("id", -1);
        int tabId = getIntent().getIntExtra("tab_id", 0);  //default:0
        if(tabId!=0) {
            selectedTab = new LeaderBoarderTabBean();
            selectedTab.setId(tabId);
        }
        // Leaves before any view wiring or request when the intent carried no ranking id.
        if (rankingId == -1) {
            finish();
            return;
        }
        if (callbackManager5 == null)
            callbackManager5 = CallbackManager.Factory.create();

        // Lets toggleShimmer start or stop the skeleton shimmer in whatever view BaseAct passes
        // with its show flag.
        setLayoutState((view, show) -> {
            toggleShimmer(view, show);
        });
        // Starts at status bar plus 61dp plus 60dp, the same value getData uses when tabs exist.
        // getData recomputes it once the response shows whether there are tabs.
        insideView.setMinimumHeight(this.statusBarHeight + DensityUtils.dpToPx(61) + DensityUtils.dpToPx(60));
        topView.setLeaderboardClickListener(new LeaderBoardTopView.LeaderboardClickListener() {
            @Override
            public void onLeaderboardClick(int type, LeaderBoarderTabBean item) {
                // Tracking payload with the ranking id; the title is added only once a response
                // with a banner is stored.
                JSONObject contentObject = new JSONObject();
                try {
                    contentObject.put("ranking_id",rankingId);
                    if(response!=null && response.getBanner()!=null)
                        contentObject.put("ranking_title",response.getBanner().getExposeTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Header action codes: 0 goes back, 1 shares (behind the login check), 2 opens the
                // cart, 3 selects a tab.
                switch (type) {
                    case 0:
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), "ranking-back-001", contentObject));
                        finish();
                        break;
                    case 1:
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), "ranking-share-001", contentObject));
                        eventShare();
                        break;
                    case 2:
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), "ranking-cart-001", contentObject));
                        CartNavigator.navigate(getActivity(), getPageUrl());
                        break;
                    case 3:
                        // Switching tabs resets paging: lastPageSize goes back to 20 and the
                        // no-more flag is cleared, so load-more works again for the new tab before
                        // the reload.
                        selectedTab = item;
                        lastPageSize = 20;
                        productsList.setNoMoreWithEmpty(false);
                        isTabChanged = true;
                        getData();
                        break;
                }
            }
        });
        // Must run before the ExposureTracker is built, because the tracker receives the adapter
        // created here.
        setupProductList();
        exposureTracker = new ExposureTracker(adapter, productsList, this, "0");

        // Animation, vibrator and popup are prepared once here for showAddToCartFeedback.
        addToBagAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
        vibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
        cartAddPopup = new CartItemPop(getActivity());
        subscribeRxBus();
        getData();

        barOut.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Passes the app bar's vertical offset to the top view so it follows the collapse;
                // skipped while paused.
                if (isPaused()) return;
                topView.changeY(i);
            }
        });

    }


    /**
     * Last response that carried products. Click tracking and getResponse read it, so it can lag
     * behind a response without products.
     */
    private LeaderboardResponse response;

    /**
     * Snaps the app bar back to fully expanded, offset 0, and moves the top view to match. It runs
     * on each successful load so a newly chosen tab starts at the top. The bar is left untouched
     * if its behavior is not an AppBarLayout.Behavior.
     */
    private void resetAppBarOffset() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) barOut.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
        }
        topView.changeY(0);
    }

    @Override
    protected void getData() {
        if(isTabChanged){
            showDefaultLoadingDialog();
        }else{
            showLoading();
        }
        // Sends the ranking id and the selected tab id, or 0 when there is none. bindUntilEvent
        // ends the request when the activity is destroyed.
        ApiServices.getHomeService()
                .getLeaderboardData(rankingId,selectedTab!=null ? selectedTab.getId() : 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LeaderboardResponse>(this) {
                    @Override
                    public void onResponse(LeaderboardResponse response) {
                        if (isPaused()) return;
                        // A banner is required: a null response or one without a banner goes to
                        // showError(null).
                        if (response != null && response.getBanner()!= null) {
                            // With tabs, the collapsed height is status bar plus 121dp. Without
                            // tabs, the header becomes 256dp tall and collapses to status bar plus
                            // 61dp.
                            if (response.getTabs()!=null && !response.getTabs().isEmpty()) {
                                insideView.setMinimumHeight(statusBarHeight + DensityUtils.dpToPx(61) + DensityUtils.dpToPx(60));
                            } else {
                                ((AppBarLayout.LayoutParams) insideView.getLayoutParams()).height = DensityUtils.dpToPx(256);
                                insideView.setMinimumHeight(statusBarHeight + DensityUtils.dpToPx(61));
                            }
                            // Only a response with products replaces the stored field and clears
                            // exposure state. The rest of this handler uses the fresh response
                            // either way.
                            if (response.getProducts() != null) {
                                exposureTracker.clearExposureParams();
                                LeaderboardActivity.this.response = response;
                            }
                            resetAppBarOffset();
                            topView.setInData(response,rankingId);

                            // A tab known only by its id, as from the launch intent, is replaced
                            // by the full bean returned by the top view, so tracking can read its
                            // name.
                            if(selectedTab!=null && selectedTab.getId()!=0 && TextUtils.isEmpty(selectedTab.getName())){
                                selectedTab = topView.setGoalTab(selectedTab.getId());
                            }

                            shareBeans = response.getShare_info();
                            adapter.setRankingData(rankingId, response,selectedTab);
                            adapter.addFooter();
                            // Paging rule: more pages are allowed only when the related-ranking
                            // block holds exactly 4 products. For example, with 3 products or no
                            // block, lastPageSize becomes 0, and the first onLoadMore marks the
                            // list as finished.
                            if (response.getMoreBean() != null) {
                                if(response.getMoreBean().getProducts().size()==4)
                                    lastPageSize = 20;
                                else
                                    lastPageSize = 0;
                            }
                            else
                                lastPageSize = 0;
                            loadMoreAdapter.notifyDataSetChanged();
                            productsList.refreshComplete(0);
                            // A tab switch closes its dialog; the first-load path calls showEmpty
                            // instead.
                            if(isTabChanged) {
                                dismissDialog();
                            }else{
                                showEmpty();
                            }
                        } else {
                            showError(null);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPaused()) return;
                        // After a tab switch, errors only close the dialog. Otherwise an
                        // ApiException shows its code and message, and any other error goes to
                        // showError.
                        if(isTabChanged) {
                            dismissDialog();
                        }else {
                            if (e instanceof ApiException) {
                                showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
                            } else {
                                showError(e);
                            }
                        }
                    }
                });
    }

    private void loadMoreData() {
        // Asks for 20 rows starting one past the last row's sort value; for example, last sort 39
        // requests from 40. With no last row it sends -1.
        ApiServices.getHomeService()
                .getLeaderboardMoreData(rankingId, selectedTab!=null ? selectedTab.getId() : 0 , adapter.getLastValue() != null ? adapter.getLastValue().getSort() + 1 : -1, 20)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<LeaderProductBean>>(this) {
                    @Override
                    public void onResponse(List<LeaderProductBean> list) {
                        if (isPaused()) return;
                        // A null page stops paging, and the footer is added back.
                        if (list == null) {
                            lastPageSize = 0;
                            loadMoreAdapter.notifyDataSetChanged();
                            productsList.refreshComplete(0);
                            adapter.addFooter();
                        } else {
                            // A short page ends paging. For example, 13 rows leave lastPageSize at
                            // 13, so the next onLoadMore marks the list as finished instead of
                            // requesting more. Each new row gets footer value 2 before it is
                            // appended.
                            lastPageSize = list.size();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setFooter(2);
                            }
                            adapter.addAll(list);
                            loadMoreAdapter.notifyDataSetChanged();
                            productsList.refreshComplete(0);
                        }

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPaused()) return;
                        // A failed page also stops paging, since lastPageSize drops to 0.
                        dismissDialog();
                        lastPageSize = 0;
                        loadMoreAdapter.notifyDataSetChanged();
                        productsList.refreshComplete(0);
                    }
                });
    }

    /**
     * Three bus streams are tied to the activity lifecycle through lifecycleObservable: cart-add
     * results, cart-count refreshes and favorite changes made elsewhere.
     */
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(CartAddOutcome.class)
                .compose(lifecycleObservable())
                .subscribe(new Consumer2<CartAddOutcome>() {
                    public void accept(CartAddOutcome e) throws Exception {
                        // Ignored while paused. Otherwise it animates the cart icon, shows the
                        // popup and announces success to accessibility services.
                        if (isPaused()) return;
                        showAddToCartFeedback(e.getProducts(), e.getCartResult(), e.getMessage());
                        AccessibilityUtils.announce(LeaderboardActivity.this, getString(R.string.add_to_cart_successfully));
                    }
                });
        RxBus.getInstance().toObservable(FlagSet.class)
                .compose(lifecycleObservable())
                .subscribe(new Consumer2<FlagSet>() {
                    public void accept(FlagSet e) throws Exception {
                        if (isPaused()) return;
                        topView.updateCartNum();
                    }
                }, t -> ignoreRxError(t));
        RxBus.getInstance().toObservable(ProductLikeEvent.class)
                .compose(lifecycleObservable())
                .subscribe(new Consumer2<ProductLikeEvent>() {
                    @Override
                    public void accept(ProductLikeEvent e) throws Exception {
                        // Runs even while paused. The scan does not stop early, so if a product id
                        // appears twice, the last match is the row updated.
                        if (e != null) {
                            int pos = -1;
                            for (int i = 0; i < adapter.getDataList().size(); i++) {
                                if (e.getProductId() == adapter.getDataList().get(i).product_id) {
                                    pos = i;
                                }
                            }
                            if (pos != -1) {
                                LeaderProductBean laPro = null;
                                laPro = adapter.getValue(pos);
                                if (laPro != null) {
                                    laPro.setIs_favorite(e.isFave() ? 1 : 0);
                                    adapter.set(laPro, pos);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Takes errors from the FlagSet stream and drops them.
     */
    private static void ignoreRxError(Throwable t) throws Exception {
    }

    private void setupProductList() {
        adapter = new LeaderboardAdapter(this);
        loadMoreAdapter = new LoadMoreRecycleAdapter(adapter);
        // Two-column grid. The adapter decides each position's span, so some rows can fill the
        // whole width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        productsList.setLayoutManager(layoutManager);
        productsList.setAdapter(loadMoreAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        productsList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // A page shorter than 20 means the end was reached. An empty list sends no
                // request, because there is no last row to page from.
                if (lastPageSize < 20) {
                    productsList.setNoMoreWithEmpty(true);
                } else {
                    if (adapter.getDataList().isEmpty()) return;
                    loadMoreData();
                }
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener<LeaderProductBean>() {
            @Override
            public void onItemClick(int position, LeaderProductBean data, String type) {
                // Tracking payload for every item click. Category fields are added only when a tab
                // is selected.
                JSONObject contentObject = new JSONObject();
                try {
                    contentObject.put("type","product");
                    contentObject.put("ref_id", data.product_id);
                    contentObject.put("ranking_id", rankingId);
                    if(response!=null && response.getBanner()!=null)
                        contentObject.put("ranking_title",response.getBanner().getExposeTitle());
                    if(selectedTab!=null){
                        contentObject.put("category_name",selectedTab.getExposeName());
                        contentObject.put("category_id",selectedTab.getId());
                    }
                    // Type "3" is a product from the related ranking, so the related ranking's id,
                    // tab and title are added.
                    if(type.equals("3") && response!=null){
                        LeaderboardRelationsBean relationsBean = response.getMoreBean();
                        if(relationsBean!=null) {
                            contentObject.put("other_ranking_id", relationsBean.getId());
                            contentObject.put("other_category_id", relationsBean.getTab_id());
                            contentObject.put("other_ranking_title", relationsBean.getExposeTitle());
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                switch (type) {
                    case "2":
                        // The tracking key uses the 1-based position passed through
                        // EventParams.formatThreeDigits.
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), String.format("ranking-productlist-%s_cart", EventParams.formatThreeDigits(position + 1)), contentObject));
                        LeaderExposeBean exposeBean = new LeaderExposeBean();
                        exposeBean.setRanking_id(rankingId);
                        exposeBean.setRanking_title(response.getBanner().getExposeTitle());
                        exposeBean.setRef_id(data.product_id);
                        if(selectedTab!=null){
                            exposeBean.setCategory_id(selectedTab.getId());
                            exposeBean.setCategory_name(selectedTab.getExposeName());
                        }

                        long productId = data.product_id;
                        AddBagParams addBagParams = new AddBagParams(productId);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("type", "product");
                            object.put("ref_id", exposeBean.getRef_id());
                            object.put("ranking_id", exposeBean.getRanking_id());
                            object.put("ranking_title", exposeBean.getRanking_title());
                            if(exposeBean.getCategory_id()!=0){
                                object.put("category_name", exposeBean.getCategory_name());
                                object.put("category_id", exposeBean.getCategory_id());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // AddBagParams receives the row's event_id as its sku id and the click's
                        // tracking key as colorInfo. The helper then shows the add-to-bag popup
                        // with the row's is_luna flag.
                        addBagParams.setSkuId(data.event_id);
                        addBagParams.setColorInfo(String.format("ranking-productlist-%s_cart", EventParams.formatThreeDigits(position + 1)));
                        AddToBagHelper.show(getActivity(), addBagParams, data.is_luna);
                        break;
                    case "0":
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), String.format("ranking-productlist-%s", EventParams.formatThreeDigits(position + 1)), contentObject));
                        new ProductLauncherBuilder().setContext(getActivity())
                                .setProductId(data.product_id)
                                .setImageUrl(data.getImageUrl())
                                .start(getActivity());
                        break;
                    case "1":
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), "click_favorite", contentObject));
                        // Favorite goes through faveProduct, so the login check runs before any
                        // request.
                        faveProduct(position, data);
                        break;
                    case "3":
                        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), String.format("ranking-others-productlist-%s", EventParams.formatThreeDigits(position + 1)), contentObject));
                        new ProductLauncherBuilder().setContext(getActivity())
                                .setProductId(data.product_id)
                                .setImageUrl(data.getImageUrl())
                                .start(getActivity());
                        break;
                }

            }
        });
    }

    /**
     * Static descriptions of the two login-checked methods, built once in the static initializer
     * below.
     */
    private static JoinPoint.StaticPart faveProductJoinPoint;
    private static JoinPoint.StaticPart eventShareJoinPoint;

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("LeaderboardActivity.java", LeaderboardActivity.class);
        // The signature strings list each method's parameter types and names, and they must match
        // the real parameter lists of faveProduct and eventShare.
        faveProductJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "faveProduct", "com.sytavel.obmeza.ui.leaderboard.LeaderboardActivity", "int:com.sytavel.obmeza.bean.LeaderProductBean", "position:productBean", "", "void"), 577);
        eventShareJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "eventShare", "com.sytavel.obmeza.ui.leaderboard.LeaderboardActivity", "", "", "", "void"), 645);
    }

    static {
        // Runs at class load, so both static parts exist before the first call to eventShare or
        // faveProduct.
        initAspectJoinPoints();
    }

    // Woven by AspectJ: the login check runs first, the body is doEventShare.
    @CheckIfLoginAndLoginAndBackToContinue
    private void eventShare() {
        // Builds a join point for this call, gets the aspect instance, and hands it a closure
        // holding the activity and the join point. Any Throwable is rethrown unchanged through
        // sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(eventShareJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.beforeJoinPoint(new LeaderboardRefreshClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void doEventShare(LeaderboardActivity activity, JoinPoint joinPoint) {
        // With no share data loaded yet, nothing happens.
        if (activity.shareBeans != null) {
            String inviteCode = activity.shareBeans.getUser_invite_code();
            if (TextUtils.isEmpty(inviteCode)) {
                // A missing invite code is fetched first, and InviteCodeCallback opens the dialog
                // when it arrives. This request is not bound to the activity lifecycle, but the
                // callback checks isPaused.
                ApiServices.getAccountService().getInviteCode().compose(ApiServices.mainThreadTransformer()).subscribe(new InviteCodeCallback(activity, activity));
            } else
                activity.showShareDialog(activity.shareBeans, inviteCode);
        }
    }

    // Woven by AspectJ: the login check runs first, the body is doFaveProduct.
    @CheckIfLoginAndLoginAndBackToContinue
    private void faveProduct(final int position, final LeaderProductBean productBean) {
        try {
            // Same pattern as eventShare. The position is boxed with Conversions.intObject so it
            // can travel in the Object[] with the bean.
            JoinPoint joinPoint = Factory.makeJP(faveProductJoinPoint, this, this, Conversions.intObject(position), productBean);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = new Object[]{this, Conversions.intObject(position), productBean, joinPoint};
            aspect.beforeJoinPoint(new LeaderboardProductClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void doFaveProduct(LeaderboardActivity activity, int position, final LeaderProductBean productBean, JoinPoint joinPoint) {
        // toggles the lowest bit of the current favorite flag
        int fav = (productBean.is_favorite & 1) ^ 1;
        // For example, is_favorite 0 sends 1 and 1 sends 0. Each id and the price go as a
        // one-element bracketed list, such as "[42]" for product 42, and the flag goes as a
        // string. FavoriteCallback writes fav into the bean only on success.
        ApiServices.getProductService().productAddFave2("[" + productBean.product_id + "]", "[" + productBean.event_id + "]", "[" + productBean.sku_id + "]", "[" + productBean.price + "]","", String.valueOf(fav))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new FavoriteCallback(activity, activity, productBean, fav, position));
    }

    private void toggleShimmer(View pg, boolean show) {
        // Does nothing when the view or its shimmer layout is missing.
        if (pg == null) return;
        ShimmerFrameLayout shimmerFrameLayout = pg.findViewById(R.id.shimmerFrameLayout);
        if (shimmerFrameLayout == null) {
            return;
        }
        if (show) {
            shimmerFrameLayout.startShimmer();
        } else {
            // Starting happens inline, while stopping is posted to the UI thread through
            // StopShimmerTask.
            runOnUiThread(new StopShimmerTask(this, shimmerFrameLayout));
        }
    }

    private void trackShareClick(final ShareBeans shareBeans, CustomShareUtil.ShareTarget shareTarget) {
        // The event name joins the share's page value with the chosen target's statKey, and the
        // content is sent empty.
        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageName(), shareBeans.page + shareTarget.statKey, new JSONObject()));
    }

    /**
     * Package-private so InviteCodeCallback can open the dialog once it has a code.
     */
    final void showShareDialog(final ShareBeans shareBeans, String code) {
        CustomShareUtil.ShareTargetListener listener = shareTarget -> trackShareClick(shareBeans, shareTarget);
        ShareUrlBuilder builder = new ShareUrlBuilder(true,shareBeans);
        // The shared link carries the selected tab id, so whoever opens it lands on the same tab.
        if(selectedTab!=null){
            builder.addExtraParam("tab_id",String.valueOf(selectedTab.getId()));
        }
        new CustomShareUtil.ShareDialogBuilder(this)
                .setTitle(shareBeans.getTitle())
                .setImageUrl2(shareBeans.getIcon())
                .setSubject(shareBeans.getContent())
                .setBody(shareBeans.getTitle())
                .setShareCode(100)
                .setLinkProvider(builder)
                .setTargetListener(listener)
                .setCallbackManager(callbackManager5)
                .setNewStyle(true)
                .setSuffix(code)
                .setHeaderTexts(new String[]{shareBeans.getShare_reward_title(), shareBeans.getShare_reward_content(), shareBeans.getShare_reward_subtitle()})
                .show3();
    }

    private void showAddToCartFeedback(Products products, CartAddResultBean cartAddResult, String message) {
        View v = topView.productCart;
        // Without a cart icon, no animation, vibration or popup is shown.
        if (v == null) return;
        v.startAnimation(addToBagAnimation);
        try {
            // Vibrates at most once per 24 hours, that is 86,400,000 ms, using a stored
            // epoch-millis string. A stored value that is not all digits is overwritten with the
            // current time, and the device vibrates. Exceptions are swallowed so the popup still
            // appears.
            String lastVibWhenDay = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (lastVibWhenDay.matches("[0-9]+")) {
                long lastSimpleDay = Long.parseLong(lastVibWhenDay);
                long currentSimpleDay = System.currentTimeMillis();
                if ((currentSimpleDay - lastSimpleDay) > (1000 * 60 * 60 * 24)) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                    vibrator.vibrate(120);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", System.currentTimeMillis() + "");
                vibrator.vibrate(120);
            }
        } catch (Exception e) {
        }
        if (cartAddPopup != null) {
            CharSequence cartTips;
            if (!TextUtils.isEmpty(cartAddResult.limited_offer_info)) {
                SpannableStringBuilder span = new SpannableStringBuilder(cartAddResult.limited_offer_info);
                cartTips = span;
                // Highlights the first countdown-like run, such as "12h 30m": one or two digits,
                // one non-digit, whitespace, one or two digits, one non-digit. fs holds the start
                // and end given to setSpan, and when nothing matches the text stays plain.
                int[] fs = Util.findRegexRange(cartAddResult.limited_offer_info, "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})");
                if (fs != null) {
                    span.setSpan(new ForegroundColorSpan(0xFFF1435A), fs[0], fs[1],
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                cartTips = cartAddResult.tips;
            }
            cartAddPopup.setProduct(products, 1, message, cartTips);
            // The popup is placed in window coordinates. In RTL layouts it starts at the icon's
            // horizontal centre minus 18 design dp; otherwise its right edge meets the icon's left
            // edge. For example, an icon at x 900 and a popup 600 wide give x 300. Vertically it
            // sits 35 design dp below the icon's top.
            int[] location = new int[]{0, 0};
            topView.productCart.getLocationInWindow(location);
            cartAddPopup.showAtLocation(topView.productCart, Gravity.START | Gravity.TOP,
                    Util.isRtl() ? location[0] + topView.productCart.getWidth() / 2 - ViewUtils.designDpToPx(18) :
                            location[0] - cartAddPopup.getWidth(),
                    location[1] + ViewUtils.designDpToPx(35));
        }
    }

    /**
     * Returns the last response that had products, or null before one arrives.
     */
    public LeaderboardResponse getResponse() {
        return response;
    }

    public long getRankingId() {
        return rankingId;
    }

    public LeaderBoarderTabBean getSelectedTab(){
        return selectedTab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early, before the tracker was built.
        if (exposureTracker != null)
            exposureTracker.detachListeners();
    }

    /**
     * A tabId of 0 opens with no tab selected. Each extra flag is added to the intent.
     */
    public static void launch(Context context, long rankingId,int tabId,int ...  flags) {
        Intent intent = new Intent(context,LeaderboardActivity.class);
        intent.putExtra("id",rankingId);
        intent.putExtra("tab_id",tabId);
        if(flags.length>0){
            for(int flag : flags)
                intent.addFlags(flag);
        }
        context.startActivity(intent);
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it. The RuntimeException return type
     * lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
