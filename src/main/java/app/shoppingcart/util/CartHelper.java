/*
 * Reads and writes the cart's coupon code, promo info and cart total, choosing a source by which
 * activity is on top. When the checkout activity is on top, the passed context is used directly if
 * it implements the listener interface. Otherwise the values come from the cart fragment, found by
 * unwrapping the context to its CartHost and looking the fragment up by tag. While checkout is on
 * top, the setters also push the value to the cart fragment of a tracked cart activity, so both
 * screens hold the same data.
 */
package app.shoppingcart.util;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment;

import page.CartHost;

import listener.CartListener;
import listener.CouponListener;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * Cart helper for extracting cart infos
 */
public class CartHelper {

    /**
     * get couponcode
     */
    public static String getCouponCode(Context context) {
        String couponCode = null;
        // With checkout on top only the context is asked; if it is not a CartListener the result
        // stays null and the cart fragment is not consulted.
        if (isCheckoutTop()) {
            if (context instanceof CartListener) {
                couponCode = ((CartListener) context).getCouponCode();
            }
        } else {
            NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(context);
            if (fgtCart == null) {
                couponCode = null;
            } else {
                couponCode = fgtCart.getCouponCode();
            }
        }
        return couponCode;
    }

    /**
     * get promocodeInfo
     */
    public static PromocodeInfo getPromocodeInfo(Context context) {
        PromocodeInfo promocodeInfo = null;
        if (isCheckoutTop()) {
            if (context instanceof CartListener) {
                promocodeInfo = ((CartListener) context).getPromoInfo();
            }
        } else {
            // Same lookup order as getCouponCode; a missing fragment gives null.
            NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(context);
            if (fgtCart == null) {
                promocodeInfo = null;
            } else {
                promocodeInfo = fgtCart.getPromoInfo();
            }
        }
        return promocodeInfo;
    }

    /**
     * get cart total
     */
    public static long getCartTotal(Context context) {
        // 0 is returned both when no source is found and when the source reports zero, so callers
        // cannot tell the two apart.
        long cartTotal = 0;
        if (isCheckoutTop()) {
            if (context instanceof CartListener) {
                cartTotal = ((CartListener) context).getCartTotal();
            }
        } else {
            NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(context);
            if (fgtCart == null) {
                cartTotal = 0L;
            } else {
                cartTotal = fgtCart.getCartTotal();
            }
        }
        return cartTotal;
    }

    /**
     * Finds the cart host in the context or its chain of base contexts.
     */
    public static CartHost findHost(@Nullable Context context) {
        // A null context fails both instanceof checks and skips the loop below, so it yields null.
        if (context instanceof CartHost) {
            return (CartHost) context;
        } else if (context instanceof Application || context instanceof Service) {
            return null;
        }

        Context baseContext;
        // Unwraps one ContextWrapper layer per pass and checks each base; the walk ends with null
        // at the first context that is not a wrapper, or at a null base.
        while (context != null) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof CartHost){
                return (CartHost) baseContext;
            }
            context = baseContext;
        }

        return null;
    }

    /**
     * find cart fragment
     */
    public static NewShoppingCartFragment findCartFragment(Context context) {
        CartHost host = findHost(context);
        if (host == null) {
            return null;
        }

        // The host's activity must be a NewShoppingCartActivity holding a NewShoppingCartFragment
        // under the tag logTag; any other case gives null.
        FragmentActivity context1 = host.getContext();
        if (context1 == null) return null;

        if (context1 instanceof NewShoppingCartActivity) {
            FragmentManager frgManager = context1.getSupportFragmentManager();
            Fragment cartFragment = frgManager.findFragmentByTag(NewShoppingCartFragment.logTag);
            if (cartFragment instanceof NewShoppingCartFragment) {
                return (NewShoppingCartFragment) cartFragment;
            }
        }

        return null;
    }

    /**
     * Whether the top activity is the checkout.
     */
    public static boolean isCheckoutTop() {
        // Checkout counts as on top only when the activity reported by TopActUtil is a
        // CheckoutActivity3 instance or subclass.
        Activity topAct = TopActUtil.getTopActivity();
        return topAct != null && topAct instanceof CheckoutActivity3;
    }


    /************ set data manually ************/

    /**
     * set promocode
     */
    public static void setPromocode(Context context, PromocodeInfo promocodeInfo) {
        if (isCheckoutTop()) {
            if (context instanceof CartListener) {
                ((CartListener) context).setPromoInfo(promocodeInfo);
            }

            // The passed context is the checkout here, so the cart activity is looked up through
            // ActivityTracker to keep its fragment's promo info in step with checkout.
            ActivityTracker mActivityTracker = ActivityTracker.getInstance();
            Activity topAct_cart = mActivityTracker.findActivity(NewShoppingCartActivity.class);
            if (topAct_cart != null) {
                NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(topAct_cart);
                if (fgtCart != null) {
                    fgtCart.setPromoInfo(promocodeInfo);
                }
            }
        } else {
            // Outside checkout only the cart fragment reachable from the context is updated;
            // nothing happens if it is not found.
            NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(context);
            if (fgtCart != null) {
                fgtCart.setPromoInfo(promocodeInfo);
            }
        }
    }

    /**
     * apply coupon code
     */
    public static void applyCoupon(Context context, String couponCode) {
        // Same two-target update as setPromocode, except the checkout side must implement
        // CouponListener rather than CartListener.
        if (isCheckoutTop()) {
            if (context instanceof CouponListener) {
                ((CouponListener) context).applyCoupon(couponCode);
            }

            ActivityTracker mActivityTracker = ActivityTracker.getInstance();
            Activity topAct_cart = mActivityTracker.findActivity(NewShoppingCartActivity.class);
            if (topAct_cart != null) {
                NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(topAct_cart);
                if (fgtCart != null) {
                    fgtCart.applyCoupon(couponCode);
                }
            }
        } else {
            NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(context);
            if (fgtCart != null) {
                fgtCart.applyCoupon(couponCode);
            }
        }
    }

    /**
     * set cart total
     */
    public static void setCartTotal(Context context, long cartTotal) {
        // Writes the total to the checkout listener and to the tracked cart fragment, mirroring
        // setPromocode.
        if (isCheckoutTop()) {
            if (context instanceof CartListener) {
                ((CartListener) context).setCartTotal(cartTotal);
            }

            ActivityTracker mActivityTracker = ActivityTracker.getInstance();
            Activity topAct_cart = mActivityTracker.findActivity(NewShoppingCartActivity.class);
            if (topAct_cart != null) {
                NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(topAct_cart);
                if (fgtCart != null) {
                    fgtCart.setCartTotal(cartTotal);
                }
            }
        } else {
            NewShoppingCartFragment fgtCart = CartHelper.findCartFragment(context);
            if (fgtCart != null) {
                fgtCart.setCartTotal(cartTotal);
            }
        }
    }

}
