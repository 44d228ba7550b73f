/*
 * Category entry filled from a JSONObject, with a check for the upcoming category.
 */
package com.sytavel.obmeza.bean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryBean {

	public int id;
	public String name;
	public int resId;

	public String image;
	public String image_selected;
	public int resId_selected;


	private static final String ID = "id";
	private static final String Name = "name";
	private static final String Image = "image";
	private static final String UPCOMING = "upcoming";


	public JSONObject toJsonObject() throws JSONException{
		return null;
	}

	/**
	 * Lower-cases name with Locale.US before comparing, so "UpComing" counts; name must be
	 * non-null.
	 */
	public boolean isUpComing() {
		return UPCOMING.equals(name.toLowerCase(Locale.US));
	}

	public void initFromJson(JSONObject jsonObject)throws JSONException {
		// optInt and optString give 0 and "" for missing keys, so name is non-null after this
		// call.
		id = jsonObject.optInt(ID);
		name = jsonObject.optString(Name);
		image = jsonObject.optString(Image);
		// Derived by appending "/selected", e.g. image "a" gives "a/selected".
		image_selected = image + "/selected";
	}

	/**
	 * 读取缓存实体
	 */
	public void initFromCursor(){
	}


}
