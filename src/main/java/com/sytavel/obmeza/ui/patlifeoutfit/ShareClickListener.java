/*
 * Opens the share flow for a loaded detail response when the toolbar share button is tapped,
 * calling OutfitDetailAct.share through the result callback's loader so the login check runs
 * first.
 */
package com.sytavel.obmeza.ui.patlifeoutfit;

import android.view.View;

import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitDetailResp;

class ShareClickListener implements View.OnClickListener {
    final OutfitDetailResultCallback resultCallback;
    final OutfitDetailResp resp;

    ShareClickListener(OutfitDetailResultCallback resultCallback, OutfitDetailResp resp) {
        this.resultCallback = resultCallback;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        resultCallback.loader.act.share(resp.outfit);
    }
}
