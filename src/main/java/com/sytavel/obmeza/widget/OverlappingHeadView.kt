/*
 * Lays out circular avatars that overlap in a row, each a 34dp square CircleImageView shifted from
 * the previous one by three quarters of its width. Children come either from XML, where
 * onFinishInflate assigns their offsets, or from setImageUrls, which creates missing heads on
 * demand. setImageUrls hides extra heads rather than removing them. Every child must be a
 * CircleImageView; otherwise addView and the inflate check throw IllegalStateException.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.ui.ScreenUtils2
import com.sytavel.obmeza.R
import com.obmeza.lib_imageloader.ImageLoaderManager

/**
 * 重叠的头像（多个圆形头像重叠在一起）
 * @property attrs AttributeSet?
 * @property headPictureWidthHeight Int
 * @property singleHeadPictureOffset Int
 */
class OverlappingHeadView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * At a density of 2 this is 68px, which makes the offset 51px, so neighbouring heads overlap
     * by 17px.
     */
    private val headPictureWidthHeight by lazy { ScreenUtils2.dpToPx(34F) }


    /**
     * 新加的圆形头像，相对于上一个图像的偏移，单位：像素
     */
    @Px
    private val singleHeadPictureOffset = (headPictureWidthHeight * 0.75).toInt()

    /**
     * Flipping the inherited direction makes marginStart count from the opposite edge, so the
     * first head sits at that edge and later heads step away from it.
     */
    init {
        //RTL布局下，子View起始点从右上角开始
        layoutDirection = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    private fun checkAllChildViewType() {
        // Runs after inflation to give XML children the same index-based marginStart that
        // createHeadView uses.
        this.children.forEachIndexed { index, childView ->
            if (childView !is CircleImageView) throw IllegalStateException("the Type of childView must be CircleImageView")
            (childView.layoutParams as LayoutParams).marginStart = index * singleHeadPictureOffset
            childView.requestLayout()
        }
    }

    private fun createHeadView(): CircleImageView {
        return CircleImageView(context).apply {
            setBorderColor(ContextCompat.getColor(context, R.color.white))
            setBorderWidth(ScreenUtils2.dpToPx(1F))
            layoutParams = LayoutParams(headPictureWidthHeight, headPictureWidthHeight).apply {
                // childCount is read before addView, so it equals the index the new head will
                // take.
                marginStart = childCount * singleHeadPictureOffset
            }
        }
    }

    /**
     * 获取index位置的CircleImageView，如果没有该View，则直接添加一个并返回
     * @param index Int
     * @return CircleImageView
     */
    private fun getHeadView(index: Int): CircleImageView {
        // setImageUrls walks indices in order, so this branch sees index == childCount and appends
        // exactly one head.
        return if (index >= childCount) {
            //注意：如果需要保持相对顺序，只能按照顺序一个个添加
            createHeadView().also {
                addView(it)
            }
        } else {
            getChildAt(index) as? CircleImageView ?: throw IllegalStateException("the Type of childView must be CircleImageView")
        }
    }

    /**
     * The other ViewGroup addView overloads delegate here, so both XML inflation and getHeadView
     * pass this check.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child !is CircleImageView) throw IllegalStateException("the Type of childView must be CircleImageView")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        checkAllChildViewType()
    }


    /**
     * 设置图片的URL，更新子View展示的头像
     * @param urls List<String>?
     */
    fun setImageUrls(urls: List<String>?) {
        val oldCount = childCount
        val newCount = urls?.size ?: 0
        // A copy, so later changes to the caller's list don't affect the loads below.
        val temUrls = urls?.toList()
        (0 until maxOf(oldCount, newCount)).forEach {
            getHeadView(it).apply {
                // Heads are never removed: with 5 children and 3 URLs, heads 0–2 load images and
                // heads 3–4 are hidden for reuse. Null urls hide every head.
                if (it < newCount) {
                    isVisible = true
                    ImageLoaderManager.getInstance().loadWithTransform(this@OverlappingHeadView.context, this, temUrls?.get(it) ?: "", 3)
                } else {
                    isVisible = false
                }
            }
        }
        requestLayout()
    }

}
