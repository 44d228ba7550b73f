/*
 * Hosts EditReviewFragment in a plain container and titles the header for writing a review. start
 * puts the order item, order id and old-order flag into the Intent and starts the activity for a
 * result. onCreate copies them under the same keys into the fragment's arguments. Back presses go
 * to the fragment.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.OrderItemBean

class EditReviewActivity : BaseAct() {

    companion object EditReviewLauncher {
        /**
         * The keys written here must match the ones onCreate reads; the item is read back with
         * getSerializableExtra.
         */
        fun start(
            activity: Activity,
            item: OrderItemBean?,
            orderId: Long,
            isOldOrder: Int,
            requestCode: Int
        ) {
            val intent = Intent(activity, EditReviewActivity::class.java)
            intent.putExtra("BUNDLE_KEY_ITEM_ORDER_DATA", item)
            intent.putExtra("BUNDLE_KEY_ORDER_ID", orderId)
            intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", isOldOrder)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId() = R.layout.frame_layout

    private var fragment: EditReviewFragment? = null

    override fun getPageUrl() = "obmeza://review_success"

    override fun onBackPressed() {
        // super is not called, so the screen closes only if the fragment closes it.
        fragment?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getCommonHeaderView()?.setTitle(R.string.write_review2)

        fragment = EditReviewFragment.newInstance()
        // Missing extras become 0L for the order id and 0 for the old-order flag.
        val bundle = Bundle()
        bundle.putSerializable(
            "BUNDLE_KEY_ITEM_ORDER_DATA",
            intent.getSerializableExtra("BUNDLE_KEY_ITEM_ORDER_DATA")
        )
        bundle.putLong(
            "BUNDLE_KEY_ORDER_ID",
            intent.getLongExtra("BUNDLE_KEY_ORDER_ID", 0L)
        )
        bundle.putInt(
            "BUNDLE_KEY_IS_OLD_ORDER",
            intent.getIntExtra("BUNDLE_KEY_IS_OLD_ORDER", 0)
        )
        fragment!!.setArguments(bundle)
        // Each onCreate, including one after recreation, puts a new fragment into R.id.container.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment!!).commit()
    }

    override fun getPageName(): String {
        return "order_write_review"
    }
}
