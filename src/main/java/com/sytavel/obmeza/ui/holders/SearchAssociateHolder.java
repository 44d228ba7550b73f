/*
 * Shows one search suggestion and colors the first occurrence of the adapter's current keyword.
 * Taps are reported to the adapter's item-click listener with the position, the text and "0". The
 * holder's data, position, adapter and context come from BaseHolder, and the views are injected in
 * the constructor.
 */
package com.sytavel.obmeza.ui.holders;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.ui.adapter.SearchAssociateAdapter;

public class SearchAssociateHolder extends BaseHolder<String> {

    @BindView(R.id.search_text)
    TextView searchText;

    public SearchAssociateHolder(@NonNull View itemView) {
        super(itemView);
        // Injection must happen here, before any onBindView, because binding reads searchText.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {

        // An empty item clears the text and the click listener; a suggestion without a keyword
        // match is shown uncolored.
        if (TextUtils.isEmpty(mData)) {
            searchText.setText(mData);
            itemView.setOnClickListener(null);
            return;
        }
        if (mAdapter instanceof SearchAssociateAdapter) {
            int index = mData.indexOf(((SearchAssociateAdapter) mAdapter).getKeyword());

            if (index < 0) {
                searchText.setText(mData);
            } else {

                // Example: text "red shoes" with keyword "shoes" gives index 4 and fromIndex 9, so
                // characters 4 to 8 get main_text_color; later occurrences stay plain.
                int fromIndex = index + ((SearchAssociateAdapter) mAdapter).getKeyword().length();

                SpannableString string = new SpannableString(mData);

                // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
                // edge of the match.
                string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main_text_color)), index, fromIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchText.setText(string);
            }


        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
            }
        });
    }

}
