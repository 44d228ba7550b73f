/*
 * Lists cart SKUs handed over as JSON strings and, when a SiteInfo comes with them, lets the user
 * confirm switching to that site. start turns each SKU into a JSON string under "data" and
 * attaches the SiteInfo only when one is given. Whether that extra is present decides the row
 * holder, the tracking URL and whether the bottom bar with confirm and the close button are shown.
 * Confirm passes the current cart token to CheckoutOrderAct, updates the application's site, posts
 * an ActivityCheckEvent and closes the screen.
 */
package com.sytavel.obmeza.ui;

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
import com.sytavel.obmeza.ui.checkout.CheckoutOrderAct;
import com.sytavel.obmeza.ui.holders.ProductListViewHolder;
import com.sytavel.obmeza.ui.holders.ProductListViewHolder2;
import com.sytavel.obmeza.utils.AppConfig;
import com.sytavel.obmeza.utils.TrackUtils;

import lib.core.base.common.json.GsonProvider;
import lib.common.base.core.event.EventDispatcher;

import java.util.ArrayList;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

@SuppressLint("ValidFragment")
public class ProductListAct extends BaseListAct<CartSku> {
    /**
     * Set in onCreate only when the extra really is a SiteInfo, and read by onConfirmClicked; null
     * means plain list mode.
     */
    private SiteInfo siteInfo;

    // The holder type depends on whether a corrected site info was passed in.
    @Override
    protected ListAdapter createAdapter() {
        if (getIntent().getParcelableExtra("BUNDLE_KEY_CORRECT_SITE_INFO") == null) {
            return createAdapterFor(ProductListViewHolder.class);
        } else {
            return createAdapterFor(ProductListViewHolder2.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each string is one CartSku as JSON from start; a null list leaves data empty but the
        // adapter is still notified below.
        ArrayList<String> list = getIntent().getStringArrayListExtra("data");

        if (list != null) {
            for (String s : list) {
                Gson gson = new Gson();
                CartSku sku = gson.fromJson(s, CartSku.class);
                data.add(sku);
            }
        }
        // Called once after every item is added, so the list is redrawn a single time.
        adapter.notifyDataSetChanged();
        getTitleBar().setTitle(R.string.product_list);
        Parcelable parcelable = getIntent().getParcelableExtra("BUNDLE_KEY_CORRECT_SITE_INFO");
        // instanceof is also false for null, so a missing extra leaves siteInfo null.
        if (parcelable instanceof SiteInfo) {
            siteInfo = (SiteInfo) parcelable;
        }

        // The close button and the bottom bar with confirm are wired only in site mode, so their
        // click handlers never see a null siteInfo.
        if (siteInfo != null) {
            getTitleBar().setRightSpecialView(R.layout.layout_close);
            findViewById(R.id.title_right_button).setOnClickListener(this::onCloseClicked);
            findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.confirm).setOnClickListener(this::onConfirmClicked);
        } else {
            findViewById(R.id.bottom).setVisibility(View.GONE);
        }
    }

    private void onCloseClicked(View view) {
        TrackUtils.trackViewOnClick(getUrl(), getSourceUrl(), "",
                "click_checkout_product_list_close");
        finish();
    }

    private void onConfirmClicked(View view) {
        TrackUtils.trackViewOnClick(getUrl(), getSourceUrl(), "",
                "click_checkout_product_list_confirm");
        // The cart token is handed to the checkout screen first, then the site is switched, then
        // listeners are told through ActivityCheckEvent.
        CheckoutOrderAct.pendingCartToken = AppConfig.getInstance().cartToken;
        ObmezaApplication.getInstance().updateSiteInfo(siteInfo);
        EventDispatcher.getInstance().post(new ActivityCheckEvent(siteInfo, null));
        finish();
    }

    public static void start(Context context, ArrayList<CartSku> list, SiteInfo siteInfo) {
        Intent intent = new Intent(context, ProductListAct.class);
        ArrayList<String> arrayList = new ArrayList<>();
        // A null list still sends an empty list under "data", so onCreate gets a list with nothing
        // to add.
        if (list != null) {
            Gson gson = GsonProvider.gson;
            for (int i = 0; i < list.size(); i++)
                arrayList.add(gson.toJson(list.get(i)));
        }
        // Leaving the extra out, rather than storing null, is the case that createAdapter,
        // onCreate and getUrl test for.
        if (siteInfo != null) {
            intent.putExtra("BUNDLE_KEY_CORRECT_SITE_INFO", siteInfo);
        }
        intent.putStringArrayListExtra("data", arrayList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_productlist;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutHelper.onLoadingLayoutClick(this, view);
    }

    @Override
    public String getUrl() {
        // Same test as createAdapter, so the close and confirm clicks, which exist only in site
        // mode, are tracked under the checkout product list URL.
        if (getIntent().getParcelableExtra("BUNDLE_KEY_CORRECT_SITE_INFO") == null) {
            return "obmeza://undefined";
        }
        return "obmeza://show_checkout_product_list";
    }

}
