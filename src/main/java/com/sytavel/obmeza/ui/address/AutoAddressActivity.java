/*
 * Lets the user type an address, shows autocomplete suggestions from GooglePlacesHelper, and
 * returns the chosen or typed address to the caller with result code 10009. onCreate reads the
 * intent extras and sets up the window, header and text listener. Each edit goes to
 * afterTextChanged, which asks for predictions. onResults fills the list, and a tap on a row, the
 * Save action or a tap on the outer area goes through searchAddress to finishWithResult. A global
 * layout listener shows or hides the outer overlay depending on whether the soft keyboard appears
 * to be open. The static isActive flag and the AppConfig setting together decide whether the
 * screen shows as a bottom sheet or full screen.
 */
package com.sytavel.obmeza.ui.address;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.ui.adapter.GoogleAddressAdapter;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import display.ThemeColors;
import display.DisplayUtils;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class AutoAddressActivity extends BaseAct implements TextWatcher, GooglePlacesHelper.AddressLookupCallback, CommonHeaderView.OnRightClickListener {
    @BindView(R.id.recycle_address)
    RecyclerView recyclerView;
    @BindView(R.id.auto_address_edit)
    EditText auto_address_edit;

    @BindView(R.id.rel_autoAddress)
    RelativeLayout rel_autoAddress;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    private GoogleAddressAdapter addressAdapter;
    /**
     * Read once, in the constructor, from AppConfig. isAutoMode only returns true when this is set
     * and isActive is also true.
     */
    private boolean autoAddressEnabled;
    private String countryCode;
    /**
     * Replaced by the "isAutoAddress" extra in onCreate. When false, typing starts no prediction
     * lookups, so the list stays empty.
     */
    private boolean isAutoAddress = true;

    /**
     * Stays null until the first text change. While it is null, searchAddress finishes at once
     * instead of calling fetchPlace.
     */
    private AutocompleteSessionToken sessionToken = null;
    private AlphaAnimation fadeAnimation;

    /**
     * Static, so every instance shares it. onDestroy sets it back to false, and isAutoMode needs
     * it to be true.
     */
    public static boolean isActive = false;

    public AutoAddressActivity() {
        autoAddressEnabled = AppConfig.getInstance().isAutoAddressEnabled();
    }

    /**
     * Shows the loading dialog and wraps the finishing step in r. finishWithResult dismisses that
     * dialog again, so the two must stay paired.
     */
    private void searchAddress(final String placeId, final String address) {
        showLoadingDialog();
        app.function.ThrowingAction r = new app.function.ThrowingAction() {
            @Override
            public void run() throws Exception {
                finishWithResult(address, placeId);
            }
        };

        // With no address text or no session yet, the result is delivered at once, and any
        // exception from r is discarded.
        if (TextUtils.isEmpty(address) || sessionToken == null) {
            try {
                r.run();
            } catch (Exception ignore) {
            }
        } else {
            // The helper receives r, so the activity only finishes when the helper runs it.
            GooglePlacesHelper.getInstance().fetchPlace(address, r, countryCode);
        }
    }

    /**
     * Starts at 0, so the first layout pass always goes through the keyboard check.
     */
    private int lastWindowHeight;

    private int getVisibleHeight() {
        Rect r = new Rect();

        //r will be populated with the coordinates of your view that area still visible.
        auto_address_edit.getWindowVisibleDisplayFrame(r);

        int height = r.bottom - r.top;
        return height;
    }

    private boolean isAutoMode() {
        return isActive && autoAddressEnabled;
    }

    /**
     * The first argument is stored under "placeId" and the second under "address". For the Save
     * path, searchAddress passes the typed text as the second argument and "" as the first.
     */
    private void finishWithResult(String retAddress, String place) throws Exception {
        dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("placeId", retAddress);
        intent.putExtra("address", place);
        setResult(10009, intent);
        finish();
    }

    /**
     * 点击页面非热区,关闭界面
     */
    private void onRootClicked(View view) {
        // A tap on the outer overlay submits the typed text, the same as the Save action.
        onClick();
    }

    private void onLayoutChanged() {
        int currentWindowHeight = this.getVisibleHeight();
        if (currentWindowHeight != lastWindowHeight) {
            int rootHeight = this.auto_address_edit.getRootView().getHeight();
            // A gap of more than a quarter of the root height counts as the keyboard being open.
            // For example, root 2000 and visible 1200 give a gap of 800, which is more than 500,
            // so the keyboard is shown; visible 1900 gives 100, so it is hidden.
            boolean isKeyboardShown = rootHeight - currentWindowHeight > rootHeight / 4;
            if (isKeyboardShown) {
                rel_autoAddress.setVisibility(View.VISIBLE);
                rel_autoAddress.setAnimation(fadeAnimation);
                fadeAnimation.start();

            } else {
                rel_autoAddress.setVisibility(View.GONE);
                rel_autoAddress.clearAnimation();
            }
            this.auto_address_edit.requestLayout();
            lastWindowHeight = currentWindowHeight;
        }
    }

    private void setupWindow() {
        // Locks to portrait on every SDK level except Android O (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (isAutoMode()) {
            // Show as a bottom sheet covering 90% of the screen height
            final Window window = getWindow();
            if (window == null) return;

            if (rlContainer != null && rlContainer.getParent() != null) {
                View v = (View) rlContainer.getParent();
                if (v != null)
                    DensityUtils.setCornerRadius(v, CommonUtils.dpToPx(10));
            }
            final WindowManager.LayoutParams wlp = window.getAttributes();
            if (wlp == null) return;

            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is 90% of the screen height, so a 2000 px screen gives an 1800 px sheet
            // anchored to the bottom.
            wlp.height = (int) (DisplayUtils.getScreenHeight() * 0.9);
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            setFinishOnTouchOutside(true);
        }
    }

    @Override
    public void setTheme(int resid) {
        // Only auto mode keeps the theme the system requests. Otherwise the activity is forced to
        // AppTheme_NoActionBar.
        if (isAutoMode()) {
            super.setTheme(resid);
        } else {
            super.setTheme(R.style.AppTheme_NoActionBar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        CommonHeaderView headerView = getHeaderView();

        // Assumes the intent has extras. The "text" value serves as both the title and the input
        // hint.
        headerView.setTitle(bundle.getString("text"));
        String content = bundle.getString("content");
        isAutoAddress = bundle.getBoolean("isAutoAddress", true);
        countryCode = bundle.getString("countryCode");
        setupWindow();
        GooglePlacesHelper.getInstance().init(this);
        auto_address_edit.setText(content);
        auto_address_edit.setHint(bundle.getString("text"));
        // Puts the cursor at the end of the prefilled text, or at 0 when there is none.
        auto_address_edit.setSelection(content != null ? content.length() : 0);
        auto_address_edit.requestFocus();

        auto_address_edit.addTextChangedListener(this);

        headerView.setRightText(R.string.Save);
        headerView.setIcon(R.drawable.icon_close_black);
        headerView.setRightViewVisiable(View.VISIBLE);

        headerView.setOnClickRightViewListener(this);

        if (isAutoMode()) {
            getHeaderView().setLeftVisible(false);
            getHeaderView().setRightViewVisiable(View.VISIBLE);
            getHeaderView().setRightImg(R.drawable.icon_close_black);
            // In auto mode the back arrow is hidden, and the right view becomes a close icon whose
            // listener replaces the Save listener set above.
            getHeaderView().setOnClickRightViewListener(this::finish);
        }

        // A one-second fade-in of the overlay. fillAfter keeps it fully opaque once the fade is
        // done.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);

        rel_autoAddress.setOnClickListener(this::onRootClicked);
        // Every layout pass of the window runs onLayoutChanged, which acts only when the visible
        // height changes.
        auto_address_edit.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutChanged);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isAutoAddress) {
            if (sessionToken == null) {
                // One token is created lazily and reused for every later prediction request in
                // this screen.
                sessionToken = AutocompleteSessionToken.newInstance();
            }
            GooglePlacesHelper.getInstance().findPredictions(sessionToken, s.toString(), countryCode, this);
        }
    }

    @Override
    public void onResults(@NonNull String[] placesName, @NonNull String[] placeIds, @NonNull String[] titles) {
        // Empty results are ignored, so the previous suggestions stay on screen.
        if (placeIds.length > 0) {
            if (addressAdapter != null) {
                addressAdapter.updateData(placesName, placeIds);
            } else {
                // The layout manager and adapter are built on the first non-empty result only.
                // Later results just replace the adapter data.
                LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
                layoutmanager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutmanager);
                addressAdapter = new GoogleAddressAdapter(this, placesName, placeIds);
                recyclerView.setAdapter(addressAdapter);
                // Each row tap passes its values to searchAddress.
                addressAdapter.setOnItemClickListener(this::searchAddress);
            }
        }
    }

    @Override
    public void onNoResults() {
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public int getLayoutId() {
        return R.layout.auto_address;
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.reload(this, v);
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window closes. The transition is set right after
        // super.finish so that it applies to this exit.
        DensityUtils.hideKeyboard(auto_address_edit, this);
        super.finish();
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
    }

    @Override
    public void onClick() {
        // The Save action sends the typed text as the second argument with an empty first
        // argument, which takes the immediate-finish path in searchAddress.
        searchAddress(auto_address_edit.getText().toString(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag, so a later instance stays out of auto mode unless the flag is
        // set again.
        isActive = false;
    }
}
