/*
 * Shows one contest's community posts in a load-more list and keeps the list in step with the rest
 * of the app. On start it reads the category argument and the contest id from the activity-shared
 * ContestDetailViewModel, then reacts to CommunityListViewModel: a refresh clears the list and
 * reloads from the first page, and each post batch is appended until an empty batch ends paging.
 * RxBus events update praise counts, remove posts or trigger a refresh. Sharing opens a share
 * dialog, tracks the chosen target, asks the server for a point reward and shows a point tip when
 * the share activity returns.
 */
package com.sytavel.obmeza.ui.homelife

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api2.ApiServices
import app.track.EventTracker
import app.track.TrackDispatcher
import com.selvenor.base.BaseFrg
import com.selvenor.rxbus.RxBus
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter
import com.facebook.CallbackManager
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PostInfo
import com.sytavel.obmeza.bean.response.PointResponse
import com.sytavel.obmeza.databinding.LoadMoreListBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.homelife.adapter.ContestsCommunityAdapter
import com.sytavel.obmeza.ui.homelife.vm.CommunityListViewModel
import com.sytavel.obmeza.ui.homelife.vm.ContestDetailViewModel
import com.sytavel.obmeza.utils.CustomShareUtil
import com.sytavel.obmeza.utils.EventCode
import com.sytavel.obmeza.utils.ShareTextProvider
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.ViewUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import event.ContestRefreshEvent
import event.PraiseChangedEvent
import event.TimestampHolder
import page.PageUri
import org.json.JSONObject

class ContestCommunityFragment : BaseFrg() {

    companion object {
        /**
         * Both values go into the arguments, but loadArguments reads only "type"; the contest id
         * it uses comes from contestViewModel.
         */
        fun newInstance(contestId: Int, type: Int): ContestCommunityFragment {
            val fragment = ContestCommunityFragment()
            fragment.arguments = Bundle().also {
                it.putInt("type", type)
                it.putInt("id", contestId)
            }
            return fragment
        }
    }

    fun scrollToTop() {
        mBinding.listView.scrollToPosition(0)
    }

    fun setContestType(type: Int) {
        listViewModel.setCategory(type)
    }

    /**
     * The adapter is lazy because requireContext() needs an attached fragment; itemListener is
     * also lazy, so its later declaration does not matter.
     */
    private val adapter by lazy { ContestsCommunityAdapter(requireContext(), itemListener) }
    private val listViewModel by viewModels<CommunityListViewModel>()
    /**
     * This view model is scoped to the host activity, so the detail data and eventUrl are shared
     * with the activity's other fragments, whereas listViewModel belongs to this fragment alone.
     */
    internal val contestViewModel by activityViewModels<ContestDetailViewModel>()
    internal val shareHelper by lazy { EventTracker(this) }

    override fun getContentLayoutId() = R.layout.fragment_contest_community
    override fun getPageUrl() = contestViewModel.eventUrl

    private lateinit var mBinding: LoadMoreListBinding

    /**
     * mBinding must be bound first, because the other three steps all touch listView or the
     * adapter; the list is configured before any observer can deliver posts into it.
     */
    override fun onContentViewReady(root: View) {
        mBinding = LoadMoreListBinding.bind(root)

        setupRecyclerView()
        loadArguments()
        observeViewModels()
    }

    private fun loadArguments() {
        val type = arguments?.getInt("type", 0) ?: 0
        listViewModel.setContestId(contestViewModel.getContestId())
        listViewModel.setCategory(type)
    }

    @SuppressLint("CheckResult")
    private fun observeViewModels() {
        // The last id is reset before loadPosts so that paging restarts from the first page, and
        // the adapter is cleared so the reloaded posts do not sit after the stale ones.
        listViewModel.refreshLiveData.observe(viewLifecycleOwner) {
            listViewModel.resetLastId()
            adapter.clear()
            listViewModel.loadPosts()
        }

        listViewModel.postsLiveData.observe(viewLifecycleOwner) {
            // A null or empty batch is taken as the end of the data, so the list stops asking for
            // more.
            if (!it.isNullOrEmpty()) {
                adapter.addAllWithNotifyAll(it)
                mBinding.listView.refreshComplete(0)
            } else {
                mBinding.listView.setNoMore(true)
            }
        }

        // bindToLifecycle disposes each bus subscription with the fragment, so events cannot reach
        // a destroyed adapter.
        RxBus.getInstance().toObservable(PraiseChangedEvent::class.java)
                .compose(bindToLifecycle())
                .subscribe {
                    adapter.updatePraiseState(it.postId, it.praiseCount, it.praiseState)
                }

        RxBus.getInstance().toObservable(TimestampHolder::class.java)
                .compose(bindToLifecycle())
                .subscribe {
                    // The event's timestamp field is used as the id of the post to remove.
                    adapter.removePostById(it.timestamp)
                }

        // A refresh event takes the same path as any other refresh, through notifyRefresh and the
        // refreshLiveData observer.
        RxBus.getInstance().toObservable(ContestRefreshEvent::class.java)
                .compose(bindToLifecycle())
                .subscribe { listViewModel.notifyRefresh() }
    }

    private val spacingPx by lazy { ViewUtils.designDpToPx(8f) }
    /**
     * Every item, including the first, gets spacingPx (8 design dp converted to pixels) of space
     * above it.
     */
    private val paddingItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = spacingPx
            }
        }
    }

    private fun setupRecyclerView() {
        mBinding.listView.setAnimation(null)
        mBinding.listView.addItemDecoration(paddingItemDecoration)
        mBinding.listView.layoutManager = LinearLayoutManager(mBinding.listView.context)
        mBinding.listView.adapter = LoadMoreRecycleAdapter(adapter)

        // Each load-more request continues from the last id kept by listViewModel; only a refresh
        // resets it.
        mBinding.listView.setOnLoadMoreListener { listViewModel.loadPosts() }
    }

    private val itemListener by lazy { ContestAdapterListener(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This request code is the one set with setShareCode in shareContest, so the point tip
        // appears only after that share finishes with RESULT_OK.
        if (requestCode == EventCode.post_share_normal.requestCode && resultCode == Activity.RESULT_OK)
            adapter.showPointTip()
    }

    /**
     * One CallbackManager is created on first use and reused by every share dialog this fragment
     * opens.
     */
    private val callbackManager by lazy { CallbackManager.Factory.create() }

    internal fun shareContest(info: PostInfo) {
        // Falls back to "" when image_info is null or empty, or when its first entry is null.
        val imgUrl = info.image_info?.let {
            if (it.isNotEmpty()) it[0]?.image_url else null
        } ?: ""

        // preUrl is "" unless the context implements PageUri.
        val preUrl = (context as? PageUri)?.getPreUrl() ?: ""
        CustomShareUtil.ShareDialogBuilder(getHostActivity())
                .setTitle(contestViewModel.detailLiveData.value?.shareInfo?.sharePostPopupText)
                .setImageUrl2(imgUrl)
                .setSubject(getString(R.string.post_share_text))
                .setBody(info.post_title)
                .setLinkProvider(ShareTextProvider(info, "postdetail"))
                .setShareCode(EventCode.post_share_normal.requestCode)
                .setCallbackManager(callbackManager)
                .setTargetListener {
                    (this.context as? PageUri)?.let { pageUri ->

                        val pageName = pageUri.getPageUrl() ?: ""
                        // The key is "patlife" plus the chosen target's statKey; the tracking and
                        // the point request are both skipped when the context is not a PageUri.
                        TrackDispatcher.trackClick(TrackClickBean(pageName, preUrl, "patlife${it.statKey}", JSONObject()))
                        requestPointReward()
                    }
                }
                .setNewStyle(true)
                .setProportion((-1f))
                .show3()


        // This share click is tracked as soon as the dialog is shown, whatever target is later
        // chosen or even if none is.
        TrackDispatcher.trackClick(TrackClickBean(contestViewModel.eventUrl, preUrl, "post_detail_share", JSONObject()))
    }

    private fun requestPointReward() {
        // Bound until DESTROY, so a late response does not reach a destroyed fragment; errors are
        // ignored with no message, and a null response passes a null toast text.
        ApiServices.getLifeService().getPoint(1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(object : BaseObserver<PointResponse>(context) {
                    override fun onErrors(e: Throwable) {
                    }

                    override fun onResponse(userBean: PointResponse?) {
                        ToastUtils.postPointToast(this@ContestCommunityFragment.context, userBean?.point_toast, false)
                    }
                })
    }

}
