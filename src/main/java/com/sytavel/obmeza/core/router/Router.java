package com.sytavel.obmeza.core.router;

import android.app.Activity;
import android.net.Uri;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.DialogPojo;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;

import callback.ActionCallback;

/**
 * The older screens' way to the global dialogs; each call goes to GlobalDialogMgr.
 */
public final class Router {
    private static final Router instance = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return instance;
    }

    /**
     * Shown on the next page resume. Type 2 shows the pojo's content in an alert; other types
     * show the newcomer award.
     */
    public void addDialog(DialogPojo pojo, int type) {
        GlobalDialogMgr.getInstance().showPojoDialog(pojo, type);
    }

    public void showDialog(DialogPojo pojo, int type) {
        addDialog(pojo, type);
    }

    /**
     * Drops the popup waiting for the next resume.
     */
    public void reset() {
        GlobalDialogMgr.getInstance().clearPendingPopup();
    }

    public void clear() {
        reset();
    }

    /**
     * A launch link's dialog_type parameters open their dialog.
     */
    public void setLaunchUri(Uri uri) {
        GlobalDialogMgr.getInstance().handleUri(uri);
    }

    /**
     * A popup that came with an API answer. Only pages of the com.selvenor base can show it at
     * once; on any other page it waits for the next such page.
     */
    public void showApiDialog(UpdateBroadcastBean.PopupBean popup, Activity activity, ActionCallback callback, boolean fromBroadcast) {
        if (activity instanceof BaseAct) {
            GlobalDialogMgr.getInstance().showPopup(popup, (BaseAct) activity, callback, fromBroadcast);
        } else {
            GlobalDialogMgr.getInstance().enqueuePopup(popup);
        }
    }

    /**
     * A finished purchase may bring popups of its own, so they are asked for now.
     */
    public void afterPurchase() {
        GlobalDialogMgr.getInstance().requestBroadcastNow();
    }
}
