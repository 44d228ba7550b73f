package com.sytavel.obmeza.ui;

import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.widget.EditTextWithTitle;

/**
 * The state field of the old shipping form: picked from the country's state list when it has
 * one, typed in otherwise.
 */
public class StateSpinnerHelper extends SpinnerHelper {
    private State picked;

    public StateSpinnerHelper(FrameLayout stateLayout, TextView spinnerText, EditTextWithTitle editText) {
        super(stateLayout, spinnerText, editText);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        picked = null;
    }

    /** A new country: its state list (if any) and nothing picked yet. */
    public void showCountry(CountryBean country) {
        clearSelection();
        editText.setText("");
        setMode(hasStates(country) ? Visibility.SPINNER : Visibility.EDIT);
    }

    /** The state of a saved address, picked from the list when it is in it. */
    public void showAddress(CountryBean country, ShippingAddressBean address) {
        showCountry(country);
        if (address == null) {
            return;
        }
        int index = hasStates(country) ? indexOf(country.stateListFrontend, address.delivery_state) : -1;
        if (index >= 0) {
            selectPosition(country, index);
        } else if (Visibility.EDIT == getMode()) {
            editText.setText(address.delivery_state);
        }
    }

    public void selectPosition(CountryBean country, int position) {
        State state = stateAt(country == null ? null : country.stateListFrontend, position);
        if (state == null) {
            return;
        }
        selectedIndex = position;
        picked = state;
        spinnerText.setText(state.getText());
        spinnerText.setSelected(false);
    }

    /** Picks the state named fullName or abbreviated code; types the name in when none matches. */
    public void matchState(CountryBean country, String fullName, String code) {
        int index = -1;
        if (hasStates(country)) {
            index = indexOf(country.stateListFrontend, fullName);
            if (index < 0) {
                index = indexOf(country.stateListFrontend, code);
            }
        }
        if (index >= 0) {
            selectPosition(country, index);
        } else if (Visibility.EDIT == getMode()) {
            editText.setText(fullName);
        } else {
            clearSelection();
        }
    }

    /** (name, abbreviation) of the state: the picked entry, or the typed text twice. */
    public Pair<String, String> getSelectedState() {
        if (Visibility.EDIT == getMode()) {
            String text = editText.getText().trim();
            return new Pair<>(text, text);
        }
        if (Visibility.ALL_GONE == getMode() || selectedIndex == null || picked == null) {
            return new Pair<>("", "");
        }
        return new Pair<>(picked.name, picked.abbreviation);
    }
}
