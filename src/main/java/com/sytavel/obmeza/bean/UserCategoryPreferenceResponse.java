/*
 * Holds a list of tag beans borrowed from NewComerFavoriteResponse and exposes it through a plain
 * getter and setter.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class UserCategoryPreferenceResponse {
    private List<NewComerFavoriteResponse.TagBean> tags;

    public List<NewComerFavoriteResponse.TagBean> getTags() {
        return tags;
    }

    public void setTags(List<NewComerFavoriteResponse.TagBean> tags) {
        this.tags = tags;
    }
}
