/*
 * Collects per-field interaction stats for an address form and reports them as one analytics
 * event. Callers record clicks, validation failures and required-but-empty fields with
 * markClicked, incrementFailCount and markRequired, or with their ByName variants, which first
 * turn a widget type string into a view id through getWidgetResId. These values go into three maps
 * keyed by view resource id, and only ids that are keys of widgetNames are accepted. reportLayout
 * then walks the form layout, builds a WidgetsBean for each recognised field from its current text
 * and the recorded values, and sends them with the country code as an "address-total-click" event
 * through the EventTracker given at construction. Nothing here clears the maps, so counts keep
 * growing across reports for the tracker's lifetime.
 */
package com.sytavel.obmeza.ui.address.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.address.bean.ShippingTrackBean;
import com.sytavel.obmeza.ui.address.bean.ShippingTrackBean.WidgetsBean;
import com.sytavel.obmeza.ui.address.widget.AddressOptionWidget;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;
import com.sytavel.obmeza.ui.address.widget.LineAddressWidget;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class AddressWidgetTracker {

    // 地址组件 id
    private Map<Integer, String> widgetNames = new HashMap<Integer, String>() {{
        // The reported widget_name comes from this map, not from the widget's own type string. For
        // example, type "landmark" resolves to landmarkEtWT and is reported as "suburb", and type
        // "suburb" resolves to tv_apt and is reported as "widget_apt". State and city each have
        // two ids that share one name.
        put(R.id.tv_country, "country"); // 国家/地区
        put(R.id.firstNameEtWT, "first_name"); // 名字
        put(R.id.lastNameEtWT, "last_name"); // 姓氏
        put(R.id.addressLine1EtWT, "address_line1"); // 街道
        put(R.id.tv_apt, "widget_apt"); // apt # (Landmark)
        put(R.id.addressLine2EtWT, "address_line2"); // 详细地址
        put(R.id.landmarkEtWT, "suburb"); // 建筑/楼盘
        put(R.id.zipCodeEtWT, "zip_code"); // zip code
        put(R.id.tv_states, "state"); // 省州(Spinner)
        put(R.id.stateEtWT, "state"); // 省州(EditText)
        put(R.id.citySpinner, "city"); // 城市(Spinner)
        put(R.id.cityEtWT, "city"); // 城市(EditText)
        put(R.id.emailEtWT, "email"); // 邮箱
        put(R.id.qcc_code_ewt, "qcc"); // QCC number
        put(R.id.phoneEtWT, "phone"); // Contact Number
        put(R.id.emergencyPhoneEtWT, "emergency_phone"); // Emergency Contact Number
        put(R.id.otherEtWT, "tax_id"); // 税号(Tax ID)
    }};

    // 是否点击过
    private Map<Integer, Boolean> clickedFlags = new HashMap<>();

    // 失败次数
    private Map<Integer, Integer> failedCounts = new HashMap<>();

    // 是否必填未提交
    private Map<Integer, Boolean> requiredFlags = new HashMap<>();

    /**
     * May be null, in which case trackClick drops every event without sending anything.
     */
    private final EventTracker trackingContext;

    public AddressWidgetTracker(EventTracker eventTracker) {
        trackingContext = eventTracker;
    }

    /**
     * The three statistic fields are set only for ids that have been recorded. An untouched field
     * keeps the bean's default values for is_clicked, failed_count and is_required_not_fill.
     */
    private WidgetsBean getWidgetInfo(int id, String contentStr) {
        WidgetsBean item = new WidgetsBean();
        if (widgetNames == null) {
            return item;
        }
        item.setWidget_name(widgetNames.get(id));
        item.setContent(contentStr);
        if (clickedFlags.containsKey(id)) {
            item.setIs_clicked(Boolean.TRUE.equals(clickedFlags.get(id)) ? 1 : 0);
        }
        if (failedCounts.containsKey(id)) {
            Integer failedCount = failedCounts.get(id);
            if (failedCount != null) {
                item.setFailed_count(failedCount);
            }
        }
        if (requiredFlags.containsKey(id)) {
            item.setIs_required_not_fill(Boolean.TRUE.equals(requiredFlags.get(id)) ? 1 : 0);
        }
        return item;
    }

    private void trackClick(String page, String label, String event, JSONObject param) {
        if (trackingContext == null) return;
        final TrackClickBean bean = new TrackClickBean(
            trackingContext.getTracker(),
            page,
            label,
            event,
            param
        );
        TrackDispatcher.trackClick(bean);
    }

    /**
     * Sends only when the layout's context is a BaseAct. If converting the bean to JSON throws,
     * the stack trace is printed and no event is sent.
     */
    private void trackAddressTotal(LinearLayout layout, ShippingTrackBean param) {
        if (layout.getContext() == null || !(layout.getContext() instanceof BaseAct)) return;
        BaseAct act = (BaseAct) layout.getContext();
        try {
            JSONObject paramJson = Util.toJsonObject(param);
            trackClick(
                "shipping_add_top",
                "shipping_add-top-back-001",
                "address-total-click",
                paramJson
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取组件资源 id
     *
     * @param widgetType 组件类型
     * @param widgetId   type 为 0 -> EditText组件; type 为 1 -> OptionWidget 组件
     * @return 资源id
     */
    public int getWidgetResId(String widgetType, int widgetId) {
        // A null or empty type, or any unlisted type, yields 0. Android resource ids are nonzero,
        // so 0 is never a key of widgetNames and the mark and increment methods ignore it.
        if (!StringUtils.isEmpty(widgetType)) {
            if ("first_name".equals(widgetType)) {
                return R.id.firstNameEtWT;
            }
            else if ("last_name".equals(widgetType)) {
                return R.id.lastNameEtWT;
            }
            else if ("country".equals(widgetType)) {
                return R.id.tv_country;
            }
            else if ("address_line1".equals(widgetType)) {
                return R.id.addressLine1EtWT;
            }
            else if ("suburb".equals(widgetType)) {
                return R.id.tv_apt;
            }
            else if ("address_line2".equals(widgetType)) {
                return R.id.addressLine2EtWT;
            }
            else if ("landmark".equals(widgetType)) {
                return R.id.landmarkEtWT;
            }
            else if ("zip_code".equals(widgetType)) {
                return R.id.zipCodeEtWT;
            }
            else if ("state".equals(widgetType) || "special_state".equals(widgetType)) {
                // A widgetId of 1 picks the spinner view and any other value picks the edit-text
                // view. "special_state" resolves the same way as "state".
                return widgetId == 1 ? R.id.tv_states : R.id.stateEtWT;
            }
            else if ("city".equals(widgetType)) {
                return widgetId == 1 ? R.id.citySpinner : R.id.cityEtWT;
            }
            else if ("email".equals(widgetType)) {
                return R.id.emailEtWT;
            }
            else if ("phone".equals(widgetType)) {
                return R.id.phoneEtWT;
            }
            else if ("emergency_phone".equals(widgetType)) {
                return R.id.emergencyPhoneEtWT;
            }
            else if ("tax_id".equals(widgetType)) {
                return R.id.otherEtWT;
            }
            else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Ids missing from widgetNames, including the 0 returned by a failed name lookup, are ignored.
     */
    public void markRequired(int widgetId) {
        if (widgetNames.containsKey(widgetId)) {
            requiredFlags.put(widgetId, true);
        }
    }

    public void markRequiredByName(String widgetName, int widgetId) {
        int widgetResId = getWidgetResId(widgetName, widgetId);
        markRequired(widgetResId);
    }

    public void incrementFailCount(int widgetId) {
        if (widgetNames.containsKey(widgetId)) {
            // A missing or null stored count counts as 0, so the first failure stores 1 and the
            // third stores 3.
            Integer num = 0;
            if (failedCounts.containsKey(widgetId)) {
                num = failedCounts.get(widgetId);
                if (num == null) num = 0;
            }
            failedCounts.put(widgetId, num + 1);
        }
    }

    public void incrementFailCountByName(String widgetName, int widgetId) {
        int widgetResId = getWidgetResId(widgetName, widgetId);
        incrementFailCount(widgetResId);
    }

    public void markClicked(int widgetId) {
        if (widgetNames.containsKey(widgetId)) {
            clickedFlags.put(widgetId, true);
        }
    }

    public void markClickedByName(String widgetName, int widgetId) {
        int widgetResId = getWidgetResId(widgetName, widgetId);
        markClicked(widgetResId);
    }

    /**
     * Only the layout's direct LineAddressWidget children are searched, and only their direct
     * children are read. A field placed anywhere else is not reported.
     */
    public void reportLayout(String countryCode, LinearLayout layout) {
        ShippingTrackBean trackingAddressInfo = new ShippingTrackBean();
        LinkedHashMap<String, WidgetsBean> widgets = new LinkedHashMap<>();
        trackingAddressInfo.setCountry_code(countryCode);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view != null) {
                if (view instanceof LineAddressWidget) {
                    for (int j = 0; j < ((LineAddressWidget) view).getChildCount(); j++) {
                        View childView = (((LineAddressWidget) view).getChildAt(j));
                        if (childView != null) {
                            if (childView instanceof BaseAddressEditTextWidget) {
                                BaseAddressEditTextWidget widget = (BaseAddressEditTextWidget) childView;
                                String widgetType = widget.getWidgetType();
                                int widgetId = widget.getWidgetId();
                                int widgetResId = getWidgetResId(widgetType, widgetId);
                                // Skips widgets whose type does not resolve to a known id.
                                boolean contains = widgetNames.containsKey(widgetResId);
                                if (contains) {
                                    WidgetsBean item = getWidgetInfo(
                                        widgetResId,
                                        widget.getText()
                                    );
                                    // Entries are keyed by name, so when both the spinner and the
                                    // edit view for "state" or "city" are present, the one found
                                    // later replaces the earlier one. Insertion order is kept in
                                    // the output.
                                    widgets.put(item.getWidget_name(), item);
                                }
                            }
                            // Spinner Widget
                            else if (childView instanceof AddressOptionWidget) {
                                AddressOptionWidget widget = (AddressOptionWidget) childView;
                                String widgetType = widget.getWidgetType();
                                int widgetId = widget.getWidgetId();
                                int widgetResId = getWidgetResId(widgetType, widgetId);
                                boolean contains = widgetNames.containsKey(widgetResId);
                                if (contains) {
                                    WidgetsBean item = getWidgetInfo(
                                        widgetResId,
                                        widget.getText()
                                    );
                                    widgets.put(item.getWidget_name(), item);
                                }
                            }
                        }
                    }
                }
            }
        }
        trackingAddressInfo.setWidgets(widgets);
        trackAddressTotal(layout, trackingAddressInfo);
    }
}
