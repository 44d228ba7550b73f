/*
 * Hosts RecommendedSizeFragment in the frame of a data-bound layout and passes the launch extras
 * on as its arguments. setFigureId, submitCustomizedSize and addFigure only forward to that
 * fragment, so they must not be called before onCreate assigns it. When the add or edit
 * customized-size screens return RESULT_OK, onActivityResult asks the fragment to refresh.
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
import com.sytavel.obmeza.bean.CustomizedSize
import com.sytavel.obmeza.databinding.SingleFrameBinding
import com.sytavel.obmeza.ui.productdetail.fragment.RecommendedSizeFragment
import com.sytavel.obmeza.utils.EventCode

class RecommendedSizeActivity : BaseAct() {

    private var binding: SingleFrameBinding? = null
    /**
     * Assigned in onCreate; any forwarding call made before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: RecommendedSizeFragment
    private var productId: Long? = null

    private fun loadProductId() {
        // When the extra is missing, this yields 0.
        this.productId = intent.getLongExtra("BUNDLE_KEY_PRODUCT_ID", 0)
    }

    fun setFigureId(figureId: Int) {
        fragment.selectFigure(figureId)
    }

    fun submitCustomizedSize(customizedSize: CustomizedSize) {
        fragment.saveCustomizedSize(customizedSize)
    }

    fun addFigure(height: Int, figure_name: String, version: Int) {
        fragment.saveFigure(height, figure_name, version)
    }

    override fun getPageUrl(): String {
        return "obmeza://recommend_size_final_page"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes get the same handling. Any other code, or any result other than
        // RESULT_OK, is ignored.
        if (requestCode == EventCode.ADD_NEW_CUSTOMIZED_SIZE.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                fragment.refreshData()
            }
        } else if (requestCode == EventCode.EDIT_CUSTOMIZED_SIZE.getRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                fragment.refreshData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCommonHeaderView()?.setTitle(R.string.recommended_size)
        fragment = RecommendedSizeFragment.newInstance()
        fragment.arguments = intent.extras
        // If binding is null at this point, the fragment is never attached, yet later forwarding
        // calls still reach it.
        binding?.frame?.id?.let { id ->
            supportFragmentManager.beginTransaction()
                .replace(id, fragment)
                .commit()
        }
        // This runs after the fragment transaction is committed.
        loadProductId()
    }

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this)
                , R.layout.activity_recommended_size, FrameLayout(this), false)
        return binding?.root
    }

    companion object {
        fun start(activity: Activity, productId: Long, figureId: Int?) {
            val intent = Intent(activity, RecommendedSizeActivity::class.java)
            intent.putExtra("BUNDLE_KEY_PRODUCT_ID", productId)
            if (figureId != null) {
                intent.putExtra("BUNDLE_KEY_FIGURE_ID", figureId)
            }
            // A negative request code makes startActivityForResult behave like startActivity, so
            // the caller gets no result back.
            activity.startActivityForResult(intent, -1)
        }
    }
}
