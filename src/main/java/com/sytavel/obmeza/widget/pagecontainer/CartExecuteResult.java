/*
 * Abstract cart result callback that stores a boolean-yielding condition supplier for subclasses
 * to use after a successful cart response.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import com.sytavel.obmeza.bean.CartResponse;

import callback.ConditionSupplier;

public abstract class CartExecuteResult implements NetworkBridge.Result<CartResponse> {
    protected final ConditionSupplier<Boolean> runnableAfterCartSuccessResponse;

    public CartExecuteResult(ConditionSupplier<Boolean> runnableAfterCartSuccessResponse) {
        this.runnableAfterCartSuccessResponse = runnableAfterCartSuccessResponse;
    }
}
