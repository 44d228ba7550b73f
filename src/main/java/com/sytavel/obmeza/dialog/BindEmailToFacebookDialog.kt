/*
 * Shows a form that sends an entered email, together with the Facebook id and access token, to the
 * account service. onCreate inflates the layout and wires the listeners, so the binding only
 * exists once the dialog has been created. The icon click hands control to the callback passed to
 * setCallback and then closes the dialog. The confirm click validates the field and sends the
 * request, tied to the activity's DESTROY event and observed on the main thread. A success closes
 * the dialog, and an API error message is shown on the input field instead.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import api2.ApiServices
import callback.ActionCallback
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.InputFormBinding
import com.sytavel.obmeza.network.retrofit.base.ApiException
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.utils.BadTokenExceptionLogger
import com.sytavel.obmeza.utils.Util
import com.trello.rxlifecycle2.android.ActivityEvent

class BindEmailToFacebookDialog(
    mContext: BaseAct,
    private val facebookId: Long?,
    private val accessToken: String?
) : Dialog(mContext, R.style.promptDlg_91dot5p_fullscreen) {

    private val activity: BaseAct = mContext

    /**
     * Window attributes are set in the constructor: full width, height wrapping the content,
     * centered and fully opaque. Back presses and outside touches are ignored, so only the buttons
     * can close the dialog.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.alpha = 1.0f
        window?.attributes = lp
    }

    fun getActivity(): BaseAct = activity

    /**
     * Stays null until setCallback is called, and then the icon click only closes the dialog.
     */
    private var callback: ActionCallback? = null

    fun setCallback(callback: ActionCallback?) {
        this.callback = callback
    }

    private fun bindListeners() {
        binding.iconView.setOnClickListener(::onCallClick)
        binding.confirmButton.setOnClickListener(::onBindClick)
    }

    private fun onCallClick(view: View) {
        // The short debounce drops rapid repeated taps, so the callback fires once per burst.
        if (Util.isDebouncedShort()) return
        callback?.onCall()
        dismiss()
    }

    private fun onBindClick(view: View) {
        if (Util.isDebouncedShort()) return
        // Nothing is sent while the activity is paused, and no check is shown either.
        if (activity.isPaused) return
        // The request is made only when the field's own check() passes.
        if (!binding.inputField.check()) return
        ApiServices.getAccountService()
            .bindEmailToFacebookAccount(binding.inputField.getText(), facebookId, accessToken)
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<String>(activity) {
                override fun onResponse(response: String?) {
                    // The dialog stays open when the activity is paused or a bad-token exception
                    // has been logged.
                    if (activity.isPaused || BadTokenExceptionLogger.hasBadTokenException()) return
                    dismiss()
                }
                // Errors are handled here: API exceptions put their message on the input field,
                // and onErrors is left empty.
                override fun isSelfErrorHandle(): Boolean = true
                override fun onErrors(e: Throwable?) {}
                override fun selfErrorHandle(e: ApiException?) {
                    if (activity.isPaused || BadTokenExceptionLogger.hasBadTokenException()) return
                    // A null exception or null message leaves the field unchanged.
                    e?.message?.let(binding.inputField::error)
                }
            })
    }

    private lateinit var binding: InputFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_bind_email_to_facebook_account,
            null, false
        )
        setContentView(binding.root)
        // Listeners use binding, so they are attached only after it has been assigned.
        bindListeners()
    }
}
