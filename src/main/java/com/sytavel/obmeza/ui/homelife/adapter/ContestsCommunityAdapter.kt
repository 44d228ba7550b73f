/*
 * Renders community posts as RecyclerView rows, showing each post's author, date, optional image
 * with ranking badge and product card, title, text, the viewer's avatar, comment count and like
 * state. Row clicks go to a CommunityListener along with the row's position at click time. The
 * adapter owns a pointTipShown flag that holder rows read through a lambda on each bind.
 * showPointTip sets the flag and, through a main-looper Handler, clears it after 5000 ms.
 * updatePraiseState and removePostById change dataList in place and notify only the rows they
 * touch.
 */
package com.sytavel.obmeza.ui.homelife.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.base.BaseRecycleAdapter
import com.sytavel.obmeza.bean.PostInfo
import com.sytavel.obmeza.bean.ProductDetailInfo
import com.sytavel.obmeza.bean.patlife.PostInfoBean
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ConstraintLayoutBinding
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_imageloader.ImageLoaderManager
import imageconfig.ImageDefaults
import imagerequest.ImageRequest

class ContestsCommunityAdapter(
    context: Context,
    private val listener: CommunityListener
) : BaseRecycleAdapter<PostInfo>(context) {

    /**
     * Every position passed here is absoluteAdapterPosition read when the click happens, not when
     * the row was bound. scrollToComment is false for a plain row tap and true from the
     * add-comment view.
     */
    interface CommunityListener {
        fun onProductClick(product: ProductDetailInfo, postId: Long, position: Int)
        fun onMenuClick(post: PostInfo, position: Int)
        fun onCommunityClick(post: PostInfo, position: Int, scrollToComment: Boolean = false)
        fun onUserClick(userId: Long, position: Int)
    }

    /**
     * Holders never copy this flag; they read it through the lambda given in onCreateViewHolder,
     * so each bind sees its value at that moment.
     */
    private var pointTipShown = false

    /**
     * Built on the main looper so the delayed hide runs on the UI thread, where the adapter notify
     * calls belong.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Hides the point tip again and redraws the list.
    private val hideRunnable: Runnable by lazy {
        Runnable {
            pointTipShown = false
            notifyDataSetChanged()
        }
    }

    /**
     * Only row 0 is rebound to show the tip. Removing pending callbacks before posting restarts
     * the window instead of stacking hides: calls at 0 s and 3 s hide the tip at 8 s, not at 5 s.
     */
    fun showPointTip() {
        pointTipShown = true
        notifyItemChanged(0)
        mainHandler.removeCallbacks(hideRunnable)
        mainHandler.postDelayed(hideRunnable, 5000)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PostViewHolder) {
            // bind3 takes a nullable post and leaves the views as they were when it is null.
            holder.bind3(getValue(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PostViewHolder(
            ConstraintLayoutBinding.bind(
                inflater.inflate(
                    R.layout.item_contests_home_community,
                    parent,
                    false
                )
            ), listener, {pointTipShown})
    }

    /**
     * Every item whose id matches is updated and notified, not just the first; with no match or a
     * null list nothing happens.
     */
    fun updatePraiseState(postId: Long, praiseCount: Int, isLiked: Int) {
        dataList?.forEachIndexed { index, item ->
            val bean: PostInfoBean = item
            if (bean.id == postId) {
                bean.praise_count = praiseCount
                bean.is_liked = isLiked
                notifyItemChanged(index)
            }
        }
    }

    fun removePostById(postId: Long) {
        // A null list and a missing id both give -1, so nothing is removed. Only the first match
        // is taken out.
        val index = dataList?.indexOfFirst { it.id == postId } ?: -1
        if (index >= 0) {
            dataList?.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only the first row leaving the window cancels the pending hide, and the tip is then
        // cleared so it does not show again when that row returns.
        if (holder.absoluteAdapterPosition == 0) {
            mainHandler.removeCallbacks(hideRunnable)
            pointTipShown = false
        }
    }

    private class PostViewHolder(
        private val binding: ConstraintLayoutBinding,
        private val listener: CommunityListener,
        private val showPointTip: () -> Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the root listener, set once in init, acts on whichever post was bound last.
         */
        private var post: PostInfo? = null

        init {
            binding.root.setOnClickListener { onRootClick() }
        }

        private fun onRootClick() {
            // Before any bind, or after a null bind, a tap does nothing.
            post?.let { listener.onCommunityClick(it, absoluteAdapterPosition) }
        }

        private fun onUserClick(post: PostInfo) {
            listener.onUserClick(post.user_id, absoluteAdapterPosition)
        }

        private fun onMenuClick(post: PostInfo) {
            listener.onMenuClick(post, absoluteAdapterPosition)
        }

        private fun onProductClick(post: PostInfo) {
            // A post without a first product ignores the tap.
            post.firstProduct?.let {
                listener.onProductClick(it, post.id, absoluteAdapterPosition)
            }
        }

        private fun onCommentClick(post: PostInfo) {
            listener.onCommunityClick(post, absoluteAdapterPosition, true)
        }

        private fun onLikeClick(post: PostInfo) {
            // The like toggle is handled by the like view itself and is not reported to the
            // listener.
            binding.likeView.bindPatLifeLike(null, post)
        }

        /**
         * Recycled holders keep old state, so each visibility below is set in both branches. The
         * null early return is the only path that skips this reset.
         */
        fun bind3(post: PostInfo?) {
            this.post = post
            if(post == null) return
            ImageLoaderManager.getInstance().loadImage(
                binding.root.context,
                ImageRequest.ImageRequestBuilder()
                    .target(binding.headView)
                    .url(post.avatar)
                    .options(ImageDefaults.avatarOptions())
                    .placeholder(R.drawable.default_avatar_big)
                    .error(R.drawable.default_avatar_big)
                    .build()
            )
            binding.headView.setOnClickListener { onUserClick(post) }
            binding.nameView.text = if (post.name.isNullOrEmpty()) {
                binding.root.context.getString(R.string.obmeza_customer)
            } else {
                post.name
            }
            binding.dateView.text =
                DateUtils2.formatRelativeTimeAlt(post.created_at_timestamp)
            binding.shareView.setOnClickListener { onMenuClick(post) }
            val loginResponse = ObmezaApplication.getLoginResponse()
            val userInfo = loginResponse?.userInfo
            // The tip needs all four checks to pass: first row, flag set, a logged-in user, and
            // that user being the post's author.
            if (absoluteAdapterPosition == 0
                && showPointTip.invoke()
                && userInfo != null
                && userInfo.user_id == post.user_id
            ) {
                binding.pointTipView.visibility = View.VISIBLE
            } else {
                binding.pointTipView.visibility = View.GONE
            }
            val imageInfo = post.image_info
            if (!imageInfo.isNullOrEmpty()) {
                binding.imageView.visibility = View.VISIBLE
                // Only the first image is used. A null first entry leaves the image view visible
                // with whatever ratio and picture it had before.
                imageInfo[0]?.also { img ->
                    val set = ConstraintSet()
                    set.clone(binding.root)
                    // With "h," the height is worked out from the width. An image 1080 wide and
                    // 1350 tall gives a 1080:1350 ratio, so the row is taller than it is wide; a
                    // zero or negative side falls back to square.
                    set.setDimensionRatio(
                        R.id.image_view,
                        if (img.image_height > 0f && img.image_width > 0f)
                            "h,${img.image_width}:${img.image_height}"
                        else "h,1:1"
                    )
                    // The clone copies the current constraints, so the only change applied is the
                    // image ratio.
                    set.applyTo(binding.root)
                    binding.imageView.width
                    ImageLoaderManager.getInstance().loadImage(
                        binding.root.context,
                        ImageRequest.ImageRequestBuilder()
                            .target(binding.imageView)
                            .url(img.image_url)
                            .options(ImageDefaults.imageOptions())
                            .build()
                    )
                }
                // The ranking badge appears only on posts with an image, show_title set, at least
                // one like, and ranking 1 to 4. Because of this range check, the else arm of the
                // when below never runs.
                if (post.show_title && post.praise_count > 0 && (1 <= post.ranking && post.ranking <= 4)) {
                    binding.rankingButton.visibility = View.VISIBLE
                    binding.rankingButton.text = binding.root.context
                        .getString(R.string.likes_number, post.praise_count)
                    val icon = when (post.ranking) {
                        1 -> R.drawable.icon_ranking_1
                        2 -> R.drawable.icon_ranking_2
                        3 -> R.drawable.icon_ranking_3
                        4 -> R.drawable.icon_ranking_4
                        else -> R.drawable.empty_placeholder
                    }
                    binding.rankingButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                } else {
                    binding.rankingButton.visibility = View.GONE
                }
                // The product card is shown only for posts with an image whose first product has
                // an icon.
                if (post.firstProduct?.icon != null) {
                    binding.productContainer.visibility = View.VISIBLE
                    ImageLoaderManager.getInstance().loadWithTransform(
                        binding.root.context,
                        binding.productImageView,
                        post.firstProduct?.icon,
                        3
                    )
                    if (post.firstProduct?.price.isNullOrEmpty()) {
                        binding.productPriceView.visibility = View.GONE
                    } else {
                        // A dollar sign is added to the raw price before formatting.
                        binding.productPriceView.text =
                            Util.formatCurrencyDefault("$" + post.firstProduct?.price)
                        binding.productPriceView.visibility = View.VISIBLE
                    }
                    binding.productContainer.setOnClickListener { onProductClick(post) }
                } else {
                    binding.productContainer.visibility = View.GONE
                }
            } else {
                binding.imageView.visibility = View.GONE
                binding.rankingButton.visibility = View.GONE
                binding.productContainer.visibility = View.GONE
            }
            if (post.post_title.isNullOrEmpty()) {
                binding.titleView.visibility = View.GONE
            } else {
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = post.post_title
            }
            binding.contentView.text = post.content
            // This is the viewer's own avatar, not the author's. Guests always get the default
            // drawable, as do users with no avatar.
            if (ObmezaApplication.isGuest()) {
                binding.myHeadView.setImageResource(R.drawable.life_avatar_big)
            } else if (!TextUtils.isEmpty(userInfo?.avatar)) {
                ImageLoaderManager.getInstance().loadWithTransform(
                    binding.root.context,
                    binding.myHeadView,
                    userInfo?.avatar,
                    3
                )
            } else {
                binding.myHeadView.setImageResource(R.drawable.life_avatar_big)
            }
            if (post.comment_count > 0) {
                binding.communityNumView.visibility = View.VISIBLE
                binding.communityNumView.text = binding.root.resources
                    .getString(R.string.view_comments, post.comment_count)
            } else {
                binding.communityNumView.visibility = View.GONE
            }
            binding.addCommentView.setOnClickListener { onCommentClick(post) }
            // Only is_liked == 1 counts as liked; any other value shows the post as not liked.
            binding.likeView.updateLikeState(post.is_liked == 1, post.praise_count.toString())
            // Gives accessibility services a description that includes the author's name.
            binding.likeView.setLikeBtnCD("like the post, " + post.name)
            binding.likeView.setOnClickListener { onLikeClick(post) }
        }
    }
}
