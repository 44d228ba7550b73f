/*
 * Shows a centred, non-cancelable prompt about push notifications, built from a PopupBean.
 * onCreate inflates the layout, wires both buttons and fills the text from the bean. It then calls
 * initTracking, which takes page URLs and an EventTracker from the top activity. On Android 13 and
 * newer, confirm calls pushOpen, whose NeedPermissions annotation has the permission request woven
 * around it. On older versions, confirm opens a two-button alert that leads to the system
 * notification settings.
 */
package com.sytavel.obmeza.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.track.EventTracker
import app.track.TrackDispatcher
import app.ui.ScreenUtils2
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.UpdateBroadcastBean
import com.sytavel.obmeza.databinding.DialogHalfPushBinding
import com.sytavel.obmeza.utils.BadTokenExceptionLogger
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.ViewUtils
import page.PageUri
import org.json.JSONObject
import vp.aspectjlibrary.annotation.NeedPermissions
import vp.aspectjlibrary.util.TopActUtil

class PointPushDialog(context: Context, private val popupBean: UpdateBroadcastBean.PopupBean) : Dialog(context) {
    private lateinit var binding: DialogHalfPushBinding
    /**
     * These stay empty unless the top activity implements PageUri, and the confirm click event
     * carries them in either case.
     */
    private var pageUrl = ""
    private var preUrl = ""
    private var exposureTracker: EventTracker? = null
    private fun initTracking() {
        // The null check keeps the page-only exposure to at most one per dialog instance.
        if (exposureTracker == null) {
            var activity = TopActUtil.getTopActivity()
            // A null top activity, or one that does not implement PageUri, fails this check and
            // leaves tracking unset.
            if (activity is PageUri) {
                pageUrl = activity.getPageUrl()
                preUrl = activity.getPreUrl()
                exposureTracker = EventTracker(activity)
                exposureTracker?.trackPageOnly(popupBean.dialog_track)
            }
        }
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener { v -> onCloseClick(this, v) }
        binding.confirmButton.setOnClickListener { v -> onConfirmClick(this, v) }
    }

    private fun onCloseClick(dialog: PointPushDialog, view: View) {
        dialog.dismiss()
    }

    private fun onConfirmClick(dialog: PointPushDialog, view: View) {
        // 点击
        var button_info = dialog.popupBean.button_info
        // Only the first button's mark is reported. With a null or empty button list, no click
        // event is sent, but the rest of the handler still runs.
        if (button_info != null && button_info.size > 0) {
            TrackDispatcher.trackClick(
                TrackClickBean(
                    dialog.pageUrl,
                    dialog.preUrl,
                    button_info.get(0)?.mark,
                    JSONObject()
                )
            )
        }
        // TIRAMISU is API 33, the level at which POST_NOTIFICATIONS became a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog.pushOpen()
            dialog.dismiss()
        } else {
            val activity: Activity? = TopActUtil.getTopActivity()
            // Without a live top activity, or once a bad-token exception has been recorded, the
            // click only sends the event and this dialog stays showing.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (!BadTokenExceptionLogger.hasBadTokenException()) {
                    // The trailing lambda belongs to the settings button. It opens the
                    // notification settings, then dismisses this prompt.
                    TwoButtonAlertDialog.show(
                        activity.getString(R.string.not_now),
                        activity.getString(R.string.action_settings),
                        activity,
                        activity.getString(R.string.notification_setting_message),
                        null,
                        null,
                        { view ->
                            Util.openNotificationSettings(activity, 17)
                            dialog.dismiss()
                        })
                }
            }

        }
    }

    private fun bindContent() {

        // Every text taken from the bean passes through formatCurrencyDefault before it is shown.
        binding.titleView.text = Util.formatCurrencyDefault(popupBean.title)
        var button_info = popupBean.button_info
        if (button_info != null && button_info.size > 0) {
            // On API 33 and above, a non-empty android13title takes precedence. For example, with
            // android13title "Allow" and title "Open", Android 13 shows "Allow", while Android 12
            // shows "Open".
            if (Build.VERSION.SDK_INT >= 33 && !TextUtils.isEmpty(button_info.get(0).android13title)) {
                binding.confirmButton.setText(Util.formatCurrencyDefault(button_info.get(0).android13title))
            } else {
                binding.confirmButton.setText(Util.formatCurrencyDefault(button_info.get(0).title))
            }
        }
        // A null subtitle leaves whatever text the layout defines.
        if (popupBean.sub_title != null) {
            binding.subTitleView.text = Util.formatCurrencyDefault(popupBean.sub_title)
        }
        // Tracking is set up inside onCreate, so the exposure is reported when the dialog is first
        // created, not on later shows.
        initTracking()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var inflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_half_push, null, false)
        setContentView(binding!!.root)
        // The container's corners are rounded by 8 design dp, and the transparent window
        // background set below lets that rounding show.
        DensityUtils.setRoundCorners(binding!!.container, ViewUtils.designDpToPx(8f))
        bindClickListeners()
        bindContent()
        // Using the same color for the normal and pressed states means pressing the button does
        // not change its look.
        binding.confirmButton.setNormalBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()))
        binding.confirmButton.setPressedBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()))
        val window = window
        if (window != null) {
            val params = window.attributes
            // With centre gravity, this leaves a 30 design dp margin on each side. For example, if
            // 60 design dp maps to 180 px on a 1080 px wide screen, the dialog is 900 px wide.
            params.width = Util.getScreenWidth() - ViewUtils.designDpToPx(60f)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Neither the back key nor an outside touch closes the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


    companion object {
        // The body the AspectJ closure PointPushDialogInvoker runs.
        @JvmStatic
        fun onPushOpenAdvice(dialog: PointPushDialog, joinPoint: org.aspectj.lang.JoinPoint?) {
            // The private pushOpen is reachable here because the companion belongs to the same
            // class.
            dialog.pushOpen()
        }
    }

    // The body stays empty: NeedPermissionsAspect requests the notification permission around this call.
    @NeedPermissions(value = [Manifest.permission.POST_NOTIFICATIONS])
    private fun pushOpen() {
    }
}
