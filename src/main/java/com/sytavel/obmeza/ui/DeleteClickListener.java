/*
 * Deletes the whole post after the user confirms in the dialog. It shows a loading dialog and
 * sends the delete request, bound to the activity's DESTROY event. On success it closes the
 * dialog, posts a TimestampHolder event and finishes the screen; on error it only closes the
 * dialog. Neither callback does anything once the activity is destroyed.
 */
package com.sytavel.obmeza.ui;

import io.reactivex.Observable;
import android.view.View;

import lib.common.rx.event.bus.EventBus;

import event.TimestampHolder;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.trello.rxlifecycle2.android.ActivityEvent;


class DeleteClickListener implements View.OnClickListener {
    final LifeDetailAct activity;

    DeleteClickListener(final LifeDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The loading dialog opened here is closed by dismissDialog in whichever callback runs.
        activity.showLoadingDialog();
        Observable patLifeDelete = ApiClient.getHomeService().getPatLifeDelete(activity.postId);
        activity.getAct();
        Observable request = patLifeDelete.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiClient.applySchedulers());
        activity.getAct();
        // The callback is built with the activity as its context, unlike the recommend request in
        // LifeDetailAct, which passes null.
        request.subscribe(new ApiCallback<String>(activity) {
                @Override
                public void onResponse(String response) {
                    if (activity.isActivityDestroyed()) {
                        return;
                    }
                    activity.dismissDialog();
                    // Posts TimestampHolder with the post id, then closes the screen.
                    EventBus.getInstance().post(new TimestampHolder(activity.detail.post_info.id));
                    activity.finish();
                }

                @Override
                public void onErrors(Throwable message) {
                    if (activity.isActivityDestroyed()) {
                        return;
                    }
                    activity.dismissDialog();
                }
            }
            );
    }
}
