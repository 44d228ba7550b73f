// Stand-in for the ads kit's generated component factory (component, not served here): create builds a
// component whose SnapAppAdsKit gets the kit's preference store and the stand-in client, metrics and
// worker parts, as the generated code would inject them.
package component;

import android.content.Context;

import api.AdsApi;
import api.SAAKClient;
import common.GrapheneLifecycleManager;
import common.TaskExecutor;
import config.SAAKPreference;
import events.EventSink;
import injection.SnapAppAdsKit;
import logging.Logger;

public final class AssetCopyUtil {
    private AssetCopyUtil() {
    }

    public static Factory factory() {
        return new Factory();
    }

    public static final class Factory {
        private Factory() {
        }

        public SAAKComponent create(Context context) {
            SnapAppAdsKit kit = new SnapAppAdsKit();
            kit.setSAAKPreference(new SAAKPreference(context));
            kit.setSAAKClient(new SAAKClient());
            kit.setGrapheneLiteLifecycleManager(new GrapheneLifecycleManager());
            kit.setSAAKInterface(new AdsApi());
            kit.setSAAKRequestFactory(new EventSink());
            kit.setConfigProvider(new Logger());
            kit.setGrapheneLite(new TaskExecutor());
            return () -> kit;
        }
    }
}
