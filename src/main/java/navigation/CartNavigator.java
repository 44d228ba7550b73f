package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;

/**
 * Opens the shopping cart. Every variant names the page the user comes from (kept as the
 * "entry_page" extra); some also pass the brand whose cart to show and a coupon code to apply.
 */
public final class CartNavigator {

    private CartNavigator() {
    }

    private static void start(Context context, String fromPage, String brandCode, String coupon) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewShoppingCartActivity.class);
        if (!TextUtils.isEmpty(fromPage)) {
            intent.putExtra("entry_page", fromPage);
        }
        if (!TextUtils.isEmpty(brandCode)) {
            intent.putExtra("brand_code", brandCode);
        }
        if (!TextUtils.isEmpty(coupon)) {
            intent.putExtra("coupon", coupon);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String fromPage) {
        start(context, fromPage, null, null);
    }

    /**
     * @param clearTop whether screens above an open cart are closed
     * @param coupon   a coupon code to apply, or null
     */
    public static void open(Context context, String fromPage, boolean clearTop, String coupon) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewShoppingCartActivity.class);
        if (!TextUtils.isEmpty(fromPage)) {
            intent.putExtra("entry_page", fromPage);
        }
        if (!TextUtils.isEmpty(coupon)) {
            intent.putExtra("coupon", coupon);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openCart(Context context, String fromPage) {
        open(context, fromPage);
    }

    public static void openCart(Context context, String fromPage, String brandCode) {
        start(context, fromPage, brandCode, null);
    }

    public static void openCart(Context context, String fromPage, boolean clearTop, String coupon) {
        open(context, fromPage, clearTop, coupon);
    }

    public static void navigate(Context context, String fromPage) {
        open(context, fromPage);
    }

    public static void navigateToCart(Context context, String fromPage) {
        open(context, fromPage);
    }

    /**
     * The long form the cart uses to reopen itself for a brand.
     *
     * @param brandCode the brand whose cart to show, or null for the whole cart
     * @param coupon    a coupon code to apply, or null
     * @param fromPage  the page the user comes from
     * @param clearTop  whether screens above an open cart are closed
     * @param animate   whether the screen change animates
     * The cart screen reads nothing else, so the remaining arguments are not passed on.
     */
    public static void navigate(Context context, String brandCode, String coupon, String id, String fromPage,
                                String source, String tag, boolean clearTop, boolean animate, Boolean replace) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewShoppingCartActivity.class);
        if (!TextUtils.isEmpty(fromPage)) {
            intent.putExtra("entry_page", fromPage);
        }
        if (!TextUtils.isEmpty(brandCode)) {
            intent.putExtra("brand_code", brandCode);
        }
        if (!TextUtils.isEmpty(coupon)) {
            intent.putExtra("coupon", coupon);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (!animate && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
