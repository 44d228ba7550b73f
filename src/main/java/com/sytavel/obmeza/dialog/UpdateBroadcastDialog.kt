/*
 * Announcement dialog that fills an icon, two texts and one action button from a PopupBean and
 * logs its exposure and clicks. setPopupBean must be called before the first show, because
 * onCreate reads the bean once. Tracking URLs come from the context when it implements PageUri,
 * and from the class name otherwise. Confirm runs the button's deep-link action, then the
 * callback, then dismisses.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.UpdateBroadcastBean
import com.sytavel.obmeza.databinding.RoundCardBinding
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_imageloader.ImageLoaderManager
import imagerequest.ImageRequest
import imageconfig.ImageDefaults
import app.track.EventTracker
import app.track.TrackDispatcher
import page.PageUri
import callback.ActionCallback
import org.json.JSONObject

class UpdateBroadcastDialog(private val mContext: Context) :
    Dialog(mContext, R.style.promptDlg_fullscreen) {

    /**
     * This is assigned in onCreate. populate and the click handlers depend on it already being
     * set.
     */
    private lateinit var binding: RoundCardBinding

    private var callback:ActionCallback?=null

    private var popupBean: UpdateBroadcastBean.PopupBean? = null




    /**
     * The anonymous PageUri defers to getPageUrl2 and getPreUrl2, so each tracking call resolves
     * the URLs at the time it is made.
     */
    private val tracker = EventTracker(object : PageUri{
        override fun getPageUrl(): String = getPageUrl2()
        override fun getPreUrl(): String = getPreUrl2()

        fun setPreUrl(preUrl: String) {
            // no-op
        }

    })

    /**
     * A context that does not implement PageUri yields "UpdateBroadcastDialog" for both URLs.
     */
    private fun getPageUrl2(): String = if (mContext is PageUri) mContext.getPageUrl() else UpdateBroadcastDialog::class.java.simpleName

    private fun getPreUrl2(): String = if (mContext is PageUri) mContext.getPreUrl() else UpdateBroadcastDialog::class.java.simpleName

    private fun populate(){
        val image=popupBean?.image_info?.icon
        // Without an icon URL no load starts, and iconImage keeps its layout default.
        if(image!=null){
            val request=ImageRequest.Builder().into(binding.iconImage)
                .applyDefaults()
                .url(image)
                .option(ImageDefaults.defaultOption())
                .build()

            ImageLoaderManager.getInstance().loadImage(context, request)
        }


        // Only the first button is used. A null or empty list gives null, so the button text is
        // cleared and confirm logs no mark.
        val buttonInfo=popupBean?.button_info?.let { buttons->
            buttons.getOrNull(0)
        }
        binding.subtitleText.setText(popupBean?.title)
        binding.titleText.setText(popupBean?.description)
        binding.actionButton.setText(buttonInfo?.title)
        binding.actionButton.setOnClickListener {
            onConfirmClick(buttonInfo)
        }

        binding.badgeImage.setOnClickListener{
            onCloseClick()
        }

    }

    private fun onCloseClick() {
        // While Util.isDebouncedShort() reports true, the tap is ignored entirely, with no
        // tracking and no dismiss.
        if (Util.isDebouncedShort()) {
            return
        }
        popupBean?.close_track?.let {
            trackClick(it)
        }
        dismiss()

    }

    private fun onConfirmClick(buttonInfo: UpdateBroadcastBean.ButtonInfo?) {
        if (Util.isDebouncedShort()) {
            return
        }
        buttonInfo?.mark?.let {
            trackClick(it)
        }
        DeepLinkUtils.handleAction(mContext,buttonInfo?.action)
        callback?.onCall()
        dismiss()
    }

    private fun trackClick(mark:String) {
        TrackDispatcher.trackClick(
            TrackClickBean(
                getPageUrl2(),
                getPreUrl2(), mark
                ,JSONObject()
            )
        )
    }

    /**
     * Window attributes are set at construction: full width, content height, centered and fully
     * opaque. Back press and outside taps do not close the dialog.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val attr = window?.attributes
        attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr?.gravity = Gravity.CENTER
        attr?.alpha = 1f
        window?.attributes = attr
    }

    fun setPopupBean(popupBean: UpdateBroadcastBean.PopupBean?){
        this.popupBean=popupBean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewLayout = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(viewLayout, R.layout.dialog_order_confirmation_black_friday, null, false)
        // Exposure is logged with type "6" and the bean's dialog_track before the views are
        // filled.
        tracker.trackExposureIds("6",popupBean?.dialog_track)
        populate()
        setContentView(binding.root)
    }
}
