/*
 * Shows one promotional card with an image, a title and content text taken from an Area bean. Each
 * bind reports an exposure event and each tap reports a click event. bind stores the area and card
 * type in fields that onCardClick reads later, so a tap before any bind does nothing. The type 1
 * card is hidden while a per-user preference flag is set, and tapping that card sets the flag, so
 * it disappears on the next bind after the first tap.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.IconTextPairBinding;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import org.json.JSONObject;

/**
 *
 * 负责一张广告卡片的展示
 */
public class OrderConfirmAdViewHolder {

    private final View rootView;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;

    /**
     * May be null; both tracking helpers then return without reporting anything.
     */
    private final EventTracker callback;

    public OrderConfirmAdViewHolder(IconTextPairBinding binding, EventTracker callback) {
        rootView = binding.getRoot();
        imageView = binding.secondIcon;
        titleView = binding.secondText;
        contentView = binding.firstText;

        this.callback = callback;

        // Taps go to onCardClick, which depends on the area stored by the most recent bind.
        binding.getRoot().setOnClickListener(this::onCardClick);
    }

    private void trackExposure(String eventId, String eventName, String eventTag, JSONObject attribute) {
        if (callback == null) return;

        callback.trackEventWithObject(eventId, eventName, eventTag, attribute);
    }

    private void trackClick(String eventId, String eventName, JSONObject attribute) {
        if (callback == null) return;
        // Clicks are sent through TrackDispatcher using the callback's tracker, while exposures go
        // straight to the callback.
        TrackDispatcher.trackClick(new TrackClickBean(callback.getTracker(), eventId, eventName, attribute));
    }

    private OrderConfirmationResponse2.Area area;

    /**
     * 0 selects the invite events; any other value selects the WhatsApp events, but only the value
     * 1 is hidden by the preference flag.
     */
    private int advertisingType;

    public void bind(OrderConfirmationResponse2.Area area, int advertisingType) {
        this.area = area;
        this.advertisingType = advertisingType;//0 邀请卡; 1 WhatsApp卡片
        if (this.area == null) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            // The key ends with the user id, so each user has a separate flag; it defaults to
            // false, so the card shows until that user first taps it.
            boolean isEnterWhatsApp=PrefStore
                    .getInstance().getBooleanOrDefault("SP_KEY_ORDER_CONFIRM_WHATSAPP_INFO"+ObmezaApplication.getUid(),false);
            if(advertisingType==1 && isEnterWhatsApp){
                rootView.setVisibility(View.GONE);
                return;
            }
        }
        rootView.setVisibility(View.VISIBLE);
        ImageRequestFactory.request(this.imageView, this.area.img).load();
        this.titleView.setText(area.title);
        this.contentView.setText(area.content);
        if(advertisingType==0){
            trackExposure("order_confirmation_advertising_invite","order_confirmation-advertising_invite-default-001","order_confirmation-advertising_invite-default-001",new JSONObject());
        }else {
            trackExposure("order_confirmation_advertising_whatsapp","order_confirmation-advertising_whatsapp-default-001","order_confirmation-advertising_whatsapp-default-001",new JSONObject());
        }
    }

    private void onCardClick(View view) {
        if (this.area == null) return;
        String url = this.area.url;
        if (TextUtils.isEmpty(url)) return;

        // Deep links with an action go to DeepLinkUtils and http URLs open a web view. Any other
        // non-empty URL opens nothing, but the tap is still tracked and the flag is still written
        // below.
        if (url.startsWith("obmeza://?action")) {
            DeepLinkUtils.handleAction(view.getContext(), url);
        } else if (url.startsWith("http")) {
            new WebViewLauncher(view.getContext()).setUrl(url).launchWebView();
        }
        if(this.advertisingType==0){
             trackClick("order_confirmation_advertising_invite","order_confirmation-advertising_invite-default-001",new JSONObject());
        }else {
           trackClick("order_confirmation_advertising_whatsapp","order_confirmation-advertising_whatsapp-default-001",new JSONObject());
            PrefStore settingsStore = PrefStore.getInstance();
            // Writing the flag here means the next bind with type 1 hides this card.
            settingsStore.putBoolean("SP_KEY_ORDER_CONFIRM_WHATSAPP_INFO"+ObmezaApplication.getUid(),true);
        }
    }
}
