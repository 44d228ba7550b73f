/*
 * Renders the top section of a contest detail page from the detail object held by the
 * activity-scoped view model. Once the view exists, observeContestDetail subscribes to
 * detailLiveData and passes each non-null value to bindDetail. bindDetail picks one of three
 * layouts by bannerStatus: 0 shows only a sized placeholder image, 3 shows the offline text page,
 * and any other value fills the full panel. The full panel holds the banner, status, view count,
 * dates, rules and participants, plus either winners for finished contests or the prize list.
 * setAspectRatio sizes images from their reported dimensions, and the expandable sections send
 * show-more and show-less events through the lazily created tracker.
 */
package com.sytavel.obmeza.ui.homelife

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.selvenor.base.BaseFrg
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse
import com.sytavel.obmeza.databinding.RewardItemBinding
import com.sytavel.obmeza.databinding.ContestRankingBinding
import com.sytavel.obmeza.ui.homelife.vm.ContestDetailViewModel
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.widget.expand.ExpandConstraintLayout
import com.obmeza.lib_imageloader.ImageLoaderManager
import com.obmeza.lib_patui.utils.ViewUtils
import app.track.EventTracker
import imagerequest.ImageRequest
import imageconfig.ImageDefaults
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class ContestTopFragment : BaseFrg() {
    /**
     * activityViewModels scopes the view model to the host activity, so this fragment reads
     * whatever detail the activity has loaded into it.
     */
    private val viewModel: ContestDetailViewModel by activityViewModels()
    /**
     * Set in onViewCreated; bindDetail returns without doing anything while it is still null.
     */
    private var binding: ContestRankingBinding? = null
    /**
     * Builds a new locale-aware formatter on each call and groups digits in threes, so 1234567
     * becomes "1,234,567" in an English locale; the cast is needed because applyPattern belongs to
     * DecimalFormat.
     */
    private val viewCountFormatter: (Long) -> String = { count ->
        val formatter = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        formatter.applyPattern("#,###")
        formatter.format(count)
    }
    override fun getPageName(): String {
        return viewModel.eventUrl
    }

    override fun onContentViewReady(contentLayout: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned before observing so that bindDetail's null check passes for the
        // first delivered value.
        this.binding = ContestRankingBinding.bind(view)
        observeContestDetail()

    }


    override fun hasStateLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_contest_top
    }


    private fun observeContestDetail() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed; a
        // null detail hides the whole root instead of leaving old content on screen.
        viewModel.detailLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                binding?.root?.visibility = View.VISIBLE
                bindDetail(it)
            } else {
                binding?.root?.visibility = View.GONE
            }
        }
    }


    /**
     * Clones root's current constraints, changes only target's dimension ratio, and writes them
     * back, so target must be a child of root with an id. The "h," prefix makes height follow
     * width: width 1080 and height 540 give "h,1080:540", a height of half the width. A zero or
     * negative dimension falls back to defaultAspectRatio.
     */
    private fun setAspectRatio(
        root: ConstraintLayout,
        target: View,
        height: Int,
        width: Int,
        defaultAspectRatio: String
    ) {
        val set = ConstraintSet()
        set.clone(root)
        val s = if (height > 0 && width > 0) {
            "h,$width:$height"
        } else {
            defaultAspectRatio
        }
        set.setDimensionRatio(target.id, s)
        set.applyTo(root)
    }

    private fun bindDetail(detail: ContestDetailResponse.Detail) {
        val binding = binding ?: return
        // Any status other than 0 or 3 gets the full panel. Status 0 gets the placeholder, and the
        // final else branch handles only status 3.
        if (detail.bannerStatus != 0 && detail.bannerStatus != 3) {
            binding.placeHolderView.visibility = View.GONE
            binding.errorPageView.visibility = View.GONE
            // When onGoingImage is null, the banner's ratio and image are left as they were.
            val img = detail.onGoingImage
            if (img != null) {
                setAspectRatio(
                    binding.imageContainer,
                    binding.imageView,
                    img.height,
                    img.width,
                    "h,410:190"
                )
                if (img.height > 0 && img.width > 0) {
                    img.height
                    img.width
                }
                binding.imageView.width
                ImageLoaderManager.getInstance().loadImage(
                    binding.root.context, ImageRequest.Builder()
                        .into(binding.imageView)
                        .url(img.url)
                        .options(
                            ImageDefaults.defaultOptions()
                        )
                        .build()
                )
            }

            // statusText is a string resource id and getStatusTextColor returns a color resource
            // id, both resolved against the current context.
            binding.statusView.setText(getString(detail.statusText))
            binding.statusView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    detail.getStatusTextColor()
                )
            )
            binding.joinNumView.text =
                viewCountFormatter(detail.viewCount)

            binding.topicView.setText(detail.title)
            binding.descView.setText(detail.explain)
            // Shown here first, then hidden again below for finished contests, which show winners
            // instead.
            binding.rewardContainer.visibility = View.VISIBLE
            // Both times are shown in local time with a two-digit year and a 12-hour clock with
            // AM/PM.
            binding.dateView.text = requireContext().getString(
                R.string.active_time,
                DateUtils2.formatDateWithPattern(detail.getLocalStartTime(), "MM/dd/yy hh:mm a"),
                DateUtils2.formatDateWithPattern(detail.getLocalEndTime(), "MM/dd/yy hh:mm a"),
            )
            if (detail.isFinish) { //结束

                // A finished contest swaps the prize list for the winner area.
                binding.rewardContainer.visibility = View.GONE
                binding.winnerContainer.visibility = View.VISIBLE
                val rankingImg = detail.rankingImage
                // A ranking image is sized with a 376:509 fallback ratio. Without one,
                // rankingCallWordTranslate is shown as text instead.
                if (rankingImg != null) {
                    binding.noRakingContainer.visibility = View.GONE
                    binding.winnerImageView.visibility = View.VISIBLE
                    setAspectRatio(
                        binding.winnerContainer,
                        binding.winnerImageView,
                        rankingImg.height,
                        rankingImg.width,
                        defaultAspectRatio = "h,376:509"
                    )
                    if (rankingImg.height > 0 && rankingImg.width > 0) {
                        rankingImg.height
                        rankingImg.width
                    }
                    binding.imageView.width
                    ImageLoaderManager.getInstance().loadImage(
                        binding.root.context,
                        ImageRequest.Builder()
                            .into(binding.winnerImageView)
                            .url(rankingImg.url)
                            .options(
                                ImageDefaults.defaultOptions(),
                            )
                            .build()
                    )
                } else {
                    binding.noRankingText.setText(detail.rankingCallWordTranslate)
                    binding.winnerImageView.visibility = View.GONE
                    binding.noRakingContainer.visibility = View.VISIBLE
                }
            } else {
                binding.winnerContainer.visibility = View.GONE
                // Clearing first stops each new emission from appending duplicate prize rows. Each
                // inflate call with attachToRoot true adds one row per prize, and a null prize
                // list leaves the area empty.
                binding.rewardView.removeAllViews()
                detail.prize?.forEach {
                    val item = RewardItemBinding.inflate(
                        layoutInflater,
                        binding.rewardView,
                        true
                    )
                    item.keyView.text = it.ranking
                    item.rewardView.text = it.content
                }

                // The listener is replaced on each bind. The exposure and expand-state callbacks
                // send the same event pair, chosen by isMore.
                binding.rewardContainer.setListener(object : ExpandConstraintLayout.OnExpandStateChangeListener {
                    override fun onExposure(isMore: Boolean) {
                        if (isMore) {
                            presenter.trackEvent("patlife_contests_reward_show_more", "patlife_contests-reward-show_more-default")
                        } else {
                            presenter.trackEvent("patlife_contests_reward_show_less", "patlife_contests-reward-show_less-default")
                        }
                    }

                    override fun onExpandStateChange(isMore: Boolean) {
                        if (isMore) {
                            presenter.trackEvent("patlife_contests_reward_show_more", "patlife_contests-reward-show_more-default")
                        } else {
                            presenter.trackEvent("patlife_contests_reward_show_less", "patlife_contests-reward-show_less-default")
                        }
                    }


                })

            }



            // The rule text arrives as HTML markup and is shown as styled text.
            binding.ruleView.text = Html.fromHtml(detail.content)

            // Follows the reward listener's pattern, but with the rule event names.
            binding.ruleContainer.setListener(object :
                ExpandConstraintLayout.OnExpandStateChangeListener {
                override fun onExposure(isMore: Boolean) {
                    if (isMore) {
                        presenter.trackEvent(
                            "patlife_contests_rule_show_more",
                            "patlife_contests-rule-show_more-default"
                        )
                    } else {
                        presenter.trackEvent(
                            "patlife_contests_rule_show_less",
                            "patlife_contests-rule-show_less-default"
                        )
                    }
                }

                override fun onExpandStateChange(isMore: Boolean) {
                    if (isMore) {
                        presenter.trackEvent(
                            "patlife_contests_rule_show_more",
                            "patlife_contests-rule-show_more-default"
                        )
                    } else {
                        presenter.trackEvent(
                            "patlife_contests_rule_show_less",
                            "patlife_contests-rule-show_less-default"
                        )
                    }
                }

            })
            // At most the first three avatars are shown. A totalCount of zero or less hides the
            // participant row entirely.
            if (detail.totalCount > 0) {

                binding.rankingHeadView.setImageUrls(
                    detail.avators?.take(3)?.toList()
                )
                binding.rankingView.text = getString(R.string.post_by_users, detail.totalCount)
                binding.rankingContainer.visibility = View.VISIBLE
            } else {
                binding.rankingContainer.visibility = View.GONE
            }
            // llContestTop is made visible only in this branch; the other two branches hide it.
            binding.llContestTop.visibility = View.VISIBLE
        } else if (detail.bannerStatus == 0) {
            binding.llContestTop.visibility = View.GONE
            binding.errorPageView.visibility = View.GONE
            binding.placeHolderView.visibility = View.VISIBLE
            // The placeholder is resized only when both dimensions are positive, which rules out
            // division by zero. Its width is the screen width and its height scales by the image
            // ratio: a screen width of 1080 and an image of 600 wide by 300 high give 1080*300/600
            // = 540. Integer division truncates any fraction.
            if (detail.upComingImage?.width ?: 0 > 0 && detail.upComingImage?.height ?: 0 > 0) {
                val layoutParams = binding.placeHolderView.layoutParams
                if (null != layoutParams) {
                    layoutParams.width = ViewUtils.getScreenWidth()
                    layoutParams.height =
                        layoutParams.width * (detail.upComingImage!!.height) / (detail.upComingImage!!.width)
                }
                // Requesting layout applies the changed layout params.
                binding.placeHolderView.requestLayout()
            }
            // The upcoming image is loaded whether or not the size was adjusted above.
            ImageLoaderManager.getInstance()
                .loadWithTransform(
                    context,
                    binding.placeHolderView,
                    detail.upComingImage?.url,
                    0
                )
        } else {
            // Reached only when bannerStatus is 3. The offline text doubles as the page's content
            // description for accessibility services.
            binding.llContestTop.visibility = View.GONE
            binding.placeHolderView.visibility = View.GONE
            binding.errorPageView.visibility = View.VISIBLE
            binding.errorTextView.text = detail.offlineRankingText
            binding.errorPageView.contentDescription = detail.offlineRankingText
        }
    }

    /**
     * Created on first use, which happens inside the expand listeners' callbacks.
     */
    private val presenter: EventTracker by lazy {
        EventTracker(
            this
        )
    }

}
