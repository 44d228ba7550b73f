package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.EditTextWithCount;

public class ReviewFormBindingImpl extends ProductReviewBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.price_text, 1);
    sViewsWithIds.put(R.id.original_price_text, 2);
    sViewsWithIds.put(R.id.discount_text, 3);
    sViewsWithIds.put(R.id.rating_count_text, 4);
    sViewsWithIds.put(R.id.rating_bar, 5);
    sViewsWithIds.put(R.id.title_text, 6);
    sViewsWithIds.put(R.id.brand_text, 7);
    sViewsWithIds.put(R.id.size_text, 8);
    sViewsWithIds.put(R.id.color_text, 9);
    sViewsWithIds.put(R.id.review_rating_bar, 10);
    sViewsWithIds.put(R.id.review_text, 11);
    sViewsWithIds.put(R.id.date_text, 12);
    sViewsWithIds.put(R.id.small_rating_bar, 13);
    sViewsWithIds.put(R.id.name_text, 14);
    sViewsWithIds.put(R.id.badge_group, 15);
    sViewsWithIds.put(R.id.favorite_icon, 16);
    sViewsWithIds.put(R.id.product_image, 17);
    sViewsWithIds.put(R.id.content_layout, 18);
    sViewsWithIds.put(R.id.quantity_text, 19);
    sViewsWithIds.put(R.id.top_divider, 20);
    sViewsWithIds.put(R.id.middle_divider, 21);
    sViewsWithIds.put(R.id.bottom_divider, 22);
    sViewsWithIds.put(R.id.tags_layout, 23);
    sViewsWithIds.put(R.id.images_layout, 24);
    sViewsWithIds.put(R.id.image_list, 25);
    sViewsWithIds.put(R.id.count_text, 26);
    sViewsWithIds.put(R.id.helpful_text, 27);
    sViewsWithIds.put(R.id.unhelpful_text, 28);
    sViewsWithIds.put(R.id.overall_rating_bar, 29);
    sViewsWithIds.put(R.id.sort_text, 30);
    sViewsWithIds.put(R.id.filter_text, 31);
    sViewsWithIds.put(R.id.clear_text, 32);
    sViewsWithIds.put(R.id.submit_button, 33);
    sViewsWithIds.put(R.id.comment_input, 34);
    sViewsWithIds.put(R.id.cancel_button, 35);
    sViewsWithIds.put(R.id.length_hint_text, 36);
    sViewsWithIds.put(R.id.title_input, 37);
    sViewsWithIds.put(R.id.next_button, 38);
    sViewsWithIds.put(R.id.error_text, 39);
    sViewsWithIds.put(R.id.tab_one_button, 40);
    sViewsWithIds.put(R.id.tab_two_button, 41);
    sViewsWithIds.put(R.id.tab_three_button, 42);
    sViewsWithIds.put(R.id.tab_scroll, 43);
    sViewsWithIds.put(R.id.tab_four_button, 44);
    sViewsWithIds.put(R.id.detail_scroll, 45);
    sViewsWithIds.put(R.id.footer_divider, 46);
    sViewsWithIds.put(R.id.summary_rating_bar, 47);
    sViewsWithIds.put(R.id.summary_text, 48);
    sViewsWithIds.put(R.id.footer_text, 49);
    sViewsWithIds.put(R.id.footer_note, 50);
  }

  public ReviewFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
  }

  private ReviewFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (RatingBar) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (RatingBar) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (RatingBar) bindings[13]
        , (TextView) bindings[14]
        , (Group) bindings[15]
        , (AppCompatImageView) bindings[16]
        , (ImageFilterView) bindings[17]
        , (ConstraintLayout) bindings[18]
        , (TextView) bindings[19]
        , (View) bindings[20]
        , (View) bindings[21]
        , (View) bindings[22]
        , (LinearLayout) bindings[23]
        , (LinearLayout) bindings[24]
        , (RecyclerView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (RatingBar) bindings[29]
        , (TextView) bindings[30]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (Button) bindings[33]
        , (EditTextWithCount) bindings[34]
        , (Button) bindings[35]
        , (TextView) bindings[36]
        , (EditTextWithCount) bindings[37]
        , (Button) bindings[38]
        , (TextView) bindings[39]
        , (PatStateButton) bindings[40]
        , (PatStateButton) bindings[41]
        , (PatStateButton) bindings[42]
        , (HorizontalScrollView) bindings[43]
        , (PatStateButton) bindings[44]
        , (ScrollView) bindings[45]
        , (View) bindings[46]
        , (RatingBar) bindings[47]
        , (TextView) bindings[48]
        , (TextView) bindings[49]
        , (TextView) bindings[50]);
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
