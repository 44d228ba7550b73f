/*
 * A BaseWebAct page that chooses the address to load and supplies its layout and asset manager. It
 * also tracks whether it is closing through the back key.
 */
package com.sytavel.obmeza.ui.webview;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.sytavel.obmeza.R;

public class PatWebViewAct extends BaseWebAct {

    private boolean backPressed = false;

    @Override
    public String getPageUrl() {
        Log.e("TAG", "getPageUrl: "+entryPage+"   "+url );
        if ("notify".equals(url) && !TextUtils.isEmpty(entryPage) && entryPage.startsWith("obmeza://notification")) {
            return entryPage + "/detail";
        }
        return url == null ? "obmeza://undefined" : url;
    }

    @Override
    public void finish() {
        super.finish();
        if (backPressed) {
            backPressed = false;
        }
    }

    @Override
    public AssetManager getAssets() {
        return this.getResources().getAssets();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_pat_webview;
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }
}
