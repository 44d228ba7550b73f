/*
 * A quantity stepper whose number stays between 1 and maxNumber (15 by default), with its height
 * forced to 31dp. Setting number or maxNumber refreshes the text, enables reduce only above 1 and
 * enables add only below the maximum. A click either steps number directly or, when
 * addOrReduceListener is set, passes the listener itemData, the direction and a Runnable that
 * performs the step. In that case the change happens only when the listener runs the Runnable.
 * Setting enable to false makes both clicks do nothing.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSku
import com.sytavel.obmeza.databinding.ImageTextBinding
import com.sytavel.obmeza.utils.DensityUtils
import callback.TriCallback

class NumberSelector @JvmOverloads constructor(
        context: Context,
        set: AttributeSet?
        ) : ConstraintLayout(context,set) {

    /**
     * The setter does not clamp. It also re-enables the buttons even after
     * setAllButtonUnableClick, though clicks remain ignored through the enable check.
     */
    var number = 1
        set(value) {
            field = value
            binding?.et?.setText(number.toString())
            binding?.reduce?.isEnabled = number > 1
            binding?.add?.isEnabled = number < maxNumber
        }
    var maxNumber = 15
        set(value) {
            field = value
            // Lowering the maximum below number clamps it through number's setter; for example,
            // number 10 with maxNumber set to 5 gives number 5 with add disabled.
            if (number > value) {
                number = value
            } else {
                binding?.reduce?.isEnabled = number > 1
                binding?.add?.isEnabled = number < maxNumber
            }
        }
    private var binding: LayoutNumberSelectorBindingProxy? = null

    var addOrReduceListener : TriCallback<CartSku,Boolean, Runnable, Unit>? = null

    var itemData: CartSku? = null

    var enable:Boolean?=null

    // 设置按钮固定不可点击
    public fun setAllButtonUnableClick(){
        enable = false
        binding?.add?.isEnabled = false
        binding?.reduce?.isEnabled = false
    }

    /**
     * Clears the click block but leaves the buttons' enabled state unchanged until number or
     * maxNumber is set again.
     */
    public fun resetButtonStyle(){
        enable = null
    }

    /**
     * Height is always exactly 31dp, whatever the parent asks; width follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(31f),MeasureSpec.EXACTLY))
    }

    init {
        binding = LayoutNumberSelectorBindingProxy(
            DataBindingUtil.inflate<ImageTextBinding>(LayoutInflater.from(context), R.layout.layout_number_selector4, this, true))
        binding?.add?.setOnClickListener {
            Log.e("TAG", "enable="+enable)
            if (enable==false){
                return@setOnClickListener
            }
            if (addOrReduceListener!=null){
                addOrReduceListener!!.onCall(itemData,true){
                    // The bound is checked when the Runnable runs, against the maximum at that
                    // moment, not at click time.
                    if (number >= maxNumber) {
                        number = maxNumber
                        return@onCall
                    }
                    number++
                }
                return@setOnClickListener
            }
            if (number >= maxNumber) {
                number = maxNumber
                return@setOnClickListener
            }
            number++
        }
        binding?.reduce?.setOnClickListener {
            if (enable==false){
                return@setOnClickListener
            }
            if (addOrReduceListener!=null){
                addOrReduceListener!!.onCall(itemData,false){
                    if (number <= 1) {
                        number = 1
                        return@onCall
                    }
                    number--
                }
                return@setOnClickListener
            }
            if (number <= 1) {
                number = 1
                return@setOnClickListener
            }
            number--
        }
    }
}
