/*
 * Builds, fills, validates and serializes a shipping-address form held in a root LinearLayout of
 * LineAddressWidget rows. Each row holds edit-text, picker or button widgets, each identified by a
 * widget type string. Every form method walks the rows and then their children in layout order and
 * matches widgets by getWidgetType; root children that are not rows are skipped. State, city and
 * district values pass through a ShippingRegionSelector, which holds the current selection indices
 * and search keys that the fill and refresh methods both read and change, so the order in which
 * fields are visited affects the results. New widgets come from the host fragment's activity, and
 * release clears that fragment, after which any method that reaches it throws.
 */
package com.sytavel.obmeza.ui.address.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.address.bean.ShippingValueBean;
import com.sytavel.obmeza.ui.address.fragment.NewShippingInfoFragment;
import com.sytavel.obmeza.ui.address.widget.AddressBtnWidget;
import com.sytavel.obmeza.ui.address.widget.AddressEditTextWidget;
import com.sytavel.obmeza.ui.address.widget.AddressOptionWidget;
import com.sytavel.obmeza.ui.address.widget.AutoAddressWidget;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;
import com.sytavel.obmeza.ui.address.widget.KoreaCustomsCodeWidget;
import com.sytavel.obmeza.ui.address.widget.LineAddressWidget;
import com.sytavel.obmeza.utils.ButtonEnabler;
import com.sytavel.obmeza.utils.ListCopyUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ViewVisibilityHelper;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.NumberFormatter;

/**
 * Keeps no widget references: every form method takes the root layout as an argument and finds
 * widgets by type on each call, so it sees the children as they are after any swap.
 */
public class AddressFormController {
    /**
     * Registry of watched text views and validity conditions, keyed by view; switchWidgetMode
     * moves registrations from a removed widget's view to its replacement.
     */
    private final ButtonEnabler viewHelper;
    /**
     * Shipping values of the form, keyed by widget type
     */
    private final Map<String, ShippingValueBean> shippingValues = new HashMap<>();
    /**
     * Widget types whose presence makes showMappedFields reveal a row; each key maps to itself and
     * only the keys are read here. getWidgetTypeKeys hands out this same map, so changes made
     * through it alter which rows are revealed.
     */
    private HashMap<String, String> widgetTypeKeys = new HashMap<String, String>() {
        {
            put("address_line1", "address_line1");
            put("address_line2", "address_line2");
            put("city", "city");
            put("state", "state");
            put("district", "district");
            put("zip_code", "zip_code");
            put("special_state", "special_state");
        }
    };
    /**
     * Source of the host activity, the resources and listener binding; release sets it to null,
     * after which widget creation, createDividerView and the swaps in switchWidgetMode throw
     * NullPointerException.
     */
    private NewShippingInfoFragment fragment;
    /**
     * Receives the type and id of each failing field: markRequiredByName for empty required
     * fields, incrementFailCountByName for edit-text fields whose own validate() fails.
     */
    private AddressWidgetTracker errorListener;
    /**
     * Holds the region lists plus the current state, city and suburb indices and search keys; the
     * fill and refresh methods both read and change this shared selection.
     */
    private final ShippingRegionSelector dataProvider;

    public AddressFormController(NewShippingInfoFragment fragment, ShippingRegionSelector dataProvider,
                                 AddressWidgetTracker errorListener, ButtonEnabler viewHelper) {
        this.fragment = fragment;
        this.dataProvider = dataProvider;
        this.errorListener = errorListener;
        this.viewHelper = viewHelper;
    }

    private FragmentActivity getActivity() {
        return fragment.getHostActivity();
    }

    /**
     * Builds one entry of the array collectWidgetData returns, e.g. id 12, type "city", value
     * "Springfield" gives {"id":12,"type":"city","value":"Springfield"}.
     */
    private JSONObject buildWidgetJson(int elementId, String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", elementId);
            json.put("type", type);
            json.put("value", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private Resources getResources() {
        return fragment.getResources();
    }

    /**
     * Condition that ButtonEnabler runs for required pickers: a picker counts as valid while its
     * hint view is not shown, and otherwise only when its text is non-empty.
     */
    private static Boolean isOptionValid(AddressOptionWidget widget) {
        if (!ViewVisibilityHelper.getInstance().isViewShown(widget.getmTvHint())) {
            return true;
        }
        return !TextUtils.isEmpty(widget.getText());
    }

    /**
     * Call only once the form is no longer used, since later calls that reach fragment throw.
     */
    public void release() {
        fragment = null;
    }

    // mode: 0 switches the field to a text input, 1 to an option picker
    public void switchWidgetMode(LinearLayout root, String type, int mode) {
        if (StringUtils.isEmpty(type)) {
            return;
        }

        // Locates the widget as a (row, child) index pair so the replacement can be put in the
        // same slot; (-1, -1) means there is no such widget and nothing changes.
        Pair<Integer, Integer> pair = findWidgetPosition(root, type);
        int idxRow = pair.first;
        int idxWidget = pair.second;
        // Only two combinations change the form: mode 1 on an edit-text widget turns it into a
        // picker, and mode 0 on a picker turns it into an edit-text widget. Every other mode or
        // widget kind, and a missing bean or country, leaves the row untouched.
        if (idxRow >= 0 && idxWidget >= 0) {
            LineAddressWidget targetRow = (LineAddressWidget) root.getChildAt(idxRow);
            View widget = targetRow.getChildAt(idxWidget);
            if (widget instanceof BaseAddressEditTextWidget) {
                switch (mode) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
                        AddressComponentResponse.ComponentsBean bean = editText.getComponentBean();
                        CountryBean country = editText.getCountryBean();
                        if (bean == null || country == null) {
                            break;
                        }
                        // Set before createOptionWidget, so the component bean handed to the new
                        // picker already carries the new input type; this bean object is the same
                        // one the removed widget returned.
                        bean.setInput_type(mode);

                        // Removing first and adding at idxWidget keeps the field's slot: in a row
                        // [zip_code, city] with city at 1, the picker goes back to index 1 and
                        // zip_code stays at 0.
                        targetRow.removeView(widget);
                        AddressOptionWidget optionWidget = createOptionWidget(bean, country);
                        targetRow.addView(optionWidget, idxWidget);
                        TextView titleView = optionWidget.getmTvHint();
                        // The removed EditText's watcher is dropped so ButtonEnabler no longer
                        // tracks a view that has left the row; the picker is tracked through its
                        // hint view instead.
                        viewHelper.removeWatcher(editText.getEt());
                        // Only components with required == 1 get a watcher and a condition; an
                        // optional picker is not registered with ButtonEnabler.
                        if (bean.getRequired() == 1) {
                            viewHelper.addTextView(titleView);
                            viewHelper.addCondition(titleView, () -> isOptionValid(optionWidget));
                        }
                        // The fragment attaches its picker handling; this needs a non-null
                        // fragment, so the swap must happen before release.
                        fragment.bindOptionWidget(optionWidget, bean);
                        break;
                    }
                    case 2: {
                        break;
                    }
                }
            }
            if (widget instanceof AddressOptionWidget) {
                switch (mode) {
                    case 0: {
                        AddressOptionWidget optionWidget = (AddressOptionWidget) widget;
                        AddressComponentResponse.ComponentsBean bean = optionWidget.getComponentBean();
                        CountryBean country = optionWidget.getCountryBean();
                        if (bean == null || country == null) {
                            break;
                        }
                        bean.setInput_type(mode);
                        targetRow.removeView(widget);
                        BaseAddressEditTextWidget editTextWidget = createEditTextWidget(bean, country);
                        // Listeners are bound through the fragment before the widget is placed at
                        // the picker's old index.
                        fragment.bindWidgetListeners(editTextWidget);
                        targetRow.addView(editTextWidget, idxWidget);
                        // Both registrations of the picker's hint view are removed, matching the
                        // watcher and condition the mode-1 swap adds for required pickers.
                        viewHelper.removeWatcher(optionWidget.getmTvHint());
                        viewHelper.removeCondition(optionWidget.getmTvHint());
                        // A required edit-text widget is registered by its EditText alone, with no
                        // extra condition, unlike the picker case.
                        if (bean.getRequired() == 1) {
                            viewHelper.addTextView(editTextWidget.getEt());
                        }
                        break;
                    }
                    case 1: {
                        break;
                    }
                    case 2: {
                        break;
                    }
                }
            }

            if (widget instanceof AddressBtnWidget) {
                switch (mode) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        break;
                    }
                    case 2: {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes value only when the widget found for type is an edit-text widget; a picker, a button
     * or an unknown type leaves the form unchanged.
     */
    public void setEditTextValue(LinearLayout root, String type, String value) {
        View widget = findWidget(root, type);
        if (widget instanceof BaseAddressEditTextWidget) {
            BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
            editText.setText(value);
        }
    }

    /**
     * Counterpart of setEditTextValue for pickers: sets the shown content and then calls
     * setSelected(false); any other widget kind is ignored. Passing "" is how the reset and update
     * methods clear a picker.
     */
    public void setOptionValue(LinearLayout root, String type, String value) {
        View widget = findWidget(root, type);
        if (widget instanceof AddressOptionWidget) {
            AddressOptionWidget option = (AddressOptionWidget) widget;
            option.setContent(value);
            option.setSelected(false);
        }
    }

    /**
     * Visits every widget in every row: each auto-address widget has its enter-manually control
     * hidden, and any row holding an edit-text or picker whose type is a key of widgetTypeKeys is
     * made visible. This method only sets rows VISIBLE, so a row with no matching widget keeps its
     * current visibility.
     */
    public void showMappedFields(LinearLayout root) {
        int listIdx = 0;
        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            while (idx < row.getChildCount()) {
                View view = row.getChildAt(idx);
                if (view == null) {
                    idx++;
                    continue;
                }
                // Widgets that are neither edit-text nor picker keep the empty name, which is not
                // among the initial keys.
                String widgetName = "";
                if (view instanceof BaseAddressEditTextWidget) {
                    widgetName = ((BaseAddressEditTextWidget) view).getWidgetType();
                }
                if (view instanceof AddressOptionWidget) {
                    widgetName = ((AddressOptionWidget) view).getWidgetType();
                }
                if (view instanceof AutoAddressWidget) {
                    AutoAddressWidget auto = (AutoAddressWidget) view;
                    auto.hideEnterManually();
                }
                if (widgetTypeKeys.containsKey(widgetName)) {
                    row.setVisibility(View.VISIBLE);
                }
                idx++;
            }
            listIdx++;
        }
    }

    /**
     * Switches the city field to text input when no cities are available, otherwise clears it if requested
     */
    public Boolean updateCityField(LinearLayout form, boolean hasFillFlag) {
        // Returns true only when the city picker was turned into a text field because no cities
        // exist; every other path returns false. A null form or a form without a city widget
        // changes nothing.
        if (form == null) {
            return false;
        }
        boolean isCitiesEmpty = !dataProvider.hasCities();
        View cityWidget = findWidget(form, "city");
        if (cityWidget == null) {
            return false;
        }
        if (isCitiesEmpty && cityWidget instanceof AddressOptionWidget) {
            switchWidgetMode(form, "city", 0);
            return true;
        }
        // No cities but already a text field, or cities available while the city field is a text
        // field: nothing to do.
        if (isCitiesEmpty || !(cityWidget instanceof AddressOptionWidget)) {
            return false;
        }
        // Cities exist and the field is a picker: with hasFillFlag true the shown city and the
        // provider's city selection are both cleared; with false the picker keeps its value.
        if (!hasFillFlag) {
            return false;
        }
        setOptionValue(form, "city", "");
        dataProvider.clearCitySelection();
        return false;
    }

    /**
     * Switches the state field to text input when no states are available
     */
    public boolean updateStateField(LinearLayout form, boolean isSpecialState) {
        // special_state and state are handled alike; the flag only picks which widget type is
        // looked up.
        final String typeString;
        if (isSpecialState) {
            typeString = "special_state";
        } else {
            typeString = "state";
        }

        // Unlike the city and district variants, form is not null-checked, so callers must pass a
        // non-null form, and the state value is never cleared here. Returns true only when the
        // state picker was turned into a text field because no states exist.
        boolean isStatesNotEmpty = dataProvider.hasStates();
        View stateWidget = findWidget(form, typeString);
        if (stateWidget == null) {
            return false;
        }
        if (!isStatesNotEmpty && stateWidget instanceof AddressOptionWidget) {
            switchWidgetMode(form, typeString, 0);
            return true;
        }
        return false;
    }

    /**
     * Switches the district field to text input when no districts are available, otherwise clears it if requested
     */
    public Boolean updateDistrictField(LinearLayout form, boolean hasFillFlag) {
        if (form == null) {
            return false;
        }

        // Same decision table as updateCityField, driven by the suburb list: no suburbs and a
        // picker turns it into text and returns true; suburbs present with hasFillFlag true clears
        // the picker and the suburb selection; all else returns false.
        boolean isSuburbEmpty = !dataProvider.hasSuburbs();
        View districtWidget = findWidget(form, "district");
        if (districtWidget == null) {
            return false;
        }
        if (isSuburbEmpty && districtWidget instanceof AddressOptionWidget) {
            switchWidgetMode(form, "district", 0);
            return true;
        }
        if (isSuburbEmpty || !(districtWidget instanceof AddressOptionWidget)) {
            return false;
        }

        if (!hasFillFlag) {
            return false;
        }
        setOptionValue(form, "district", "");
        dataProvider.clearSuburbSelection();
        return false;
    }

    /**
     * A null fields list means no filtering, so every widget of the form is checked.
     */
    public boolean validateRequiredFields(LinearLayout root) {
        return validateRequiredFields(root, null);
    }

    /**
     * Does not stop at the first failure, so every empty required field gets its error and is
     * reported to errorListener. A non-null fields list limits the pass to those types; e.g.
     * ["city", "zip_code"] skips all other widgets entirely, including their error reset. Buttons
     * are never checked.
     */
    public boolean validateRequiredFields(LinearLayout root, List<String> fields) {
        boolean valid = true;
        int listIdx = 0;

        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            while (idx < row.getChildCount()) {
                View widget = row.getChildAt(idx);
                if (widget == null) {
                    idx++;
                    continue;
                }
                if (widget instanceof BaseAddressEditTextWidget) {
                    BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
                    String type = editText.getWidgetType();
                    if (fields != null && !fields.contains(type)) {
                        idx++;
                        continue;
                    }
                    widget.clearFocus();
                    // A required edit-text widget that has text keeps whatever validity state it
                    // had; an optional one has its error cleared with setValidity(false, "").
                    if (editText.isRequired()) {
                        if (StringUtils.isEmpty(editText.getText())) {
                            editText.setValidity(true, ObmezaApplication.getInstance().getString(R.string.delivery_error));
                            int elementId = editText.getWidgetId();
                            errorListener.markRequiredByName(type, elementId);
                            valid = false;
                        }
                    } else {
                        editText.setValidity(false, "");
                    }
                }
                // Pickers are only flagged here: a required empty picker gets showError with the
                // message, but no branch clears a picker's error.
                if (widget instanceof AddressOptionWidget) {
                    AddressOptionWidget option = (AddressOptionWidget) widget;
                    String type = option.getWidgetType();
                    if (fields != null && !fields.contains(type)) {
                        idx++;
                        continue;
                    }
                    if (option.isRequired()) {
                        if (StringUtils.isEmpty(option.getText())) {
                            option.showError(true, ObmezaApplication.getInstance().getString(R.string.delivery_error));
                            int elementId = option.getWidgetId();
                            errorListener.markRequiredByName(type, elementId);
                            valid = false;
                        }
                    }
                }
                idx++;
            }
            listIdx++;
        }
        return valid;
    }

    /**
     * Runs each edit-text widget's own validate() across the whole form; pickers and buttons are
     * not checked.
     */
    public boolean validateEditTextFields(LinearLayout root) {
        return validateEditTextFields(root, null);
    }

    public boolean validateEditTextFields(LinearLayout root, List<String> fields) {
        boolean valid = true;
        int listIdx = 0;
        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            while (idx < row.getChildCount()) {
                View widget = row.getChildAt(idx);
                if (widget == null) {
                    idx++;
                    continue;
                }
                if (widget instanceof BaseAddressEditTextWidget) {
                    BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
                    String type = editText.getWidgetType();
                    // The empty then-branch skips a widget whose type is outside fields.
                    if (fields != null && !fields.contains(type)) {
                    } else {
                        widget.clearFocus();
                        // Each failure is counted through incrementFailCountByName and the walk
                        // continues, so every invalid field is reported.
                        if (!editText.validate()) {
                            int elementId = editText.getWidgetId();
                            errorListener.incrementFailCountByName(type, elementId);
                            valid = false;
                        }
                    }
                }
                idx++;
            }
            listIdx++;
        }
        return valid;
    }

    /**
     * Reset city field to empty state
     */
    public void resetCityField(LinearLayout formLayout) {
        // Unconditional form of the clearing branch in updateCityField: empties the picker and the
        // provider's city selection whether or not cities exist.
        setOptionValue(formLayout, "city", "");
        dataProvider.clearCitySelection();
    }

    /**
     * Reset district field to empty state
     */
    public void resetDistrictField(LinearLayout formLayout) {
        // Same as resetCityField, for the district picker and the provider's suburb selection.
        setOptionValue(formLayout, "district", "");
        dataProvider.clearSuburbSelection();
    }

    /**
     * Returns an unbound button when bean is null; binds whenever bean is present, even with a
     * null oldBean, unlike the edit-text factories, which need both.
     */
    public AddressBtnWidget createBtnWidget(AddressComponentResponse.ComponentsBean bean, CountryBean oldBean) {
        AddressBtnWidget btnWidget = new AddressBtnWidget(getActivity());
        if (bean == null) {
            return btnWidget;
        }
        btnWidget.bind(bean, oldBean);
        return btnWidget;
    }

    /**
     * Binds only when bean and oldBean are both non-null; otherwise the plain widget is returned
     * unbound.
     */
    public BaseAddressEditTextWidget createEditTextWidget(AddressComponentResponse.ComponentsBean bean, CountryBean oldBean) {
        final AddressEditTextWidget editTextWidget = new AddressEditTextWidget(getActivity());
        if (bean != null && oldBean != null) {
            editTextWidget.bind(bean, oldBean);
        }
        return editTextWidget;
    }

    public AddressOptionWidget createOptionWidget(AddressComponentResponse.ComponentsBean bean, CountryBean oldBean) {
        AddressOptionWidget optionWidget = new AddressOptionWidget(getActivity());
        if (bean == null) {
            return optionWidget;
        }
        optionWidget.bind(bean, oldBean);
        return optionWidget;
    }

    /**
     * Same binding rule as createEditTextWidget, through bindComponent, and typed as the common
     * edit-text base so the walks here treat it as an edit-text field.
     */
    public BaseAddressEditTextWidget createKoreaCustomsCodeWidget(AddressComponentResponse.ComponentsBean bean, CountryBean oldBean) {
        KoreaCustomsCodeWidget kccWidget = new KoreaCustomsCodeWidget(getActivity());
        if (bean != null && oldBean != null) {
            kccWidget.bindComponent(bean, oldBean);
        }
        return kccWidget;
    }

    /**
     * Creates a visual divider view between address fields
     */
    public View createDividerView() {
        View divider = new View(fragment.getHostActivity());
        // A vertical line one design dp wide and as tall as its parent, for placing between
        // side-by-side fields in a row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewUtils.designDpToPx(1.0F), LinearLayout.LayoutParams.MATCH_PARENT);
        divider.setBackgroundColor(getResources().getColor(R.color.pat_c6));
        // Six design dp on the left and right, none above or below; sizes are converted with
        // ViewUtils.designDpToPx.
        params.setMargins(ViewUtils.designDpToPx(6.0F), 0, ViewUtils.designDpToPx(6.0F), 0);
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * Re-applies the provider's city and suburb search keys to the city and district pickers under
     * the current state index. The city lookup runs during the walk and the suburb lookup after
     * it, so the suburb lookup reads getCityIndex as it stands once the city lookup is done.
     */
    public void refreshCityAndDistrict(LinearLayout form) {
        AddressOptionWidget district = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            View temp = form.getChildAt(i);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            for (int j = 0; j < row.getChildCount(); j++) {
                View widget = row.getChildAt(j);
                if (widget == null || !(widget instanceof AddressOptionWidget)) {
                    continue;
                }
                AddressOptionWidget option = (AddressOptionWidget) widget;
                String widgetType = option.getWidgetType();
                // A match shows that city's name_lang; no match, or a null city, empties the
                // picker.
                if ("city".equals(widgetType)) {
                    if (dataProvider.selectCityByKey(
                            dataProvider.getStateIndex(),
                            dataProvider.getCitySearchKey(),
                            false)) {
                        final State city = dataProvider.getCity(dataProvider.getStateIndex(), dataProvider.getCityIndex());
                        option.setContent(city != null ? city.name_lang : "");
                    } else {
                        option.setContent("");
                    }
                    // The break ends the scan of this row at the city picker, so a district picker
                    // is only picked up if it sits in another row or before city in the same row.
                    break;
                }
                // If several district pickers exist, the last one found is the one refreshed.
                if ("district".equals(widgetType)) {
                    district = option;
                }
            }
        }
        // Without a district picker no suburb lookup is made; otherwise a match shows the suburb's
        // name_lang and no match empties the picker.
        if (district != null && dataProvider.selectSuburbByKey(
                dataProvider.getStateIndex(),
                dataProvider.getCityIndex(),
                dataProvider.getSuburbSearchKey(),
                false)) {
            final State suburb = dataProvider.getSuburb(dataProvider.getStateIndex(), dataProvider.getCityIndex(), dataProvider.getSuburbIndex());
            district.setContent(suburb != null ? suburb.name_lang : "");
        } else if (district != null) {
            district.setContent("");
        }
        // The city search key is cleared after use, so a second call looks up a null key; the
        // suburb search key is left as it was.
        dataProvider.setCitySearchKey(null);
    }

    /**
     * Applies searchKey to every state or special_state field: pickers show the matched state's
     * name_lang or become empty, text fields receive searchKey itself.
     */
    public void refreshStateFields(LinearLayout form, String searchKey) {
        for (int i = 0; i < form.getChildCount(); i++) {
            View temp = form.getChildAt(i);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            for (int j = 0; j < row.getChildCount(); j++) {
                View widget = row.getChildAt(j);
                if (widget == null) {
                    continue;
                }
                if (widget instanceof AddressOptionWidget) {
                    AddressOptionWidget option = (AddressOptionWidget) widget;
                    String widgetType = option.getWidgetType();
                    if ("state".equals(widgetType) || "special_state".equals(widgetType)) {
                        if (dataProvider.selectStateByKey(searchKey, false)) {
                            final State state = dataProvider.getState(dataProvider.getStateIndex());
                            option.setContent(state != null ? state.name_lang : "");
                            // Either break ends the scan of this row after the first state picker,
                            // whether or not the key matched.
                            break;
                        }
                        option.setContent("");
                        break;
                    }
                    continue;
                }

                // Only AddressEditTextWidget is handled here, not every edit-text widget kind.
                if (widget instanceof AddressEditTextWidget) {
                    AddressEditTextWidget editText = (AddressEditTextWidget) widget;
                    String widgetType = editText.getWidgetType();
                    if ("state".equals(widgetType) || "special_state".equals(widgetType)) {
                        editText.setText(searchKey);
                        // This "" is overwritten by the null set after the walk, so null is what
                        // the provider holds on return.
                        dataProvider.setStateSearchKey("");
                    }
                }
            }
        }
        dataProvider.setStateSearchKey(null);
    }

    /**
     * A null list returns without touching the form or shippingValues. Otherwise the stored map is
     * rebuilt and each widget whose type has a value is filled; widgets without a value keep what
     * they show.
     */
    public void fillShippingValues(LinearLayout root, List<ShippingValueBean> list) {
        if (list == null) {
            return;
        }
        // Beans are read from the list that ListCopyUtils.deepCopy returns, and the setValue calls
        // below act on those beans.
        List<ShippingValueBean> tempList = ListCopyUtils.deepCopy(list);
        // Cleared on every call, so values from an earlier fill are gone; null beans and beans
        // without a type are dropped, and for a repeated type the later bean wins.
        shippingValues.clear();
        for (int i = 0; i < tempList.size(); i++) {
            ShippingValueBean bean = tempList.get(i);
            if (bean == null) {
                continue;
            }
            if (TextUtils.isEmpty(bean.getType())) {
                continue;
            }
            shippingValues.put(bean.getType(), bean);
        }

        int listIdx = 0;
        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            while (idx < row.getChildCount()) {
                View widget = row.getChildAt(idx);
                if (widget == null) {
                    idx++;
                    continue;
                }

                // Update EditText Widget

                if (widget instanceof BaseAddressEditTextWidget) {
                    BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
                    String type = editText.getWidgetType();
                    ShippingValueBean valueBean;
                    // Edit-text fields take the stored value as is, through both setText and
                    // setSpecialEditText.
                    if (shippingValues.containsKey(type)) {
                        valueBean = shippingValues.get(type);
                    } else {
                        idx++;
                        continue;
                    }
                    if (valueBean == null) {
                        idx++;
                        continue;
                    }
                    editText.setText(valueBean.getValue());
                    editText.setSpecialEditText(valueBean.getValue());
                }

                // Update Option Widget

                if (widget instanceof AddressOptionWidget) {
                    AddressOptionWidget option = (AddressOptionWidget) widget;
                    String type = option.getWidgetType();
                    ShippingValueBean valueBean;
                    if (shippingValues.containsKey(type)) {
                        valueBean = shippingValues.get(type);
                    } else {
                        idx++;
                        continue;
                    }
                    if (valueBean == null) {
                        idx++;
                        continue;
                    }

                    // Country
                    if ("country".equals(type)) {
                        // The country picker ignores the stored value and shows the provider's
                        // country text.
                        valueBean.setValue(dataProvider.getCountryText());
                    }

                    // State
                    if ("state".equals(type) || "special_state".equals(type)) {
                        String value = valueBean.getValue();
                        // Three outcomes: a matched key shows getStateText; no match while the
                        // provider reports the state as pending shows the bean's language field;
                        // otherwise the picker is emptied. City and district follow the same
                        // pattern.
                        if (dataProvider.selectStateByKey(value, true)) {
                            valueBean.setValue(dataProvider.getStateText());
                        } else if (dataProvider.isStatePending()) {
                            valueBean.setValue(valueBean.getLanguage());
                        } else {
                            valueBean.setValue("");
                        }
                    }

                    // City
                    if ("city".equals(type)) {
                        String value = valueBean.getValue();
                        // The state index is read when the city widget is reached in the
                        // row-by-row walk, so the lookup uses whatever state the provider holds at
                        // that point.
                        int stateIdx = dataProvider.getStateIndex();
                        if (dataProvider.selectCityByKey(stateIdx, value, true)) {
                            valueBean.setValue(dataProvider.getLocalizedName());
                        } else if (dataProvider.isCityPending()) {
                            valueBean.setValue(valueBean.getLanguage());
                        } else {
                            valueBean.setValue("");
                        }
                    }

                    // District
                    if ("district".equals(type)) {
                        String value = valueBean.getValue();
                        int stateIdx = dataProvider.getStateIndex();
                        int cityIdx = dataProvider.getCityIndex();
                        if (dataProvider.selectSuburbByKey(stateIdx, cityIdx, value, true)) {
                            // A matched district shows getFullAddress rather than a single name.
                            valueBean.setValue(dataProvider.getFullAddress());
                        } else if (dataProvider.isSuburbPending()) {
                            valueBean.setValue(valueBean.getLanguage());
                        } else {
                            valueBean.setValue("");
                        }
                    }

                    // The rewritten value also stays in the stored bean, so shippingValues holds
                    // what the picker now shows.
                    option.setContent(valueBean.getValue());
                }

                // Update Button Widget

                if (widget instanceof AddressBtnWidget) {
                    AddressBtnWidget btnWidget = (AddressBtnWidget) widget;
                    String type = btnWidget.getWidgetType();
                    ShippingValueBean valueBean;
                    if (shippingValues.containsKey(type)) {
                        valueBean = shippingValues.get(type);
                    } else {
                        idx++;
                        continue;
                    }
                    if (valueBean == null) {
                        idx++;
                        continue;
                    }
                    // The stored value is parsed with NumberFormatter.parseIntSafe and passed to
                    // setBtnSelect; e.g. "1" becomes 1.
                    btnWidget.setBtnSelect(NumberFormatter.parseIntSafe(valueBean.getValue()));
                }
                idx++;
            }
            listIdx++;
        }
    }

    /**
     * Returns the live map, not a copy; entries added or removed through it change what
     * showMappedFields reveals.
     */
    public HashMap<String, String> getWidgetTypeKeys() {
        return widgetTypeKeys;
    }

    /**
     * Serializes the form as one {id, type, value} object per edit-text, picker or button widget,
     * in row then child order; other views add nothing, and a form without rows gives an empty
     * array.
     */
    public JSONArray collectWidgetData(LinearLayout root) {
        final JSONArray widgetDataJSON = new JSONArray();

        int listIdx = 0;
        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            while (idx < row.getChildCount()) {
                View widget = row.getChildAt(idx);
                if (widget == null) {
                    idx++;
                    continue;
                }
                if (widget instanceof BaseAddressEditTextWidget) {
                    final BaseAddressEditTextWidget editTextWidget = (BaseAddressEditTextWidget) widget;
                    final int elementId = editTextWidget.getWidgetId();
                    final String widgetType = editTextWidget.getWidgetType();
                    // Edit-text values are taken from getTextFormatted(true).
                    final String widgetValue = editTextWidget.getTextFormatted(true);
                    final JSONObject widgetJSON = buildWidgetJson(elementId, widgetType, widgetValue);
                    widgetDataJSON.put(widgetJSON);
                }
                if (widget instanceof AddressOptionWidget) {
                    final AddressOptionWidget optionWidget = (AddressOptionWidget) widget;
                    final int elementId = optionWidget.getWidgetId();
                    final String widgetType = optionWidget.getWidgetType();
                    String widgetValue = optionWidget.getText();
                    // For country, state or special_state, city and district pickers, the
                    // provider's names replace the shown text; a picker of any other type sends
                    // its text.
                    if (dataProvider != null) {
                        if ("country".equals(widgetType)) {
                            widgetValue = dataProvider.getCountryName();
                        }
                        if ("state".equals(widgetType) || "special_state".equals(widgetType)) {
                            widgetValue = dataProvider.getStateName();
                        }
                        if ("city".equals(widgetType)) {
                            widgetValue = dataProvider.getCityName();
                        }
                        if ("district".equals(widgetType)) {
                            widgetValue = dataProvider.getSuburbName();
                        }
                    }
                    final JSONObject widgetJSON = buildWidgetJson(elementId, widgetType, widgetValue);
                    widgetDataJSON.put(widgetJSON);
                }
                if (widget instanceof AddressBtnWidget) {
                    final AddressBtnWidget btnWidget = (AddressBtnWidget) widget;
                    final int elementId = btnWidget.getWidgetId();
                    final String widgetType = btnWidget.getWidgetType();
                    // The selected index is sent as a decimal string, e.g. 2 becomes "2".
                    final String widgetValue = btnWidget.getBtnSelectIndex() + "";
                    final JSONObject widgetJSON = buildWidgetJson(elementId, widgetType, widgetValue);
                    widgetDataJSON.put(widgetJSON);
                }
                idx++;
            }
            listIdx++;
        }
        return widgetDataJSON;
    }

    /**
     * Returns the first widget of the given type in row then child order, or null for an empty
     * type or no match; only edit-text, picker and button widgets inside LineAddressWidget rows
     * are considered.
     */
    @Nullable
    public View findWidget(LinearLayout root, String type) {
        if (StringUtils.isEmpty(type)) {
            return null;
        }
        int listIdx = 0;
        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            while (idx < row.getChildCount()) {
                View widget = row.getChildAt(idx);
                if (widget == null) {
                    idx++;
                    continue;
                }
                if (widget instanceof BaseAddressEditTextWidget) {
                    BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
                    String tag = editText.getWidgetType();
                    if (type.equals(tag)) {
                        return widget;
                    }
                }
                if (widget instanceof AddressOptionWidget) {
                    AddressOptionWidget option = (AddressOptionWidget) widget;
                    String tag = option.getWidgetType();
                    if (type.equals(tag)) {
                        return widget;
                    }
                }
                if (widget instanceof AddressBtnWidget) {
                    AddressBtnWidget btnWidget = (AddressBtnWidget) widget;
                    String tag = btnWidget.getWidgetType();
                    if (type.equals(tag)) {
                        return widget;
                    }
                }
                idx++;
            }
            listIdx++;
        }
        return null;
    }

    /**
     * Finds the position of a widget in the form
     */
    @NonNull
    public Pair<Integer, Integer> findWidgetPosition(LinearLayout root, String type) {
        // Returns (index of the row among all children of root, index of the widget in that row).
        // Non-row children count toward the row index: with root [header, row, row] and city
        // second in the last row, the result is (2, 1).
        if (StringUtils.isEmpty(type)) {
            return new Pair<>(-1, -1);
        }
        int idxRow = -1;
        int idxWidget = -1;
        int listIdx = 0;
        while (listIdx < root.getChildCount()) {
            View temp = root.getChildAt(listIdx);
            if (temp == null || !(temp instanceof LineAddressWidget)) {
                listIdx++;
                continue;
            }
            LineAddressWidget row = (LineAddressWidget) temp;
            int idx = 0;
            boolean isFound = false;
            while (idx < row.getChildCount()) {
                View widget = row.getChildAt(idx);
                if (widget == null) {
                    idx++;
                    continue;
                }
                if (widget instanceof BaseAddressEditTextWidget) {
                    BaseAddressEditTextWidget editText = (BaseAddressEditTextWidget) widget;
                    String tag = editText.getWidgetType();
                    if (type.equals(tag)) {
                        idxRow = listIdx;
                        idxWidget = idx;
                        isFound = true;
                        break;
                    }
                }
                if (widget instanceof AddressOptionWidget) {
                    AddressOptionWidget option = (AddressOptionWidget) widget;
                    String tag = option.getWidgetType();
                    if (type.equals(tag)) {
                        idxRow = listIdx;
                        idxWidget = idx;
                        isFound = true;
                        break;
                    }
                }

                if (widget instanceof AddressBtnWidget) {
                    AddressBtnWidget btnWidget = (AddressBtnWidget) widget;
                    String tag = btnWidget.getWidgetType();
                    if (type.equals(tag)) {
                        idxRow = listIdx;
                        idxWidget = idx;
                        isFound = true;
                        break;
                    }
                }
                idx++;
            }
            // isFound stops the outer walk at the first match, so later widgets of the same type
            // are not reported; (-1, -1) remains when nothing matches.
            if (isFound) {
                break;
            }
            listIdx++;
        }
        return new Pair<>(idxRow, idxWidget);
    }
}
