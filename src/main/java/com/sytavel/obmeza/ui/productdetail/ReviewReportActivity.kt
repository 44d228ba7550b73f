/*
 * Hosts ReviewReportFragment in R.id.container of frame_layout and builds it from the launch
 * extras through newInstance. Each of the four companion launchers writes a scene string and one
 * id under the same two keys, then starts the screen for a result. The three comment and post
 * launchers also pass the inLunaStyle flag; the user launcher omits it.
 */
package com.sytavel.obmeza.ui.productdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.ui.productdetail.fragment.ReviewReportFragment

class ReviewReportActivity : BaseAct() {

    override fun getPageUrl(): String {
        return "obmeza://review_report"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCommonHeaderView()?.setTitle(R.string.report)
        // The header is switched to its dark style on top of the title set just above.
        getCommonHeaderView()?.applyDarkStyle()
        val fragment = ReviewReportFragment.newInstance(intent.extras)
        // This runs on every onCreate, including recreation. replace swaps any restored fragment
        // for a new one built from the current extras.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
    }

    override fun getContentLayoutId(): Int {
        // The layout must contain R.id.container for the transaction in onCreate.
        return R.layout.frame_layout
    }

    companion object {
        fun startFromProductComment(activity: Activity, productId: Long, inLunaStyle: Boolean, requestCode: Int) {
            val intent = Intent(activity, ReviewReportActivity::class.java)
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE", "product_comment")
            // In the comment and post scenes, the SCENE_ID key carries the productId argument.
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE_ID", productId)
            intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", inLunaStyle)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startFromPatLifeComment(activity: Activity, productId: Long, inLunaStyle: Boolean, requestCode: Int) {
            val intent = Intent(activity, ReviewReportActivity::class.java)
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE", "patlife_comment")
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE_ID", productId)
            intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", inLunaStyle)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startFromPatLifePost(activity: Activity, productId: Long, inLunaStyle: Boolean, requestCode: Int) {
            val intent = Intent(activity, ReviewReportActivity::class.java)
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE", "patlife_post")
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE_ID", productId)
            intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", inLunaStyle)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startFromPatLifeUser(activity: Activity, userId: Long, requestCode: Int) {
            val intent = Intent(activity, ReviewReportActivity::class.java)
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE", "patlife_user")
            // A user id goes under the same SCENE_ID key, and no BUNDLE_KEY_IN_LUNA_STYLE extra is
            // written for this scene.
            intent.putExtra("BUNDLE_KEY_REVIEW_REPORT_SCENE_ID", userId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
