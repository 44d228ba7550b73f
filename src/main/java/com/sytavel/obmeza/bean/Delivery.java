/*
 * Serializable set of a delivery recipient's name, email, street address, suburb, city, state,
 * postcode, phone and country strings, all public and unchecked.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class Delivery implements Serializable
{
	/**
	 *收件人
	 */
	public String delivery_name;
	/**
	 *收件人英文姓
	 */
	public String delivery_lastname;
	
	public String delivery_email;
	/**
	 *收件人地址
	 */
	public String delivery_street_address;
	public String delivery_suburb;
	/**
	 *收件人城市
	 */
	public String delivery_city;
	public String delivery_state;
	public String delivery_postcode;
	/**
	 *收件人电话
	 */
	public String delivery_phone;
	/**
	 *收件人国家
	 */
	public String delivery_country;
}
