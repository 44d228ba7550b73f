/*
 * Title module of the home page: a main title, a list of subtitles, a margin and a background,
 * plus frontendSourceData set by the client. All getters and setters, with no defaults, so fields
 * the reply leaves out stay null and callers check them before use.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;

import java.util.List;

public class LunaTitleBean extends EmptySerializable {
    private TitleBean title;
    private List<TitleBean> sub_title;
    private Margin margin;
    private BackgroundBean background;

    // 此字段不从服务端返回，由前端赋值
    public LunaHomeModuleBean frontendSourceData;

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public List<TitleBean> getSub_title() {
        return sub_title;
    }

    public void setSub_title(List<TitleBean> sub_title) {
        this.sub_title = sub_title;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }
}
