/*
 * Drives the state field of an address form, which shows a spinner view, a free-text edit field or
 * nothing, and keeps the chosen state's name and abbreviation in one State object. The mode
 * follows the country: hidden for "IL" or when isAddressRequired holds, free text when the country
 * has no state list, spinner otherwise. bindState fills the field from a saved address,
 * selectStateAt and updateDisplay from a user pick, and clearValue and reset empty it.
 * getStateValue reads the result back according to the current mode.
 */
package com.sytavel.obmeza.ui.address.util;

import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.ui.CountryStateFieldHolder;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import java.util.List;

public class StateFieldController extends CountryStateFieldHolder {
    /**
     * Holds only a name and an abbreviation; final and never null, so the setters overwrite its
     * fields instead of replacing it.
     */
    @NonNull
    private final State selectedState = new State();

    public StateFieldController(FrameLayout containerLayout, TextView spinnerView, EditTextWithTitle editView, TextView spinnerHintView) {
        super(containerLayout, spinnerView, editView, spinnerHintView);
    }

    /**
     * Stores the pick, shows its localized name in the spinner and reveals the hint label as the
     * country's state label plus "*"; getName here returns the name just stored.
     */
    private void applyState(@NonNull CountryBean countryBean, String name, String abbreviation) {
        selectedState.name = name;
        selectedState.abbreviation = abbreviation;
        String text = CountryLanguageCache.getLanguageTextWithKey(countryBean.country, getName());
        spinnerView.setText(text);
        spinnerView.setSelected(false);
        spinnerHintView.setVisibility(View.VISIBLE);
        spinnerHintView.setText(countryBean.state_flag + "*");
    }

    private void updateStateVisibility(@NonNull CountryBean countryBean) {
        if ("IL".equals(countryBean.country_code)) {
            setVisibilityMode(Visibility.ALL_GONE);
            return;
        }
        boolean noStates = countryBean.stateListFrontend == null || countryBean.stateListFrontend.isEmpty();
        if (isAddressRequired(countryBean)) {
            setVisibilityMode(Visibility.ALL_GONE);
        } else if (noStates) {
            setVisibilityMode(Visibility.EDIT);
        } else {
            setVisibilityMode(Visibility.SPINNER);
        }
    }

    /**
     * Clears the stored name and abbreviation and switches to free text; the views' texts are left
     * as they are.
     */
    public void reset() {
        setName(null);
        setAbbreviation(null);
        setVisibilityMode(Visibility.EDIT);
    }

    /**
     * Marks the spinner selected; applyState and clearValue set it back to false.
     */
    public void focusField() {
        spinnerView.setSelected(true);
    }

    public State findStateAt(CountryBean country, Integer index) {
        return getStateAt(country, index);
    }

    public String getAbbreviation() {
        return selectedState.abbreviation;
    }

    public String getName() {
        return selectedState.name;
    }

    public void bindState(@NonNull CountryBean countryBean, ShippingAddressBean address) {
        updateStateVisibility(countryBean);
        // If isAddressRequired holds the field has just been hidden, and no hints or values are
        // bound.
        if (isAddressRequired(countryBean)) {
            return;
        }
        spinnerView.setHint(LanguageUtils.ensureLtrMark(countryBean.state_flag + "*"));
        spinnerHintView.setText(countryBean.state_flag + "*");
        editView.setHintText(countryBean.state_flag + " (" + context.getString(R.string.optional) + ")");

        setName(address.delivery_state);
        // Without a saved abbreviation the state list is searched by name ignoring case, e.g.
        // "california" against a state named "California" with abbreviation "CA" gives "CA"; a
        // name not in the list, or a country without a list, uses the state name itself.
        if (Util.isNullString(address.state_abbreviation)) {
            if (countryBean.stateListFrontend != null && !countryBean.stateListFrontend.isEmpty()) {
                int stateCount = countryBean.stateListFrontend.size();
                int j;
                for (j = 0; j < stateCount; j++) {
                    if (address.delivery_state != null && address.delivery_state.equalsIgnoreCase(countryBean.stateListFrontend.get(j).name)) {
                        setAbbreviation(countryBean.stateListFrontend.get(j).abbreviation);
                        break;
                    }
                }
                // j only reaches the list size when the loop ran without a break, meaning no name
                // matched.
                if (j == countryBean.stateListFrontend.size()) {
                    setAbbreviation(address.delivery_state);
                }
            } else {
                setAbbreviation(address.delivery_state);
            }
        } else {
            setAbbreviation(address.state_abbreviation);
        }

        String stateText = CountryLanguageCache.getLanguageTextWithKey(countryBean.country, address.delivery_state);

        spinnerView.setText(stateText);
        editView.setText(address.delivery_state);

        // The index is matched against each state's trimmed key, exactly and case-sensitively,
        // unlike the name match above; with no match selectedStateId keeps its previous value.
        if (countryBean.stateListFrontend != null && !countryBean.stateListFrontend.isEmpty() && address.delivery_state != null) {
            int stateListSize = countryBean.stateListFrontend.size();
            for (int stateIndex = 0; stateIndex < stateListSize; stateIndex++) {
                State state = countryBean.stateListFrontend.get(stateIndex);
                if (state != null && state.key != null && state.key.trim().equals(address.delivery_state)) {
                    selectedStateId = stateIndex;
                    break;
                }
            }
        }
    }

    public void clearValue(@NonNull CountryBean countryBean) {
        updateStateVisibility(countryBean);

        setName(null);
        setAbbreviation(null);
        spinnerView.setText("");
        spinnerView.setHint(LanguageUtils.ensureLtrMark(countryBean.state_flag + "*"));
        editView.setHintText(countryBean.state_flag + " (" + context.getString(R.string.optional) + ")");
        editView.setText("");
        spinnerView.setSelected(false);
        editView.setSelected(false);
    }

    /**
     * Never null: free-text mode returns the trimmed edit text as both name and abbreviation,
     * spinner mode the stored pair, and any other mode two empty strings.
     */
    @NonNull
    public Pair<String, String> getStateValue() {

        if (Visibility.ALL_GONE == getVisibilityMode()) {
            return new Pair<>("", "");
        }
        if (Visibility.EDIT == getVisibilityMode()) {
            return new Pair<>(editView.getText().trim(), editView.getText().trim());
        }
        if (Visibility.SPINNER == getVisibilityMode()) {
            return new Pair<>(getName(), getAbbreviation());
        }
        return new Pair<>("", "");
    }

    /**
     * An invalid position changes nothing; otherwise the index is recorded before the display is
     * updated.
     */
    public void selectStateAt(@NonNull CountryBean countryBean, int position) {
        State state = getStateAt(countryBean, position);
        if (state == null) {
            return;
        }
        selectedStateId = position;
        updateDisplay(countryBean, state.name, state.abbreviation);
    }

    public void setAbbreviation(String abbreviation) {
        selectedState.abbreviation = abbreviation;
    }

    public void setName(String name) {
        selectedState.name = name;
    }

    /**
     * Does nothing while the container is gone. The edit field takes precedence over the spinner,
     * and in that path only its text is set, since in EDIT mode getStateValue reads the edit field
     * rather than selectedState.
     */
    public void updateDisplay(@NonNull CountryBean countryBean, String stateName, String abbreviation) {
        if (View.GONE == containerLayout.getVisibility()) {
            return;
        }
        if (editView.getVisibility() == View.VISIBLE) {
            editView.setSelected(false);
            editView.setText(stateName);
        } else if (spinnerView.getVisibility() == View.VISIBLE) {
            applyState(countryBean, stateName, abbreviation);
        }
    }
}
