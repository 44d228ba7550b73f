/*
 * Holds the media picked for a post, where an item with an empty path serves as the trailing add
 * slot. It also stores a video path and a frame time, and it owns a MediaMetadataRetriever for
 * pulling a frame. The retriever is released when the adapter leaves its RecyclerView and is
 * recreated on the next extractFrame.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.patlife.viewholder.ChoosePicHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;

import app.ui.NumberFormatter;

public class LifePostPicAdapter extends BaseRecycleAdapter<LocalMedia> {

    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    private String videoPath;
    /**
     * Frame time in microseconds, as getFrameAtTime expects; 0 targets the start of the video.
     */
    private long frameTimeUs;

    public LifePostPicAdapter(Context context) {
        super(context);
    }

    /**
     * Works again after detach because a released retriever is set to null and rebuilt here.
     */
    public Bitmap extractFrame(String path) {
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        retriever.setDataSource(path);
        return retriever.getFrameAtTime(frameTimeUs);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (retriever != null) {
            try {
                // A failing release is ignored, and the retriever is dropped either way.
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getFrameTimeUs() {
        return frameTimeUs;
    }

    public ArrayList<LocalMedia> getPicsWithoutPlaceholder() {
        // The result drops the trailing placeholder if there is one. A copy is returned in that
        // case, but otherwise the live list is returned, so callers changing it change the
        // adapter.
        if (mDataList.isEmpty()) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(mDataList.get(mDataList.size() - 1).getPath())) {
            return new ArrayList<>(mDataList.subList(0, mDataList.size() - 1));
        }
        return mDataList;
    }

    public void removeItem(int position) {
        if (mDataList.isEmpty()) return;
        if (!NumberFormatter.isValidIndex(mDataList, position)) return;
        // Any removal clears the video path and frame time.
        videoPath = null;
        frameTimeUs = 0;
        mDataList.remove(position);
        notifyItemRemoved(position);

        // re-append the empty "add" slot unless it is already last
        if (mDataList.isEmpty() || !TextUtils.isEmpty(mDataList.get(mDataList.size() - 1).getPath())) {
            mDataList.add(new LocalMedia());
            notifyDataSetChanged();
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFrameTimeUs(long frameTimeUs) {
        this.frameTimeUs = frameTimeUs;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChoosePicHolder itemHolder = (ChoosePicHolder) holder;
        LocalMedia media = getValue(position);
        itemHolder.onBindView(position, media, mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_post_life_pic, parent, false);
        // Each cell is fixed at 83×83 design dp with a 13 dp right margin, whatever the layout
        // file says.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                ViewUtils.designDpToPx(83.0F), ViewUtils.designDpToPx(83.0F));
        params.setMargins(0, 0, ViewUtils.designDpToPx(13.0F), 0);
        view.setLayoutParams(params);
        return new ChoosePicHolder(view);
    }
}
