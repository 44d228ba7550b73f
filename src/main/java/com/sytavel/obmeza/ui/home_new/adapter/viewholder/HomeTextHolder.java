/*
 * Home-page holder that shows one styled text block from a BackgroundText and reports a single
 * exposure for it. onBindView applies the margin, then either an image or a background colour,
 * then the text colour and content. exposureHolder stores the position content and event name
 * under two position keys.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ConstraintTextBinding;
import com.sytavel.obmeza.ui.home.module.Background;
import com.sytavel.obmeza.ui.home.module.BackgroundText;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Text;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.StringUtils;
import com.selvenor.image.ImageRequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.EventTracker;

import tracking2.TrackingKeys;

public class HomeTextHolder extends BaseHomeHolder<BackgroundText, ConstraintTextBinding> {

    public HomeTextHolder(Context context, EventTracker pageViewTracker) {
        super(context, R.layout.home_recycle_item_text, pageViewTracker);
    }

    @Override
    public void exposureHolder(int first, int last) {
        // Nothing is reported when item is null, and the extras map is then left as it was.
        if (null != item) {
            extras.clear();
            JSONObject jsonObject = Util.toJsonObject(item.getPositionContent());
            try {
                jsonObject.put(TrackingKeys.eventName, item.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String positionName = item.getPositionName();
            String newPositionName = item.getNewPositionName();
            extras.put(positionName, jsonObject);
            // The same JSON is stored under the plain position name and under the new name joined
            // by TrackingKeys.newTrackTag.
            extras.put(newPositionName + TrackingKeys.newTrackTag + positionName, jsonObject);
            exposureMgr.onExposure(extras);
        }
    }

    @Override
    protected Class<BackgroundText> getDataClass() {
        return BackgroundText.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (data == null) {
            return;
        }
        if (data.getMargin() != null) {
            data.getMargin().setPaddingRelativeNewStyle(itemView, density);
        }
        Text text = data.getText();
        Background background = data.getBackground();
        ImgX imgX = data.getImg();
        // An image with a non-empty URL takes precedence. The background colour is used only when
        // there is no image or its URL is empty.
        if (imgX != null && !StringUtils.isEmpty(imgX.getUrl())) {
            String url = imgX.getUrl();
            ImageRequestFactory.display(binding.textView, url);
        } else if (background != null) {
            String bgColor = background.getColor();
            String hexColor = Util.parseHexColor(bgColor);
            if (!StringUtils.isEmpty(hexColor)) {
                binding.textView.setBackgroundColor(Color.parseColor(hexColor));
            }
        }
        // The text colour is applied only when parseHexColor gives non-empty text, and the content
        // is set even if the colour is skipped.
        if (text != null) {
            String textColor = text.getColor();
            String hexColor = Util.parseHexColor(textColor);
            if (!StringUtils.isEmpty(hexColor)) {
                binding.textView.setTextColor(Color.parseColor(hexColor));
            }
            binding.textView.setText(text.getContent());
        }
    }
}
