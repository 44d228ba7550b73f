/*
 * A serializable group of tags with a type, title and content, whose toString prints all four
 * fields.
 */
package com.sytavel.obmeza.ui.patlife.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Tag2 implements Serializable {
    public int type;
    public String title;
    public String content;
    public ArrayList<Tag> tags;

    @Override
    public String toString() {
        return "Tag2{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", tags=" + tags +
                '}';
    }
}
