/*
 * Shows a horizontal row of selectable tip options on the checkout screen and reports which one
 * the user picked. setData builds one CheckoutTipItem per string, chains the items across the
 * container with a ConstraintSet, and records an exposure event. Each item forwards its clicks to
 * onItemClick, which allows at most one selected item, toggles the selected hint and asks a
 * CheckoutActivity host to refresh. which() reads the selected item's tag back, or "0" when the
 * row is hidden or nothing is selected. lastData is shared state: an identical array passed to
 * setData again leaves the current views and selection alone.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.CheckoutTipBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.tracking.TrackEvent
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutTip : ConstraintLayout {
    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.home_hold)
        setPadding(0, DensityUtils.dpToPx(19f), 0, DensityUtils.dpToPx(19f))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.home_hold)
        setPadding(0, DensityUtils.dpToPx(19f), 0, DensityUtils.dpToPx(19f))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.home_hold)
        setPadding(0, DensityUtils.dpToPx(19f), 0, DensityUtils.dpToPx(19f))
    }

    /**
     * Assigned once in the init block, which runs after the super call of whichever constructor is
     * used and before that constructor's own body.
     */
    private val binding: CheckoutTipBinding?
    private var exposureMgr: ExposureManager? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.checkout_tip, this, true)
    }

    /**
     * Compares two arrays element by element with string equality, treating two nulls as equal.
     * For example, ["5","10"] against ["5","10"] gives true, and against ["10","5"] gives false.
     */
    private fun sameData(a1: Array<String>?, a2: Array<String>?): Boolean {
        if (a1 == null && a2 == null) {
            return true
        } else if (a1 == null) {
            return false
        } else if (a2 == null) {
            return false
        }

        if (a1.size != a2.size) {
            return false
        }

        val end = a1.lastIndex
        if (end >= 0) {
            for (i in 0..end) {
                if (a1[i] != a2[i]) {
                    return false
                }
            }
        }
        return true
    }

    private var lastData: Array<String>? = null
    fun setData(data: Array<String>?) {
        // Hides the row without removing the old items, so which() then returns "0" through the
        // visibility check. Storing the empty or null array in lastData means that passing the
        // earlier list again later triggers a full rebuild.
        if (data == null || data.isEmpty()) {
            lastData = data
            visibility = View.GONE
            return
        }
        // Returning early keeps the user's current selection and sends no new exposure event when
        // the same tips arrive again.
        if (sameData(lastData, data)) {
            return
        }

        // A rebuilt row starts with nothing selected, so the hint is hidden to match.
        binding?.selectedHint?.visibility = View.GONE
        binding?.tipContainer?.removeAllViews()
        data.forEach {
            val view = CheckoutTipItem(context)
            // Each item needs its own id because the ConstraintSet connections below refer to
            // views by id.
            view.id = View.generateViewId()
            view.setData(it)
            binding?.tipContainer?.addView(view, LayoutParams(DensityUtils.dpToPx(115f), DensityUtils.dpToPx(75f)))
        }

        val childCount = binding?.tipContainer?.childCount ?: 0

        val cs = ConstraintSet()
        binding?.tipContainer?.let {
            cs.clone(it)
        }

        // Chain the items horizontally between the parent's start and end
        if (childCount > 0) {
            // With three items, item 0 runs from the parent's start to item 1's start, item 1 sits
            // between items 0 and 2, and item 2 runs from item 1's end to the parent's end. A
            // single item is pinned to both parent edges, which centres it.
            for (i in 0..childCount - 1) {
                val child = binding?.tipContainer?.getChildAt(i) ?: continue

                if (i == 0 && childCount == 1) {
                    cs.connect(child.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    cs.connect(child.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else if (i == 0) {
                    val after = binding?.tipContainer?.getChildAt(i + 1) ?: continue
                    cs.connect(child.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    cs.connect(child.id, ConstraintSet.END, after.id, ConstraintSet.START)
                } else if (i == data.lastIndex) {
                    val before = binding?.tipContainer?.getChildAt(i - 1) ?: continue
                    cs.connect(child.id, ConstraintSet.START, before.id, ConstraintSet.END)
                    cs.connect(child.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else {
                    val before = binding?.tipContainer?.getChildAt(i - 1) ?: continue
                    val after = binding?.tipContainer?.getChildAt(i + 1) ?: continue
                    cs.connect(child.id, ConstraintSet.START, before.id, ConstraintSet.END)
                    cs.connect(child.id, ConstraintSet.END, after.id, ConstraintSet.START)
                }
            }
        }

        binding?.tipContainer?.let {
            cs.applyTo(it)
        }

        visibility = View.VISIBLE
        lastData = data

        val activity = context
        if (exposureMgr == null && activity is IPageUri) {
            exposureMgr = ExposureManager(activity)
        }


        // This fires on every rebuild that passes the early returns, not only the first one.
        exposureMgr?.expose("exposure_checkout_tip")
    }

    /**
     * Returns the raw string that the selected item stored through setTag. A selected item whose
     * tag was null falls through to "0".
     */
    fun which(): String {
        if (visibility != View.VISIBLE) {
            return "0"
        }

        val childCount = binding?.tipContainer?.childCount ?: 0
        if (childCount > 0) {
            for (i in 0..childCount - 1) {
                val child = binding?.tipContainer?.getChildAt(i) ?: continue
                if (child is CheckoutTipItem && child.mSelected) {
                    val tag = child.getTag(R.id.CheckoutTip)
                    if (tag is String) {
                        return tag
                    }
                }
            }
        }

        return "0"
    }

    /**
     * Implements single choice: clicking the selected item clears it, while clicking another item
     * selects it and clears all the rest. The hint is visible exactly when the clicked item ends
     * up selected.
     */
    internal fun onItemClick(view: View) {
        val activity = view.context
        if (activity is IPageUri) {
            EventTracker.track(TrackEvent(activity.pageUri(), activity.prePageUri, "click_checkout_tip", JSONObject()))
        }

        val childCount = binding?.tipContainer?.childCount ?: 0
        if (childCount > 0) {
            for (i in 0..childCount - 1) {
                val child = binding?.tipContainer?.getChildAt(i) ?: continue
                if (child is CheckoutTipItem) {
                    if (child == view) {
                        if (child.mSelected) {
                            child.mSelected = false
                            binding?.selectedHint?.visibility = View.GONE
                        } else {
                            child.mSelected = true
                            binding?.selectedHint?.visibility = View.VISIBLE
                        }
                    } else {
                        child.mSelected = false
                    }
                }
            }
        }

        // The host activity re-reads the choice, presumably through which(), after the selection
        // states are final.
        val c = context
        if (c is CheckoutActivity) {
            c.refreshTip()
        }
    }
}
