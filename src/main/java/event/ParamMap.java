/*
 * Wraps a map of named values in a field whose reference stays replaceable.
 */
package event;

import java.util.Map;

public class ParamMap {
    public Map<String, Object> params;

    public ParamMap(Map<String, Object> p) {
        params = p;
    }
}
