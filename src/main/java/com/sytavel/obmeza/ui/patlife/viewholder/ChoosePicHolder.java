/*
 * Binds one picked media item in a post-editor grid. An image shows its most processed path. A
 * video shows either the adapter's cover path or a frame taken from the file. An item with an
 * empty path becomes the "add picture" tile. Taps on the picture and on the delete icon both go to
 * the adapter's item-click listener, with tags "0" and "1" so the listener can tell them apart.
 * The holder requires its adapter to be a LifePostPicAdapter, which supplies the video cover path
 * and frame extraction.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.ui.patlife.adapter.LifePostPicAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmeza.lib_imageloader.ImageLoaderManager;

public class ChoosePicHolder extends BaseHolder<LocalMedia> {
    @BindView(R.id.pic_select)
    ImageFilterView goodsImg;
    @BindView(R.id.delete_pic)
    ImageView deletePic;
    @BindView(R.id.choose_cover)
    TextView chooseCover;
    private LifePostPicAdapter adapter;

    public ChoosePicHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onBindView() {

        // This cast throws ClassCastException if the holder is bound by any other adapter; the
        // video branch below needs the typed reference.
        adapter = (LifePostPicAdapter) mAdapter;
        // An empty or null path marks the trailing add slot, which gets the add icon and no delete
        // button.
        if (!TextUtils.isEmpty(mData.getPath())) {
            // Videos skip this path selection; the video block below sets their picture, but the
            // delete button is still shown for them.
            if (!PictureSelectHelperKt.isVideo(mData)) {
                // An item that is only cut uses the cut path. Any compressed item, cut or not,
                // falls to the next branch and uses the compressed path.
                if (mData.isCut() && !mData.isCompressed()) {
                    // 裁剪过
                    ImageRequestFactory.display(goodsImg, mData.getCutPath());
                } else if (mData.isCompressed() || (mData.isCut() && mData.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    ImageRequestFactory.display(goodsImg, mData.getCompressPath());
                } else {
                    // 原图
                    ImageRequestFactory.display(goodsImg, mData.getPath());
                }
            }
            deletePic.setVisibility(View.VISIBLE);
        }else {
            // An explicit image is set here so a recycled view never keeps a previous item's
            // picture.
            goodsImg.setImageResource(R.drawable.icon_add_pic);
            deletePic.setVisibility(View.GONE);
        }
        // 视频封面
        if (PictureSelectHelperKt.isVideo(mData)) {
            // The adapter holds a single video path, so when it is set, every video item shows
            // that same image.
            if (!TextUtils.isEmpty(adapter.getVideoPath())) {
                ImageLoaderManager.getInstance().loadWithTransform(mContext, goodsImg, adapter.getVideoPath(), 2);
            } else {
                // A frame is extracted from the real path on every bind, on the calling thread.
                Bitmap frame = adapter.extractFrame(mData.getRealPath());
                ImageLoaderManager.getInstance().loadBitmap(mContext, goodsImg, frame);
            }
            chooseCover.setVisibility(View.VISIBLE);
        }else {
            chooseCover.setVisibility(View.GONE);
        }
        // The listener reads mPosition and mData when clicked, so it reports the item currently
        // bound.
        goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
            }
        });
        deletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "1");
            }
        });
    }
}
