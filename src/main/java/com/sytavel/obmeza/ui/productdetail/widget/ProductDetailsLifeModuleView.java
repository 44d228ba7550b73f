/*
 * Shows a title, a subtitle and a horizontal strip of square images taken from a LifeInfo
 * response. onFinishInflate must run before setupData or clearData, because both use the child
 * views it looks up by the android.R ids text1, text2 and list. The field lifeDatas is shared with
 * the anonymous adapter, which reads it on each call, so content changes by replacing or clearing
 * it and then notifying the adapter. Taps on the subtitle or on an image go through postClickEvent
 * to the default EventBus.
 */
package com.sytavel.obmeza.ui.productdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.events.LifeDetailOpenEvent;
import event.BrandFilter;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.utils.CommonUtils;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import lib.common.rx.event.bus.EventBus;

import java.util.List;

public class ProductDetailsLifeModuleView extends ConstraintLayout {
    private TextView titleView, subtitleView;
    private RecyclerView recyclerView;

    private List<ProductDetailResponse.LifeInfo.DatasBean> lifeDatas;

    public ProductDetailsLifeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDetailsLifeModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onHeaderClicked(View v) {
        postClickEvent(v, null);
    }

    /**
     * Posts a plain BrandFilter, then, for an image tap, a LifeDetailOpenEvent with that item's
     * id, then BrandFilter(3). A subtitle tap passes null and skips the middle event.
     */
    private void postClickEvent(View v, ProductDetailResponse.LifeInfo.DatasBean data) {
        EventBus.getDefault().post(new BrandFilter());
        if (data != null) {
            EventBus.getDefault().post(new LifeDetailOpenEvent(data.id));
        }
        EventBus.getDefault().post(new BrandFilter(3));
    }

    /**
     * Nulling lifeDatas makes getItemCount return 0. The adapter check covers a view on which
     * setupData has never run. The adapter is kept, so the next setupData takes the notify branch.
     */
    public void clearData(){
        titleView.setText(null);
        subtitleView.setText(null);
        lifeDatas = null;
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(android.R.id.text1);
        subtitleView = findViewById(android.R.id.text2);
        recyclerView = findViewById(android.R.id.list);
        subtitleView.setOnClickListener(this::onHeaderClicked);
    }

    public void setupData(@NonNull ProductDetailResponse.LifeInfo data) {
        titleView.setText(data.title);
        subtitleView.setText(data.sub_title);
        lifeDatas = data.datas;
        // The adapter and layout manager are built only on the first call. Later calls swap
        // lifeDatas, which the adapter reads on every call, and notify the adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new RecyclerView.Adapter() {

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    ImageView view = new AppCompatImageView(parent.getContext()) {
                        @Override
                        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            // Passing the height spec for both dimensions makes each image as wide
                            // as it is tall, which is why the layout params can give width 0 with
                            // height MATCH_PARENT.
                            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
                        }
                    };
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
                    return new RecyclerView.ViewHolder(view) {
                    };
                }

                // Reads lifeDatas at click time, using the position captured when the holder was
                // bound.
                private void onItemClicked(int position, View view) {
                    postClickEvent(view, lifeDatas.get(position));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // An out-of-range position or a null list leaves the URL empty and sets no
                    // click listener, but the image load still runs.
                    String url = "";
                    if (lifeDatas != null && lifeDatas.size() > position && position >= 0
                    ) {
                        url = lifeDatas.get(position).image_url;
                        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
                    }
                    holder.itemView.setContentDescription(getContext().getString(R.string.accessibility_pat_life_photo));
                    ImageLoader.load(holder.itemView, url, ImageOptions.STANDARD, CommonUtils.dpToPx(35));
                }

                @Override
                public int getItemCount() {
                    return lifeDatas != null ? lifeDatas.size() : 0;
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.addItemDecoration(new EdgeOffsetDecoration(getContext(), 25, 10, 25, 0));
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off, so scrolls in the strip are not passed on to
            // nested-scrolling parents.
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
