/*
 * Shows a horizontal banner of the user's own posts, one card per PostInfo, with cover image, like
 * control, text, ranking and a share button. The constructor inflates the layout and configures
 * the banner; onBind then replaces the banner adapter each time it receives a new list. Each card
 * fills itself in convert, reading page values from the hosting LifeEventAct. The share button
 * calls shareMyPost, which opens the share dialog and records tracking events.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Outline
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PostInfo
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.LayoutMyPostBinding
import com.sytavel.obmeza.ui.LifeEventAct
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView
import com.sytavel.obmeza.utils.CustomShareUtil
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.EventCode
import com.sytavel.obmeza.utils.ShareTextProvider
import com.sytavel.obmeza.utils.tracking.TrackEvent
import banner.BannerDataAdapter
import banner.BannerViewHolder
import lib.base.common.core.image.ImageLoader
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.RedIndicateView

class LayoutMyPost(context: Context, parent: ViewGroup) {
    private val context: Context
    var binding: LayoutMyPostBinding? = null
    /**
     * Stays null unless the context is a DialogHost, so exposure reporting in convert is skipped
     * for other hosts.
     */
    private var exposureMgr: ExposureManager? = null

    private fun shareMyPost(i: String?, postInfo: PostInfo, p: String?, eventName: String?, view: View) {
        // With no callbackManager on the activity, neither the dialog nor any tracking event
        // happens; the cast expects the context to be a LifeEventAct.
        if ((context as LifeEventAct).callbackManager == null) return
        val shareCallback: CustomShareUtil.ShareTargetListener =
                CustomShareUtil.ShareTargetListener { sharePlatform ->
                    val jsonObject = JSONObject()
                    val test = "patlife"
                    // The label has no separator, e.g. statKey "x" gives "patlifex".
                    EventTracker.track(TrackEvent(p, eventName, "$test${sharePlatform.statKey}", jsonObject))
                }
        val builder: CustomShareUtil.ShareDialogBuilder = CustomShareUtil.ShareDialogBuilder(context as
                BaseAct?)
        builder.setTitle(" ")
        builder.setImageUrl(i)
        builder.setSubject(context.getString(R.string.post_share_text))
        builder.setBody(postInfo.content)
        // The link is built from the "postlist" source, the post's base share URL, its id and the
        // current user id.
        val shareData = ShareTextProvider("postlist", postInfo.base_share_url, postInfo.id, ObmezaApplication.getUid())
        builder.setLinkProvider(shareData)
        builder.setShareCode(EventCode.post_share_normal.getRequestCode())
        builder.setCallbackManager((context as LifeEventAct).callbackManager)
        builder.setTargetListener(shareCallback)
        builder.show()
        // Logged right after the dialog opens, whatever platform is then picked: post id 42 gives
        // "click_share_my_post_42". The platform choice is logged separately by shareCallback.
        val jsonObject = JSONObject()
        EventTracker.track(TrackEvent(p, eventName, "click_share_my_post_" + postInfo.id, jsonObject))
    }

    fun onBind(list: List<PostInfo>?) {
        // A null or empty list hides the whole block and returns before a new adapter is set, so
        // the banner keeps whatever it showed before.
        if (list.isNullOrEmpty()) {
            binding?.root?.visibility = View.GONE
            return
        }
        binding?.root?.visibility = View.VISIBLE

        binding?.let {
            with(it.banner) {
                // A new adapter is built on every onBind, capturing this list.
                setAdapter(object : BannerDataAdapter<PostInfo>(this@LayoutMyPost.context, list, R.layout
                        .layout_my_post_item) {
                    override fun convert(holder: BannerViewHolder, item: PostInfo, adapterPosition: Int) {
                        // Cards in any other host stay unfilled, because the page values below
                        // come from LifeEventAct.
                        if (this@LayoutMyPost.context !is LifeEventAct) return
                        val eventName = (this@LayoutMyPost.context as LifeEventAct).pageUrl
                        val lifeEvent = (this@LayoutMyPost.context as LifeEventAct).language2
                        // An exposure is requested on every convert, keyed by post id, for example
                        // "show_share_my_post_42".
                        exposureMgr?.expose("show_share_my_post_${item.id}")

                        val share = holder.getView(R.id.share) as TextView
                        val container = holder.getView<View>(R.id.container)
                        val imgView = holder.getImageView(R.id.img)
                        val zanView = holder.getView(R.id.ll_zan) as PraiseTextView?
                        val content = holder.getView(R.id.content) as TextView?
                        val ranking = holder.getView(R.id.ranking) as TextView?
                        share.clipToOutline = true
                        // Clips the share button to a rounded rectangle of its current size, with
                        // the px_10 dimension as the corner radius.
                        share.outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                val radius = view.context.resources.getDimensionPixelSize(R.dimen.px_10)
                                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                            }
                        }
                        container.setOnClickListener { PatLifeDetailActivity.launchWithAutoShare(this@LayoutMyPost.context,
                                item.id, eventName, null, false) }
                        // Takes the first image URL, or an empty string when image_info is null or
                        // empty. The same value is used for the card image and the shared image.
                        val imageCover = if (item.image_info?.isNotEmpty() == true) item.image_info[0].image_url else ""
                        share.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // Argument order matters: eventName (the page URL) fills the p
                                // parameter and lifeEvent fills shareMyPost's eventName.
                                shareMyPost(imageCover, item, eventName, lifeEvent, share)
                            }
                        })

                        share.background?.level = 0
                        share.isSelected = true
                        imgView?.let { ImageLoader.load(it, imageCover) }
                        // is_liked equal to 1 means liked; the praise count is passed as text.
                        zanView?.setLikeState(item.is_liked == 1, item.praise_count.toString())
                        zanView?.setOnClickListener { zanView.bindPost(null, item) }
                        content?.text = item.content
                        // A ranking of 3 shows as "No.3".
                        ranking?.text = "No." + item.ranking
                        zanView?.contentDescription = "like " + item.name + "\'s post of index " + adapterPosition
                    }
                })
            }
            with(it) {
                // Applies pending data-binding changes right away, not on the next frame.
                executePendingBindings()
            }
        }
    }

    /**
     * Inflated with attachToRoot false, so the caller must add binding.root to a parent itself.
     */
    init {
        this.context = context
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout
                .layout_my_post, parent, false)
        // Looping is turned off, so the banner stops at the first and last post.
        binding?.banner?.setStartLoop(false)
        binding?.banner?.setIndicateView(RedIndicateView(context))
        binding?.banner?.setIndicateViewGravity(Gravity.CENTER)
        if (context is DialogHost) exposureMgr = ExposureManager(context)
    }
}
