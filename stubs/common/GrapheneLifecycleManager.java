// Stand-in for the ads kit's metrics lifecycle (common, not served here): started with its policy, it
// uploads nothing.
package common;

public class GrapheneLifecycleManager {
    private GrapheneConfig config;

    public void start(GrapheneConfig config) {
        this.config = config;
    }
}
