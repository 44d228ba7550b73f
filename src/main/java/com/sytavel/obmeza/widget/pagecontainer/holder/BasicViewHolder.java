/*
 * Base RecyclerView holder for one item of type T: a subclass implements onBindViewHolder, and
 * callers can also use the empty lifecycle hooks and ask for clickable views. There are two ways
 * to build one. One binds the subclass's annotated fields with ButterKnife, and the other hands
 * the item view to a product card holder instead. Both cache the screen density for the dp helper,
 * and every resource helper reads through itemView.
 */
package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytavel.obmeza.ui.basic.product.ProductCardVH;

public abstract class BasicViewHolder<T> extends RecyclerView.ViewHolder {
    protected final float DENSITY;
    @Nullable
    protected final ProductCardVH mProductCardVH;

    public BasicViewHolder(@NonNull View itemView) {
        super(itemView);
        // Only this path binds ButterKnife, and it leaves mProductCardVH null.
        ButterKnife.bind(this, itemView);
        mProductCardVH = null;
        DENSITY = itemView.getResources().getDisplayMetrics().density;
    }

    /**
     * 如果需要处理Item点击,请返回监听处理的View列表
     *
     * @return 可点击的View数组
     */
    @Nullable
    public View[] pullClickEventViews() {
        return null;
    }

    /**
     * 绑定item view与 product card view holder数据
     */
    public BasicViewHolder(@NonNull View itemView, @NonNull ProductCardVH productCardVH) {
        super(itemView);
        // No ButterKnife binding happens here; the product card holder attaches to itemView and is
        // then kept for subclasses.
        productCardVH.attachView(itemView);
        this.mProductCardVH = productCardVH;
        DENSITY = itemView.getResources().getDisplayMetrics().density;
    }

    /**
     * 具体的VH，在绑定数据时回调该函数
     *
     * @param position 当前VH对应数据的位置
     * @param item     当前VH对应的数据
     */
    public abstract void onBindViewHolder(int position, T item);

    public void onViewRecycled() {

    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    /**
     * 将传入值的一半按屏幕密度转换为PX
     */
    public int dp(int dp) {
        // The input is halved by a right shift before scaling, then truncated: with density 3.0,
        // dp(30) gives 15 * 3 = 45, and dp(31) also gives 45.
        return (int) ((dp >> 1) * DENSITY);
    }

    public int getColor(@ColorRes int colorId) {
        return itemView.getResources().getColor(colorId);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable getDrawable(@DrawableRes int drawableId) {
        return itemView.getResources().getDrawable(drawableId, null);
    }

    @NonNull
    public final String getString(@StringRes int id) {
        return itemView.getResources().getString(id);
    }

    @NonNull
    public final String getString(@StringRes int id, Object... formatArgs) {
        return itemView.getResources().getString(id, formatArgs);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
