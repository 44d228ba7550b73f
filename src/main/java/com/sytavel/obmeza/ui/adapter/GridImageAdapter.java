/*
 * Shows picked photos or videos in a grid and adds an add tile after them while fewer than
 * maxSelect items exist, unless the list is a single video. getItemCount decides whether that tile
 * exists and sets isSingleVideo as a side effect, and getItemViewType reads the flag through
 * isAddPosition, so types follow the most recent count. Each media tile shows a thumbnail from the
 * cut, compressed or original path, a duration label for video, an optional mask, and a delete
 * button that removes the item from the list and notifies the grid.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.CacheStrategy;
import com.selvenor.image.ImageRequestFactory;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sytavel.obmeza.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private final OnAddClickListener addListener;
    /**
     * In the four-argument constructor this is the caller's own list, so removals made here also
     * change the caller's list.
     */
    private final List<LocalMedia> media;
    /**
     * Default cap of 9; once the list reaches the cap no add tile is shown.
     */
    private int maxSelect = 9;
    protected OnItemActionListener itemListener;
    /**
     * addIconIndex picks one of these two icons, so it must be 0 or 1 for the add tile to bind.
     */
    private final int[] addIcons = new int[]{R.drawable.icon_addpicture_add, R.drawable.review_order_add_pic};
    private int addIconIndex = 0;

    public GridImageAdapter(Context context, OnAddClickListener addListener, int addIconIndex) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
        this.addIconIndex = addIconIndex;
        media = new ArrayList<>();
    }

    public GridImageAdapter(Context context, OnAddClickListener addListener, int addIconIndex, List<LocalMedia> medias2) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
        this.addIconIndex = addIconIndex;
        media = medias2;
    }

    /**
     * The add tile sits right after the last media item. Example: 3 items under the default cap
     * give 4 rows, and position 3 is the add tile.
     */
    private boolean isAddPosition(int position) {
        return position == (media == null ? 0 : media.size()) && !isSingleVideo;
    }

    /**
     * Written by getItemCount and read by isAddPosition, so it reflects the latest count.
     */
    private boolean isSingleVideo;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        // Type 1 is the add tile: masks are hidden and taps go to addListener.
        if (itemType == 1) {
            holder.image.setImageResource(addIcons[addIconIndex]);
            holder.mask.setVisibility(View.GONE);
            holder.maskIcon.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    addListener.onAddClick();
                }
            });
            // INVISIBLE rather than GONE, so the delete area still takes up its space.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            // The mask and its icon show only when the item's isMaxSelectEnabledMask flag is set.
            holder.mask.setVisibility(!media.get(position).isMaxSelectEnabledMask() ? View.GONE : View.VISIBLE);
            holder.maskIcon.setVisibility(!media.get(position).isMaxSelectEnabledMask() ? View.GONE : View.VISIBLE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift items
                    // after this bind.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        int oldCount = getItemCount();
                        media.remove(adapterPosition);
                        // The row count stays the same when the add tile comes back (the grid was
                        // full, or the single video went), so then nothing is removed.
                        if (getItemCount() < oldCount) {
                            notifyItemRemoved(adapterPosition);
                        }
                        // Rebinds every row from the removed index to the end, so shifted items
                        // and a returning add tile are redrawn with their new types.
                        notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
                        if (itemListener != null) {
                            itemListener.onItemRemoved(adapterPosition);
                        }
                    }
                }
            });
            LocalMedia media1 = media.get(position);

            // Example: an image both cut and compressed fails the first test, matches the second
            // and uses the compressed path.
            final String path;
            if (media1.isCut() && !media1.isCompressed()) {
                // 裁剪过
                path = media1.getCutPath();
            } else if (media1.isCompressed() || (media1.isCut() && media1.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media1.getCompressPath();
            } else {
                path = media1.getPath();
            }

            if (media1.isCompressed()) {
                // Logs the compressed file size in kilobytes, rounded down by integer division.
                Log.i("compress image result:", new File(media1.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media1.getCompressPath());
            }

            Log.i("原图地址::", media1.getPath());
            // The mapped type decides whether the duration label is shown.
            final int mimeType = PictureMimeType.getMimeType(media1.getMimeType());
            if (media1.isCut()) {
                Log.i("裁剪地址::", media1.getCutPath());
            }
            long duration = media1.getDuration();
            // mime type 2 is video
            holder.durationText.setVisibility(mimeType == 2
                ? View.VISIBLE : View.GONE);
            Drawable dra = ContextCompat.getDrawable(context, R.drawable.video_icon);
            holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(dra, null, null, null);
            // The icon and duration text are set for every item; only the label's visibility
            // depends on the type.
            holder.durationText.setText(DateUtils.formatDurationTime(duration));

            // Thumbnails are center-cropped, show a solid placeholder color while loading and use
            // CacheStrategy.All for disk caching.
            ImageRequestFactory.request(holder.image, path)
                .transform(new CenterCrop())
                .placeholder(new ColorDrawable(holder.itemView.getContext().getResources().getColor(R.color.pat_c6)))
                .diskCacheStrategy(CacheStrategy.All)
                .load();
            // The item click handler is attached only when a listener is already set at bind time.
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        itemListener.onItemClick(adapterPosition, v);

                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    public void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Example: one video gives a count of 1 and no add tile; 3 images give 4; 9 images under
        // the default cap give 9.
        if (media.size() == 1 && 2 == PictureMimeType.getMimeType(media.get(0).getMimeType())) {
            isSingleVideo = true;
            return media.size();
        } else if (media.size() < maxSelect) {
            isSingleVideo = false;
            return media.size() + 1;
        } else {
            isSingleVideo = false;
            return media.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? 1 : 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout deleteLayout;
        TextView durationText;
        View mask;
        View maskIcon;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) view.findViewById(R.id.ll_del);
            durationText = (TextView) view.findViewById(R.id.tv_duration);
            mask = view.findViewById(R.id.mask);
            maskIcon = view.findViewById(R.id.maskIcon);
        }
    }

    public interface OnItemActionListener {

        void onItemClick(int position, View v);

        void onItemRemoved(int position);
    }

    /**
     * The new cap is seen only on the next getItemCount call, so the grid does not redraw until it
     * is notified.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public interface OnAddClickListener {

        void onAddClick();
    }
}
