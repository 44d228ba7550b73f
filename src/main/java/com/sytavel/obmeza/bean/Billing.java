/*
 * Serializable holder of a total pay string and a current status string.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class Billing implements Serializable{
    public String total_pay;
    public String current_status;
}
