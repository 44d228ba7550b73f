package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import java.util.List;

/**
 * One address field of the shipping form that is either picked from a list (SPINNER: the
 * spinner text shows the picked entry) or typed in (EDIT), or hidden (ALL_GONE). selectedIndex is
 * the picked position in the list, null when nothing is picked.
 */
public abstract class SpinnerHelper {
    protected final View container;
    public final TextView spinnerText;
    protected final EditTextWithTitle editText;
    public Integer selectedIndex;
    private Visibility mode = Visibility.EDIT;

    protected SpinnerHelper(View container, TextView spinnerText, EditTextWithTitle editText) {
        this.container = container;
        this.spinnerText = spinnerText;
        this.editText = editText;
    }

    public Visibility getMode() {
        return mode;
    }

    /** SPINNER shows the spinner text, EDIT the text field, ALL_GONE hides the whole field. */
    protected void setMode(Visibility mode) {
        this.mode = mode;
        container.setVisibility(Visibility.ALL_GONE == mode ? View.GONE : View.VISIBLE);
        spinnerText.setVisibility(Visibility.SPINNER == mode ? View.VISIBLE : View.GONE);
        editText.setVisibility(Visibility.EDIT == mode ? View.VISIBLE : View.GONE);
    }

    /** Marks the visible part of the field as wrong. */
    public void showError() {
        if (Visibility.SPINNER == mode) {
            spinnerText.setSelected(true);
        } else {
            editText.setSelected(true);
        }
    }

    /** Drops the picked entry and the typed text. */
    public void clearSelection() {
        selectedIndex = null;
        spinnerText.setText("");
        spinnerText.setSelected(false);
        editText.setSelected(false);
    }

    /** Back to an empty text field. */
    public void reset() {
        clearSelection();
        editText.setText("");
        setMode(Visibility.EDIT);
    }

    /** The entry at position, or null when the list or the position is not there. */
    protected static State stateAt(List<State> states, Integer position) {
        if (states == null || position == null || position < 0 || position >= states.size()) {
            return null;
        }
        return states.get(position);
    }

    /** The position of the entry whose name, translated name, key or abbreviation is name. */
    protected static int indexOf(List<State> states, String name) {
        if (states == null || name == null) {
            return -1;
        }
        String wanted = name.trim();
        for (int i = 0; i < states.size(); i++) {
            State s = states.get(i);
            if (s == null) {
                continue;
            }
            if (wanted.equalsIgnoreCase(s.name) || wanted.equalsIgnoreCase(s.translatedStateName)
                    || wanted.equalsIgnoreCase(s.key) || wanted.equalsIgnoreCase(s.abbreviation)) {
                return i;
            }
        }
        return -1;
    }

    protected static boolean hasStates(CountryBean country) {
        return country != null && country.stateListFrontend != null && !country.stateListFrontend.isEmpty();
    }
}
