/*
 * Binds a cross-navigation home module as a tab strip above a paged grid, with one tab and one
 * pager page for each nav entry. onBindViewHolder collapses the row when there are no entries, or
 * restores the height captured in the constructor. It then scans the entries for a product_list
 * module to get the grid's rows, columns and spacing, builds a fresh ModuleViewPagerAdapter3 and
 * links it to the tabs. The page and tab listeners read the moduleInfo field stored by the latest
 * bind to send click events, swap fonts and ask the adapter to report exposure. When the item view
 * detaches from an Activity window, the current adapter's subscriptions are disposed.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.selvenor.gson.GsonUtils;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CustomEventPagerContentBinding;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ProductList;
import com.sytavel.obmeza.ui.home.widget.AutoRtlViewPager;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.TrackDispatcher;

import page.PageUri;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.ModuleKeys;

public class CustomEventItemViewPagerHolder extends BasicViewHolder<ModuleInfo<CrossNav>> {
    private HashMap<String, Object> extras = new HashMap<>();
    private CustomEventPagerContentBinding binding;
    private final AdaptiveTabLayout tabLayout;
    private AutoRtlViewPager viewPager;
    private ModuleInfo<CrossNav> moduleInfo;
    private ViewGroup parent;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Layout height of the inflated row, used to restore the row after a bind has collapsed it to
     * zero.
     */
    private int itemHeight;

    public CustomEventItemViewPagerHolder(ViewGroup viewGroup) {
        super(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.ir_custom_event_pager_content, viewGroup, false).getRoot());
        parent = viewGroup;
        // Read here, before any bind can set the height to 0, so the layout's own height survives
        // a collapse.
        itemHeight = itemView.getLayoutParams().height;
        // Returns the binding created by the inflate call passed to super, because itemView is
        // that binding's root.
        binding = DataBindingUtil.findBinding(itemView);
        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;

        // Only a DetachedConstraintLayout root offers the detach callback, so other roots never
        // dispose adapter subscriptions here.
        if (itemView instanceof DetachedConstraintLayout) {
            DetachedConstraintLayout detachedLayout = (DetachedConstraintLayout) itemView;
            detachedLayout.setOnDetachedFromWindowListener(new DetachedConstraintLayout.DetachedListener() {
                @Override
                public void onDetachedFromWindow() {
                    if (itemView.getContext() instanceof Activity) {
                        // Disposes only the adapter currently set on the pager, which is the one
                        // created by the most recent bind.
                        if (viewPager.getAdapter() instanceof ModuleViewPagerAdapter3) {
                            ((ModuleViewPagerAdapter3) viewPager.getAdapter()).disposeSubscriptions();
                        }
                    }
                }
            });
        }
    }

    private ModuleViewPagerAdapter3 createPagerAdapter(Context context, ModuleInfo<CrossNav> module, HomeListHost host) {
        return new ModuleViewPagerAdapter3(context, module, host);
    }

    /**
     * Re-applies a title, text style and zero padding to each tab, reusing the tab's custom view
     * or inflating custom_tab_item_fill; the inflated layout must contain R.id.text1. It does
     * nothing for a null list or before any tabs exist, and it skips indexes where getTabAt
     * returns null. It runs after every page change and at the end of each bind.
     */
    private void refreshTabTitles(List<NavList> navLists) {
        // 重新设置tablayout的标题样式
        if (navLists == null) {
            return;
        }
        if (tabLayout.getTabCount() > 0) {
            tabLayout.adjustTabLayout();
            for (int i = 0; i < navLists.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView == null) {
                        tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_item_fill, parent, false);
                    }
                    TextView tv = tabView.findViewById(R.id.text1);
                    tv.setText(navLists.get(i).getTitle());
                    TextStyleUtils.setStyle16Color(tv, R.color.pat_black_2);
                    tab.setCustomView(tabView);
                    tab.view.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Converts the module's position content to JSON and adds a 1-based index. It sends a click
     * only when the stored module has an exposure logger with a page, and derives the module key
     * from that page's name. A JSONException is only printed, so the event is still sent without
     * the index.
     */
    private void trackMenuClick(Object position_content, String userCaseScenario, String eventName, int i) {
        JSONObject params = Util.toJsonObject(position_content);
        try {
            // Pages are 0-based, so page 2 is reported as menu item 3.
            params.put("menu_item_index", i + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleInfo != null) {
            ModuleExposureLogger exposureLogger = moduleInfo.exu;
            if (exposureLogger != null && exposureLogger.page != null) {
                String moduleKey = ModuleKeys.crossNav(exposureLogger.page.getPageName());
                TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, moduleKey, userCaseScenario, eventName, params));
            }
        }

    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<CrossNav> module) {
        // Without a page there is nothing to track against, so the holder is left exactly as the
        // previous bind set it.
        if (module == null || module.exu == null || module.exu.page == null) {
            return;
        }
        List<NavList> navLists = module.mapping.data.getNav_list();
        if (navLists == null || navLists.size() <= 0) {
            // 没有分栏时隐藏整个条目
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Zero height and GONE together make the recycled row take no space in the list.
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(View.GONE);
            return;
        }
        // Undoes a collapse made by an earlier bind of this recycled holder, using the height
        // saved in the constructor.
        if (itemView.getVisibility() == View.GONE) {
            ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
            itemParams.height = itemHeight;
            itemView.setLayoutParams(itemParams);
            itemView.setVisibility(View.VISIBLE);
        }
        // Stored before the listeners are attached, because they read this field rather than the
        // bind argument.
        this.moduleInfo = module;

        // 把左右边距设置为0
        module.mapping.data.getMargin().setLeft(0);
        module.mapping.data.getMargin().setRight(0);
        module.mapping.data.getMargin().setMarginRelative(itemView, itemView.getResources().getDisplayMetrics().density);

        if (navLists.size() <= 0) {
            return;
        }
        module.mapping.data.setNav_list(navLists);

        int num_of_page = 0;
        int colm = 0;
        int margin = 0;
        // Scans every page, and the last product_list found sets all three grid values. For
        // example, span size 4 gives 12 / 4 = 3 columns, and margins of top 10 and bottom 14 give
        // 24 >> 1 = 12 design dp. Without a product_list, or without a product, num_of_page stays
        // 0.
        for (int i = 0; i < navLists.size(); i++) {
            List<? extends ModuleInfo> content = navLists.get(i).getContent();
            for (ModuleInfo moduleInfo : content) {
                if ("product_list".equals(moduleInfo.getType())) {
                    ProductList productList = GsonUtils.GSON.fromJson(moduleInfo.getContent(), ProductList.class);
                    if (productList.getProduct() != null) {
                        num_of_page = productList.getProduct().getDisplay_num();
                    }
                    colm = 12 / productList.getSpanSize();
                    int spacing = productList.getMargin().getBottom() + productList.getMargin().getTop();
                    // The shift halves the summed vertical margin with integer rounding down, so
                    // 25 becomes 12, before the design-dp conversion.
                    margin = ViewUtils.designDpToPx(spacing >> 1);
                }
            }
        }

        // 设置分栏
        tabLayout.setCustomLayout(R.layout.custom_tab_item4_new_style);
        tabLayout.applyNormalTextStyle();
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // The tab strip gets a fixed height of 61 design dp, whatever the layout XML declares.
        layoutParams.height = ViewUtils.designDpToPx(61.0F);
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.pat_black_2), ContextCompat.getColor(getContext(), R.color.pat_black_1));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        tabLayout.setTabIndicatorFullWidth(false);

        // More than five tabs scroll without padding; up to five share the width, with px_48 of
        // end padding.
        if (navLists.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setPaddingRelative(0, 0, 0, 0);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setPaddingRelative(0, 0, tabLayout.getResources().getDimensionPixelSize(R.dimen.px_48), 0);
        }
        // The limit equals the page count, so every page stays created while the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(navLists.size());
        viewPager.setItemHAlignment(1);
        viewPager.setGridParams(num_of_page, colm, margin);

        // A new adapter is built on every bind, with the module's page passed as the host.
        ModuleViewPagerAdapter3 pagerAdapter = createPagerAdapter(this.itemView.getContext(), module, module.exu.page);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (navLists != null && tabLayout != null && tabLayout.getTabCount() > 0) {
                    if (null != moduleInfo.exu && null != moduleInfo.exu.page) {
                        // position + 1 makes the tab number 1-based before it is formatted into
                        // the scenario string after the page name.
                        String userCaseScenario = moduleInfo.exu.page.getPageName() + "-crossnav1-tab-" + TrackParamsUtil.formatThreeDigits(position + 1);
                        trackMenuClick(moduleInfo.getPosition_content(), userCaseScenario, "click_crossnav_menu_item", position);
                    }
                }
                refreshTabTitles(navLists);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Removes the previous bind's listener so that rebinding the holder does not stack tab
        // listeners.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Returns early when the layout has no child at the tab's index, so setSelected is
                // never called on a missing child.
                if (tabLayout.getChildCount() <= tab.getPosition()) {
                    return;
                }

                tabLayout.getChildAt(tab.getPosition()).setSelected(true);

                View tabView = tab.getCustomView();
                if (tabView != null && tabView.findViewById(R.id.text1) instanceof TextView) {
                    TextView tv = tabView.findViewById(R.id.text1);
                    if (tv != null) {
                        tv.setTypeface(ResourcesCompat.getFont(tv.getContext(), R.font.poppins__semi_bold));
                    }
                }
                // The cast holds because this bind set a ModuleViewPagerAdapter3 on the pager
                // before adding this listener.
                ModuleViewPagerAdapter3 adapter = (ModuleViewPagerAdapter3) viewPager.getAdapter();
                adapter.reportExposure(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tabLayout.getChildCount() <= tab.getPosition()) {
                    return;
                }
                tabLayout.getChildAt(tab.getPosition()).setSelected(false);

                View tabView = tab.getCustomView();
                if (tabView == null || !(tabView.findViewById(R.id.text1) instanceof TextView)) {
                    return;
                }

                TextView tv = tabView.findViewById(R.id.text1);
                if (tv != null) {
                    // Sets the tab back to the regular font, undoing the semi-bold set in
                    // onTabSelected.
                    tv.setTypeface(ResourcesCompat.getFont(tv.getContext(), R.font.poppins__regular));
                }
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // ViewPager sends no page-change event for the page shown after setAdapter, so the adapter
        // is told about the initial page directly.
        pagerAdapter.onPageSelected(viewPager.getCurrentItem());

        // The tab listener was added after setupWithViewPager had already selected a tab, so the
        // initially selected tab gets its semi-bold font here.
        View selectedView = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView();
        if (selectedView != null && (selectedView.findViewById(R.id.text1) instanceof TextView)) {
            TextView tv = selectedView.findViewById(R.id.text1);
            if (tv != null) {
                tv.setTypeface(ResourcesCompat.getFont(tv.getContext(), R.font.poppins__semi_bold));
            }
        }
        refreshTabTitles(navLists);
    }
}
