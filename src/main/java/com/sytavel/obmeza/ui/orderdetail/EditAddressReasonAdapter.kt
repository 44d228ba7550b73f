/*
 * Shows a list of order reasons in which at most one can be selected, keeping the choice as a
 * frontendSelected flag on each reason. A click in an EditAddressReasonHolder calls the shared
 * callback, which tells the listener when a reason is being selected, then sets the flags and
 * redraws every row. selectedReason reads the flags back, and clearSelection resets them all.
 * setReasons does not notify by itself, so rows change only on a later notify or a fresh layout.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.bean.OrderReasonBean
import callback.Callback2
import callback.TriCallback

class EditAddressReasonAdapter(private val listener: Callback2<RecyclerView.Adapter<*>?>?) :
    RecyclerView.Adapter<EditAddressReasonHolder>() {
    private val reasons = ArrayList<OrderReasonBean.Reason?>()
    val selectedReason: OrderReasonBean.Reason?
        get() {
            // Returns the first flagged reason, or null when none is flagged or the list is empty.
            return reasons.firstOrNull { it != null && it.frontendSelected }
        }
    /**
     * The arguments are the clicked reason, its new state and its position; the position is not
     * used here, and null satisfies the Void result.
     */
    private val callback =
        TriCallback<OrderReasonBean.Reason?, Boolean, Int?, Void?> { reason, selected, integer ->
            if (selected!!) {
                // The listener hears of a selection before the flags change, and is not called
                // when a reason is unselected.
                listener?.onCall(this@EditAddressReasonAdapter)
            }
            // Only the clicked reason takes the new state; a missing id never matches.
            reasons.forEach {
                if ((it?.id ?: -1) == (reason?.id ?: -2)) {
                    // A deselect click gives the clicked reason false as well, so every reason
                    // ends up unselected.
                    it?.frontendSelected = selected
                } else {
                    it?.frontendSelected = false
                }
            }
            notifyDataSetChanged()
            null
        }

    fun setReasons(reasons: List<OrderReasonBean.Reason?>?) {
        // A null list keeps the current reasons, while an empty list clears them.
        if (reasons != null) {
            this.reasons.clear()
            this.reasons.addAll(reasons)
        }
    }

    override fun onBindViewHolder(holder: EditAddressReasonHolder, position: Int) {
        holder.bind(position, reasons.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditAddressReasonHolder {
        return EditAddressReasonHolder(parent, callback)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    fun clearSelection() {
        reasons.forEach {
            it?.frontendSelected = false
        }
        // Redraws all rows so every button shows its cleared state.
        notifyDataSetChanged()
    }

}
