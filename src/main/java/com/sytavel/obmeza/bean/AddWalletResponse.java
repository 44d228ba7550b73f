/*
 * Response holder whose only field is an integer share count.
 */
package com.sytavel.obmeza.bean;

public class AddWalletResponse {

    public int share_count;

}
