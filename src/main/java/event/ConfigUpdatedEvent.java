package event;

import com.sytavel.obmeza.bean.ConfigBean;

/**
 * Tells pages that the app configuration was fetched again.
 */
public class ConfigUpdatedEvent {
    public final ConfigBean config;

    public ConfigUpdatedEvent(ConfigBean config) {
        this.config = config;
    }
}
