/*
 * While the base class runs pause and resume, hideEnabled holds sessionIndex == 0, and showEnabled
 * also needs enabledFlag to be false. Both flags go back to true once the super call returns.
 */
package com.sytavel.obmeza.ui.home_flutter;

import android.util.Log;

import com.sytavel.obmeza.base.BaseFlutterBoostFragment;
import com.sytavel.obmeza.core.ObmezaApplication;

public class HomeBrandFlutterFragment extends BaseFlutterBoostFragment {


    @Override
    public void onPause() {
        hideEnabled = ObmezaApplication.sessionIndex == 0;
        super.onPause();
        hideEnabled = true;
    }

    @Override
    public void onResume() {
        // This resume counts only when enabledFlag is false, the reverse of
        // HomeObmeZaFlutterFragment.
        showEnabled = ObmezaApplication.sessionIndex == 0 && !ObmezaApplication.enabledFlag;
        Log.d("dd","onResume-ObmeZa-"+showEnabled);
        super.onResume();
        showEnabled = true;
    }
}
