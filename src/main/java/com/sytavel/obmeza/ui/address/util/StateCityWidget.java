/*
 * Manages the city field of an address form. The field shows either a spinner-style TextView for
 * picking from a list or an EditTextWithTitle for free typing, and the CountryStateFieldHolder
 * superclass holds which mode is active. bindCountry fills the field from saved keys and chooses
 * EDIT or SPINNER from the country's state list and the matched state's children. resetCity and
 * updateVisibility choose the mode again when the country or state changes. selectCity and
 * setCityName go through resolveCity to setCityResult, which stores the pick and shows its
 * localized text. getCityText returns typed text in EDIT mode and the stored city key in SPINNER
 * mode.
 */
package com.sytavel.obmeza.ui.address.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressInfoHint;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.ui.CountryStateFieldHolder;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import java.util.List;

import callback.TriCallback;

/**
 * 省级(State)-市级(City) 组件, 该组件合并了Android组件
 * 包含状态切换逻辑
 */
public class StateCityWidget extends CountryStateFieldHolder {

    /**
     * Decides in resolveCity whether a city index refers to a child of the chosen state or to a
     * top-level list entry.
     */
    private final CityListCheck callback; // 是否拥有城市列表

    /** spinner模式下选中的市级结果 */
    public String selectedCity;

    /**
     * Set only by bindCountry, to the first entry of stateListFrontend whose trimmed key equals
     * the given state key.
     */
    private State selectedState = null; // 选中项

    public StateCityWidget(FrameLayout frameLayout, TextView spinnerView, EditTextWithTitle editView, TextView hintView, CityListCheck callback) {
        super(frameLayout, spinnerView, editView, hintView);
        this.callback = callback;
    }

    /**
     * Writes the city index into the inherited selectedStateId and the key into selectedCity,
     * clears the spinner's error state and shows the city label. It returns null only to fit the
     * TriCallback signature.
     */
    private Void setCityResult(Integer cityIndex, String cityKey, String cityText) {
        // 同步 state 和 cityKey
        this.selectedStateId = cityIndex;
        this.selectedCity = cityKey;
        spinnerView.setSelected(false);
        spinnerView.setText(cityText);
        spinnerHintView.setVisibility(View.VISIBLE);
        spinnerHintView.setText(R.string.shipping_city);
        return null;
    }

    /**
     * 构造后续数据, 并下放state选中项给cityWidget
     *
     * @param cityIndex 城市索引
     * @param cityName  城市名
     */
    private void resolveCity(@Nullable CountryBean data, Integer stateIndex, Integer cityIndex, String cityName) {
        // When both the index and the name are null, a stack trace is printed and nothing changes.
        if (cityIndex == null && cityName == null) {
            try {
                throw new Exception("cityIndex \u548c cityName \u4e0d\u80fd\u540c\u65f6\u4e3a\u7a7a");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        final StateCityWidget _this = this;
        final TriCallback<Integer, String, String, Void> setter = (state, key, text) -> _this.setCityResult(state, key, text);
        // With a city list, the city is the child at cityIndex under the state at stateIndex, and
        // its text is looked up by country, state name and city key. Otherwise, cityIndex indexes
        // the top-level list directly.
        if (callback.hasCityList()) {
            if (cityName == null) {
                State state = getStateAt(data, stateIndex);
                if (state == null) return;
                State city = getChildState(data, stateIndex, cityIndex);
                String cityKey = city == null ? null : city.name;
                if (cityKey == null) return;
                String cityText = CountryLanguageCache.getLanguageTextByKey(data.country, state.name, cityKey);
                setter.onCall(cityIndex, cityKey, cityText);
            } else {
                // A city given by name is used as both key and display text, with a null index.
                setter.onCall(null, cityName, cityName);
            }
        } else {
            if (cityName == null) {
                State city = getStateAt(data, cityIndex);
                String cityKey = city == null ? null : city.name;
                if (cityKey == null) return;
                String cityText = CountryLanguageCache.getLanguageTextWithKey(data.country, cityKey);
                setter.onCall(cityIndex, cityKey, cityText);
            } else {
                setter.onCall(null, cityName, cityName);
            }
        }
    }

    /**
     * Clears only the spinner side. The edit text and the visibility mode stay as they were.
     */
    public void clearCity() {
        selectedStateId = null;
        selectedCity = null;
        spinnerView.setText("");
        spinnerHintView.setText("");
    }

    public void setEditMode() {
        selectedCity = null;
        setVisibilityMode(Visibility.EDIT);
    }

    public void refreshVisibility() {
        if (Visibility.ALL_GONE == getVisibilityMode()) {
            return;
        } else if (Visibility.EDIT == getVisibilityMode()) {
            editView.setSelected(true);
        } else if (Visibility.SPINNER == getVisibilityMode()) {
            spinnerView.setSelected(true);
        }
    }

    public State getSelectedState() {
        return selectedState;
    }

    /**
     * 通过 key 获取 state 选中项
     */
    public void bindCountry(@NonNull CountryBean bean, String stateKey, String cityKey) {
        this.selectedCity = cityKey;
        // When hasStateList is true, the text is looked up by country and city only, and the mode
        // depends just on whether stateListFrontend has entries.
        final boolean isStateListEmpty = hasStateList(bean);
        final String cityText;
        if (isStateListEmpty) {
            cityText = CountryLanguageCache.getLanguageTextWithKey(bean.country, selectedCity);
        } else {
            cityText = CountryLanguageCache.getLanguageTextByKey(bean.country, stateKey, selectedCity);
        }
        spinnerView.setText(cityText);
        editView.setText(cityText);

        if (isStateListEmpty) {
            if (bean.stateListFrontend == null || bean.stateListFrontend.isEmpty()) {
                setVisibilityMode(Visibility.EDIT);
            } else {
                setVisibilityMode(Visibility.SPINNER);
            }
        } else {
            if (bean.stateListFrontend == null || bean.stateListFrontend.isEmpty() || stateKey == null) {
                setVisibilityMode(Visibility.EDIT);
            } else {
                int len = bean.stateListFrontend.size();
                selectedState = null;
                for (int i = 0; i < len; i++) {
                    State state = bean.stateListFrontend.get(i);
                    if (state == null || state.key == null) continue;
                    // The list key is trimmed but stateKey is not, so " CA " in the list matches
                    // "CA", while a stateKey of " CA" matches nothing.
                    if (state.key.trim().equals(stateKey)) {
                        selectedState = state;
                        break;
                    }
                }
                // Falls back to free typing when no state matches or the matched state has no
                // child cities.
                if (selectedState == null) {
                    setVisibilityMode(Visibility.EDIT);
                } else if (selectedState.children == null || selectedState.children.isEmpty()) {
                    setVisibilityMode(Visibility.EDIT);
                } else {
                    setVisibilityMode(Visibility.SPINNER);
                    spinnerHintView.setText(R.string.shipping_city);
                }
            }
        }
    }

    /**
     * Runs updateVisibility with index 0, so without a state list the mode follows whether the
     * first state entry has children.
     */
    public void resetCity(@NonNull CountryBean data) {
        selectedCity = null;
        spinnerView.setText("");
        editView.setText("");
        spinnerHintView.setText("");
        updateVisibility(data, 0);
        spinnerView.setSelected(false);
        editView.setSelected(false);
        AddressInfoHint placeHolderInfo = data.place_holder_info;
        if (placeHolderInfo != null && placeHolderInfo.city != null) {
            spinnerView.setHint(LanguageUtils.ensureLtrMark(placeHolderInfo.city));
            editView.setHintText(LanguageUtils.ensureLtrMark(data.place_holder_info.city));
        }
    }

    @NonNull
    public String getCityText() {
        if (Visibility.ALL_GONE == getVisibilityMode()) {
            return "";
        } else if (Visibility.EDIT == getVisibilityMode()) {
            return editView.getText().trim();
        } else if (Visibility.SPINNER == getVisibilityMode()) {
            // Returns the city key, not the localized text shown in the spinner.
            return selectedCity == null ? "" : selectedCity;
        } else {
            return "";
        }
    }

    public void selectCity(CountryBean data, Integer stateIndex, int cityIndex) {
        resolveCity(data, stateIndex, cityIndex, null);
    }

    /** Shows a city found by name (an address search result) as the picked city. */
    public void setCityName(CountryBean data, Integer stateIndex, String cityName) {
        resolveCity(data, stateIndex, null, cityName);
    }

    public void updateVisibility(@Nullable CountryBean data, int cityIndex) {
        // When hasStateList is true the spinner is always used. Otherwise the mode depends on
        // whether the entry at cityIndex has any children, and a null or empty list gives EDIT.
        final boolean notHasStateList = !hasStateList(data);
        if (!notHasStateList) {
            setVisibilityMode(Visibility.SPINNER);
            return;
        }
        boolean hasCityList = false;
        if (data != null) {
            List<State> stateListFrontend = data.stateListFrontend;
            if (stateListFrontend != null && !stateListFrontend.isEmpty()) {
                State state = getStateAt(data, cityIndex);
                if (state != null && state.children != null) {
                    hasCityList = !state.children.isEmpty();
                }
            }
        }
        if (!hasCityList) {
            editView.setSelected(false);
            setVisibilityMode(Visibility.EDIT);
        } else {
            spinnerView.setSelected(false);
            setVisibilityMode(Visibility.SPINNER);
        }
    }

    /** Marks the city field as missing: the shown field (typed or picked) turns to its error state. */
    public void showCityError() {
        if (Visibility.EDIT == getVisibilityMode()) {
            editView.setSelected(true);
        } else if (Visibility.SPINNER == getVisibilityMode()) {
            spinnerView.setSelected(true);
        }
    }

    /**
     * Implemented by the owner to tell resolveCity whether cities are nested under states.
     */
    public interface CityListCheck {
        boolean hasCityList();
    }

}
