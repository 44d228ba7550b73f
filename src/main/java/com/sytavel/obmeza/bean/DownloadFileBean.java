package com.sytavel.obmeza.bean;

/**
 * Plain field holder; both names stay null unless set.
 */
public class DownloadFileBean {
	public String name;
	public String high_name;
}
