/*
 * Adapter for a horizontally scrolled list of ImageX entries, each shown as a title and an icon in
 * SlideItemHolder. Binding hands the entry to the holder, which sets the title, loads the icon and
 * sends clicks to the adapter's item click listener with the entry and its position. After each
 * bind it also reports through MultiLineListener whether that title wrapped to more than one line.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.selvenor.image.ImageSizeHelper;

/**
 * 横向滑动的跨品类条目列表
 */
class CrossCategorySlideAdapter extends BaseRecycleAdapter<ImageX> {
    /**
     * May be null; when it is null, no line-count check is scheduled.
     */
    MultiLineListener listener;
    public CrossCategorySlideAdapter(Context context, MultiLineListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SlideItemHolder slideHolder = (SlideItemHolder) holder;
        slideHolder.onBindView(position, mDataList.get(position), mContext, this);
        if (listener != null) {
            // TextView.getLineCount() returns 0 until the view has been laid out, so the check is
            // posted to run after layout. It reports true when the title takes two or more lines.
            slideHolder.title.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMultiLineChanged(slideHolder.title.getLineCount()>1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.home_cross_category_slide_item, parent, false);
        return new SlideItemHolder(item);
    }

    static class SlideItemHolder extends BaseHolder<ImageX> {

        TextView title;
        ImageView icon;

        public SlideItemHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvName);
            icon = itemView.findViewById(R.id.icon);
        }

        private void onItemClicked(View v) {
            mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
        }

        @Override
        protected void onBindView() {
            if (mData == null) {
                return;
            }
            // Set again on each bind so that a recycled view reports the entry it now shows.
            itemView.setOnClickListener(this::onItemClicked);
            title.setText(mData.getMain_title());

            if (mData.getImg() != null) {
                ImageLoaderManager.getInstance().loadWithPlaceholder(icon.getContext(), icon, mData.getImg().getUrl(), ImageSizeHelper.getMediumSize());
            }
        }
    }
}
