/*
 * Shares a link by first asking the account service to create a share link from a title, URL and
 * image, then showing a custom share dialog with the returned data. share and shareWithExtra are
 * the entry points. On BaseAct screens the request shows a loading dialog and is bound to the
 * activity's destroy event; it is delivered on the main thread. ShareResponseCallback closes the
 * dialog before showing the share sheet.
 */
package com.sytavel.obmeza.utils

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import api2.ApiServices
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.bean.ShareBeans
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import page.CartHost

object ShareHelper {

    @SuppressLint("CheckResult")
    private fun createShareLink2(
        cartHost: CartHost<*>,
        activity: FragmentActivity,
        url: String?,
        title: String?,
        img: String?,
        targetListener: (CustomShareUtil.ShareTargetListener?)?,
        cancelListener: (CustomShareUtil.ShareCancelListener?)?
    ) {
        // Only a BaseAct gets the loading dialog and lifecycle binding; other activities still
        // make the request without either.
        var base: BaseAct? = null
        if (activity is BaseAct) {
            base = activity
            activity.showLoadingDialog()
        }
        var observable = ApiServices.getAccountService().createShareLink(title, url, img)
        if (base != null && observable != null) {
            // Disposes the subscription when the activity is destroyed, so no callback reaches a
            // dead screen.
            observable = observable.compose(base.bindUntilEvent(ActivityEvent.DESTROY))
        }
        observable?.compose(ApiServices.mainThreadTransformer())
            ?.subscribe(ShareResponseCallback(activity, base, cartHost, targetListener, cancelListener))
    }

    private class ShareResponseCallback(
        activity: FragmentActivity,
        private val baseAct: BaseAct?,
        private val cartHost: CartHost<*>,
        private val targetListener: (CustomShareUtil.ShareTargetListener?)?,
        private val cancelListener: (CustomShareUtil.ShareCancelListener?)?
    ) :
        BaseObserver<ShareBeans?>(activity) {
        override fun onResponse(beans: ShareBeans?) {
            baseAct?.dismissDialog()
            // A null body only dismisses the loading dialog, and errors do the same without a
            // share sheet.
            if (beans != null) {
                showShareDialog(cartHost, beans, targetListener, cancelListener)
            }
        }

        override fun onErrors(e: Throwable?) {
            baseAct?.dismissDialog()
        }

    }

    /**
     * The share image is beans.icon, passed through setImageUrl.
     */
    private fun showShareDialog(
        cartHost: CartHost<*>,
        beans: ShareBeans,
        targetListener: (CustomShareUtil.ShareTargetListener?)?,
        cancelListener: (CustomShareUtil.ShareCancelListener?)?
    ) {
        // The link provider wraps the returned beans, and the dialog uses the host's callback
        // manager for share results.
        val linkProvider = ShareUrlBuilder(true, beans)
        CustomShareUtil.ShareDialogBuilder(cartHost.context)
            .setTitle(beans.title)
            .setHighlightText(beans.highlight_text)
            .setImageUrl(beans.icon)
            .setShareCode(100)
            .setLinkProvider(linkProvider)
            .setTargetListener(targetListener)
            .setCancelListener(cancelListener)
            .setCallbackManager(cartHost.getCallbackManager())
            .setNewStyle(true).setProportion(1f).show3()
    }

    fun share(
        cartHost: CartHost<*>?,
        url: String?,
        title: String?,
        targetListener: (CustomShareUtil.ShareTargetListener?)?,
        cancelListener: (CustomShareUtil.ShareCancelListener?)?
    ) {
        // Passes an empty image string.
        shareWithExtra(cartHost, url, title, "", targetListener, cancelListener)
    }

    fun shareWithExtra(
        cartHost: CartHost<*>?,
        url: String?,
        title: String?,
        img: String?,
        targetListener: (CustomShareUtil.ShareTargetListener?)?,
        cancelListener: (CustomShareUtil.ShareCancelListener?)?
    ) {
        // Does nothing when the host or its context is null.
        val context: FragmentActivity = cartHost?.context ?: return

        createShareLink2(cartHost, context, url, title, img, targetListener, cancelListener)
    }

}
