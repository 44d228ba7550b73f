package com.sytavel.obmeza.utils;

/**
 * Get share url for target platform
 */

public interface ShareUrlProvider {
    /**
     * Get share url for target platform
     *
     * @param platform share platform
     * @return target url for the platform
     */
    String buildShareUrl(CustomShareUtil.ShareTarget platform);
}
