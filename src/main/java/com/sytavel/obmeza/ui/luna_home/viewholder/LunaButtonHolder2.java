/*
 * Renders a module's call to action either as a filled state button or as underlined link text,
 * and reports its exposure and taps. bind picks the mode from the bean's button_type. Only the
 * exact value "button" gives the filled button; anything else, null included, gives link text
 * where the whole row takes the tap. In both modes a tap records a click event with the module's
 * new position name and content, then routes the action. In text mode, external links open in the
 * in-app web sheet instead. trackClick reads the module and button saved by the last bind and
 * sends them as a map through the page's event tracker.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.bean.LunaButtonBean;
import com.sytavel.obmeza.databinding.ItemLunaProductButtonBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaButtonHolder2 {
    private final PatStateButton button;
    private final TextView textView;
    private final View lineView;
    private final Context context;
    /**
     * Null when the context does not provide a page URI; taps are then ignored in both modes.
     */
    private final PageUri host;
    private final EventTracker pageListener;
    private LunaHomeModuleBean moduleBean;
    private LunaButtonBean buttonBean;
    private final View rootView;

    public LunaButtonHolder2(ItemLunaProductButtonBinding binding, View rootView) {
        this.context = rootView.getContext();
        if (context instanceof PageUri) {
            host = (PageUri) context;
        } else {
            host = null;
        }
        if (context instanceof BaseActivity) {
            pageListener = ((BaseActivity) context).getEventTracker();
        } else {
            pageListener = null;
        }

        this.rootView = rootView;
        button = binding.stateButton;
        textView = binding.linkText;
        lineView = binding.underline;
    }

    /**
     * Sends a map through trackMap3, not a click event. It holds the module's position content
     * with its event name and, if a button bean was bound, its button type. The content is stored
     * under the new position name and under that name joined to itself by the tracker tag.
     */
    public void trackClick() {
        if (moduleBean == null || pageListener == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // A JSONException while adding keys is only printed, and the map is still sent.
        JSONObject positionContent = Util.toJsonObject(moduleBean.getPositionContent());
        try {
            positionContent.put(TrackingKeys.eventName, moduleBean.getTrackEventName());
            if (buttonBean != null){
                positionContent.put(TrackingKeys.buttonType, buttonBean.getButton_type());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String newPN = moduleBean.getNewPositionName();
        map.put(newPN, positionContent);
        map.put(newPN + TrackingKeys.TRACKER_TAG + newPN, positionContent);
        pageListener.trackMap3(map);
    }

    public void bind(LunaHomeModuleBean moduleBean, LunaButtonBean buttonBean) {
        // Stored before the checks below, so trackClick can still report the module when no button
        // bean was given; the button type is then left out.
        this.moduleBean = moduleBean;
        this.buttonBean = buttonBean;
        // A missing bean or missing text leaves the views exactly as an earlier bind set them.
        if (buttonBean == null) return;
        if (buttonBean.getText() == null) return;
        if (buttonBean.getMargin() !=null){
            float density = rootView.getResources().getDisplayMetrics().density;
            // Only vertical padding is taken from the margin, scaled by screen density.
            buttonBean.getMargin().setPaddingVerticalRelative(rootView, density);
        }
        //设置button
        String button_type = buttonBean.getButton_type();
        if (button_type != null && button_type.equals("button")) {
            button.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            // The row's own click handler is removed because in this mode only the button reacts;
            // a row reused from text mode would otherwise keep its old root handler.
            rootView.setOnClickListener(null);

            button.setText(buttonBean.getTextContent());
            // Both colors are parsed from the bean's color strings through Util's color parser.
            button.setNormalBackgroundColor(Util.parseColorSafe(buttonBean.getBackgroundColor()));
            button.setTextColor(Util.parseColorSafe(buttonBean.getTextColor()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // moduleBean and buttonBean here are the arguments of the bind call that set
                    // this listener, not the fields.
                    if (moduleBean == null || host == null) return;
                    if (buttonBean == null) return;
                    final Action action = buttonBean.getAction();
                    if (action == null) {
                        return;
                    }

                    String newPN = moduleBean.getNewPositionName();
                    JSONObject positionContent = new JSONObject();
                    // Position content starts as an empty object and is replaced only when the
                    // module has some.
                    if (moduleBean.getPositionContent() != null) {
                        positionContent = Util.toJsonObject(moduleBean.getPositionContent());
                    }

                    String pageId = host.getPageUri();
                    String trackEventName = moduleBean.getTrackEventName();
                    // This click event carries only the new position name, which also goes to the
                    // deep link handler as the position.
                    TrackDispatcher.trackClick(new TrackClickBean(host, trackEventName, newPN, positionContent));
                    DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, newPN, positionContent);
                }
            });

        } else {//设置text
            button.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

            textView.setText(buttonBean.getTextContent());
            textView.setTextColor(Util.parseColorSafe(buttonBean.getTextColor()));
            // The underline takes the text color, so line and text match.
            lineView.setBackgroundColor(Util.parseColorSafe(buttonBean.getTextColor()));

            // In text mode the whole row, not only the text, is the tap target.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moduleBean == null || host == null) return;
                    if (buttonBean == null) return;
                    final Action action = buttonBean.getAction();
                    if (action == null) {
                        return;
                    }

                    String newPN = moduleBean.getNewPositionName();
                    JSONObject positionContent = new JSONObject();
                    if (moduleBean.getPositionContent() != null) {
                        positionContent = Util.toJsonObject(moduleBean.getPositionContent());
                    }

                    String pageId = host.getPageUri();
                    String trackEventName = moduleBean.getTrackEventName();
                    TrackDispatcher.trackClick(new TrackClickBean(host, trackEventName, newPN, positionContent));
                    // Only in text mode is an external link opened in the in-app web sheet with
                    // the action value's URL. Other types go through DeepLinkUtils.
                    if ("external_link".equals(action.getType())) {
                        // An external link without a value does nothing after its click has been
                        // tracked.
                        if (action.getValue() != null) {
                            new WebViewLauncher(context).setLunaStyle(true).setUrl(action.getValue().getUrl()).launchWebViewSheet();
                        }
                    } else {
                        DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, newPN, positionContent);
                    }

                }
            });
        }

    }

}
