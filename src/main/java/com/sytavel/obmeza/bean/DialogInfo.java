package com.sytavel.obmeza.bean;

/**
 * Plain data holder; text may be null.
 */
public class DialogInfo {
	public int type;
	public String text;
}
