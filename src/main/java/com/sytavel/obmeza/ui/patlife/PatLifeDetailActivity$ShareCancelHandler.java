/*
 * Runs when the share sheet is cancelled. It shows the activity's point tip only if the sheet was
 * opened automatically and the logged-in user's id equals the post author's id, so guests or a
 * null login response never see it.
 */
package com.sytavel.obmeza.ui.patlife;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.CustomShareUtil;

class PatLifeDetailActivity$ShareCancelHandler implements CustomShareUtil.ShareCancelListener {
    final PatLifeDetailActivity activity;
    final boolean shareRequested;

    PatLifeDetailActivity$ShareCancelHandler(PatLifeDetailActivity activity, boolean isAutoShare) {
        this.activity = activity;
        this.shareRequested = isAutoShare;
    }

    @Override
    public void onCancel() {
        boolean isOwner = ObmezaApplication.getLoginResponse() != null && ObmezaApplication.getLoginResponse().getUserInfo() != null && ObmezaApplication.getLoginResponse().getUserInfo().user_id == activity.detailResponse.post_info.user_id;
        if (this.shareRequested && isOwner) {
            activity.showPointTip();
        }
    }
}
