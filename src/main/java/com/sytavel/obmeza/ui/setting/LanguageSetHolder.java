/*
 * Row for one language: shows its display name, switches to the semi-bold font and shows a tick
 * when it matches the adapter's selected language, and forwards clicks to the adapter's item
 * listener.
 */
package com.sytavel.obmeza.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;

public class LanguageSetHolder extends BaseHolder<Language> {
    @BindView(R.id.language_text)
    TextView languageText;

    @BindView(R.id.select_tick)
    ImageView selectTick;

    public LanguageSetHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        if (mData == null) return;

        languageText.setText(mData.displayName);
        languageText.setTypeface(ResourcesCompat.getFont(mContext, R.font.poppins__medium));
        // Font and tick are reset first so a recycled row does not keep a previous selection.
        selectTick.setVisibility(View.GONE);
        // The match ignores case; e.g. a selected "english" still marks an "English" row.
        if (mAdapter instanceof LanguageSetAdapter && ((LanguageSetAdapter) mAdapter).getSelectedLanguage().equalsIgnoreCase(mData.displayName)) {
            languageText.setTypeface(ResourcesCompat.getFont(mContext, R.font.poppins__semi_bold));
            selectTick.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports this row's position and Language to the adapter's listener.
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData,"0");

            }
        });
    }


}
