/*
 * Hosts a collapsible area made of one expand view and one expand button found among its children
 * after inflation. A global layout listener on the expand view checks whether the content is
 * taller than its collapse height. If it is, the listener clamps the view to that height and shows
 * the button; otherwise it hides the button. Each button click flips currentExpandState and runs a
 * ValueAnimator between the two heights. The animation frames resize the view and drive the
 * button's status, while isAnimation blocks new clicks and child touches until the animation ends.
 */
package com.sytavel.obmeza.widget.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.sytavel.obmeza.widget.expand.inter.IExpandButtonInterface
import com.sytavel.obmeza.widget.expand.inter.IExpandViewInterface

/**
 * 可折叠View容器，内部有两个子View，一个用于展示信息，另外一个点击执行折叠或展开动画
 */
class ExpandConstraintLayout @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    // 动画播放时长
    private var animationDuration: Int = 0
    // 默认的View展开状态
    private var defaultExpandState: Boolean = false
    // 当前的展开状态
    private var currentExpandState: Boolean = false
    // 内部的expandView
    private var expandView: IExpandViewInterface? = null
    // 内部的expandButton
    private var expandButton: IExpandButtonInterface? = null

    /**
     * Created at most once by observerExpandViewLayout and kept in a field, so the same instance
     * can later be removed from whichever view tree observer holds it.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Shared by every expand and collapse animator. Each frame sets the view's height to the
     * animated pixel value and passes the already toggled currentExpandState with the 0..1
     * fraction, so the button animates toward the new state.
     */
    private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener by lazy {
        ValueAnimator.AnimatorUpdateListener { animation ->
            expandView?.setHeight(animation!!.animatedValue as Int)
            expandButton?.setExpandStatus(currentExpandState, animation!!.animatedFraction)
        }
    }

    /**
     * Keeps isAnimation true from the start to the end of each height animation; click handling,
     * the layout check and touch interception all read that flag.
     */
    private val animatorListener: AnimatorListenerAdapter by lazy {
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimation = false
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isAnimation = true
            }
        }
    }

    internal var isAnimation: Boolean = false
    private var listener: OnExpandStateChangeListener? = null

    /**
     * initAttrs assigns currentExpandState again when attributes are present; without attributes
     * both states stay false.
     */
    init {
        currentExpandState = defaultExpandState
        initAttrs()
    }


    fun getAttrs(): AttributeSet? {
        return attrs
    }

    fun getListener(): OnExpandStateChangeListener? {
        return listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Re-registers on attach only while the overflow check has not yet fired. Once it fires,
        // defaultExpandState is true and this is skipped. The expand view attaches after this
        // call, so its observer may still hold the copy added at inflate; that copy is removed
        // first so only one reaches the window.
        globalLayoutListener?.let {
            if (expandView is View && !defaultExpandState) {
                (expandView as View).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                (expandView as View).viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removed on detach so the view tree does not keep calling back into a detached layout.
        // The children are detached first, so the expand view's observer is no longer the
        // window's; this layout's own observer still is.
        globalLayoutListener?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }


    /**
     * Notifies the listener before anything moves, then animates from the expand view's full
     * height down to its collapse height (for example 500 to 200 px) over animationDuration
     * milliseconds.
     */
    private fun collapse() {
        expandView ?: return
        listener?.onExpandStateChange(false)
        val valueAnimator = ValueAnimator.ofInt(expandView!!.getExpandHeight(), expandView!!.getCollapseHeight())
        valueAnimator.addUpdateListener(animatorUpdateListener)
        valueAnimator.addListener(animatorListener)
        valueAnimator.duration = animationDuration.toLong()
        valueAnimator.start()
    }

    /**
     * Mirror of collapse, from the collapse height up to the full height (for example 200 to 500
     * px); getExpandHeight is asked again on every call, so content changes since the last run are
     * picked up.
     */
    private fun expand() {
        expandView ?: return
        listener?.onExpandStateChange(true)
        val valueAnimator = ValueAnimator.ofInt(expandView!!.getCollapseHeight(), expandView!!.getExpandHeight())
        valueAnimator.addUpdateListener(animatorUpdateListener)
        valueAnimator.addListener(animatorListener)
        valueAnimator.duration = animationDuration.toLong()
        valueAnimator.start()
    }

    /**
     * Children are matched by interface, and other children are ignored. A child implementing both
     * interfaces counts only as the expand view, because when takes the first matching branch. A
     * repeated or missing match throws a RuntimeException, so inflation succeeds only with exactly
     * one of each.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        for (child in children) {
            when (child) {
                is IExpandViewInterface -> {
                    if (expandView != null) {
                        throw  RuntimeException("ExpandConstraintLayout should only contain a single view that implements the IExpandViewInterface interface")
                    } else {
                        expandView = child
                        observerExpandViewLayout(child)
                    }
                }
                is IExpandButtonInterface -> {
                    if (expandButton != null) {
                        throw  RuntimeException("ExpandConstraintLayout should only contain a single view that implements the IExpandButtonInterface interface")
                    } else {
                        expandButton = child
                        setExpandButtonClickListener()
                    }
                }
            }
        }
        if (expandView == null || expandButton == null) {
            throw RuntimeException("ExpandConstraintLayout should contain one view that implements the IExpandViewInterface interface and one view that implements the IExpandButtonInterface interface")
        }
    }

    /**
     * Returning true while animating routes the gesture to this layout instead of its children, so
     * the button cannot be pressed mid-animation.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 动画播放阶段拦截事件
        return isAnimation
    }

    /**
     * Reads the duration from the styleable's first index and the default expand state from its
     * second, falling back to 0 ms and false; the TypedArray is recycled once both are read.
     */
    private fun initAttrs() {
        attrs?.let {
            val obtainStyledAttributes = context
                .obtainStyledAttributes(attrs, com.sytavel.obmeza.R.styleable.ExpandConstraintLayout)
            animationDuration = obtainStyledAttributes.getInt(0, 0)
            defaultExpandState = obtainStyledAttributes.getBoolean(1, false)
            currentExpandState = defaultExpandState
            obtainStyledAttributes.recycle()
        }
    }

    /**
     * Registers a single listener for the layout's lifetime. While defaultExpandState is false and
     * nothing animates, each layout pass compares the laid-out height with the collapse height.
     * With a 200 px collapse height, a 500 px view is clamped to 200, the button is shown, the
     * listener is removed and onExposure(false) fires. A 150 px view keeps its size with the
     * button hidden, and the check repeats on later layouts in case the content grows.
     */
    private fun observerExpandViewLayout(view: View) {
        if (globalLayoutListener == null) {
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                if (!isAnimation) {
                    this@ExpandConstraintLayout.expandView?.let { expandView ->
                        if (!defaultExpandState) {
                            val collapseHeight = expandView.getCollapseHeight()
                            if (view.height > collapseHeight) {
                                // Makes the overflow check one-shot. If the XML attribute already
                                // set this flag to true, the check never runs and the button keeps
                                // its XML visibility.
                                defaultExpandState = true
                                view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                                expandButton?.let {
                                    if (it is View) {
                                        it.visibility = View.VISIBLE
                                    }
                                }
                                this@ExpandConstraintLayout.expandView!!.setHeight(collapseHeight)
                                listener?.onExposure(false);
                            } else {
                                // 如果被展开的view一次性就展示全部，那么隐藏折叠按钮
                                expandButton?.let {
                                    if (it is View) {
                                        it.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }


    /**
     * Clicks during an animation are dropped. The state flips before the animation starts, so both
     * the listener callback and every animation frame already see the target state.
     */
    private fun setExpandButtonClickListener() {
        expandButton?.setExpandClickListener {
            if (!isAnimation) {
                currentExpandState = !currentExpandState
                if (currentExpandState) {
                    expand()
                } else {
                    collapse()
                }
            }
        }
    }

    fun setListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    /**
     * In this class, onExposure is only called with false, once the content is found to overflow.
     * onExpandStateChange receives true for expand and false for collapse, before the animation
     * begins.
     */
    interface OnExpandStateChangeListener {
        fun onExposure(defaultExpand: Boolean)
        fun onExpandStateChange(defaultExpand: Boolean)
    }
}
