/*
 * Describes a popup: its icon, title and action, button and dialog names with their tracking
 * strings, a type, a real type, a separate button title and a global flag, each behind a getter
 * and setter. Fields left unset stay null or 0.
 */
package com.sytavel.obmeza.bean;

public class LifeCyclePopupBean {

    private String icon;
    private String action;
    private String button_name;
    private String title;
    private String button_track;
    private String dialog_name;
    private String dialog_track;
    /**
     * type and real_type are independent fields; setting one never changes the other, and no
     * getter falls back from one to the other.
     */
    private int type;
    private int real_type;
    /**
     * btn_title is separate from button_name, and neither getter falls back to the other when its
     * own value is null.
     */
    private String btn_title;
    /**
     * Held as an int rather than a boolean; this class gives no value special meaning.
     */
    private int is_global;

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    public String getButton_name() {
        return button_name;
    }

    public String getTitle() {
        return title;
    }

    public String getButton_track() {
        return button_track;
    }

    public String getDialog_name() {
        return dialog_name;
    }

    public String getDialog_track() {
        return dialog_track;
    }

    public int getType() {
        return type;
    }

    public int getReal_type() {
        return real_type;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public int getIs_global() {
        return is_global;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButton_track(String button_track) {
        this.button_track = button_track;
    }

    public void setDialog_name(String dialog_name) {
        this.dialog_name = dialog_name;
    }

    public void setDialog_track(String dialog_track) {
        this.dialog_track = dialog_track;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReal_type(int real_type) {
        this.real_type = real_type;
    }

    public void setBtn_title(String btn_title) {
        this.btn_title = btn_title;
    }

    public void setIs_global(int is_global) {
        this.is_global = is_global;
    }
}
