/*
 * Home-page module listing users as UgcBean entries with a margin; both fields stay null when
 * absent from the reply.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.Margin;

import java.util.List;

public class LunaUserBean extends EmptySerializable {
    private Margin margin;
    private List<UgcBean> users;

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public List<UgcBean> getUsers() {
        return users;
    }

    public void setUsers(List<UgcBean> users) {
        this.users = users;
    }
}
