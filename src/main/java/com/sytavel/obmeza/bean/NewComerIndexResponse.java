/*
 * Describes a page made of an ordered list of modules, a permission flag and a list of payment
 * icon strings. Each module pairs a type string with one ContentBean, which holds texts, a
 * background image, start and end times as strings, an event id and price, a remaining-time number
 * and a list of navigation categories. No code here interprets type or parses the times; the
 * getters hand back the stored values and lists unchanged.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class NewComerIndexResponse {

    /**
     * Defaults to false when never set.
     */
    private boolean has_permission;
    private List<ModulesBean> modules;
    private List<String> pay_icons;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public List<String> getPay_icons() {
        return pay_icons;
    }

    public boolean isHas_permission() {
        return has_permission;
    }

    public void setHas_permission(boolean has_permission) {
        this.has_permission = has_permission;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public void setPay_icons(List<String> pay_icons) {
        this.pay_icons = pay_icons;
    }

    /**
     * One module; type is a free string and content is null until set, so readers check both
     * before use.
     */
    public static class ModulesBean {

        private ContentBean content;
        private String type;

        public ContentBean getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * All content fields sit in one class whatever the module type, so a given module may
         * leave many of them null or zero.
         */
        public static class ContentBean {

            private String bg_img;
            private String button;
            /**
             * start_at and end_at are kept as raw strings; any parsing or time zone handling
             * happens outside this class.
             */
            private String end_at;
            /**
             * event_id is a long, but setEvent_id takes an int, which widens on assignment; an id
             * beyond the int range can only arrive by a direct field write, not through the
             * setter.
             */
            private long event_id;
            private String event_price;
            private List<CategoryBean> nav_list;
            private String page_desc;
            private String page_title;
            /**
             * rest_time is an int with no unit fixed here; it stays 0 until set and nothing in
             * code ties it to start_at or end_at.
             */
            private int rest_time;
            private String start_at;
            private String title;

            public String getBg_img() {
                return bg_img;
            }

            public String getButton() {
                return button;
            }

            public String getEnd_at() {
                return end_at;
            }


            public long getEvent_id() {
                return event_id;
            }

            public String getEvent_price() {
                return event_price;
            }

            public List<CategoryBean> getNav_list() {
                return nav_list;
            }

            public String getPage_desc() {
                return page_desc;
            }

            public String getPage_title() {
                return page_title;
            }

            public int getRest_time() {
                return rest_time;
            }

            public String getStart_at() {
                return start_at;
            }

            public String getTitle() {
                return title;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }


            public void setEvent_id(int event_id) {
                this.event_id = event_id;
            }

            public void setEvent_price(String event_price) {
                this.event_price = event_price;
            }

            public void setNav_list(List<CategoryBean> nav_list) {
                this.nav_list = nav_list;
            }

            public void setPage_desc(String page_desc) {
                this.page_desc = page_desc;
            }

            public void setPage_title(String page_title) {
                this.page_title = page_title;
            }

            public void setRest_time(int rest_time) {
                this.rest_time = rest_time;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Navigation entry with a long id and names in two fields; its getters and setters are
             * plain and do no checks.
             */
            public static class CategoryBean {

                private String name;
                private String name_en;

                public void setName_en(String name_en) {
                    this.name_en = name_en;
                }

                private long id;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public String getName_en() {
                    return name_en;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

        }
    }
}
