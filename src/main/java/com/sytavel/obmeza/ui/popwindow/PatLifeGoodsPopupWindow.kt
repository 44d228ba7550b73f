/*
 * Shows a bottom-anchored popup that lists goods for one product and opens a tapped item's action
 * through DeepLinkUtils. showForProduct remembers the last product id it loaded. Reopening for
 * that same id reshows the list already in the adapter without a network call. A new id clears the
 * adapter, shows the host's loading dialog, starts one of two life-service requests, and shows the
 * popup at once; the response then fills the adapter. A failed request forgets the cached id so
 * the next call for that product fetches again. Nothing happens unless the hosting activity is a
 * BaseAct.
 */
package com.sytavel.obmeza.ui.popwindow

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ScreenUtils2
import api2.ApiServices
import callback.ItemClickListener
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.LifeGoodsListResponse
import com.sytavel.obmeza.bean.ProductDetailInfo
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeGoodsAdapter
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.trello.rxlifecycle2.android.ActivityEvent

class PatLifeGoodsPopupWindow(act: BaseAct) : BasePop(act) {
    /**
     * The popup height is 75% of the screen height truncated to Int; for example, a 2000 px screen
     * gives 1500.
     */
    private var contentView: View = inflateContent(R.layout.pop_pat_life_goods, true, -1,
            (ScreenUtils2.getScreenHeight() * 0.75f).toInt())
    /**
     * -1 means nothing is loaded yet. Because it is compared against incoming ids, a call with
     * productId -1 is treated as already loaded and only reshows the popup.
     */
    private var currentProductId = -1L

    private val goodsList: RecyclerView = contentView.findViewById(R.id.goods_list)
    private val adapter = PatLifeGoodsAdapter(act)
    init {
        goodsList.layoutManager = LinearLayoutManager(act)
        goodsList.adapter = adapter
        // The host's getPageUrl is passed along with the item's action. The popup closes after
        // every tap, even when the item is null and no action runs.
        adapter.setOnItemClickListener(object : ItemClickListener<ProductDetailInfo> {
            override fun onItemClick(position: Int, item: ProductDetailInfo?, extra: String?) {
                item?.let {
                    DeepLinkUtils.handleActionWithParams(activity, it.action, (activity as BaseAct).getPageUrl(), "")
                }
                dismiss()
            }
        })
        contentView.findViewById<View>(R.id.close_pop).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Whether a touch outside closes the popup.
     */
    fun setCancelable(cancelable: Boolean) {
        isOutsideTouchable = cancelable
    }

    /**
     * Same as showForProduct.
     */
    fun show(productId: Long, type: Int, view: View) {
        showForProduct(productId, type, view)
    }

    /* type 0 普通, 1 趋势 */
    fun showForProduct(productId: Long, type: Int, view: View) {
        // If activity is null or is not a BaseAct, the popup is not shown at all.
        activity?.let {
            if (it !is BaseAct) {
                return
            }

            // This reshows even while the first request for this id is still in flight; the list
            // fills in when that request answers.
            if (productId == currentProductId) {
                showAtLocation(view, Gravity.BOTTOM, 0, 0)
                return
            } else {
                // Clearing first keeps the previous product's goods from showing while the new
                // list loads.
                adapter.clear()
                currentProductId = productId
            }

            (activity as BaseAct).showLoadingDialog()
            if (type == 0) {
                // Type 0 uses postGoodsList and every other type uses trendsGoodsList; the two
                // branches handle their responses the same way. Binding until DESTROY drops the
                // subscription when the activity is destroyed.
                ApiServices.getLifeService().postGoodsList(productId)
                        .compose((activity as BaseAct).bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiServices.mainThreadTransformer())
                        .subscribe(object : BaseObserver<LifeGoodsListResponse>(activity) {
                            override fun onResponse(t: LifeGoodsListResponse?) {
                                (this@PatLifeGoodsPopupWindow.activity as BaseAct).dismissDialog()
                                // A null response or a null product_list is passed straight to
                                // setDataList.
                                adapter.setDataList(t?.product_list)
                            }

                            override fun onErrors(e: Throwable) {
                                (this@PatLifeGoodsPopupWindow.activity as BaseAct).dismissDialog()
                                // The id is reset only if no other product was requested since.
                                // For example, if the request for 5 fails after 7 was requested,
                                // the id stays 7.
                                if (currentProductId == productId) currentProductId = -1L
                            }
                        })
            } else {
                ApiServices.getLifeService().trendsGoodsList(productId)
                        .compose((activity as BaseAct).bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiServices.mainThreadTransformer())
                        .subscribe(object : BaseObserver<LifeGoodsListResponse>(activity) {
                            override fun onResponse(t: LifeGoodsListResponse?) {
                                (this@PatLifeGoodsPopupWindow.activity as BaseAct).dismissDialog()
                                adapter.setDataList(t?.product_list)
                            }

                            override fun onErrors(e: Throwable) {
                                (this@PatLifeGoodsPopupWindow.activity as BaseAct).dismissDialog()
                                if (currentProductId == productId) currentProductId = -1L
                            }
                        })
            }

            // The popup opens before any data arrives; the adapter fills in later when the
            // response comes back.
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }
}
