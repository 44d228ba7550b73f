/*
 * Shows the adapter's rows in a cancelable alert and sends a tap to one of three replaceable
 * actions by matching the clicked index against each Source ordinal. The actions are read at tap
 * time, so they can be assigned after show.
 */
package com.salesforce.android.chat.ui.internal.dialog

import android.app.AlertDialog
import android.content.Context
import com.salesforce.android.chat.ui.R

open class ImageSourceDialog(
    context: Context,
    open val adapter: ImageSourceAdapter = ImageSourceAdapter(context)
) {

    /**
     * Each action defaults to a no-op, so tapping a row with no action assigned only closes the
     * dialog.
     */
    open var takePhotoAction: () -> Unit = {}
    open var useLastPhotoAction: () -> Unit = {}
    open var galleryAction: () -> Unit = {}

    open fun show(context: Context) {
        AlertDialog.Builder(context, R.style.ChatAlertDialog)
            .setAdapter(adapter) { _, index ->
                when (index) {
                    ImageSourceAdapter.Source.TakePhoto.ordinal -> takePhotoAction.invoke()
                    ImageSourceAdapter.Source.UseLastPhoto.ordinal -> useLastPhotoAction.invoke()
                    ImageSourceAdapter.Source.Gallery.ordinal -> galleryAction.invoke()
                }
            }
            .setCancelable(true)
            .show()
    }
}
