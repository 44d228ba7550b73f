/*
 * Enumerates the sign-in methods and converts API strings to them through getTypeByApiData.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.widget.SignMethodButtonType;

public enum SignMethod {
    facebook,
    google,
    email,
    phone,
    snapchat;

    /**
     * phone_and_email 对应 email（forLogin 为 true 时）或 phone；其余按名称匹配，匹配不到返回 null
     */
    public static SignMethod getTypeByApiData(String data, boolean forLogin) {
        if (SignMethodButtonType.phone_and_email.name().equals(data)) {
            return forLogin ? email : phone;
        }
        // Matching is exact and case-sensitive on the constant name, so "Google" or a null data
        // returns null.
        for (SignMethod signMethod : SignMethod.values()) {
            if (signMethod.name().equals(data)) {
                return signMethod;
            }
        }
        return null;
    }
}
