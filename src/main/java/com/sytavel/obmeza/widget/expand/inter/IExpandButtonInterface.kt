package com.sytavel.obmeza.widget.expand.inter

/**
 *展开按钮 接口
 */
interface IExpandButtonInterface {

    /**
     * 按钮点击监听
     */
    fun setExpandClickListener(listener : ()->Unit)

    /**
     * 设置展开状态
     * @param expand 是否展开状态
     * @param fraction 展开状态的百分比
     */
    fun setExpandStatus(expand:Boolean, fraction:Float)
}
