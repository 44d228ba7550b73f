/*
 * Handles the result of the claim request that ClaimLoginListener starts, reaching the fragment
 * through the listener. On success it shows a toast built from the listener's source, closes the
 * claim dialog, drops dialog_type from the fragment's dialogData and reloads the cart.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;

class ClaimCallback extends BaseObserver<GetUserClaimBean> {
	final ClaimLoginListener listener;
	final Dialog dialog;

	ClaimCallback(ClaimLoginListener listener, Context context, Dialog dialog) {
		super(context);
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(GetUserClaimBean getUserClaimBean) {
		// The response can arrive after the page is gone, and every step below uses the fragment,
		// so it stops here.
		if (listener.fragment.isPageDestroyed()) {
			return;
		}
		ToastUtils.showPromptToast(listener.fragment.getHostActivity(),
				"",
				Util.formatCurrencyDefault(this.listener.fragment.getString(R.string.cart_dialog_success_toast,
						this.listener.source)), Toast.LENGTH_LONG, R.drawable.hub_success);
		this.dialog.dismiss();
		// Removed only after the dialog is dismissed, so dialogData holds no dialog_type once the
		// claim dialog has closed.
		this.listener.fragment.dialogData.remove("dialog_type");
		listener.fragment.loadCart(null);
	}

	@Override
	public void onErrors(Throwable th) {
	}
}
