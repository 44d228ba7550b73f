/*
 * Abstract cart network executor that stores a boolean-yielding condition supplier for subclasses
 * and returns null as its result callback.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import com.sytavel.obmeza.bean.CartResponse;

import callback.ConditionSupplier;

public abstract class CartExecutor implements NetworkExecutor<CartResponse> {
    protected final ConditionSupplier<Boolean> runnable;

    public CartExecutor(ConditionSupplier<Boolean> runnable) {
        this.runnable = runnable;
    }

    @Override
    public NetworkBridge.Result<CartResponse> getResultCallBack() {
        return null;
    }
}
