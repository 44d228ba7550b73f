/*
 * Plain view binding for a product filter screen with no data binding. The static bind method
 * looks up sixteen child views by id in a fixed order. If any lookup returns null, the method
 * stops and throws with the name of that id. If all are found, it builds the binding with the root
 * cast to LinearLayout. The constructor stores each view in one field, and thirteen of those views
 * also in a second field under another name, so both names refer to the same object.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvenor.view.nestedScrolling.ClipTouchFrameLayout;
import com.selvenor.view.nestedScrolling.NestedScrollingContainer;
import com.selvenor.view.nestedScrolling.NestedScrollingViewPager;
import com.selvenor.view.nestedScrolling.NestedSwipeRefreshLayout;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.selvenor.view.tabs.ClipFlowLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.DrawableCenteredTextView;

public final class ProductFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final DrawableCenteredTextView colorButton;

  @NonNull
  public final NestedScrollingContainer container;

  @NonNull
  public final ClipTouchFrameLayout expandableTabs;

  @NonNull
  public final DrawableCenteredTextView filterButton;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ClipFlowLayout flowLayout;

  @NonNull
  public final View hazyLayer;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final NestedSwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final DrawableCenteredTextView sizeButton;

  @NonNull
  public final DrawableCenteredTextView sortButton;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final AdaptiveTabLayout tabs;

  @NonNull
  public final TextView tvAttrCount;

  @NonNull
  public final NestedScrollingViewPager viewPager;

  /**
   * The fields from here down each repeat a view stored above; for example recyclerView holds the
   * same object as rvList.
   */
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final AdaptiveTabLayout tabLayout;
  @NonNull
  public final NestedScrollingContainer scrollingContainer;
  @NonNull
  public final NestedSwipeRefreshLayout refreshLayout;
  @NonNull
  public final ClipTouchFrameLayout touchFrame;
  @NonNull
  public final ImageView ivExpandArrow;
  @NonNull
  public final TextView titleView;
  /**
   * filterContainer refers to the same LinearLayout as sortContainer.
   */
  @NonNull
  public final LinearLayout filterContainer;
  @NonNull
  public final DrawableCenteredTextView sortBtn;
  @NonNull
  public final DrawableCenteredTextView sizeBtn;
  @NonNull
  public final DrawableCenteredTextView colorBtn;
  @NonNull
  public final DrawableCenteredTextView filterBtn;
  /**
   * filterCount refers to the same TextView as tvAttrCount.
   */
  @NonNull
  public final TextView filterCount;

  /**
   * Receives the root and the sixteen children that bind has already checked for null, in the
   * order bind looks them up.
   */
  private ProductFilterBinding(@NonNull LinearLayout rootLayout,
      @NonNull DrawableCenteredTextView colorButton, @NonNull NestedScrollingContainer container,
      @NonNull ClipTouchFrameLayout expandableTabs, @NonNull DrawableCenteredTextView filterButton,
      @NonNull TextView filterTitle, @NonNull ClipFlowLayout flowLayout, @NonNull View hazyLayer,
      @NonNull ImageView expandArrow, @NonNull NestedSwipeRefreshLayout refresh,
      @NonNull RecyclerView rvList, @NonNull DrawableCenteredTextView sizeButton,
      @NonNull DrawableCenteredTextView sortButton, @NonNull LinearLayout sortContainer,
      @NonNull AdaptiveTabLayout tabs, @NonNull TextView tvAttrCount,
      @NonNull NestedScrollingViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.colorButton = colorButton;
    this.container = container;
    this.expandableTabs = expandableTabs;
    this.filterButton = filterButton;
    this.filterTitle = filterTitle;
    this.flowLayout = flowLayout;
    this.hazyLayer = hazyLayer;
    this.expandArrow = expandArrow;
    this.refresh = refresh;
    this.rvList = rvList;
    this.sizeButton = sizeButton;
    this.sortButton = sortButton;
    this.sortContainer = sortContainer;
    this.tabs = tabs;
    this.tvAttrCount = tvAttrCount;
    this.viewPager = viewPager;
    // Each of these assignments repeats an earlier one, so changing a view through either field
    // name affects the same widget. flowLayout, hazyLayer and viewPager get no second name.
    this.recyclerView = rvList;
    this.tabLayout = tabs;
    this.scrollingContainer = container;
    this.refreshLayout = refresh;
    this.touchFrame = expandableTabs;
    this.ivExpandArrow = expandArrow;
    this.titleView = filterTitle;
    this.filterContainer = sortContainer;
    this.sortBtn = sortButton;
    this.sizeBtn = sizeButton;
    this.colorBtn = colorButton;
    this.filterBtn = filterButton;
    this.filterCount = tvAttrCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received as rootView.
    return rootLayout;
  }

  /**
   * Searches rootView's subtree for each required id. Any missing view ends the search with a
   * NullPointerException instead of a partly filled binding.
   */
  @NonNull
  public static ProductFilterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was not found.
    int id;
    // A labelled block: any break jumps past the return to the throw below, skipping the remaining
    // lookups.
    missingId: {
      // Each id is stored in id before its lookup. For example, if filter_title is missing, id
      // still holds R.id.filter_title when the break happens, and the message names that resource.
      id = R.id.color_btn;
      DrawableCenteredTextView colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollingContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expandable_tabs;
      ClipTouchFrameLayout expandableTabs = ViewBindings.findChildViewById(rootView, id);
      if (expandableTabs == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      DrawableCenteredTextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      ClipFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.hazy_layer;
      View hazyLayer = ViewBindings.findChildViewById(rootView, id);
      if (hazyLayer == null) {
        break missingId;
      }

      id = R.id.iv_expand_arrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.refresh;
      NestedSwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.size_btn;
      DrawableCenteredTextView sizeButton = ViewBindings.findChildViewById(rootView, id);
      if (sizeButton == null) {
        break missingId;
      }

      id = R.id.sort_btn;
      DrawableCenteredTextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sort_container;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      AdaptiveTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvAttrCount;
      TextView tvAttrCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrCount == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NestedScrollingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This point is reached only when all sixteen lookups succeed; the cast requires rootView to
      // be a LinearLayout, or a ClassCastException is thrown.
      return new ProductFilterBinding((LinearLayout) rootView, colorButton, container,
          expandableTabs, filterButton, filterTitle, flowLayout, hazyLayer, expandArrow, refresh,
          rvList, sizeButton, sortButton, sortContainer, tabs, tvAttrCount, viewPager);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
