/*
 * Plain holder for a popup's title, button labels, tracking name and three mark strings.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class SimplePopupBean {
    public String title;
    public List<String> button_info;
    public String markOn;
    public String markOff;
    public String markClose;
    public String dialog_track;

    public SimplePopupBean() {
    }

    /**
     * The parameter order differs from the field order: dialog_track comes third, before markOn,
     * markOff and markClose.
     */
    public SimplePopupBean(String title, List<String> button_info, String dialog_track, String markOn, String markOff, String markClose) {
        this.title = title;
        this.button_info = button_info;
        this.markOn = markOn;
        this.markOff = markOff;
        this.dialog_track = dialog_track;
        this.markClose = markClose;
    }
}
