/*
 * Hosts an address search fragment, shown full screen or as a bottom sheet depending on the static
 * dialogMode flag. onCreate runs in a fixed order: window setup, reading the country and initial
 * text from the Intent, header setup, then attaching the fragment with those values as arguments.
 * The header's close icon asks the fragment to finish with the typed text instead of closing the
 * activity directly. finish adds a slide-out-to-bottom transition.
 */
package com.sytavel.obmeza.ui.address;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.address.fragment.GoogleAutoAddressFragment;
import com.sytavel.obmeza.utils.DensityUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.ui.ScreenUtils2;

public class GoogleAutoAddressActivity extends BaseAct {

    private String country;
    private String searchText;

    @BindView(R.id.cl_conatiner)
    ConstraintLayout mClContainer;
    private GoogleAutoAddressFragment addressFragment;
    /**
     * Static, so it is shared by all instances and outlives them. setTheme and setupWindow both
     * read it, so it has to be set before the activity starts to get the bottom-sheet style.
     */
    public static boolean dialogMode;
    /**
     * Read once per instance at construction. When true, the header is still configured but then
     * hidden.
     */
    private boolean hideHeader = AppLocalConfig.getInstance().address_component_status();

    public GoogleAutoAddressActivity() {
    }

    /**
     * Reuses the fragment if one was already made, and replace swaps out whatever is in
     * fg_container. The argument keys match the Intent extra keys read in readIntentExtras.
     */
    private void addFragment() {
        if (this.addressFragment == null) {
            this.addressFragment = new GoogleAutoAddressFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extraCountry", this.country);
            bundle.putString("extraText", this.searchText);
            this.addressFragment.setArguments(bundle);
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fg_container, this.addressFragment);
        transaction.commit();
    }

    private void setupHeader() {
        CommonHeaderView commonHeaderView = getCommonHeaderView();
        if (commonHeaderView == null) return;

        commonHeaderView.setIcon(R.drawable.icon_close_black);
        commonHeaderView.setLeftClick((view) -> this.onHeaderLeftClick(view));
        commonHeaderView.setTitle(getString(R.string.auto_address_title));
        if (hideHeader) {
            commonHeaderView.setVisibility(View.GONE);
        }
    }

    private void onHeaderLeftClick(View view) {
        // Does nothing before addFragment has created the fragment.
        if (this.addressFragment != null) {
            this.addressFragment.finishWithTypedText();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an Intent, both fields stay null and reach the fragment as null arguments.
        if (intent == null) {
            return;
        }

        this.country = intent.getStringExtra("extraCountry");
        this.searchText = intent.getStringExtra("extraText");
    }

    private void setupWindow() {
        // Orientation is not requested on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // In dialog mode the window fills the width and takes 90% of screen height (a 2000 px
        // screen gives 1800 px). It sits at the bottom and closes on an outside touch.
        if (dialogMode) {
            Window window = getWindow();
            if (window == null) return;
            if (mClContainer != null && mClContainer.getParent() != null) {
                View parent = (View) mClContainer.getParent();
                if (parent != null) {
                    // Rounds the bottom corners of the container's parent by designDpToPx(10).
                    DensityUtils.setBottomRoundCorners(parent, ViewUtils.designDpToPx(10.0f));
                }
            }

            WindowManager.LayoutParams params = window.getAttributes();
            if (params == null) return;

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (ScreenUtils2.getScreenHeight() * 0.9);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            this.setFinishOnTouchOutside(true);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.address_activity_auto_address;
    }

    @Override
    public void setTheme(int themResId) {
        // Outside dialog mode, the requested theme is replaced with AppTheme_NoActionBar; in
        // dialog mode the supplied theme is used as given.
        if (dialogMode) {
            super.setTheme(themResId);
        } else {
            super.setTheme(R.style.AppTheme_NoActionBar);
        }
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so the exit uses slide_stay for the screen beneath and
        // slide_out_bottom for this one.
        this.overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();

        this.readIntentExtras();
        this.setupHeader();
        this.addFragment();

    }


}
