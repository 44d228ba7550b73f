/*
 * Gson type token that captures HotArea as the target type for hot-area content.
 */
package com.sytavel.obmeza.ui.home.adapter;

import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.ui.home.module.HotArea;

class HotAreaTypeToken extends TypeToken<HotArea> {
    final ExposureHandler handler;

    HotAreaTypeToken(ExposureHandler handler) {
        this.handler = handler;
    }
}
