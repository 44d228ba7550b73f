/*
 * Fills one order-item row with its product details and turns taps on its review button into
 * navigation plus a click event. The constructor takes the exposure tracker from the view's
 * context, binds the row and wires the button. bind must run first, because it stores the
 * OrderItemBean that the click handler reads. ReviewTrackConfig carries the caller's two tracking
 * ids, one for each button mode.
 */
package com.sytavel.obmeza.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import app.track.EventTracker
import app.track.TrackDispatcher
import com.selvenor.image.ImageRequestFactory
import com.sytavel.obmeza.BaseActivity as ExposureMgrProvider
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.OrderItemBean
import com.sytavel.obmeza.databinding.ProductItemBaseBinding
import com.sytavel.obmeza.ui.ReviewsDetailsAct
import com.sytavel.obmeza.ui.orderdetail.EditReviewActivity
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_imageloader.ImageLoaderManager
import org.json.JSONObject
import imagerequest.ImageRequest
import imageconfig.ImageDefaults

class OrderReviewViewHolder(private val context: Context, itemView: View, private val config: ReviewTrackConfig) {
    /**
     * Assigned in init from the constructor parameter of the same name.
     */
    private val itemView: View
    /**
     * This stays null until bind runs. A tap before then takes the write-review branch with a null
     * item and order id 0.
     */
    private var orderItem: OrderItemBean? = null
    /**
     * This is null when the row's context is not the aliased BaseActivity, and trackClick then
     * reports nothing.
     */
    private val exposureMgr: EventTracker?
    private var binding: ProductItemBaseBinding? = null

    init {
        this.itemView = itemView
        // The context comes from the view, not from the context constructor parameter, so the two
        // can differ.
        exposureMgr = if (itemView.context is ExposureMgrProvider) {
            (itemView.context as ExposureMgrProvider).getExposureMgr()
        } else {
            null
        }
        binding = DataBindingUtil.bind(itemView)
        binding?.reviewButton?.setOnClickListener { v -> onReviewButtonClick(this, v) }

    }

    private fun onReviewButtonClick(holder: OrderReviewViewHolder, view: View) {
        holder.let {
            // Only has_comment == 1 opens the existing review. Any other value, or a missing item,
            // leads to the write-review screen.
            val isSeeReview = it.orderItem != null && it.orderItem?.has_comment == 1
            val trackId : String?
            var event_name : String
            var event_id : String
            if (isSeeReview) {
                // Clearing the flag on the bean itself keeps the dot hidden when the same bean is
                // bound again later.
                it.orderItem?.is_has_new_reply = false
                it.binding?.newReplyDot?.visibility = View.GONE
                trackId = it.config.getSeeReviewTrackId()
                // If any of the four fields is null, the method returns here without tracking,
                // although the reply flag and dot are already cleared.
                ReviewsDetailsAct.start(it.context, it.orderItem?.comment_id ?: return, it.orderItem?.product_id ?: return, it.orderItem?.product_name ?: return, it.orderItem?.is_old_order_added_by_frontend ?: return)
                event_name = "order_list_reviews_see_review_button"
                event_id = "order_list_reviews-review-see_review_button-001"
            }else {
                trackId = it.config.getWriteReviewTrackId()
                // The context must be an Activity, or the cast throws. A missing order id falls
                // back to 0L, and a missing is_old_order falls back to 0.
                EditReviewActivity.EditReviewLauncher.start(it.context as Activity, it.orderItem, it.orderItem?.order_id ?: 0L, it.orderItem?.is_old_order ?: 0, -1)
                event_name = "order_list_reviews_write_review_button"
                event_id = "order_list_reviews-review-write_review_button-001"
            }
            // Because org.json's put drops a key whose value is null, a missing order id leaves
            // ref_id out of the params.
            holder.trackClick(event_name, event_id, trackId, JSONObject().apply {
                put("ref_id", it.orderItem?.order_id)
                put("type", "product")
            })
        }
    }

    private fun trackClick(event_name: String,event_id: String, id: String?, params: JSONObject) {
        // Without a tracker the click goes unreported, while the navigation above has already
        // happened.
        if (exposureMgr == null) return

        TrackDispatcher.trackClick(
            TrackClickBean(
                exposureMgr?.getTracker(),
                event_name,
                event_id,
                id,
                params
            )
        )
    }

    /**
     * Stores the item for the click handler, then refreshes every view from it, so recycled rows
     * show no values from an earlier item.
     */
    fun bind(pos: Int, data: OrderItemBean) {
        orderItem = data
        binding?.iconView?.let {
            ImageRequestFactory.request(it, data.icon).show()
        }

        binding?.logoView?.let {
            // The placeholder and error image are both transparent, so a slow or failed logo load
            // shows nothing rather than a stock image.
            val req = ImageRequest.ImageRequestBuilder()
                .target(it)
                .url(data.logo)
                .centerCrop()
                .options(ImageDefaults.defaults())
                .placeholder(R.drawable.transparent_placeholder)
                .error(R.drawable.transparent_placeholder)
                .build()
            ImageLoaderManager.getInstance().loadImage(it.context, req)
        }
        binding?.productNameView?.setText(data.product_name)
        binding?.optionView?.setText(data.getOptionString())
        binding?.reviewButton?.setText(data.review_btn_text)
        // An empty or null points text hides the label. Otherwise the label shows that text.
        if (TextUtils.isEmpty(data.review_points_text)) {
            binding?.pointsView?.visibility = View.GONE
        } else {
            binding?.pointsView?.setText(data.review_points_text)
            binding?.pointsView?.visibility = View.VISIBLE
        }
        binding?.newReplyDot?.visibility = if (data.is_has_new_reply) View.VISIBLE else View.GONE

        // The brand tag appears only when there is no logo and brand_icon is non-empty. For
        // example, an empty logo with a non-empty brand_icon shows the tag, while any non-empty
        // logo hides it.
        if (TextUtils.isEmpty(data.logo)) {
            binding?.brandTagView?.visibility = if (TextUtils.isEmpty(data.brand_icon)) View.GONE else View.VISIBLE
            binding?.brandTagView?.updateBrandIcon(data.brand_icon)
        } else {
            binding?.brandTagView?.visibility = View.GONE
        }
        binding?.priceView?.text = Util.formatPriceNoSetting(data.single_price)
    }


    /**
     * Both ids stay null until set. A null id is passed unchanged into the TrackClickBean for that
     * click.
     */
    class ReviewTrackConfig {
        private var writeReviewTrackId: String? = null
        private var seeReviewTrackId: String? = null
        fun getSeeReviewTrackId(): String? {
            return seeReviewTrackId
        }

        fun getWriteReviewTrackId(): String? {
            return writeReviewTrackId
        }

        fun setSeeReviewTrackId(seeReviewTrackId: String?) {
            this.seeReviewTrackId = seeReviewTrackId

        }

        fun setWriteReviewTrackId(writeReviewTrackId: String?) {
            this.writeReviewTrackId = writeReviewTrackId

        }

    }
}
