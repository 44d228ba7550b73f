/*
 * Delivers OutfitDetailLoader results to OutfitDetailAct and its list view, and ignores them while
 * the activity is paused. On success it shows the loader's title for page 1, reveals the toolbar
 * share button when the outfit has a share action, leaves the loading state and hands the rows to
 * the list. On error the list is told, and a first-page failure also shows an error view.
 */
package com.sytavel.obmeza.ui.patlifeoutfit;

import android.view.View;

import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitDetailResp;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

import java.util.List;

class OutfitDetailResultCallback implements NetworkBridge.Result<OutfitDetailResp> {
    /**
     * Reaches the activity through loader.act and reads the loader's page and title.
     */
    final OutfitDetailLoader loader;

    OutfitDetailResultCallback(OutfitDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(OutfitDetailResp result, List<Mapping> list) {
        if (loader.act.paused()) {
            return;
        }
        if (loader.page == 1) {
            loader.act.toolBar.setTitle(loader.title);
        }
        if (loader.act.toolBar != null && result.outfit != null && result.outfit.getShare_action() != null) {
            loader.act.toolBar.right2Layout.setVisibility(View.VISIBLE);
            // The listener keeps this response, so a click shares the outfit that was actually
            // loaded.
            loader.act.toolBar.right2Layout.setOnClickListener(new ShareClickListener(this, result));
        }
        loader.act.showEmpty();
        loader.act.contentView.onSuccess(result, list);
    }

    @Override
    public void onComplete() {
        if (loader.act.paused()) {
            return;
        }
        loader.act.contentView.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (loader.act.paused()) {
            return;
        }
        loader.act.contentView.onError(e);
        // Errors on later pages are left to the list view; only a first-page failure replaces the
        // screen. An ApiException supplies a code and message, and any other error is passed on as
        // the throwable.
        if (loader.page == 1) {
            if (e instanceof ApiException) {
                ApiException ek = (ApiException) e;
                loader.act.showErrorCode(ek.getErrorCode(), ek.getErrorMessage());
            } else {
                loader.act.showError(e);
            }
        }
    }
}
