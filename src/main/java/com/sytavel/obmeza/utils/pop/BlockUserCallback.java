/*
 * Reports the result of a block or unblock request made from ReportAndBlockPop, shows a success
 * toast and passes the new state to the popup's listener.
 */
package com.sytavel.obmeza.utils.pop;

import android.content.Context;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.ToastUtils;

class BlockUserCallback extends BaseObserver<NothingBean> {
    final ReportAndBlockPop pop;

    BlockUserCallback(ReportAndBlockPop pop, Context context) {
        super(context);
        this.pop = pop;
    }

    @Override
    public void onErrors(Throwable th) {
    }

    @Override
    public void onResponse(NothingBean nothingBean) {
        // If the host activity is not a BaseAct or is closing, the callback stops here, so neither
        // the toast nor the listener runs.
        if (!(pop.getActivity() instanceof BaseAct) || ((BaseAct) pop.getActivity()).isFinishingOrDestroyed()) return;
        if (pop.blockState == 0) {
            Context mContext2 = mContext;
            ToastUtils.showIconToast(mContext2, mContext2.getString(R.string.blocked), R.drawable.toast_icon_success);
        } else {
            Context mContext3 = mContext;
            ToastUtils.showIconToast(mContext3, mContext3.getString(R.string.unblocked), R.drawable.toast_icon_success);
        }
        // blockState still holds the state from before the request, so 0 here means the user has
        // just been blocked and the listener gets true. The listener must be set before a request
        // finishes.
        pop.listener.onBlockChanged(pop.blockState == 0);
    }
}
