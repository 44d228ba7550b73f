/*
 * Displays a product brand icon that Glide loads from a URL, scaled with centerInside and rounded
 * only at the top-right and bottom-left corners.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.sytavel.obmeza.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ProductBrandTagImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {


    /**
     * The radius is read from R.dimen.product_brand_tag_round on every call. Each
     * RoundedCornersTransformation rounds one corner with zero margin, and MultiTransformation
     * applies both together.
     */
    fun updateBrandIcon(url: String?) = context.resources.getDimensionPixelOffset(R.dimen.product_brand_tag_round).let { round ->
        val multi = MultiTransformation(
                RoundedCornersTransformation(round, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                RoundedCornersTransformation(round, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
        )

        // A null url starts no load and leaves the current drawable in place.
        if (url != null) Glide.with(context)
                .load(url)
                .centerInside()
                .transform(multi)
                .into(this)
    }

}
