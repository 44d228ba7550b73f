package analytics;

import androidx.annotation.Nullable;

import com.emarsys.config.EmarsysConfig;
import com.emarsys.predict.api.model.CartItem;

import java.util.List;
import java.util.Map;

import event.EventHandler;
import listener.CompletionListener;
import notification.NotificationInformationListener;

/**
 * Stand-in for the marketing-automation SDK (contacts, custom events, cart and product
 * tracking, push and in-app messages). That SDK is not available here, so nothing is sent
 * anywhere: the calls are accepted and dropped, handlers are never called, and each
 * completion listener is told at once that the call went through.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private static final Push PUSH = new Push();
    private static final Handlers IN_APP = new Handlers();
    private static final Handlers GEOFENCE = new Handlers();
    private static final Handlers ON_EVENT_ACTION = new Handlers();
    private static final Config CONFIG = new Config();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public static void setup(EmarsysConfig config) {
    }

    public static void setContact(int contactFieldId, String contactFieldValue) {
    }

    public static void trackCustomEvent(String eventName, @Nullable Map<String, String> attributes,
                                        @Nullable CompletionListener listener) {
        complete(listener);
    }

    public static Push push() {
        return PUSH;
    }

    public static Handlers inApp() {
        return IN_APP;
    }

    public static Handlers geofence() {
        return GEOFENCE;
    }

    public static Handlers onEventAction() {
        return ON_EVENT_ACTION;
    }

    public static Config config() {
        return CONFIG;
    }

    private static void complete(@Nullable CompletionListener listener) {
        if (listener != null) {
            listener.onCompleted(null);
        }
    }

    public void trackEvent(String eventName, @Nullable Map<String, String> attributes) {
    }

    public void trackCustomEvent(String eventName, @Nullable Map<String, String> attributes) {
    }

    public void logEvent(String eventName, @Nullable Map<String, String> attributes) {
    }

    public void trackProductView(String itemId) {
    }

    public void trackCategoryView(String categoryPath) {
    }

    public void trackCart(List<? extends CartItem> items) {
    }

    public void trackCartUpdate(List<? extends CartItem> items) {
    }

    public void saveCartItems(List<? extends CartItem> items) {
    }

    public void trackPurchase(String orderId, List<?> items) {
    }

    /** Push messaging: the device token and the handlers for pushes. */
    public static final class Push {
        private Push() {
        }

        public void setPushToken(String token, @Nullable CompletionListener listener) {
            complete(listener);
        }

        public void setNotificationEventHandler(EventHandler handler) {
        }

        public void setSilentMessageEventHandler(EventHandler handler) {
        }

        public void setNotificationInformationListener(NotificationInformationListener listener) {
        }

        public void setSilentNotificationInformationListener(NotificationInformationListener listener) {
        }
    }

    /** A source of SDK events (in-app messages, geofences, event actions). */
    public static final class Handlers {
        private Handlers() {
        }

        public void setEventHandler(EventHandler handler) {
        }
    }

    /** Runtime configuration. */
    public static final class Config {
        private Config() {
        }

        public void changeApplicationCode(String applicationCode, @Nullable CompletionListener listener) {
            complete(listener);
        }
    }
}
