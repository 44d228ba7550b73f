/*
 * Binds a countdown module: a CustomPlaceView shows the background image and places its children
 * at configured points, while a MyCountDownView runs a clock for the time between the module's
 * start and end. onBindViewHolder configures both views and a click handler; trackCustomPlaceClick
 * records a click and opens the URI stored on the place view. When a countdown that was running
 * finishes, countDownListener posts one of two RxBus events depending on whether the bound page is
 * the home page.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.rxbus.RxBus;
import com.selvenor.view.countdown.CountdownAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CountDown;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.CustomPlaceView;
import com.sytavel.obmeza.widget.MyCountDownView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import event.CountdownEndEvent;
import event.CountdownEndAltEvent;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCountDownHolder extends BasicViewHolder<ModuleInfo<CountDown>> {
    /**
     * Holds the most recent bind; the finish callback reads this field instead of a captured value
     * and does nothing while it is null.
     */
    @Nullable
    private ModuleInfo<CountDown> moduleInfo;

    @BindView(R.id.countdown)
    MyCountDownView countdown;

    @BindView(R.id.custom_place_view)
    CustomPlaceView customPlaceView;

    private final CountdownAdapter countDownListener = new CountdownAdapter() {

        @Override
        public void onFinish() {
            if (null == moduleInfo)
                return;
            if (moduleInfo.exu.page.isHomePage()) {
                RxBus.getDefault().post(new CountdownEndEvent());
            } else {
                RxBus.getDefault().post(new CountdownEndAltEvent());
            }
        }
    };

    public HomeCountDownHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_homefeature_countdown, parent, false));
    }

    /**
     * Tracks as position 0 for this single-item module; ref_id and type are added only with an
     * action, image_id only with an image. Navigation uses the URI saved on customPlaceView at
     * bind, not the action argument.
     */
    private void trackCustomPlaceClick(ModuleInfo info, Action action, CountDown countDown, View view) {
        String positionName = info.getPositionName(0, info.getModuleName(),
                info.getMenuIndex());
        String newPositionName = info.getNewPositionName(0,
                info.getModuleName(), info.getMenuIndex());

        JSONObject jsonObject = Util.toJsonObject(info.getPosition_content());
        try {
            if (action != null) {
                if (action.getValue() != null) {
                    jsonObject.put("ref_id", action.getValue().getId());
                }
                jsonObject.put("type", EventParams.pageTypeName("3"));
            }
            if (countDown.getImg() != null) {
                jsonObject.put("image_id", countDown.getImg().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String trackEventName = info.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(info.exu.page, trackEventName, newPositionName, positionName,
                jsonObject));
        DeepLinkUtils.handleActionWithJson(customPlaceView.getContext(), customPlaceView.getAction(),
                info.exu.page.getSourcePageUri(), positionName,
                jsonObject);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<CountDown> info) {
        moduleInfo = info;
        // Expects the mapped data, its margin, image and action to be non-null; none of them is
        // checked here.
        CountDown countDown = info.mapping.data;
        countDown.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        customPlaceView.setOriginalSize(countDown.getImg().getWidth(), countDown.getImg().getHeight());

        // With at least two coordinates, align_model 1 replaces the first with Integer.MIN_VALUE,
        // 2 the second, 3 both, and other values leave them unchanged. The list is changed in
        // place on the module's data, so the replacement stays on it after this bind.
        if (countDown.getPoint() != null && countDown.getPoint().size() >= 2) {
            //修改坐标
            int model = countDown.getAlign_model();
            switch (model) {
                case 1:
                    countDown.getPoint().set(0, Integer.MIN_VALUE);
                    break;
                case 2:
                    countDown.getPoint().set(1, Integer.MIN_VALUE);
                    break;
                case 3:
                    countDown.getPoint().set(0, Integer.MIN_VALUE);
                    countDown.getPoint().set(1, Integer.MIN_VALUE);
                    break;
            }
        }
        customPlaceView.setOriginalChildrenLocation(countDown.getPoint());
        customPlaceView.setupBackgroundImage(countDown.getImg().getUrl());
        if (!TextUtils.isEmpty(countDown.getImg().getAlt())) {
            customPlaceView.setContentDescription(countDown.getImg().getAlt());
        } else {
            customPlaceView.setContentDescription("image");
        }
        customPlaceView.setAction(countDown.getAction().getUri());
        Action action = countDown.getAction();
        customPlaceView.setOnClickListener(v -> trackCustomPlaceClick(info, action, countDown, v));

        // The finish listener is attached only when differ yields a positive time, so a countdown
        // with no remaining time starts without posting an end event. The background colour is
        // used for both time drawables.
        long time = MyCountDownView.differ(countDown.getStart_at(), countDown.getEnd_at());
        countdown.setDrawableForTime(countDown.getBg_color(), countDown.getBg_color())
                .setTitleDrawable(null, null)
                .setEndsInText(true)
                .setPointColor(countDown.getPoint_color())
                .setTextColor(countDown.getNumber_color())
                .setTitle(countDown.getTitle())
                .setTitleColor(countDown.getText_color())
                .setTime(time, time > 0L ? countDownListener : null)
                .start();
    }


}
