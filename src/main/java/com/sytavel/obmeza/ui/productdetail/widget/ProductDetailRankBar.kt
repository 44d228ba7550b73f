/*
 * Shows a product's leaderboard rank tag as a tappable FrameLayout bar. bind writes the rank label
 * and, when the host context is an IPageUri, reports an event with the rank and category fields
 * through EventTracker. It then applies optional text and background colors from the data. It also
 * installs a click listener that debounces taps, logs a click with the same fields and opens
 * LeaderboardActivity for the rank and tab.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductTopListTag
import com.sytavel.obmeza.databinding.ImageTwoTextBinding2
import com.sytavel.obmeza.ui.leaderboard.LeaderboardActivity
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.TextStyleUtils
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import app.track.EventTracker
import app.track.TrackDispatcher
import org.json.JSONException
import org.json.JSONObject

class ProductDetailRankBar @kotlin.jvm.JvmOverloads constructor(
        context: android.content.Context,
        attrs: android.util.AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ImageTwoTextBinding2 = inflateBinding()

    /**
     * Null when the context is not an IPageUri, in which case bind skips its event.
     */
    private var rankTracker: EventTracker? = if (context is IPageUri) {
        EventTracker(context)
    } else {
        null
    }

    /**
     * Runs from the binding initializer during construction, setting the label style and the fixed
     * "view all" text once.
     */
    private fun inflateBinding(): ImageTwoTextBinding2 {
        val binding = DataBindingUtil.inflate<ImageTwoTextBinding2>(
                LayoutInflater.from(context),
                R.layout.product_detail_rank_bar,
                this,
                true
        )
        TextStyleUtils.setDefaultStyle14(binding.primaryText)
        binding.secondaryText.text = context.getString(R.string.view_all)
        return binding
    }

    fun bind(data: ProductTopListTag, refId: Long) {
        binding.primaryText.text = data.rank_type

        // The same six fields are built here and again on click; if a put throws, the exception is
        // printed and the fields already added are still sent.
        var values = JSONObject()

        try{
            values.put("type", "product")
            values.put("ref_id", refId)
            values.put("ranking_id", data.rank_id)
            values.put("ranking_title", data.rank_en_type)
            values.put("category_id", data.tab_id)
            values.put("category_name", data.tab_en_name)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        // Fires on every bind, so binding again reports the event again.
        rankTracker?.trackEventWithObject("product_detail_rank_tag","product_detail-detail-rank_tag-001","ranking-tag-001",values)

        // Accepts only '#' followed by 6 or 8 hex digits, such as "#FF0000". Values like "red" or
        // "#FFF" leave the layout's color in place.
        if (data.color?.matches(Regex("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})")) == true) {
            binding.primaryText.setTextColor(Color.parseColor(data.color))
        }

        // Uses the same hex check as the text color, so an invalid value keeps the layout's
        // background.
        if (data.bg_color?.matches(Regex("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})")) == true) {
            binding.imageView.setBackgroundColor(Color.parseColor(data.bg_color))
        }


        // Replaces any earlier listener, so a tap always uses the data and refId from the latest
        // bind.
        setOnClickListener(View.OnClickListener {

            // Taps in quick succession return here, before any tracking or navigation.
            if (Util.isDebouncedShort()) {
                return@OnClickListener
            }

            var values = JSONObject()
            try{
                values.put("type", "product")
                values.put("ref_id", refId)
                values.put("ranking_id", data.rank_id)
                values.put("ranking_title", data.rank_en_type)
                values.put("category_id", data.tab_id)
                values.put("category_name", data.tab_en_name)
            }catch (e:JSONException){
                e.printStackTrace()
            }

            // Without an IPageUri the click is not logged, but the leaderboard still opens.
            if (context is IPageUri) {
                TrackDispatcher.trackClick(TrackClickBean(context as IPageUri,"product_detail_rank_tag","product_detail-detail-rank_tag-001","ranking-tag-001",values))
            }

            LeaderboardActivity.launch(
                    context,
                    data.rank_id,
                    data.tab_id
            )
        })
    }
}
