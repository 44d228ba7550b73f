/*
 * Shows the screen that follows adding a kid. The labels and the exposure events depend on the
 * login state and on the optional BirthdayResponse. Its two buttons lead to the profile or
 * registration page, or simply close the screen. start packs three extras that fetchExtras reads
 * back in onCreate, and that must happen before dataBinding and initView use them. Both buttons
 * end in navigateAndFinish, which may open a forwarded intent, posts RxBus events and closes the
 * activity. The loading overlay is shown and hidden through showLoading and dismissDialog.
 */
package com.sytavel.obmeza.ui.newcomer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.track.EventTracker
import app.track.TrackDispatcher

import com.selvenor.base.BaseAct
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.SuccessFragmentBindingBase
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse
import com.sytavel.obmeza.ui.homeaccount.UserProfileActivity
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean

import loading.LoadingDrawable

import event.AddKidCompletedEvent
import event.AddKidSuccessClosedEvent
import event.GuideKidAddedEvent

import navLists.Keep2

import vp.aspectjlibrary.util.CheckLoginUtil

@Keep2
class AddKidSuccessActivity : BaseAct() {
    private lateinit var binding: SuccessFragmentBindingBase

    private val presenter by lazy {
        EventTracker(this)
    }

    /**
     * Target screen forwarded by the caller under "IS_FROM_GUIDE_ACTIVITY"; when present,
     * navigateAndFinish opens it and closes this page after a delay instead of at once.
     */
    private var guideIntent: Intent? = null
    /**
     * Decides whether navigateAndFinish posts GuideKidAddedEvent or AddKidCompletedEvent.
     */
    private var sendEvent = false
    /**
     * Supplies the points text and the continue button text; null falls back to string resources.
     */
    private var response: BirthdayResponse? = null

    override fun getPageName(): String {
        return "profile_guide_success"
    }

    override fun getPageUri(): String {
        return "shopapp://${pageName}"
    }

    override fun dismissDialog() {
        binding.loadingLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.loadingImageView.setImageDrawable(LoadingDrawable.create(this))
        binding.loadingLayout.visibility = View.VISIBLE
    }

    override fun createContentView(): View {
        bindDisabled = true
        binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.activity_add_kid_success, FrameLayout(this), false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchExtras()
        dataBinding()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun fetchExtras() {
        // The keys here must match those written in start, or every value silently falls back to
        // null or false.
        guideIntent = intent?.getParcelableExtra("IS_FROM_GUIDE_ACTIVITY")
        sendEvent = intent?.getBooleanExtra("IS_SEND_EVENT", false) ?: false
        response = intent?.getSerializableExtra("ADD_KID_SUCCESS_RESPONSE") as BirthdayResponse?
    }

    /**
     * 数据绑定
     */
    private fun dataBinding() {
        binding.tvPoints.text = response?.point_text ?: getString(R.string.add_kid_success_tip5)
        binding.tvContinue.text = response?.button_text ?: getString(R.string.btn_continue_shopping)
        // Login is read here for the labels and read again at click time in initView, so the
        // button action follows the login state at the moment of the click.
        if (CheckLoginUtil.getIsLogin()) {
            binding.tvAction.text = getString(R.string.btn_view_profile)
            binding.tvTitle.text = getString(R.string.add_kid_success_tip1)
            binding.tvSubtitle.text = getString(R.string.add_kid_success_tip3)
            presenter.trackEvent("profile_guide_success_profile", "profile_guide_success-profile-default-001")
        } else {
            binding.tvAction.text = getString(R.string.btn_register)
            binding.tvTitle.text = getString(R.string.add_kid_success_tip4)
            binding.tvSubtitle.text = getString(R.string.add_kid_success_tip2)
            presenter.trackEvent("profile_guide_success_register", "profile_guide_success-register-default-001")
        }
        // Elvis binds tighter than ==, so a null response or button text is compared as a
        // non-match and leads to the "enter" event.
        if (response?.button_text ?: "" == "profile_guide") {
            presenter.trackEvent("profile_guide_success_ok", "profile_guide_success-ok-default-001")
        } else {
            presenter.trackEvent("profile_guide_success_enter", "profile_guide_success-enter-default-001")
        }
    }

    /**
     * 初始化view
     */
    private fun initView() {
        binding.tvAction.setOnClickListener {
            // If login state changed since dataBinding, the label may say register while this
            // opens the profile, or the reverse.
            if (CheckLoginUtil.getIsLogin()) {
                trackClick("profile_guide_success_profile", "profile_guide_success-profile-default-001")
                navigateAndFinish { openUserProfile() }
            } else {
                trackClick("profile_guide_success_register", "profile_guide_success-register-default-001")
                navigateAndFinish { openRegister() }
            }
        }
        binding.tvContinue.setOnClickListener {
            trackClick("profile_guide_success_enter", "profile_guide_success-enter-default-001")
            navigateAndFinish()
        }
    }

    /**
     * 有引导页传入的目标页时先打开它，延迟1秒再执行回调并关闭当前页
     */
    private fun navigateAndFinish(listener: Runnable? = null) {
        // For example, a logged-in user with a guide intent sees the guide screen start first,
        // then one second later the profile opens and this page finishes.
        if (null != guideIntent) {
            startActivity(guideIntent)
            // Sticky, so a receiver that subscribes after the guide screen starts still gets it.
            if (sendEvent) RxBus.getInstance().postSticky(GuideKidAddedEvent())
            Handler().postDelayed({
                listener?.run()
                finish()
            }, 1000)
        } else {
            listener?.run()
            finish()
            // Posted only after finish(), and only on this branch; the guide branch uses the
            // sticky GuideKidAddedEvent instead.
            if (sendEvent || (null != response)) RxBus.getInstance().post(AddKidCompletedEvent())
        }
        // Posted immediately on both branches, even though on the guide branch the listener and
        // finish run a second later.
        RxBus.getInstance().post(AddKidSuccessClosedEvent())
    }

    private fun openUserProfile() {
        val intent = Intent(this, UserProfileActivity::class.java)
        startActivity(intent)
    }

    private fun openRegister() {
        DeepLinkUtils.handleAction(this, "obmeza://?action=showRegister")
    }

    private fun trackClick(eventName: String, eventId: String) {
        TrackDispatcher.trackClick(TrackClickBean(presenter.tracker, eventName, eventId))
    }

    fun getHeaderColor(): Int {
        return Color.WHITE
    }

    companion object {
        /**
         * A null intent leaves guideIntent null after fetchExtras, so navigateAndFinish closes at
         * once.
         */
        fun start(context: Context, intent: Intent?, sendEvent: Boolean, response: BirthdayResponse?) {
            val to = Intent(context, AddKidSuccessActivity::class.java)
                    .putExtra("IS_FROM_GUIDE_ACTIVITY", intent)
                    .putExtra("IS_SEND_EVENT", sendEvent)
                    .putExtra("ADD_KID_SUCCESS_RESPONSE", response)
            context.startActivity(to)
        }
    }
}
