package com.sytavel.obmeza.bean;

/**
 * 动画展示
 */
public enum Visibility {
    /**
     * 都消失
     */
    ALL_GONE,

    /**
     * 展示搜索菜单
     */
    EDIT,

    /**
     * 展示下拉刷新控制
     */
    SPINNER
}
