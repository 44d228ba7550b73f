/*
 * Runs the home screen: it requests the home index, shows either a single page or a row of menu
 * tabs, and keeps the top bar's search words, cart badge and check-in icon up to date. onAttach
 * starts the request, and the result reaches onIndexResponse through a LiveData observed on the
 * host activity. onIndexResponse then queues its view work on the TaskQueue that onCreateView
 * creates. RxBus events refresh the data, badges, snackbar and floating window, and each
 * subscription is disposed in onDestroyView. After a load, linked activity H5 pages may be
 * prefetched: local cache versions are compared, expired or new pages are downloaded after a
 * delay, and the server is asked for newer versions.
 */
package com.sytavel.obmeza.ui.home.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.SearchHotWordBean
import com.sytavel.obmeza.config.AppConfig
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.PreWebBinding
import com.sytavel.obmeza.databinding.HomeInnerBinding
import com.sytavel.obmeza.remote.api.ApiClient
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback
import event.CartChangedEvent
import event.CheckInEvent
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent
import com.sytavel.obmeza.rxEvents.FloatWindowCloseEvent
import com.sytavel.obmeza.rxEvents.FloatWindowEvent
import com.sytavel.obmeza.rxEvents.HomeResetEvent
import com.sytavel.obmeza.rxEvents.PopupResetEvent
import com.sytavel.obmeza.rxEvents.SiteCorrectEvent
import com.sytavel.obmeza.rxEvents.SnackbarCloseEvent
import com.sytavel.obmeza.services.H5CacheManager
import com.sytavel.obmeza.services.H5Downloader
import com.sytavel.obmeza.ui.HomeActivity
import com.sytavel.obmeza.ui.ProductSearchCategoryAct
import com.sytavel.obmeza.ui.adapter.ReplaceableFragmentPagerAdapter
import com.sytavel.obmeza.ui.home.bean.HomeSnackbarBean
import com.sytavel.obmeza.ui.home.module.IndexResp
import com.sytavel.obmeza.ui.home.module.Menu
import com.sytavel.obmeza.ui.home.widget.FloatWindowController
import com.sytavel.obmeza.ui.home.widget.HomeLittleFloatWindow
import com.sytavel.obmeza.ui.notify.AllNotificationAct
import com.sytavel.obmeza.ui.popwindow.CheckInPopWindow
import com.sytavel.obmeza.ui.shoppingcart.launcher.CartLauncher
import com.sytavel.obmeza.ui.webview.UpdateBean
import com.sytavel.obmeza.ui.webview.UrlVersionBean
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.AnalyticsHelper
import com.sytavel.obmeza.utils.CheckInActLauncher
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.Md5Utils
import com.sytavel.obmeza.utils.PrefUtils
import com.sytavel.obmeza.utils.StringUtils
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.UrlBuilder
import com.sytavel.obmeza.utils.track.PageSwitchEvent
import com.sytavel.obmeza.utils.track.TrackEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.util.Locale
import base.lib.common.util.json.GsonHolder
import com.selvenor.rxbus.RxBus
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StatefulView
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.LayoutLevelView
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.LayoutProvider
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue

/**
 * Acts as the page for tracking (IPageUri) and as a StatefulView whose content sits inside a
 * LayoutLevelView that switches between loading, content and error states.
 */
class HomeFragment : RxFragment(), IPageUri, StatefulView {
    /**
     * The host activity's value wins when it implements IPageUri; the local field is used only
     * when it does not.
     */
    override fun getPreUrl(): String {
        val activity = activity
        return if (activity is IPageUri) {
            activity.preUrl
        } else preUrl
    }

    /**
     * Stores the value locally and also pushes it to an IPageUri host, so getPreUrl returns the
     * same value either way.
     */
    override fun setPreUrl(preUrl: String) {
        this.preUrl = preUrl
        val activity = activity
        if (activity is IPageUri) {
            activity.setPreUrl(preUrl)
        }
    }


    /**
     * Created once in initViewPager and kept so that notifyPageSelected can replay a selection by
     * calling it directly, without a swipe.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Created in onCreateView, so it is null before then; calls made on it earlier, such as the
     * showLoading in the first refreshData from onAttach, do nothing.
     */
    private var stateLayout: LayoutLevelView? = null

    /**
     * True only between onViewCreated and onDestroyView; setFloatingBar checks it so that a late
     * response does not touch a view that is not there.
     */
    private var viewCreated = false
    /**
     * 徽章view
     */
   private var badgeView: BadgeView? = null
    /**
     * binding：主视图绑定对象
     * innerBinding：菜单分页视图绑定对象
     */
   private var binding: PreWebBinding? = null
    /**
     * Inflated separately and never added to the layout directly; the LayoutLevelView gets it as
     * its content view and shows it when showContent is called.
     */
    private var innerBinding: HomeInnerBinding? = null
    /**
     * 全局execute
     */
   private var taskRunner: TaskQueue? = null
    /**
     * Counts successful home index loads; showCheckInGuide acts only when the count is exactly 2,
     * that is on the second load since this fragment was created.
     */
    private var indexLoadCount = 0
    /**
     * Created lazily by onFloatWindowEvent and cleared by onRemoveFloatEvent only when the close
     * event names this same instance.
     */
    protected var floatWindow: HomeLittleFloatWindow? = null
    protected var floatWindowController: FloatWindowController? = null
    /**
     * Set from the response's new_interface: 0 is the single-page layout and 1 is menu mode. It
     * decides the float scroll binding and whether reportTopIcons includes search.
     */
    private var interfaceMode = 0

    private var eventOnePosition = 0
    private var eventZeroPosition = 0


    /**
     * Index into menus of the entry whose id matches the response's current_menu; setupMenus
     * selects the tab at this index.
     */
    private var currentMenuIndex = 0

    //热词
    private var searchWords: ArrayList<SearchHotWordBean.SearchWordBean>? = null

    /**
     * fragments, tabTitles and menus are parallel, so index i in each refers to the same tab.
     * setupMenus refills all three together, while setupSingleTab refills only fragments and
     * tabTitles.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    private val menus = ArrayList<Menu>()
    private val analytics = AnalyticsHelper(this)
    /**
     * The page url last sent as a page switch; onPageSelected compares against it so that
     * reselecting the same page posts nothing.
     */
    private var currentPageUrl = ""
    /**
     * Shared fields that reportEvent merges with each single event before building the body.
     */
    private val commonParams = HashMap<String, Any>()
    //incidentData：单次上报的事件数据
    private  val incidentData = HashMap<String, Any>()
    /**
     * postValue lets onIndexLoaded hand the response over from whatever thread the callback runs
     * on, and the observer runs it on the main thread.
     */
    private val indexLiveData = MutableLiveData<IndexResp>()
    private val indexObserver = Observer<IndexResp> { response -> onIndexResponse(response) }

    /**
     * 热词轮播当前索引
     */
    private var searchIndex = -1
    /**
     * Bound to the main looper and used for every delayed task in this class: refreshes, replaying
     * the page selection, and H5 downloads. onDestroyView clears all of them.
     */
    private var handler: Handler?=null
    /**
     * Used only when the host activity is not an IPageUri.
     */
    private  var preUrl: String =""

    /**
     * 存放订阅者的集合
     */
    private  val subscriptions: ArrayList<Disposable> = ArrayList()

    /**
     * Created at construction so that it already exists when onAttach and any posted runnable need
     * it.
     */
    init {
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Casting the context to LifecycleOwner throws if the host is not one. The observer follows
     * the activity's lifecycle, not the view's, so a response that arrives before the view exists
     * is still delivered once the activity is started. The network request starts here, ahead of
     * onCreateView, and the subscription list is emptied before new subscriptions are added in
     * onCreateView and onViewCreated.
     */
    override fun onAttach(context: Context) {
        (context as LifecycleOwner).also {
            indexLiveData.observe(it, indexObserver)
        }
        refreshData()
        subscriptions.clear()
        super.onAttach(context)
    }
    /**
     * 加载获取view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is the outer shell, with the top bar, snackbar, float container and state
        // container; innerBinding holds the tabs and pager, and is placed inside the state layout
        // below.
        binding = DataBindingUtil.inflate<PreWebBinding>(inflater, R.layout.home_fragment,container, false)
        innerBinding = DataBindingUtil.inflate<HomeInnerBinding>(inflater, R.layout.home_fragment_inner,container, false )
        // Starts in menu-mode padding; onIndexResponse drops it to zero for the single-page
        // layout.
        setStatusBarPadding(true)
        //先注销再新建
        taskRunner?.clear()
        taskRunner = TaskQueue().also {
            it.setExecutor(ObmezaApplication.threadPool)
        }
        // Needs binding and innerBinding to be inflated already, because the listeners are set on
        // their views.
        bindClickListeners()

        initViewPager()
        subscribeEvents()
        loadSearchHotWords()
        // Retry calls refreshData again. The loading state reuses the home_fragment layout, and
        // the empty state uses home_empty.
        stateLayout =
                LayoutLevelView(context,object  : LayoutProvider {
                    override fun getContentView(): View? {
                        return innerBinding?.root
                    }

                    override fun onClickRetryLayout(v: View) {
                        refreshData()
                    }

                    override fun getEmptyLayoutRes(): Int {
                        return R.layout.home_empty
                    }

                    override fun getLoadingLayoutRes(): Int {
                        return R.layout.home_fragment
                    }
                }, null, false
        )
        // -1 for both sizes is MATCH_PARENT, so the state layout fills the container.
        binding?.stateContainer?.addView(stateLayout, FrameLayout.LayoutParams(-1, -1))
        // Loading stays visible until a queued onIndexResponse task calls showContent or
        // onLoadError calls showError.
        stateLayout?.showLoading()

        innerBinding?.tabLayout?.d(TabSelectionNoOpListener())
        // The tab layout reports the clicked index, and trackMenuTabClick turns it into a tracking
        // event.
        innerBinding?.tabLayout?.onTabClickListener = {
            trackMenuTabClick(it)
        }

        return binding?.root
    }

    /**
     * 加载完成view
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so that anything called from here on sees the view as ready.
        viewCreated = true
        super.onViewCreated(view, savedInstanceState)
        updateBadges()
        // When the snackbar finishes, the home data is reloaded after 1500 ms through
        // scheduleRefresh.
        binding?.snackbar?.setEndCallBack { scheduleRefresh() }
        // Each bus subscription is bound to the fragment lifecycle and also stored, so
        // onDestroyView can dispose it explicitly.
        subscriptions.add(RxBus.getDefault().toObservable(SnackbarCloseEvent::class.java).compose(bindToLifecycle<SnackbarCloseEvent>()).Q { q: SnackbarCloseEvent -> onSnackbarDismissEvent(q) })
        subscriptions.add(RxBus.getDefault().toObservable(SiteCorrectEvent::class.java).compose(bindToLifecycle<SiteCorrectEvent>()).Q { q: SiteCorrectEvent -> onSnackbarShowEvent(q) })
        subscriptions.add(RxBus.getDefault().toObservable(ConfigRefreshEvent::class.java).compose(bindToLifecycle<ConfigRefreshEvent>()).Q { q: ConfigRefreshEvent -> onRefreshEvent(q) })
        subscriptions.add(RxBus.getDefault().toObservable(FloatWindowCloseEvent::class.java).compose(bindToLifecycle<FloatWindowCloseEvent>()).Q { q: FloatWindowCloseEvent -> onRemoveFloatEvent(q) })
        subscriptions.add(RxBus.getDefault().toObservable(FloatWindowEvent::class.java).compose(bindToLifecycle<FloatWindowEvent>()).Q { q: FloatWindowEvent? -> onFloatWindowEvent(q) })

    }

    /**
     * DestroyView
     * 取消所有订阅者
     */
    override fun onDestroyView() {
        // Teardown order: the float controller is reset, every live subscription is disposed, and
        // then all pending handler runnables are removed, so no delayed refresh, page replay or
        // download starts without a view.
        viewCreated = false
        if (floatWindowController != null) floatWindowController?.reset()
        for (disposable in subscriptions) {
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
        if (handler != null) handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Saves the flipper's current child in searchIndex so that onResume can continue from the
        // same word.
        stopHotWordFlipper()
    }

    override fun onResume() {
        super.onResume()
        startHotWordFlipper()
    }

    /**
     * 上报
     */
   fun reportEvent(pageUrl:String?, eventId: String, eventContent: JSONObject) {
        // Cleared on every call, so each report carries exactly one event id beside the common
        // fields.
        incidentData.clear()
        incidentData[eventId] = eventContent
        val body = TrackUtils.buildEventBody(TrackUtils.merge(commonParams, incidentData), "4")
        TrackUtils.report(pageUrl, getPreUrl(), body)
    }

    override fun getPageUrl(): String {
        return "obmeza://home"
    }

    fun getSafeContext(): Context {
        // Falls back to the application context while the fragment is detached, so animation
        // loading in startHotWordFlipper does not get null.
        return if (context == null) ObmezaApplication.getAppContext() else context!!
    }

    fun getTaskRunner(): TaskQueue? {
        return taskRunner
    }

    /**
     * Check-in popups are allowed only when the check-in entry is enabled (1) and the UI type is
     * 0.
     */
    private fun isHomeLayoutEnabled(): Boolean {
        return (AppConfig.getInstance().getCheckInEntry() == 1
                && AppConfig.getInstance().getUiType() == 0)
    }

    //首页签到弹起入口
    fun showCheckInDialog() {
        // Both bits of the activity's checkInFlags must be set. This call always sets 0x01, and
        // 0x02 comes from elsewhere. Example: flags 0 become 1 and the method returns; flags 2
        // become 3 and the dialog is shown.
        if (!isHomeLayoutEnabled()) {
            return
        }
        if (activity !is HomeActivity) {
            return
        }
        //没有显示过，才能触发
        if ((activity as HomeActivity).isCheckInPopShown()) return
        val homeActivity = activity as HomeActivity
        homeActivity.checkInFlags = (activity as HomeActivity).checkInFlags or 0x01
        if (((activity as HomeActivity).checkInFlags and 0x02) == 0) return
        val activity = activity ?: return
        // The dialog gets the top bar's check-in icon, or null when the binding is gone.
        val dialog: Dialog = CheckInPopWindow(activity, R.style.check_in_dialog, binding?.topBar?.checkInIcon)

        // Shows the dialog unless the activity is already finishing.
        if (this.activity == null || !this.activity!!.isFinishing)
            dialog.show()
    }

    private fun showCheckInGuide() {
        if (!isHomeLayoutEnabled()) {
            return
        }
        if (activity !is HomeActivity) {
            return
        }
        if ((activity as HomeActivity).isCheckInPopShown()) return
        // Runs only for guide type 1 on the second index load. The dialog waits for a global
        // layout pass so the check-in icon has been measured before the popup uses it.
        if (PrefUtils.getCheckInGuideType() == 1 && indexLoadCount == 2) {
            val observer = binding?.topBar?.checkInIcon?.viewTreeObserver
            if (observer != null) {
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first call so the dialog is requested
                        // only once. If the saved observer is no longer alive, the icon's current
                        // observer is asked instead.
                        if (observer.isAlive) {
                            observer.removeOnGlobalLayoutListener(this)
                        } else {
                            binding?.topBar?.checkInIcon?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                        showCheckInDialog()
                    }
                })
            }
        }
    }

    private fun showNewbieCheckInGuide() {
        if (!isHomeLayoutEnabled()) {
            return
        }
        if (activity !is HomeActivity) {
            return
        }
        if ((activity as HomeActivity).isCheckInPopShown()) return
        // Guide type 2 targets guests and users whose session marks them as check-in newbies; like
        // showCheckInGuide, it waits for layout before opening the dialog.
        if (PrefUtils.getCheckInGuideType() == 2
            && (ObmezaApplication.isGuest() || ObmezaApplication.getSession().userInfo.checkInNewBie)
        ) {
            val observer = binding?.topBar?.checkInIcon?.viewTreeObserver
            if (observer != null) {
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (observer.isAlive) {
                            observer.removeOnGlobalLayoutListener(this)
                        } else {
                            binding?.topBar?.checkInIcon?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        }
                        showCheckInDialog()
                    }
                })
            }
        }
    }

    fun startHotWordFlipper() {
        // The saved position is restored only when one was saved (not -1) and words are loaded.
        // Example: paused on child 3 of 5 gives searchIndex 3, and resume shows child 3 again. In
        // every other case flipping is stopped.
        if (searchIndex != -1) {
            val words = searchWords
            if (words != null && words.size > 0) {
                binding?.topBar?.hotWordFlipper?.displayedChild = searchIndex
                binding?.topBar?.hotWordFlipper?.setInAnimation(getSafeContext(), R.anim.anim_marquee_in)
                binding?.topBar?.hotWordFlipper?.setOutAnimation(getSafeContext(), R.anim.anim_marquee_out)
                binding?.topBar?.hotWordFlipper?.startFlipping()
                // The first child page is told that its parent resumed only when flipping actually
                // restarts; otherwise it is told that its parent paused.
                val fragment = fragments.getOrNull(0)
                if (fragment is HomeMainFrg) {
                    fragment.onParentResume()
                }
                return
            }
        }
        binding?.topBar?.hotWordFlipper?.stopFlipping()
        val fragment = fragments.getOrNull(0)
        if (fragment is HomeMainFrg) {
            fragment.onParentPause()
        }
    }

    fun stopHotWordFlipper() {
        // Becomes -1 when the binding is gone, which makes the next startHotWordFlipper stop
        // instead of restore.
        searchIndex = binding?.topBar?.hotWordFlipper?.displayedChild ?: -1
        binding?.topBar?.hotWordFlipper?.stopFlipping()
        val fragment = fragments.getOrNull(0)
        if (fragment is HomeMainFrg) {
            fragment.onParentPause()
        }
    }


    /**
     * Success goes to onIndexLoaded, an error shows the error state through onLoadError, and
     * completion does nothing.
     */
    private fun refreshData() {
        stateLayout?.showLoading();
        ApiClient.homeApi().getHomeInfo(null).compose(ApiClient.ioToMain())
            .subscribe(
                { resp: IndexResp ->
                    onIndexLoaded(
                        resp
                    )
                },
                { e: Throwable -> onLoadError(e) }) { onHomeInfoComplete() }

    }

    /**
     * Adds top padding equal to the status bar height when on is true and removes it when false.
     * Nothing changes if the reported height is not positive.
     */
    private fun setStatusBarPadding(on: Boolean) {
        val height = DensityUtils.getStatusBarHeight(context)
        if (height > 0) {
            binding?.contentLayout?.setPaddingRelative(0, if (on) height else 0, 0, 0)
        }
    }


    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // Keeps up to 10 pages on each side of the current one alive, so switching menus does not
        // recreate their fragments.
        innerBinding?.viewPager?.offscreenPageLimit = 10
        innerBinding?.viewPager?.adapter = object : ReplaceableFragmentPagerAdapter(getChildFragmentManager()) {
            override fun getCount(): Int {
                return fragments.size
            }

            // An index outside fragments gets a fresh HomeMainFrg instead of throwing.
            override fun getItem(position: Int): Fragment {
                val index = position
                return if (index < 0 || index > fragments.lastIndex) HomeMainFrg() else fragments[index]
            }

            override fun getPageTitle(position: Int): CharSequence {
                val index = position
                val title = if (index < 0 || index > tabTitles.lastIndex) "" else tabTitles[index]
                // Titles are shown in upper case using the device locale.
                return title.uppercase(Locale.getDefault());
            }

            override fun shouldReplace(oldFragment: Fragment): Boolean {
                // Existing fragments are never replaced by the adapter.
                return false
            }
        }
        if (pageChangeListener == null) {
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // On each selection the float window follows the new page's scroll target. A page
                // switch is posted with the new and previous urls only when the url changed and a
                // menu exists at that position, and the new url is then remembered.
                override fun onPageSelected(position: Int) {
                        val fragment = fragments.getOrNull(position)

                        if (fragment is HomeMainFrg) {
                            this@HomeFragment.floatWindowController?.bindScrollTarget(fragment.getScrollTarget())
                            val menu = fragment as HomeMainFrg
                            if (menu.getPageUrl() == currentPageUrl) return
                            val menu1 = menus.getOrNull(position) ?: return
                            val menuPosition = position + 1
                            String.format("home-menu1_%s-%s", "menu" + menuPosition, TrackUtils.formatIndex(menuPosition))
                            JSONObject().put("title", menu1.en_name)
                            EventTracker.postPageSwitch(PageSwitchEvent(menu.getPageUrl(), currentPageUrl))
                            currentPageUrl = menu.getPageUrl()
                        }
                    }
                override fun onPageScrollStateChanged(state: Int) {}
            }
        }
        pageChangeListener?.let { innerBinding?.viewPager?.addOnPageChangeListener(it) }
        // The badge is attached to the cart icon, and updateBadges sets its count.
        badgeView = BadgeView(context)
        badgeView?.setTargetView(binding?.topBar?.cartIcon)
    }

    /**
     * Ignored until the view is created; a null bean hides the snackbar, and a non-null bean binds
     * it and makes it visible.
     */
    fun setFloatingBar(bean: HomeSnackbarBean?) {
        if (!viewCreated) {
            return
        }
        if (bean != null) {
            binding?.snackbar?.bind(bean)
            binding?.snackbar?.visibility = View.VISIBLE
        } else {
            binding?.snackbar?.visibility = View.GONE
        }
    }

    /**
     * 刷新购物车角标和消息图标
     */
    private fun updateBadges() {
        // The cart count comes from the session's notice info each time, not from the event that
        // triggered the update.
        val count = ObmezaApplication.getSession()
            .noticeInfo.shopping_cart_record
        badgeView?.setBadgeCount(count)
        if (ObmezaApplication.isGuest()) {
            binding?.topBar?.notificationIcon?.setImageResource(R.drawable.ic_message)
        } else if (ObmezaApplication.getSession().noticeInfo.notification == 0) {
            binding?.topBar?.notificationIcon?.setImageResource(R.drawable.ic_message)
        } else {
            binding?.topBar?.notificationIcon?.setImageResource(R.drawable.ic_message)
        }
    }

    private fun updateCheckInIcon() {
        // Returns if the icon is absent. When the check-in entry is enabled, the icon is shown
        // with the read drawable if isCheckIn is 1 and the unread drawable otherwise, whatever the
        // UI type; when the entry is disabled, the icon is hidden.
        if (binding?.topBar?.checkInIcon == null) {
            return
        }

        val states = ObmezaApplication.getSession()
            .userInfo.isCheckIn == 1
        val show_check_in = AppConfig.getInstance().getCheckInEntry() == 1
        if (show_check_in) {
            val ui_type = AppConfig.getInstance().getUiType()
            if (ui_type == 0) {
                binding?.topBar?.checkInIcon?.setImageResource(
                    if (states) R.drawable.profile_tab_check_in_read else R.drawable.profile_tab_check_in_unread
                )
                binding?.topBar?.checkInIcon?.setVisibility(View.VISIBLE)
            } else {
                if (states) {
                    binding?.topBar?.checkInIcon?.setVisibility(View.VISIBLE)
                    binding?.topBar?.checkInIcon?.setImageResource(R.drawable.profile_tab_check_in_read)
                } else {
                    binding?.topBar?.checkInIcon?.setVisibility(View.VISIBLE)
                    binding?.topBar?.checkInIcon?.setImageResource(R.drawable.profile_tab_check_in_unread)
                }
            }

        } else {
            binding?.topBar?.checkInIcon?.visibility = View.GONE
        }
    }

    /**
     * 加载热词
     */
    private fun loadSearchHotWords() {
        // The request stops at DESTROY_VIEW, so its callbacks do not outlive the view. Both
        // callbacks do nothing while the HomeActivity guide is showing.
        val activity = getActivity()
        ApiClient.searchApi().getSearchHotWords().compose(ApiClient.ioToMain())
            .compose(bindUntilEvent<SearchHotWordBean>(FragmentEvent.DESTROY_VIEW))
            .a(object : ResponseCallback<SearchHotWordBean>(activity) {
                override fun onResponse(response: SearchHotWordBean) {
                    val currentActivity = this@HomeFragment.activity
                    if (currentActivity is HomeActivity && currentActivity.isGuideShowing()) {
                        return
                    }
                    val words = response.search_words
                    // With no words, one placeholder item is shown, flipping stops, and
                    // searchWords becomes null so that startHotWordFlipper will not restart it.
                    if (words == null || words.isEmpty()) {
                        binding?.topBar?.hotWordFlipper?.removeAllViews()

                        val view = LayoutInflater.from(this@HomeFragment.activity)
                            .inflate(R.layout.home_item_hot_word, LinearLayout(this@HomeFragment.context))
                        binding?.topBar?.hotWordFlipper?.addView(view)
                        binding?.topBar?.hotWordFlipper?.stopFlipping()
                        searchWords = null
                        return
                    }
                    binding?.topBar?.hotWordFlipper?.removeAllViews()
                    searchWords = response.search_words
                    // One flipper child is added per word in list order, so a child index equals
                    // the word's index in searchWords; the search click relies on this.
                    for (searchWordBean in response.search_words) {
                        val view = LayoutInflater.from(this@HomeFragment.context)
                            .inflate(R.layout.home_item_hot_word, LinearLayout(this@HomeFragment.context))
                        view.findViewById<TextView>(R.id.hot_word_title).text = searchWordBean?.word
                        binding?.topBar?.hotWordFlipper?.addView(view)
                    }
                    binding?.topBar?.hotWordFlipper?.isAutoStart = true
                    binding?.topBar?.hotWordFlipper?.startFlipping()
                }

                // On error, the placeholder replaces the current items but searchWords keeps its
                // previous value.
                override fun onErrors(e: Throwable) {
                    val currentActivity = this@HomeFragment.activity
                    if (currentActivity is HomeActivity && currentActivity.isGuideShowing()) {
                        return
                    }
                        binding?.topBar?.hotWordFlipper?.removeAllViews()
                    val view = LayoutInflater.from(this@HomeFragment.activity)
                        .inflate(R.layout.home_item_hot_word, LinearLayout(this@HomeFragment.context))
                    binding?.topBar?.hotWordFlipper?.addView(view)
                    binding?.topBar?.hotWordFlipper?.stopFlipping()
                }
            })
    }

    /**
     * 点击事件的监听
     */
    private fun bindClickListeners() {
        // Every click posts a tracking event with this page and its previous url before
        // navigating.
        binding?.topBar?.notificationIcon?.setOnClickListener {
            EventTracker.postClick(TrackEvent(getPageUrl(), getPreUrl(), "home-top-notification-001", JSONObject()))
            gotoNotification()
        }
        binding?.topBar?.checkInIcon?.setOnClickListener {
            EventTracker.postClick(TrackEvent(getPageUrl(), getPreUrl(), "home-top-checkin-001", JSONObject()))
            gotoCheckin()
        }
        binding?.topBar?.searchLayout?.setOnClickListener {
            val content = JSONObject()
            try {
                content.put("search_type", "")
                content.put("search_keyword", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            EventTracker.postClick(TrackEvent(getPageUrl(), getPreUrl(), "home-top-search-001", content))
            // The word currently shown becomes the selected search word. Example: with 3 words and
            // child 1 displayed, words[1] is passed on; an index outside the list passes null.
            searchIndex = binding?.topBar?.hotWordFlipper?.displayedChild ?: -1
            var bean: SearchHotWordBean.SearchWordBean? = null
            if (searchWords != null && searchIndex >= 0 && searchIndex < searchWords!!.size) {
                bean = searchWords?.get(searchIndex)
            }
            // The chosen word and the whole list are stored on the application as well as passed
            // to the search screen.
            ObmezaApplication.lastSearchWord = bean
            ObmezaApplication.searchWords = searchWords
            ProductSearchCategoryAct.start(
                activity, true, getPageUrl(), 0x100,
                bean, searchWords
            )
        }
        binding?.topBar?.cartLayout?.setOnClickListener { v: View? ->
            EventTracker.postClick(TrackEvent(getPageUrl(), getPreUrl(), "home-top-cart-001", JSONObject()))
            // The cart is opened with the home page url as its source.
            CartLauncher.open(activity, "obmeza://home")
        }

        innerBinding?.categoryEntry?.setOnClickListener {
            EventTracker.postClick(TrackEvent(getPageUrl(), getPreUrl(), "home-menu-category_entry-001", JSONObject()))
            // Only a HomeActivity host can open the category screen; any other host ignores the
            // click.
            if (activity is HomeActivity) {
                (activity as HomeActivity).openCategory()
            }
        }


    }

    @CheckIfLoginAndLoginAndBackToContinue
    private fun gotoCheckin() {
        CheckInActLauncher.launch(activity, getPageUrl(), false, -1)
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private fun gotoNotification() {
        if (activity != null) activity!!.startActivity(
            Intent(
                activity,
                AllNotificationAct::class.java
            )
        )
    }

    /**
     * 加载数据事件
     */
    private fun onIndexLoaded(resp: IndexResp) {
        // The counter is raised before posting so that showCheckInGuide, queued from the observer,
        // sees the new count. postValue delivers only the latest value if several are posted
        // before the main thread runs.
        indexLoadCount++
        indexLiveData.postValue(resp)
    }

    /**
     * Called from onCreateView; each result is stored in subscriptions so onDestroyView disposes
     * it.
     */
    private fun subscribeEvents() {
        subscriptions.add(CartChangedEvent::class.java.let {
            RxBus.getDefault().toObservable(it).compose(bindToLifecycle<CartChangedEvent>())
                .Q { q: CartChangedEvent -> onBadgeRefreshEvent(q) }
        })
        subscriptions.add(HomeResetEvent::class.java.let {
            RxBus.getDefault().toObservable(it).compose(bindToLifecycle<HomeResetEvent>())
                .Q { q: HomeResetEvent -> onSnackbarHideEvent(q) }
        })
        subscriptions.add(CheckInEvent::class.java.let {
            RxBus.getDefault().toObservable(it).compose(bindToLifecycle<CheckInEvent>())
                .Q { q: CheckInEvent -> onCheckInEvent(q) }
        })
        subscriptions.add(PopupResetEvent::class.java.let {
            RxBus.getDefault().toObservable(it).compose(bindToLifecycle<PopupResetEvent>())
                .Q { q: PopupResetEvent -> onTabResetEvent(q) }
        })

    }

    /**
     * new_interface 0 builds one page with no menu padding; 1 builds menu tabs and then queues the
     * check-in guides as a second task, so they run after the tabs exist. Any other value changes
     * no views. reportTopIcons runs at once, before the queued tasks.
     */
    private fun onIndexResponse(response: IndexResp) {
        when (response.new_interface) {
            0 -> {
                interfaceMode = 0
                ObmezaApplication.isLegacyHome = true
                getTaskRunner()?.enqueue(Runnable {
                    setFloatingBar(response.floating_bar)
                    setStatusBarPadding(false)
                    setupSingleTab(response)
                    binding?.setSinglePage(true)
                    binding?.executePendingBindings()
                    innerBinding?.setMenuMode(false)
                    innerBinding?.executePendingBindings()
                    stateLayout?.showContent()
                })

            }
            1 -> {
                interfaceMode = 1
                ObmezaApplication.isLegacyHome = false
                getTaskRunner()?.enqueue(Runnable{
                    setFloatingBar(response.floating_bar)
                    setStatusBarPadding(true)
                    val menus = response.menus
                    if (menus != null) {
                        setupMenus(response, menus)
                    }
                    // If several menus match current_menu, the last match wins.
                    for ((index, menu) in this.menus.withIndex()) {
                        if (menu.id == response.current_menu?.id) {
                            currentMenuIndex = index
                        }
                    }
                    binding?.setSinglePage(false)
                    binding?.executePendingBindings()
                    innerBinding?.setMenuMode(true)
                    innerBinding?.executePendingBindings()
                    stateLayout?.showContent()
                })
                getTaskRunner()?.enqueue(Runnable{
                    showCheckInGuide()
                    showNewbieCheckInGuide()
                })
            }
        }
        reportTopIcons()
    }

    /**
     * Rebuilds the three parallel lists and gives each page a Bundle with its menu id, name and
     * position. The adapter is notified before the tab layout is linked to the pager, so the tabs
     * are built from the new count.
     */
    private fun setupMenus(resp: IndexResp, mList: List<Menu>) {
        fragments.clear()
        tabTitles.clear()
        menus.clear()
        for (i in mList.indices) {
            val menu = mList[i]
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_HOME_MENU_ID", menu.id)
            if (i == 0) currentPageUrl = String.format("", "obmeza://home", menu.en_name, String.format("", i + 1))
            bundle.putString("BUNDLE_KEY_HOME_MENU_EN_NAME", menu.en_name)
            bundle.putString("BUNDLE_KEY_HOME_MENU_POSITION", String.format("", i + 1))
            val f: Fragment = HomeMainFrg()
            f.arguments = bundle
            fragments.add(f)
            tabTitles.add(menu.name)
            this.menus.add(menu)
        }
        innerBinding?.viewPager?.adapter?.notifyDataSetChanged()
        innerBinding?.tabLayout?.setupWithViewPager(innerBinding?.viewPager)
        innerBinding?.tabLayout?.setupCustomView(true);
        innerBinding?.tabLayout?.H(innerBinding?.tabLayout?.getTabAt(currentMenuIndex))
        analytics.track("show_home_navigation")
        // After 200 ms the current page's selection is replayed so the first page gets its float
        // binding and page-switch tracking without a swipe.
        handler?.postDelayed(Runnable { notifyPageSelected() }, 200)
        prefetchWebPages(resp)
        val tabCount: Int = innerBinding?.tabLayout?.tabCount ?: 0
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab = innerBinding?.tabLayout?.getTabAt(i)
                tab?.n(tab.j().toString() + ",tab," + (i + 1) + "" + tabCount)
            }
        }
    }
    //菜单tab点击上报
    private fun trackMenuTabClick(index: Int) {
        // Indices outside menus are ignored, so a click during a rebuild sends nothing.
        val menu = menus.getOrNull(index) ?: return
        val content = JSONObject().put("title", menu.en_name)
        val pageUrl = String.format("", getPageUrl(), menu.en_name, TrackUtils.formatIndex(index + 1))
        val eventId = String.format("home-menu1-menu1-%s", String.format("", index + 1))
        reportEvent(pageUrl, eventId, content)
    }

    /**
     * One untitled page; menus is left as it was.
     */
    private fun setupSingleTab(resp: IndexResp) {
        fragments.clear()
        tabTitles.clear()
        fragments.add(HomeMainFrg())
        tabTitles.add("")
        innerBinding?.viewPager?.adapter?.notifyDataSetChanged()
        prefetchWebPages(resp)
    }

    private fun notifyPageSelected() {
        val listener = pageChangeListener
        if (listener != null && innerBinding?.viewPager != null) {
            // Feeds the pager's current item to the stored listener, as if the user had selected
            // it.
            listener.onPageSelected(innerBinding?.viewPager?.getCurrentItem()!!)
        }
    }

    /**
     * 预加载首页活动页H5
     */
    private fun prefetchWebPages(resp: IndexResp?) {
        // Runs only when the preload switch is 1. Each module's content is read as JSON: images,
        // then action; an action of type external_link contributes value.url when the url contains
        // activities. A parse error drops the rest of that module only.
        if (AppConfig.getInstance().getH5PreloadSwitch() != 1) return
        val imageUrls = ArrayList<String>()
        if (resp != null && resp.getModules != null) {
            for (item in resp.getModules) {
                if (item != null && item.content != null && !StringUtils.isEmpty(
                        item.content.toString()
                    )
                ) {
                    try {
                        val jStr = item.content.toString()
                        val jObj = JSONObject(jStr)
                        val jImages = jObj.optJSONArray("images")
                        if (jImages != null && jImages.length() > 0) {
                            for (i in 0 until jImages.length()) {
                                val jActionStr = jImages[i]?.toString()
                                val jAction = JSONObject(jActionStr).optJSONObject("action")
                                if (jAction != null) {
                                    val type = jAction.optString("type")
                                    if ("external_link" == type) {
                                        val jValue = jAction.optJSONObject("value")
                                        if (jValue != null) {
                                            //只预加载活动页的
                                            val url = jValue.optString("url")
                                            if(url!=null && (url.contains("activities") && url.contains(""))){
                                                imageUrls.add(url)
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
        if (imageUrls.size <= 0) {
            return
        }
        //缓存信息
        val activityUrlVersionList = AppConfig.getInstance().getActivityUrlVersions()
        val urlListToGet = ArrayList<UrlVersionBean>()
        //本地版本信息对比数据
        val updateBeanList = ArrayList<UpdateBean>()
        //版本查询结果返回后，用来后面下载
        val urlVersionBeanList = ArrayList<UrlVersionBean>()
        for (url in imageUrls) {
            val finalUrl = UrlBuilder.toFinalUrl(url)
            //包含KYC的，不缓存
            if (finalUrl.contains("kyc.fulfillmen.com")) {
                continue
            }
            try {
                //先解码 再进行MD5计算
                var parsedUrl = java.net.URLDecoder.decode(finalUrl, StandardCharsets.UTF_8.name())
                if (StringUtils.isEmpty(parsedUrl)) continue
                val urlMD5 = Md5Utils.md5(parsedUrl)
                //map为空，或map中已有该链接
                if (activityUrlVersionList == null || activityUrlVersionList.containsKey(
                        urlMD5
                    )
                ) {
                    if (activityUrlVersionList != null) {
                        val urlVersionBean = activityUrlVersionList[urlMD5]
                        if (urlVersionBean != null) {
                            val timeToCache = urlVersionBean.getTimeToCache()
                            // A zero timeToCache skips the expiry check. Otherwise a time already
                            // in the past queues a redownload and deletes the cached html, for
                            // example a timeToCache of now minus 1 ms.
                            if (timeToCache == null || timeToCache.toLong() != 0L
                            ) {
                                //缓存过期，重新下载
                                if (urlVersionBean.getTimeToCache().toLong() < System.currentTimeMillis()
                                ) {
                                    urlListToGet.add(urlVersionBean)
                                    H5CacheManager.getInstance().delete("$urlMD5.html")
                                }
                            }
                            // Every known page is sent for a version check whether or not it
                            // expired, and its stored bean is kept for matching the reply.
                            val updateBean = UpdateBean()
                            updateBean.setId(urlVersionBean.getId())
                            updateBean.setVersion(urlVersionBean.getVersion())
                            updateBeanList.add(updateBean)
                            urlVersionBeanList.add(urlVersionBean)
                        }
                    } else {
                        val urlVersionBean = UrlVersionBean()
                        urlVersionBean.setUrlString(finalUrl)
                        urlVersionBean.setId("")
                        urlVersionBean.setVersion(1)
                        //第一次加入数据中 设置缓存时间
                        urlVersionBean.setTimeToCache(System.currentTimeMillis() + 48 * 60 * 60 * 1000)
                        urlListToGet.add(urlVersionBean)
                    }
                } else {
                    //map中没有该链接
                    parsedUrl = java.net.URLDecoder.decode(finalUrl, StandardCharsets.UTF_8.name())
                    if (TextUtils.isEmpty(parsedUrl)) continue
                    val afterMd5code = Md5Utils.md5(parsedUrl)
                    Log.e("H5Test: homeFragment", "" + finalUrl)
                    Log.e("H5Test: homeFragment", "" + parsedUrl)
                    Log.e("H5Test: homeFragment", "" + afterMd5code)
                    val urlVersionBean = UrlVersionBean()
                    urlVersionBean.setVersion(1)
                    urlVersionBean.setUrlString(finalUrl)
                    // 72 * 60 * 60 * 1000 = 259,200,000 ms, i.e. 72 hours from now.
                    urlVersionBean.setTimeToCache(System.currentTimeMillis() + 72 * 60 * 60 * 1000)
                    val requestParam =
                        DeepLinkUtils.getQueryParams(Uri.parse(finalUrl)) //从url拿到id
                    if (requestParam != null && requestParam.size > 0) {
                        if (requestParam.containsKey("")) urlVersionBean.setId(requestParam[""]) //保存ID
                    }
                    urlListToGet.add(urlVersionBean)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //根据标记的缓存数据来进行，下载数据
        if (urlListToGet.size > 0) {
            //延迟2秒下载
            handler?.postDelayed(Runnable { downloadUrlVersions(urlListToGet) }, 2000)
        }
        // Version checking runs at once, while new or expired downloads wait the 2 seconds posted
        // above.
        if (updateBeanList.size > 0) {
            requestActivityUrlVersions(updateBeanList, urlVersionBeanList)
        }
    }
            /**
             * 下载最新版本的H5资源文件
             * @param urlListToGet
             */
            private fun downloadUrlVersions(urlListToGet: ArrayList<UrlVersionBean>) {
                // Returns when the fragment is detached, which can happen because this runs after
                // a delay or a network reply. Each page is saved as its decoded url's MD5 plus
                // .html, and the download runs on the application thread pool with the bean's
                // version.
                if (!isAdded) return
                //下载至本地
                val filesDir = requireContext().filesDir
                val directory = File(filesDir.absolutePath + File.separator + "")
                if (!directory.exists() && !directory.mkdirs()) return
                for (urlVersionBean in urlListToGet) {
                    //执行缓存
                    if (StringUtils.isEmpty(urlVersionBean.getUrlString())) continue
                    val finalUrl = urlVersionBean.getUrlString()
                    try {
                        val parsedUrl =
                            java.net.URLDecoder.decode(finalUrl, StandardCharsets.UTF_8.name())
                        if (StringUtils.isEmpty(parsedUrl)) continue
                        val urlMD5 = Md5Utils.md5(parsedUrl)
                        Log.e("H5Test: homeFragment", "getUrlHtml: finalUrl:$finalUrl")
                        Log.e("H5Test: homeFragment", "getUrlHtml: urlEncode:$parsedUrl")
                        Log.e("H5Test: homeFragment", "getUrlHtml: urlMD5:$urlMD5.html")
                        val fileHtml = File(directory.toString() + File.separator + urlMD5 + ".html")
                        ObmezaApplication.threadPool.execute(
                            H5Downloader.getInstance().newTask(parsedUrl, fileHtml, urlVersionBean.getVersion())
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * 请求活动页版本信息，版本有更新的重新下载
             * @param activityUrlVersionList
             */
            private fun requestActivityUrlVersions(
                activityUrlVersionList: ArrayList<UpdateBean>,
                urlVersionBeanList: ArrayList<UrlVersionBean>
            ) {
                // The list of ids and local versions is sent as one Gson JSON string; the reply is
                // matched by id in onUrlVersionsLoaded.
                val iApiService = ApiClient.homeApi()
                iApiService.getActivityUrlVersions(
                    GsonHolder.getGson().toJson(activityUrlVersionList)
                ).compose(ApiClient.ioToMain())
                    .subscribe(
                        { updateBeans: List<UpdateBean>? ->
                            onUrlVersionsLoaded(urlVersionBeanList, updateBeans)
                        },
                        { e: Throwable -> onUrlVersionsError(e) },
                        { onUrlVersionsComplete() })

            }

    private fun onUrlVersionsLoaded(
        urlVersionBeanList: ArrayList<UrlVersionBean>,
        updateBeans: List<UpdateBean>?
    ) {
        // Returned entries with an id take on the server's version and are downloaded. Example:
        // the reply has id a with version 3 and the local bean a has version 2, so the bean
        // becomes version 3 and is queued. Entries with an empty id are ignored.
        if (updateBeans != null && updateBeans.size > 0) {
            val arrayList = ArrayList<UrlVersionBean>()
            val arrayList1 = ArrayList(updateBeans)
            if (arrayList1.size > 0) {
                for (updateBean in arrayList1) {
                    if (!StringUtils.isEmpty(
                            updateBean.getId()
                        )
                    ) {
                        for (ub in urlVersionBeanList) {
                            if (updateBean.getId() == ub.getId()) {
                                //id相等。赋值
                                ub.setVersion(updateBean.getVersion())
                                arrayList.add(ub)
                            }
                        }
                    }
                }
                if (arrayList.size > 0) downloadUrlVersions(arrayList)

            }
        }
    }

    private fun onUrlVersionsError(e: Throwable) {}

    private fun onUrlVersionsComplete() {}

    /**
     * Shows the error state, whose retry button calls refreshData.
     */
    private fun onLoadError(e: Throwable) {
        stateLayout?.showError()
    }

    private fun onHomeInfoComplete() {
    }
    /**
     * Reloads 1500 ms later; onDestroyView removes the call if the view goes first.
     */
    private fun scheduleRefresh() {
        handler?.postDelayed({ refreshData() }, 1500)

    }

    /**
     * A visible snackbar handles the event itself; otherwise the home data is reloaded.
     */
    private fun onSnackbarShowEvent(event: SiteCorrectEvent) {
        if (binding?.snackbar?.visibility == View.VISIBLE) {
            binding?.snackbar?.handleEvent(event)
        } else {
            refreshData()
        }
    }
    /**
     * The snackbar is closed only if it is visible, but a delayed refresh follows in either case.
     */
    private fun onSnackbarDismissEvent(event: SnackbarCloseEvent) {
        if (binding?.snackbar?.visibility == View.VISIBLE) {
            binding?.snackbar?.close()
        }
        scheduleRefresh()
    }
    /**
     * Hides the snackbar at once and reloads without delay.
     */
    private fun onSnackbarHideEvent(event: HomeResetEvent) {
        binding?.snackbar?.visibility = View.GONE
        refreshData()
    }
    private fun onRefreshEvent(event: ConfigRefreshEvent) {
        refreshData()
    }
    /**
     * Acts only when the event names this exact window, compared by reference. The field is
     * cleared only when the window had a ViewGroup parent to be removed from.
     */
    private fun onRemoveFloatEvent(event: FloatWindowCloseEvent) {
        if (floatWindow == null) {
            return
        }
        if (floatWindow !== event.getWindow()) {
            return
        }
        val parent = floatWindow!!.parent
        if (parent is ViewGroup) {
            parent.removeView(floatWindow)
            floatWindow = null
        }
    }

    /**
     * The window and its controller are created once and attached to floatContainer, scrolling
     * with the first page. In single-page mode they are rebound to that page on every event, then
     * the controller is reset. setData runs even without a context if a window already exists.
     */
    private fun onFloatWindowEvent(event: FloatWindowEvent?) {
        if (event == null) {
            return
        }
        val context = context
        if (context != null) {
            if (floatWindow == null) {
                floatWindow = HomeLittleFloatWindow(context)
            }
            if (floatWindowController == null) {
                floatWindowController = FloatWindowController(floatWindow)
                floatWindowController?.attach(null, binding?.floatContainer)
                val fragment = fragments.getOrNull(0)
                if (fragment is HomeMainFrg) {
                    floatWindowController?.bindScrollTarget(fragment.getScrollTarget())
                }
            }
            if (interfaceMode == 0) {
                val fragment = fragments.getOrNull(0)
                if (fragment is HomeMainFrg) {
                    floatWindowController?.bindScrollTarget(fragment.getScrollTarget())
                }
            }
            floatWindowController?.reset()
        }
        floatWindow?.setData(event.getData())
    }

    /**
     * Action 0 resets eventZeroPosition and action 1 resets eventOnePosition; other actions change
     * nothing.
     */
    private fun onTabResetEvent(event: PopupResetEvent) {
        val action = event.action
        if (action == 0) {
            eventZeroPosition = 0
        } else if (action == 1) {
            eventOnePosition = 0
        }
    }

    /**
     * A cart change refreshes the cart badge and the check-in icon together.
     */
    private fun onBadgeRefreshEvent(event: CartChangedEvent) {
        updateBadges()
        updateCheckInIcon()
    }

    private fun onCheckInEvent(event: CheckInEvent) {
        updateCheckInIcon()
    }

    /**
     * One body lists the top icons that are shown. Check-in appears only when the user has not
     * checked in, and search only in menu mode. Example: a checked-in user in mode 0 reports just
     * notification and cart.
     */
    private fun reportTopIcons() {
        val hasCheckIn = ObmezaApplication.getSession()
            .userInfo.isCheckIn == 1
        val eventMap = HashMap<String, Any>()

        if (!hasCheckIn) {
            eventMap["home-top-checkin-001"] = JSONObject()
        }
        eventMap["home-top-notification-001"] = JSONObject()
        eventMap["home-top-cart-001"] = JSONObject()
        if (interfaceMode == 1) {
            eventMap["home-top-search-001"] = JSONObject()
        }
        val body = TrackUtils.buildEventBody(eventMap, "4")
        TrackUtils.report(getPageUrl(), getPreUrl(), body)
    }

    /**
     * All three overrides are empty, so tab callbacks through this listener do nothing.
     */
    class TabSelectionNoOpListener : TabLayout.d_2 {
        override fun h(tab: TabLayout.Tab) {}
        override fun g(tab: TabLayout.Tab) {}
        override fun d(tab: TabLayout.Tab) {}
    }
}
