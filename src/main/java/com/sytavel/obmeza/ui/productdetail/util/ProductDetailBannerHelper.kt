/*
 * Builds and drives the product-detail carousel of images and videos. One of three load methods
 * rebuilds `imageList` from a `ProductDetailResponse`, records `logoUrl`, refreshes the banner and
 * returns the address of the first page. `setupBanner` installs an adapter that holds this same
 * `imageList`, so the loads change the list in place and then refresh. `convert` renders each page
 * as a video player or an image, shows the logo on an image at position 0 only, and pushes the
 * activity's shared-element image down once banner content has loaded.
 */
package com.sytavel.obmeza.ui.productdetail.util

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import app.track.EventTracker
import callback.OnItemSelectedListener
import cn.jzvd.Jzvd
import com.selvenor.adapterhelper.CommonAdapter2
import com.selvenor.adapterhelper.CommonViewHolder
import com.selvenor.image.ImageLoadListener
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.selvenor.view.banner.CustomBanner
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ImageInfo
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.view.NumberIndicateNewStyleView
import com.sytavel.obmeza.widget.ProductJzVideoView
import com.obmeza.lib_imageloader.ImageLoaderManager
import imagerequest.ImageRequest
import imageconfig.ImageDefaults

class ProductDetailBannerHelper(
    val context: Context,
    val tracker: EventTracker?,
    private val banner: CustomBanner<ImageInfo>?,
    val handler: Handler?,
    private val hideBanner: Boolean
) {
    /**
     * Makes the first-or-last-page exposure report and the delayed share-image step happen once.
     * Nothing in this class clears it.
     */
    var reported: Boolean = false
    /**
     * Written by every load path that fills the list; read in `convert` for the logo on an image
     * at position 0.
     */
    var logoUrl: String? = null
        private set
    /**
     * The adapter reads this exact instance, so it is cleared and refilled rather than replaced.
     */
    val imageList = ArrayList<ImageInfo>()

    private var ready: Boolean = true

    /**
     * Stops every Jzvd player when a page is selected, so a video left behind does not keep
     * playing. It also logs an exposure each time.
     */
    private fun onBannerSelected(bannerHelper: ProductDetailBannerHelper, position: Int, imageInfo: ImageInfo?) {
        bannerHelper.tracker?.trackExposureObject("product_detail_banner_pic", "product_detail-banner-pic-001", "show_detail_pic")
        Jzvd.releaseAllVideos()
    }

    private fun onBannerPageChanged(position: Int, imageInfo: ImageInfo?) {
    }


    /**
     * When `hideBanner` is set, no adapter is installed and `convert` never runs. The load methods
     * still fill `imageList` and call `refresh`.
     */
    fun setupBanner() {
        if (hideBanner) {
            banner?.visibility = View.GONE
            return
        }
        banner?.visibility = View.VISIBLE
        banner?.setmSelectedListener(OnItemSelectedListener { index, item -> onBannerSelected(this, index, item) })
        banner?.setStartLoop(false)
        banner?.setHeightRatio(1f)
        banner?.setOnItemClickListener { index, item ->
            onBannerPageChanged(index, item)
        }
        banner?.setIndicateView(NumberIndicateNewStyleView(context))

        banner?.setIndicateViewGravity(Gravity.CENTER)
        // `convert` runs once per bound page, with `item` taken from `imageList` at `position`.
        banner?.setAdapter(object : CommonAdapter2<ImageInfo>(context, imageList, R.layout.ir_page_product_details) {
            private fun elevateShareImage(bannerHelper: ProductDetailBannerHelper) {
                // 降低分享图片的层级
                if (bannerHelper.context is ProductDetailActivity2) {
                    bannerHelper.context.shareElementImage.elevation = -100f
                }
            }

            override fun convert(helper: CommonViewHolder, item: ImageInfo, position: Int) {
                val bannerHelper = this@ProductDetailBannerHelper
                // Fires on the first bind of either edge page. With 5 pages, binding position 0 or
                // 4 sets `reported`, which blocks both later edges. The 3000 ms post pushes the
                // share image down even if no load listener fires.
                if (!bannerHelper.reported && (position == 0 || position == count-1)) {
                    bannerHelper.reported = true
                    bannerHelper.handler?.postDelayed({ elevateShareImage(bannerHelper) }, 3000)
                    bannerHelper.tracker?.trackExposureObject("product_detail_banner_pic", "product_detail-banner-pic-001", "show_detail_pic")
                }

                val addr = item.addr
                val imageView = helper.getView<ImageView>(R.id.riv_product)
                val videoView = helper.getView<ProductJzVideoView>(R.id.product_video)
                val logoView = helper.getView<ImageView>(R.id.riv_logo)
                // Load methods set type "video" only for URLs ending in mp4 or m3u8. Every other
                // entry, including video-list items with other endings, takes the image branch.
                if ("video" == item.type) {
                    videoView.visibility = View.VISIBLE
                    imageView.visibility = View.GONE
                    logoView.visibility = View.GONE
                    // Passes the stream URL with an empty title. The poster comes from `addr`,
                    // which the load methods copied from the video's thumbnail.
                    videoView.setUp(item.url, "")
                    ImageRequestFactory.requestWithOptions(videoView.posterImageView, addr, ImageSizeHelper.getLargeSize(), false)
                        .placeholder(null)
                        .error(null)
                        .listener(object : ImageLoadListener<Any> {
                            // Failure and success both set elevation -100, so the shared-element
                            // image drops behind the banner whether or not the poster arrives.
                            override fun onLoadFailed(e: Exception?, model: Any?, target: Target<Any>?, isFirstResource: Boolean) {
                                if (bannerHelper.context is ProductDetailActivity2) {
                                    bannerHelper.context.shareElementImage.elevation = -100f
                                }
                            }

                            override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource?, isFirstResource: Boolean) {
                                if (bannerHelper.context is ProductDetailActivity2) {
                                    bannerHelper.context.shareElementImage.elevation = -100f
                                }
                            }
                        }).into()
                } else {
                    videoView.visibility = View.GONE
                    // Only position 0 gets a load listener and the logo. If videos were prepended,
                    // position 0 is a video, and no page shows the logo.
                    if (position == 0) {
                        ImageRequestFactory.requestWithOptions(imageView, addr, ImageSizeHelper.getLargeSize(), false)
                            .placeholder(null)
                            .error(null)
                            .listener(object : ImageLoadListener<Any> {
                                override fun onLoadFailed(e: Exception?, model: Any?, target: Target<Any>?, isFirstResource: Boolean) {
                                    if (bannerHelper.context is ProductDetailActivity2) {
                                        bannerHelper.context.shareElementImage.elevation = -100f
                                    }
                                }

                                override fun onResourceReady(resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource?, isFirstResource: Boolean) {
                                    if (bannerHelper.context is ProductDetailActivity2) {
                                        bannerHelper.context.shareElementImage.elevation = -100f
                                    }
                                }
                            }).into()
                        logoView.visibility = View.VISIBLE
                        val request = ImageRequest.ImageRequestBuilder()
                            .target(logoView)
                            .options(ImageDefaults.defaultOptions())
                            .url(bannerHelper.logoUrl)
                            .dontAnimate()
                            .placeholder(R.drawable.transparent_placeholder)
                            .error(R.drawable.transparent_placeholder)
                            .build()
                        // A transparent placeholder and error drawable mean a missing or failed
                        // `logoUrl` leaves the logo area blank.
                        ImageLoaderManager.getInstance().loadImage(logoView.context, request)
                    } else {
                        // Pages after the first load without a listener. Their logo view is
                        // hidden, so the logo stays on position 0.
                        ImageRequestFactory.requestWithOptions(imageView, addr, ImageSizeHelper.getLargeSize(), false)
                            .placeholder(null)
                            .error(null)
                            .into()
                        logoView.visibility = View.GONE
                    }
                }

                //banner 内容描述
                val container = helper.convertView
                val pageIndex = bannerHelper.context.getString(R.string.banner_talk_back)
                // Passes a 1-based page number and the total. For example, position 2 of 5 pages
                // gives (3, 5).
                val bannerContent = String.format(pageIndex, position + 1, bannerHelper.imageList.size)
                container.contentDescription = bannerContent
            }
        })
    }

    /**
     * 全部图片
     * @param it
     * @param currentUrl 首图地址
     */
    fun loadImages(it: ProductDetailResponse, currentUrl: String?): String? {
        // Unlike the other loads, this does not check `hideBanner`.
        logoUrl = it.logo
        imageList.clear()
        it.images.forEach { imageInfos ->
            val list = imageInfos.asList(currentUrl)
            if (list != null) {
                // Groups whose `asList` returns null add nothing.
                imageList.addAll(list)
            }
        }

        // move the current image to the front
        imageList.firstOrNull { it.addr.equals(currentUrl) }?.let {
            imageList.remove(it)
            imageList.add(0, it)
        }

        // add video
        it.video_list?.run {
            // Mutates the response's own video items: it sets `type` by a case-insensitive suffix
            // ("clip.MP4" gives "video") and copies `thumbnail` into `addr` for the poster.
            forEach { videoItem ->
                if (videoItem.url.endsWith("mp4", ignoreCase = true) || videoItem.url.endsWith("m3u8", ignoreCase = true))
                    videoItem.type = "video"
                else
                    videoItem.type = "image"
                videoItem.addr = videoItem.thumbnail
            }
            // Videos go in front of all images. With 2 videos, the moved current image ends up at
            // index 2.
            imageList.addAll(0, this)
        }

        banner?.refresh()

        // This is the first video's thumbnail when videos exist; null when the list is empty.
        return imageList.getOrNull(0)?.addr
    }

    /**
     * 切换规格或者颜色之后选中的图片
     * @param it
     * @param color 已切换规格中的颜色
     */
    fun loadSkuImages(it: ProductDetailResponse, color: String?, option_value_id: Int?, currentUrl: String?, withVideo: Boolean): String? {
        // With the banner hidden, this returns the first picture of the first non-empty group
        // whose `option_value_id` matches. It leaves `imageList` and `logoUrl` untouched.
        if (hideBanner) {
            return it.images?.firstOrNull { image -> image != null && image.images?.isNotEmpty() == true && option_value_id == image.option_value_id }?.images?.get(0)
        }
        logoUrl = it.logo
        imageList.clear()

        // This is the first of three lookups, each tried only if the list is still empty: by
        // non-null option id, then by non-null color, then the first non-empty group.
        it.images.firstOrNull { imageInfos -> imageInfos != null && imageInfos.images?.isNotEmpty() == true && (option_value_id != null && option_value_id == imageInfos.option_value_id) }?.let { imageInfo ->
            imageInfo.asList(currentUrl)?.also {
                imageList.addAll(it)
            }
        }

        // 如果根据option_value_id 没有找到对应的图片，再根据颜色找
        if (imageList.isEmpty()) {
            it.images.firstOrNull { imageInfos -> imageInfos != null && imageInfos.images?.isNotEmpty() == true && (color != null && color == imageInfos.color) }?.let { imageInfo ->
                imageInfo.asList(currentUrl)?.also {
                    imageList.addAll(it)
                }
            }
        }


        // 如果根据颜色没有找到对应的图片，默认找第一张有数据的图片
        if (imageList.isEmpty()) {
            it.images.firstOrNull { imageInfos -> imageInfos != null && imageInfos.images?.isNotEmpty() == true }?.let { imageInfo ->
                imageInfo.asList(currentUrl)?.also {
                    imageList.addAll(it)
                }
            }
        }

        // add video
        if (withVideo) {
            // Videos are classified and prepended as in `loadImages`, but only when `withVideo` is
            // true. No entry is moved to the front here.
            it.video_list?.run {
                forEach { videoItem ->
                    if (videoItem.url.endsWith("mp4", ignoreCase = true) || videoItem.url.endsWith("m3u8", ignoreCase = true))
                        videoItem.type = "video"
                    else
                        videoItem.type = "image"
                    videoItem.addr = videoItem.thumbnail
                }
                imageList.addAll(0, this)
            }
        }

        banner?.refresh()

        return imageList.getOrNull(0)?.addr
    }


    /**
     * Shows an explicit list of picture addresses with no videos and no reordering. With
     * `hideBanner` set it returns "", where the other loads return null or an address.
     */
    fun loadImagesFromList(it: ProductDetailResponse, images: List<String>?): String? {
        if (hideBanner) {
            return ""
        }
        logoUrl = it.logo
        imageList.clear()
        // Inside `also`, `it` is the new `ImageInfo`, not the response. `logo` was already read
        // from the response above.
        ImageInfo().also {
            it.images = images
            imageList.addAll(it.asList(null))
        }


        banner?.refresh()

        // Null when `images` is null or expands to nothing.
        return imageList.getOrNull(0)?.addr
    }

}
