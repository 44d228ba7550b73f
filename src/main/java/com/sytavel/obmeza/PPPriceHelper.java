/*
 * Exposes three synchronous JavaScript methods that each format the first element of a JavaScript
 * array as a price string using Util. A null array gives an empty string from each of them.
 * priceByObject and checkInPriceByObject use formatPriceNoSetting, and checkInPriceByObject also
 * returns an empty string while no currency symbol is known. exChangePrice uses
 * formatPriceDefault.
 */
package com.sytavel.obmeza;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.Util;

public class PPPriceHelper extends ReactContextBaseJavaModule {

    /**
     * Static, so the latest constructed instance replaces the context for all instances.
     */
    private static ReactApplicationContext reactContext;
    public PPPriceHelper(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "PPPriceHelper";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static String priceByObject(ReadableArray currencyObject) {

        String targetedUrl = "";
        if (currencyObject != null) {

            // Only index 0 is read, and any further array elements are ignored.
            String rawUrl = currencyObject.getString(0);

            targetedUrl = Util.formatPriceNoSetting(rawUrl);
        }
        return targetedUrl;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static String exChangePrice(ReadableArray rawCurrency) {
        String targetedCurrency = "";
        if (rawCurrency != null) {
            targetedCurrency = Util.formatPriceDefault(rawCurrency.getString(0));
        }

        return targetedCurrency;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public static String checkInPriceByObject(ReadableArray currencyObject) {

        String targetedUrl = "";
        if (currencyObject != null) {

            String rawUrl = currencyObject.getString(0);
            // A null currency symbol gives an empty result rather than a formatted price.
            if (ObmezaApplication.getCurrencySymbol() != null) {
                targetedUrl = Util.formatPriceNoSetting(rawUrl);
            } else {
                targetedUrl = "";
            }
        }
        return targetedUrl;
    }
}
