/*
 * Holds two preference groups, each a list of tags, plus one flag per group saying whether to show
 * it. Tags carry display text, an image URL, an age range and two separate selection markers,
 * while PreferenceBean only wraps the tag list. The getters return the stored objects and lists as
 * they are, so callers share them with this holder.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class NewComerFavoriteResponse {

    private PreferenceBean category_preference;
    private PreferenceBean crowd_preference;
    /**
     * The two flags have getters but no setters, so they stay false unless code that writes the
     * fields directly fills them.
     */
    private boolean is_show_category_preference;
    private boolean is_show_crowd_preference;

    public PreferenceBean getCategory_preference() {
        return category_preference;
    }

    public PreferenceBean getCrowd_preference() {
        return crowd_preference;
    }

    public boolean is_show_category_preference() {
        return is_show_category_preference;
    }

    public boolean is_show_crowd_preference() {
        return is_show_crowd_preference;
    }

    public void setCategory_preference(PreferenceBean category_preference) {
        this.category_preference = category_preference;
    }

    public void setCrowd_preference(PreferenceBean crowd_preference) {
        this.crowd_preference = crowd_preference;
    }

    public static class PreferenceBean {

        private List<TagBean> tags;

        public List<TagBean> getTags() {
            return tags;
        }

        public void setTags(List<TagBean> tags) {
            this.tags = tags;
        }
    }

    /**
     * Only TagBean implements Serializable here; its fields are all Strings and primitives, so
     * Java serialization of a tag needs nothing more.
     */
    public static class TagBean implements Serializable{
        private String name;
        private String img_url;
        private String en_name;
        private String age_range;
        private int is_selected;

        /**
         * isSelect is kept apart from is_selected: setSelect and isSelect touch only this boolean,
         * and no code here keeps it in step with the int.
         */
        private boolean isSelect;

        public String getAge_range() {
            return age_range;
        }

        public String getEn_name() {
            return en_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setAge_range(String age_range) {
            this.age_range = age_range;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
