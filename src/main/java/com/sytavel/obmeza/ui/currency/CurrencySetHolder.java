/*
 * Draws one currency row: its text, a font weight, and a tick that marks the currency currently in
 * use. Taps on the row go to the adapter's item click listener.
 */
package com.sytavel.obmeza.ui.currency;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Currency;
import com.sytavel.obmeza.core.ObmezaApplication;

public class CurrencySetHolder extends BaseHolder<Currency> {

    @BindView(R.id.language_text)
    TextView languageText;
    @BindView(R.id.select_tick)
    ImageView selectTick;

    public CurrencySetHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        if (null == mData) {
            return;
        }
        // The row text is the currency name and its symbol joined by a space, e.g. "US Dollar" and
        // "$" give "US Dollar $".
        languageText.setText(String.format("%s %s", mData.getCountry_currency(), mData.getSymbol()));
        languageText.setTypeface(ResourcesCompat.getFont(mContext, R.font.poppins__medium));

        // The tick is hidden and the medium font set first because holders are reused; without
        // this, a recycled row could keep another currency's tick.
        selectTick.setVisibility(View.GONE);
        // Only the row whose code equals ObmezaApplication.getCurrencyCode2() gets the semi-bold
        // font and the tick.
        if (TextUtils.equals(ObmezaApplication.getCurrencyCode2(), mData.getCode())) {
            languageText.setTypeface(ResourcesCompat.getFont(mContext, R.font.poppins__semi_bold));
            selectTick.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and item go to the listener with a fixed "0"; CurrencySettingAct
                // uses the position to choose the currency to send.
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
            }
        });
    }

}
