/*
 * Receives the result of the feedback request. On success it shows a success toast with an icon
 * and empties the three text fields; on error it shows a plain failure toast. Both paths close the
 * loading dialog that doSubmitFeedBack opened.
 */
package com.sytavel.obmeza.ui.feedback;

import android.content.Context;
import android.widget.Toast;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.ToastUtils;

class FeedbackSubmitCallback extends BaseObserver<NothingBean> {

    final FeedBackAct activity;

    FeedbackSubmitCallback(FeedBackAct activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(NothingBean result) {
        // feedbackType is not reset, so the radio choice carries into the next submission.
        ToastUtils.showPromptToast(activity.getActivity(), "", activity.getString(R.string.success), Toast.LENGTH_SHORT, R.drawable.hub_success);
        activity.edFeedbkContent.setText("");
        activity.edName.setText("");
        activity.edEmail.setText("");
        activity.dismissDialog();
    }

    @Override
    public void onErrors(Throwable e) {
        ToastUtils.showPromptToastNoIcon(activity.getActivity(), "", activity.getString(R.string.failed));
        activity.dismissDialog();
    }
}
