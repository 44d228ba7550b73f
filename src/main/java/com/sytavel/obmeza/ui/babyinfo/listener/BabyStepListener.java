package com.sytavel.obmeza.ui.babyinfo.listener;

import com.sytavel.obmeza.ui.account.bean.BirthdayBean;

import app.birthday.BirthdayCallback;

/**
 * The host of the add-a-baby steps. Each step fragment reports its step number when it is done,
 * with the baby as filled so far (or null when the step adds nothing). The step fragments that
 * know their host as a BirthdayCallback reach the same method.
 */
public interface BabyStepListener extends BirthdayCallback {
    void onStepDone(int step, BirthdayBean baby);

    @Override
    default void onBirthdayChanged(int type, BirthdayBean birthdayBean) {
        onStepDone(type, birthdayBean);
    }
}
