/*
 * Provides a dropdown-style PopupWindow that shows each KV's value in a RecyclerView. Tapping a
 * row sends that row's position to the callback and then dismisses the window. Building the window
 * dims the host BaseAct at once, and only the dismiss listener restores it, so the dimming lasts
 * from construction until dismissal. The host activity is found by unwrapping the context at most
 * one level.
 */
package com.sytavel.obmeza.ui.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.KV
import com.sytavel.obmeza.databinding.RecyclerBinding
import com.sytavel.obmeza.databinding.TextBaseBinding

class SpinnerWindow(context: Context, private val width: Int, private val height: Int,
                    val items: List<KV>?,
                    val callback: callback.Callback2<Int>?) : PopupWindow(context) {

    init {
        // A throwaway FrameLayout serves as the parent with attachToRoot false, so layout params
        // are resolved without attaching the view.
        val dataBinding: RecyclerBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context)
                , R.layout.spinner, FrameLayout(context), false)

        dataBinding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                // When items is null, the list is empty.
                return items?.size ?: 0
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as? ItemViewHolder)?.bindItem(position, items?.getOrNull(position))
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val dataBinding = DataBindingUtil.inflate<TextBaseBinding>(
                        LayoutInflater.from(parent.context)
                        , R.layout.spinner_item, parent, false)
                // The !! throws if data binding returns no binding for spinner_item.
                return ItemViewHolder(this@SpinnerWindow, dataBinding!!, callback)
            }
        }
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        setWidth(width)
        // The window is five times the given height; for example, 48 gives 240.
        setHeight(height * 5)
        contentView = dataBinding.root
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dimming happens here at construction, not when the window is shown. When no BaseAct
        // can be found, the window neither dims nor restores.
        getBaseActivity(context)?.dimWindow()

        setOnDismissListener {
            getBaseActivity(context)?.restoreWindowAlpha()
        }
    }

    /**
     * Checks only the context itself and the baseContext of a ContextThemeWrapper; any deeper
     * wrapping returns null.
     */
    private fun getBaseActivity(context: Context): BaseAct? {
        if (context is BaseAct) {
            return context
        } else if (context is ContextThemeWrapper && context.baseContext is BaseAct) {
            return context.baseContext as BaseAct
        }
        return null
    }

    companion object {
        /**
         * Holds the PopupWindow so a row click can close it after notifying the callback.
         */
        private class ItemViewHolder constructor(private val dialog: PopupWindow, private val itemBinding: TextBaseBinding, private val callback: callback.Callback2<Int>?) : RecyclerView.ViewHolder(itemBinding.root) {
            init {
                itemBinding.root.setOnClickListener {
                    // The position comes from the last bind, or null if the holder was never
                    // bound. The callback runs before dismiss.
                    callback?.onCall(selectedPosition)
                    dialog.dismiss()
                }
            }

            /**
             * Recycled holders are rebound, so this is overwritten on each bind and a click
             * reports the row currently shown.
             */
            private var selectedPosition: Int? = null
            fun bindItem(id: Int, item: KV?) {
                selectedPosition = id
                itemBinding.textView.text = item?.value
            }
        }
    }
}
