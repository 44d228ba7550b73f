/*
 * An address-line editor that suggests places from a Places helper and returns the chosen or typed
 * text with result code 10009. When suggestions are on, each text change asks GooglePlacesHelper
 * for predictions, reusing one session token that is created on the first change. onResults builds
 * the list once and updates it after that. A tap on a suggestion, or on Save or the bar, goes
 * through selectPlace, which either has the helper fetch the place or returns at once when there
 * is no place id or session. A global layout listener shows or hides rel_autoAddress depending on
 * how much of the window the keyboard seems to cover.
 */
package com.sytavel.obmeza.ui.account.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.adapter.GoogleAddressAdapter;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.utils.ViewUtils;

import app.function.ThrowingAction;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

public class AutoAddressActivity extends BaseAct implements TextWatcher, GooglePlacesHelper.AddressLookupCallback, CommonHeaderView.OnRightClickListener {

    /**
     * Holds the visible display height from the last layout change, not a keyboard height;
     * adjustForKeyboard compares each new height against it.
     */
    private int keyboardHeight;
    private AlphaAnimation fadeAnimation;
    @BindView(R.id.auto_address_edit)
    EditText auto_address_edit;
    @BindView(R.id.recycle_address)
    RecyclerView recyclerView;
    @BindView(R.id.rel_autoAddress)
    RelativeLayout rel_autoAddress;

    private GoogleAddressAdapter adapter;

    private boolean autoAddressEnabled = true;
    private String countryCode;

    /**
     * Stays null until the first text change, which is what lets selectPlace tell whether any
     * prediction request has been made.
     */
    private AutocompleteSessionToken sessionToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must not be null: "text" gives the title and hint, "content" the starting
        // text, "isAutoAddress" (default true) turns suggestions on, and "countryCode" limits the
        // results.
        Bundle bundle = getIntent().getExtras();
        CommonHeaderView headerView = getHeaderView();
        headerView.setTitle(bundle.getString("text"));
        String content = bundle.getString("content");
        autoAddressEnabled = bundle.getBoolean("isAutoAddress", true);
        countryCode = bundle.getString("countryCode");

        GooglePlacesHelper.getInstance().init(this);

        auto_address_edit.setText(content);
        auto_address_edit.setHint(bundle.getString("text"));
        // Puts the cursor after the existing content, or at 0 when there is no content.
        auto_address_edit.setSelection(null == content ? 0 : content.length());
        auto_address_edit.requestFocus();
        // Added after setText, so filling in the starting content does not send a prediction
        // request.
        auto_address_edit.addTextChangedListener(this);
        headerView.setRightText(R.string.Save);
        headerView.setIcon(R.drawable.icon_close_black);
        headerView.setRightViewVisiable(View.VISIBLE);
        headerView.setOnClickRightViewListener(this);
        // Fades from fully transparent to fully opaque over 1000 ms and keeps the final state.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
        rel_autoAddress.setOnClickListener(AutoAddressActivity.this::onRelAutoAddressClick);
        auto_address_edit.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustForKeyboard);
    }

    private void selectPlace(String name, String place_id) {
        showDialog();
        ThrowingAction callback = () -> returnResult(place_id, name);
        // Without a place id or session there is nothing to look up; return the text directly.
        if (TextUtils.isEmpty(place_id) || sessionToken == null) {
            try {
                callback.run();
            } catch (Exception e) {
            }
        } else {
            // The helper is handed the same callback, so returnResult runs from it once the place
            // is fetched.
            GooglePlacesHelper.getInstance().fetchPlace(place_id, callback, countryCode);
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        auto_address_edit.getWindowVisibleDisplayFrame(r);
        // The height of the window area that the keyboard and system bars leave visible.
        return r.bottom - r.top;
    }

    private void adjustForKeyboard() {
        int currentHeight = getVisibleHeight();
        if (currentHeight != keyboardHeight) {
            int rootHeight = auto_address_edit.getRootView().getHeight();
            int keyboardHeight = rootHeight - currentHeight;

            // For a root height of 2000 and a visible height of 1200, the covered part is 800,
            // which is more than 500, so the bar fades in; a covered part of 50 hides it.
            if (keyboardHeight > rootHeight / 4) {
                rel_autoAddress.setVisibility(View.VISIBLE);
                rel_autoAddress.setAnimation(fadeAnimation);
                fadeAnimation.start();
            } else {
                rel_autoAddress.setVisibility(View.GONE);
                rel_autoAddress.clearAnimation();
            }
            auto_address_edit.requestLayout();
            this.keyboardHeight = currentHeight;
        }
    }

    private void returnResult(String place_id, String name) throws Exception {
        dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("placeId", place_id);
        intent.putExtra("address", name);
        // The caller reads the result under 10009, with "placeId" empty when the text was typed
        // rather than picked.
        setResult(10009, intent);
        finish();
    }

    private void onRelAutoAddressClick(View view) {
        // Tapping the bar does the same as Save.
        onClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.auto_address;
    }

    @Override
    public void finish() {
        ViewUtils.hideKeyboard(auto_address_edit, this);
        super.finish();
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change, including one that empties the field, sends a prediction request under the
        // same token.
        if (autoAddressEnabled) {
            if (sessionToken == null) sessionToken = AutocompleteSessionToken.newInstance();
            GooglePlacesHelper.getInstance().findPredictions(sessionToken, s.toString(), countryCode, this);
        }
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutHelper.handleLoadingLayoutClick(this, view);
    }

    @Override
    public void onResults(@NonNull String[] predictions, @NonNull String[] cookies, @NonNull String[] titles) {
        // An empty result leaves the current list as it is; the layout manager and adapter are
        // created on the first non-empty result and only updated after that.
        if (cookies.length > 0) {
            if (adapter != null) {
                adapter.updateData(predictions, cookies);
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new GoogleAddressAdapter(AutoAddressActivity.this,
                                                   predictions,
                                                   cookies);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this::selectPlace);
            }
        }
    }

    @Override
    public void onNoResults() {
    }

    @Override
    public void onClick() {
        // Passing an empty place id makes selectPlace return the typed text without any lookup.
        selectPlace(auto_address_edit.getText().toString(), "");
    }
}
