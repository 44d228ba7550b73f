/*
 * Declares a dialog whose bound fields are a dismiss button, two label buttons, a confirm button
 * and a Loading widget, with entry points for a country status and a country error.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.Loading;

public class CountryDialog extends Dialog {

    protected CountryDialog() {
        super(null);
    }

    public void onCountryStatus(int statusOfCountry, String countryCode) {
        throw null;
    }

    public void onCountryError(String error) {
        throw null;
    }

    /**
     * The fields are not private, so the binding class in the same package can assign them
     * directly.
     */
    @BindView(R.id.dismiss)
    ImageButton dismiss;
    @BindView(R.id.label1)
    Button label1;
    @BindView(R.id.label2)
    Button label2;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.loading)
    Loading loading;
}
