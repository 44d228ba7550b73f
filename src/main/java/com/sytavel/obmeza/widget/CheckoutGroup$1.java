/*
 * Click listener shared by the checkout and PayPal buttons of a CheckoutGroup. Each onClick builds
 * a join point and hands a closure to AntiShakeAspect under a 500 ms interval annotation. The
 * wrapped body forwards the view to the group's clickListener when one is set. The static
 * join-point descriptor is built once, in the class initializer, before any click.
 */
package com.sytavel.obmeza.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.AntiShake;
import vp.aspectjlibrary.aspect.AntiShakeAspect;

class CheckoutGroup$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CheckoutGroup this$0;

    static {
        ajc$preClinit();
    }

    CheckoutGroup$1(CheckoutGroup checkoutGroup) {
        this.this$0 = checkoutGroup;
    }

    @Override
    @AntiShake(intervalTime = 500)
    public void onClick(View view) {
        try {
            // The array order (listener, view, join point) must match the indices that the
            // closure's run method reads.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AntiShakeAspect aspectOf = AntiShakeAspect.aspectOf();
            Object[] objArr = {this, view, joinPoint};
            aspectOf.beforeJoinPoint(new CheckoutGroup$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CheckoutGroup.java", CheckoutGroup$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.widget.CheckoutGroup$1", "android.view.View", "v", "", "void"), 141);
    }

    /**
     * clickListener is read at click time, so a listener set after construction still receives
     * clicks; when it is null, the click does nothing.
     */
    static final void onClick_aroundBody0(CheckoutGroup$1 checkoutGroup$1, View view, JoinPoint joinPoint) {
        CheckoutGroup checkoutGroup = checkoutGroup$1.this$0;
        View.OnClickListener onClickListener = checkoutGroup.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
