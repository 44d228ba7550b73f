/*
 * Deletes the open post once the user confirms. It shows a loading dialog and asks the home
 * service to delete the post with postId. On success it posts the loaded post's id on the bus and
 * finishes the page. On failure it only hides the dialog, and the page stays open.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import event.TimestampHolder;

/**
 * Handler when a user clicks the delete post button.
 */
class DeletePostClickListener implements View.OnClickListener {
    final LifeDetailAct activity;

    DeletePostClickListener(final LifeDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shown before the request starts; both callbacks dismiss it unless the page is already
        // destroyed.
        activity.showLoadingDialog();
        ApiServices.getHomeService().getPatLifeDelete(activity.postId)
                .compose(activity.getActivity()
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(activity.getActivity()) {

                    @Override
                    public void onResponse(String b) {
                        if (activity.isPageDestroyed()) return;
                        activity.dismissDialog();
                        // Reads the id from detail.post_info, which is non-null here because
                        // handleButtonClick opens the confirmation only after detail and post_info
                        // exist.
                        RxBus.getInstance().post(new TimestampHolder(activity.detail.post_info.id));
                        activity.finish();

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (activity.isPageDestroyed()) return;
                        activity.dismissDialog();

                    }
                });
    }
}
