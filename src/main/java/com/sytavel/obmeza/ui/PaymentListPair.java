/*
 * Carries the two results zipped in CardListExecutor.request as one emission for
 * applyPaymentResult; both fields are final and either may be null.
 */
package com.sytavel.obmeza.ui;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.PaymentListResponse;
import com.sytavel.obmeza.bean.payment.SupportPaymentList;

public class PaymentListPair {
  @Nullable
  public final SupportPaymentList supportPaymentList;
  @Nullable
  public final PaymentListResponse paymentListResponse;

  public PaymentListPair(@Nullable SupportPaymentList supportPaymentList, @Nullable PaymentListResponse paymentListResponse) {
    this.supportPaymentList = supportPaymentList;
    this.paymentListResponse = paymentListResponse;
  }
}
