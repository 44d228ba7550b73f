package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.collectdata.viewdata.JsonView;

public class PositionDetailBinding extends BasePositionDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.json_event_view, 1);
    sViewsWithIds.put(R.id.json_extra_user_view, 2);
    sViewsWithIds.put(R.id.json_extra_view, 3);
    sViewsWithIds.put(R.id.json_header_view, 4);
    sViewsWithIds.put(R.id.json_item_view, 5);
    sViewsWithIds.put(R.id.json_params_view, 6);
    sViewsWithIds.put(R.id.json_user_view, 7);
    sViewsWithIds.put(R.id.layout_exposure, 8);
    sViewsWithIds.put(R.id.layout_page, 9);
    sViewsWithIds.put(R.id.tv_base_url, 10);
    sViewsWithIds.put(R.id.tv_category_name, 11);
    sViewsWithIds.put(R.id.tv_content_label, 12);
    sViewsWithIds.put(R.id.tv_id_label, 13);
    sViewsWithIds.put(R.id.tv_order_no, 14);
    sViewsWithIds.put(R.id.tv_page_name, 15);
    sViewsWithIds.put(R.id.tv_referer_name, 16);
    sViewsWithIds.put(R.id.tv_remark, 17);
    sViewsWithIds.put(R.id.tv_screen_name, 18);
    sViewsWithIds.put(R.id.tv_source_name, 19);
    sViewsWithIds.put(R.id.tv_time, 20);
    sViewsWithIds.put(R.id.tv_track_id, 21);
    sViewsWithIds.put(R.id.tv_type_name, 22);
    sViewsWithIds.put(R.id.view_also_hidden_on_exposure, 23);
    sViewsWithIds.put(R.id.view_also_hidden_on_page, 24);
    sViewsWithIds.put(R.id.view_hidden_on_exposure, 25);
    sViewsWithIds.put(R.id.view_hidden_on_page, 26);
    sViewsWithIds.put(R.id.view_shown_on_page, 27);
  }

  public PositionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private PositionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (JsonView) bindings[1]
        , (JsonView) bindings[2]
        , (JsonView) bindings[3]
        , (JsonView) bindings[4]
        , (JsonView) bindings[5]
        , (JsonView) bindings[6]
        , (JsonView) bindings[7]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (View) bindings[23]
        , (View) bindings[24]
        , (View) bindings[25]
        , (View) bindings[26]
        , (View) bindings[27]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
