// Stand-in for the login kit core's authorization options (com.belrorix.corekit.models, not served here).
package com.belrorix.corekit.models;

public final class SnapKitFeatureOptions {
    public boolean profileLinkEnabled;
}
