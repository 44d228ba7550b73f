// Stand-in for the ads kit's generated component (component, not served here): it holds the one
// SnapAppAdsKit of the app, with the kit's members filled by stand-ins that send nothing.
package component;

import injection.SnapAppAdsKit;

public interface SAAKComponent {
    SnapAppAdsKit appAdsKit();
}
