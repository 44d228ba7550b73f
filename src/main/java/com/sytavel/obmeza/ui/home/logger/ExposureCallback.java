package com.sytavel.obmeza.ui.home.logger;

/**
 * Callback hook held by {@link ModuleExposureLogger}
 */
public interface ExposureCallback {
}
