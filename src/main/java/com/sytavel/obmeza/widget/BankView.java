/*
 * Bank row that inflates the bank layout into itself and implements IBank. It handles click and
 * visibility itself and hands the logo and the bank name to a BankViewBinder.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;

public class BankView extends ConstraintLayout implements IBank{
	private final BankViewBinder mBankBinder;

	public BankView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// The binder looks up its child views when it is built, so it has to be created after init
		// has inflated the layout.
		mBankBinder = new BankViewBinder(this);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.bank, this, true);
	}

	@Override
	public View getBg() {
		return findViewById(R.id.bg);
	}

	/**
	 * A name-only entry always hides the logo.
	 */
	@Override
	public void setContent(CharSequence name) {
		mBankBinder.setLogoVisibility(View.GONE);
		mBankBinder.setBankName(name);
	}

	@Override
	public void setBankClickListener(OnClickListener onClickListener) {
		setOnClickListener(onClickListener);
	}

	@Override
	public void setBankVisibility(int visibility) {
		setVisibility(visibility);
	}

	@Override
	public void setContent(String url, CharSequence name) {
		// An empty or null url hides the logo instead of loading it; otherwise the logo is
		// requested and then shown.
		if (TextUtils.isEmpty(url)) {
			mBankBinder.setLogoVisibility(View.GONE);
		} else {
			mBankBinder.setLogo(url);
			mBankBinder.setLogoVisibility(View.VISIBLE);
		}
		mBankBinder.setBankName(name);
	}
}
