package com.sytavel.obmeza.bean.patlife;

import java.io.Serializable;

/**
 * Topic dialog shown once on the community home: an image with its height-to-width proportion, the
 * action it opens and its tracking marks.
 */
public class TopicDlgBean implements Serializable {
    public long id;
    public String image;
    public float proportion;
    public String action;
    public String mark;
    public String dialog_track;

    public float getProportion() {
        return proportion;
    }
}
