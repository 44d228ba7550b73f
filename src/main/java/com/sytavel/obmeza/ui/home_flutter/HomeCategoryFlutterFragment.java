/*
 * While the base class runs onPause and onResume, hideEnabled and showEnabled are true only when
 * ObmezaApplication.sessionIndex is 1. Both are reset to true after each super call.
 */
package com.sytavel.obmeza.ui.home_flutter;

import android.util.Log;

import com.sytavel.obmeza.base.BaseFlutterBoostFragment;
import com.sytavel.obmeza.core.ObmezaApplication;

public class HomeCategoryFlutterFragment extends BaseFlutterBoostFragment {


    @Override
    public void onPause() {
        hideEnabled = ObmezaApplication.sessionIndex == 1;
        super.onPause();
        hideEnabled = true;
    }

    @Override
    public void onResume() {
        showEnabled = ObmezaApplication.sessionIndex == 1;
        Log.d("dd","onResume-Cate-"+showEnabled);
        super.onResume();
        showEnabled = true;
    }
}
