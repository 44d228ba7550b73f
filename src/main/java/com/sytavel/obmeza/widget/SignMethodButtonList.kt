/*
 * Builds a centered row of sign-in method buttons from a list of method names and sends each
 * button's click to one of five caller callbacks. initViewByApiData keeps a backup of the list and
 * decides whether to show it whole or folded. initViewByApiData2 filters the names, adds one
 * horizontal LinearLayout wrapper and fills it with SignMethodButton views. Clicks go through
 * handleButtonClick, where "more" clears the fold flag and rebuilds from the backup. setLast reads
 * the wrapper as child 0, so it needs a prior build, and the emailOrPhone attribute picks icons,
 * labels and which callback the combined phone/email button fires.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.SignMethod
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.utils.ViewUtils
import app.track.EventTracker
import page.PageUri
import org.json.JSONObject

/**
 * Sign method button list view. auto position by data.
 * @see initViewByApiData
 */
class SignMethodButtonList(context: Context, val attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {


    /**
     * Created only when the context implements PageUri; while it is null, the snapchat show event
     * is not sent.
     */
    private var eMgr: EventTracker? = null
    /**
     * Use [EMAIL] or [PHONE]
     */
    private var emailOrPhone: Int? = null

    /**
     * the original data, like call `List<String> data from Api?`
     *
     * this may be change after more button available
     * so need backup it.
     */
    private val originalSignMethodDataList = ArrayList<String>()

    /**
     * default fold(only show phone/email, facebook and more button).
     */
    private var fold: Boolean = true


    /**
     * Reads the emailOrPhone attribute at construction, so it is set before any build call uses
     * it.
     */
    init {
        if (context is PageUri) {
            eMgr =  EventTracker(context)
        }
        parseAttrs()


    }

    /**
     * Keeps only phone_and_email and facebook entries, matched ignoring case and kept in input
     * order, then appends "more"; e.g. ["google","phone_and_email","facebook"] gives
     * ["phone_and_email","facebook","more"].
     */
    private fun fold(data: List<String>): List<String> {
        return ArrayList<String>().apply {
            for (item in data) {

                when {

                    item.equals(SignMethodButtonType.phone_and_email.name, true) -> {
                        add(item)
                    }
                    item.equals(SignMethodButtonType.facebook.name, true) ->{
                        add(item)
                    }
                }
            }
            // "more" is appended even when no entry matched, so the folded row always has a button
            // to expand it.
            add(SignMethodButtonType.more.name)
        }
    }


    private fun parseAttrs() {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SignMethodButtonList)
        // Reads index 0 of the styleable with default 0, so an unset attribute means EMAIL.
        emailOrPhone = a.getInt(0, 0)
        a.recycle()
    }

    /**
     * Use this function to init after.
     * @see R.styleable.SignMethodButtonList_emailOrPhone not set value, use default value EMAIL
     */
    fun initViewByApiData(
        signMethodListData: List<String>?, onEmailClick: KRunnable,
        onPhoneClick: KRunnable,
        onFacebookClick: KRunnable,
        onGoogleClick: KRunnable,
        onSnapchatClick: KRunnable
    ) {
        // Delegates with clearBackupList true, so each external call replaces the backup that
        // "more" later expands.
        initViewByApiData(
            signMethodListData,
            onEmailClick,
            onPhoneClick,
            onFacebookClick,
            onGoogleClick,
            onSnapchatClick,
            true
        )
    }

    /**
     * Renders exactly the given names with no folding; names that are not exact
     * SignMethodButtonType constant names are dropped.
     */
    fun initViewByApiData2(
        signMethodListData: List<String>, onEmailClick: KRunnable,
        onPhoneClick: KRunnable,
        onFacebookClick: KRunnable,
        onGoogleClick: KRunnable,
        onSnapchatClick: KRunnable
    ) {

        //strict removing
        val data = signMethodListData.toList().filter {
            // Matching is exact and case-sensitive; the next step also drops google, facebook and
            // snapchat when the DensityUtils channel check returns true.
            SignMethodButtonType.values().any { st ->
                st.name == it
            }
        }.let { if (DensityUtils.isHuaweiChannel()) it.filter { typeName ->  listOf(SignMethodButtonType.google.name, SignMethodButtonType.facebook.name, SignMethodButtonType.snapchat.name).all {typeName != it}  } else it }

        //remove all views
        if (data.isNotEmpty())
            // Old children stay in place when nothing passes the filter.
            removeAllViews()


        //create a linear layout as container to add all button view;
        val linearWrapper = LinearLayout(context)
        // Constraints to the parent (id 0) on start, top and end center the wrapper horizontally
        // at the top.
        addView(linearWrapper, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = 0
            topToTop = 0
            endToEnd = 0
        })

        for (methodName in data) {
            val button = SignMethodButton(context)
            linearWrapper.addView(button, ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // 17.5 design dp on each side leaves 35 design dp between neighbouring buttons.
                marginStart = ViewUtils.designDpToPx(17.5f)
                marginEnd = ViewUtils.designDpToPx(17.5f)
            })

            // The tag holds the SignMethod for this name and mode; setLast compares against it.
            button.setTag(
                R.id.sign_method,
                SignMethod.getTypeByApiData(
                    methodName,
                    emailOrPhone != null && emailOrPhone == EMAIL
                )
            )

            button.id = View.generateViewId()

            // The filter above guarantees a match, so every remaining name gets an icon, a label
            // and a listener.
            val name = SignMethodButtonType.values().find { it.name == methodName }

            name?.let {

                if(it == SignMethodButtonType.snapchat){
                    // Sent each time a snapchat button is built, including rebuilds after "more".
                    eMgr?.trackEventWithObject("login_snapchat", "login-snapchat-default-001", "show_sign_in_snapchat", JSONObject() )
                }

                // A null mode falls back to 0, the EMAIL value.
                val iconResources = it.getIconResource(emailOrPhone?:0)

                val nameString = context.getString(it.getNameResources(emailOrPhone?:0))
                button.initViewByData(
                    iconResources, nameString
                )

                // it is the button type and this is the list, passed so the static handler can
                // read the list's mode and fold state.
                button.setOnClickListener { view ->
                    handleButtonClick(it, this, onEmailClick, onPhoneClick,
                        onFacebookClick, onGoogleClick, onSnapchatClick, view)
                }
            }
        }

    }

    /**
     * signMethod is an ordinal into SignMethod.values(); out-of-range values change nothing.
     * Buttons whose tag matches get setLast(true), every other tagged button gets setLast(false).
     */
    fun setLast(signMethod: Int) {
        if (signMethod < 0 || signMethod >= SignMethod.values().size) return
        //Actually, the first view should be a LinearLayout(wrapper of all button views)
        val wrapper = getChildAt(0) as LinearLayout
        val size = wrapper.childCount
        for (i in 0 until size) {
            val button = wrapper.getChildAt(i)
            val sm = button.getTag(R.id.sign_method)
            if(sm is SignMethod)
                (button as SignMethodButton).setLast(sm == SignMethod.values()[signMethod])
        }

    }


    /**
     * Notes: [signMethodListData] must contain the value which defined at [SignMethodButtonType], otherwise the
     * unrecognized [SignMethodButtonType] value would be remove, the actual correspond view could not show also.
     * For example, the first button shows is "more" type sign method button.
     */
    fun initViewByApiData(
        signMethodListData: List<String>?, onEmailClick: KRunnable,
        onPhoneClick: KRunnable,
        onFacebookClick: KRunnable,
        onGoogleClick: KRunnable,
        onSnapchatClick: KRunnable,
        clearBackupList: Boolean
    ) {

        // A null list hides the whole view instead of building.
        signMethodListData?.let {

            // When this is false the list passed in is the backup itself, and clearing first would
            // empty it before addAll copied it.
            if(clearBackupList) {
                originalSignMethodDataList.clear()
                // Copied, so later changes to the caller's list do not change the backup.
                originalSignMethodDataList.addAll(ArrayList(it))
            }
            val channel = AppLocalConfig.getInstance().persistentChannel


            // The full list is shown unless all three hold: the persistent channel equals
            // "facebook" ignoring case, the view is still folded, and the list has an exact
            // "facebook" entry. E.g. channel "Facebook" with
            // ["phone_and_email","google","facebook"] renders
            // ["phone_and_email","facebook","more"].
            if( !SignMethod.facebook.name.equals(channel, true) || !fold ||
                !signMethodListData.contains(SignMethodButtonType.facebook.name)){

                initViewByApiData2(
                    it,
                    onEmailClick,
                    onPhoneClick,
                    onFacebookClick,
                    onGoogleClick,
                    onSnapchatClick
                )

            }else {
                initViewByApiData2(
                    fold(it),
                    onEmailClick,
                    onPhoneClick,
                    onFacebookClick,
                    onGoogleClick,
                    onSnapchatClick
                )

            }
        } ?: setVisibility(View.GONE)

    }

    /**
     * Declaring invoke as an operator lets callers run a callback as onEmailClick().
     */
    interface KRunnable {
        operator fun invoke()
    }


    companion object {
        const val EMAIL = 0
        const val PHONE = 1

        /** A sign-method button's click (SignMethodClickListener's call). */
        @JvmStatic
        fun handleButtonClick(
            type: SignMethodButtonType, list: SignMethodButtonList, onEmailClick: KRunnable,
            onPhoneClick: KRunnable, onFacebookClick: KRunnable, onGoogleClick: KRunnable,
            onSnapchatClick: KRunnable, view: View?
        ) {
            // Returns early when Util.isDebouncedShort() reports a too-quick repeat tap, so no
            // callback fires.
            if (Util.isDebouncedShort()) return
            when (type) {
                SignMethodButtonType.phone_and_email -> {
                    // null or PHONE falls through to the phone action
                    if (list.emailOrPhone == EMAIL) {
                        onEmailClick.invoke()
                    } else
                        onPhoneClick.invoke()

                }
                SignMethodButtonType.facebook -> onFacebookClick.invoke()
                SignMethodButtonType.google -> onGoogleClick.invoke()
                SignMethodButtonType.snapchat -> onSnapchatClick.invoke()
                SignMethodButtonType.more -> {
                    // Clearing fold before rebuilding makes initViewByApiData take the full-list
                    // path; nothing in this class sets it back to true, so the row stays expanded.
                    list.fold = false
                    // clearBackupList false keeps the backup intact, since it is the source list
                    // here.
                    list.initViewByApiData(
                        list.originalSignMethodDataList,
                        onEmailClick,
                        onPhoneClick,
                        onFacebookClick,
                        onGoogleClick,
                        onSnapchatClick, false
                    )
                }
                else -> {}
            }
        }
    }
}
