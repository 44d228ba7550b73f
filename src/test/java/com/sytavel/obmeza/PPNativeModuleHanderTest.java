package com.sytavel.obmeza;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.api.ApiEndpoints;

/**
 * The React Native pages' synchronous call into the app: a static method of a class under the app
 * package, named with an optional ":" suffix, with the "param" array as its one argument when given;
 * anything else answers "".
 */
@RunWith(RobolectricTestRunner.class)
public class PPNativeModuleHanderTest {

    @Test
    public void callsOnlyStaticMethodsOfAppClasses() {
        PPNativeModuleHander module = new PPNativeModuleHander(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        String host = ApiEndpoints.getProductUrl();

        assertEquals(host.substring(0, host.length() - 1),
                module.callObjectMethod(JavaOnlyMap.of("class", "PPHostHelper", "method_name", "getHost:")));
        assertEquals(host.substring(0, host.length() - 1),
                module.callObjectMethod(JavaOnlyMap.of("class", "PPHostHelper", "method_name", "getHost")));
        // with "param" the method taking the array is called
        assertEquals(PPPriceHelper.exChangePrice(JavaOnlyArray.of("12.5")),
                module.callObjectMethod(JavaOnlyMap.of("class", "PPPriceHelper", "method_name", "exChangePrice:",
                        "param", JavaOnlyArray.of("12.5"))));

        // an instance method, a missing method or class, and no map at all answer ""
        assertEquals("", module.callObjectMethod(JavaOnlyMap.of("class", "PPHostHelper", "method_name", "getName")));
        assertEquals("", module.callObjectMethod(JavaOnlyMap.of("class", "PPHostHelper", "method_name", "nothing")));
        assertEquals("", module.callObjectMethod(JavaOnlyMap.of("class", "NoSuchHelper", "method_name", "getHost")));
        assertEquals("", module.callObjectMethod(null));
    }

    @Test
    public void aStaticMethodAnsweringNothingGivesEmpty() {
        PPNativeModuleHander module = new PPNativeModuleHander(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // SplashView.show() is static and void, so the call answers null
        assertEquals("", module.callObjectMethod(JavaOnlyMap.of("class", "SplashView", "method_name", "show")));
    }
}
