package com.sytavel.obmeza.ui.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.LoginAndRegisterResponse
import com.sytavel.obmeza.utils.ToastUtils

class ReviewResultActivity : BaseAct() {
    companion object Launcher {
        fun start(
            activity: Activity, 
            skuIcon: String?, 
            totalScore: Float, 
            reviewSuccessTips: String?,
            postLifeCheckbox: Boolean, 
            productId: Long?, 
            toast: LoginAndRegisterResponse.PatPointToast?,
            requestCode: Int
        ) {
            val intent = Intent(activity, ReviewResultActivity::class.java).apply {
                putExtra("BUNDLE_KEY_SKU_ICON", skuIcon)
                // Every extra here is copied into the fragment's arguments in onCreate, except the
                // toast.
                putExtra("BUNDLE_KEY_TOTAL_SCORE", totalScore)
                putExtra("BUNDLE_KEY_REVIEW_SUCCESS_TIPS", reviewSuccessTips)
                putExtra("BUNDLE_KEY_POST_LIFE_CHECKBOX", postLifeCheckbox)
                // getLongExtra returns its default for a null value, so a null productId reaches
                // the fragment as 0.
                putExtra("BUNDLE_KEY_PRODUCT_ID", productId)
                putExtra("BUNDLE_KEY_GAIN_PAT_POINT_TOAST", toast)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var patPointToast: LoginAndRegisterResponse.PatPointToast? = null

    override fun getPageUrl(): String {
        return "obmeza://review_success"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = ReviewResultFragment.create()
        val bundle = Bundle().apply {
            putString("BUNDLE_KEY_SKU_ICON", intent.getStringExtra("BUNDLE_KEY_SKU_ICON"))
            putFloat("BUNDLE_KEY_TOTAL_SCORE", intent.getFloatExtra("BUNDLE_KEY_TOTAL_SCORE", 0f))
            putString("BUNDLE_KEY_REVIEW_SUCCESS_TIPS", intent.getStringExtra("BUNDLE_KEY_REVIEW_SUCCESS_TIPS"))
            putBoolean("BUNDLE_KEY_POST_LIFE_CHECKBOX", intent.getBooleanExtra("BUNDLE_KEY_POST_LIFE_CHECKBOX", false))
            putLong("BUNDLE_KEY_PRODUCT_ID", intent.getLongExtra("BUNDLE_KEY_PRODUCT_ID", 0))
            val toast = intent?.getSerializableExtra("BUNDLE_KEY_GAIN_PAT_POINT_TOAST")
            // The toast stays in the activity and is shown from onResume, not passed to the
            // fragment.
            if (savedInstanceState == null && toast is LoginAndRegisterResponse.PatPointToast) {
                patPointToast = toast
            }
        }

        fragment.arguments = bundle
        // replace swaps any fragment already in the container for this fresh one.
        supportFragmentManager.beginTransaction().replace(
            R.id.container, 
            fragment
        ).commit()
    }

    override fun onResume() {
        super.onResume()
        patPointToast?.let {
            ToastUtils.postPointToastWithLink(this, it.text, it.action, it.type == 1)
        }
        // Cleared after the first resume, so returning to this screen does not show the toast
        // again.
        patPointToast = null
    }

    override fun getLayoutId(): Int {
        return R.layout.frame_layout
    }
}
