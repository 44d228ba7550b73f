/*
 * Sends a new-baby request once the add confirmation is accepted. The name, gender codes, source
 * and picked date come straight from the ChooseBabyActivity fields. On success it closes that
 * activity with result code 1002 and any message the server returned.
 */
package com.sytavel.obmeza.ui.account.view;

import android.content.Intent;
import android.view.View;

import api2.ApiServices;

import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

class AddBabyListener implements View.OnClickListener {
    /**
     * Host activity: its package-visible fields supply the request values, and the callbacks use
     * its dialog, result and finish methods.
     */
    final ChooseBabyActivity activity;

    AddBabyListener(ChooseBabyActivity chooseBabyActivity) {
        activity = chooseBabyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        // The date goes out as year-month-day, with the zero-based DatePicker month raised by one
        // and no zero padding, so 5 March 2024 is sent as "2024-3-5". bindUntilEvent stops the
        // stream when the activity is destroyed, so neither callback runs after that.
        ApiServices.getAccountService().addNewBaby(activity.babyName,
                activity.babyGender, (activity.datePicker.getYear()
                        + "-" + (activity.datePicker.getMonth() + 1))
                        + "-" + activity.datePicker.getDayOfMonth(), activity.parentGender, activity.source)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<BirthdayResponse>(activity.getApplicationContext()) {
                    @Override
                    public void onResponse(BirthdayResponse baseBean) {
                        // The loading dialog is dismissed only while the page is alive, but the
                        // result is set and finish is called either way.
                        if (!activity.getActivity().isPageDestroyed()) {
                            activity.dismissDialog();
                        }
                        Intent intent = new Intent();
                        if (null != baseBean && null != baseBean.message) {
                            intent.putExtra("message", baseBean.message);
                        }
                        activity.setResult(1002, intent);
                        activity.finish();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure only the loading dialog closes, and the activity stays open
                        // with its inputs as they were.
                        if (!activity.getActivity().isPageDestroyed()) {
                            activity.dismissDialog();
                        }
                    }
                });
    }
}
