/*
 * Builds a ViewPager adapter in which each page is a prebuilt RecyclerView listing one navigation
 * tab's modules, with exposure tracking for whichever page is current. The constructor derives the
 * item decorations, subscribes to bus events, and then builds every page up front. createPageView
 * pairs each page with a ModuleExposureLogger, so pageViews, entryHelpers and navList stay
 * index-aligned. All pages share one view pool, the two decorations and the two exposure maps, and
 * every logger resolves its host to the currently selected page. Like and refresh events update or
 * rebind page items, and selecting a page reports the exposures of its visible items.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.rxbus.RxBus;
import com.selvenor.view.nestedScrolling.CurrentViewPagerAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.home.basic.ModuleAdapter;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;

import app.track.TrackDispatcher;

import event.PageRefreshEvent;
import event.ProductLikeEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleViewPagerAdapter3 extends CurrentViewPagerAdapter {
    /**
     * Pages in navList order, all created by createPages; instantiateItem and destroyItem only
     * attach and detach these same instances.
     */
    @NonNull private final List<FooterWrapperRecycleView> pageViews = new ArrayList<>();
    /**
     * One logger per page, at the same index as its page in pageViews, appended by
     * createModuleHelper while createPageView runs.
     */
    @NonNull private final List<ModuleExposureLogger> entryHelpers = new ArrayList<>();// sub list helpers
    /**
     * Shared by every page, so item views recycled on one tab can be reused by another.
     */
    @NonNull private final RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
    @NonNull private final Context context;
    @NonNull private final List<NavList> navList;
    @NonNull private final ModuleInfo<CrossNav> moduleInfo;
    @NonNull private final RecyclerView.ItemDecoration edgeDecoration, gridDecoration;
    @NonNull private final HomeListHost trackingContext; // page context;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both exposure maps, keyed by module tag, are handed to every logger, so the exposure state
     * they hold is shared by all pages rather than kept per page.
     */
    private final Map<String, Map<String, Object>> reportedExposures = new HashMap<>();
    private final Map<String, Map<String, Object>> pendingExposures = new HashMap<>();

    public ModuleViewPagerAdapter3(@NonNull Context context, @NonNull ModuleInfo<CrossNav> moduleInfo, @NonNull HomeListHost context1) {
        this.context = context;
        trackingContext = context1;
        this.moduleInfo = moduleInfo;
        navList = moduleInfo.mapping.data.getNav_list();
        gridDecoration = new GridCardDecoration();

        // Edge offsets default to 10. A positive margin top value, halved, sets the left offset
        // and a positive bottom value, halved, sets the right: top 24 and bottom 0 give left 12
        // and right 10.
        int left = 10, right = 10;
        Margin margin = moduleInfo.mapping.data.getMargin();
        if (margin != null) {
            left = margin.getTop() > 0 ? margin.getTop() >> 1 : 10;
            right = margin.getBottom() > 0 ? margin.getBottom() >> 1 : 10;
        }
        edgeDecoration = new EdgeOffsetDecoration(context, left, right);

        registerEvents();
        // createPages must run after both decorations are assigned, because every page view adds
        // them when it is created.
        createPages();
    }

    private GridLayoutManager createGridLayoutManager(Context context) {
        // With twelve spans, an item span size of 12 fills a row, 6 puts two items per row and 4
        // puts three.
        final GridLayoutManager manager = new GridLayoutManager(context, 12);
        // Returning children to the pool on detach lets the shared recycledPool hand them to other
        // pages.
        manager.setRecycleChildrenOnDetach(true);
        return manager;
    }

    /**
     * for sub list view pager
     */
    private ModuleExposureLogger createModuleHelper() {
        // Each method resolves against getCurrentPosition at call time, not against the page this
        // logger was made for, so every logger reports on the selected page; an out-of-range
        // position yields null.
        HomeListHost context = new HomeListHost() {
            final Rect viewRect = new Rect();

            @Override
            public @Nullable List<ModuleInfo<?>> getModuleInfos() {
                int position = getCurrentPosition();
                if (position > -1 && position < getCount()) {
                    RecyclerView.Adapter adapter = pageViews.get(position).getInnerAdapter();
                    if (adapter instanceof ModuleAdapter)
                        return ((ModuleAdapter) adapter).getData();
                }
                return null;
            }

            @Override
            public String getScreenName() {
                return trackingContext.getScreenName();
            }

            @Override
            public String getPageType() {
                return trackingContext.getPageType();
            }

            @Override
            public @Nullable LinearLayoutManager getLinearLayoutManager() {
                int position = getCurrentPosition();
                if (position > -1 && position < getCount()) {
                    FooterWrapperRecycleView view = pageViews.get(position);
                    // Only a page that is actually visible on screen yields a layout manager, and
                    // reportExposure returns early on null. The cast holds because createPageView
                    // always sets a GridLayoutManager, which is a LinearLayoutManager.
                    if (view.getGlobalVisibleRect(viewRect))
                        return (GridLayoutManager) view.getLayoutManager();
                }
                return null;
            }

            @Override
            public RecyclerView getRecyclerView() {
                int position = getCurrentPosition();
                if (position > -1 && position < getCount()) {
                    return pageViews.get(position);
                }
                return null;
            }


            @NotNull
            @Override
            public String getPageTag() {
                return trackingContext.getPageTag();
            }

            @Override
            public String getScreenId() {
                return trackingContext.getScreenId();
            }

            @Override
            public void setTrackingKey(@NonNull String key) {
                trackingContext.setTrackingKey(key);
            }
        };
        // The two shared maps are passed as they are. Adding the logger here keeps entryHelpers
        // index-aligned with pageViews, because this runs exactly once per page inside
        // createPageView.
        ModuleExposureLogger entryHelper = new ModuleExposureLogger(context,
                null, reportedExposures, pendingExposures);
        entryHelpers.add(entryHelper);
        return entryHelper;
    }

    private FooterWrapperRecycleView createFooterView(Context context) {
        final FooterWrapperRecycleView view = new FooterWrapperRecycleView(context);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        view.setItemAnimator(animator);
        view.addItemDecoration(gridDecoration);
        view.addItemDecoration(edgeDecoration);
        view.setRecycledViewPool(recycledPool);

        return view;
    }

    private void registerEvents() {
        Disposable disposable = RxBus.getInstance().toObservable(ProductLikeEvent.class).subscribe(this::onFavoriteChanged);
        disposables.add(disposable);
        disposable = RxBus.getInstance().toObservable(PageRefreshEvent.class).subscribe(this::onRefresh);
        disposables.add(disposable);
    }

    private FooterWrapperRecycleView createPageView(Context context, int position, List<ModuleInfo<?>> subList) {
        FooterWrapperRecycleView view = createFooterView(context);
        view.setTag(R.id.recyclerview_position, position);
        view.setTag(R.id.recyclerview_tag, 0);
        view.setTag(R.id.recyclerview_page, 0);

        ModuleExposureLogger helper = createModuleHelper();
        helper.attachTrackerTo(view);
        ModuleAdapter adapter = helper.getModuleAdapter();
        adapter.enablePlainBackground();
        adapter.setupData(subList);
        // The navigation entry's list is replaced with the adapter's data, so onFavoriteChanged
        // and reportExposure index the same list that the adapter positions refer to.
        navList.get(position).setDst(adapter.getData());
        view.setAdapter(adapter);
        GridLayoutManager manager = createGridLayoutManager(context);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Each item's layout type doubles as its span count out of 12.
                return adapter.getItemLayoutType(pos);
            }
        });
        view.setLayoutManager(manager);
        return view;
    }

    /**
     * On each page, finds the first item whose product id matches the event and, if its stored
     * flag differs, sets the flag to 1 or 0. A laid-out item gets its FaveView frame set directly
     * or is rebound otherwise; an item that is not laid out keeps only the data change, which
     * applies at its next bind.
     */
    private void onFavoriteChanged(ProductLikeEvent event) throws Exception {
        int sz = navList.size();
        for (int page = 0; page < sz; ++page) {
            List<ModuleInfo<?>> moduleInfoList = navList.get(page).getDst();
            if (moduleInfoList == null || moduleInfoList.size() == 0) continue;
            for (int i = 0, l = moduleInfoList.size(); i < l; ++i) {
                ModuleInfo<?> info = moduleInfoList.get(i);
                Object data = info.mapping.data;
                if (data instanceof ProductPojo) {
                    ProductPojo product = (ProductPojo) data;
                    if (product.product_id == event.productId) {
                        int favourite = event.fave ? 1 : 0;
                        if (product.is_favorite != favourite) {
                            product.is_favorite = favourite;
                            RecyclerView.LayoutManager layoutManager = pageViews.get(page).getLayoutManager();
                            if (layoutManager != null) {
                                View view = layoutManager.findViewByPosition(i);
                                if (view != null) {
                                    View lotteryView = view.findViewById(R.id.lottie_fave);
                                    if (lotteryView instanceof FaveView) {
                                        ((FaveView) lotteryView).setFrameInit(event.fave);
                                        // This break and the one below end the scan of the current
                                        // page only, even when the flag already matched; the outer
                                        // loop still checks the remaining pages.
                                        break;
                                    }
                                    // Reached when the laid-out item has no FaveView, so the
                                    // adapter rebinds it from the updated product.
                                    pageViews.get(page).getInnerAdapter().notifyItemChanged(i);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    private void onRefresh(PageRefreshEvent event) throws Exception {
        // Every page that has items is fully rebound; empty pages are skipped.
        for (FooterWrapperRecycleView page : pageViews) {
            RecyclerView.Adapter adapter = page.getInnerAdapter();
            if (adapter.getItemCount() > 0)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable, so isDisposed stays false afterward.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
        ModuleExposureLogger helper;
        FooterWrapperRecycleView pageView;
        int sz = pageViews.size();
        // Relies on entryHelpers matching pageViews in size and order; each logger is rebound to
        // its own page and its exposure cache is emptied.
        for (int i = 0; i < sz; ++i) {
            pageView = pageViews.get(i);
            helper = entryHelpers.get(i);
            helper.rebindTo(pageView);
            helper.clearExposureCache();
        }
    }

    @Override
    public int getCount() {
        return navList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the prebuilt page for this position without creating a view; because the page
        // itself is the key object, isViewFromObject can compare by identity.
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the page; it stays in pageViews with its adapter and logger for later
        // reuse.
        container.removeView(pageViews.get(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        RecyclerView.Adapter adapter = pageViews.get(position).getInnerAdapter();
        // Exposure for the newly selected page is reported at once.
        if (adapter != null) reportExposure(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Same unsubscribe step as clear, but the loggers and their caches are left untouched.
     */
    public void disposeSubscriptions() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * report navigation exposure event when page selected
     *
     * @param position page index
     */
    public void reportExposure(int position) {
        // Both maps are shared with every logger, so clearing them here resets exposure state for
        // all pages.
        pendingExposures.clear();
        reportedExposures.clear();

        ModuleExposureLogger helper = entryHelpers.get(position);
        // Through the anonymous host this is the current page's manager; it is null when that page
        // is off screen.
        LinearLayoutManager layoutManager = helper.page.getLinearLayoutManager();
        if (layoutManager == null) return;

        List<ModuleInfo<?>> list = navList.get(position).getDst();
        final int first = layoutManager.findFirstVisibleItemPosition();
        // first must index the navigation list, so an empty list or no visible item (-1) ends the
        // report.
        if (first < 0 || first >= list.size()) return;
        int last = layoutManager.findLastVisibleItemPosition();
        // The end is capped at the adapter's last item, so a visible footer does not drop the report.
        last = Math.min(last, pageViews.get(position).getInnerAdapter().getItemCount() - 1);
        if (last < 0 || last >= list.size()) return;
        for (int i = first; i <= last; ++i) {
            ModuleInfo info = list.get(i);
            ModuleMapping mapping = info.mapping;
            if (mapping == null) continue;
            // Items with a tag and a click listener that are not exposed by their own view holder
            // add their values to the pending map for their tag. Several items with the same tag
            // share one map and are sent as a single event.
            if (mapping.tag != null && mapping.clickListener != null && !info.exposureByVh) {
                Map<String, Object> values = pendingExposures.get(mapping.tag);
                if (values == null) {
                    pendingExposures.put(mapping.tag, values = new HashMap<>());
                }
                mapping.clickListener.onClick(values, i, mapping.data, info);
            } else if (mapping.holder instanceof ModuleRefreshListener) {
                ModuleRefreshListener refreshListener = (ModuleRefreshListener) mapping.holder;
                refreshListener.refresh();
                RecyclerView recyclerView = entryHelpers.get(position).page.getRecyclerView();
                RecyclerView.ViewHolder viewHolder = null;
                if (recyclerView != null) {
                    viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                }
                if (refreshListener != viewHolder) {
                    // 曝光统计时当前曝光对应的item已经创建的ViewHolder和ViewHolder中的刷新接口不一致
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("holder_class_name", String.format("vh: [%s]", viewHolder == null ? "null" : viewHolder.getClass().getName()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String eventId = "EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT";
                    TrackClickBean bean = new TrackClickBean(eventId, eventId, eventId, jsonObject);
                    bean.setNotAddToEventList(true);
                    TrackDispatcher.trackClick(bean);
                }
            }
        }

        // Each tag with collected values is merged into its reported map, built into a JSON
        // payload and dispatched as one exposure event. The pending values are then cleared so a
        // later pass starts empty.
        Set<String> keySet = pendingExposures.keySet();
        for (String key : keySet) {
            Map<String, Object> payloads = pendingExposures.get(key);
            if (payloads.isEmpty()) continue;
            Map<String, Object> exposureData = reportedExposures.get(key);
            if (exposureData == null) {
                reportedExposures.put(key, exposureData = new HashMap<>());
            }
            Map<String, Object> payload = EventParams.mergeAndCollectRefs(exposureData, payloads);
            JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(payload, key);

            TrackExposureBean bean = new TrackExposureBean(entryHelpers.get(position).page, jsonObject);
            TrackDispatcher.trackExposure(bean);
            payloads.clear();
        }
    }

    /**
     * Builds one page and one logger per navigation entry, in order. The constructor already calls
     * this, and each further call appends another full set to pageViews and entryHelpers.
     */
    public void createPages() {
        FooterWrapperRecycleView pageView;
        int sz = navList.size();

        for (int i = 0; i < sz; ++i) {
            List<ModuleInfo<?>> subList = navList.get(i).getDst();
            pageView = createPageView(context, i, subList);
            pageViews.add(pageView);
        }
    }
}
