package com.sytavel.obmeza.ui.checkout.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.imageHelp.customImageViews.RoundImageView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Cart_records
import com.sytavel.obmeza.widget.ProductBrandTagImageView
import com.obmeza.lib_imageloader.ImageLoaderManager
import com.obmeza.lib_patui.utils.ViewUtils
import imagerequest.ImageRequest
import imageconfig.ImageDefaults

/**
 * The item layout is inflated against a temporary FrameLayout so its layout params resolve without
 * attaching it to a parent.
 */
class SkuImageHolder(context: Context) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.checkout_item_sku_image_4,
            FrameLayout(context), false)
    ) {
    /**
     * Shows a cart item's image, logo and tag in a checkout row. Views are looked up by id on
     * every call, and each missing view is skipped except the brand tag. The index parameter is
     * not read. The product icon uses a placeholder sized from an 80 dp design value. The logo
     * uses a transparent drawable both while loading and on error, so a missing logo leaves the
     * space blank. A sku_tag of exactly "gift" shows the benefit label and hides the brand tag.
     * Any other tag hides the benefit label and shows the brand tag only when brand_icon is
     * non-empty.
     */
    fun onUpdate(i: Int, data: Cart_records?) {
        val image: RoundImageView? = itemView.findViewById(R.id.image)
        val riv_logo: ImageView? = itemView.findViewById(R.id.riv_logo)
        val benefit_point: TextView? = itemView.findViewById(R.id.benefit_point)
        val goods_brand: ProductBrandTagImageView? =
            itemView.findViewById(R.id.goods_brand)
        if (image != null) {
            ImageLoaderManager.getInstance().loadWithPlaceholder(image.context,
                image,
                data?.icon,
                ViewUtils.designDpToPx(80f))
        }
        if (riv_logo != null) {
            val request = ImageRequest.ImageRequestBuilder()
                .target(riv_logo)
                .url(data?.logo)
                .applyDefaults()
                .options(ImageDefaults.standard())
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .build()
            ImageLoaderManager.getInstance().loadImage(riv_logo.context, request)
        }

        if ("gift" == data?.sku_tag) {
            benefit_point?.visibility = View.VISIBLE
            goods_brand?.visibility = View.GONE
        } else {
            benefit_point?.visibility = View.GONE
            if (TextUtils.isEmpty(data?.brand_icon)) {
                goods_brand?.visibility = View.GONE
            } else {
                goods_brand?.visibility = View.VISIBLE
                goods_brand!!.updateBrandIcon(data?.brand_icon)
            }
        }
    }
}
