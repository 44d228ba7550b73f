/*
 * Runs a two-step newcomer preference picker: a department list, then a category list, both taken
 * from one server response and shown as a three-column grid of toggleable tags. onCreate reads the
 * extras that start() writes, then requests the options. refreshOptions refills the one tags list
 * that the adapter shares, according to departmentMode, and logs an exposure event for each button
 * and item. Confirming saves the selected English names as JSON: a successful department save
 * switches to the category step and sets showReward, and a successful category save leaves through
 * proceedNext. Leaving opens AddKidSuccessActivity when jumpToProfile is set; otherwise
 * navigateAway relaunches the guide intent or finishes, and posts RxBus events.
 */
package com.sytavel.obmeza.ui.newcomer

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import api2.ApiServices
import com.selvenor.base.BaseAct
import com.selvenor.gson.GsonUtils
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NewComerFavoriteResponse
import com.sytavel.obmeza.databinding.ActivityNewComerFavoriteBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse
import com.sytavel.obmeza.ui.newcomer.adapter.FavoriteOptionsAdapter
import com.sytavel.obmeza.utils.GridItemDecoration
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.obmeza.lib_patui.utils.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import loading.LoadingDrawable
import event.ClosePreferenceEvent
import event.PreferenceFinishedEvent
import event.PreferenceRewardEvent
import navLists.Keep2
import org.json.JSONObject
import app.track.EventTracker
import app.track.TrackDispatcher

@Keep2
class NewComerFavoriteActivity : BaseAct() {

    companion object {
        /**
         * The three extra keys must match those read in readIntentExtras. isJumpToProfileSuccess
         * decides which buttons are shown and where every exit leads.
         */
        fun start(
            context: Context,
            intent: Intent?,
            birthdayResponse: BirthdayResponse? = null,
            isJumpToProfileSuccess: Boolean = false
        ) {
            val intentStart =
                Intent(context, NewComerFavoriteActivity::class.java).apply {
                    // Despite its key, this extra holds the caller's whole Intent, not a flag, and
                    // navigateAway launches it again when it is non-null.
                    putExtra("IS_FROM_GUIDE_ACTIVITY", intent)
                    putExtra("ADD_KID_SUCCESS_RESPONSE", birthdayResponse)
                    putExtra("IS_JUMP_TO_PROFILE_SUCCESS", isJumpToProfileSuccess)
                }
            context.startActivity(intentStart)
        }
    }

    private lateinit var binding: ActivityNewComerFavoriteBinding
    private var adapter: FavoriteOptionsAdapter? = null
    /**
     * One list instance is shared with the adapter. refreshOptions clears and refills it rather
     * than replacing it, so the adapter keeps seeing the current step's items. It stays null until
     * initRecyclerView runs.
     */
    private var tags: MutableList<NewComerFavoriteResponse.TagBean?>? = null
    /**
     * The last list response is kept so the category step can read category_preference after the
     * department save without a second request.
     */
    private var response: NewComerFavoriteResponse? = null
    /**
     * True while the department step is shown. It picks the tracking names, the save endpoint and
     * the title. loadFavoriteList overwrites the initial true.
     */
    private var departmentMode = true
    private var fromGuideIntent: Intent? = null
    private var jumpToProfile = false
    private var kidSuccessResponse: BirthdayResponse? = null
    /**
     * This becomes true only after a department save succeeds, so later exits through back, skip
     * or complete pass the reward on.
     */
    private var showReward = false
    private var tracker: EventTracker? = null
    override fun getPageName(): String {
        return "user_preference"
    }

    fun getHeaderColor(): Int {
        return Color.WHITE
    }

    override fun getPageUri(): String {
        return "obmeza://new_customer_preference"
    }

    override fun createContentView(): View {
        bindDisabled = true
        // Inflating against a throwaway FrameLayout without attaching lets the root's layout
        // params resolve. The caller places the returned root itself.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_new_comer_favorite, FrameLayout(this), false
        )
        return binding.root
    }

    /**
     * In the profile flow, back works as usual. Otherwise it acts like skip, without skip's click
     * event, and carries the current showReward.
     */
    override fun onBackPressed() {
        if (jumpToProfile) {
            super.onBackPressed()
        } else {
            proceedNext(showReward)
        }
    }

    /**
     * readIntentExtras must come first because updateVisibility and the response handler read
     * jumpToProfile. initRecyclerView must create tags and the adapter before refreshOptions fills
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        initTracker()
        updateVisibility()
        subscribeRxBus()
        bindClickListeners()
        initRecyclerView()
        loadFavoriteList()
    }

    private fun initTracker() {
        tracker = EventTracker(this)
    }

    private fun initRecyclerView() {
        tags = mutableListOf()
        binding.recyclerView.also {
            adapter = FavoriteOptionsAdapter(tags)
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.addItemDecoration(GridItemDecoration(ViewUtils.designDpToPx(18f), 0, 0))
            it.adapter = adapter
            (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The lambda's adapter parameter shadows the field, which is why the field is reached
            // through this@NewComerFavoriteActivity below.
            adapter?.setOnItemClickListener { adapter, view, position ->
                tags?.get(position)?.let {
                    // Each tap flips the tag's selection and recomputes whether confirm is
                    // enabled. Only a tap that selects sends a click event; deselecting sends
                    // none.
                    it.isSelect = !it.isSelect
                    this@NewComerFavoriteActivity.adapter?.notifyItemChanged(position)
                    updateConfirmButton()
                    if (it.isSelect) {
                        var spm = ""
                        var trackId = ""
                        var eventPosition = ""
                        // The adapter index is made one-based before formatting, so the first
                        // cell, at index 0, is reported with position 1.
                        val positionDigits = EventParams.formatThreeDigits(position + 1)
                        if (departmentMode) {
                            spm = "user_preference_department_item"
                            eventPosition = String.format("flash_screen-favorite-department-%s", positionDigits)
                            trackId = String.format("user_preference-favorite-department-%s", positionDigits)
                            trackId = ""
                        } else {
                            spm = "user_preference_category_item"
                            eventPosition = String.format("flash_screen-favorite-category-%s", positionDigits)
                            trackId = String.format("user_preference-favorite-category-%s", positionDigits)
                            trackId = ""
                        }
                        val params = JSONObject()
                        val name = tags?.get(position)?.en_name
                        params.put("name", name)
                        TrackDispatcher.trackClick(TrackClickBean(this, spm, trackId, eventPosition, params))
                    }
                }
            }
        }
    }

    private fun updateVisibility() {
        // Skip uses INVISIBLE, so it keeps its space in the layout, while the other views use
        // GONE. In the profile flow, complete, back and the header appear instead of skip.
        binding.skipButton.visibility = if (jumpToProfile) View.INVISIBLE else View.VISIBLE
        binding.completeButton.visibility = if (jumpToProfile) View.VISIBLE else View.GONE
        binding.backButton.visibility = if (jumpToProfile) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(R.id.header_layout)?.visibility = if (jumpToProfile) View.VISIBLE else View.GONE
    }

    private fun subscribeRxBus() {
        // navigateAway posts this event in the profile flow, so it finishes this screen.
        // bindToLifecycle ends the subscription with the activity.
        RxBus.getInstance().toObservable(ClosePreferenceEvent::class.java).compose(bindToLifecycle()).subscribe {
            finish()
        }
    }

    private fun bindClickListeners() {
        // Every button is debounced through Util.isDebouncedShort, and repeat taps within that
        // window are dropped.
        binding.backButton.setOnClickListener { if (Util.isDebouncedShort()) return@setOnClickListener
            finish() }
        binding.completeButton.setOnClickListener { if (Util.isDebouncedShort()) return@setOnClickListener
            // Complete is only visible in the profile flow, yet it calls navigateAway directly and
            // so bypasses AddKidSuccessActivity.
            navigateAway(showReward) }
        binding.skipButton.setOnClickListener { if (Util.isDebouncedShort()) return@setOnClickListener
            var trackeEventType = ""
            var trackId = ""
            var eventPosition = ""
            if (departmentMode) {
                eventPosition = "flash_screen-favorite-department-skip"
                trackId = "user_preference-favorite-department_skip-001"
                trackeEventType = "user_preference_department_skip"
            } else {
                eventPosition = "flash_screen-favorite-category-skip"
                trackId = "user_preference-favorite-category_skip-001"
                trackeEventType = "user_preference_category_skip"
            }
            val params = JSONObject()
            params.put("names", getSelectedNames())
            TrackDispatcher.trackClick(TrackClickBean(this, trackeEventType, trackId, eventPosition, params))
            // Skip logs the names selected so far, which may be none, and then exits without
            // saving anything.
            proceedNext(showReward) }
        // Confirm is only enabled with at least one selection. In the department step it saves and
        // then moves on to categories; in the category step it saves and then exits.
        binding.confirmButton.setOnClickListener { if (Util.isDebouncedShort()) return@setOnClickListener
            var trackeEventType = ""
            var trackId = ""
            var eventPosition = ""
            if (departmentMode) {
                trackeEventType = "user_preference_department_goshopping"
                eventPosition = "flash_screen-favorite-department-goshopping"
                trackId = "user_preference-favorite-department_goshopping-001"
            } else {
                trackeEventType = "user_preference_category_goshopping"
                eventPosition = "flash_screen-favorite-category-goshopping"
                trackId = "user_preference-favorite-category_goshopping-001"
            }
            val params = JSONObject()
            params.put("names", getSelectedNames())
            TrackDispatcher.trackClick(TrackClickBean(this, trackeEventType, trackId, eventPosition, params))
            if (departmentMode) {
                saveDepartmentPreference()
            } else {
                saveCategoryPreference()
            }
        }
    }

    private fun readIntentExtras() {
        fromGuideIntent = intent?.getParcelableExtra("IS_FROM_GUIDE_ACTIVITY")
        // A missing extra casts to null, which leaves navigateAway without a toast and without the
        // kid-response trigger for PreferenceFinishedEvent.
        kidSuccessResponse = intent?.getSerializableExtra("ADD_KID_SUCCESS_RESPONSE") as BirthdayResponse?
        jumpToProfile = intent?.getBooleanExtra("IS_JUMP_TO_PROFILE_SUCCESS", false) ?: false
    }

    /**
     * bindUntilEvent(DESTROY) drops a result that arrives after the activity is destroyed, so the
     * handlers never touch a dead binding.
     */
    private fun loadFavoriteList() {
        showDefaultLoadingDialog()
        ApiServices.getAccountService().newComerFavoriteList
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<NewComerFavoriteResponse?>(this) {
                override fun onResponse(t: NewComerFavoriteResponse?) {
                    // A result that arrives while the screen is paused is still applied, and
                    // the loading overlay is hidden as well.
                    dismissDialog()
                    response = t
                    // A null response or a missing flag falls back to the department step.
                    departmentMode = t?.is_show_crowd_preference() ?: true
                    // The profile flow always opens on categories, even when the server asks for
                    // the department step.
                    if (jumpToProfile && departmentMode) {
                        departmentMode = false
                    }
                    refreshOptions()
                }

                // On failure only the overlay is hidden. tags stays empty, so the grid shows
                // nothing and no request is retried.
                override fun onErrors(e: Throwable) {
                    dismissDialog()
                }
            })
    }

    private fun saveDepartmentPreference() {
        showDefaultLoadingDialog()
        val names = getSelectedNames()
        // The names go out as a JSON array of strings, for example two selections become ["A","B"]
        // with each name taken from en_name.
        ApiServices.getAccountService().savUserPreference(GsonUtils.GSON.toJson(names))
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<String?>(this) {
                // Success reuses the cached response to show the category step. A failure keeps
                // the department step and its selections, so confirm can be pressed again.
                override fun onResponse(t: String?) {
                    dismissDialog()
                    departmentMode = false
                    showReward = true
                    refreshOptions()
                }

                override fun onErrors(e: Throwable) {
                    dismissDialog()
                }
            })
    }

    private fun saveCategoryPreference() {
        showDefaultLoadingDialog()
        val names = getSelectedNames()
        ApiServices.getAccountService().savUserCategoryPreference(GsonUtils.GSON.toJson(names))
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<String?>(this) {
                // A successful category save always exits with showReward set to true, whether or
                // not the department step happened.
                override fun onResponse(t: String?) {
                    dismissDialog()
                    proceedNext(true)
                }

                override fun onErrors(e: Throwable) {
                    dismissDialog()
                }
            })
    }

    private fun getSelectedNames(): List<String> {
        val selectedNames = mutableListOf<String>()
        tags?.let {
            // Null entries are skipped. Every selected tag must carry an en_name, because a null
            // one throws a NullPointerException at the !! below.
            for (tag in it.filterNotNull()) {
                if (tag.isSelect) {
                    selectedNames.add(tag.en_name!!)
                }
            }
        }
        return selectedNames
    }

    // Shows the department options first, then the category options
    private fun refreshOptions() {
        if (departmentMode) {
            binding.confirmButton.text = getString(R.string.guide_next)
            // Confirm starts out disabled for each step, whatever isSelect values the incoming
            // tags carry, until a tap runs updateConfirmButton.
            binding.confirmButton.isEnabled = false
            // If the response lacks this list, the previous step's tags stay in place rather than
            // being cleared.
            response?.crowd_preference?.tags?.let {
                tags?.clear()
                tags?.addAll(it)
            }
            binding.titleTextView.text = getString(R.string.new_comer_title1)
            // Exposure events for the skip and confirm buttons are logged every time this step is
            // shown, before the per-item loop logs one event for each tag.
            tracker?.trackEventWithTid(
                "user_preference_department_skip",
                "user_preference-favorite-department_skip-001",
                "flash_screen-favorite-department-skip"
            )
            tracker?.trackEventWithTid(
                "user_preference_department_goshopping",
                "user_preference-favorite-department_goshopping-001",
                "flash_screen-favorite-department-goshopping"
            )
            for (index in tags?.indices ?: IntRange.EMPTY) {
                var position = index + 1
                var positionfouDigits = EventParams.formatThreeDigits(position)
                var trackId = String.format("flash_screen-favorite-department-%s", positionfouDigits)
                var trackInfo = String.format("user_preference-favorite-department-%s", positionfouDigits)
                tracker?.trackEventWithTid("user_preference_department_item", trackInfo, trackId)
            }
        } else {
            // The confirm label reads finish in the profile flow and go-shopping otherwise. Only
            // the category step uses these labels; the department step always shows next.
            if (jumpToProfile) {
                binding.confirmButton.text = getString(R.string.finish_text)
            } else {
                binding.confirmButton.text = getString(R.string.go_shopping)
            }
            binding.confirmButton.isEnabled = false
            response?.category_preference?.tags?.let {
                tags?.clear()
                tags?.addAll(it)
            }
            binding.titleTextView.text = getString(R.string.new_comer_title2)
            tracker?.trackEventWithTid(
                "user_preference_category_skip",
                "user_preference-favorite-category_skip-001",
                "flash_screen-favorite-category-skip"
            )
            tracker?.trackEventWithTid(
                "user_preference_category_goshopping",
                "user_preference-favorite-category_goshopping-001",
                "flash_screen-favorite-category-goshopping"
            )
            for (index in tags?.indices ?: IntRange.EMPTY) {
                var position = index + 1
                var positionfouDigits = EventParams.formatThreeDigits(position)
                var trackId = String.format("flash_screen-favorite-category-%s", positionfouDigits)
                var trackInfo = String.format("user_preference-favorite-category-%s", positionfouDigits)
                tracker?.trackEventWithTid("user_preference_category_item", trackInfo, trackId)
            }
        }
        // A full refresh is needed because the whole list was replaced, not single items.
        adapter?.notifyDataSetChanged()
    }

    private fun updateConfirmButton() {
        // For example, with three tags and one selected, size is 1 and confirm is enabled.
        // Deselecting that one drops size to 0 and disables it.
        val size = tags?.filterNotNull()?.count { it.isSelect } ?: 0
        binding.confirmButton.isEnabled = size > 0
    }

    /**
     * This method does not finish the activity in the profile flow. The screen stays open until a
     * ClosePreferenceEvent arrives.
     */
    fun proceedNext(showReward: Boolean) {
        if (jumpToProfile) {
            AddKidSuccessActivity.start(this@NewComerFavoriteActivity, fromGuideIntent, showReward, kidSuccessResponse)
        } else {
            navigateAway(showReward)
        }
    }

    /**
     * The toast shows only when the kid response carries a non-empty pat_point_toast. A null
     * response counts as empty.
     */
    fun navigateAway(showReward: Boolean) = (kidSuccessResponse?.pat_point_toast ?: "").let { showToast ->
         if (showToast.isNotEmpty()) {
            ToastUtils.showCenteredToast(this, showToast)
        }
         if (fromGuideIntent != null) {
            // With a guide intent, this screen is not finished here. The reward event is posted as
            // sticky, unlike the plain posts below.
            startActivity(fromGuideIntent)
             if (showReward) RxBus.getInstance().postSticky(PreferenceRewardEvent())
        } else {
            finish()
             // Without a guide intent, PreferenceFinishedEvent is posted when a reward was earned
             // or a kid response was passed in.
             if (showReward || kidSuccessResponse != null) {
            RxBus.getInstance().post(PreferenceFinishedEvent())
        }
        }
        // Posting this in the profile flow triggers this screen's own subscription in
        // subscribeRxBus, which finishes it.
        if (jumpToProfile) {
            RxBus.getInstance().post(ClosePreferenceEvent())
        }
    }

    override fun dismissDialog() {
        // The loading indicator is an in-layout overlay rather than a dialog, so hiding it only
        // changes visibility.
        binding.loadingLayout.visibility = View.GONE
    }

    override fun showLoading() {
        val loaderImg = binding.loadingImageView
        // A new LoadingDrawable is set on every call before the overlay is shown.
        loaderImg.setImageDrawable(LoadingDrawable.create(this))
        binding.loadingLayout.visibility = View.VISIBLE
    }
}
