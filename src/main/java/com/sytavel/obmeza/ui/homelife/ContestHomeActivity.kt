/*
 * Shows one contest's detail screen: a collapsing app bar over a ViewPager2 of tab pages, a header
 * share button, and a bottom bar with up to two action buttons. onCreate sets up the views, then
 * the LiveData and RxBus observers, then reads the intent into ContestDetailViewModel. A change of
 * contest id shows a progress dialog and loads the detail, and the detail and tab LiveData then
 * fill the header, buttons and pager. Share and some button actions go through methods annotated
 * for the login aspect, whose closures call back through the companion's static helpers.
 */
package com.sytavel.obmeza.ui.homelife

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.selvenor.base.BaseAct
import com.selvenor.rxbus.RxBus
import com.selvenor.view.tabs.AdaptiveTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.patlife.ContestDetailResponse
import com.sytavel.obmeza.ui.homelife.adapter.ContestDetailViewPagerAdapter
import com.sytavel.obmeza.ui.homelife.vm.ContestDetailViewModel
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.CustomShareUtil
import com.sytavel.obmeza.utils.EventCode
import com.sytavel.obmeza.utils.ShareHelper
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean
import com.sytavel.obmeza.widget.pagecontainer.CoordinatorSwipeRefreshLayout
import event.ContestRefreshEvent
import java.util.HashMap
import kotlin.math.abs
import tracking2.TopicKeys
import topic.TopicPages
import app.track.EventTracker
import app.track.TrackDispatcher
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue

class ContestHomeActivity : BaseAct() {
  private var bottomContainer: ViewGroup? = null
  private var joinView: TextView? = null
  private var shopView: TextView? = null
  private var refreshLayout: CoordinatorSwipeRefreshLayout? = null
  private lateinit var coordinatorLayout: CoordinatorLayout
  private lateinit var topAppBar: AppBarLayout
  private lateinit var viewPager: ViewPager2
  private lateinit var tabLayout: AdaptiveTabLayout
  /**
   * Holds the EventTracker whose page name and position id are updated on each tab change and each
   * loaded detail; it is read only through trackingHelper().
   */
  private val shareHelperLazy = lazy { EventTracker(this) }
  private val pagerAdapterLazy = lazy {
    ContestDetailViewPagerAdapter(
      supportFragmentManager,
      lifecycle
    )
  }
  private val viewModelLazy = viewModels<ContestDetailViewModel>()
  /**
   * Kept as one field so that onTabsChanged can add and later remove the same instance; a new
   * lambda each time could not be removed.
   */
  private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> adjustAppBarOffset(appBarLayout, verticalOffset) }

  /**
   * Called when the contest id changes and on pull-to-refresh, so both paths reload the same
   * detail.
   */
  override fun getData() {
    viewModel().loadDetail()
  }

  override fun getPageName(): String = viewModel().eventUrl
  fun getTopicId(): String = viewModel().getTopicTag()
  override fun getLayoutId(): Int = R.layout.activity_contest_home

  /**
   * initView must run first, because the observers and bindIntentData touch the lateinit views and
   * the pager adapter it sets up.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initView()
    observeData()
    bindIntentData()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results for any request code other than the share code are passed on to the primary
    // navigation fragment; share results stop here.
    if (requestCode != EventCode.post_share_normal.code) {
      supportFragmentManager.primaryNavigationFragment?.onActivityResult(requestCode, resultCode, data)
    }
  }

  private fun viewModel(): ContestDetailViewModel = viewModelLazy.value
  private fun pagerAdapter(): ContestDetailViewPagerAdapter = pagerAdapterLazy.value
  private fun trackingHelper(): EventTracker = shareHelperLazy.value

  private fun initView() {
    refreshLayout = findViewById(R.id.out_refresh)
    refreshLayout?.setOnRefreshListener { refreshData() }
    coordinatorLayout = findViewById(R.id.coordinator)
    topAppBar = findViewById(R.id.top_app_bar)
    viewPager = findViewById(R.id.view_pager)
    tabLayout = findViewById(R.id.tab_view)
    viewPager.apply {
      adapter = pagerAdapter()
      offscreenPageLimit = 2
      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)
          // A position with no tab info maps to type -1, so only type 1 tracks as popular and
          // every other value, -1 included, tracks as latest.
          val tabInfo = pagerAdapter().getTabInfo(position)
          viewModel().setType(tabInfo?.type ?: -1)
          if (viewModel().getType() == 1) {
            trackingHelper().updatePage("patlife_contests_popular", "patlife_contests-tab-popular-default")
          } else {
            trackingHelper().updatePage("patlife_contests_latest", "patlife_contests-tab-latest-default")
          }
        }
      })
    }
    // attach() needs the pager's adapter to be set already, which the block above does; tab titles
    // come from bindTab.
    TabLayoutMediator(tabLayout, viewPager) { tab, position ->
      bindTab(tab, position)
    }.attach()

    bottomContainer = findViewById(R.id.bottom_container)
    joinView = findViewById(R.id.join_view)
    shopView = findViewById(R.id.shop_view)
    // ORs the underline flag into the existing paint flags so the other flags are kept.
    shopView?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
  }

  @SuppressLint("CheckResult")
  private fun observeData() {
    viewModel().contestIdLiveData.observe(
      this,
      Observer {
        onTopicChanged()
        getData()
      }
    )
    viewModel().detailLiveData.observe(
      this,
      Observer {
        onDetailChanged(it)
      }
    )
    viewModel().tabInfoLiveData.observe(
      this,
      Observer {
        onTabsChanged(it)
      }
    )
    // bindToLifecycle ends the subscription with the activity, which is why the unused Disposable
    // result is suppressed.
    RxBus.getInstance().toObservable(ContestRefreshEvent::class.java).compose(bindToLifecycle<ContestRefreshEvent>()).subscribe {
      onEventReceived(it)
    }
  }

  private fun onTopicChanged() {
    showProgress()
  }

  /**
   * Both outcomes clear the progress dialog and the refresh spinner; a null detail shows the empty
   * state instead of the content.
   */
  private fun onDetailChanged(data: ContestDetailResponse.Detail?) {
    dismissDialog()
    refreshLayout?.isRefreshing = false
    if (data != null) {
      TrackDispatcher.trackPage(TrackPageBean(getPageName(), getFromPage(), getTopicId()))
      trackingHelper().updatePage(TopicPages.pageName(data.bannerStatus), TopicKeys.positionId(data.bannerStatus))
      getCommonHeaderView()?.run {
        setTitle(data.title)
        // Only a bannerStatus of 3 leaves the header without the share button and its listener.
        if (data.bannerStatus != 3) {
          setRightImg(R.drawable.share_31)
          setRightButtonContentDescription("share")
          setOnClickRightViewListener { shareContest() }
        }
      }
      // The first button is always bound when btns has entries; e.g. one entry shows joinView and
      // hides shopView, two entries show both, and none hides the whole bottom bar.
      if (data.btns.isNullOrEmpty().not()) {
        val storeAdapter = ActionClickListener(this)
        bindFirstButton(storeAdapter, data)
        if (data.btns.size > 1) {
          bindSecondButton(storeAdapter, data)
        } else {
          shopView?.visibility = View.GONE
        }
        bottomContainer?.visibility = View.VISIBLE
      } else {
        bottomContainer?.visibility = View.GONE
      }
    } else {
      showEmpty()
    }
  }

  private fun bindFirstButton(storeAdapter: ActionClickListener, data: ContestDetailResponse.Detail) {
    // Called only after btns was checked non-empty; the click reads index 0 again from the same
    // data object.
    joinView?.text = data.btns!![0].text
    joinView?.setOnClickListener { storeAdapter.handleClick(data.btns!![0].actionUrl) }
  }

  private fun bindSecondButton(storeAdapter: ActionClickListener, data: ContestDetailResponse.Detail) {
    shopView?.visibility = View.VISIBLE
    shopView?.text = data.btns!![1].text
    shopView?.setOnClickListener { storeAdapter.handleClick(data.btns!![1].actionUrl) }
    shopView?.visibility = View.VISIBLE
  }

  /**
   * With no tabs, the offset listener is attached so adjustAppBarOffset limits the collapse; with
   * tabs it is removed. The list goes to the adapter either way, null included.
   */
  private fun onTabsChanged(list: List<ContestDetailResponse.TabInfo>?) {
    val hasTabs = list.isNullOrEmpty().not()
    if (!hasTabs) {
      tabLayout.visibility = View.GONE
      findViewById<View>(R.id.line_view).visibility = View.GONE
      topAppBar.addOnOffsetChangedListener(offsetListener)
    } else {
      tabLayout.visibility = View.VISIBLE
      findViewById<View>(R.id.line_view).visibility = View.VISIBLE
      topAppBar.removeOnOffsetChangedListener(offsetListener)
    }
    pagerAdapter().setData(list)
  }

  /**
   * An empty pager reloads the detail; otherwise the first type-1 tab is selected, the app bar
   * collapses without animation, and a ContestCommunityFragment there scrolls to top. With no
   * type-1 tab nothing happens.
   */
  private fun onEventReceived(it: ContestRefreshEvent) {
    if (pagerAdapter().itemCount <= 0) {
      viewModel().loadDetail()
    } else if (pagerAdapter().indexOfFirstType1Tab() != -1) {
      val selectIndex = pagerAdapter().indexOfFirstType1Tab()
      viewPager.setCurrentItem(selectIndex)
      topAppBar.setExpanded(false, false)
      pagerAdapter().getFragment(selectIndex)?.run {
        if (this is ContestCommunityFragment) {
          scrollToTop()
        }
      }
    }
  }

  private fun bindTab(tab: TabLayout.Tab, position: Int) {
    val key = pagerAdapter().getTabInfo(position)
    // Missing tab info falls back to a one-based label, so position 0 reads "tab 1".
    tab.text = key?.value ?: "tab ${position + 1}"
  }

  private fun trackShareClick(sharePlatform: CustomShareUtil.ShareTarget) {
    // Ids join the topic id with the platform's label and statKey; e.g. topic id "abc" and label
    // "X" give "abc_share" and "abcX-001".
    TrackDispatcher.trackClick(
      TrackClickBean(
        getActivity(),
        String.format("%s_share", getTopicId()),
        String.format("%s%s-001", getTopicId(), sharePlatform.label),
        getTopicId() + sharePlatform.statKey
      )
    )
  }

  @CheckIfLoginAndLoginAndBackToContinue
  private fun shareContest() {
    // Returns before tracking or sharing while no detail has loaded yet.
    viewModel().detailLiveData.value ?: return
    TrackDispatcher.trackClick(
      TrackClickBean(
        this, "patlife_topic_share",
        String.format("%s-share-default-001", getTopicId()),
        "patlife_topic_share"
      )
    )
    ShareHelper.share(
      this,
      getTopicId(),
      "",
      CustomShareUtil.ShareTargetListener {
        trackShareClick(it)
      },
      null
    )
  }

  @CheckIfLoginAndLoginAndBackToContinue
  private fun goAction(actionUrl: String) {
    DeepLinkUtils.handleAction(this, actionUrl)
  }

  private fun bindIntentData() {
    // The view model parses the intent first, so the adapter receives the contest id it read.
    viewModel().parseIntent(intent)
    pagerAdapter().setContestId(viewModel().getContestId())
  }

  private fun refreshData() {
    getData()
  }

  // Keeps the app bar from collapsing further than the room left beside the refresh layout.
  private fun adjustAppBarOffset(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    val refreshHeight = refreshLayout?.height ?: 0
    // Worked case: scroll range 600 and refresh height 400 give len 200, so an offset of -350 is
    // clamped to -200 and -150 is kept. A range of 300 gives len -100, which pins the offset at 0.
    val len = (appBarLayout?.totalScrollRange ?: 0) - refreshHeight
    val params = appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
    if (params != null) {
      val behavior = params.behavior
      if (behavior is AppBarLayout.Behavior) {
        val offset = if (len < 0) {
          0
        } else if (abs(verticalOffset) > len) {
          len * -1
        } else {
          verticalOffset
        }
        behavior.setTopAndBottomOffset(offset)
      }
    }
  }

  /**
   * Sends each button URL either through the login-checked goAction or straight to DeepLinkUtils,
   * depending on the view model.
   */
  private inner class ActionClickListener(private val activity: ContestHomeActivity) {

    fun handleClick(actionUrl: String?) {
      // True goes to goAction, where a null URL becomes an empty string; false passes the URL,
      // null included, to DeepLinkUtils unchanged.
      val canMapAction = viewModel().needsLogin(actionUrl)
      if (canMapAction) {
        goAction(actionUrl ?: "")
      } else {
        DeepLinkUtils.handleAction(activity.getActivity(), actionUrl)
      }
    }
  }

  companion object {
    /**
     * The one query key whose value handleAction reads.
     */
    private val TOPIC_KEYS = arrayOf("topic_id")

    fun getQueryKeys(): Array<String> = TOPIC_KEYS

    /** The bodies that the login aspect's closures run (HomeActivityCallClosure, HomeActivityStringCallClosure). */
    @JvmStatic
    fun shareTopic(act: ContestHomeActivity, jp: org.aspectj.lang.JoinPoint) = act.shareContest()

    /**
     * Forwards the aspect's string closure to goAction with the URL it captured.
     */
    @JvmStatic
    fun routeAction(act: ContestHomeActivity, actionUrl: String, jp: org.aspectj.lang.JoinPoint) = act.goAction(actionUrl)

    /**
     * Writes the same "id" and "BUNDLE_KEY_FROM_PAGE" extras that handleAction writes; the from
     * page is left out when null.
     */
    fun start(context: Context, fromPage: String?, id: Int) {
      Intent(context, ContestHomeActivity::class.java).apply {
        putExtra("id", id)
        fromPage?.run { putExtra("BUNDLE_KEY_FROM_PAGE", this) }
      }.run { context.startActivity(this@run) }
    }

    @Keep
    @JvmStatic
    fun handleAction(
      intent: Intent,
      ctx: Context,
      queries: HashMap<String, String>,
      preUrl: String,
      pitPotion: String,
      eventId: String
    ): Intent {
      // A missing or non-numeric topic_id becomes -1; e.g. "42" gives 42 and "abc" gives -1. The
      // passed intent is changed and returned as the same instance.
      val qid = queries["topic_id"]?.toIntOrNull() ?: -1
      intent.putExtra("id", qid)
      intent.putExtra("BUNDLE_KEY_FROM_PAGE", preUrl)
      return intent
    }
  }
}
