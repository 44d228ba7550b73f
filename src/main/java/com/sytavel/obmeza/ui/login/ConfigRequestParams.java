/*
 * Request parameter map, keyed by string with Serializable values, that starts with one entry
 * setting the config-request flag to true.
 */
package com.sytavel.obmeza.ui.login;

import java.io.Serializable;
import java.util.HashMap;

class ConfigRequestParams extends HashMap<String, Serializable> {
    final NewSignAct activity;

    ConfigRequestParams(NewSignAct activity) {
        super();
        this.activity = activity;

        put("key_bundle_request_config_api", Boolean.TRUE);
    }
}
