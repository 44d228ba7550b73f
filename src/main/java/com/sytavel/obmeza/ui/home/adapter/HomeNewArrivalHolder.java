/*
 * Binds a home-feed module that shows date tabs over a paged product grid, plus a "view more"
 * button whose target follows the selected tab. onBindViewHolder keeps only the nav entries with a
 * positive quantity. It reads each entry's product_list config to size the grid and to key the
 * view-more buttons by sub_days, then builds a ModuleViewPagerAdapter3 and links the tab layout to
 * the pager. selectedPosition holds a sub_days key rather than a tab index, and both the exposure
 * tracker and the button click read it. If no entry qualifies, the item collapses to zero height
 * and returns to its saved height on a later bind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.selvenor.gson.GsonUtils;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.TabsViewPagerBinding;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.ui.home.module.ProductList;
import com.sytavel.obmeza.ui.home.module.ViewMoreBtn;
import com.sytavel.obmeza.ui.home.widget.AutoRtlViewPager;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.track.TrackDispatcher;

import tracking2.ModuleKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewArrivalHolder extends BasicViewHolder<ModuleInfo<CrossNav>> implements TabLayout.OnTabSelectedListener {
    /**
     * Merged with the per-pit content map when the exposure payload is built.
     */
    private HashMap<String, Object> extraParams = new HashMap<>();
  /**
   * Field initializers run after the super constructor, so itemView is already the inflated layout
   * when the binding is looked up.
   */
  private TabsViewPagerBinding binding = DataBindingUtil.findBinding(itemView);
  private AdaptiveTabLayout tabLayout = binding.tabLayout;
  private AutoRtlViewPager viewPager = binding.viewPager;
  private Button viewMoreButton = binding.button;
  private ViewGroup parent;
  /**
   * A sub_days key taken from tabKeys, not a tab position; it is the lookup key into viewMoreBtns.
   */
  private int selectedPosition = 0;
  /**
   * sub_days of each product_list content in bind order, read by tab position to turn a tab index
   * into a viewMoreBtns key.
   */
  private List<Integer> tabKeys = new ArrayList<>();
  /**
   * Keyed by sub_days, e.g. configs with sub_days 3 and 7 give keys 3 and 7; a repeated key keeps
   * the config appended last.
   */
  private SparseArray<ViewMoreBtn> viewMoreBtns = new SparseArray<>();
  private ModuleInfo<CrossNav> moduleInfo;
  private boolean initialized = true;
  /**
   * Height saved by collapse while the item was visible, restored when a later bind has data.
   */
  private int itemHeight;

    /**
     * 监听 viewpager 页面停留的曝光以及点击的曝光
     */
    private void trackViewMoreExposure() {
        // Page selection can fire before any bind has stored a module.
        if (moduleInfo == null){
            return ;
        }
        String pit = moduleInfo.getPositionName("view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        // SparseArray.get returns null for a missing key, so a tab without a button config tracks
        // with ref id 0.
        Action action = viewMoreBtns.size() > 0 && viewMoreBtns.get(selectedPosition) != null ? viewMoreBtns.get(selectedPosition).getAction() : null;
        JSONObject content = buildContentJson(moduleInfo.getPosition_content(), action != null && action.getValue() != null ? action.getValue().getId() : 0L);
        Map<String, Object> pitData = new HashMap<>();
        pitData.put(pit, content);
        Map<String, Object> params = EventParams.mergeAndCollectRefs(extraParams, pitData);
        JSONObject eventPayload = EventParams.buildEventPayloadWithUtil(params, EventParams.pageTypeName("3"));
        TrackDispatcher.trackExposure(new TrackExposureBean(moduleInfo.exu.page.getPageName(),
                moduleInfo.exu.page.getPageUrl(), eventPayload));
    }

    /**
     * 构建内容JSON
     */
    private JSONObject buildContentJson(Object positionContent, long refId) {
        // A refId of 0 returns the position content unchanged; any other value adds ref_id and
        // type. A JSONException is logged and the content is returned as built so far.
        JSONObject content = Util.toJsonObject(positionContent);
        if (refId != 0) {
            try {
                content.put("ref_id", refId);
                content.put("type", EventParams.pageTypeName("3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return content;
    }


    public HomeNewArrivalHolder(ViewGroup parent) {
        // Inflated without attaching, because the RecyclerView adds the root itself.
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ir_homefeature_new_arrival, parent, false).getRoot());
        this.parent = parent;
        // Only this layout type reports detachment; the adapter's subscriptions are then disposed,
        // but only when the context is an Activity.
        if (itemView instanceof DetachedConstraintLayout) {
            ((DetachedConstraintLayout) itemView).setOnDetachedFromWindowListener(new DetachedConstraintLayout.DetachedListener() {
                @Override
                public void onDetachedFromWindow() {
                    if (itemView.getContext() instanceof Activity
                            && viewPager.getAdapter() instanceof ModuleViewPagerAdapter3) {
                        ((ModuleViewPagerAdapter3) viewPager.getAdapter()).disposeSubscriptions();
                    }
                }
            });
        }
    }

    private ModuleViewPagerAdapter3 createAdapter(Context context, ModuleInfo<CrossNav> moduleInfo, HomeListHost host){
        return new ModuleViewPagerAdapter3(context, moduleInfo, host);
    }

  @Override public void onBindViewHolder(int position, ModuleInfo<CrossNav> moduleInfo) {
    // The holder is reused across binds, so tab keys and button configs from the previous module
    // are cleared first.
    if (viewMoreBtns != null) {
      viewMoreBtns.clear();
    }
    if (tabKeys != null) {
      tabKeys.clear();
    }

    List<NavList> navList = moduleInfo.mapping.data.getNav_list();
    // A null or empty nav list hides the row; moduleInfo keeps the previously bound value.
    if (navList == null || navList.size() <= 0) {
      collapse();
      return;
    }
    // Undo an earlier collapse before rebinding real data.
    if (itemView.getVisibility() == View.GONE) {
      ViewGroup.LayoutParams params = itemView.getLayoutParams();
      params.height = itemHeight;
      itemView.setLayoutParams(params);
      itemView.setVisibility(View.VISIBLE);
    }

    this.moduleInfo = moduleInfo;
    initialized = true;
    List<NavList> validNavList = new ArrayList<>();

    // Left and right margins are forced to zero on the shared model before the relative margin is
    // applied in pixels, using the display density.
    moduleInfo.mapping.data.getMargin().setLeft(0);
    moduleInfo.mapping.data.getMargin().setRight(0);
    moduleInfo.mapping.data.getMargin().setMarginRelative(itemView, itemView.getResources().getDisplayMetrics().density);

    for (int i = 0; i < navList.size(); i++) {
      // Quantity is a string and must parse as an integer; entries with zero or negative counts
      // get no tab.
      if (Integer.parseInt(navList.get(i).getQuantity()) > 0) {
        validNavList.add(navList.get(i));
      }
    }

    if (validNavList.size() <= 0) {
      collapse();
      return;
    }
    // The model's nav list is replaced with the filtered one, so the adapter built below sees only
    // valid entries.
    moduleInfo.mapping.data.setNav_list(validNavList);


    int spacing = 0;
    int displayNum = 0;
    int spanSize=0;
    // displayNum, spanSize and spacing end up with the values of the last product_list found.
    // Example: a configured span size of 4 gives 12/4 = 3, and margins 8 and 12 give (20 >> 1) =
    // 10 design dp, converted to px.
    for (int i = 0; i < validNavList.size(); i++) {
      for (ModuleInfo content : validNavList.get(i).getContent()) {
        if ("product_list".equals(content.getType())) {
          ProductList newArrivalConfig = GsonUtils.GSON.fromJson(content.getContent(), ProductList.class);
          displayNum = newArrivalConfig.getProduct().getDisplay_num();
          spanSize=12/newArrivalConfig.getSpanSize();
          spacing = ViewUtils.designDpToPx((newArrivalConfig.getMargin().getBottom() + newArrivalConfig.getMargin().getTop()) >> 1);
          tabKeys.add(newArrivalConfig.getProduct().getSub_days());
          viewMoreBtns.append(newArrivalConfig.getProduct().getSub_days(), newArrivalConfig.getView_more_btn());
        }
      }
    }

    // More than five tabs scroll; up to five share the width.
    if (validNavList.size() > 5) {
      tabLayout.setTabMode(AdaptiveTabLayout.MODE_SCROLLABLE);
    } else {
      tabLayout.setTabMode(AdaptiveTabLayout.MODE_FIXED);
    }
      // Keeps every tab's page alive, so switching tabs does not rebuild pages.
      viewPager.setOffscreenPageLimit(validNavList.size());

    viewPager.setGridParams(displayNum, spanSize, spacing);

    // A new adapter is created on each bind, with the page object passed as the list host.
    final ModuleViewPagerAdapter3 adapter = createAdapter(itemView.getContext(),moduleInfo,moduleInfo.exu.page);
    viewPager.setAdapter(adapter);
    // setupWithViewPager creates one tab per adapter page; the custom tab views are attached
    // afterwards.
    tabLayout.setupWithViewPager(viewPager);
    // Replaces any listener set by an earlier bind, so only the current validNavList is used.
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // On every page change, all tab views are refilled, inflating calendar_tab_item where a tab
      // has none; string concatenation guards against non-String values.
      @Override public void onPageSelected(int position) {
        if(validNavList!=null&&tabLayout!=null) {
          if (tabLayout.getTabCount() > 0) {
            tabLayout.adjustTabLayout();
            for (int i = 0; i < validNavList.size(); i++) {
              TabLayout.Tab tab = tabLayout.getTabAt(i);
              if (tab != null) {
                View customView = tab.getCustomView();
                if (customView == null) {
                  customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_tab_item, parent, false);
                }
                TextView t = (TextView) customView.findViewById(R.id.date);
                TextView q = (TextView) customView.findViewById(R.id.quantity);
                TextView title = (TextView) customView.findViewById(R.id.title);
                t.setText("" + validNavList.get(i).getDate_title());
                q.setText("" + validNavList.get(i).getQuantity());
                title.setText("" + validNavList.get(i).getTitle());
                tab.setCustomView(customView);
                if (tab.view != null) {
                  tab.view.setPadding(0, 0, 0, 0);
                }
              }
            }

            // 页面被选中时视为页面曝光一次
            trackViewMoreExposure();
            // Reports a 1-based tab index from the pager position of the page just selected.
            trackCalendarMenuClick(HomeNewArrivalHolder.this.moduleInfo.getPosition_content(), position);
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // Initial fill of the tab views right after the tabs are created, since onPageSelected does
    // not fire for the first page.
    if (tabLayout.getTabCount() > 0) {
      tabLayout.adjustTabLayout();
      for (int i = 0; i < validNavList.size(); i++) {
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        if(tab!=null) {
          View customView = tab.getCustomView();
          if (customView == null) {
            customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_tab_item, parent, false);
          }
          TextView t = (TextView) customView.findViewById(R.id.date);
          TextView q = (TextView) customView.findViewById(R.id.quantity);
          TextView title = (TextView) customView.findViewById(R.id.title);
          t.setText(validNavList.get(i).getDate_title());
          q.setText(validNavList.get(i).getQuantity());
          title.setText(validNavList.get(i).getTitle());
          tab.setCustomView(customView);
          tab.view.setPadding(0, 0, 0, 0);
        }
      }
    }

    // The button is configured from the first tab's config and shown only when display_more equals
    // 1.
    ViewMoreBtn moreBtn = viewMoreBtns.get(tabKeys.get(0));
    if (moreBtn != null && moreBtn.getDisplay_more() != null && moreBtn.getDisplay_more() == 1) {
      viewMoreButton.setVisibility(View.VISIBLE);
      viewMoreButton.setText(moreBtn.getTitle());
      // The arrow sits at the end side, so RTL layouts use the left-pointing drawable.
      if (Util.isRtl()){
        viewMoreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.drawable.red_left_arrow),
                null);
      }else {
        viewMoreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.drawable.red_right_arrow),
                null);
      }
    } else {
      viewMoreButton.setVisibility(View.GONE);
    }
    tabLayout.addOnTabSelectedListener(this);
    // Lets the adapter run its selection work for the page already showing, which no page-change
    // event announces.
    adapter.onPageSelected(viewPager.getCurrentItem());
    // Maps the selected tab's position to its sub_days key.
    selectedPosition = tabKeys.get(tabLayout.getSelectedTabPosition());
    // The action used for routing is looked up for the tab selected at click time.
    viewMoreButton.setOnClickListener(v -> {
        ViewMoreBtn selectedBtn = viewMoreBtns.get(selectedPosition);
        final Action action = selectedBtn != null ? selectedBtn.getAction() : null;
        if (action == null) {
            return;
        }
        // view_more的点击位置采用标准格式 001 的pit
        String trackEventName =  moduleInfo.exu.page!=null?ModuleKeys.productCalendarModule(
                moduleInfo.exu.page.getPageType()):"";
        String pitName = moduleInfo.getPositionName("view_more", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        // 构建导航 pit
        String pitNameNav = moduleInfo.getNewPositionName("viewmore-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
      // 尝试路由导航
      boolean canOpen = DeepLinkUtils.navigate(viewMoreButton.getContext(), action.getUri());
        JSONObject content = buildContentJson(moduleInfo.getPosition_content(), action.getValue()!=null?action.getValue().getId():0L);
        if (canOpen && viewMoreButton.getContext() instanceof Activity) {
            ((Activity) viewMoreButton.getContext()).getIntent().putExtra("LaunchPitPosition", pitName);
            ((Activity) viewMoreButton.getContext()).getIntent().putExtra("LaunchContent", content.toString());
        }
        // 点击location采用标准格式 pitNameNav
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page,trackEventName,pitNameNav, pitName, content));
        DeepLinkUtils.handleActionWithJson(getContext(), viewMoreBtns.get(selectedPosition).getAction().getUri(),
                moduleInfo.exu.page.getPageName(), pitName, content);
    });
  }

  /** Hides the item at zero height, keeping the height it had for when a later module shows it again. */
  private void collapse() {
    // The height is saved only while the item is visible, so a second collapse does not overwrite
    // it with 0.
    ViewGroup.LayoutParams params = itemView.getLayoutParams();
    if (itemView.getVisibility() != View.GONE) {
      itemHeight = params.height;
    }
    params.height = 0;
    itemView.setLayoutParams(params);
    itemView.setVisibility(View.GONE);
  }

  /**
     * 追踪日历Tab菜单点击
     */
    private void trackCalendarMenuClick(Object positionContent, int tabPosition) {
        // The pit and menu_item_index both use the 1-based tab position, e.g. pager position 0 is
        // reported as 1.
        if (moduleInfo == null) return;

        String trackEventName = moduleInfo.getTrackEventName();

        // 生成新版PIT
        String newPit = moduleInfo.getNewPositionName(
                TrackParamsUtil.formatThreeDigits(tabPosition + 1),
                moduleInfo.getModuleName(),
                moduleInfo.getMenuIndex()
        );

        // 构建内容数据
        JSONObject positionContentJson = Util.toJsonObject(positionContent);
        try {
            // 注入Tab索引
            positionContentJson.put("menu_item_index", tabPosition + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 构建追踪数据
        TrackClickBean data = new TrackClickBean(moduleInfo.exu.page,
                trackEventName,
                newPit,
                "click_calendar_menu_item",
            positionContentJson
        );
        // Marks the click so it is dispatched without being added to the event list.
        data.setNotAddToEventList(true);
        TrackDispatcher.trackClick(data);
    }
  /**
   * The sub_days key is updated only when the tab has a custom view; the adapter still reports
   * exposure for the tab position either way.
   */
  @Override public void onTabSelected(TabLayout.Tab tab) {
    View customView = tab.getCustomView();
    if (customView != null) {
      customView.setSelected(true);
      selectedPosition = tabKeys.get(tab.getPosition());
    }
   // 进行曝光
    ((ModuleViewPagerAdapter3) viewPager.getAdapter()).reportExposure(tab.getPosition());


  }


  /**
   * Clears the selected state so the tab view can render as unselected.
   */
  @Override public void onTabUnselected(TabLayout.Tab tab) {
    View customView = tab.getCustomView();
    if (customView != null) {
      customView.setSelected(false);
    }
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {

  }

}
