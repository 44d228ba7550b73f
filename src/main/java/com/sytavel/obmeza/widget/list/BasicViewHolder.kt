/*
 * Base RecyclerView holder whose subclasses fill their views for one item of type T in
 * onBindViewHolder. Each constructor stores the context and the screen density. The first two bind
 * annotated fields with ButterKnife and leave mProductCardVH null; the third lets the given
 * ProductCellVH bind the item view and keeps it in mProductCardVH. The resource helpers all read
 * through itemView, and the open hooks for attach, detach, recycle and click views do nothing by
 * default.
 */
package com.sytavel.obmeza.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.sytavel.obmeza.ui.basic.product.ProductCellVH

abstract class BasicViewHolder<T> :RecyclerView.ViewHolder{

    val context : Context;
    @JvmField
    protected val mProductCardVH:ProductCellVH?
    @JvmField
    protected val DENSITY: Float

    /**
     * 构造BasicViewHolder
     */
    constructor(itemView: View):super(itemView){
        context = itemView.context
        ButterKnife.bind(this, itemView)
        mProductCardVH = null
        DENSITY = itemView.resources.displayMetrics.density
    }

    /**
     * 构造BasicViewHolder
     */
    constructor(parent:ViewGroup, @LayoutRes layoutRes:Int):super(LayoutInflater.from(parent.context).inflate(layoutRes,parent,false)){
        context = itemView.context
        ButterKnife.bind(this, itemView)
        mProductCardVH = null
        DENSITY = parent.resources.displayMetrics.density
    }

    constructor(itemView: View, vh: ProductCellVH,):super(itemView){
        context = itemView.context
        // ButterKnife is not called on this path, so only views bound by the ProductCellVH are
        // set.
        vh.bind(itemView)
        this.mProductCardVH = vh
        DENSITY = itemView.resources.displayMetrics.density
    }

    /**
     * 解析对象
     */
    abstract fun onBindViewHolder(position:Int, item:T)

    /**
     * 获取颜色
     */
    fun getColor(@ColorRes colorRes: Int):Int{
        return itemView.resources.getColor(colorRes);
    }

    /**
     * 获取图片资源
     */
   @SuppressLint("UseCompatLoadingForDrawables")
    fun getDrawable(@DrawableRes drawableRes : Int): Drawable {
        // A null theme is passed, so theme attributes in the drawable are not resolved against an
        // activity theme.
        return itemView.resources.getDrawable(drawableRes, null);
    }

    /**
     * 获取string
     */
    fun getString(@StringRes stringRes : Int):String{
        return itemView.resources.getString(stringRes);
    }

    /**
     * 获取string
     */
    fun getString(@StringRes stringRes: Int, vararg formatArgs : Any):String{
        return itemView.resources.getString(stringRes, *formatArgs);
    }

    /**
     * 换算
     */
    fun dp(value:Int):Int = (value.shr(1) * DENSITY).toInt()

    /**
     * 获取子View
     */
    fun<T: View> findViewById(@IdRes id:Int):T{
        // The non-null assertion throws NullPointerException when no view with this id is in the
        // item layout.
        return itemView.findViewById<T>(id)!!
    }

    open fun pullClickEventViews(): Array<View>? {
        return null
    }

    open fun onViewDetachedFromWindow() {}

    open fun onViewAttachedToWindow() {}

    open fun onViewRecycled() {}
}
