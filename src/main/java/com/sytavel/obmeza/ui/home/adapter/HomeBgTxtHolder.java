/*
 * Shows a background-text module as one rounded TextView. onBindViewHolder applies padding, then
 * an image or background colour, then the text colour and content. Colour-parsing errors are
 * swallowed.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.graphics.Color;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Background;
import com.sytavel.obmeza.ui.home.module.BackgroundText;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.Text;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class HomeBgTxtHolder extends BasicViewHolder<ModuleInfo<BackgroundText>> {
    public HomeBgTxtHolder(ViewGroup itemView) {
        super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.ir_home_bg_txt, itemView, false));
        // The outline is recomputed from the view's current size whenever it is requested, so the
        // px_12 corner rounding follows resizes.
        tvTitleNewStyle.setClipToOutline(true);
        tvTitleNewStyle.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = view.getContext().getResources().getDimensionPixelSize(R.dimen.px_12);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    @BindView(R.id.tv_title_new_style)
    TextView tvTitleNewStyle;

    @Override
    public void onBindViewHolder(int position, ModuleInfo<BackgroundText> module) {
        BackgroundText mapping = module.mapping.data;
        mapping.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        tvTitleNewStyle.setVisibility(View.VISIBLE);
        try {
            Background background = mapping.getBackground();
            ImgX imgX = mapping.getImg();
            // A non-empty image URL takes priority, and the background colour is ignored even when
            // one is present.
            if (imgX != null && !StringUtils.isEmpty(imgX.getUrl())) {
                String url = imgX.getUrl();
                ImageRequestFactory.display(tvTitleNewStyle, url);
            } else if (background != null) {
                String bgColor = background.getColor();
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse;
                // the catch below skips only the rest of the background step.
                if (!StringUtils.isEmpty(Util.parseHexColor(bgColor))) {
                    tvTitleNewStyle.setBackgroundColor(Color.parseColor(bgColor));
                }
            }
        } catch (IllegalArgumentException ignore) {
        }
        // A separate try block means a bad background colour does not prevent the text from being
        // set.
        try {
            Text text = mapping.getText();
            if (text != null) {
                String color = text.getColor();
                // If parseColor throws here, control jumps to the catch and setText below is
                // skipped, so the view keeps its previous text.
                if (!StringUtils.isEmpty(Util.parseHexColor(color))) {
                    tvTitleNewStyle.setTextColor(Color.parseColor(color));
                }
                tvTitleNewStyle.setText(text.getContent());
            }
        } catch (IllegalArgumentException ignore) {
        }
    }
}
