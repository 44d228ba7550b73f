package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytavel.obmeza.R;

public class OrderConfirmationBinding extends OrderConfirmationBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, new String[] {"order_confirmation_cod", "order_confirmation_task", "order_confirmation_reward", "order_confirmation_oxxo", "order_confirmation_part1", "order_confirmation_reward", "order_confirmation_points_animator", "order_confirmation_point_only", "order_confirmation_points_only_animator", "order_confirmation_review_point", "order_confirmation_task"}, new int[] {2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13}, new int[] {R.layout.order_confirmation_cod, R.layout.order_confirmation_task, R.layout.order_confirmation_reward, R.layout.order_confirmation_oxxo, R.layout.order_confirmation_part1, R.layout.order_confirmation_reward, R.layout.order_confirmation_points_animator, R.layout.order_confirmation_point_only, R.layout.order_confirmation_points_only_animator, R.layout.order_confirmation_review_point, R.layout.order_confirmation_task});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.award_layout, 1);
    sViewsWithIds.put(R.id.home_button, 3);
  }

  public OrderConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private OrderConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ReviewSummaryBinding) bindings[2]
        , (Button) bindings[3]
        , (IconTextPairBinding) bindings[4]
        , (ImageTwoTextBinding) bindings[5]
        , (ActionTextBinding) bindings[6]
        , (ProductCardBinding2) bindings[7]
        , (ImageTwoTextBinding) bindings[8]
        , (ImageTextBinding3) bindings[9]
        , (AbstractImageTwoTextBinding) bindings[10]
        , (TitleIconBinding2) bindings[11]
        , (ImageTextBinding5) bindings[12]
        , (IconTextPairBinding) bindings[13]);
    setContainedBinding(this.codInfo);
    setContainedBinding(this.inviteCard);
    setContainedBinding(this.levelArea);
    setContainedBinding(this.offlinePayment);
    setContainedBinding(this.orderStatus);
    setContainedBinding(this.pointArea);
    setContainedBinding(this.pointAreaAward);
    setContainedBinding(this.pointInfo);
    setContainedBinding(this.pointInfoAward);
    setContainedBinding(this.reviewPoint);
    setContainedBinding(this.whatsAppCard);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    codInfo.invalidateAll();
    inviteCard.invalidateAll();
    levelArea.invalidateAll();
    offlinePayment.invalidateAll();
    orderStatus.invalidateAll();
    pointArea.invalidateAll();
    pointAreaAward.invalidateAll();
    pointInfo.invalidateAll();
    pointInfoAward.invalidateAll();
    reviewPoint.invalidateAll();
    whatsAppCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (codInfo.hasPendingBindings()) {
      return true;
    }
    if (inviteCard.hasPendingBindings()) {
      return true;
    }
    if (levelArea.hasPendingBindings()) {
      return true;
    }
    if (offlinePayment.hasPendingBindings()) {
      return true;
    }
    if (orderStatus.hasPendingBindings()) {
      return true;
    }
    if (pointArea.hasPendingBindings()) {
      return true;
    }
    if (pointAreaAward.hasPendingBindings()) {
      return true;
    }
    if (pointInfo.hasPendingBindings()) {
      return true;
    }
    if (pointInfoAward.hasPendingBindings()) {
      return true;
    }
    if (reviewPoint.hasPendingBindings()) {
      return true;
    }
    if (whatsAppCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    codInfo.setLifecycleOwner(lifecycleOwner);
    inviteCard.setLifecycleOwner(lifecycleOwner);
    levelArea.setLifecycleOwner(lifecycleOwner);
    offlinePayment.setLifecycleOwner(lifecycleOwner);
    orderStatus.setLifecycleOwner(lifecycleOwner);
    pointArea.setLifecycleOwner(lifecycleOwner);
    pointAreaAward.setLifecycleOwner(lifecycleOwner);
    pointInfo.setLifecycleOwner(lifecycleOwner);
    pointInfoAward.setLifecycleOwner(lifecycleOwner);
    reviewPoint.setLifecycleOwner(lifecycleOwner);
    whatsAppCard.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(codInfo);
    executeBindingsOn(inviteCard);
    executeBindingsOn(levelArea);
    executeBindingsOn(offlinePayment);
    executeBindingsOn(orderStatus);
    executeBindingsOn(pointArea);
    executeBindingsOn(pointAreaAward);
    executeBindingsOn(pointInfo);
    executeBindingsOn(pointInfoAward);
    executeBindingsOn(reviewPoint);
    executeBindingsOn(whatsAppCard);
  }
}
