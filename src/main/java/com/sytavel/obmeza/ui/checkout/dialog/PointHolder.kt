/*
 * Renders one reward-points option in a RecyclerView and turns taps and typed amounts into bus
 * events. bindData stores the Point and sets the row from it: a check icon, a dollar subtitle, and
 * an input row shown only for a selected customizable option. Taps on the icon or row post
 * PointSelectEvent. The text watcher clamps the typed amount and posts CustomPointEvent with the
 * option title. Both handlers read the stored point, so before the first bind they send an empty
 * title.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.NumberFormatter
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Point
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.databinding.FreeLayoutBinding
import com.sytavel.obmeza.utils.Util
import event.CustomPointEvent
import event.PointSelectEvent
import java.math.BigDecimal

class PointHolder(val maxPoints: Long, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Null when the view has no data-binding layout, so every view access below goes through the
     * binding with null checks.
     */
    private var binding: FreeLayoutBinding? = DataBindingUtil.bind(itemView)
    private var point: Point? = null

    init {
        initView()
    }

    private fun initView() {
        binding?.imageView?.setOnClickListener { view: View -> onIconClick(this, view) }
        binding?.rootLayout?.setOnClickListener { view: View -> onLabelClick(this, view) }

        // Clamps the typed amount to maxPoints and publishes the chosen custom points
        binding?.inputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Calling setText inside this callback runs the watcher again on the new text, so each
            // reset branch below ends in a second pass.
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                if (str.isNotEmpty()) {
                    val points = NumberFormatter.parseLongSafe(str)
                    // A non-positive parse result posts 0 and clears the field; clearing reruns
                    // the watcher, which then goes to the empty branch and posts 0 again.
                    if (points <= 0) {
                        RxBus.getInstance().post(CustomPointEvent(point?.title ?: "", 0))
                        binding?.titleView?.text = ""
                        binding?.inputEdit?.setText("")
                        return
                    }
                    // With maxPoints 500, typing 800 sets the text to "500"; the rerun passes this
                    // check and posts 500, so an amount over the cap is never posted.
                    if (points > maxPoints) {
                        binding?.inputEdit?.setText(maxPoints.toString())
                        return
                    }
                    // The dollar value is points times the configured ratio; with a ratio of 0.01,
                    // 250 points give 2.50.
                    val dollarsBigDecimal =
                        BigDecimal(points).multiply(AppLocalConfig.getInstance().pointsToDollarRatio)
                    RxBus.getInstance().post(CustomPointEvent(point?.title ?: "", points))
                    binding?.titleView?.text = "-" + Util.formatCurrencyDefault("$$dollarsBigDecimal")
                    // Keeps the cursor at the end, including after the clamp pass has replaced the
                    // text.
                    binding?.inputEdit?.setSelection(binding?.inputEdit?.length() ?: 0)
                } else {
                    RxBus.getInstance().post(CustomPointEvent(point?.title ?: "", 0))
                    binding?.titleView?.text = ""
                }
            }
        })
    }

    private fun onIconClick(holder: PointHolder, view: View) {
        if (Util.isDebouncedShort()) return
        holder.sendSelectEvent()
    }

    private fun onLabelClick(holder: PointHolder, view: View) {
        if (Util.isDebouncedShort()) return
        holder.sendSelectEvent()
    }

    /**
     * An option that is already selected posts nothing, so repeated taps do not post the event
     * again.
     */
    private fun sendSelectEvent() {
        if (point?.selectedFrontend == true) {
            return
        }
        RxBus.getInstance().post(PointSelectEvent(point?.title ?: ""))
    }

    /**
     * The index parameter is not read. Because the watcher is already attached, the setText calls
     * below also post CustomPointEvent for this item.
     */
    fun bindData(
        i: Int,
        mItemData: Point
    ) {
        point = mItemData
        binding?.apply {
            actionView.text = mItemData.title + " "
            // Only an explicit true counts as selected; null is shown as not selected.
            imageView.setImageResource(if (mItemData.selectedFrontend == true) R.drawable.payment_method_selected else R.drawable.payment_method_normal)

            if (mItemData.selectedFrontend == true && mItemData.is_customize == true) {
                setControlsVisible(true)
            } else {
                setControlsVisible(false)
            }
            // A null points value counts as 0, which hides the subtitle.
            val points = mItemData.points ?: 0L
            if (points > 0) {
                val dollarsBigDecimal = BigDecimal(points).multiply(
                    AppLocalConfig.getInstance().pointsToDollarRatio
                )
                subtitleView.text = "(-" + Util.formatCurrencyDefault("$" + dollarsBigDecimal) + ")"
                subtitleView.visibility = View.VISIBLE
            } else {
                subtitleView.visibility = View.GONE
            }

            // Restores a saved positive custom amount into the field, with the cursor at its end;
            // otherwise the field is cleared.
            if (mItemData.custom_pat_point_count != null && (mItemData.custom_pat_point_count ?: 0L) > 0) {
                inputEdit.setText(mItemData.custom_pat_point_count.toString())
                inputEdit.setSelection(inputEdit.text?.toString()?.length ?: 0)
            } else {
                inputEdit.setText("")
            }
        }
    }

    private fun setControlsVisible(b: Boolean) {
        binding?.apply {
            dividerView.visibility = if (b) View.VISIBLE else View.GONE
            titleView.visibility = if (b) View.VISIBLE else View.GONE
            inputEdit.visibility = if (b) View.VISIBLE else View.GONE
        }
    }
}
