/*
 * Button module of the home page: type, margin, click action, background and text, plus
 * frontendSourceData, which the client fills in. The colour and content getters fall back to fixed
 * values when the background or text block is missing, so views can be bound without checking
 * those blocks.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;

public class LunaButtonBean extends EmptySerializable {
    /**
     * 按钮类型
     */
    private String button_type;
    /**
     * 外边距
     */
    private Margin margin;

    /**
     * 点击动作
     */
    private Action action;
    /**
     * 色块背景
     */
    private BackgroundBean background;
    /**
     * 文字
     */
    private TitleBean text;

    // 此字段不从服务端返回，由前端赋值
    public LunaHomeModuleBean frontendSourceData;

    public String getButton_type() {
        return button_type;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    public TitleBean getText() {
        return text;
    }

    public void setText(TitleBean text) {
        this.text = text;
    }

    /**
     * Falls back to "#ffffff" when there is no background block; otherwise returns
     * background.getColor().
     */
    public String getBackgroundColor() {
        return background == null ?
                "#ffffff" : background.getColor();
    }

    /**
     * Also falls back to "#ffffff" when there is no text block; otherwise delegates to
     * text.getColor().
     */
    public String getTextColor() {
        return text == null ? "#ffffff" : text.getColor();
    }

    /**
     * Gives "" when there is no text block, otherwise the block's content.
     */
    public String getTextContent() {
        return text == null ? "" : text.getContent();
    }
}
