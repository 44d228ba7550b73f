/*
 * Shows one pager page per recommendation category, each a two-column grid list with a load-more
 * footer. All lists are built in the constructor and are only added to or removed from the
 * container as pages come and go. Each list keeps its paging state in view tags. The
 * recyclerview_tag value 0 means ready, 1 loading, 2 all loaded and -1 failed. The
 * recyclerview_position tag holds the page index. When the footer attaches, loadMoreProducts
 * requests the next 20 products, and appendProducts adds them to the shared recommends data and
 * sets the next state. Idle scrolls report exposure tracking, and favorite events from the bus
 * update cells on every page. clear() disposes all subscriptions.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.flashsale.FlashSaleRecommend;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.ProductLikeEvent;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.CurrentViewPagerAdapter;

/**
 * Of the page-change callbacks, only onPageSelected does work; it sends a per-tab tracking event.
 */
public class RecommendViewPagerAdapter extends CurrentViewPagerAdapter implements ViewPager.OnPageChangeListener {
    private final BaseAct activity;
    /**
     * Holds one list per recommends entry at the same index; instantiateItem, destroyItem and
     * onFavoriteChanged rely on this pairing.
     */
    private final List<FooterWrapperRecycleView> footerViews = new ArrayList<>();
    /**
     * Each bean's products list is grown in place by appendProducts, and its size also sets the
     * next page number.
     */
    private final List<FlashSaleRecommend.RecommendsBean> recommends = new ArrayList<>();
    private final LayoutInflater inflater;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Ten dp converted to pixels, used as the top and bottom padding of each list.
     */
    private final int padding;
    private final long flashSaleId;
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Receives the refers list after each exposure report.
     */
    private final ResultCallback<List<String>, Void, Void, Integer> resultCallback;
    /**
     * One decoration instance is shared by every list.
     */
    private final RecyclerView.ItemDecoration itemDecoration = new GridCardDecoration();
    private String displayName;
    /**
     * When false, an attaching footer does not start a load; pending requests and scroll handling
     * are unaffected.
     */
    private boolean autoLoadEnabled = true;


    /**
     * A null recommend or null recommends list leaves zero pages and a null displayName, so
     * bindTitle then hides the title. Pages and the bus subscription start here, so the page count
     * is fixed at construction, and clear() is needed to release the subscription.
     */
    public RecommendViewPagerAdapter(BaseAct activity, RecyclerView.RecycledViewPool pool, FlashSaleRecommend recommend, long flashSaleId, ResultCallback<List<String>, Void, Void, Integer> resultCallback) {
        this.activity = activity;
        this.recycledViewPool = pool;
        this.flashSaleId = flashSaleId;
        if(recommend != null && recommend.recommends != null){
            recommends.addAll(recommend.recommends);
            displayName = recommend.display_name;
        }
        this.resultCallback = resultCallback;
        inflater = LayoutInflater.from(activity);
        padding = CommonUtils.dp2px(10);
        createPageViews();
        subscribeFavoriteEvents();
    }

    @NonNull
    private RecyclerView.Adapter<BasicViewHolder<ProductPojo>> createProductAdapter(List<? extends ProductPojo> products) {
        return new RecyclerView.Adapter<BasicViewHolder<ProductPojo>>() {
            @Override
            public int getItemCount() {
                return products.size();
            }

            @Override
            public void onBindViewHolder(@NonNull BasicViewHolder<ProductPojo> holder, int position) {
                holder.onBindViewHolder(position, products.get(position));
            }

            @NonNull
            @Override
            public BasicViewHolder<ProductPojo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BasicViewHolder<ProductPojo>(
                        ProductCellVH.inflate(parent), new ProductCellVH() {
                            @Override
                            public String getPageUrl() {
                                return activity.getPageUrl();
                            }

                            @Override
                            public String getPitPosition() {
                                // The tracking key uses the pager's primary page name and the
                                // 1-based cell position; sPosition 0 gives formatPosition(1). It
                                // returns an empty string when no data is bound.
                                if (sData == null) {
                                    return "";
                                }
                                return "flashsale_list"
                                        + "-recommend"
                                        + "_" + recommends.get(getPrimaryPosition()).display_name_en
                                        + "-" + TrackUtils.formatPosition(sPosition + 1);
                            }

                            @Override
                            public String getPreUrl() {
                                return activity.getLanguage2();
                            }

                            @Override
                            public boolean isShowInHome() {
                                return activity.isShowInHome();
                            }
                            // flash sale now 不需要色块
                            @Override
                            public boolean isNeedColorBlocks() {
                                return false;
                            }
                        }) {
                    @Override
                    public void onBindViewHolder(int position, ProductPojo data) {
                        // Binds through the inner card holder and clears its home-position
                        // content.
                        mProductCardVH.setData(position, data);
                        mProductCardVH.setHomePositionContent(null);
                    }
                };
            }
        };
    }

    /**
     * Setting state 1 first stops a second footer attach from starting another request while this
     * one is pending.
     */
    private void loadMoreProducts(FooterWrapperRecycleView list, int position) {
        //标记正在加载
        list.setTag(R.id.recyclerview_tag, 1);
        FlashSaleRecommend.RecommendsBean dat = recommends.get(position);
        // The page number comes from the count already held: 40 products give 40 / 20 + 1 = 3.
        // This lines up with server pages only when every earlier page held exactly 20.
        int page = dat.products.size() / 20 + 1;
        int category_id = dat.category_id;

        // Requests the "product" kind for this page's category, 20 per page. The subscription goes
        // into disposables, so clear() cancels a pending request.
        Disposable disposable = ApiClient.getService().getFlashSaleRecommend(flashSaleId, "product", category_id, page, 20)
                .compose(ApiClient.ioToMain())
                .subscribe(recommend -> appendProducts(list, recommend), e -> {
                    //标记加载失败
                    list.setTag(R.id.recyclerview_tag, -1);
                    // On failure, when the list is idle and the footer is shown or the last item
                    // is visible, the list scrolls back by the footer's height. The state then
                    // returns to 0, so the footer's next attach retries.
                    ListFooterLoadView footerView = (ListFooterLoadView) list.getFooterView();
                    if (footerView != null && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        if (footerView.mVisibleToUser || (((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= (list.getAdapter().getItemCount() - 1))) {
                            int height = footerView.getMeasuredHeight();
                            if (height == 0) {
                                // A footer that has not been laid out reports height 0. measure(0,
                                // 0) measures it unspecified to get a usable height.
                                footerView.measure(0, 0);
                                height = footerView.getMeasuredHeight();
                            }
                            list.smoothScrollBy(0, -height);
                            list.setTag(R.id.recyclerview_tag, 0);
                        }
                    }
                });
        disposables.add(disposable);
    }

    @SuppressLint("CheckResult")
    private void subscribeFavoriteEvents() {
        Disposable disposable = RxBus.getDefault().toObservable(ProductLikeEvent.class)
                .subscribe(this::onFavoriteChanged);
        disposables.add(disposable);
    }

    private FooterWrapperRecycleView createProductList(final int position) {
        final List<FlashSaleProductBean> products = recommends.get(position).products;
        // Both maps are created once per list, so entries put into args stay across idle events
        // and are reported again with later ones.
        HashMap<String, Integer> args_pos = new HashMap<>();
        HashMap<String, JSONObject> args = new HashMap<>();
        final FooterWrapperRecycleView list = new FooterWrapperRecycleView(activity);
        list.setClipToPadding(false);
        list.setPaddingRelative(0, padding, 0, padding);
        list.addItemDecoration(itemDecoration);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setRecycledViewPool(recycledViewPool);
        list.setItemAnimator(new DefaultItemAnimator());
        // On each idle state, the listener first handles a failed load near the end, then reports
        // exposure for the visible products.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((recyclerView instanceof FooterWrapperRecycleView)) {
                        final FooterWrapperRecycleView list = (FooterWrapperRecycleView) recyclerView;
                        //load more footer
                        View footerView = list.getFooterView();
                        if (footerView instanceof ListFooterLoadView) {
                            ListFooterLoadView footer = (ListFooterLoadView) footerView;
                            Object tag = list.getTag(R.id.recyclerview_tag);
                            if (tag instanceof Integer) {
                                final int loadstate = (int) tag;
                                // The end counts as reached when the footer says it is visible to
                                // the user or the last adapter item is on screen.
                                boolean isEnd = footer.mVisibleToUser;
                                if (!isEnd) {
                                    isEnd = ((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= (list.getAdapter().getItemCount() - 1);
                                }
                                if (isEnd) {
                                    if (loadstate == -1) {
                                        //使footer没有隐藏
                                        int height = footer.getMeasuredHeight();
                                        if (height == 0) {
                                            footer.measure(0, 0);
                                            height = footer.getMeasuredHeight();
                                        }
                                        list.smoothScrollBy(0, -height);
                                        list.setTag(R.id.recyclerview_tag, 0);
                                    }
                                } else {
                                    // If the load failed away from the end, the state goes back to
                                    // 0 without scrolling, so a later footer attach can retry.
                                    if (loadstate == -1) {
                                        list.setTag(R.id.recyclerview_tag, 0);
                                    }
                                }
                            }
                        }
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Exposure data is taken from the pager's primary page, not from this list's
                    // own position tag.
                    FlashSaleRecommend.RecommendsBean data = recommends.get(getPrimaryPosition());
                    // The footer sits after the products, so the last visible index can equal
                    // products.size(). The loop includes the last visible product but stops before
                    // the footer index, which keeps get(i) in range.
                    if (data.products.size() < lastVisibleItemPosition) {
                        return;
                    }
                    for (int i = Math.max(firstVisibleItemPosition, 0); i <= lastVisibleItemPosition && i < data.products.size(); i++) {
                        FlashSaleProductBean productPojo = data.products.get(i);
                        JSONObject ja = new JSONObject();
                        try {
                            ja.put("ref_id", productPojo.product_id);
                            ja.put("type", TrackUtils.typeValue("1"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProductPojo.ColorBlockImages img_v1 = null;
                        // The first image of the first color block wins over image_v1. With
                        // neither present, the image ids are left out of the entry.
                        boolean hasColorBlock = productPojo.color_block != null && productPojo.color_block.size() > 0 && productPojo.color_block.get(0).images != null && productPojo.color_block.get(0).images.size() > 0;
                        if (hasColorBlock) {
                            img_v1 = productPojo.color_block.get(0).images.get(0);
                        } else if (productPojo.image_v1 != null) {
                            img_v1 = productPojo.image_v1;
                        }
                        if (img_v1 != null) {
                            try {
                                ja.put("product_image_group_id", img_v1.image_group_id);
                                ja.put("product_image_id", img_v1.image_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // For i = 2 the key ends with formatPosition(3), matching the 1-based
                        // numbering used by getPitPosition.
                        args.put("flashsale_list" + "-recommend" + "_" + data.display_name_en + "-" + TrackUtils.formatPosition(i + 1), ja);
                    }
                    ArrayList<String> refers = new ArrayList<>();
                    // Reports to fixed home URLs. The same refers list given to buildPitData is
                    // handed to resultCallback afterwards.
                    TrackUtils.reportExposure("obmeza://home", "obmeza://home", TrackUtils.withType(TrackUtils.buildPitData(args_pos, args, refers), "1"));
                    resultCallback.onCall(refers, null, null);
                }
            }
        });
        // Inflating against a throwaway LinearLayout without attaching gives the footer layout
        // params, but no parent.
        ListFooterLoadView loadMoreFooter = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, new LinearLayout(activity), false);
        loadMoreFooter.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterLoadView view) {
                // Loads start only when the footer attaches to a list whose state is 0 or -1 and
                // whose position tag is within recommends. State 1 or 2 returns early.
                if (!autoLoadEnabled) {
                    return;
                }
                ViewParent parent = view.getParent();
                if (parent instanceof FooterWrapperRecycleView) {
                    FooterWrapperRecycleView list = (FooterWrapperRecycleView) parent;
                    Object tag = list.getTag(R.id.recyclerview_tag);
                    if (tag instanceof Integer) {
                        int loadstate = (int) tag;
                        if (loadstate > 0) {
                            //loading now or all loaded
                            return;
                        }
                        Object posTag = list.getTag(R.id.recyclerview_position);
                        if (posTag instanceof Integer) {
                            int position = (int) posTag;
                            if (position >= 0 && position < recommends.size()) {
                                view.onLoadingStart();
                                loadMoreProducts(list, position);
                            }
                        }
                    }
                }
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView view) {

            }
        });
        // The tags are set before the footer and adapter, so the first footer attach already finds
        // a state and a position.
        list.setTag(R.id.recyclerview_tag, 0);
        list.setTag(R.id.recyclerview_position, position);
        list.setFooterLoadingView(loadMoreFooter);

        list.setEmptyView(R.layout.lo_default_flashsale_lastchance);
        list.setAdapter(createProductAdapter(products));
        return list;
    }

    private void createPageViews() {
        // Builds one list per recommendation, in order, so page index and list index match.
        int size = recommends.size();
        for (int i = 0; i < size; i++) {
            final FooterWrapperRecycleView list = createProductList(i);
            footerViews.add(list);
        }
    }

    /**
     * 追加加载更多
     */
    private void appendProducts(FooterWrapperRecycleView list, FlashSaleRecommend recommend) throws Exception {

        // Only the first recommends entry of the response is used. An empty or missing product
        // list means everything is loaded.
        if (recommend.recommends != null && recommend.recommends.size() > 0
                && recommend.recommends.get(0).products != null && recommend.recommends.get(0).products.size() > 0) {
            // Converts the position tag set in createProductList back to the page index.
            int position = (int) list.getTag(R.id.recyclerview_position);
            List<FlashSaleProductBean> products = recommend.recommends.get(0).products;
            recommends.get(position).products.addAll(products);

            list.getInnerAdapter().notifyDataSetChanged();
            // A full page of 20 resets the state to 0 so the next footer attach loads more. A
            // shorter page, such as 13, sets 2 and removes the footer, which ends loading for that
            // list.
            if (products.size() >= 20) {
                list.setTag(R.id.recyclerview_tag, 0);
            } else {
                list.setTag(R.id.recyclerview_tag, 2);
                list.removeFooterLoadingView((ListFooterLoadView) list.getFooterView());
            }
        } else {
            // 更新状态标准为数据已全部加载
            list.setTag(R.id.recyclerview_tag, 2);
            list.removeFooterLoadingView((ListFooterLoadView) list.getFooterView());
        }
    }

    private void onFavoriteChanged(ProductLikeEvent event) throws Exception {
        // Scans every page, because the same product can appear in several categories. Within one
        // page the break stops at the first match, so a repeated id on the same page is updated
        // only once.
        int size = recommends.size();
        for (int i = 0; i < size; i++) {
            FlashSaleRecommend.RecommendsBean data = recommends.get(i);
            if (data != null && data.products != null) {
                int size1 = data.products.size();
                for (int j = 0; j < size1; j++) {
                    FlashSaleProductBean pojo = data.products.get(j);
                    if (pojo.product_id == event.productId) {
                        int isFavorite = event.favorite ? 1 : 0;
                        // Acts only when the stored flag differs. An on-screen cell animates its
                        // FaveView or is rebound. An off-screen cell picks up is_favorite on its
                        // next bind, since adapter positions map one to one onto products.
                        if (pojo.is_favorite != isFavorite) {
                            pojo.is_favorite = isFavorite;
                            // start lottie animation
                            RecyclerView.LayoutManager layoutManager = footerViews.get(i).getLayoutManager();
                            if (layoutManager != null) {
                                View view = layoutManager.findViewByPosition(j);
                                if (view != null) {
                                    View faveView = view.findViewById(R.id.lottie_fave);
                                    if (faveView instanceof FaveView) {
                                        ((FaveView) faveView).setFrameInit(event.favorite);
                                    } else {
                                        footerViews.get(i).getInnerAdapter().notifyItemChanged(j);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        // A disposed CompositeDisposable also disposes anything added to it later, so a load
        // started after clear() is cancelled at once.
        disposables.dispose();
        footerViews.clear();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The list is removed from the container but kept in footerViews, so instantiateItem
        // re-adds the same view with its scroll and load state.
        container.removeView(footerViews.get(position));
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return recommends.get(position).display_name;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = footerViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the list view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The event name is built from the selected tab's English name.
        EventTracker.track(new TrackEvent(activity.getPageUrl(), activity.getLanguage2(), "flashsale_recommend_tab_" + recommends.get(position).display_name_en, new JSONObject()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public RecommendViewPagerAdapter bindTitle(TextView textView) {
        if (textView != null) {
            textView.setText(displayName);
            boolean hasText = !TextUtils.isEmpty(displayName);
            boolean isVisible = textView.getVisibility() == View.VISIBLE;
            // Visibility changes only when it disagrees with whether there is text. For example,
            // text present on a GONE view makes it VISIBLE. The method returns this so calls can
            // be chained.
            if (hasText ^ isVisible) {
                textView.setVisibility(hasText ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }

    public RecommendViewPagerAdapter bindTabVisibility(TabLayout tabs) {
        if (tabs != null) {
            boolean isVisible = tabs.getVisibility() == View.VISIBLE;
            boolean hasTabs = getCount() > 0;

            // Same toggle rule as bindTitle, driven by whether there is at least one page.
            if (hasTabs ^ isVisible) {
                tabs.setVisibility(hasTabs ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }

    public void showPager(ViewPager page) {
        page.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Affects only later footer attaches; a request already in flight still completes and updates
     * the list.
     */
    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }
}
