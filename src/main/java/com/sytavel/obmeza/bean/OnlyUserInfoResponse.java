/*
 * Serializable wrapper around one public UserInfo field.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class OnlyUserInfoResponse implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable while the class changes compatibly;
     * user_info's type must also be serializable when non-null.
     */
    private static final long serialVersionUID = -8740612318523655763L;

    public UserInfo user_info;
}
