/*
 * Serializable hotline entry pairing a display label with a phone number.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class CustomerHotline implements Serializable{
	
	//地区&语言如en-HK
	public String display;
	//电话号码
	public String phone;
}
