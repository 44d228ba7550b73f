/*
 * Shows the custom activity page by wrapping the given parameter map in a new
 * CustomActivityFragment and placing it with replaceFragment.
 */
package com.sytavel.obmeza.ui.custom_activity;

import com.sytavel.obmeza.base.BaseFlutterBoostActivity;

import java.util.HashMap;

public class CustomActivityFlutter extends BaseFlutterBoostActivity {

    private CustomActivityFragment fragment;

    @Override
    public void showFlutterPage(HashMap<String, Object> params) {
        fragment = new CustomActivityFragment(params);
        replaceFragment(fragment);
    }
}
