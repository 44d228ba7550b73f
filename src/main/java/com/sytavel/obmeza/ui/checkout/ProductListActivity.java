/*
 * Shows a list of cart items passed in through the launching intent, and optionally lets the user
 * confirm a site choice for checkout. launch serialises each CartSku to JSON and picks this screen
 * or its bottom sheet subclass; onCreate parses them back into the base list's data. Whether a
 * site info extra is present decides the row holder class, the page URL, and whether the close
 * button and confirm bar are shown. Confirming stores the request token and site info, posts an
 * ActivityCheckEvent, and closes the screen.
 */
package com.sytavel.obmeza.ui.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.Gson;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import com.sytavel.obmeza.ui.checkout.holder.ProductListViewHolder;
import com.sytavel.obmeza.ui.checkout.holder.ProductListViewHolder2;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import display.ThemeColors;

import base.lib.common.util.json.GsonHolder;
import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

@SuppressLint("ValidFragment")
public class ProductListActivity extends BaseListAct<CartSku> {
    /**
     * Set in onCreate only when the extra is a SiteInfo; while it is null, the confirm and close
     * controls are not shown.
     */
    private SiteInfo siteInfo;

    /**
     * Closing tracks the click and finishes without posting any event or storing the site info.
     */
    private void onCloseClicked(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getTrackSource(), "click_checkout_product_list_close", new JSONObject()));
        finish();
    }

    /**
     * The token and site info are stored before the event is posted and before the screen
     * finishes.
     */
    private void onConfirmClicked(View view) {
        EventTracker.track(new TrackEvent(getPageUrl(), getTrackSource(), "click_checkout_product_list_confirm", new JSONObject()));
        CheckoutActivity.forcedSessionToken = com.sytavel.obmeza.utils.AppConfigHolder.getInstance().requestToken;
        ObmezaApplication.getInstance().setSiteInfo(siteInfo);
        RxBus.getInstance().post(new ActivityCheckEvent(siteInfo, null));
        finish();
    }

    /**
     * With secondLayout true the ProductListActivity2 subclass is started, so it shares all the
     * logic below. A null products list still sends an empty "data" list, and a null siteInfo
     * leaves the extra out, which puts the screen in list-only mode.
     */
    public static void launch(Context context, ArrayList<CartSku> products, SiteInfo siteInfo, boolean secondLayout) {
        Intent intent;
        if (secondLayout) {
            intent = new Intent(context, ProductListActivity2.class);
        } else {
            intent = new Intent(context, ProductListActivity.class);
        }
        ArrayList<String> jsonStrings = new ArrayList<>();
        if (products != null) {
            Gson gson = GsonHolder.gson;
            for (int i = 0; i < products.size(); i++) {
                // Each item becomes one JSON string in the same order, and onCreate parses them
                // back into that order.
                jsonStrings.add(gson.toJson(products.get(i)));
            }
        }
        if (siteInfo != null) {
            intent.putExtra("BUNDLE_KEY_CORRECT_SITE_INFO", siteInfo);
        }
        intent.putStringArrayListExtra("data", jsonStrings);
        context.startActivity(intent);
    }

    @Override
    protected ListAdapter createAdapter() {
        Intent intent = getIntent();
        // The same extra that switches the header and bottom bar also picks the row holder, so the
        // rows always match the mode.
        Parcelable siteInfo = intent.getParcelableExtra("BUNDLE_KEY_CORRECT_SITE_INFO");
        Class clazz;
        if (siteInfo == null) {
            clazz = ProductListViewHolder.class;
        } else {
            clazz = ProductListViewHolder2.class;
        }
        return createAdapterFor(clazz);
    }

    @Override
    public String getPageUrl() {
        Intent intent = getIntent();
        // Without site info the page is tracked under a placeholder URL, and it is tracked as the
        // checkout product list only in confirm mode.
        Parcelable siteInfo = intent.getParcelableExtra("BUNDLE_KEY_CORRECT_SITE_INFO");
        if (siteInfo == null) {
            return "obmeza://undefined";
        }
        return "obmeza://show_checkout_product_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("data");
        if (stringArrayListExtra != null) {
            Iterator<String> it = stringArrayListExtra.iterator();
            while (it.hasNext()) {
                String next = it.next();
                // A fresh Gson instance parses each string back into a CartSku and appends it to
                // the base list's data.
                data.add(new Gson().fromJson(next, CartSku.class));
            }
        }
        // One refresh after all items are added, rather than one per item.
        adapter.notifyDataSetChanged();
        getHeaderView().setTitle(R.string.product_list);
        Intent intent = getIntent();
        Parcelable siteInfo = intent.getParcelableExtra("BUNDLE_KEY_CORRECT_SITE_INFO");
        // The instanceof check also rejects a null extra, so siteInfo stays null when no site info
        // was passed.
        if (siteInfo instanceof SiteInfo) {
            this.siteInfo = (SiteInfo) siteInfo;
        }
        if (this.siteInfo != null) {
            getHeaderView().setRightSpecialView(R.layout.layout_close);
            // The right button is looked up after setRightSpecialView, so the close layout has
            // been added to the header first.
            findViewById(R.id.title_right_button).setOnClickListener(view -> ProductListActivity.this.onCloseClicked(view));
            findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            StateButton confirm = findViewById(R.id.confirm);
            // Normal and pressed states use the same primary color, so pressing gives no color
            // change.
            confirm.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
            confirm.setPressedBackgroundColor(ThemeColors.getPrimaryColor(this));
            confirm.setOnClickListener(view -> ProductListActivity.this.onConfirmClicked(view));
        } else {
            findViewById(R.id.bottom).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.checkout_activity_productlist;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingLayoutClick(this, view);
    }
}
