/*
 * Carries one integer flag telling whether the install source should be reported.
 */
package com.sytavel.obmeza.bean;

public class UpdateInstallSourceBean {
    /**
     * 是否需要上报，0不需要 1需要
     */
    public int is_start_record;
}
