package com.sytavel.obmeza.ui.checkout.data;

import androidx.annotation.Keep;

import com.sytavel.obmeza.core.ObmezaApplication;

@Keep
public class PayWebViewParams {

    private String adyen3Dinfo;
    private String entryPage;
    private String url;

    public String getAdyen3Dinfo() {
        return adyen3Dinfo;
    }

    public String getEntryPage() {
        return entryPage;
    }

    public String getUrl() {
        return url;
    }

    public void setAdyen3Dinfo(String adyen3Dinfo) {
        this.adyen3Dinfo = adyen3Dinfo;
    }

    public void setEntryPage(String entryPage) {
        this.entryPage = entryPage;
    }

    /**
     * Stores no field here. It writes the static ObmezaApplication.pendingUrl, so the value
     * outlives this object and the last call wins.
     */
    public void setRawHtmlContent(String rawHtmlContent) {
        ObmezaApplication.pendingUrl = rawHtmlContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
