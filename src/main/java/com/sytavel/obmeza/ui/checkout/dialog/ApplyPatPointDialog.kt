/*
 * A checkout bottom-sheet dialog that reads a maximum point count from its arguments. It hosts
 * ApplyPatPointFragment inside a frame of its own layout and passes that fragment the same
 * arguments. The base class holds the dialog behaviour, while the overrides here give the theme,
 * corner radius, page URLs and fragment tag. sendClickEvent passes a chosen point amount on to
 * CheckoutActivity3.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.FrameBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3
import com.sytavel.obmeza.utils.DensityUtils
import dialog.DialogConstants

class ApplyPatPointDialog : BaseCheckoutBottomSheetDialog() {

    /**
     * This is null before onAttach or when there are no arguments. Bundle.getLong gives 0 when the
     * key is missing.
     */
    private var maxPatPoint: Long? = null

    override fun getThemeResId(): Int {
        return DialogConstants.bottomSheetTheme
    }

    override fun getCornerRadius(): Int {
        return DensityUtils.dpToPx(13f)
    }

    override fun getPageUrl(): String {
        return "obmeza://checkout/apply_pat_point"
    }

    override fun getPrePageUrl(): String {
        return "obmeza://checkout"
    }

    override fun getFragmentTag(): String {
        return ApplyPatPointDialog::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        maxPatPoint = arguments?.getLong("BUNDLE_KEY_MAX_PAT_POINT")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 内容由Dialog内部新建的Fragment承载，参数原样传递
        val frameViewBinding: FrameBinding = DataBindingUtil.inflate<FrameBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_apply_pat_point,
                container,
                false)

        val dialogFragment = ApplyPatPointFragment()
        // The child reads this dialog's arguments, so it also sees BUNDLE_KEY_MAX_PAT_POINT.
        dialogFragment.arguments = arguments
        // commit() is asynchronous, so the child is attached once this returned root, which holds
        // R.id.frame, is in place.
        childFragmentManager.beginTransaction().replace(R.id.frame, dialogFragment).commit()

        return frameViewBinding.root
    }

    override fun onStart() {
        super.onStart()
    }

    fun sendClickEvent(points: Long, clickEventName: String, newPosition: String) {
        // Nothing happens when the context is some other host, or null before attach or after
        // detach.
        if (context is CheckoutActivity3) {
            (context as CheckoutActivity3).applyWalletAmount(points, clickEventName, newPosition)
        }
    }
}
