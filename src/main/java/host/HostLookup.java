package host;

import android.content.Context;

import app.shoppingcart.util.CartHelper;
import page.CartHost;

/**
 * Finds the screen (CartHost) a view's context belongs to, as CartHelper does.
 */
public final class HostLookup {

    private HostLookup() {
    }

    public static CartHost find(Context context) {
        return CartHelper.findHost(context);
    }
}
