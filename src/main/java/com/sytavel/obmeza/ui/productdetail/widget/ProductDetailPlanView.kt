/*
 * Shows a product's instalment plan section in a RelativeLayout that inflates its own layout and
 * paints a dark or white background, depending on whether the host context reports dark mode. On
 * the first bind, it wraps the layout's view stub in an InstalmentViewHelper. Until a result is
 * stored, each bind tries to parse the first "base_area" module of the response layout into a
 * PDetailBaseArea. When a config is present, each bind asks the helper to show instalments for the
 * product price, and the helper and parsed area stay cached in fields for later binds.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.selvenor.base.BaseAct
import com.selvenor.gson.GsonUtils
import com.google.gson.reflect.TypeToken
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailBaseArea
import com.sytavel.obmeza.bean.ProductDetailConfig
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.bean.Products
import com.sytavel.obmeza.databinding.ViewStubBinding
import com.sytavel.obmeza.ui.productdetail.util.InstalmentViewHelper
import page.DarkModeProvider

class ProductDetailPlanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The cast is unchecked, so a context that is not a BaseAct makes construction throw
     * ClassCastException.
     */
    private val activity = context as BaseAct
    private val binding: ViewStubBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.db_product_detail_plan, this, true)
    private var baseArea: PDetailBaseArea? = null
    private var instalmentHelper: InstalmentViewHelper? = null
    /**
     * A context that does not implement DarkModeProvider counts as light mode.
     */
    private val isDarkMode = (context as? DarkModeProvider)?.isDarkMode() ?: false

    init {
        setBackgroundColor(ContextCompat.getColor(context, if (isDarkMode) R.color.pat_luna_black else android.R.color.white))
    }

    fun bind(config: ProductDetailConfig?, response: ProductDetailResponse?, products: Products?) {

        // Created on the first bind only, so the user country from the first config stays in use
        // even if later binds pass another one.
        if (instalmentHelper == null) {
            instalmentHelper = InstalmentViewHelper(binding.stubProxy.viewStub, config?.user_country, isDarkMode)
        }

        // If the response has no layout or no "base_area" entry, nothing is stored and the next
        // bind tries again.
        if (baseArea == null) {
            response?.layout?.let {
                // Only the first matching module is parsed, and any further "base_area" entries
                // are ignored.
                it.filter { it.type == "base_area" }
                    .let { it.getOrNull(0) }
                    ?.let { moduleInfo ->
                        baseArea = GsonUtils.getGson().fromJson<PDetailBaseArea>(
                            moduleInfo.content, object : TypeToken<PDetailBaseArea>() {}.type
                        )
                    }
            }
        }
        // With no config nothing is shown; a missing product or price falls back to an amount of
        // 0.
        config?.let {
            instalmentHelper?.show2(context,
                products?.price?.toBigDecimal() ?: "0".toBigDecimal(),
                config.support_instalment_info
            )
        }
    }

}
