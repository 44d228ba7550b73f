/*
 * Connects an address text field to the suggestion popup and keeps the field in view while
 * searching. attachListeners installs a focus listener and a text watcher. Gaining focus with text
 * forces a search, typing in the focused field runs a normal search, and losing focus dismisses
 * the popup. Each search first queues a scroll that brings the container to the top of the scroll
 * view, then creates the popup on first use, anchored to that container, and passes the query on.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import callback.ConditionSupplier;

public class AddressSearchHelper {
    private final Handler handler;
    @NonNull
    private final ViewGroup container;
    private AddressPopupWindow popup;
    private final NestedScrollView scrollView;
    private final EditTextWithTitle input;
    private final IntentResultReceiver resultReceiver;
    private final CountryBean country;
    private final String countryCode;

    /**
     * The widget is the anchor and scroll target, while its inner EditTextWithTitle supplies the
     * text.
     */
    public AddressSearchHelper(@NonNull BaseAddressEditTextWidget widget,
                               NestedScrollView scrollView,
                               IntentResultReceiver rr,
                               CountryBean country) {
        // The no-argument Handler uses the Looper of the constructing thread, which then runs the
        // delayed scrolls.
        this.handler=new Handler();
        this.container=widget;
        this.scrollView=scrollView;
        this.input=widget.getEditTextWithTitle();
        this.resultReceiver=rr;
        this.country=country;
        if(country!=null) {
            countryCode=country.country_code;
        }
        else{
            countryCode="";
        }
    }

    /**
     * Here the same field is the anchor, the scroll target and the text source.
     */
    public AddressSearchHelper(@NonNull EditTextWithTitle input,
                               NestedScrollView scrollView,
                               IntentResultReceiver rr,
                               CountryBean country) {
        this.handler=new Handler();
        this.container=input;
        this.scrollView=scrollView;
        this.input=input;
        this.resultReceiver=rr;
        this.country=country;
        if(country!=null) {
            countryCode=country.country_code;
        }
        else{
            countryCode="";
        }
    }

    private void ensurePopup() {
        if(popup==null) {
            // The supplier reads the field when a row is tapped, so the popup gets the current
            // text rather than the text that was searched.
            ConditionSupplier<String> supplier=()->currentText();
            popup=new AddressPopupWindow(
                    container.getContext(),
                    this.country,
                    resultReceiver,
                    supplier,
                    this.container);
        }
    }

    /**
     * Returns how far bottom sits below top in window pixels, or 0 when either view is missing.
     */
    private int measureOffset(View top, View bottom) {
        if (top == null || bottom == null) {
            return 0;
        }

        int[] a = new int[2];
        int[] b = new int[2];
        top.getLocationInWindow(a);
        bottom.getLocationInWindow(b);
        return b[1] - a[1];
    }

    private String currentText() {
        return input==null?"" : input.getText();
    }

    private void scrollToInput() {
        if(scrollView != null) {
            // Adding the window offset to the current scroll moves the container to the scroll
            // view's top edge. With the scroll view at y 100, the container at y 450 and scrollY
            // 200, this calls scrollTo(0, 550).
            int diff = measureOffset(this.scrollView, this.container);
            int scrollY = this.scrollView.getScrollY();

            scrollY += diff;
            this.scrollView.scrollTo(0, scrollY);
        }
    }

    private void search(String query, boolean force) {
        // The scroll is queued before the popup is touched, so it runs even when no popup exists.
        scheduleScroll();
        if(popup==null) {
            ensurePopup();
        }
        if(popup==null) {
            return;
        }
        popup.search(query, force);
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        if(hasFocus) {
            String query=input.getText();
            if(!TextUtils.isEmpty(query)) {
                // force bypasses the provider's same-query check, so refocusing shows results
                // again for unchanged text.
                search(query, true);
            }
        }
        else {
            if(popup!=null) {
                popup.dismiss();
            }
        }

    }

    public void cancelPending() {
        // A null token removes every queued scroll on this handler.
        handler.removeCallbacksAndMessages(null);
        if(popup==null) {
            return;
        }
        popup.cancel();
    }

    public void release() {

    }

    private void scheduleScroll() {
        // Each search queues one more scroll 200 ms later; earlier ones are not removed, so quick
        // typing runs several scrolls.
        handler.postDelayed(() -> scrollToInput(), 200);
    }

    /**
     * Nothing is searched until this is called, and it does nothing when there is no input field.
     */
    public void attachListeners() {
        if (input==null) {
            return;
        }
        input.addOnFocusChangeListener((v, hasFocus) -> {
            onInputFocusChanged(v, hasFocus);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only search while the user is typing in the field.
                if (!input.getEt().isFocused()) {
                    return;
                }
                if (s == null) return;
                search(s.toString(), false);
            }
        });
    }



}
