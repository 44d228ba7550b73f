/*
 * ApiResponse subtype adding a private status int that has no accessor.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.ApiResponse;

public class NothingBaseBean extends ApiResponse {

    private int status;

}
