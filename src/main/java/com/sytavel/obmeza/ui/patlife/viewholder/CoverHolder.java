/*
 * Shows one thumbnail in a horizontal strip of cover candidates. Each thumbnail is 52x34dp. The
 * first and last items get an outer margin of half the screen width minus 26dp, which is half the
 * item width, so either end can sit at the centre of the screen. The bitmap comes from
 * CoverAdapter's list at the same position.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.ui.patlife.adapter.CoverAdapter;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.ui.ScreenUtils2;

public class CoverHolder extends BaseHolder<Integer> {

    ImageView coverImg;
    private CoverAdapter coverAdapter;

    public CoverHolder(@NonNull View itemView) {
        super(itemView);
        coverImg=itemView.findViewById(R.id.cover_img);

    }

    @Override
    protected void onBindView() {
        if (mAdapter instanceof CoverAdapter) {
            // coverAdapter is only assigned when the adapter is a CoverAdapter; the bitmap lookup
            // at the end reads from it.
            coverAdapter=(CoverAdapter)mAdapter;
        }
        // Fresh params are made on every bind, so middle items end up with zero margins even when
        // a recycled view had an end margin.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ScreenUtils2.dpToPx(52), ScreenUtils2.dpToPx(34));
        // In right-to-left layouts the sides are swapped: the first item's margin goes on the
        // right.
        if (Util.isRtl()) {
            if (mPosition==0) {
                // Example: a 1080px-wide screen at density 3 gives 540 - 78 = 462px of margin.
                params.setMargins(0,0, ScreenUtils2.getScreenWidth()/2-ScreenUtils2.dpToPx(26),0);

            }else if(mPosition==mAdapter.getDataList().size()-1){
                params.setMargins(ScreenUtils2.getScreenWidth()/2-ScreenUtils2.dpToPx(26),0,0,0);

            }
        }else {
            if (mPosition==0) {
                params.setMargins(ScreenUtils2.getScreenWidth()/2-ScreenUtils2.dpToPx(26),0,0,0);

            }else if(mPosition==mAdapter.getDataList().size()-1){
                params.setMargins(0,0,ScreenUtils2.getScreenWidth()/2-ScreenUtils2.dpToPx(26),0);

            }
        }
        coverImg.setLayoutParams(params);
        // The index is the adapter position, so the bitmap list must be at least as long as the
        // data list.
        ImageLoaderManager.getInstance().loadBitmap(mContext,coverImg,coverAdapter.getBitmaps().get(mPosition));
    }

}
