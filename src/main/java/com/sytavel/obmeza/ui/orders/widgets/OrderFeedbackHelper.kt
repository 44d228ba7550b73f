/*
 * Turns a tree of checkable feedback options into nested rows of CheckBoxes and EditTexts inside
 * LinearLayouts, and later flattens the chosen options into request records. addCheckBoxes renders
 * one level. Checking a box that has children inserts a nested LinearLayout just after it and
 * renders the children there through renderTree. Unchecking empties that layout, recycles its
 * views and unchecks every descendant. The CheckBoxBean tree is the shared state: the views write
 * checked, content and nextBrother4children into it, and buildCommentData reads checked and
 * content back when feedback is submitted.
 */
package com.sytavel.obmeza.ui.orders.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import callback.ActionCallback
import com.sytavel.obmeza.R
import com.sytavel.obmeza.ui.orders.model.CheckBoxBean
import com.sytavel.obmeza.ui.orders.model.OrderCommentRequest.CommentServiceData
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean

/**
 * 订单反馈
 */
object OrderFeedbackHelper {

    /**
     * 提交数据构造
     */
    @JvmStatic
    fun buildCommentData(order_id: Long, bean: OrderFeedbackBean?): ArrayList<CommentServiceData>? {
        bean ?: return null
        // Capacity two holds one delivery record (type 1) and one customer-service record (type
        // 2); an absent section adds nothing, so the list may be empty.
        val result = ArrayList<CommentServiceData>(2)
        // 物流服务评价
        bean.delivery_feedback?.let { dbean ->
            val dData = CommentServiceData()
            result.add(dData)
            dData.order_id = order_id
            dData.type = 1
            /**
             * 星级评论
             */
            dData.star_level = bean.dRating
            /**
             * 评论内容
             */
            if (bean.dRating > 0f && bean.dRating <= 3f) {
                // Reasons are sent only for ratings above 0 and up to 3; a rating of 4 leaves
                // comment_type unset and sends only star_level.
                val dCommentTypeString = StringBuilder()
                // Example: checked id 3, its checked child 5, then checked id 7 build "3,5,7,",
                // which is trimmed to "3,5,7".
                appendCommentTypes(dbean, dCommentTypeString, dData)
                // 去掉最后的","
                if (dCommentTypeString.isNotEmpty()) dCommentTypeString.deleteCharAt(dCommentTypeString.length - 1)
                dData.comment_type = dCommentTypeString.toString()
            }
        }
        // 客户服务评价
        bean.customer_service_feedback?.let { cbean ->
            val cData = CommentServiceData()
            result.add(cData)
            cData.order_id = order_id
            cData.type = 2
            /**
             * 星级评论
             */
            cData.star_level = bean.cRating
            /**
             * 评论内容
             */
            if (bean.cRating > 0f && bean.cRating <= 3f) {
                // Same rule as for delivery: reasons are built only for ratings in the range above
                // 0 up to 3.
                val cCommentTypeString = StringBuilder()
                appendCommentTypes(cbean, cCommentTypeString, cData)
                // 去掉最后的","
                if (cCommentTypeString.isNotEmpty()) cCommentTypeString.deleteCharAt(cCommentTypeString.length - 1)
                cData.comment_type = cCommentTypeString.toString()
            }
        }
        return result
    }


    /**
     * Walks depth-first and writes each checked id followed by a comma, with a parent before its
     * children. An unchecked item is skipped together with its whole subtree. If several checked
     * id-0 items carry text, the last one visited sets data.content.
     */
    private fun appendCommentTypes(list: List<CheckBoxBean>, output: StringBuilder, data: CommentServiceData) {
        list.forEach {
            if (it.checked) {
                if (it.id == 0 && !it.content.isNullOrEmpty()) data.content = it.content
                output.append(it.id).append(',')
                if (it.children != null) appendCommentTypes(it.children!!, output, data)
            }
        }
    }

    /**
     * 生成[current]对应checkbox的勾选回调, [parent]为其所在的容器
     */
    private fun createCheckListener(parent: LinearLayout, current: CheckBoxBean): (CompoundButton, Boolean)->Unit = { v, c ->
        current.checked = c
        // 判断是否有子卡片需要渲染
        if (current.checked && !current.children.isNullOrEmpty()) {
            // The container is created once and kept in the bean, so checking the box again reuses
            // it. If obtainView returns null, nothing is rendered.
            if (current.nextBrother4children == null) {
                // 创建nextBrother
                val next = obtainView<LinearLayout>(LinearLayout::class, parent.context)
                next?.let {
                    current.nextBrother4children = it
                    // Inserted directly after the box, so the children appear beneath it.
                    parent.addView(it, parent.indexOfChild(v) + 1)
                }
            }
            // 渲染卡片
            current.nextBrother4children?.let {
                // Depth must be set before rendering, because addIndentedView2Parent derives the
                // indent from levelStep.
                current.children!!.forEach {  cc -> cc.levelStep = current.levelStep + 1 }
                renderTree(it, current.children!!)
            }
        } else {
            /**
             * 1. 首先删除所有的内部view
             * 2. 递归去掉所有子的 brother
             */
            current.nextBrother4children?.let {
                // Only the descendants' container references are dropped; this box's own container
                // stays in the parent, emptied, and is reused.
                clearTree(it, current.children)
            }
            // Unchecking a box also discards every selection below it.
            current.children?.let { clearChecked(it) }
        }
        // 处理 EditText
        if (current.id == 0) {
            // An id-0 option's text field sits right after its box. While addCheckBoxes is still
            // building the row, the field has not been added yet, so its starting visibility is
            // set there instead.
            parent.getChildAt(parent.indexOfChild(v) + 1)?.run {
                if (this is EditText) {
                    visibility = if (current.checked) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * 递归删除[parent]的所有子view
     * 同时清除[children]对应的brother
     */
    fun clearTree(parent: LinearLayout, children: List<CheckBoxBean>?) {
        removeViewsRecursively(parent)
        clearNextBrothers(children)
    }

    /**
     * Only clears references held in the beans; the views themselves are removed by
     * removeViewsRecursively.
     */
    private fun clearNextBrothers(children: List<CheckBoxBean>?) {
        children?.forEach {
            it.nextBrother4children = null
            clearNextBrothers(it.children)
        }
    }

    @JvmStatic
    private fun removeViewsRecursively(layout: LinearLayout) {
        // Always takes index 0 until the layout is empty, so shifting indices never skip a child.
        // A nested layout is emptied before it is passed to WidgetFactory.recycle.
        while (layout.childCount > 0) {
            layout.getChildAt(0).let {
                layout.removeView(it)
                /**
                 * 递归删除
                 * nextBrother只能是LinearLayout, 所以这里只考虑 LinearLayout
                 */
                if (it is LinearLayout) removeViewsRecursively(it)
                // 此时已经从当前layout中remove下来, 那么现在回收
                WidgetFactory.recycle(it)
            }
        }
    }

    /**
     * 递归[children]的所有[checked]
     */
    @JvmStatic
    fun clearChecked(children: List<CheckBoxBean>?) {
        children?.forEach {
            it.checked = false
            clearChecked(it.children)
        }
    }

    fun addCheckBoxes(
        parent: LinearLayout,
        children: List<CheckBoxBean>?,
        callback: ActionCallback?
    ): LinearLayout {
        // 先清空已有的子view
        clearTree(parent, children)
        children?.forEach { child ->
            // 添加内边距view
            obtainView<View>(View::class, parent.context)?.let { parent.addView(it) }
            // 添加checkbox
            obtainView<CheckBox>(CheckBox::class, parent.context)?.run box@{
                this.text = child.title
                // 设置不被通知模式下的反转
                setOnCheckedChangeListener(null/*重置listener*/)
                // The box first gets the opposite state with no listener attached, then the real
                // state with the listener attached. This makes the listener fire once per box: it
                // renders checked children, calls callback, and for an unchecked box unchecks all
                // of its descendants.
                isChecked = !child.checked
                // 内边距
                addIndentedView2Parent(parent, this, child)
                // 设置监听
                setOnCheckedChangeListener { buttonView, isChecked -> onCheckChanged(callback, parent, child, buttonView, isChecked) }
                isChecked = child.checked
                if (child.id == 0) {
                    obtainView<EditText>(EditText::class, parent.context)?.let {et ->
                        et.setText(child.content)
                        et.visibility = if (child.checked) View.VISIBLE else View.GONE
                        // 添加文字输入
                        addIndentedView2Parent(parent, et, child)
                        // 注册监听
                        et.addTextChangedListener(object : TextWatcher {
                            // callback runs before content is stored, so a callback that reads
                            // child.content still sees the previous text.
                            override fun afterTextChanged(s: Editable?) {
                                callback?.onCall()
                                child.content = s?.toString()
                            }
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        })
                    }
                }
            }
        }
        return parent
    }

    /**
     * 渲染[children]到[parent]
     */
    fun renderTree(parent: LinearLayout, children: List<CheckBoxBean>?) {
        // Nested levels get no callback, so their box and text changes do not notify the caller.
        addCheckBoxes(parent, children, null)
    }

    /**
     * 按[child]的层级给[view]设置起始边距, 然后加入[parent]
     */
    private fun addIndentedView2Parent(
        parent: LinearLayout,
        view: View,
        child: CheckBoxBean
    ) {
        view.let {
            // The cast throws if the view's layout params are missing or are not margin params.
            val param = it.layoutParams as ViewGroup.MarginLayoutParams
            val pix = it.resources.getDimensionPixelOffset(R.dimen.px_48)
            // Example: levelStep 1 gives a start margin equal to marginEnd; levelStep 3 gives
            // marginEnd plus two px_48 steps.
            param.marginStart = param.marginEnd + pix * (child.levelStep - 1)
            parent.addView(it)
        }
    }


    private fun onCheckChanged(
        callback: ActionCallback?,
        parent: LinearLayout,
        current: CheckBoxBean,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        callback?.onCall()
        // A fresh listener is built for each change; it keeps no state of its own, so this behaves
        // the same as a stored one. buttonView must not be null.
        createCheckListener(parent, current)(buttonView!!, isChecked)
    }
}
