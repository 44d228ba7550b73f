/*
 * Pairs a success flag with an optional IndexResp, which stays null when the event is built with
 * the one-argument constructor; either value can be replaced later through its setter.
 */
package com.sytavel.obmeza.ui.home_new.data.event;

import androidx.annotation.Keep;

import com.sytavel.obmeza.ui.home.module.IndexResp;

@Keep
public class IndexRespEvent {

    private boolean isSuccess;

    private IndexResp resp;

    public IndexRespEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public IndexRespEvent(boolean isSuccess, IndexResp resp) {
        this.isSuccess = isSuccess;
        this.resp = resp;
    }

    /**
     * May be null even when isSuccess is true, if resp was never set.
     */
    public IndexResp getResp() {
        return resp;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setResp(IndexResp resp) {
        this.resp = resp;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

}
