/*
 * Backs a province or state field in an address form that is shown either as a text edit or as a
 * spinner with a hint, all inside one container. From a CountryBean it works out two flags:
 * whether the country needs the extra address field (Middle East, Arab African or Israel, as
 * CountryCodeUtil classifies them) and whether a selectable state list exists. When a required
 * country has no states, it sends a tracking event. Subclasses use the index lookups into
 * stateListFrontend and its children, and switch between edit, spinner and hidden with
 * setVisibilityMode.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.Visibility;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import java.util.List;

import org.json.JSONObject;

import app.track.TrackDispatcher;

public abstract class CountryStateFieldHolder {

    protected final EditTextWithTitle editView;
    public final TextView spinnerView;
    public final TextView spinnerHintView;
    // 最外面的容器，用于控制展示或隐藏 Spinner 或者 Edittext
    protected final FrameLayout containerLayout;
    /**
     * Boxed so it can hold null; getStateAt and getChildState return null for a null id rather
     * than unboxing it.
     */
    public Integer selectedStateId;

    protected final Context context;
    protected CountryStateFieldHolder(FrameLayout containerLayout, TextView spinnerView, EditTextWithTitle editView, TextView spinnerHintView) {
        this.containerLayout = containerLayout;
        this.spinnerView = spinnerView;
        this.editView = editView;
        this.spinnerHintView = spinnerHintView;

        // The context comes from the container, so containerLayout must be non-null, while a null
        // editView is tolerated here by skipping the watcher.
        context = containerLayout.getContext();
        if (editView != null) {
            editView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Returns (addressRequired, hasStateList). A null country gives (false, false) and sends no
     * event. A listed country with an empty state list gives (true, false) and fires a tracking
     * event. An unlisted country with states gives (false, false).
     */
    private Pair<Boolean, Boolean> resolveCountryFlags(@Nullable CountryBean country) {

        if (country == null) return Pair.create(false, false);
        String countryCode = CountryCodeUtil.toCountryCode(country.country);

        // 中东、非洲的阿拉伯国家、以色列国家要多填写一个地址
        boolean addressRequired = CountryCodeUtil.isMiddleEastCountry(countryCode)
                || CountryCodeUtil.isAfricaArabCountry(countryCode)
                || CountryCodeUtil.isIsrael(countryCode);

        // 是否有地址item可选
        boolean hasStateList = country.stateListFrontend != null && !country.stateListFrontend.isEmpty();

        // A state list only counts when the country needs the extra address field, so the second
        // flag can never be true while the first is false.
        hasStateList = hasStateList && addressRequired;

        // Tracking errors are caught and printed so that building or dispatching the event can
        // never stop the flags from being returned.
        try {
            if (addressRequired) {
                if (country.stateListFrontend == null || country.stateListFrontend.isEmpty()) {
                    TrackClickBean trackClickBean = new TrackClickBean(
                            "EVENT_ID_ADD_ADDRESS_MIDDLE_COUNTRY",
                            "EVENT_ID_ADD_ADDRESS_MIDDLE_COUNTRY",
                            "EVENT_ID_ADD_ADDRESS_MIDDLE_COUNTRY",
                            new JSONObject());
                    trackClickBean.setNotAddToEventList(true);
                    TrackDispatcher.trackClick(trackClickBean);
                }
            }
        }catch (Exception E) {
            E.printStackTrace();
        }

        return Pair.create(addressRequired, hasStateList);
    }

    /**
     * Resolves the parent by index through getStateAt, then takes the child at childIndex. For
     * example, a parent with 3 children and childIndex 3 returns null, as do a null or
     * out-of-range parent id and a parent with no children.
     */
    protected State getChildState(CountryBean country, Integer parentStateId, int childIndex) {
        if (parentStateId == null) return null;
        State parentState = getStateAt(country, parentStateId);
        if (parentState != null && parentState.children != null && !parentState.children.isEmpty()) {
            int childrenCount = parentState.children.size();
            if (childIndex >= 0 && childIndex < childrenCount) {
                return parentState.children.get(childIndex);
            }
        }
        return null;
    }

    /**
     * 在 {@link CountryBean#stateListFrontend} 查找对应索引的State
     *
     * @param country 国家
     * @param stateId State在列表中的索引
     * @return 对应索引的State，越界时为null
     */
    @Nullable
    protected State getStateAt(CountryBean country, Integer stateId) {
        // The null check runs before stateId is compared, so the Integer is never unboxed when
        // null. With 5 states, stateId 5 or -1 returns null and 4 returns the last state.
        if (country == null || stateId == null) return null;
        if (country.stateListFrontend == null || country.stateListFrontend.isEmpty()) return null;
        if (stateId < 0) return null;
        int count = country.stateListFrontend.size();
        if (stateId >= count) return null;
        return country.stateListFrontend.get(stateId);
    }

    //当前控件的显示状态
    public Visibility getVisibilityMode() {
        // A GONE container wins whatever its children show. Mixed states, such as both children
        // visible, both GONE inside a visible container, or one INVISIBLE, return null.
        if (View.GONE == containerLayout.getVisibility()) {
            return Visibility.ALL_GONE;
        }
        if (editView.getVisibility() == View.VISIBLE && View.GONE == spinnerView.getVisibility()) {
            return Visibility.EDIT;
        }
        if (spinnerView.getVisibility() == View.VISIBLE && View.GONE == editView.getVisibility()) {
            return Visibility.SPINNER;
        }
        return null;
    }

    //设置当前控件的显示
    protected void setVisibilityMode(Visibility mode) {
        // The hint always follows the spinner. EDIT shows the container and edit view and hides
        // spinner and hint. A null mode shows the container but hides all three children. Reading
        // back with getVisibilityMode returns the same mode for ALL_GONE, EDIT and SPINNER.
        containerLayout.setVisibility(Visibility.ALL_GONE == mode ? View.GONE : View.VISIBLE);
        editView.setVisibility(Visibility.EDIT == mode ? View.VISIBLE : View.GONE);
        spinnerView.setVisibility(Visibility.SPINNER == mode ? View.VISIBLE: View.GONE);
        spinnerHintView.setVisibility(Visibility.SPINNER == mode ? View.VISIBLE: View.GONE);
    }

    /**
     * Each call runs resolveCountryFlags again, so calling both this and hasStateList can send the
     * tracking event twice.
     */
    protected boolean isAddressRequired(@Nullable CountryBean country) {
        return resolveCountryFlags(country).first;
    }

    protected boolean hasStateList(@Nullable CountryBean country) {
        return resolveCountryFlags(country).second;
    }
}
