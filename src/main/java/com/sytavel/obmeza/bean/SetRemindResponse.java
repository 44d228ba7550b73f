/*
 * Holds one int, is_remind, from a remind response.
 */
package com.sytavel.obmeza.bean;

public class SetRemindResponse {
    public int is_remind;
}
