/*
 * Shows one cover slot per whole second of a video from LocalMedia. mDataList holds the slot
 * indexes 0..n-1, and bitmaps is a list of the same length that starts as nulls and gets frames
 * through replaceBitmap.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.patlife.viewholder.CoverHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends BaseRecycleAdapter<Integer> {

    /**
     * Always the same length as mDataList after setMedia, with null for slots whose frame is not
     * yet set.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private LocalMedia media;


    public CoverAdapter(Context context) {
        super(context);
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void replaceBitmap(int index, Bitmap bitmap) {
        // Index must be below the slot count, or List.set throws IndexOutOfBoundsException.
        bitmaps.set(index, bitmap);
    }

    public void setMedia(LocalMedia media) {
        this.media = media;
        mDataList.clear();
        bitmaps.clear();
        // one cover slot per second of the video
        for (int i = 0; i < media.getDuration() / 1000; i++) {
            mDataList.add(i);
            bitmaps.add(null);
        }
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoverHolder itemHolder = (CoverHolder) holder;
        // Before setMedia there is nothing to draw, so the holder is left unbound.
        if (media == null) {
            return;
        }
        // The item value equals its index, so position is passed as both.
        itemHolder.onBindView(position, position, mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_img, parent, false);
        return new CoverHolder(view);
    }
}
