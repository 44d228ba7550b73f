package com.sytavel.obmeza.bean;

import java.util.List;

/**
 * Plain fields; button_info may be null or empty.
 */
public class EmailConfirmDialog {
    public String title;
    public String description;
    public String dialog_track;

    public List<EmailConfirmDialogButtonInfo> button_info;
}
