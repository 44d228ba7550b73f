// Stand-in for the ads kit's conversion-event client (api, not served here): ads send nothing; every track
// call completes at once without a request.
package api;

import conversion.ConversionEvent;
import injection.SAAKRegistrationConfiguration;
import io.reactivex.Completable;

import java.util.List;

public class SAAKClient {
    public Completable trackEvent(List<String> appIds, SAAKRegistrationConfiguration configuration,
                                  ConversionEvent conversion) {
        return Completable.complete();
    }
}
