/*
 * Shows a brand logo chosen by brand code. updateLogo first looks the code up in the app's cached
 * remote logo config, and uses a bundled drawable only when no non-empty URL is found there.
 * Either source is loaded through Glide with centerInside scaling.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ConfigBrandLogo
import com.sytavel.obmeza.config.AppLocalConfig

class BrandImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context) : this(context, null) {}

    /**
     * Returns the logo URL of the first top_area entry whose brand_code equals brandCode, or null
     * when the config, its list or a match is missing.
     */
    private fun getApiLogo(logo: ConfigBrandLogo?, brandCode: String): String? {
        if (logo == null) {
            return null
        }
        val topArea: List<ConfigBrandLogo.TopArea?>? = logo.top_area
        if (topArea != null) {
            for (item in topArea) {
                if (item!!.brand_code == brandCode) {
                    return item.logo
                }
            }
        }
        return null
    }

    @DrawableRes
    private fun getLocalIcon(brandCode: String): Int {
        when (brandCode) {
            "minisets" -> return R.drawable.brand_minisets
            "justfam" -> return R.drawable.brand_justfam
            "go_glow" -> return R.drawable.brand_goglow
            "obmeza_value" -> return R.drawable.brand_obmeza_value
            "obmeza" -> return R.drawable.brand_obmeza
            "character_closet" -> return R.drawable.brand_closet
        }
        // -1 marks an unknown code; updateLogo then loads nothing and leaves the current image in
        // place.
        return -1
    }

    fun updateLogo(brandCode: String?) {
        val logo = AppLocalConfig.getInstance().configBrandLogo
        // A null or empty code is treated as "obmeza", so the default brand's logo is requested.
        val code = if (brandCode == null || brandCode.isEmpty()) "obmeza" else brandCode
        val apiLogo = getApiLogo(logo, code)
        if (apiLogo == null || apiLogo.isEmpty()) {
            val localId = getLocalIcon(code)
            if (localId != -1) {
                Glide.with(context).load(localId).centerInside().into(this);
            }
        } else {
            Glide.with(context).load(apiLogo).centerInside().into(this);
        }
    }
}
