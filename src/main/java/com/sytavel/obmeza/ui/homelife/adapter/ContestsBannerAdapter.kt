/*
 * Shows contest banners in a RecyclerView, each with an image, a status label, countdown or
 * date-range text, and participant and view counts. Every holder shares the adapter's single
 * IntervalTimer, and startTimer and stopTimer drive it. A holder whose banner status is not 2
 * registers a tick listener, so its countdown text refreshes on each tick. When a countdown runs
 * out, the holder calls setNextStatue on the banner and binds it again. Clicks and each bind are
 * reported through the optional BannerActionListener.
 */
package com.sytavel.obmeza.ui.homelife.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.base.BaseRecycleAdapter
import com.sytavel.obmeza.bean.patlife.ContestBannerPojo
import com.sytavel.obmeza.databinding.ContestItemBinding
import com.sytavel.obmeza.ui.homelife.util.IntervalTimer
import com.sytavel.obmeza.utils.DateUtils2
import app.ui.NumberFormatter
import com.obmeza.lib_imageloader.ImageLoaderManager
import imagerequest.ImageRequest
import imageconfig.ImageDefaults

class ContestsBannerAdapter(context: Context, listener: BannerActionListener ? = null) : BaseRecycleAdapter<ContestBannerPojo>(context) {

     private var listener:BannerActionListener? = null
    /**
     * Passed to every holder this adapter creates, so one start or stop affects all banners.
     */
    private val intervalTimeUtil = IntervalTimer()

     init {
         this.listener = listener
     }

    fun stopTimer() {
        intervalTimeUtil.stop()
    }

    fun startTimer() {
        intervalTimeUtil.start()
    }

    interface BannerActionListener {
        fun onBannerClick(banner: ContestBannerPojo, position: Int)

        fun onBannerExposed(banner: ContestBannerPojo, position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         if (holder is BannerViewHolder) {
             holder.bind2(getValue(position))
         }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder receives the listener and the shared timer as they are when the holder is
        // created.
        return BannerViewHolder(ContestItemBinding.bind(inflater.inflate(R.layout.item_contests_banner, parent, false)), listener, intervalTimeUtil)
    }

    private class BannerViewHolder(private val binding: ContestItemBinding, private val listener: BannerActionListener? = null, private val intervalTimeUtil: IntervalTimer) : RecyclerView.ViewHolder(binding!!.getRoot()) {
        /**
         * The banner currently bound to this holder; ticks and clicks read it at the time they
         * happen, so they follow rebinds.
         */
        private var banner: ContestBannerPojo? = null
        /**
         * Created once per holder and reused across binds, so removeListener later receives the
         * same object that was added.
         */
        private var tickListener: IntervalTimer.TickListener? = null

        init {
            binding!!.getRoot().setOnClickListener { view: View? -> handleBannerClick(this) }
        }

        private fun tick(holder: BannerViewHolder) {
             holder.updateStatusText()
        }

        @SuppressLint("SetTextI18n")
        private fun updateStatusText() {
            // Status 0 counts down to startAt, status 1 counts down to likeDeadline, and any other
            // status shows the local start–end dates.
            if (banner != null) {
                if (banner!!.bannerStatus == 0) {
                    val l = DateUtils2.parseUtcTimestamp(banner!!.startAt, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()
                    // A negative remainder means the deadline has passed. For example, a startAt 5
                    // s in the past gives l ≈ -5000, so setNextStatue is called and the holder is
                    // bound again to redraw with the new status.
                    if (l < 0) {
                        banner!!.setNextStatue()
                        bind2(banner)
                    } else {
                        binding!!.dateView.text = binding!!.getRoot().getContext().getString(R.string.start_in, DateUtils2.formatDuration(l))
                    }
                } else if (banner!!.bannerStatus == 1) {
                    val l = DateUtils2.parseUtcTimestamp(banner!!.likeDeadline, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()
                    if (l < 0) {
                        banner!!.setNextStatue()
                        bind2(banner)
                    } else {
                        binding!!.dateView.text = binding!!.getRoot().getContext().getString(R.string.end_in, DateUtils2.formatDuration(l))
                    }
                } else {
                    binding!!.dateView.text = DateUtils2.formatDateWithPattern(banner!!.localStartTime, "MM/dd/yy") + " - " + DateUtils2.formatDateWithPattern(banner!!.localEndTime, "MM/dd/yy")
                }
            }
        }

        fun bind2(bannerNew: ContestBannerPojo?) {
            // The field is assigned before the null check, so after binding null, ticks and clicks
            // stop acting on the old banner.
            this.banner = bannerNew
            val banner = bannerNew ?: return
            // Exposure is reported on every bind, including binds triggered by the countdown in
            // updateStatusText.
            if (listener != null) listener.onBannerExposed(banner, absoluteAdapterPosition)

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding!!.getRoot())
            // The "w," ratio uses the banner's own width:height only when both are positive;
            // otherwise it falls back to 307:175.
            constraintSet.setDimensionRatio(R.id.image_view, if (banner.imageHeight > 0 && banner.imageWidth >0) "w," + banner.imageWidth + ":" + banner.imageHeight else "w,307:175")
            constraintSet.applyTo(binding!!.getRoot())

            val imageWidth: Float
            val imageHeight: Float
            if (banner.imageHeight > 0 && banner.imageWidth > 0) {
                imageWidth = banner.imageWidth
                imageHeight = banner.imageHeight
            } else {
                imageWidth = 307f
                imageHeight = 175f
            }

            val height = binding.imageView.height
            val width = (imageWidth * height * 1.0f / imageHeight).toInt()

            ImageLoaderManager.getInstance().loadImage(binding!!.getRoot().getContext(), ImageRequest.Builder()
                    .target(binding!!.imageView)
                    .url(banner.banner)
                    .placeholder(ImageDefaults.defaultPlaceholder())
                    .build()
            )
            // The status label is shown only when isStatusValueOk; its text and color come from
            // the banner's resource ids.
            if (banner.isStatusValueOk) {
                binding!!.contestStatusView.visibility = View.VISIBLE
                binding!!.contestStatusView.text = binding!!.getRoot().getContext().getString(banner.statusTextRes)
                binding!!.contestStatusView.setTextColor(ContextCompat.getColor(binding.root?.context!!, banner.statusTextColor))
            } else {
                binding!!.contestStatusView.visibility = View.GONE
            }
            // A status-2 banner shows fixed dates, so it leaves the timer; any other status joins
            // the timer to keep its countdown moving.
            if (banner.bannerStatus == 2) {
                tickListener?.let { intervalTimeUtil!!.removeListener(it) }
            } else {
                if (tickListener == null) {
                    tickListener = object : IntervalTimer.TickListener {
                        override fun onTick() {
                            tick(this@BannerViewHolder)
                        }
                    }
                }
                intervalTimeUtil!!.addListener(tickListener!!)
            }
            // Fills the date text right away instead of waiting for the next tick.
            updateStatusText()

            // The participant count is hidden while the contest has not started (status 0).
            if (banner.bannerStatus != 0) {
                binding!!.joinNumView.visibility = View.VISIBLE
                binding!!.joinNumView.text = NumberFormatter.formatCountCapped(banner.participantCount)
            } else {
                binding!!.joinNumView.visibility = View.GONE
            }
            binding!!.exposureNumView.text = NumberFormatter.formatCountCapped(banner.viewCount)
        }

        companion object {
            private fun handleBannerClick(holder: BannerViewHolder) {
                // A click on a holder with no bound banner does nothing.
                val banner: ContestBannerPojo = holder.banner ?: return
                if (holder.listener != null) holder.listener.onBannerClick(banner, holder.absoluteAdapterPosition)
            }

        }
    }

}
