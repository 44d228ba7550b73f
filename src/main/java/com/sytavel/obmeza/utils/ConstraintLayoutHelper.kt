/*
 * Rewrites the constraints of every direct child of a ConstraintLayout. It clones the current
 * constraints into a ConstraintSet, changes only the chosen edges and applies the set back. One
 * method pins each child to the parent's top and bottom. The other links the children start to end
 * in a horizontal chain with equal weights, anchored to the parent at both ends. Both return early
 * on an empty layout, and both rely on the children having distinct ids.
 */
package com.sytavel.obmeza.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

object ConstraintLayoutHelper {
    fun constrainChildrenVertically(parent: ConstraintLayout) {
        if (parent.childCount <= 0) {
            return
        }
        // create a new ConstraintSet object then clone the constraint we need to modify
        val applyConstraintSet = ConstraintSet()
        // Cloning keeps each child's other constraints, so only the edges connected below are
        // replaced.
        applyConstraintSet.clone(parent)
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            if (null != v) {
                applyConstraintSet.connect(v.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                applyConstraintSet.connect(v.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }
        applyConstraintSet.applyTo(parent)
    }

    fun chainChildrenHorizontally(parent: ConstraintLayout) {
        if (parent.childCount <= 0) {
            return
        }
        // create a new ConstraintSet object then clone the constraint we need to modify
        val applyConstraintSet = ConstraintSet()
        applyConstraintSet.clone(parent)
        for (i in 0 until parent.childCount) {
            // Example with children A, B and C: A runs from parent start to B's start, B from A's
            // end to C's start, and C from B's end to parent end. Id 0 here is
            // ConstraintSet.PARENT_ID.
            val targetId = parent.getChildAt(i).id
            var startId: Int
            var startSide: Int
            var endId: Int
            var endSide: Int
            when (i) {
                0 -> {
                    startId = 0
                    startSide = ConstraintSet.START
                    endId = 0
                    endSide = ConstraintSet.END
                    // With a single child, index 0 is also the last index, but the first `when`
                    // branch matches first. The child therefore spans from parent start to parent
                    // end.
                    if (parent.childCount == 1) {
                        startSide = ConstraintSet.START
                        endSide = ConstraintSet.END
                    } else {
                        startSide = ConstraintSet.START
                        endId = parent.getChildAt(i + 1).id
                        endSide = ConstraintSet.START
                    }
                }
                parent.childCount - 1 -> {
                    startId = parent.getChildAt(i - 1).id
                    startSide = ConstraintSet.END
                    endId = 0
                    endSide = ConstraintSet.END
                }
                else -> {
                    startId = parent.getChildAt(i - 1).id
                    startSide = ConstraintSet.END
                    endId = parent.getChildAt(i + 1).id
                    endSide = ConstraintSet.START
                }
            }
            // Weight 1 on every child makes them share the chain's width equally when their widths
            // are match-constraint.
            applyConstraintSet.setHorizontalWeight(targetId, 1F)
            applyConstraintSet.connect(targetId, ConstraintSet.START, startId, startSide)
            applyConstraintSet.connect(targetId, ConstraintSet.END, endId, endSide)
        }
        // apply the ConstraintSet to ConstraintLayout
        applyConstraintSet.applyTo(parent)
    }
}
