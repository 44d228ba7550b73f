/*
 * Wraps a SiteInfo marked nullable, so callers check site_info before use.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

public class SiteInfoWrapper {
    @Nullable
    public SiteInfo site_info;
}
