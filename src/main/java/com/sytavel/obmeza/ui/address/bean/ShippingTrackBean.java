/*
 * A data holder for a country code and a map of widget records keyed by name. Each record carries
 * int fields for clicked, failed count and required-but-not-filled, all starting at 0. The map is
 * a LinkedHashMap, so iteration follows insertion order. getWidgets returns it typed as its parent
 * HashMap, and callers iterating it still get that order.
 */
package com.sytavel.obmeza.ui.address.bean;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.LinkedHashMap;

@Keep
public class ShippingTrackBean {

    private String country_code;
    /**
     * Stays null until setWidgets is called, so getWidgets can return null.
     */
    private LinkedHashMap<String,WidgetsBean> widgets;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    /**
     * The widened return type hides LinkedHashMap, but the returned object is still the same map.
     */
    public HashMap<String, WidgetsBean> getWidgets() {
        return widgets;
    }

    public void setWidgets(LinkedHashMap<String, WidgetsBean> widgets) {
        this.widgets = widgets;
    }

    @Keep
    public static class WidgetsBean{
        private String widget_name;
        private String content;
        private int is_clicked=0;
        /**
         * An int counter rather than a flag, starting at 0.
         */
        private int failed_count = 0;
        private int is_required_not_fill = 0;

        public String getWidget_name() {
            return widget_name;
        }

        public void setWidget_name(String widget_name) {
            this.widget_name = widget_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_clicked() {
            return is_clicked;
        }

        public void setIs_clicked(int is_clicked) {
            this.is_clicked = is_clicked;
        }

        public int getFailed_count() {
            return failed_count;
        }

        public void setFailed_count(int failed_count) {
            this.failed_count = failed_count;
        }

        public int getIs_required_not_fill() {
            return is_required_not_fill;
        }

        public void setIs_required_not_fill(int is_required_not_fill) {
            this.is_required_not_fill = is_required_not_fill;
        }
    }



}
