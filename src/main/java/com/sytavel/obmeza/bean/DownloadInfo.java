package com.sytavel.obmeza.bean;

import java.util.ArrayList;

/**
 * images stays null unless set, so check before iterating.
 */
public class DownloadInfo {
	public ArrayList<DownloadFileBean> images;
}
