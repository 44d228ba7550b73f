/*
 * While the base class runs onPause and onResume, hideEnabled and showEnabled are true only when
 * ObmezaApplication.sessionIndex is 4. Each flag is set back to true right after the super call
 * returns.
 */
package com.sytavel.obmeza.ui.home_flutter;

import android.util.Log;

import com.sytavel.obmeza.base.BaseFlutterBoostFragment;
import com.sytavel.obmeza.core.ObmezaApplication;

public class HomeAccountFlutterFragment extends BaseFlutterBoostFragment {


    @Override
    public void onPause() {
        hideEnabled = ObmezaApplication.sessionIndex == 4;
        super.onPause();
        hideEnabled = true;
    }

    @Override
    public void onResume() {
        showEnabled = ObmezaApplication.sessionIndex == 4;
        Log.d("dd","onResume-Account-"+showEnabled);
        super.onResume();
        showEnabled = true;
    }
}
