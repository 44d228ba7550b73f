/*
 * Shows one size-guide entry as a row: the entry's name as the title, its value and unit as the
 * content, and a divider line that the first row hides. ButterKnife binds the three views in the
 * constructor, and onBindView reads the inherited mData and mPosition.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductDetailResponse;

/**
 * @Description 衣服尺寸holder
 */
public class SizeGuideHolder extends BaseHolder<ProductDetailResponse.StandardSizeElement> {

    @BindView(R.id.guide_title)
    TextView guideTitle;
    @BindView(R.id.guide_content)
    TextView guideContent;
    @BindView(R.id.center_line)
    View centerLine;

    public SizeGuideHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onBindView() {
        guideTitle.setText(mData.name);
        // The value and unit are joined with no separator, so value "72" and unit "cm" give
        // "72cm"; a null part is formatted as the text "null".
        guideContent.setText(String.format("%s%s", mData.value, mData.unit));
        // Only position 0 hides the divider. The else branch makes it visible again, so a view
        // hidden during an earlier bind does not stay hidden.
        if(mPosition==0){
            centerLine.setVisibility(View.GONE);
        }else{
            centerLine.setVisibility(View.VISIBLE);
        }
    }
}
