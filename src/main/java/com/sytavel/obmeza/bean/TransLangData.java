/*
 * Serializable translation entry holding translated text and title, a language abbreviation and a
 * type behind plain getters and setters; none has a default, so an unset field returns null.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class TransLangData implements Serializable {
    private String trans_text;
    private String trans_title;
    private String lang_abb;
    private String type;

    public String getTrans_text() {
        return trans_text;
    }

    public void setTrans_text(String trans_text) {
        this.trans_text = trans_text;
    }

    public String getTrans_title() {
        return trans_title;
    }

    public void setTrans_title(String trans_title) {
        this.trans_title = trans_title;
    }

    public String getLang_abb() {
        return lang_abb;
    }

    public void setLang_abb(String lang_abb) {
        this.lang_abb = lang_abb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
