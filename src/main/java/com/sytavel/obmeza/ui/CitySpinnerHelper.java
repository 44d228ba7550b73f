package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import java.util.List;

/**
 * The city field of the old shipping form. The cities are the children of the picked state; the
 * field is a list only when the checker says every address field of the country is a list,
 * otherwise the city is typed in.
 */
public class CitySpinnerHelper extends SpinnerHelper {

    /** Tells whether the country's address fields are all picked from lists. */
    public interface Checker {
        boolean isAllSpinner();
    }

    private final Checker checker;
    private String city;

    public CitySpinnerHelper(View cityLayout, TextView spinnerText, EditTextWithTitle editText, Checker checker) {
        super(cityLayout, spinnerText, editText);
        this.checker = checker;
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        city = null;
    }

    /** A new country without an address: nothing picked and nothing typed. */
    public void bindCountry(CountryBean country) {
        clearSelection();
        editText.setText("");
        setMode(hasStates(country) && checker != null && checker.isAllSpinner() ? Visibility.SPINNER : Visibility.EDIT);
    }

    /** A saved address: the city is picked from its state's cities when it is in them. */
    public void bindCountryWithCity(CountryBean country, String stateName, String cityName) {
        bindCountry(country);
        int stateIndex = hasStates(country) ? indexOf(country.stateListFrontend, stateName) : -1;
        matchCity(country, stateIndex < 0 ? null : stateIndex, cityName);
    }

    /** A newly picked state: its cities decide whether the city is picked or typed. */
    public void onStateChosen(CountryBean country, int statePosition) {
        State state = stateAt(country == null ? null : country.stateListFrontend, statePosition);
        boolean hasCities = state != null && state.children != null && !state.children.isEmpty();
        setMode(hasCities && checker != null && checker.isAllSpinner() ? Visibility.SPINNER : Visibility.EDIT);
    }

    /**
     * A city picked from the list: the cities of the picked state, or the country's top-level list
     * when no state is picked.
     */
    public void onCityChosen(CountryBean country, Integer statePosition, int cityPosition) {
        State pickedCity = stateAt(citiesOf(country, statePosition), cityPosition);
        if (pickedCity == null) {
            return;
        }
        selectedIndex = cityPosition;
        city = pickedCity.name;
        spinnerText.setText(pickedCity.getText());
        spinnerText.setSelected(false);
    }

    /** Picks the city named cityName; types it in when it is not in the list. */
    public void matchCity(CountryBean country, Integer statePosition, String cityName) {
        int index = indexOf(citiesOf(country, statePosition), cityName);
        if (index >= 0) {
            onCityChosen(country, statePosition, index);
        } else if (cityName != null) {
            editText.setText(cityName);
        }
    }

    /** The picked city in list mode, the typed text otherwise. */
    public String getCity() {
        if (Visibility.SPINNER == getMode()) {
            return city == null ? "" : city;
        }
        return editText.getText().trim();
    }

    private static List<State> citiesOf(CountryBean country, Integer statePosition) {
        if (country == null) {
            return null;
        }
        if (statePosition == null) {
            return country.stateListFrontend;
        }
        State state = stateAt(country.stateListFrontend, statePosition);
        return state == null ? null : state.children;
    }
}
