/*
 * Runnable that CustomEventAct queues on a refresh event. When run, it finds the first
 * CustomEventFrg in the activity's fragment manager and asks it to reload, and it does nothing if
 * there is no manager, no list or no such fragment.
 */
package com.sytavel.obmeza.ui.home.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

class CustomEventFragmentRunner implements Runnable {
    final CustomEventAct activity;

    CustomEventFragmentRunner(CustomEventAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) return;
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof CustomEventFrg) {
                ((CustomEventFrg) fragment).reloadData();
                // Only the first matching fragment is reloaded.
                break;
            }
        }
    }
}
