package com.obmeza.lib_patui.layout;

/**
 * Items are matched to child views only through the hash set by setDataList.
 */
public interface FlowItem {

    //@获取最外层视图 Hashcode
    int getViewHashcode();

    //@设置最外层视图 Hashcode
    void setViewHashcode(int viewHashcode);

    //@是否可用
    boolean enabled();

    //@是否已选择
    boolean selected();

    //@被选中
    void selected(boolean selected);

    //@获取显示文本
    String getDisplayText();

}
