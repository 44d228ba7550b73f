/*
 * Connects four required views in the fragment's layout to its click handlers, each through a
 * DebouncingOnClickListener. It keeps references to those views so that unbind can remove the
 * listeners. Both add-address views call btn_add_address, save calls btn_save, and done passes the
 * clicked view to onViewClicked. findRequiredView throws if an id is missing from source, and its
 * message names the method involved.
 */
package com.sytavel.obmeza.ui.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PaymentInfoFragment4_ViewBinding implements Unbinder {
  private PaymentInfoFragment4 target;

  private View viewAddAddress;

  private View viewAddAddressWhenEmpty;

  private View viewSave;

  private View viewDone;

  @UiThread
  public PaymentInfoFragment4_ViewBinding(final PaymentInfoFragment4 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'btn_add_address'");
    viewAddAddress = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.btn_add_address();
          }
        });
    // This second add-address view goes to the same handler as tv_add_address.
    view =
        Utils.findRequiredView(
            source, R.id.tv_add_address_when_empty, "method 'btn_add_address'");
    viewAddAddressWhenEmpty = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.btn_add_address();
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    viewSave = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.btn_save();
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
    viewDone = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws. Clearing target and every listener drops the references that
    // point back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
    viewAddAddressWhenEmpty.setOnClickListener(null);
    viewAddAddressWhenEmpty = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
