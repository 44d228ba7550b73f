/*
 * Binds one review image cell in a horizontal strip. It sizes and spaces the image from the
 * adapter's total item count and this cell's position, then loads the image. It shows the "show
 * more" label on the twelfth cell when the list holds at least twelve entries. Margins and sizes
 * come from the single ReviewImageSizeCalculator instance, so every cell in a bind pass reads the
 * same values. A tap on the cell goes to the adapter's item click listener.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ReviewImgBean;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.ui.ItemLayoutParams;

public class ProductReviewImgHolder extends BaseHolder<ReviewImgBean> {

    @BindView(R.id.review_img)
    ImageView reviewImg;
    @BindView(R.id.show_more_text)
    TextView showMoreText;

    public ProductReviewImgHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * @return true是将要展示超出限制条数的数据
     */
    private boolean isReviewMore(){
        // With 12 or more items only position 11, the twelfth cell, returns true; with fewer items
        // no cell does.
        if (mAdapter.getDataList().size() < 12) {
            return false;
        }
        return mPosition == 11;
    }

    @Override
    protected void onBindView() {
        // The cast assumes the image's parent is a ConstraintLayout; the params object is changed
        // in place and then set again to apply it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)reviewImg.getLayoutParams();
        int listSize = mAdapter.getDataList().size();
        ReviewImageSizeCalculator reviewImageSizeCalculator = ReviewImageSizeCalculator.getInstance();
        int outterMargin = reviewImageSizeCalculator.getOutterMargin();
        int innerMargin = reviewImageSizeCalculator.getInnerMargin();
        float bigImageSize = reviewImageSizeCalculator.getBigImageSize();
        float smallImageSize = reviewImageSizeCalculator.getSmallImageSize();
            //计算图片的大小
            if(listSize <= 2){
                //当两个图片的时候，第一个图片左边有边距
                if(mPosition == 0){
                    layoutParams.setMargins(outterMargin,0,0,0);
                } else {
                    layoutParams.setMargins(innerMargin,0,0,0);
                }
                // With one or two items every cell takes the big size, and with three the small
                // size. The first cell gets the outer margin and each later cell the inner margin,
                // which acts as the gap between cells.
                layoutParams.width = Math.round(bigImageSize);
                layoutParams.height = Math.round(bigImageSize);
                reviewImg.setLayoutParams(layoutParams);
            } else if (listSize == 3){
                //当三个图片的时候，第一个图片左边有边距
                if(mPosition == 0){
                    layoutParams.setMargins(outterMargin,0,0,0);
                } else {
                    layoutParams.setMargins(innerMargin,0,0,0);
                }
                layoutParams.width = Math.round(smallImageSize);
                layoutParams.height = Math.round(smallImageSize);
                reviewImg.setLayoutParams(layoutParams);
            } else {
                // With four or more items the sizing goes to ItemLayoutParams: positions 0, 3, 6
                // and so on get large card params and the rest small. For example, with 5 items
                // positions 0 and 3 are large and 1, 2 and 4 are small, unless the check below
                // enlarges position 4.
                if(mPosition % 3 == 0 || listSize <= 3){
                    reviewImg.setLayoutParams(ItemLayoutParams.applyLargeCardParams(layoutParams, mPosition));
                } else {
                    // When Util.isSpecialMediaType returns true for this list size, the last cell
                    // also gets large card params.
                    if(Util.isSpecialMediaType(listSize) && mPosition == (listSize-1)){
                        reviewImg.setLayoutParams(ItemLayoutParams.applyLargeCardParams(layoutParams, mPosition));
                    } else {
                        reviewImg.setLayoutParams(ItemLayoutParams.applySmallCardParams(layoutParams, mPosition));
                    }
                }
            }
        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, reviewImg, mData.getUrl(), ViewUtils.designDpToPx(140));
        // Both branches set visibility because holders are reused: a recycled cell that showed the
        // label must hide it again.
        if(isReviewMore()) {
            showMoreText.setVisibility(View.VISIBLE);
        } else {
            showMoreText.setVisibility(View.GONE);
        }
        itemView.setOnClickListener((v)->{
            // Reports this cell's position and entry with type "0". The listener is fetched from
            // the adapter at click time.
            mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
        });
    }
}
