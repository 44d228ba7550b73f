/*
 * Builds the reviews section of a product detail page: a rating header, either a summary card or a
 * size layout, a horizontal grid of review photos, and the first review with translation controls.
 * initViewByData is the entry point; it hides the view when there are no reviews and otherwise
 * hands off to initNewStyle, which binds the data, wires click handlers that open the review and
 * photo screens, and sends exposure and click tracking events. Translation always ends in
 * getTranslateData, which asks the translate service for one comment and one language position.
 * Results are cached in two maps keyed "id%position", and those maps are shared by the inline tap
 * handler and the LangPop language filter. The popup is created lazily by whichever of getLangPop
 * or initPop runs first, and only when the context is a BaseAct.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import api2.ApiServices
import app.track.EventTracker
import app.track.TrackDispatcher
import callback.ItemClickListener
import com.selvenor.base.BaseAct
import page.DarkModeProvider
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.bean.Product_reviews
import com.sytavel.obmeza.bean.ReviewImgBean
import com.sytavel.obmeza.bean.TransLangData
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.databinding.ProductDetailBaseBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.popwindow.LangPop
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.productdetail.adapter.ProductDetailAdapter
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewImgAdapter
import com.sytavel.obmeza.ui.productdetail.adapter.ProductReviewsListAdapter
import com.sytavel.obmeza.ui.productdetail.holder.ReviewImageSizeCalculator
import com.sytavel.obmeza.ui.productdetail.review.ProductReviewActivity
import com.sytavel.obmeza.ui.review.activity.ReviewPhotoActivity
import com.sytavel.obmeza.ui.review.activity.ReviewPhotoListActivity
import com.sytavel.obmeza.utils.LanguageUtils
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.obmeza.lib_patui.utils.ColorUtils2
import com.trello.rxlifecycle2.android.ActivityEvent
import org.json.JSONObject

/**
 * A null lunaFlag counts as false for lunaPage, the list adapter's dark mode and the binding. Only
 * an explicit false retints the two rating bars, so null keeps their layout tint.
 */
class ProductDetailReview(context: Context, attrs: AttributeSet?, productDetailAdapter: ProductDetailAdapter, lunaFlag: Boolean?) :
    ConstraintLayout(context, attrs) {
    /**
     * Public; the span lookup below reads its dataList size on every layout pass.
     */
    var productReviewImgAdapter : ProductReviewImgAdapter? = null
    private var productReviewsListAdapter : ProductReviewsListAdapter? = null

    private var newBinding: ProductDetailBaseBinding? = null
    private var langPop: LangPop? = null
    /**
     * Resolved once at construction; it stays null when neither the context nor its direct base is
     * an IPageUri.
     */
    @JvmField
    val iPageUri = getIPageUri()
    /**
     * Null together with iPageUri, in which case every exposureMgr?.track call is skipped.
     */
    private val exposureMgr = iPageUri?.let{ EventTracker(it) }
    /**
     * Keys are "<comment id>%<language position>", so comment 42 translated with language 3 is
     * stored under "42%3". A null value still counts as cached, because lookups use containsKey.
     */
    private val cacheTranslateMap = HashMap<String, String?>()
    private val cacheTranslateTitleMap = HashMap<String, String?>()
    /**
     * Passed to the photo screens so they open in the same mode as this section.
     */
    var lunaPage = false

    init {
        newBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.product_detail_review2_new_style,
            this,
            true
        )
        // Every instance gets this same fixed id.
        id = R.id.pd_label_2_view

        productReviewImgAdapter = ProductReviewImgAdapter(context)
        productReviewsListAdapter = ProductReviewsListAdapter(context)

        lunaPage = lunaFlag?:false
        productReviewsListAdapter?.setDarkMode(lunaFlag?:false)
        newBinding?.setLunaPage(lunaFlag?:false)
        // Here lunaFlag must be exactly false; the null case has already fallen back to false
        // above but skips this block.
        if (lunaFlag == false) {
            newBinding?.ratingBar?.let{
                it.progressTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
                it.secondaryProgressTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
                it.progressBackgroundTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
            }
            newBinding?.reviewSummary?.ratingBar?.let{
                it.progressTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
                it.secondaryProgressTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
                it.progressBackgroundTintList = ColorUtils2.getColorStateList(R.color.pat_black_1)
            }
        }

    }


    /**
     * Checks the context itself, then one level of ContextThemeWrapper. A context that is wrapped
     * more deeply yields null.
     */
    private fun getIPageUri(): IPageUri? {
        if (context is IPageUri) {
            return context as IPageUri
        } else if (context is ContextThemeWrapper) {
            val baseContext = (context as ContextThemeWrapper).baseContext
            if (baseContext is IPageUri) {
                return baseContext
            }
        }
        return null
    }


    /**
     * Creates the popup only when the context is a BaseAct and none exists yet; otherwise it
     * returns the current instance, which may be null. The filter returns false when the picked
     * position equals the comment's current one, and true once the result has been served from the
     * cache or a request has started.
     */
    private fun getLangPop(): LangPop? {
        if (context is BaseAct && null == langPop) {
            langPop = LangPop(context as BaseAct)
            langPop!!.setFilter { p ->
                if (p == langPop!!.comment.translatePosition) return@setFilter false
                // The new position is stored first, so both the cache key below and
                // getTranslateData target the newly picked language.
                langPop!!.comment.translatePosition = p
                if (cacheTranslateMap.containsKey("${langPop!!.comment.id}%${langPop!!.comment.translatePosition}")) {
                    langPop!!.comment.translateText =
                        cacheTranslateMap.get("${langPop!!.comment.id}%${langPop!!.comment.translatePosition}")
                    langPop!!.comment.translateTitle =
                        cacheTranslateTitleMap.get("${langPop!!.comment.id}%${langPop!!.comment.translatePosition}")
                    productReviewsListAdapter?.set(
                        langPop!!.comment,
                        langPop!!.commentPosition
                    )
                    return@setFilter true
                }
                getTranslateData(langPop!!.comment, langPop!!.commentPosition)
                true
            }
        }
        return langPop
    }
    private fun getTranslateData(commentItem: Product_reviews.CommentItem, position: Int) {
        // Captured so a late response can tell whether the user has since picked another language
        // for this comment.
        val requestedPosition = commentItem.translatePosition
        // The target is null when there is no popup, its language list is null or empty, or the
        // position is outside 0..size-1. For example, with five languages, position 5 gives null.
        val to = if (langPop == null || langPop?.langs == null || (langPop != null && langPop?.langs?.isEmpty() == true) || commentItem.translatePosition < 0 || commentItem.translatePosition >= langPop!!.langs.size) null else langPop!!.langs[commentItem.translatePosition]?.languageTag
        ApiServices.getProductService().getGoogleTranslate(
            commentItem.id,
            "comment",
            to,
            commentItem.content,
            commentItem.comment_title
        )
            .compose((context as BaseAct).bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer()).subscribe(object : BaseObserver<TransLangData>(context) {
            override fun onResponse(data: TransLangData?) {
                // If the page is already closed, the response is dropped before it is cached.
                if (context is BaseAct && (context as BaseAct).isPageClosed()) return
                // A stale response does not overwrite the comment's newer choice, but it is still
                // cached under its own position below.
                if (commentItem.translatePosition == requestedPosition) {
                    commentItem.translate = true
                    commentItem.translateText = data?.trans_text
                    commentItem.translateTitle = data?.trans_title
                    productReviewsListAdapter?.set(commentItem, position)
                }
                cacheTranslateMap["${commentItem.id}%${requestedPosition}"] =
                    data?.trans_text
                cacheTranslateTitleMap["${commentItem.id}%${requestedPosition}"] =
                    data?.trans_title
            }

            // On failure the comment leaves its translated state, unless another language was
            // picked meanwhile. Nothing is cached.
            override fun onErrors(e: Throwable) {
                if (commentItem.translatePosition != requestedPosition) return
                commentItem.translate = false
                productReviewsListAdapter?.set(commentItem, position)
            }
        })
    }

    /**
     * Expects a non-null reviewInfo whose reviews list is not empty; initViewByData checks this
     * before calling.
     */
    private fun initNewStyle(productId: Long?, reviewInfo: ProductDetailResponse.Review_info) {
        newBinding?.setReviewInfo(reviewInfo)
        newBinding?.ratingBar?.let {
            it.rating = Util.roundRating(reviewInfo.star_level)
        }
        // Flushes the binding now so the bound views are updated before the visibility changes
        // below.
        newBinding?.executePendingBindings()

        // With no size data, the summary card shows the rounded star level; otherwise the size
        // layout replaces it.
        if (reviewInfo.size_percent == null || reviewInfo.size_percent.isEmpty()) {
            newBinding?.reviewSummary?.ratingBar?.rating = Util.roundRating(reviewInfo.star_level)
            newBinding?.reviewSummary?.summaryLayout?.visibility = View.VISIBLE
            newBinding?.sizeLayout?.visibility = View.GONE
        } else {
            newBinding?.reviewSummary?.summaryLayout?.visibility = View.GONE
            newBinding?.sizeLayout?.visibility = View.VISIBLE
        }

        // Logs the click, then opens the full review screen with the total review count.
        newBinding?.reviewEntry?.setOnClickListener {

            TrackDispatcher.trackClick(TrackClickBean(getIPageUri(),
                "product_detail_enter_review",
                "product_detail-review-enter-001",
                "click_detail_enter_reviews"));

            startReview(productId, reviewInfo.count)
        }

        // Both branches send the same enter-review exposure; only the non-V1 layout also reports
        // the view-all entry.
        if (AppLocalConfig.getInstance().isProductDetailV1) {
            exposureMgr?.trackEventWithTid(
                "product_detail_enter_review",
                "product_detail-review-enter-001",
                "show_translate_review_detail"
            )
        } else {
             exposureMgr?.trackEventWithTid(
                "product_detail_enter_review",
                "product_detail-review-enter-001",
                "show_translate_review_detail"
            )

            exposureMgr?.trackEventWithTid(
                "product_detail_enter_review_all",
                "product_detail-review-enter_all-001",
                "product_detail-top_reviews-view_all-001"
            )
        }

        if (reviewInfo.review_imgs != null && reviewInfo.review_imgs.isNotEmpty()) {
            newBinding?.reviewImagesGroup?.visibility = View.VISIBLE
            val manager = GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false)
            // The grid is horizontal with two spans, so span 2 fills a whole column and span 1
            // takes half of it. With three or fewer images, every image fills a column. Otherwise
            // every index divisible by 3 is full height and the others stack in pairs, so seven
            // images give 0, 1+2, 3, 4+5, 6. When Util.isSpecialMediaType accepts the count, the
            // last image is also full height.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    if (productReviewImgAdapter!!.dataList.size <= 3) {
                        return 2
                    }
                    return if (i % 3 == 0) {
                        2
                    } else if (Util.isSpecialMediaType(productReviewImgAdapter!!.dataList.size)
                            && i == productReviewImgAdapter!!.dataList.size - 1
                    ) {
                        2
                    } else {
                        1
                    }
                }
            }
            // Two or fewer images use the big height and exactly three use the small one; with
            // more images the height from the layout is kept.
            if ((reviewInfo.review_imgs?.size ?: 0) <= 2) {
                val rAS = ReviewImageSizeCalculator.getInstance()
                newBinding?.reviewImagesList?.layoutParams?.height = Math.round(rAS.bigImageSize);
                // Assigning the params back is what makes the view apply the new height, since
                // setLayoutParams requests a layout while changing the field alone does not.
                newBinding?.reviewImagesList?.layoutParams = newBinding?.reviewImagesList?.layoutParams
            } else if ((reviewInfo.review_imgs?.size ?: 0) <= 3) {
                val rAS = ReviewImageSizeCalculator.getInstance()
                newBinding?.reviewImagesList?.layoutParams?.height = Math.round(rAS.smallImageSize);
                newBinding?.reviewImagesList?.layoutParams = newBinding?.reviewImagesList?.layoutParams
            }
            newBinding?.reviewImagesList?.layoutManager = manager
            newBinding?.reviewImagesList?.adapter = productReviewImgAdapter
            newBinding?.reviewImagesMore?.setOnClickListener {
                // A null productId is passed as 0, the same as in the other screen launches here.
                ReviewPhotoListActivity.open(context, productId ?: 0, lunaPage)
            }

            // Sent on every call to initNewStyle that has images, so binding twice reports twice.
            exposureMgr?.trackEvent(
                "product_detail_review_with_image_more",
                "product_detail-review_with_image_more-default-001"
            )

            productReviewImgAdapter?.setRefId(productId ?: 0)
            productReviewImgAdapter?.setDataList(reviewInfo.review_imgs)
            val pr: IPageUri? = iPageUri
            productReviewImgAdapter?.onItemClickListener =
                object : ItemClickListener<ReviewImgBean?> {
                    override fun onItemClick(i: Int, bean: ReviewImgBean?, type: String) {
                        var extendParam: JSONObject? = JSONObject();
                        try {
                            extendParam?.put("comment_id", bean?.id);
                            extendParam?.put("ref_id", productId);
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                        // The adapter's "more" cell opens the full photo list; any other cell
                        // opens that single photo. Tracking uses the 1-based index, so the first
                        // cell reports index 1.
                        if (productReviewImgAdapter != null && productReviewImgAdapter!!.isMoreItem(i)) {

                            TrackDispatcher.trackClick(TrackClickBean(pr,
                                String.format("%s_review_img_more",pr?.getPageName()),
                                String.format("%s-review-img_more-001",pr?.getPageName()),
                                "product_detail-reviews-photo_wall-viewmore-001",
                                extendParam));

                            ReviewPhotoListActivity.open(
                                context, productId ?: 0, lunaPage
                            )

                        } else {

                            TrackDispatcher.trackClick(TrackClickBean(pr,
                                String.format("%s_review_img",pr?.getPageName()),
                                String.format("%s-review-img-%s",pr?.getPageName(), EventParams.formatThreeDigits(i + 1)),
                                String.format("reviews_with_images-%s", EventParams.formatThreeDigits(i + 1)),
                                extendParam));

                            ReviewPhotoActivity
                                .start(
                                    context,
                                    productId ?: 0,
                                    bean?.id ?: 0,
                                    bean?.position ?: 0,
                                    lunaPage
                                )
                        }
                    }

                    override fun onItemLongClick(i: Int, bean: ReviewImgBean?, type: String): Boolean {
                        return false
                    }
                }
        }  else {
            newBinding?.reviewImagesGroup?.visibility = View.GONE
        }

        // Only the first review is shown. A null or empty list passes through unchanged, although
        // initViewByData never lets one reach here.
        val review = if (reviewInfo.reviews == null || reviewInfo.reviews.size <= 0) reviewInfo.reviews else reviewInfo.reviews.subList(0, 1)
        newBinding?.reviewsList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        newBinding?.reviewsList?.adapter = productReviewsListAdapter

        productReviewsListAdapter?.setDataList(review)
        productReviewsListAdapter?.onItemClickListener =
            object : ItemClickListener<Product_reviews.CommentItem?> {
                // The tag chooses the action: "1" translates, "2" opens the language popup for
                // this comment, "3" shows the original text again, and "4" opens the full review
                // screen.
                override fun onItemClick(position: Int, data: Product_reviews.CommentItem?, tag: String) {
                    when (tag) {
                            "1" -> {
                                if (null == data) return
                                // The lookup uses the position the comment already holds, so a
                                // repeat tap reuses the last language fetched for it without a new
                                // request.
                                if (cacheTranslateMap.containsKey("${data.id}%${data.translatePosition}")) {
                                    data.translateText =
                                        cacheTranslateMap.get("${data.id}%${data.translatePosition}")
                                    data.translateTitle =
                                        cacheTranslateTitleMap.get("${data.id}%${data.translatePosition}")
                                    data.translate = true
                                    productReviewsListAdapter?.set(data, position)
                                    return
                                }
                                // The popup must exist before the request, because
                                // getTranslateData reads the target language from its list.
                                initPop()
                                // The first translation of a comment targets the language position
                                // given by LanguageUtils.
                                data.translatePosition = LanguageUtils.getLanguageId()
                                getTranslateData(data, position)


                            }
                            "2" -> {
                                // The second call returns the same instance. When the context is
                                // not a BaseAct, both calls return null and nothing is shown.
                                getLangPop()?.bindComment(position, data)
                                getLangPop()?.showAtLocation(newBinding?.reviewsList, Gravity.BOTTOM, 0, 0)
                            }
                            "3" -> {
                                if (null == data) return
                                data.translate = false
                                productReviewsListAdapter?.set(data, position)
                            }
                            "4" -> startReview(productId, reviewInfo.count)
                        }
                }

                override fun onItemLongClick(
                    position: Int,
                    data: Product_reviews.CommentItem?,
                    tag: String
                ): Boolean {
                    return false
                }
            }
        // This local value shadows the field. The two views are registered as shared elements only
        // when the host is ProductDetailActivity2.
        val iPageUri = getIPageUri()
        if (iPageUri is ProductDetailActivity2) {
            iPageUri.addSharedElement(newBinding?.reviewSummary?.ratingBar,"show_detail_review_01")
            iPageUri.addSharedElement(newBinding?.reviewSummary?.summaryLayout, "show_detail_enter_reviews")
        }
    }
    /**
     * 产品详情 - 审核评论翻译
     * */
    private fun initPop() {
        // Creates the popup and installs the same filter as getLangPop, only when the context is a
        // BaseAct and no popup exists yet. Picking the current position is ignored; a cached
        // result is applied at once; any other pick fetches a new translation.
        if (context is BaseAct && null == langPop) {
            langPop = LangPop(context as BaseAct)
            langPop!!.setFilter { pos: Int ->
                if (pos == langPop!!.comment.translatePosition) return@setFilter false
                langPop!!.comment.translatePosition = pos
                if (cacheTranslateMap.containsKey("${langPop!!.comment.id}%${langPop!!.comment.translatePosition}")) {
                    langPop!!.comment.translateText =
                        cacheTranslateMap.get("${langPop!!.comment.id}%${langPop!!.comment.translatePosition}")
                    langPop!!.comment.translateTitle =
                        cacheTranslateTitleMap.get("${langPop!!.comment.id}%${langPop!!.comment.translatePosition}")
                    productReviewsListAdapter?.set(langPop!!.comment, langPop!!.commentPosition)
                    return@setFilter true
                }
                getTranslateData(
                    langPop!!.comment,
                    langPop!!.commentPosition
                )
                true

            }
        }
    }

    /**
     * Dark mode here comes from the context as a DarkModeProvider and falls back to false; it does
     * not use lunaPage.
     */
    private fun startReview(productId: Long?, count: Int) {
        val dark = if (context is DarkModeProvider) (context as DarkModeProvider).isDarkMode else false
        ProductReviewActivity.start(context, productId ?: 0, count, dark)
    }

    /**
     * Hides the whole section when reviewInfo or its review list is null or empty; this branch
     * never sets the view back to visible.
     */
    fun initViewByData(productId: Long?, reviewInfo: ProductDetailResponse.Review_info?) {
        if (reviewInfo?.reviews == null || reviewInfo.reviews.isEmpty()) {
            visibility = View.GONE
            return
        }
        initNewStyle(productId, reviewInfo)
    }
}
