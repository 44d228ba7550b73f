// Stand-in for the ads kit's metrics attributes (common, not served here): the values the kit passes, kept.
package common;

public final class GrapheneAttributes {
    final String name;
    final String environment;
    final int major;
    final int minor;
    final int patch;

    public GrapheneAttributes(String name, String environment, int major, int minor, int patch) {
        this.name = name;
        this.environment = environment;
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
