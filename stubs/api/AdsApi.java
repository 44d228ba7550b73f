// Stand-in for the ads kit's server interface (api, not served here): ads send nothing, so it has no calls.
package api;

public class AdsApi {
}
