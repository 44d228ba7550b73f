/*
 * Keeps the user's place in a country, state, city and suburb hierarchy for a shipping address
 * form, plus a separate pick from two fixed region entries. Each level is held as an index into
 * the selected CountryBean's nested lists (-1 for none) and a name ("" when cleared). The select
 * methods resolve an index or a key, while the find, get and has methods walk stateListFrontend,
 * then each state's children as cities, then each city's suburb list, returning null or false at
 * any missing or out-of-range level. State and city lists are attached after a country is chosen,
 * through setStateList and setCities.
 */
package com.sytavel.obmeza.ui.address.util;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.ui.address.fragment.NewShippingInfoFragment;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ShippingRegionSelector {
    /**
     * Used only to read string resources; when it is null the region names are null.
     */
    private NewShippingInfoFragment fragment;
    /**
     * Owner of the lists every index below points into; getCountryText and setCities dereference
     * it without a null check, so a country must be selected first.
     */
    private CountryBean selectedCountry;
    private String countryName = "";
    private int countryIndex = -1;

    private int stateIndex = -1;
    private String stateName = "";
    /**
     * Search keys keep a key passed with pending=true when the list it should match is not there;
     * each is*Pending method reports true while such a key is set and its index is still -1.
     */
    private String stateSearchKey = "";

    private int cityIndex = -1;
    private String cityName = "";
    private String citySearchKey = "";

    private int suburbIndex = -1;
    private String suburbName = "";
    private String suburbSearchKey = "";
    /**
     * Built once in the constructor and independent of the country hierarchy; resetSelections does
     * not touch it.
     */
    private final List<RegionImpl> regions = new ArrayList<>();
    private String regionName = "";
    private int regionIndex = -1;

    public ShippingRegionSelector(NewShippingInfoFragment fragment) {
        this.fragment = fragment;
        regions.add(new RegionImpl(getResourceString(R.string.west_Malaysia), CountryBean.Type.type_normal));
        regions.add(new RegionImpl(getResourceString(R.string.east_Malaysia), CountryBean.Type.type_normal));
    }

    private String getResourceString(@StringRes int resId) {
        return fragment == null ? null : fragment.getResources().getString(resId);
    }

    @Nullable
    private State getStateAt(CountryBean country, int stateIndex) {
        // Returns null for a missing country, a null or empty state list, or any index outside the
        // list, so callers can pass -1 for "no selection".
        if (country == null || stateIndex == -1) return null;
        if (country.stateListFrontend == null || country.stateListFrontend.isEmpty()) return null;
        if (stateIndex < 0) return null;
        if (stateIndex >= country.stateListFrontend.size()) return null;
        return country.stateListFrontend.get(stateIndex);
    }

    public String getCountryText() {
        return selectedCountry.getText();
    }

    public String getStateText() {
        // Before a country and a state are both named, the raw stateName is returned, which may be
        // free text kept by selectStateByName.
        if (selectedCountry == null || StringUtils.isEmpty(countryName) || StringUtils.isEmpty(stateName)) {
            return stateName;
        }
        State state = getStateAt(selectedCountry, getStateIndex());
        return state == null ? stateName : state.getText();
    }

    public String getFullAddress() {
        // If any of the four names is empty only the suburb name is returned, possibly "";
        // otherwise localized text is looked up from all four.
        if (StringUtils.isEmpty(countryName) || StringUtils.isEmpty(stateName) || StringUtils.isEmpty(cityName) || StringUtils.isEmpty(suburbName)) {
            return suburbName;
        }
        return CountryLanguageCache.getLanguageTextWithTwoKeys(countryName, stateName, cityName, suburbName);
    }

    public List<RegionImpl> getRegions() {
        return regions;
    }

    public State getSuburb(int stateIndex, int cityIndex, int suburbIndex) {
        return findSuburb(selectedCountry, stateIndex, cityIndex, suburbIndex);
    }

    /**
     * Any null, empty or out-of-range level on the way from state to city to suburb yields null.
     */
    public State findSuburb(CountryBean country, int stateIndex, int cityIndex, int suburbIndex) {
        if (stateIndex == -1) return null;
        State state = getStateAt(country, stateIndex);
        if (state == null || state.children == null || state.children.isEmpty()) return null;
        int cityListSize = state.children.size();
        if (cityIndex < 0 || cityIndex >= cityListSize) return null;
        State city = state.children.get(cityIndex);
        if (city == null) return null;
        if (city.suburb == null || city.suburb.isEmpty()) return null;

        int suburbListSize = city.suburb.size();
        if (suburbIndex < 0 || suburbIndex >= suburbListSize) return null;

        return city.suburb.get(suburbIndex);
    }

    public boolean isCityPending() {
        return !StringUtils.isEmpty(citySearchKey) && cityIndex == -1;
    }

    public boolean isStatePending() {
        return !StringUtils.isEmpty(stateSearchKey) && stateIndex == -1;
    }

    public boolean isSuburbPending() {
        return !StringUtils.isEmpty(suburbSearchKey) && suburbIndex == -1;
    }

    /**
     * Attaches the list as children of the currently selected state, if there is one, then asks
     * the country to initialize city properties for stateIndex; that call runs even when no state
     * is selected.
     */
    public void setCities(List<State> stateList) {
        State state = getState(stateIndex);
        if (state != null) {
            state.children = stateList;
        }
        selectedCountry.initCityListProperties(stateIndex);
    }

    /**
     * The stateIndex argument only locates the city; the stored state index is not changed, and a
     * failed lookup clears any previous city.
     */
    public boolean selectCity(int stateIndex, int cityIndex) {
        State city = getCity(stateIndex, cityIndex);
        if (city == null) {
            clearCity();
            return false;
        }

        this.cityIndex = cityIndex;
        this.cityName = city.name;
        return true;
    }

    /**
     * Matches city keys ignoring case and stores the given key, not the city's name, as cityName.
     */
    public boolean selectCityByKey(int stateIndex, String cityKey, boolean pending) {
        if (StringUtils.isEmpty(cityKey) || selectedCountry == null) {
            clearCity();
            return false;
        }
        // The key survives as citySearchKey only if the state or its city list is missing below;
        // after a search through the list it is reset to null whether or not a city matched.
        citySearchKey = pending ? cityKey : null;

        State state = getStateAt(selectedCountry, stateIndex);
        if (stateIndex == -1 || state == null || state.children == null || state.children.isEmpty()) {
            clearCity();
            return false;
        }

        int listSize = state.children.size();
        for (int i = 0; i < listSize; i++) {
            State city = state.children.get(i);
            if (city != null && cityKey.equalsIgnoreCase(city.key)) {
                this.cityIndex = i;
                this.cityName = cityKey;
                citySearchKey = null;
                return true;
            }
        }

        citySearchKey = null;
        clearCity();
        return false;
    }

    public void setCitySearchKey(String searchKey) {
        citySearchKey = searchKey;
    }

    public void setStateSearchKey(String searchKey) {
        stateSearchKey = searchKey;
    }

    /**
     * Out-of-range indexes are ignored, leaving the previous region in place.
     */
    public void selectRegion(int index) {
        if (index < 0 || index >= regions.size()) return;
        regionIndex = index;
        regionName = regions.get(index).getText();
    }

    /**
     * Ignored until a country is selected; replaces that country's state list and reruns its state
     * initialization without clearing the current state index.
     */
    public void setStateList(List<State> stateList) {
        if (countryIndex == -1 || selectedCountry == null) return;
        selectedCountry.stateListFrontend = stateList;
        selectedCountry.initStateListProperties();
    }

    public boolean selectState(int index) {
        State state = getState(index);
        if (state == null) {
            return false;
        }

        stateIndex = index;
        stateName = state.name;
        return true;
    }

    /**
     * Unlike the city and suburb variants, an empty key or no country returns false without
     * clearing the current state.
     */
    public boolean selectStateByKey(String stateKey, boolean pending) {
        if (StringUtils.isEmpty(stateKey) || selectedCountry == null) {
            return false;
        }

        // The pending key stays only when the state list is null or empty; once the list has been
        // searched it is reset to null.
        stateSearchKey = pending ? stateKey : null;
        List<State> stateListFrontend = selectedCountry.stateListFrontend;

        if (stateListFrontend == null || stateListFrontend.isEmpty()) {
            clearState();
            return false;
        }
        int index = -1;
        for (int i = 0; i < selectedCountry.stateListFrontend.size(); i++) {
            State state = selectedCountry.stateListFrontend.get(i);
            if (state != null && stateKey.equalsIgnoreCase(state.key)) {
                index = i;
                break;
            }
        }
        stateSearchKey = null;
        if (index != -1) {
            // On a match selectState stores the state's name rather than the key.
            return selectState(index);
        }
        clearState();
        return false;

    }

    /**
     * As with selectCity, stateIndex and cityIndex only locate the suburb; only suburbIndex and
     * suburbName change.
     */
    public boolean selectSuburb(int stateIndex, int cityIndex, int suburbIndex) {
        State state = getSuburb(stateIndex, cityIndex, suburbIndex);
        if (state == null) {
            clearSuburb();
            return false;
        }
        this.suburbIndex = suburbIndex;
        this.suburbName = state.name;
        return true;
    }

    public boolean selectSuburbByKey(int stateIndex, int cityIndex, String suburbKey, boolean pending) {
        if (StringUtils.isEmpty(suburbKey) || selectedCountry == null) {
            clearSuburb();
            return false;
        }

        suburbSearchKey = pending ? suburbKey : null;
        // A missing state or city index keeps a pending key and clears the suburb, while a search
        // that finds no matching key clears both.
        if (stateIndex == -1 || cityIndex == -1) {
            clearSuburb();
            return false;
        }

        State city = findCity(selectedCountry, stateIndex, cityIndex);
        if (city == null || city.suburb == null || city.suburb.isEmpty()) {
            clearSuburb();
            return false;
        }

        for (int i = 0; i < city.suburb.size(); i++) {
            State suburb = city.suburb.get(i);
            if (suburb != null && suburbKey.equalsIgnoreCase(suburb.key)) {
                this.suburbIndex = i;
                this.suburbName = suburbKey;
                suburbSearchKey = null;
                return true;
            }
        }
        suburbSearchKey = null;
        clearSuburb();
        return false;
    }

    /**
     * An invalid index or a null entry changes nothing; a valid one clears only the state, so city
     * and suburb indexes remain until cleared separately.
     */
    public void selectCountry(List<CountryBean> countryList, int index) {
        if (countryList == null || index < 0 || index >= countryList.size()) return;
        CountryBean country = countryList.get(index);
        if (country == null) return;
        selectedCountry = country;
        countryIndex = index;
        countryName = country.country;
        clearState();
    }

    /**
     * With no state list the search text is kept as stateName with index -1. Otherwise the first
     * state for which Util.isOptionMatched returns true on the text, the id and the state's key,
     * abbreviation and localized name is selected; with no match the previous selection stays and
     * false is returned.
     */
    public boolean selectStateByName(String searchText, String id) {
        if (selectedCountry == null) return false;
        List<State> stateListFrontend = selectedCountry.stateListFrontend;
        if (stateListFrontend == null || stateListFrontend.isEmpty()) {
            stateIndex = -1;
            stateName = searchText;
            return false;
        }
        int index = -1;
        for (int i = 0; i < selectedCountry.stateListFrontend.size(); i++) {
            State state = selectedCountry.stateListFrontend.get(i);
            if (state != null && Util.isOptionMatched(searchText, id, state.key, state.abbreviation, state.name_lang)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            return selectState(index);
        }
        return false;
    }

    /**
     * True only when both a state and a city are selected and that city has at least one suburb.
     */
    public boolean hasSuburbs() {
        if (stateIndex != -1 && cityIndex != -1) {
            State city = getCity(stateIndex, cityIndex);
            return city != null && city.suburb != null && city.suburb.size() != 0;
        }
        return false;
    }

    public boolean hasStates() {
        if (countryIndex == -1 || selectedCountry == null) {
            return false;
        }

        List<State> stateListFrontend = selectedCountry.stateListFrontend;
        return stateListFrontend != null && stateListFrontend.size() != 0;
    }

    public boolean hasCities() {
        if (stateIndex == -1) {
            return false;
        }

        State state = getState(stateIndex);
        return state != null && state.children != null && state.children.size() != 0;
    }

    /** The same as {@link #clearCity()}. */
    public void clearCitySelection() {
        clearCity();
    }

    /** The same as {@link #clearSuburb()}. */
    public void clearSuburbSelection() {
        clearSuburb();
    }

    /** The same as {@link #setStateList(List)}. */
    public void setStates(List<State> stateList) {
        setStateList(stateList);
    }

    public void clearCity() {
        cityIndex = -1;
        cityName = "";
    }

    /**
     * Clears state, city and suburb but leaves the country, the region and the search keys as they
     * are.
     */
    public void resetSelections() {
        clearState();
        clearCity();
        clearSuburb();
    }

    public void clearState() {
        stateIndex = -1;
        stateName = "";
    }

    public void clearSuburb() {
        suburbIndex = -1;
        suburbName = "";
    }

    /**
     * Scans the whole list without stopping, so with duplicate codes the last match wins; nothing
     * below the country is cleared, and an unknown code leaves the previous country selected.
     */
    public void selectCountryByCode(List<CountryBean> countryList, String countryCode) {
        if (countryList == null || StringUtils.isEmpty(countryCode)) {
            return;
        }

        for (int i = 0; i < countryList.size(); i++) {
            CountryBean country = countryList.get(i);
            if (country != null && countryCode.equals(country.country_code)) {
                selectedCountry = country;
                countryName = country.country;
                countryIndex = i;
            }
        }
    }

    public State getCity(int stateIndex, int cityIndex) {
        return findCity(selectedCountry, stateIndex, cityIndex);
    }

    /**
     * Returns the city at cityIndex in the given country's state at stateIndex, or null when the
     * state or its children are missing or the index is out of range.
     */
    protected State findCity(CountryBean country, int stateIndex, int cityIndex) {
        if (stateIndex == -1) {
            return null;
        }

        State state = getStateAt(country, stateIndex);
        if (stateIndex == -1 || state == null || state.children == null || state.children.isEmpty()) {
            return null;
        }

        int listSize = state.children.size();
        if (cityIndex < 0 || cityIndex >= listSize) return null;
        return state.children.get(cityIndex);
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitySearchKey() {
        return citySearchKey;
    }

    public CountryBean getCountry() {
        return selectedCountry;
    }

    public int getCountryIndex() {
        return countryIndex;
    }

    public String getCountryName() {
        return countryName;
    }

    public State getState(int stateIndex) {
        return getStateAt(selectedCountry, stateIndex);
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getStateIndex() {
        return stateIndex;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateSearchKey() {
        return stateSearchKey;
    }

    public int getSuburbIndex() {
        return suburbIndex;
    }

    public String getSuburbName() {
        return suburbName;
    }

    public String getSuburbSearchKey() {
        return suburbSearchKey;
    }

    /**
     * Until country, state and city names are all set the stored cityName is returned; otherwise
     * the selected city's name_lang, falling back to cityName when the lookup fails.
     */
    public String getLocalizedName() {
        if (StringUtils.isEmpty(countryName) || StringUtils.isEmpty(stateName) || StringUtils.isEmpty(cityName)) {
            return cityName;
        }
        State city = getCity(getStateIndex(), cityIndex);
        return city == null ? cityName : city.name_lang;
    }
}
