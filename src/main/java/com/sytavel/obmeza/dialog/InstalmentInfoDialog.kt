/*
 * Shows a centered popup image, taken from the instalment info's icon action, with a badge that
 * closes it. Everything is set up in the constructor, so the layout exists as soon as the dialog
 * is built. The width is fixed at 80% of the screen. The height follows a ratio computed from the
 * popup image's size, and the image is stretched to fill the view.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.selvenor.utils.ScreenUtils2
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.databinding.ProportionImageBinding4

class InstalmentInfoDialog(
    context: Context,
    private val instalmentInfo: ProductDetailResponse.SupportInstalmentInfo?
) :
    Dialog(context, R.style.promptDlg) {
    private val binding: ProportionImageBinding4

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dlg_sezzle, null, false)
        setContentView(binding.root)
        ImageRequestFactory.display(
            binding.image, instalmentInfo?.icon_info?.action
        )
        val window = window
        if (null != window) {
            val params = window.attributes
            params?.gravity = Gravity.CENTER
            params?.alpha = 1f
            window.setBackgroundDrawableResource(R.drawable.shape_white_c10)
            // The ratio is height divided by width, so width 300 and height 450 give 1.5. When
            // icon_info or either size is null, p is null and no proportion is set.
            val p = instalmentInfo?.icon_info?.popup_image_width?.let {
                instalmentInfo.icon_info?.popup_image_height?.toFloat()?.div(it)
            }
            p?.let { it: Float -> binding.image.setProportion(it) }
            // For example, a 1080 px wide screen gives a dialog width of 864 px.
            params?.width = (ScreenUtils2.getScreenWidth(context) * 0.8f).toInt()
            window.attributes = params
        }
        // FIT_XY stretches the image to the view bounds, so the proportion set above decides its
        // shape.
        binding.image.scaleType = ImageView.ScaleType.FIT_XY
        binding.badge.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }
}
