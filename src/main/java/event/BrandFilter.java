/*
 * Carries an optional string parameter map and an index, where -1 means no index was given.
 */
package event;

import java.util.HashMap;

public class BrandFilter {
    public HashMap<String, String> params;

    public BrandFilter() {
        index = -1;
    }

    /**
     * Reads the "brand_code" entry, giving null when no map was set or the key is absent.
     */
    public String getBrandCode() {
        return params != null ? params.get("brand_code") : null;
    }

    public BrandFilter(int index) {
        this.index = index;
    }

    public BrandFilter(HashMap<String, String> params, int index) {
        this.params = params;
        this.index = index;
    }

    public BrandFilter(HashMap<String, String> ps) {
        index = -1;
        params = ps;
    }

    public int index;
}
