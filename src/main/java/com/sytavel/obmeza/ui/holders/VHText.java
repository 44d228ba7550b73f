/*
 * Renders one selectable ABCIndexBean row in an index list. The row has an avatar that only
 * CountryBean entries can show, the entry text with an optional bold, slightly enlarged leading
 * part, and an indicator that marks selection. The row is inflated from the parent, and the
 * itemView argument is ignored.
 */
package com.sytavel.obmeza.ui.holders;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.CountryBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

import java.util.List;

public class VHText extends MyBaseViewHolder<ABCIndexBean> {

    @BindView(R.id.avatar)
    public PatCircleImageView avatar;
    @BindView(R.id.text)
    public TextView textView;
    @BindView(R.id.indicator)
    public ImageView indicator;

    public VHText(ListAdapter adapter, @NonNull ViewGroup parent, List itemList, View itemView, OnItemClickListener2 listener) {
        super(adapter, parent, itemList, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_4, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(int position, ABCIndexBean bean) {
        // A null bean returns early and leaves every view as it was after the previous bind.
        if (bean == null) return;

        // Any bean that is not a CountryBean hides the avatar, so a reused row does not keep an
        // image from an earlier country.
        if (bean instanceof CountryBean) {
            String photo = ((CountryBean) bean).url;
            if (TextUtils.isEmpty(photo)) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setVisibility(View.VISIBLE);
            }
            // The image load is requested even when the url is empty, with an empty string passed
            // in place of null.
            ImageLoaderManager.getInstance().loadWithTransform(context, avatar, photo == null ? "" : photo, 3);
        } else {
            avatar.setVisibility(View.GONE);
        }

        String text = bean.getText();
        // cutIndex is the last character to emphasize, counted inclusively. On "Abcdef" a cutIndex
        // of 2 styles "Abc": indices 0 to 2, with a span end of 3.
        int cutIndex = bean.getBoldRightIndex();
        // The range check keeps cutIndex + 1 at most text.length(), so the span end is valid. A
        // negative index or an index past the end falls back to plain text.
        if (cutIndex >= 0 && cutIndex < text.length()) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, cutIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The 1.1 size span covers the same characters as the bold span, making that part 10%
            // larger.
            ss.setSpan(new RelativeSizeSpan(1.1F), 0, cutIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            textView.setText(bean.getText());
        }

        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the text sits
        // in the same place whether or not the row is selected.
        indicator.setVisibility(bean.selectedFrontend() ? View.VISIBLE : View.INVISIBLE);
        // The row's selected state follows selectedFrontend(), so state-dependent drawables on the
        // item view reflect the selection too.
        itemView.setSelected(bean.selectedFrontend());
    }
}
