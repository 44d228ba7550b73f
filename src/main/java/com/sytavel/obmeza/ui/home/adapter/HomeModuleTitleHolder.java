/*
 * Renders a module's title bar from BackgroundText data. The bar clips to a rounded rectangle and
 * takes its padding, background color, text and text color from the server values. Each color is
 * normalized by Util.parseHexColor first. An unusable color is skipped or swallowed, and the view
 * keeps its previous look.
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

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Background;
import com.sytavel.obmeza.ui.home.module.BackgroundText;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.Text;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class HomeModuleTitleHolder extends BasicViewHolder<ModuleInfo<BackgroundText>> {
    @BindView(R.id.tv_title)
    TextView tv_title;
    public HomeModuleTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_product_modlue_title, parent, false));
        // Clipping to the outline is what makes the rounded shape below visible. Without it, both
        // the background color and the text would draw square corners.
        tv_title.setClipToOutline(true);
        tv_title.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read from px_12, and the rectangle uses the view's current size
                // each time the outline is requested, so it follows resizes.
                int mFillet = view.getContext().getResources().getDimensionPixelSize(R.dimen.px_12);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mFillet);
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<BackgroundText> info) {
        // The data and its margin are not null-checked here, so this holder expects both to be
        // present.
        BackgroundText backgroundText = (info.mapping.data);
        backgroundText.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        try {
            Background background = backgroundText.getBackground();
            if(background != null){
                String colorHex = background.getColor();
                String hexColorStr = Util.parseHexColor(colorHex);
                // The color is applied only when parseHexColor returns a non-empty string, and
                // that normalized string is what gets parsed. A parse error is swallowed and the old
                // background stays.
                if (!StringUtils.isEmpty(hexColorStr)) {
                    tv_title.setBackgroundColor(Color.parseColor(hexColorStr));
                }
            }
        } catch (IllegalArgumentException e) {

        }
        // The text is handled in a separate try, so a bad background color cannot stop the title
        // text from being set.
        try {
            Text text = backgroundText.getText();
            if(text!= null){
                // The text is set before the color, so a color that throws while parsing still
                // leaves the text set.
                tv_title.setText(text.getContent());
                String colorHex = text.getColor();
                String hexColorStr = Util.parseHexColor(colorHex);
                if(!StringUtils.isEmpty(hexColorStr)){
                    tv_title.setTextColor(Color.parseColor(hexColorStr));
                }
            }
        }catch (IllegalArgumentException e){

        }
    }
}
