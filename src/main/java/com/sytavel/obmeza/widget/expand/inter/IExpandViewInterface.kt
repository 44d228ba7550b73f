/*
 * Contract for a view that reports collapsed and expanded heights and accepts a new height.
 */
package com.sytavel.obmeza.widget.expand.inter

interface IExpandViewInterface {

    /**
     * 折叠时的高度
     */
    fun getCollapseHeight():Int

    /**
     * 展开时的高度
     */
    fun getExpandHeight():Int

    /**
     * 设置高度
     */
    fun setHeight(height:Int)
}
