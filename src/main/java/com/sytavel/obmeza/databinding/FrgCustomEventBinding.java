package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.category_detail.DrawerFilterView;
import com.sytavel.obmeza.ui.category_detail.ProductCategoryFilterView;
import com.sytavel.obmeza.ui.home.widget.MyLinearLayout;
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

/**
 * View binding for frg_custom_event.
 */
public final class FrgCustomEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopActionButton action;

  @NonNull
  public final TranslucentToolBar toolBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final MyLinearLayout countdownView;

  @NonNull
  public final View outShadow;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ProductCategoryFilterView categoryFilterView;

  @NonNull
  public final DrawerFilterView drawerFilterView;

  @NonNull
  public final ProductFilterBinding content;

  private FrgCustomEventBinding(@NonNull LinearLayout rootView,
      @NonNull TopActionButton action,
      @NonNull TranslucentToolBar toolBar,
      @NonNull FrameLayout contentContainer,
      @NonNull MyLinearLayout countdownView,
      @NonNull View outShadow,
      @NonNull DrawerLayout drawerLayout,
      @NonNull ProductCategoryFilterView categoryFilterView,
      @NonNull DrawerFilterView drawerFilterView,
      @NonNull ProductFilterBinding content) {
    this.rootView = rootView;
    this.action = action;
    this.toolBar = toolBar;
    this.contentContainer = contentContainer;
    this.countdownView = countdownView;
    this.outShadow = outShadow;
    this.drawerLayout = drawerLayout;
    this.categoryFilterView = categoryFilterView;
    this.drawerFilterView = drawerFilterView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgCustomEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      TopActionButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.translucent_tool_bar;
      TranslucentToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.content_loading_retry;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ll_float;
      MyLinearLayout countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.out_shadow;
      View outShadow = ViewBindings.findChildViewById(rootView, id);
      if (outShadow == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.category_filter_view;
      ProductCategoryFilterView categoryFilterView = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilterView == null) {
        break missingId;
      }

      id = R.id.drawer_filter_view;
      DrawerFilterView drawerFilterView = ViewBindings.findChildViewById(rootView, id);
      if (drawerFilterView == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ProductFilterBinding binding_content = ProductFilterBinding.bind(content);

      return new FrgCustomEventBinding((LinearLayout) rootView, action, toolBar, contentContainer, countdownView, outShadow, drawerLayout, categoryFilterView, drawerFilterView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
