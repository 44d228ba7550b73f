package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ReviewWriteAct_ViewBinding implements Unbinder {
  private ReviewWriteAct target;

  private View btnSubmitReviewView;

  @UiThread
  public ReviewWriteAct_ViewBinding(ReviewWriteAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewWriteAct_ViewBinding(final ReviewWriteAct target, View source) {
    this.target = target;

    View view;
    target.tv_post_word = Utils.findRequiredViewAsType(source, R.id.tv_post_word, "field 'tv_post_word'", TextView.class);
    target.temp_text = Utils.findRequiredView(source, R.id.temp_text, "field 'temp_text'");
    target.sizeContainer = Utils.findRequiredView(source, R.id.size_container, "field 'sizeContainer'");
    target.mAddPictureContainer = Utils.findRequiredViewAsType(source, R.id.mAddPictureContainer, "field 'mAddPictureContainer'", RecyclerView.class);
    target.sizeTooBig = Utils.findRequiredViewAsType(source, R.id.size_too_big, "field 'sizeTooBig'", Button.class);
    target.sizeOk = Utils.findRequiredViewAsType(source, R.id.size_ok, "field 'sizeOk'", Button.class);
    target.sizeTooSmall = Utils.findRequiredViewAsType(source, R.id.size_too_small, "field 'sizeTooSmall'", Button.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", Button.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", Button.class);
    target.years = Utils.findRequiredViewAsType(source, R.id.years, "field 'years'", Button.class);
    target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.mProductName, "field 'mProductName'", TextView.class);
    target.tv_contentlength = Utils.findRequiredViewAsType(source, R.id.tv_contentlength, "field 'tv_contentlength'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.rb_delivery = Utils.findRequiredViewAsType(source, R.id.rb_delivery, "field 'rb_delivery'", RatingBar.class);
    target.rb_customer = Utils.findRequiredViewAsType(source, R.id.rb_customer, "field 'rb_customer'", RatingBar.class);
    target.reviewEditTxt = Utils.findRequiredViewAsType(source, R.id.review_edit_txt, "field 'reviewEditTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_review, "field 'subBtn' and method 'onClick'");
    target.subBtn = Utils.castView(view, R.id.btn_submit_review, "field 'subBtn'", Button.class);
    btnSubmitReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.ll_share_to_and_chitchat_win = Utils.findRequiredViewAsType(source, R.id.ll_share_to_and_chitchat_win, "field 'll_share_to_and_chitchat_win'", LinearLayout.class);
    target.ll_evaluate_delivery = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_delivery, "field 'll_evaluate_delivery'", LinearLayout.class);
    target.ll_evaluate_customer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_customer, "field 'll_evaluate_customer'", LinearLayout.class);
    target.ll_evaluate_delivery_items = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_delivery_items, "field 'll_evaluate_delivery_items'", LinearLayout.class);
    target.ll_evaluate_customer_items = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_customer_items, "field 'll_evaluate_customer_items'", LinearLayout.class);
    target.scv_root = Utils.findRequiredViewAsType(source, R.id.scv_root, "field 'scv_root'", ScrollView.class);
    target.weightContainer = Utils.findRequiredView(source, R.id.weight_container, "field 'weightContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewWriteAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_post_word = null;
    target.temp_text = null;
    target.sizeContainer = null;
    target.mAddPictureContainer = null;
    target.sizeTooBig = null;
    target.sizeOk = null;
    target.sizeTooSmall = null;
    target.weight = null;
    target.height = null;
    target.years = null;
    target.riv_avatar = null;
    target.mProductName = null;
    target.tv_contentlength = null;
    target.ratingBar = null;
    target.rb_delivery = null;
    target.rb_customer = null;
    target.reviewEditTxt = null;
    target.subBtn = null;
    target.iv_check = null;
    target.ll_share_to_and_chitchat_win = null;
    target.ll_evaluate_delivery = null;
    target.ll_evaluate_customer = null;
    target.ll_evaluate_delivery_items = null;
    target.ll_evaluate_customer_items = null;
    target.scv_root = null;
    target.weightContainer = null;

    btnSubmitReviewView.setOnClickListener(null);
    btnSubmitReviewView = null;
  }
}
