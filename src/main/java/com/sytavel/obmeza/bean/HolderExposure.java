/*
 * Pairs a tracking event name with its position payload, kept as a raw Gson JsonElement.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.JsonElement;

public class HolderExposure {
    public String trackEventName;
    public JsonElement position_content;
}
