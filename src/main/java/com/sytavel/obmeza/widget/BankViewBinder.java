/*
 * Fills the logo, name and hint views inside a bank row. An empty name brings up the hint, and the
 * logo is mirrored in right-to-left layouts.
 */
package com.sytavel.obmeza.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class BankViewBinder {
	private final ImageView logo;
	private final TextView bankName;
	private final TextView bankHint;

	public BankViewBinder(View parent) {
		logo = parent.findViewById(R.id.logo);
		bankHint = parent.findViewById(R.id.hint);
		bankName = parent.findViewById(R.id.bank_name);
		if (Util.isRtl()) {
			logo.setScaleX(-1);
		}
	}

	public void setBankName(CharSequence name) {
		// With an empty name the hint appears, but bankName keeps whatever text it had before.
		if (TextUtils.isEmpty(name)) {
			bankHint.setVisibility(View.VISIBLE);
		} else {
			bankHint.setVisibility(View.GONE);
			bankName.setText(name);
		}
	}

	public void setLogo(String url) {
		ImageRequestFactory.request(logo, url).load();
	}

	public void setLogoVisibility(int visibility) {
		logo.setVisibility(visibility);
	}
}
