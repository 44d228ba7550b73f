/*
 * Drives a two-pane category browser: a left list of root categories, and a right grid showing the
 * selected root's banners, root entry, second-level titles and third-level items, plus a rotating
 * hot-word search hint. loadCategories may emit a cached group before the network one, and
 * buildRightItems flattens each emission into per-root lists in rightItemsByRoot and
 * rootHeaderPositions, keyed by root index. currentIndex is the selected root position and is
 * shared by the load callback, the left-list listener, applyPendingCategory and selectCategoryAt,
 * which swaps the right list, tabs and tab visibility. initViews must run before getData, because
 * every load and selection uses the adapters, TabsWrapper and badge it creates.
 */
package com.sytavel.obmeza.ui.homecategory;

import io.reactivex.Observable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryGroup;
import com.sytavel.obmeza.bean.CategoryRightViewItem;
import com.sytavel.obmeza.bean.CategoryViewItem;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.cache.ApiCache;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.AccountRefreshEvent;
import event.CartChangedEvent;
import com.sytavel.obmeza.rxEvents.CategorySelectEvent;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import navigation.CartNavigator;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.SlipCountGridLayoutManager;
import com.sytavel.obmeza.widget.refreshlayout.EmptyRecyclerView;
import com.sytavel.obmeza.widget.refreshlayout.SwipeAndPullRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Function;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseFragment;
import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;
import pullrefresh.lizhiyun.com.baselibrary.base.TrackPage;
import pullrefresh.lizhiyun.com.baselibrary.base.TrackPageDefaults;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;

/**
 * Serves as a home tab through onTabSelected and as a tracked page through the TrackPage methods
 * below, which mostly delegate to TrackPageDefaults.
 */
public class HomeNewCategoryFrg extends BaseFragment implements HomeActivity.HomeTabCallback, TrackPage, DialogHost {

    @BindView(R.id.categoryViewFlipper)
    ViewFlipper categoryViewFlipper;

    @BindView(R.id.rvCategoryLeft)
    EmptyRecyclerView rvCategoryLeft;

    @BindView(R.id.rvCategoryRight)
    EmptyRecyclerView rvCategoryRight;

    @BindView(R.id.mSwipeCategory)
    SwipeAndPullRefreshLayout mSwipeCategory;

    @BindView(R.id.vgShoppingcar)
    ImageView vgShoppingcar;

    /**
     * Created in initViews and attached to the cart icon, so updateCartBadge and the cart event
     * handler only work after initViews has run.
     */
    BadgeView badgeView;
    
    
    @BindView(R.id.tab_right)
    TabLayout tab_right;
    
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;

    @BindView(R.id.mViewDefaultEmpty)
    DefaultEmptyView mViewDefaultEmpty;

    @BindView(R.id.product_detail_close)
    View product_detail_close;

    /**
     * A left adapter item count of zero is treated as "nothing loaded yet" by onTabSelected and by
     * the category error callback.
     */
    private CategoryLeftAdapter leftAdapter;
    private CategoryRightNewAdapter rightAdapter;
    private TabsWrapper tabsWrapper;
    
    /**
     * A position in the root list, not a category id; each load clamps it into 0..roots-1 before
     * findInitialIndex may replace it.
     */
    private int currentIndex = 0; // 当前根分类索引
    /**
     * Holds a reference to the list stored in rightItemsByRoot for currentIndex, reassigned on
     * every load and root switch.
     */
    ArrayList<CategoryRightViewItem> rightItems = new ArrayList<>();
    // 按根分类缓存右侧数据
    SparseArray<ArrayList<CategoryRightViewItem>> rightItemsByRoot = new SparseArray<>();

    /**
     * Compared against root ids only when a category response arrives; 0 is the default, and if no
     * root id matches, the clamped currentIndex is kept.
     */
    private long preselectedCategoryId = 0; // 需要预选中的分类ID

    // 保存轮播状态
    private int savedFlipperChild = -1;

    /**
     * Detaches the shared placeholder from both lists so it cannot stay visible over content after
     * a successful load or a pull refresh; showEmptyState is the reverse.
     */
    private void resetEmptyState() {
        mViewDefaultEmpty.setVisibility(View.GONE);
        rvCategoryLeft.setEmptyView(null);
        rvCategoryRight.setEmptyView(null);
    }

    /**
     * 加载分类列表；fromCache 为 true 时先发出缓存数据，再发出网络数据。
     */
    private void loadCategories(boolean fromCache) {
        // The fixed key string is handed to ApiCache.parseCategoryGroup when the chain is
        // subscribed; because subscribeOn applies to the whole chain, the parse runs on the io
        // scheduler.
        Observable<CategoryGroup> cachedCategories = Observable.just("home/navigation/app")
                        .map(new Function<String, CategoryGroup>() {
                            @Override
                            public CategoryGroup apply(String s) {
                                return ApiCache.parseCategoryGroup(getActivity(), s);
                            }
                        });
        Observable<CategoryGroup> categoryRequest = ApiClient.getCategoryApi().getHomeNewCategoryList();
        // concat subscribes to the network request only after the cached source completes, so
        // onResponse can run twice, first with the cached group and then with the fresh one, and
        // each pass rebuilds the whole screen.
        if (fromCache) {
            categoryRequest = Observable.concat(cachedCategories, categoryRequest);
        }

            // The subscription is disposed when the view is destroyed, and each callback also
            // checks isPageInvalid before touching views.
            categoryRequest.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseCallback<CategoryGroup>(getActivity()) {
                        @Override
                        public void onResponse(CategoryGroup group) {
                            Log.v("CacheController", "onResponse thread id : " + Thread.currentThread().getId());
                            if (isPageInvalid()) return;
                            CategoryViewItem categoryViewItem = new CategoryViewItem();
                            // When is_v1 is 0 the categories are used as they arrive after
                            // setRootId on each root; otherwise categories2Nodes converts them,
                            // and a conversion failure leaves no categories so only the spinner is
                            // stopped.
                            if (group.is_v1 == 0) {
                                // 为每个根分类设置root_id
                                if (group.categories != null) {
                                    for (CategoryViewItem.CategoriesBean groupBean : group.categories) {
                                        groupBean.setRootId();
                                    }
                                }
                                categoryViewItem.setCategories(group.categories);
                            } else {
                                // 兼容V1
                                try {
                                    group.categories2Nodes();
                                    categoryViewItem.setCategories(group.categories);
                                } catch (Exception e) {
                                    categoryViewItem.setCategories(null);
                                    e.printStackTrace();
                                }
                            }
                            // buildRightItems must run before the clamp because the clamp uses
                            // rightItemsByRoot.size(); for example a stored index of 5 with 3 new
                            // roots becomes min(5, 2) = 2, and a preselected id matching root 0
                            // then resets it to 0.
                            if (categoryViewItem.getCategories() != null && categoryViewItem.getCategories().size() > 0) {
                                // 先构建右侧展平数据，再绑定左侧
                                buildRightItems(categoryViewItem.getCategories());
                                currentIndex = Math.min(currentIndex, rightItemsByRoot.size() - 1);
                                currentIndex = Math.max(0, currentIndex);
                                findInitialIndex(categoryViewItem.getCategories());
                                leftAdapter.setCategories(categoryViewItem.getCategories(), currentIndex);
                                
                                // Roots are keyed 0..n-1 by buildRightItems, so this lookup
                                // matches the position the left adapter was told to select.
                                rightItems = rightItemsByRoot.get(currentIndex);
                                tabsWrapper.bindTabs(rightItems);
                                // The right adapter receives the id, position and tracking name of
                                // the same root that the left list highlights.
                                rightAdapter.updateData(rightItems,
                                        categoryViewItem.getCategories().get(currentIndex).getId(),
                                        currentIndex,
                                        categoryViewItem.getCategories().get(currentIndex).getTrackName());

                                resetEmptyState();
                                mSwipeCategory.setRefreshing(false);

                                // Scrolling to the top first means the delayed exposure pass
                                // reports the first rows of the new data.
                                rvCategoryRight.scrollToPosition(0);
                                // 延迟一秒统计右侧可见项
                                new android.os.Handler().postDelayed(() -> {
                                    if (rightAdapter != null && rvCategoryRight != null) {
                                        rightAdapter.trackVisibleItems(rvCategoryRight.getLayoutManager());
                                    }
                                }, 1000);
                            } else {
                                mSwipeCategory.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (isPageInvalid()) return;
                            // The placeholder appears only when nothing has been shown yet; if a
                            // cached or earlier load filled the left list, that content stays on
                            // screen after a failed refresh.
                            if (leftAdapter != null && leftAdapter.getItemCount() == 0) {
                                // 列表为空时显示空视图
                                showEmptyState();
                            }
                            mSwipeCategory.setRefreshing(false);
                        }

                    });


    }
    

    private void showEmptyState() {
        rvCategoryLeft.setEmptyView(mViewDefaultEmpty);
        rvCategoryRight.setEmptyView(mViewDefaultEmpty);
    }

    /**
     * The root category to select when the categories load.
     */
    public void setRootId(long rootId) {
        this.preselectedCategoryId = rootId;
    }

    /**
     * The first root whose id equals preselectedCategoryId wins; with no match, or a null or empty
     * list, currentIndex is left unchanged.
     */
    private void findInitialIndex(List<CategoryViewItem.CategoriesBean> categories) {
        if (categories != null && categories.size() != 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId() == preselectedCategoryId) {
                    currentIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the flipper's children on each response, one child per hot word in order, so a
     * displayed child index is also an index into hotWords for onClickSearch.
     */
    private void loadHotWords() {
        ApiClient.getSearchApi().getSearchHotWords().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<SearchHotWordBean>(getActivity()) {
            @Override
            public void onResponse(SearchHotWordBean searchHotWordBean) {
                if (isPageInvalid()) return;
                categoryViewFlipper.removeAllViews();
                // With no words, a single placeholder child is shown without flipping, and
                // hotWords is cleared so later search clicks pass no current word and
                // resumeFlipper does not restart flipping.
                if (searchHotWordBean == null || searchHotWordBean.search_words == null || searchHotWordBean.search_words.isEmpty()) {
                    // Because a non-null root is passed, inflate attaches the item to that new
                    // LinearLayout and returns the wrapper, so each flipper child is the wrapper
                    // and findViewById searches inside it.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_item_hot_word, new LinearLayout(getContext()));
                    categoryViewFlipper.addView(view);
                    categoryViewFlipper.stopFlipping();
                    hotWords = null;
                    return;
                }

                hotWords = searchHotWordBean.search_words;
                for (SearchHotWordBean.SearchWordBean wordBean : searchHotWordBean.search_words) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.home_item_hot_word, new LinearLayout(getContext()));
                    TextView wordTextView = (TextView) view.findViewById(R.id.hot_word_title);
                    wordTextView.setText(wordBean.getWord());
                    categoryViewFlipper.addView(view);
                }

                categoryViewFlipper.setAutoStart(true);
                categoryViewFlipper.startFlipping();
            }

            @Override
            public void onErrors(Throwable e) {
                if (isPageInvalid()) return;
                categoryViewFlipper.removeAllViews();
                View view = LayoutInflater.from(getContext()).inflate(R.layout.home_item_hot_word, new LinearLayout(getContext()));
                categoryViewFlipper.addView(view);
                categoryViewFlipper.stopFlipping();
            }


        });
    }


    /**
     * 保存热词信息
     */

    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords = null;

    /**
     * Records search info and a click event, saves the displayed flipper child, and sends the hot
     * word currently shown to the search screen both through static application fields and through
     * the launch call.
     */
    @OnClick
    public void onClickSearch(View view) {
        JSONObject exposure = new JSONObject();
        try {
            exposure.put("search_type", "");
            exposure.put("search_keyword", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        AppConfig.getInstance().setSearchInfo(exposure);
        EventTracker.track(new TrackEvent(getPageUrl(), getReferrer(), "new_category-top-search-001", new JSONObject()));
        
        // 保存当前轮播状态
        savedFlipperChild = categoryViewFlipper.getDisplayedChild();
        
        // 获取当前显示的热词
        SearchHotWordBean.SearchWordBean currentHotWord = null;
        // The bounds check drops the placeholder case: with no words hotWords is null and no word
        // is passed; with 3 words and child 2 displayed, word index 2 is used.
        if (hotWords != null && savedFlipperChild >= 0 && savedFlipperChild < hotWords.size()) {
            currentHotWord = hotWords.get(savedFlipperChild);
        }
        
        // 将热词设为静态变量，传递给搜索页面
        ObmezaApplication.lastSearchWord = currentHotWord;
        ObmezaApplication.searchWords = hotWords;
        
        ProductSearchCategoryAct.launchSearchWithWord(getActivity(), false, getPageUrl(), 256, currentHotWord, hotWords);
    }

    /**
     * Acts only on a positive static pending index, so 0 and -1 are ignored, and resets it to -1
     * in every branch it enters. Before any categories are loaded, the index is only stored in
     * currentIndex; the next load then clamps it, for example pending 3 with 2 roots gives 1, or
     * findInitialIndex replaces it.
     */
    public void applyPendingCategory() {
        if (ObmezaApplication.pendingCategoryIndex > 0) {
            if (currentIndex == ObmezaApplication.pendingCategoryIndex) {
                ObmezaApplication.pendingCategoryIndex = -1;
                return;
            }

            if (leftAdapter.getCategories() == null || leftAdapter.getCategories().isEmpty()) {
                currentIndex = ObmezaApplication.pendingCategoryIndex;
                ObmezaApplication.pendingCategoryIndex = -1;
                return;
            }

            // selectCategoryAt may still reject the index silently; the pending value is cleared
            // either way.
            leftAdapter.setSelectedPosition(ObmezaApplication.pendingCategoryIndex);
            selectCategoryAt(ObmezaApplication.pendingCategoryIndex);
            ObmezaApplication.pendingCategoryIndex = -1;
        }
    }

    @OnClick
    public void gotoShoppingCart() {
        CartNavigator.open(getActivity(),getPageUrl());
        EventTracker.track(new TrackEvent("obmeza://cart", getPageUrl(), "new_category-top-cart-001", new JSONObject()));
    }

    /**
     * The close button is shown only inside the same three host activities that onCreate excludes
     * from home-tab setup.
     */
    @Override
    protected void initViews(View savedInstanceState) {
        if (this.getActivity() instanceof ProductDetailActivity2 || this.getActivity() instanceof CategoryActivity || this.getActivity() instanceof ProductNewCategoryDetailsAct) {
            product_detail_close.setVisibility(View.VISIBLE);
        }else {
            product_detail_close.setVisibility(View.GONE);
        }
        applyStatusBarHeight();

        // The badge must exist before the RxBus subscriptions and updateCartBadge below use it.
        badgeView = new BadgeView(getContext());
        badgeView.setTargetView(vgShoppingcar);
        
        // 初始化Adapter
        leftAdapter = new CategoryLeftAdapter(getContext());
        leftAdapter.setOnCategorySelectedListener(categorySelectedListener);
        rvCategoryLeft.setAdapter(leftAdapter);
        rvCategoryLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        
        rightAdapter = new CategoryRightNewAdapter();
        rvCategoryRight.setAdapter(rightAdapter);
        // The grid has 3 columns, and rightAdapter.getSpanSize decides per position how many of
        // them each right-list row takes.
        SlipCountGridLayoutManager layoutManager = new SlipCountGridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rightAdapter.getSpanSize(position);
            }
        });
        rvCategoryRight.setLayoutManager(layoutManager);

        // 初始化 TabsWrapper
        tabsWrapper = new TabsWrapper(tab_right, rvCategoryRight, layoutManager, HomeNewCategoryFrg.this);

        // 设置刷新
        mSwipeCategory.setOnRefreshListener(() -> refresh());

        disposables.clear();

        // Account refreshes redraw the left rows, cart changes update the badge, and
        // category-select events are routed to selectCategory, each bound to the fragment
        // lifecycle.
        disposables.add(RxBus.getDefault().toObservable(AccountRefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onAccountRefresh));
        disposables.add(RxBus.getDefault().toObservable(CartChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onCartChanged));
        disposables.add(RxBus.getDefault().toObservable(CategorySelectEvent.class).compose(bindToLifecycle()).subscribe(this::onCategorySelectEvent));
        updateCartBadge();



        // These listeners are removed again in onDestroyView.
        rvCategoryRight.addOnScrollListener(rightScrollListener);
        rvCategoryLeft.addOnScrollListener(leftScrollListener);

        // Hot words load as soon as the views exist, while categories load through getData or
        // onTabSelected.
        loadHotWords();
        
    }

    /**
     * Falls back to 25dp for the status bar spacer when the measured height is 0.
     */
    private void applyStatusBarHeight() {
        viewStatusBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(getContext());
        layoutParams.height = statusHeight == 0
                ? DensityUtils.dp2px(getContext(), 25f)
                : statusHeight;
    }

    private void refresh() {
        resetEmptyState();
        loadCategories(false);
    }
    
    /**
     * Only redraws the existing left rows and does not reload category data.
     */
    private void onAccountRefresh(AccountRefreshEvent event) throws Exception {
        leftAdapter.notifyDataSetChanged();
    }
    
    private void onCartChanged(CartChangedEvent event) throws Exception {
        updateCartBadge();
    }
    
    private void onCategorySelectEvent(CategorySelectEvent event) throws Exception {
        selectCategory(event.id, event.scrollToTop);
    }

    // 右侧列表滚动监听
    private final RecyclerView.OnScrollListener rightScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reporting only when the list comes to rest means a fling is tracked once, after it
            // stops, rather than on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (rightAdapter == null || rvCategoryRight == null) return;
                rightAdapter.trackVisibleItems(rvCategoryRight.getLayoutManager());
            }
        }
    };
    
    // 左侧列表滚动监听
    private final RecyclerView.OnScrollListener leftScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (leftAdapter == null || rvCategoryLeft == null) return;
                leftAdapter.trackVisibleCategories(rvCategoryLeft.getLayoutManager());
            }
        }
    };
    
    // 左侧分类选择监听
    private final CategoryLeftAdapter.OnCategorySelectedListener categorySelectedListener = new CategoryLeftAdapter.OnCategorySelectedListener() {
        @Override
        public void onCategorySelected(int rootIndex) {
            // Re-selecting the current root does nothing; the range check uses the left adapter
            // count, and selectCategoryAt checks rightItemsByRoot again.
            if (currentIndex == rootIndex)
                return;
            if (rootIndex >= 0 && rootIndex < leftAdapter.getItemCount()) {
                selectCategoryAt(rootIndex);
            }
        }
    };
    
    /**
     * 判断当前根分类是否需要展示右侧Tab：
     * 最后一个item的type不为0时展示Tab，否则隐藏。
     */
    private boolean shouldShowRightTabs(ArrayList<CategoryRightViewItem> items) {
        // An empty list hides the tabs; for example, a list whose last item has type 0 also hides
        // them.
        return items.size() > 0 && items.get(items.size() - 1).type != 0;
    }

    /**
     * With scrollToTop the left list first switches to root 0, and the tab with the given id is
     * then selected inside it; without it, only the tab selection within the current root changes.
     */
    private void selectCategory(int id, boolean scrollToTop) {
        if (scrollToTop) {
            // 选中左侧分类
            if (leftAdapter != null ) {
                leftAdapter.setSelectedPosition(0);
                // 切换左侧分类
                selectCategoryAt(0);
            }
        }

        tabsWrapper.selectTabById(id, scrollToTop);
        
    }

    public void setPreselectedCategoryId(long categoryId) {
        this.preselectedCategoryId = categoryId;
    }

    private void updateCartBadge() {
        // The count comes from the application's shared notice info, so the badge only reflects
        // whatever that object holds at the time of the call.
        badgeView.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);

    }

    /**
     * 为每个根分类构建右侧展平数据：广告、根分类项、二级分类标题及三级分类。
     */
    private void buildRightItems(List<CategoryViewItem.CategoriesBean> categories) {
        // These two scratch lists are reused for every root and cleared before each one is filled.
        List<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX> infoSubCategories = new ArrayList<>();
        List<CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.AdsInfoBean> adsInfo = new ArrayList<>();
        // 清除上次的数据，避免分类数量减少时残留旧的根分类
        rightItemsByRoot.clear();
        rootHeaderPositions.clear();
        for (int i = 0; i < categories.size(); i++) {
            CategoryViewItem.CategoriesBean root = categories.get(i);
            ArrayList<CategoryRightViewItem> itemsForRoot = new ArrayList<>();
            // 二级分类标题的位置（第一个根分类不记录）
            ArrayList<Integer> headerPositions = new ArrayList<>();
            adsInfo.clear();
            if (root.getCategory_detail_info().getAds_info() != null) {
                adsInfo.addAll(root.getCategory_detail_info().getAds_info());
            }
            // Ads with an empty banner are skipped, so a root can have fewer banner rows than ads.
            if (adsInfo.size() > 0) {
                for (int a = 0; a < adsInfo.size(); a++) {
                    if (!TextUtils.isEmpty(adsInfo.get(a).getBanner())) {
                        itemsForRoot.add(new CategoryRightViewItem(adsInfo.get(a), root.getTrackName()));
                    }
                }
            }
            
            // The root's own entry is added only when it has at least one second-level category.
            if (root.getCategory_detail_info().getSub_categories() != null && root.getCategory_detail_info().getSub_categories().size() > 0) {
                itemsForRoot.add(new CategoryRightViewItem(root));
            }
            // 该根分类下的子项
            infoSubCategories.clear();
            if (root.getCategory_detail_info().getSub_categories() != null) {
                infoSubCategories.addAll(root.getCategory_detail_info().getSub_categories());
            }
            // Worked example: one ad plus named seconds A (2 thirds) and B (1 third) give ad,
            // root, A title at 2, A1 and A2 with first 1 and third 1 and 2, B title at 5, and B1
            // with first 2 and third 1; for a root after the first, headerPositions is [2, 5]. A
            // second-level group without a name adds no title, so its items carry the previous
            // firstIndex.
            int firstIndex = 0;
            for (int s = 0; s < infoSubCategories.size(); s++) {
                CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX second = infoSubCategories.get(s);
                // 添加二级分类标题项
                if (!TextUtils.isEmpty(second.getName())) {
                    CategoryRightViewItem secondTitle = new CategoryRightViewItem(second, second.getRoot_id(), root.getTrackName());
                    secondTitle.setRootIndex(i);
                    // 记录header位置：仅对非第一个根分类添加
                    if (i > 0) {
                        headerPositions.add(itemsForRoot.size());
                    }
                    itemsForRoot.add(secondTitle);
                    firstIndex++;
                }
                int secondIndex = 0;
                for (CategoryViewItem.CategoriesBean.CategoryDetailInfoBean.SubCategoriesBeanX.SubCategoriesBean third : second.getSub_categories()) {
                    CategoryRightViewItem thirdItem = new CategoryRightViewItem(third, third.getRootId(), root.getTrackName(), firstIndex);
                    secondIndex ++;
                    thirdItem.setThirdCategoryIndex(secondIndex);
                    thirdItem.setSecondCategoryName(second.getName_en());
                    itemsForRoot.add(thirdItem);
                }
            }
            // 缓存该根分类对应的数据
            rootHeaderPositions.put(i, headerPositions);
            rightItemsByRoot.put(i, itemsForRoot);
        }
    }

    @Override
    protected void getData() {
        // Shows the spinner, then loads the cached group followed by the network one.
        mSwipeCategory.setRefreshing(true);
        loadCategories(true);
    }

    @Override
    public void onTabSelected() {
        // 左侧没有数据时加载
        if (leftAdapter != null && leftAdapter.getItemCount() == 0) {
            getData();
        }
    }

    @Override
    public String getPageSource() {
        return TrackPageDefaults.getPageSource(this);
    }

    @Override
    public String getScreenName() {
        return "view_category";
    }

    @Override
    public boolean isTrackEnabled() {
        return TrackPageDefaults.isTrackEnabled(this);
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return TrackPageDefaults.isAutoTrackEnabled(this);
    }

    @Override
    public String getPageName() {
        return "view_category";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }

    @Override
    public HashMap getTrackParams() {
        return TrackPageDefaults.getTrackParams(this);
    }

    @Override
    public HashMap getExtraParams() {
        return TrackPageDefaults.getExtraParams(this);
    }

    @Override
    public HashMap getPageParams() {
        return TrackPageDefaults.getPageParams(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_home_new_category_new;
    }

    public void resumeFlipper() {
        // Restores the saved child and restarts flipping only when a child was saved by
        // pauseFlipper or onClickSearch and hot words exist; the marquee animations are set here,
        // before flipping restarts.
        if (savedFlipperChild != -1 && categoryViewFlipper != null && hotWords != null && !hotWords.isEmpty()) {
            // 恢复轮播到之前的状态
            categoryViewFlipper.setDisplayedChild(savedFlipperChild);
            categoryViewFlipper.setInAnimation(getContext(), R.anim.anim_marquee_in);
            categoryViewFlipper.setOutAnimation(getContext(), R.anim.anim_marquee_out);
            categoryViewFlipper.startFlipping();
        } else if (categoryViewFlipper != null) {
            categoryViewFlipper.stopFlipping();
        }
    }

    public void pauseFlipper() {
        if (categoryViewFlipper != null) {
            // Remembers the displayed child so onResume can continue from the same word.
            savedFlipperChild = categoryViewFlipper.getDisplayedChild();
            categoryViewFlipper.stopFlipping();
        }
    }

    @Override
    public String getPageUrl() {
        return "obmeza://home/new_category/list";
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Home-tab setup is skipped in the three host activities where this fragment appears as a
        // standalone page.
        if (!(getActivity() instanceof ProductDetailActivity2) && !(getActivity() instanceof CategoryActivity)
                && !(getActivity() instanceof ProductNewCategoryDetailsAct)) {
            super.setupAsHomeTab();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        pauseFlipper();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        resumeFlipper();
    }

    @Override
    public void onDestroyView() {
        // 移除滚动监听器
        if (rvCategoryRight != null && rightScrollListener != null) {
            rvCategoryRight.removeOnScrollListener(rightScrollListener);
        }
        if (rvCategoryLeft != null && leftScrollListener != null) {
            rvCategoryLeft.removeOnScrollListener(leftScrollListener);
        }
        
        super.onDestroyView();
    }

    private void trackRightVisibleItems() {
        if (rightAdapter == null || rvCategoryRight == null) return;
        rightAdapter.trackVisibleItems(rvCategoryRight.getLayoutManager());
    }

    /**
     * 分类搜索框的曝光埋点
     */
    private void trackCategorySearchExposure() {
        // 展示分类搜索框
        java.util.Map<String, Long> map = new java.util.HashMap<>(1);
        map.put("show_category_search", 0L);

        // The one-entry map is converted by TrackUtils together with the given code and sent as an
        // exposure for this page.
        org.json.JSONObject jsonObject = TrackUtils.buildParams(map, "4");
        TrackUtils.trackExposure(getPageUrl(), getReferrer(), jsonObject);
    }

    @OnClick
    public void closeDrawerLayout() {
        // 关闭当前页面
        if (getActivity() instanceof CategoryActivity) {
            getActivity().finish();
        }else if (getActivity() instanceof ProductNewCategoryDetailsAct) {
            getActivity().finish();
        }
    }

    
    // 存储根分类对应的header位置信息
    SparseArray<ArrayList<Integer>> rootHeaderPositions = new SparseArray<>();

    
    /**
     * Every failed check returns silently, leaving the right side unchanged; currentIndex is
     * assigned only after the index has passed the checks against both the right cache and the
     * left list.
     */
    private void selectCategoryAt(int index) {
        // 1. 边界检查
        if (leftAdapter == null || leftAdapter.getCategories() == null || leftAdapter.getCategories().isEmpty()) {
            return;
        }
        
        if (index < 0 || index >= rightItemsByRoot.size()) {
            return;
        }
        
        if (index >= leftAdapter.getCategories().size()) {
            return;
        }

        // 2. 更新当前索引
        currentIndex = index;

        // 3. 获取该根分类对应的缓存数据
        rightItems = rightItemsByRoot.get(index);
        if (rightItems == null) {
            return;
        }

        // 4. 获取分类信息
        CategoryViewItem.CategoriesBean categoryBean = leftAdapter.getCategories().get(index);
        long selectedId = categoryBean != null ? categoryBean.getId() : 0L;
        String trackName = categoryBean != null ? categoryBean.getTrackName() : "";

        // 5. 刷新Tabs，更新右侧数据并重置滚动
        tabsWrapper.bindTabs(rightItems);

        rightAdapter.updateData(rightItems, selectedId, currentIndex, trackName);
        rvCategoryRight.scrollToPosition(0);

        // 6. Tab 显示逻辑：最后一项的type不为0时显示Tab，否则隐藏。
        if (shouldShowRightTabs(rightItems)) {
            tab_right.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tab_right.getLayoutParams();
            layoutParams.height = CommonUtils.dp2px(36);
            tab_right.setLayoutParams(layoutParams);

        } else {
            tab_right.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = tab_right.getLayoutParams();
            layoutParams.height = 0;
            tab_right.setLayoutParams(layoutParams);

        }
        
        // 7. 延迟一秒统计右侧可见项
        new android.os.Handler().postDelayed(() -> {
            trackRightVisibleItems();
        }, 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flipper tag acts as a once-flag, so the search box exposure is tracked only the
        // first time this view becomes visible, while the list exposure below runs every time.
        if (isVisibleToUser && categoryViewFlipper != null && categoryViewFlipper.getTag() == null) {
            categoryViewFlipper.setTag(Boolean.TRUE);
            categoryViewFlipper.post(()-> trackCategorySearchExposure());
        }

        // 可见时延迟进行左右两侧可视埋点
        if (isVisibleToUser) {
            new android.os.Handler().postDelayed(()-> trackVisibleAll(), 1000);
        }
    }

    /**
     * 统一触发左右两侧可视埋点
     */
    private void trackVisibleAll() {
        if (leftAdapter != null && rvCategoryLeft != null) {
            leftAdapter.trackVisibleCategories(rvCategoryLeft.getLayoutManager());
        }
        if (rightAdapter != null && rvCategoryRight != null) {
            rightAdapter.trackVisibleItems(rvCategoryRight.getLayoutManager());
        }
    }
}
