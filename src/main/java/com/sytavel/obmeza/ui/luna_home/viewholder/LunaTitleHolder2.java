/*
 * Fills a caller-supplied title view and container with a module's title, its subtitle lines and
 * an optional background, and reports the module's exposure to an event tracker. The constructor
 * stores the views and reads the screen density once; bindTitle passes that density to the margin
 * bean when it applies vertical padding. Each bindTitle call rebuilds the container: it clears it,
 * adds the title view back as the first child, then appends one new centered TextView for each
 * non-empty subtitle. exposure does not depend on binding and works only from the module bean it
 * is given.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaTitleBean;
import com.sytavel.obmeza.bean.TitleBean;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import app.track.EventTracker;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定 Luna 标题及副标题
 */
public class LunaTitleHolder2 {
    /**
     * Screen density from the root view's resources, read once here and handed to the margin
     * bean's padding call in bindTitle.
     */
    protected final float density;
    private final View rootView;

    private final Context context;

    private final TextView titleView;
    private final LinearLayout subTitleContainer;

    /**
     * Last bean passed to bindTitle, stored even when that bean has no title.
     */
    private LunaTitleBean titleBean;

    private final EventTracker tracker;


    public LunaTitleHolder2(Context context, View rootView, TextView titleView, LinearLayout subTitleContainer, EventTracker exposureMgr) {
        this.context = context;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subTitleContainer = subTitleContainer;

        density = rootView.getResources().getDisplayMetrics().density;
        this.tracker = exposureMgr;
    }

    /**
     * Makes one trackMap3 call whose map holds the same JSON under two keys. The JSON is the
     * module's position content plus the event name. A JSONException on that put is printed and
     * the event is still sent. Returns silently when there is no module or no tracker.
     */
    public void exposure(LunaHomeModuleBean moduleBean) {
        if (moduleBean == null || tracker == null) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        JSONObject jsonObject = Util.toJsonObject(moduleBean.getPositionContent());
        try {
            jsonObject.put(TrackingKeys.eventName, moduleBean.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String trackCategory = moduleBean.getNewPositionName();
        extras.put(trackCategory, jsonObject);
        // For a position name "p" the second key is "p" + newTrackTag + "p"; both keys map to the
        // same JSONObject instance.
        extras.put(trackCategory + TrackingKeys.newTrackTag + trackCategory, jsonObject);
        tracker.trackMap3(extras);
    }


    public void bindTitle(LunaTitleBean bean) {
        titleBean = bean;
        // A bean without a title binds nothing, so the previous text, colors, padding and
        // background stay on screen, although titleBean has already been replaced.
        if (titleBean.getTitle() == null) {
            return;
        }

        if (bean.getMargin() != null) {
            bean.getMargin().setPaddingVerticalRelative(rootView, density);
        }

        titleView.setText(bean.getTitle().getContent());
        titleView.setTextColor(Util.parseColorSafe(bean.getTitle().getColor()));

        // Clearing first lets the holder be rebound without stacking old subtitles; re-adding the
        // title view as the first child keeps the subtitles below it.
        subTitleContainer.removeAllViews();
        subTitleContainer.addView(titleView);

        for (TitleBean sub : bean.getSub_title()) {
            // Null or empty subtitle content is skipped, so no blank rows are added.
            if (TextUtils.isEmpty(sub.getContent())) {
                continue;
            }
            // Subtitle views are created and styled in code on every bind rather than reused.
            TextView subTitleView = new TextView(context);
            TextStyleUtils.applyTextStyle(subTitleView, Typeface.NORMAL, 14, R.font.poppins__regular, 22);
            subTitleView.setTextColor(Util.parseColorSafe(sub.getColor()));
            subTitleView.setText(sub.getContent());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are 18 on the left and right, 9 on top and 0 at the bottom, each converted
            // from design dp by ViewUtils.
            lp.setMargins(ViewUtils.designDpToPx(18), ViewUtils.designDpToPx(9), ViewUtils.designDpToPx(18), 0);
            subTitleView.setGravity(Gravity.CENTER_HORIZONTAL);

            subTitleView.setLayoutParams(lp);
            subTitleContainer.addView(subTitleView);
        }

        // The background changes only when the bean supplies one; otherwise the container keeps
        // its current color.
        if (bean.getBackground() != null) {
            subTitleContainer.setBackgroundColor(Util.parseColorSafe(bean.getBackground().getColor()));
        }
    }
}
