/*
 * Keeps a TabLayout in step with a grid list of category rows. bindTabs scans the items: the item
 * with type 3 sets the sticky position, and each type 1 header after it becomes a tab keyed by its
 * adapter position. Tapping a tab smooth-scrolls the list to that header and reports a click.
 * Scrolling the list selects the tab of the header nearest the top and keeps the tab bar
 * positioned at the sticky row through setY. Three flags stop these two directions from feeding
 * back into each other.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryRightViewItem;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.SlipCountGridLayoutManager;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

public class TabsWrapper {

    /**
     * -1 means there is no sticky row, and onScrolled then leaves the tab bar position alone.
     */
    private int stickyPosition = -1;

    /**
     * Turned off around programmatic selections, so selecting a tab from code does not scroll the
     * list.
     */
    private boolean scrollOnTabSelect = true;
    /**
     * True while a tab-started smooth scroll runs. It stops onScrolled from reselecting tabs on
     * the way, and is cleared by a touch down or by the list going idle.
     */
    private boolean tabScrolling = false;
    /**
     * True in any non-idle scroll state. While it is set, a tab selection is not reported as a
     * click.
     */
    private boolean recyclerScrolling = false;

    private final Typeface normalTypeface;
    private final Typeface boldTypeface;

    private final ExposureManager exposureManager;
    private final RecyclerView recyclerView;
    private final TabLayout tabLayout;

    private final RecyclerView.SmoothScroller tabScroller;

    /**
     * Keys are adapter positions in ascending order, since they are appended during a forward
     * scan. Tab i corresponds to keyAt(i) and valueAt(i).
     */
    private final SparseArray<CategoryRightViewItem> tabItems;

    // one-shot layout listener; kept as a single instance so it can be removed again
    private final ViewTreeObserver.OnGlobalLayoutListener alignListener = this::alignTabLayout;

    @SuppressLint("ClickableViewAccessibility")
    public TabsWrapper(final TabLayout tabLayout,
                       final RecyclerView parent,
                       final SlipCountGridLayoutManager parentManager,
                       final DialogHost host) {
        exposureManager = new ExposureManager(host);
        normalTypeface =
                Typeface.create(ResourcesCompat.getFont(tabLayout.getContext(), R.font.app_font_regular), Typeface.NORMAL);
        boldTypeface =
                Typeface.create(ResourcesCompat.getFont(tabLayout.getContext(), R.font.app_font_regular), Typeface.BOLD);
        tabItems = new SparseArray<>();
        this.tabLayout = tabLayout;
        this.recyclerView = parent;
        // Snaps the header's top to just below the tab bar, ignoring snapPreference. For example,
        // with the header at 500, the box at 0 and the tab bar 100 high, dt is -400 and the header
        // ends at 100.
        tabScroller = new LinearSmoothScroller(parent.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return boxStart - viewStart + tabLayout.getHeight();
            }
        };

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Reported only when the list is not scrolling, so selections driven by scrolling
                // are not logged as clicks.
                if (!recyclerScrolling && position >= 0 && position < tabItems.size()) {
                    CategoryRightViewItem data = tabItems.valueAt(position);
                    if (data != null) {
                        // For example, root index 0 and tab position 1 give
                        // "new_category-root1-crossnav1_tab2-000".
                        String key = String.format(Locale.US, "new_category-root%d-crossnav1_tab%d-000",
                                data.getRootIndex() + 1, position + 1);
                        JSONObject params = new JSONObject();
                        try {
                            params.put("root_name", data.track_root_name);
                            params.put("category_id", data.id);
                            params.put("tab_name", data.name_en);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EventTracker.track(new TrackEvent(host.getPageName(),
                                host.getLanguage2(), key, params));
                    }
                }
                if (scrollOnTabSelect && (position >= 0 && position < tabItems.size())) {
                    int adapterPos = tabItems.keyAt(position);
                    if (adapterPos >= 0) {
                        tabScroller.setTargetPosition(adapterPos);
                        parentManager.startSmoothScroll(tabScroller);
                        // Set after the scroll starts, so onScrolled stops syncing tabs while the
                        // list travels to the header.
                        tabScrolling = true;
                    }
                }
            }
        });

        parent.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A new touch hands control back to the user, so scroll syncing resumes.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    tabScrolling = false;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        parent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling; only idle clears both flags.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    recyclerScrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tabScrolling = false;
                    recyclerScrolling = false;
                } else {
                    recyclerScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (tabScrolling) {
                    return;
                }
                if (stickyPosition >= 0) {
                    stickTabLayout(parent, tabLayout);
                }
                // Picks the last tab whose header position is at most the first fully visible
                // position plus one, and tab 0 when none is. For example, with tabs keyed 5, 12
                // and 20 and the first fully visible position at 11, the index is 12 and tab 1 is
                // chosen.
                int firstVisibleIndex = parentManager.findFirstVisibleItemPosition() + 1;
                int firstCompletelyVisibleIndex = parentManager.findFirstCompletelyVisibleItemPosition() + 1;
                int tabIndex = 0;
                if (firstVisibleIndex == firstCompletelyVisibleIndex) {
                    for (int i = tabItems.size() - 1; i >= 0; i--) {
                        int idx = tabItems.keyAt(i);
                        if (idx <= firstCompletelyVisibleIndex) {
                            tabIndex = i;
                            break;
                        }
                    }
                } else {
                    for (int i = tabItems.size() - 1; i >= 0; i--) {
                        int idx = tabItems.keyAt(i);
                        if (idx <= firstCompletelyVisibleIndex) {
                            tabIndex = i;
                            break;
                        }
                    }
                }

                int oldSelected = tabLayout.getSelectedTabPosition();
                if (oldSelected == tabIndex) {
                    return;
                }
                // Selects the tab without scrolling the list back to its header.
                scrollOnTabSelect = false;
                tabLayout.selectTab(tabLayout.getTabAt(tabIndex));
                scrollOnTabSelect = true;
            }
        });
    }

    /**
     * The id android.R.id.text1 lets TabLayout put the tab text into this custom view. The
     * typeface switches to bold only when the selected state actually changes.
     */
    private TextView createTabView(TabLayout tabLayout) {
        TextView view = new AppCompatTextView(tabLayout.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                boolean wasSelected = isSelected();
                super.setSelected(selected);
                if (wasSelected == selected) {
                    return;
                }
                setTypeface(selected ? boldTypeface : normalTypeface);
            }
        };
        view.setId(android.R.id.text1);
        view.setTypeface(normalTypeface);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The first matching state wins, so the selected colour is listed before the fallback.
        view.setTextColor(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{0}
        }, new int[]{
                0xFFF1435A,
                0xFF444444
        }));
        view.setBackground(createTabBackground(tabLayout.getResources()));
        int p10 = tabLayout.getResources().getDimensionPixelSize(R.dimen.px_10);
        view.setPadding(p10 * 3, p10, p10 * 3, p10);
        return view;
    }

    /**
     * Pill-shaped backgrounds whose corner radius is 26 times px_1. Only the selected state has a
     * stroke.
     */
    private StateListDrawable createTabBackground(Resources resources) {
        float pxSelectedStrokeWidth = resources.getDimension(R.dimen.px_1);
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(0xFFFFF6F6);
        selected.setCornerRadius(pxSelectedStrokeWidth * 26);
        // Adding 0.5 before the cast rounds to the nearest pixel: with px_1 at 1.3, the width 2.6
        // becomes 3.
        selected.setStroke(((int) (pxSelectedStrokeWidth * 2 + 0.5f)), 0xFFFFD7D7);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFFF8F8F7);
        normal.setCornerRadius(pxSelectedStrokeWidth * 26);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{0}, normal);
        return drawable;
    }

    /**
     * Removes itself first so it runs once per bindTabs. It then places the tab bar and shows it,
     * since bindTabs hid it.
     */
    private void alignTabLayout() {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(alignListener);
        stickTabLayout(recyclerView, tabLayout);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the sticky row's top, clamped at 0, so the bar stops at the top once the row scrolls
     * past. If the row is not laid out, the bar is pinned at 0.
     */
    private void stickTabLayout(@NonNull RecyclerView parent, TabLayout tabLayout) {
        RecyclerView.ViewHolder stickyViewHolder = parent.findViewHolderForAdapterPosition(stickyPosition);
        if (stickyViewHolder != null && stickyViewHolder.itemView.getParent() != null) {
            tabLayout.setY(Math.max(0, stickyViewHolder.itemView.getTop()));
        } else {
            tabLayout.setY(0);
        }
    }

    /**
     * Hides the bar and rebuilds the tab items, then trims or adds tabs so that existing tab views
     * are reused. Alignment waits for the next layout pass.
     */
    public void bindTabs(List<CategoryRightViewItem> data) {
        tabLayout.setVisibility(View.GONE);
        tabItems.clear();
        if (data != null) {
            boolean sticking = true;
            int index = 0;
            for (CategoryRightViewItem item : data) {
                // type 3 marks the sticky position; type 1 entries after it become tabs
                if (item.type == 3) {
                    stickyPosition = index;
                    sticking = false;
                }
                if (!sticking && item.type == 1) {
                    tabItems.append(index, item);
                }
                index++;
            }
        }
        if (tabItems.size() > 0) {
            int count = tabItems.size();
            while (tabLayout.getTabCount() > count) {
                tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
            }
            while (tabLayout.getTabCount() < count) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(createTabView(tabLayout));
                tabLayout.addTab(tab);
            }
            for (int i = 0; i < count; i++) {
                tabLayout.getTabAt(i).setText(tabItems.valueAt(i).name);
                tabLayout.getTabAt(i).setContentDescription("subcategory named " + tabItems.valueAt(i).name + ",tab," + (i + 1) + " of " + tabItems.size());
            }
            // The first tab is selected without scrolling the list.
            scrollOnTabSelect = false;
            tabLayout.selectTab(tabLayout.getTabAt(0));
            scrollOnTabSelect = true;

            // Waits for layout so that the sticky row's holder exists when the bar is positioned.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(alignListener);
        } else {
            // Without any tabs, sticky positioning is turned off as well.
            stickyPosition = -1;
            tabLayout.removeAllTabs();
        }

        // Exposure tracking is handed the current tab data on every bind, including an empty set.
        if (tabLayout instanceof ExposureTabLayout) {
            ((ExposureTabLayout) (tabLayout)).setExposureMgr(exposureManager);
            ((ExposureTabLayout) tabLayout).setTabsData(tabItems);
        }
    }

    /**
     * scrollOnTabSelect stays on here, so each selection also scrolls the list. When ids repeat,
     * the last matching tab ends up selected.
     */
    public void selectTabById(int id, boolean defaultSelect){
        if (tabItems==null || tabItems.size()==0) return;
        if (defaultSelect) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
        for (int i=0 ; i < tabItems.size(); i++){
            if (tabItems.valueAt(i).id==id){
                tabLayout.selectTab(tabLayout.getTabAt(i));
            }
        }
    }
}
