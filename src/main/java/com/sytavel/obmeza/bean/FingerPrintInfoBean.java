/*
 * Carries merchant, organization and session identifiers as plain public strings.
 */
package com.sytavel.obmeza.bean;

public class FingerPrintInfoBean {

    // 商户id
    public String merchant_id;
    // 组织id
    public String org_id;
    //会话id
    public String session_id;
    public String union_session_id;
}
