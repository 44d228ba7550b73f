/*
 * Runs a newcomer guide step where the user adds children, lists the children already on the
 * account and picks the next screen. onCreate reads the launch extras, listens on the bus, wires
 * the four buttons, then starts two requests: the child list, which reshapes the screen once a
 * child exists, and the newcomer favorite flags, which set needsPreference. A child is added
 * through AddKidDialog, and a successful add keeps the first returned response in babyResponse and
 * reloads the list. Next hands guideIntent and babyResponse to one of two follow-up screens, while
 * skip and back both end the guide through onGuideFinished.
 */
package com.sytavel.obmeza.ui.newcomer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.track.EventTracker
import app.track.TrackDispatcher
import api2.ApiServices
import com.selvenor.base.BaseAct
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NewComerFavoriteResponse
import com.sytavel.obmeza.databinding.IconTitleBinding2
import com.sytavel.obmeza.databinding.ScrollDetailBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.UserProfileChangeAct
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse
import com.sytavel.obmeza.ui.account.view.AddKidDialog
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import loading.LoadingDrawable
import event.CheckLoginClosure
import com.sytavel.obmeza.dialog.MessageDialogs
import navLists.Keep2

@Keep2
class AddKidGuideActivity : BaseAct() {
    companion object Launcher {
        /**
         * Puts guideIntent under "IS_FROM_GUIDE_ACTIVITY" and source under "source", which
         * readIntentExtras reads back. Each extra flag is added to the intent, so passing none
         * starts the activity with default flags.
         */
        fun start(context: Context, guideIntent: Intent?, source: String?, vararg flags: Int){
            val intent = Intent(context, AddKidGuideActivity::class.java)
            intent.putExtra("IS_FROM_GUIDE_ACTIVITY", guideIntent)
            intent.putExtra("source", source)
            for(flag in flags){
                intent.addFlags(flag)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Starts false and is only ever set to true, by loadNewcomerFavorites. While true, the
     * subtitle is hidden, the next button reads finish_text, and Next opens AddKidSuccessActivity
     * instead of NewComerFavoriteActivity.
     */
    private var needsPreference: Boolean = false
    private val tracker by lazy { EventTracker(this) }
    private var source: String? = ""
    private var guideIntent: Intent? = null
    private lateinit var binding: ScrollDetailBinding
    /**
     * Filled only from the add-kid dialog callback, never from loadBabyList. It is passed to both
     * follow-up screens and supplies the toast text in onGuideFinished.
     */
    private var babyResponse: BirthdayResponse? = null


    /**
     * The dismissDialog override hides bottomContainer on both success and error, and the request
     * is dropped when the activity is destroyed.
     */
    private fun loadBabyList() {
        showDefaultLoadingDialog()
        ApiServices.getAccountService().babyList
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<BirthdayResponse?>(this) {
                override fun onResponse(t: BirthdayResponse?) {
                    dismissDialog()
                    renderBabyList(t)
                }

                override fun onErrors(e: Throwable) {
                    dismissDialog()
                }
            });
    }

    private fun renderBabyList(t: BirthdayResponse?) {
        // Sent before the null check, so it fires even when the response or its babyInfo is null;
        // in that case nothing else happens and the screen keeps its initial layout.
        tracker.trackEvent("profile_guide_baby_skip", "profile_guide_baby-skip-default-001")
        t?.babyInfo?.apply {
            if (size > 0) {
                tracker.trackEvent("profile_guide_baby_add_more", "profile_guide_baby-add_more-default-001")
                tracker.trackEvent("profile_guide_baby_next", "profile_guide_baby-next-default-001")

                binding.primaryButton.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.tertiaryButton.visibility = View.VISIBLE
                // The add-more button only stays visible below five children: with 4 it is shown,
                // with 5 or more it is hidden.
                binding.secondaryButton.visibility = if (this.size >= 5) View.GONE else View.VISIBLE
                binding.scrollView.visibility = View.VISIBLE

                val marginLayoutParams =
                    binding.rightIcon.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT
                marginLayoutParams.topMargin = ViewUtils.designDpToPx(70F)
                // Clearing first matters because the list reloads after each added child; without
                // it, rows from earlier loads would pile up.
                binding.infoContainer.removeAllViews()
                this.forEach {
                    val inflate = DataBindingUtil.inflate<ViewDataBinding>(
                        layoutInflater,
                        R.layout.profile_babylist_item,
                        binding.infoContainer,
                        true
                    )
                    val dataBinding = inflate as IconTitleBinding2
                    val gender = UserProfileChangeAct.genderIcons
                    // A gender index outside genderIcons leaves the row's default icon instead of
                    // throwing; for example, with two icons only 0 and 1 set an image.
                    if (it.gender < gender.size && it.gender >= 0)
                        dataBinding.icon.setImageResource(gender[it.gender])
                    dataBinding.divider.visibility = View.INVISIBLE
                    dataBinding.subtitle.text = it.name
                    dataBinding.title.text = it.age
                }
            } else {
                tracker.trackEvent("profile_guide_baby_add", "profile_guide_baby-add-default-001")
            }
        }
    }

    private fun loadNewcomerFavorites() {
         ApiServices.getAccountService().newComerFavoriteList
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<NewComerFavoriteResponse?>(this) {
                override fun onResponse(t: NewComerFavoriteResponse?) {
                    // A response that arrives while the activity is paused is ignored, so
                    // needsPreference keeps its earlier value and the views are left as they are.
                    if(isPaused())
                        return
                    // set only when neither preference page has to be shown
                    if (t != null && !t.is_show_category_preference() && !t.is_show_crowd_preference()) {
                        needsPreference = true
                    }
                    binding.subtitleText.visibility = if(needsPreference) View.GONE else View.VISIBLE
                    binding.tertiaryButton.text = getString(if(needsPreference) R.string.finish_text else R.string.next_step)
                }

                override fun onErrors(e: Throwable) {
                   if(isPaused())
                        return
                }
            });
    }

    private fun bindClickListeners() {
        binding.leftIcon.setOnClickListener { onSkipClicked(it) }
        binding.primaryButton.setOnClickListener { onAddClicked(it) }
        binding.secondaryButton.setOnClickListener { onAddMoreClicked(it) }
        binding.tertiaryButton.setOnClickListener { onNextClicked(it) }
    }


    /**
     * Each click handler returns early while Util.isDebouncedShort() is true, so a rapid second
     * tap sends no tracking event and runs no action.
     */
    private fun onSkipClicked(v: View) {
        if(Util.isDebouncedShort())
        {
            return
        }
        sendTrackClick("profile_guide_baby_skip", "profile_guide_baby-skip-default-001")
        onGuideFinished()
    }

    private fun onAddClicked(v: View) {
        if(Util.isDebouncedShort())
        {
            return
        }
        sendTrackClick("profile_guide_baby_add", "profile_guide_baby-add-default-001")
        showAddKidDialog()
    }

    private fun onAddMoreClicked(v: View) {
        if(Util.isDebouncedShort())
        {
            return
        }
        sendTrackClick("profile_guide_baby_add_more", "profile_guide_baby-add_more-default-001")
        showAddKidDialog()
    }

    private fun onNextClicked(v: View) {
        if(Util.isDebouncedShort())
        {
            return
        }
        sendTrackClick("profile_guide_baby_next", "profile_guide_baby-next-default-001")
        // needsPreference is true when the server reported that neither preference page is needed,
        // so the flow skips NewComerFavoriteActivity and goes to the success screen.
        if(needsPreference){
            AddKidSuccessActivity.start(this, guideIntent, false, babyResponse)
            return
        }
        NewComerFavoriteActivity.start(this, guideIntent, babyResponse, true)
    }

    private fun readIntentExtras() {
        guideIntent = intent?.getParcelableExtra<Intent>("IS_FROM_GUIDE_ACTIVITY")
        source = intent?.getStringExtra("source")
        // A missing or empty source becomes "guide", so AddKidDialog always receives a non-empty
        // source.
        if (source.isNullOrEmpty())
            source = "guide"
    }

    private fun showAddKidDialog() {
        val addKidDialog = AddKidDialog(null, source)
        addKidDialog.show(supportFragmentManager, "")
        // The listener is attached after show(); only onKidAdded reacts, and only when created is
        // true.
        addKidDialog.setListener(object : AddKidDialog.AddKidListener {
            override fun onKidUpdated(updated: Boolean) {

            }

            override fun onKidAdded(created: Boolean, response: BirthdayResponse?) {
                if (created) {
                    sendTrackClick("profile_guide_baby_save", "profile_guide_baby-save-default-001")
                    // Only the first successful add is kept; later adds still reload the list but
                    // leave babyResponse unchanged.
                    if(babyResponse==null)
                        babyResponse = response
                    loadBabyList()
                }
            }
        })
    }

    /**
     * Click events go through TrackDispatcher as a TrackClickBean built from the tracker's inner
     * tracker, while the calls in renderBabyList go through tracker.trackEvent directly.
     */
    private fun sendTrackClick(eventName: String, eventId: String) {
        val bean = TrackClickBean(tracker.tracker, eventName, eventId)
        TrackDispatcher.trackClick(bean)
    }

    private fun subscribeRxBus() {
        // Any MessageDialogs event posted on the bus closes this screen, for as long as the
        // subscription is bound to the lifecycle.
        RxBus.getInstance().toObservable(MessageDialogs::class.java)
            .compose(bindToLifecycle())
            .subscribe { finish() }
    }

    /**
     * When guideIntent is present it is started and this activity stays open. Without it,
     * CheckLoginClosure is posted only if a child was added here, and then the activity finishes.
     */
    fun onGuideFinished() {
        val pat_point_toast = babyResponse?.pat_point_toast ?: ""
        if (pat_point_toast.length > 0) {
            ToastUtils.showCenteredToast(this@AddKidGuideActivity, pat_point_toast)
        }
        if (guideIntent != null) {
           startActivity(guideIntent)
        } else {
            if (babyResponse != null)
                RxBus.getInstance().post(CheckLoginClosure())
            finish()
        }
    }

    override fun getPageName(): String {
        return "profile_guide_baby"
    }

    override fun getPageUrl(): String {
        return "obmeza://" + pageName
    }

    /**
     * Overridden so the inline loading area at the bottom of the layout stands in for a dialog;
     * showLoading is its counterpart and also sets a fresh LoadingDrawable.
     */
    override fun dismissDialog() {
        binding.bottomContainer.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loadingImageView.setImageDrawable(LoadingDrawable.create(this))
        binding.bottomContainer.visibility = View.VISIBLE
    }

    /**
     * Back does not call super, so it behaves exactly like skip without the click tracking.
     */
    override fun onBackPressed() {
        onGuideFinished()
    }

    override fun createHeaderView(): View? {
        return null
    }

    override fun createContentView(): View {
        // The throwaway FrameLayout only supplies layout params during inflation, since
        // attachToRoot is false and the root is returned for the base class to place.
        bindDisabled = true
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_add_kid_guide, FrameLayout(this), false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is only assigned in createContentView, and every use of it in onCreate comes
        // after super.onCreate, so these calls must stay below it.
        binding.subtitleText.visibility = View.VISIBLE
        readIntentExtras()
        subscribeRxBus()
        bindClickListeners()
         loadBabyList()
        loadNewcomerFavorites()
    }

}
