/*
 * A version, a main logo and per-brand logo lists; Navigation's fields are private with no
 * accessors here.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ConfigBrandLogo {

    public class TopArea {
        public String brand_code;
        public String logo;
    }

    public class Navigation {
        private String brand_code;
        private String selected_logo;
        private String unselected_logo;
    }

    public String version;
    public String obmeza_logo;
    public List<TopArea> top_area;
    public List<Navigation> navigation;
}
