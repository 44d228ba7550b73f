/*
 * Package-private base supplying two String defaults that LocalConfigBean inherits.
 */
package com.sytavel.obmeza.config;

import androidx.annotation.Keep;

@Keep
abstract class LocalConfigMarkBean {
    public String app_sign_in = "";
    public String shipping_guarantee = "x";
}
