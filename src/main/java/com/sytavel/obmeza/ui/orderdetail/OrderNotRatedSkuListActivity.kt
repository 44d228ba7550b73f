/*
 * Opens a list of an order's not-yet-rated items. start stores the order id under "order_id_key"
 * and the old-order flag, then starts the activity for a result. onCreate sets the header title
 * and puts in a fragment built from those two values.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R

class OrderNotRatedSkuListActivity : BaseAct() {

    companion object OrderNotRatedSkuListLauncher {
        fun start(activity: Activity, orderId: Long, isOldOrder: Int, requestCode: Int) {
            val intent = Intent(activity, OrderNotRatedSkuListActivity::class.java)
            intent.putExtra("order_id_key", orderId)
            intent.putExtra("BUNDLE_KEY_IS_OLD_ORDER", isOldOrder)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frame_layout
    }

    val orderId: Long
        get() = if (!intent.hasExtra("order_id_key")) {
            0L
        } else intent.getLongExtra("order_id_key", 0L)

    override fun getPageUrl(): String {
        return "obmeza://review_sku_list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ch = commonHeaderView
        ch?.setTitle(R.string.order_not_rated_sku_list_activity_title)
        // A missing old-order flag is passed to the fragment as 0.
        val fragment = OrderNotRatedSkuListFragment.create(
            orderId,
            intent.getIntExtra("BUNDLE_KEY_IS_OLD_ORDER", 0)
        )
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
