/*
 * Hosts the cart screen by placing NewShoppingCartFragment into fg_container inside a
 * data-binding-inflated layout. onCreate reads the coupon and dialog data from the intent, builds
 * the fragment with them as arguments, then listens for CountryChangedEvent. Activity results, new
 * intents and restarts are forwarded to the fragment. The activity serves a SkuSelector,
 * ProductDetailFlags and an EventTracker to collaborators through its provider interfaces.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FragmentContainerBindingBase;
import com.sytavel.obmeza.ui.productdetail.DetailFlagsProvider;
import com.sytavel.obmeza.ui.productdetail.ProductDetailFlags;
import com.sytavel.obmeza.ui.productdetail.ProductDetailProvider;
import com.sytavel.obmeza.ui.productdetail.SkuSelector;
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment;
import com.sytavel.obmeza.ui.shoppingcart.host.CartPageHost;
import com.sytavel.obmeza.utils.DeviceInfo;

import page.PageTrackable;

import event.CountryChangedEvent;

import navLists.Keep2;

import java.util.HashMap;
import java.util.Locale;

import app.track.EventTracker;

import country.CountryCode;

import navigation.CartNavigator;

@Keep2
public class NewShoppingCartActivity extends BaseAct implements PageTrackable, ProductDetailProvider, DetailFlagsProvider, BaseActivity, CartPageHost {

    /**
     * Returned by getDetailData; onDestroy disposes its subscriptions before the base class tears
     * down.
     */
    private final SkuSelector disposables2 = new SkuSelector();
    private final ProductDetailFlags cartHelper = new ProductDetailFlags();
    /**
     * The simple class name plus this instance's hash code, so two open cart screens usually get
     * different tags. getProductId returns it.
     */
    public final String pageTag2 = NewShoppingCartActivity.class.getSimpleName() + this.hashCode();
    public final EventTracker presenter = new EventTracker(this);

    private NewShoppingCartFragment cartFragment;
    public String coupon;
    private HashMap<String, String> dialogData;
    private FragmentContainerBindingBase binding;
    /**
     * Static and rewritten on every onResume, so it reflects whichever cart instance was resumed
     * last; it is null until the first resume.
     */
    public static Boolean inLunaStyle;

    @Override
    public String getProductId() {
        return pageTag2;
    }

    @Override
    public EventTracker getEventTracker() {
        return presenter;
    }

    @Override
    public String getPageUrl() {
        return String.format("%s?luna_page=%s", "obmeza://cart", (ObmezaApplication.activeCount));
    }

    @Override
    public ProductDetailFlags getFlags() {
        return cartHelper;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Passes results on so requests started from the fragment's flows reach it. Before the
     * fragment exists, results are only handled by the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cartFragment != null) {
            cartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because addCartFragment copies coupon and dialogData into the
        // fragment's arguments.
        readIntentExtras();
        addCartFragment();
        subscribeRxBus();
    }

    @Override
    protected void onDestroy() {
        disposables2.disposeSubscriptions();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (cartFragment != null) {
            cartFragment.onNewIntent(intent);
        }
    }

    /**
     * onRestart runs only after the activity was stopped, so the fragment's return-from-pay
     * refresh fires when the user comes back to this screen, not on the first start.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (cartFragment != null) {
            cartFragment.onReturnFromPay();
        }
    }

    @Override
    protected void onResume() {
        // Recorded before the base onResume runs.
        inLunaStyle = isLunaStyle();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ObmezaApplication.guestFlag = false;
    }

    @Override
    public String getPageName() {
        return "cart";
    }

    @Override
    public int getLayoutId() {
        // -1 means no layout resource; the content view comes from createContentView instead.
        return -1;
    }

    /**
     * The fragment and its arguments are built only while cartFragment is null, and the
     * transaction uses replace so a second call does not stack a duplicate. In Luna style the
     * page's initial locale is forced to Locale.US alongside the argument flag.
     */
    private void addCartFragment() {
        if (null == cartFragment) {
            cartFragment = new NewShoppingCartFragment();
            Bundle bundle = new Bundle();
            bundle.putString("coupon", coupon);
            bundle.putSerializable("dialog_Data", dialogData);
            bundle.putBoolean("BUNDLE_KEY_IN_LUNA_STYLE", isLunaStyle());
            if (isLunaStyle()) {
                ObmezaApplication.pageInitialLocale = Locale.US;
            }
            cartFragment.setArguments(bundle);
        }

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fg_container, cartFragment, NewShoppingCartFragment.logTag);
        transaction.commit();
    }

    @Override
    public SkuSelector getDetailData() {
        return disposables2;
    }

    /**
     * Only in Luna style with a site country other than the United States: the screen finishes and
     * reopens the cart through CartNavigator, passing brandCode and this page's URL.
     */
    private void onLocaleChanged(CountryChangedEvent event) throws Exception {
        if (isLunaStyle() && !CountryCode.United_States.code.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
            finish();
            CartNavigator.navigate(getActivity(), brandCode, null, null, getPageUrl(), "", null, true, true, false);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            coupon = intent.getStringExtra("coupon");
            // Unchecked cast; dialogData stays null when the extra is absent, and the null is
            // passed on to the fragment as is.
            dialogData = (HashMap<String, String>) intent.getSerializableExtra("dialog_Data");
        }
    }

    private void subscribeRxBus() {
        // bindToLifecycle ends the subscription with the activity's lifecycle; onLocaleChanged may
        // throw, which the RxJava consumer signature allows.
        RxBus.getInstance().toObservable(CountryChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> onLocaleChanged(event));
    }

    @Nullable
    @Override
    public View createContentView() {
        // The layout is inflated against a throwaway FrameLayout with attachToRoot false, so its
        // root layout params resolve without attaching it anywhere.
        bindDisabled = true;
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.shoppingcart_activity_new_shopping_cart2, new FrameLayout(this), false);

        return binding.getRoot();
    }

    @Override
    public String getTrackPageName() {
        // The tracking page name, "view_cart", is separate from getPageName's "cart".
        return "view_cart";
    }
}
