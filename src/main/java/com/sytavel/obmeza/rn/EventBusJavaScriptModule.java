/*
 * Empty class implementing React Native's JavaScriptModule; it declares no methods.
 */
package com.sytavel.obmeza.rn;

import com.facebook.react.bridge.JavaScriptModule;

public class EventBusJavaScriptModule implements JavaScriptModule {
}
