package com.sytavel.obmeza.ui.productdetail;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvenor.imageHelp.customImageViews.TouchImageView;
import com.selvenor.view.badgeview.BadgeView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ProductDetailBaseBinding;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.homewishlist.HomeWishListFragment;
import com.sytavel.obmeza.ui.orders.OrdersJobTest;
import com.sytavel.obmeza.ui.productdetail.review.ProductReviewActivity;
import com.sytavel.obmeza.ui.webview.PatWebViewAct;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.widget.ProductDetailReview;

import api2.ApiServices;

import config.api.ApiEndpoints;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class ProductDetailJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }
    @Test
    public void productPageShowsTheServersProductAndAddsTheChosenSizeToTheBag() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        // Opened as a product cell opens it: the first colour (Pink) comes chosen, the size is the user's.
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("product_id", 1001L)).setup().get();
        View page = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("product name", () -> shows(page, "Floral Twirl Dress"));
        ShopTestSupport.waitFor("size chips", () -> shows(page, "4-5Y"));

        // A moment later (taps closer than 400 ms count as one) each tap: the size, then the bottom button.
        ((View) find(page, x -> x instanceof TextView && "4-5Y".contentEquals(((TextView) x).getText())).getParent()).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        ShopTestSupport.waitFor("Pink 4-5Y in the bag", () -> bagQuantityOf(100102L) == 1);
        // The app's cart count and the bag badge on the page follow the bag.
        ShopTestSupport.waitFor("the bag badge", () -> ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record == 1
                && find(page, x -> x instanceof BadgeView && x.isShown() && "1".contentEquals(((TextView) x).getText())) != null);
    }

    @Test
    public void likeOnTheProductPageSavesTheProductToTheMembersWishList() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("product_id", 1001L)).setup().get();
        View page = activity.getWindow().getDecorView();
        // The button acts once the product's member state (product/dynamic) has come in.
        ShopTestSupport.waitFor("the Like button", () -> shows(page, "Floral Twirl Dress") && shows(page, "Like")
                && ReflectionHelpers.getField(activity, "productDynamic") != null);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.fave_in_button).performClick();
        ShopTestSupport.waitFor("the page showing it liked", () -> shows(page, "Liked"));
        assertEquals(1, ApiServices.getAccountService().getFaveProducts(1, 20).blockingFirst().total_count);

        // The Wish List tab lists it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShopTestSupport.waitFor("the dress on the Wish List tab", () -> wishListTab(home) != null
                && shows(wishListTab(home).getView(), "Floral Twirl Dress"));
    }

    @Test
    public void theProductPagesReviewsOpenWithTheProductsReviews() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("product_id", 1001L)).setup().get();
        View page = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("the product and its reviews", () -> shows(page, "Floral Twirl Dress")
                && ReflectionHelpers.getField(activity, "productDynamic") != null);
        // The reviews come under the pictures, price and choices: scrolled down to, as a person does.
        RecyclerView products = activity.findViewById(R.id.recycle_products);
        ShopTestSupport.waitFor("the reviews on the page", () -> {
            if (shows(page, "Lovely fabric and fits true to size.")) {
                return true;
            }
            products.scrollBy(0, 60);
            return false;
        });

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The reviews section's entry (the review widget's binding names it).
        View review = find(page, x -> x instanceof ProductDetailReview);
        ((ProductDetailBaseBinding) ReflectionHelpers.getField(review, "newBinding")).reviewEntry.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductReviewActivity.class.getName(), next.getComponent().getClassName());
        ProductReviewActivity reviews = Robolectric.buildActivity(ProductReviewActivity.class, next).setup().get();
        View screen = reviews.getWindow().getDecorView();
        ShopTestSupport.waitFor("the product's reviews", () -> shows(screen, "by 240 people")
                && shows(screen, "Lovely fabric and fits true to size."));
        // Scrolled down, the next review.
        RecyclerView list = reviews.findViewById(R.id.review_list);
        list.scrollToPosition(1);
        ShopTestSupport.waitFor("the second review", () -> shows(screen, "Pretty dress, runs a little long."));

        // Sorted lowest rating first, the four-star review leads.
        list.scrollToPosition(0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        reviews.findViewById(R.id.sort_review).performClick();
        View sorts = reviews.findViewById(R.id.review_sort);
        ShopTestSupport.waitFor("the sort choices", () -> shows(sorts, "Lowest rating"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // They drop from the Sort bar, which stays in sight: the choices start at its foot.
        View bar = reviews.findViewById(R.id.sort_header);
        int[] barAt = new int[2];
        int[] choicesAt = new int[2];
        bar.getLocationInWindow(barAt);
        reviews.findViewById(R.id.sort_list).getLocationInWindow(choicesAt);
        assertEquals(barAt[1] + bar.getHeight(), choicesAt[1]);
        ((View) find(sorts, x -> x instanceof TextView && "Lowest rating".contentEquals(((TextView) x).getText())).getParent()).performClick();
        ShopTestSupport.waitFor("the lowest rating first", () -> list.getChildCount() > 0 && !sorts.isShown()
                && shows(list.getChildAt(0), "Pretty dress, runs a little long."));
    }

    @Test
    public void aSoldOutProductsPageOffersOtherProducts() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        // The member buys every Space Rocket Tee there is.
        ApiServices.getCartService().addToCart(0, 2002, 200201, 4, 0, "cart", 0, 0, "").blockingFirst();
        ApiServices.getCartService().addToCart(0, 2002, 200202, 4, 0, "cart", 0, 0, "").blockingFirst();
        OrdersJobTest.placeOrder();
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("product_id", 2002L)).setup().get();
        ShopTestSupport.waitFor("the best sellers in stock", () -> activity.findViewById(R.id.empty_list) != null
                && shows(activity.findViewById(R.id.empty_list), "Dino Graphic T-Shirt"));
    }

    @Test
    public void productPagesPictureOpensInTheViewerShareCopiesThePagesLinkWithTheMembersIdAndChatOpensTheChatPage() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        // Opened by the link obmeza://?action=product_detail&product_id=2012, as routing opens it.
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkUtils.handleAction(app, "obmeza://?action=product_detail&product_id=2012");
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        View page = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("the Share button", () -> shows(page, "Denim Pull-On Jeans")
                && activity.findViewById(R.id.share_button).isShown());
        // The first picture at the page's top is the server's picture.
        ShopTestSupport.waitFor("the product's picture", () -> find(page,
                v -> v.getId() == R.id.riv_product && v.isShown() && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping it opens the viewer on that picture, shown across the screen.
        ((View) find(page, v -> v.getId() == R.id.riv_product && v.isShown()).getParent()).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PatPhotoViewAct.class.getName(), next.getComponent().getClassName());
        PatPhotoViewAct viewer = Robolectric.buildActivity(PatPhotoViewAct.class, next).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        ShopTestSupport.waitFor("the picture in the viewer", () -> pager.getCurrentItem() == 0 && find(pager,
                v -> v instanceof TouchImageView && v.isShown() && ((View) v.getParent()).getLeft() == pager.getScrollX()
                        && v.getWidth() == pager.getWidth() && ((ImageView) v).getDrawable() != null) != null);

        activity.findViewById(R.id.share_button).performClick();
        ShopTestSupport.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiEndpoints.getProductUrl() + "share/product/2012?source=copy&user_id=" + ObmezaApplication.getUid(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The chat icon opens the web page screen on the server's chat page about this product.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.product_detail_online_icon).performClick();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PatWebViewAct.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("url").startsWith(ApiEndpoints.getProductUrl() + "chat?product_id=2012&"));
    }

    private static Fragment wishListTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeWishListFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static int bagQuantityOf(long skuId) {
        CartResponse cart = ApiServices.cartService().getCartInfo2(0, null, 0, null, null, null).blockingFirst();
        int n = 0;
        if (cart.cart_records != null) {
            for (CartSkuGroup group : cart.cart_records) {
                if (group.getMatched_products() == null) {
                    continue;
                }
                for (CartSku sku : group.getMatched_products()) {
                    n += sku.getSku_id() == skuId ? sku.getQuantity() : 0;
                }
            }
        }
        return n;
    }
}
