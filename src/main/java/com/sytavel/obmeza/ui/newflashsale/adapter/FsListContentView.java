/*
 * Implements one flash-sale page: an inflated layout with a category TabLayout, a product list and
 * a shimmer skeleton. setupTagsListener stores a tab listener that maps the selected tab index to
 * a category. setCategories rebuilds the tabs and attaches that listener again, so the listener
 * has to be set before categories are shown to take effect. reset hides and empties the tabs so
 * the view can be reused.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;

import java.util.List;

public class FsListContentView extends FrameLayout {
    @NonNull
    private final TabLayout tabs;
    @NonNull
    private final FooterWrapperRecycleView list;
    private final ShimmerFrameLayout skeleton;
    @Nullable
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    @Nullable
    private Consumer<FlashSaleResp.Categories> categoryListener;
    private List<FlashSaleResp.Categories> categories;

    public FsListContentView(@NonNull Context context) {
        this(context, null);
    }

    public FsListContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FsListContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FsListContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The merge layout is inflated straight into this FrameLayout, so the child lookups below
        // find its views.
        LayoutInflater.from(context).inflate(R.layout.merge_fs_list_conent, this);
        list = findViewById(R.id.list);
        tabs = findViewById(R.id.tabs);
        skeleton = findViewById(R.id.in_page_skeleton);
        attachScrollListener();
    }

    private void attachScrollListener() {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Hides the tabs, detaches the listener and forgets the categories, so the next setCategories
     * always rebuilds them, even when it is passed the same list.
     */
    public void reset() {
        tabs.setVisibility(View.GONE);
        if (tabSelectedListener != null) {
            tabs.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabs.removeAllTabs();
        categories = null;
    }

    public void hideSkeleton() {
        skeleton.setVisibility(View.GONE);
        skeleton.stopShimmer();
    }

    public void showSkeleton() {
        skeleton.setVisibility(View.VISIBLE);
        skeleton.startShimmer();
    }

    /**
     * Identity comparison: passing the same list instance again skips the rebuild, while an equal
     * copy still rebuilds. The listener is removed before the tabs are added, because addTab with
     * selected true would otherwise report that tab as a user choice.
     */
    public void setCategories(long eventId, @Nullable List<FlashSaleResp.Categories> newCategories) {
        if (categories == newCategories) return;
        categories = newCategories;
        tabs.removeAllTabs();
        if (tabSelectedListener != null) {
            tabs.removeOnTabSelectedListener(tabSelectedListener);
        }
        if (newCategories != null && !newCategories.isEmpty()) {
            for (int i = 0; i < newCategories.size(); i++) {
                FlashSaleResp.Categories cat = newCategories.get(i);
                String uri = "tab,";

                TabLayout.Tab tab = tabs.newTab();
                // Builds the description from the name, "tab,", the one-based index and the count
                // with no separator, so the second tab of five ends in ",tab,25".
                tab.setContentDescription(cat.name + "," + uri + (i + 1) + "" + newCategories.size());
                View customTab = LayoutInflater.from(getContext()).inflate(R.layout.item_flashsale_tab, null, false);
                TextView textView = customTab.findViewById(R.id.tv_tab);
                textView.setText(cat.name);
                tab.setCustomView(customTab);
                // A tab is preselected when its category id equals the eventId argument; if no id
                // matches, TabLayout picks its own default.
                tabs.addTab(tab, cat.id == eventId);
            }
            if (tabSelectedListener != null) {
                tabs.addOnTabSelectedListener(tabSelectedListener);
            }
            tabs.setVisibility(View.VISIBLE);
        } else {
            tabs.setVisibility(View.GONE);
        }
    }

    @NonNull
    public FooterWrapperRecycleView getList() {
        return list;
    }

    public void showList() {
        list.setVisibility(View.VISIBLE);
    }

    /**
     * Category lookups go through the categories field at selection time, so the listener always
     * sees the list from the latest setCategories.
     */
    public void setupTagsListener(Consumer<FlashSaleResp.Categories> listener) {
        this.categoryListener = listener;
        this.tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (categoryListener != null && categories != null) {
                    int position = tab.getPosition();
                    if (position >= 0 && position < categories.size()) {
                        FlashSaleResp.Categories category = categories.get(position);
                        categoryListener.accept(category);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }
}
