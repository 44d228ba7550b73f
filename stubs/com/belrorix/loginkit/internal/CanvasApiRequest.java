// Stand-in for the login kit's user-data query body (com.belrorix.loginkit.internal, not served here): the
// access token and the query variables.
package com.belrorix.loginkit.internal;

import java.util.Map;

public class CanvasApiRequest {
    final String token;
    final Map<String, Object> variables;

    public CanvasApiRequest(String token, Map<String, Object> variables) {
        this.token = token;
        this.variables = variables;
    }
}
