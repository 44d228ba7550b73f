/*
 * Hosts CustomizeSizeFragment inside the frame of a data-bound layout and passes the launch extras
 * on as the fragment's arguments. The companion builds the launch Intent and starts it for a
 * result. The size type and product id are always written. A figure id is written only when given.
 * Height and weight are written only when they are plain unsigned decimals, and the height is
 * first clamped to 0..200.
 */
package com.sytavel.obmeza.ui.productdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.SingleFrameBinding
import com.sytavel.obmeza.ui.productdetail.fragment.CustomizeSizeFragment
import java.math.BigDecimal

class CustomizeSizeActivity : BaseAct() {

    private var binding: SingleFrameBinding? = null

    override fun getPageUrl(): String {
        return "obmeza://recommend_size_information_page"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only delegates to super; any result is handled elsewhere.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCommonHeaderView()?.setTitle(R.string.pat_pat_fit)
        val fragment = CustomizeSizeFragment.create()
        // Extras are handed over unchanged, so the BUNDLE_KEY_* values written by startWithDetails
        // reach the fragment.
        fragment.arguments = intent.extras
        // The frame's view id serves as the container. If binding is still null at this point, no
        // fragment is added.
        binding?.frame?.id?.let { id ->
            supportFragmentManager.beginTransaction()
                .replace(id, fragment)
                .commit()
        }
    }

    override fun getContentLayoutId(): Int {
        // The content for this screen is built in getContentView.
        return 0
    }

    override fun getContentView(): View? {
        // The layout is inflated against a throwaway FrameLayout parent so layout params resolve
        // without attaching, and the root is stored in binding for onCreate to use.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this)
                , R.layout.activity_recommended_size, FrameLayout(this), false)
        return binding?.root
    }

    companion object {
        fun start(activity: Activity, productId: Long, lastSupportedSizeType: Int, height: String, requestCode: Int) {
            // This shorter entry point passes no figure id and no weight.
            startWithDetails(activity, productId, null, lastSupportedSizeType, height, null, requestCode)
        }

        fun startWithDetails(activity: Activity, productId: Long, figureId: Int?, lastSupportedSizeType: Int?, lastSubstitutedHeight: String?,
                             lastSubstitutedWeight: String?, requestCode: Int) {
            val intent = Intent(activity, CustomizeSizeActivity::class.java)
            intent.putExtra("BUNDLE_KEY_PRODUCT_ID", productId)
            if (figureId != null) {
                intent.putExtra("BUNDLE_KEY_FIGURE_ID", figureId)
            }
            intent.putExtra("BUNDLE_KEY_SIZE_TYPE", lastSupportedSizeType)
            lastSubstitutedHeight?.let {
                // The pattern accepts only digits with an optional fractional part: "170" and
                // "170.5" match, while "-5", ".5" and "170 cm" do not. A non-matching value adds
                // no height extra.
                if (it.matches("[0-9]+(\\.[0-9]+)?".toRegex())) {
                    val height = BigDecimal(it)
                    if (height < BigDecimal(0)) {
                        intent.putExtra("BUNDLE_KEY_HEIGHT_SIZE", BigDecimal(0))
                    } else if (height > BigDecimal(200)) {
                        // Values over 200 are capped; for example, "250" is stored as 200.
                        intent.putExtra("BUNDLE_KEY_HEIGHT_SIZE", BigDecimal(200))
                    } else {
                        intent.putExtra("BUNDLE_KEY_HEIGHT_SIZE", height)
                    }
                }
            }
            lastSubstitutedWeight?.let {
                if (it.matches("[0-9]+(\\.[0-9]+)?".toRegex())) {
                    // Unlike height, the weight is passed without any clamping.
                    intent.putExtra("BUNDLE_KEY_WEIGHT_SIZE", BigDecimal(it))
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
