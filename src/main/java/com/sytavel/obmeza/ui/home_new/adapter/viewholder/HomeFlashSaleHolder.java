/*
 * Binds the flash sale module of the home feed. onBindView first rewrites the FlashSale2 subtitle,
 * button text and title background from the front event's times, then feeds the title view,
 * background image and product list. Taps on a product and on the title's more link both end in
 * openTarget. That method records a click and then opens either the action's deep link, with
 * product and event ids written into flash sale urls, or the Flutter activity page for the front
 * event. The title view and product list receive the exposure tracker in the constructor, and
 * exposureHolder itself reports nothing.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding5;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.FlashSale2;
import com.sytavel.obmeza.ui.home.module.FrontEvent;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.SubTitle;
import com.sytavel.obmeza.ui.home.module.Value;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import imagerequest.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFlashSaleHolder extends BaseHomeHolder<FlashSale2, HomeCrossProductsBinding5> {
    public HomeFlashSaleHolder(Context context, EventTracker exposureManager) {
        super(context, R.layout.home_recycle_item_flashsale, exposureManager);

        binding.titleView.setExposureMgr(exposureMgr);
        binding.productList.setExposureMgr(exposureMgr);
    }

    /**
     * Set from outside before binding. When true, the background is plain white instead of a
     * loaded image, and the flag is also passed to the title view.
     */
    public boolean homeIpStyle;

    @Override
    public void exposureHolder(int firstVisible, int lastVisible) {
    }

    /**
     * Converts the position content to JSON. For a non-zero event id it adds that id as ref_id
     * together with the page type name for "3"; an id of 0 leaves the converted object as is.
     */
    private JSONObject buildTrackObject(Object content, long eventId) {
        JSONObject object = Util.toJsonObject(content);
        if (eventId != 0) {
            try {
                object.put("ref_id", eventId);
                object.put("type", EventParams.pageTypeName("3"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * The module action wins when its value has a url or a positive id. Otherwise the front event
     * opens a Flutter page, and with neither the tap is ignored and not tracked. productId is 0
     * for the more link.
     */
    private void openTarget(String positionName, String newPositionName, long productId) {
        if (item == null || data == null) return;

        // Stays empty when pageUri is missing, which later selects tab index 1.
        String pageUriString = "";

        if (pageUri != null) {
            pageUriString = pageUri.getPageUri();
            pageUri.getReferrerUri();
        }

        Action action = data.getAction();
        if (action != null) {
            Value value = action.getValue();
            if (value != null && (!TextUtils.isEmpty(value.getUrl()) || value.getId() > 0L)) {
                long id = value.getId();
                //from action
                String uri = action.getUri();
                try {
                    // If decoding throws, uri stays as it came from the action.
                    uri = uri == null ? null : URLDecoder.decode(uri, StandardCharsets.UTF_8.name());
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // For example, "flash-sale?" with product 12 and event 5 becomes
                // "flash-sale?product_id=12&event_id=5". A productId of 0 adds no product_id.
                if (uri != null && (uri.contains("flash-sale") || uri.contains("flash_sale"))) {
                    uri = appendQueryParam(uri, "product_id=", productId);
                    uri = appendQueryParam(uri, "event_id=", id);
                }
                // The click is tracked before the link opens, and both use the same JSON with the
                // same ref_id.
                JSONObject traceBean = buildTrackObject(item.getPositionContent(), id);
                trackClick(positionName, newPositionName, traceBean);
                DeepLinkUtils.handleActionWithJson(itemView.getContext(), uri, pageUriString, positionName, traceBean);
                return;
            }
        }

        FrontEvent front_event = data.getFront_event();

        if (front_event == null) return;

        long id = front_event.getId();
        String urlName = front_event.getUrl_name();
        JSONObject extra = buildTrackObject(item.getPositionContent(), id);
        trackClick(positionName, newPositionName, extra);

        // A page uri ending in "home" opens tab 0; any other page uri, or none, opens tab 1.
        int tabIndex = pageUriString != null && pageUriString.endsWith("home") ? 0 : 1;

        FlutterRouting.openActivityPage(
                context,
                id, urlName,
                productId,
                tabIndex,
                pageUriString,
                positionName,
                extra,
                ""
        );
    }

    /**
     * Rewrites data before the title is bound. It sets the button text, copies background_img into
     * the title background, and picks a subtitle by comparing the front event's UTC start and end
     * times with the device clock.
     */
    private void refreshSubTitle() {
        if (data == null) return;
        data.setAction_button_text(context.getString(R.string.flash_sale_more));

        ImgX background_img = data.getBackground_img();
        if (background_img != null) {
            data.setTitle_background_img(background_img);
        }

        FrontEvent frontEvent = data.getFront_event();

        if (frontEvent == null) return;

        long currentTimeMillis = System.currentTimeMillis();
        long start = 0;
        long end = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        //设置时区
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // A missing or unparsable time stays 0. An end of 0 counts as already ended, and a start
        // of 0 as already started.
        try {
            if (frontEvent.getStart_at() != null) {
                start = sdf.parse(frontEvent.getStart_at()).getTime();
            }
            if (frontEvent.getEnd_at() != null) {
                end = sdf.parse(frontEvent.getEnd_at()).getTime();
            }
        } catch (Exception e) {
        }

        // End is checked first, so an event whose end has passed reads as ended (-1) whatever its
        // start; 1 means not yet started and 0 means running.
        if (end <= currentTimeMillis) {
            frontEvent.status = -1;
        } else if (start > currentTimeMillis) {
            frontEvent.status = 1;
        } else {
            frontEvent.status = 0;
        }

        if (frontEvent.status == -1) {
            SubTitle change = new SubTitle("words", context.getString(R.string.ended));
            this.data.setSub_title(change);
        } else if (frontEvent.status == 1) {
            // The start is shown in local time on a 12-hour clock: 13:05 becomes "1:05pm", 00:30
            // becomes "12:30am" and 12:00 becomes "12:00pm".
            sdf.applyPattern("HH:mm");
            sdf.setTimeZone(TimeZone.getDefault());
            String format2 = sdf.format(start);
            int i = format2.indexOf(':');
            int hour = Integer.parseInt(format2.substring(0, i));
            int displayHour = hour % 12 == 0 ? 12 : hour % 12;
            String concat = displayHour + format2.substring(i) + (hour >= 12 ? "pm" : "am");
            SubTitle change = new SubTitle("words", context.getString(R.string.start_at_everyday, concat));
            this.data.setSub_title(change);
        } else {
            // Running events hand the raw end_at string to the subtitle for the countdown.
            SubTitle change = new SubTitle("event_countdown", frontEvent.getEnd_at());
            this.data.setSub_title(change);
        }
    }

    /**
     * Sets key plus id in uri. An existing value is replaced up to the next '&' or the end, so
     * "flash-sale?event_id=5&x=1" with id 9 becomes "flash-sale?event_id=9&x=1". Otherwise the
     * pair is appended, after '?' when uri has none and without '&' right after "flash-sale?".
     * Ids of 0 or less leave uri unchanged.
     */
    private String appendQueryParam(String uri, String key, long id) {
        StringBuilder sb = new StringBuilder(uri);
        if (id > 0) {
            if (uri.contains(key)) {
                int indexOf = uri.indexOf(key);
                int endIndex = uri.indexOf("&", indexOf);
                // With no '&' after the key, the old value runs to the end:
                // "flash-sale?product_id=3" with id 7 becomes "flash-sale?product_id=7".
                sb.replace(indexOf, endIndex < 0 ? uri.length() : endIndex, key + id);
            } else {
                if (uri.endsWith("flash-sale?")) {
                    sb.append(key + id);
                } else if (!uri.contains("?")) {
                    sb.append("?" + key + id);
                } else {
                    sb.append("&" + key + id);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The tapped index picks the position names, and the product's id lets a flash sale link open
     * on that product.
     */
    private void onProductClick(int pos, ProductPojo pojo) {
        if (pojo == null) return;
        String positionName = item.getPositionName(pos);
        String newPositionName = item.getNewPositionName(pos);
        long productId = pojo.product_id;
        openTarget(positionName, newPositionName, productId);
    }

    private void trackClick(String positionName, String newPositionName, JSONObject object) {
        String newTrackModuleName = item.getTrackEventName();

        TrackDispatcher.trackClick(new TrackClickBean(pageUri, newTrackModuleName, newPositionName, positionName, object));
    }

    @Override
    protected Class<FlashSale2> getDataClass() {
        return FlashSale2.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();

        if (data == null) return;

        if (this.data.getMargin() != null) {
            this.data.getMargin().setPaddingVerticalRelative(itemView, density);
        }

        // Must run before bindHomeTitle, which receives data only after its subtitle, button text
        // and title background have been rewritten.
        refreshSubTitle();

        binding.titleView.setHomeIpStyle(homeIpStyle);
        binding.titleView.bindHomeTitle(data, item);

        if (homeIpStyle) {

            binding.image.setBackgroundColor(Color.WHITE);
        } else {
            if (this.data.getBackground_img() != null && !TextUtils.isEmpty(this.data.getBackground_img().getUrl())) {
                ImageRequest builder = new ImageRequest.ImageRequestBuilder()
                        .target(binding.image)
                        .url(this.data.getBackground_img().getUrl())
                        .size(ImageSizeHelper.getLargeSize())
                        .build();
                ImageLoaderManager.getInstance().loadImage(context, builder);
            } else {
                binding.image.setImageResource(R.drawable.home_flashsale_default);
            }
        }

        // The more link reuses the module-level position names with every "001" replaced by
        // "viewmore", for example "flash_001" to "flash_viewmore". It passes product id 0, so no
        // product_id reaches the link.
        binding.titleView.setOnMoreClickListener(new HomeTitleView.OnMoreClickListener() {
            @Override
            public void onClick() {
                String positionName = item.getPositionName();
                String newPositionName = item.getNewPositionName();
                positionName = positionName.replaceAll("001", "viewmore");
                newPositionName = newPositionName.replaceAll("001", "viewmore");
                openTarget(positionName, newPositionName, 0);
            }
        });
        if (data.getFront_products() != null) {
            binding.productList.setOnItemClickListener(this::onProductClick);
            // The tag shows only when display_number is Boolean true; null counts as false.
            boolean showTag = data.getProduct() != null && data.getProduct().getDisplay_number() != null && data.getProduct().getDisplay_number();
            binding.productList.bindData(data.getFront_products(), item, showTag);
        }
    }
}
