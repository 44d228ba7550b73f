/*
 * Shows a home module's images as a horizontal strip, or as a two-row horizontal grid when the
 * data's line mode is "2". onBindViewHolder stores the data and the module info, then calls
 * setupRecyclerView to rebuild the layout managers, adapter and click listener, and then fills the
 * adapter with the images. A tap sends a click event and passes the item's action uri to
 * DeepLinkUtils. When scrolling stops, refresh builds tracking entries for the visible items into
 * trackData and reports exposure through the module info. trackData is cleared only when new data
 * is bound.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewCrossImg;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.decoration.SimpleGridDecoration;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import decoration.ItemSpacing;

import tracking2.TrackingKeys;

/**
 * 横向滑动的图片碎片，line_mode 为 "2" 时使用两行网格布局。
 */
public class HomeNewCrossNewStyleHolder extends BasicViewHolder<ModuleInfo<NewCrossImg>> implements ModuleRefreshListener {
    /**
     * Exposure payloads keyed by position name. refresh adds to this map and onBindViewHolder
     * clears it, so entries from earlier scrolls of the same data stay in the map and are passed
     * again on later refreshes.
     */
    private final HashMap<String, Object> trackData = new HashMap<>();
    private CommonAdapter<ImageX> adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last bound data. onBindViewHolder compares it by reference to skip rebinding. It
     * is null until the first bind, which makes isGridLayout return false and refresh return
     * early.
     */
    private NewCrossImg newCrossImg = null;
    @Nullable
    private ModuleInfo<NewCrossImg> moduleInfo;
    /**
     * Both managers are rebuilt on each setup. refresh reads visible positions from whichever one
     * isGridLayout selects, so that must be the one attached.
     */
    private GridLayoutManager gridLayoutManager;
    private MultiItemTypeAdapter.OnItemClickListener itemClickListener;
    /**
     * Created once per holder and added only on the first setup, so repeated binds do not stack
     * scroll listeners.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The item view is a bare RecyclerView created in code, full width and wrapping its height.
     * setupRecyclerView casts itemView back to RecyclerView.
     */
    public HomeNewCrossNewStyleHolder(@NonNull ViewGroup parent) {
        super(new RecyclerView(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private MultiItemTypeAdapter.OnItemClickListener createItemClickListener() {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns when a tap arrives before any bind or at a position past the image list.
                if (newCrossImg == null || newCrossImg.getImages() == null || position >= newCrossImg.getImages().size()) {
                    return;
                }
                ImageX data = newCrossImg.getImages().get(position);
                Action action = data.getAction();
                if (action == null) {
                    return;
                }

                // Both names are built from the tapped position within this strip plus the module
                // name and menu index.
                String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String newPositionName = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

                // Starts from the module's position content as JSON, then adds ref id, tag, image
                // id and page type. The same object goes to both the click event and the deep link
                // handler.
                JSONObject jo = Util.toJsonObject(moduleInfo.getPosition_content());

                try {
                    if (action.getValue() != null) {
                        jo.put("ref_id", action.getValue().getId());
                    }
                    if (data.getImg() != null && data.getImg().getRemark() != null) {
                        jo.put("cms_data_tag", data.getImg().getRemark());
                    }
                    if (data.getImg() != null) {
                        jo.put("image_id", data.getImg().getId());
                    }

                    jo.put("type", EventParams.pageTypeName("3"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String eventName = moduleInfo.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, eventName, newPositionName, positionName, jo));
                DeepLinkUtils.handleActionWithJson(view.getContext(), action.getUri(), moduleInfo.exu.page.getPageName(), positionName, jo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
    }

    private CommonAdapter<ImageX> createAdapter(Context context, List<ImageX> data) {
        return new CommonAdapter<ImageX>(context, R.layout.item_home_new_cross_category, data) {
            @Override
            protected void convert(ViewHolder holder, ImageX item, int position) {
                ImageFilterView imageView = holder.getView(R.id.cross_img);
                TextView mainTitle = holder.getView(R.id.main_title);
                TextView subTitle = holder.getView(R.id.sub_title);

                // Size comes from the image's own width and height in design dp, or 90 by 90 when
                // there is no image. The cell's width is then set to the image width, so each
                // cell's width follows its item.
                imageView.setLayoutParams(createImageLayoutParams(item));
                holder.itemView.getLayoutParams().width = imageView.getLayoutParams().width;

                if (item.getImg() != null) {
                    ImageRequestFactory.display(imageView, item.getImg().getUrl());
                } else {
                    imageView.setImageDrawable(null);
                }

                if (!TextUtils.isEmpty(item.getMain_title())) {
                    mainTitle.setText(item.getMain_title());
                    mainTitle.setVisibility(View.VISIBLE);
                } else {
                    mainTitle.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getSub_title())) {
                    subTitle.setText(item.getSub_title());
                    subTitle.setVisibility(View.VISIBLE);
                    // With a subtitle the main title gets style 14 and a top margin of 8; without
                    // one it gets style 12 and 4. Both branches set style and margin because cells
                    // are recycled.
                    TextStyleUtils.setDefaultStyle14(mainTitle);
                    ViewUtils.setTopMargin(mainTitle, 8);
                } else {
                    subTitle.setVisibility(View.GONE);
                    TextStyleUtils.setDefaultStyle12(mainTitle);
                    ViewUtils.setTopMargin(mainTitle, 4);
                }

                if (item.getImg() != null && !TextUtils.isEmpty(item.getImg().getAlt())) {
                    imageView.setContentDescription(item.getImg().getAlt());
                } else {
                    // The fallback description is one-based, e.g. position 0 gives "image1".
                    imageView.setContentDescription("image" + (position + 1));
                }
            }
        };
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // Exposure is computed only when scrolling settles, not on every scroll frame.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        };
    }

    private LinearLayout.LayoutParams createImageLayoutParams(ImageX data) {
        if (data == null || data.getImg() == null) {
            return new LinearLayout.LayoutParams(ViewUtils.designDpToPx(90.0F), ViewUtils.designDpToPx(90.0F));
        }
        return new LinearLayout.LayoutParams(ViewUtils.designDpToPx(data.getImg().getWidth()), ViewUtils.designDpToPx(data.getImg().getHeight()));
    }

    private MultiItemTypeAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }


    /**
     * Runs on every real bind. The layout manager, adapter and click listener are replaced each
     * time, while the scroll listener and decoration come from the first call.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) itemView;

        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2, RecyclerView.HORIZONTAL, false);

        // isGridLayout reads newCrossImg, so newCrossImg must be set before this method runs.
        if (isGridLayout()) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipToPadding(false);
        int horSpacing = ViewUtils.designDpToPx(13.0F);

        if (scrollListener == null) {
            scrollListener = createScrollListener();
            recyclerView.addOnScrollListener(scrollListener);
        }

        // A decoration is added only when none exists yet, so its kind follows the data of the
        // first bind. A later bind that switches between grid and strip keeps that first
        // decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            if (isGridLayout()) {
                recyclerView.addItemDecoration(new SimpleGridDecoration(getContext(), 0, 18, 13, 0));
            } else {
                recyclerView.addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, horSpacing, horSpacing), RecyclerView.HORIZONTAL));
            }
        }

        // Starts with an empty list; onBindViewHolder fills adapter.getDatas() after this returns.
        adapter = createAdapter(recyclerView.getContext(), new ArrayList<>());
        itemClickListener = createItemClickListener();
        adapter.setOnItemClickListener(getItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    private boolean isGridLayout() {
        if (newCrossImg == null) {
            return false;
        }
        // The grid is used only when line_mode equals "2". Null or any other value gives the
        // single-row strip.
        return "2".equals(newCrossImg.getLine_mode());
    }

    @Override
    public void refresh() {
        // Nothing is reported before a bind or when there are no images.
        if (newCrossImg == null || newCrossImg.getImages() == null || newCrossImg.getImages().size() == 0) {
            return;
        }
        int start;
        int end;
        if (isGridLayout()) {
            start = gridLayoutManager.findFirstVisibleItemPosition();
            end = gridLayoutManager.findLastVisibleItemPosition();
        } else {
            start = linearLayoutManager.findFirstVisibleItemPosition();
            end = linearLayoutManager.findLastVisibleItemPosition();
        }
        // A start of -1 means no item is laid out yet, e.g. before the first layout pass.
        if (start == -1) {
            return;
        }
        // Clamps the end to the last image index; e.g. with 5 images and a reported last position
        // of 6, end becomes 4.
        end = Math.min(end, newCrossImg.getImages().size() - 1);
        JSONObject jo;
        for (int i = start; i <= end; i++) {
            // Each item gets its own JSON object, built from the position content when it is
            // present. Unlike the click path, "type" is added only when the item has an action.
            jo = new JSONObject();
            if (moduleInfo.getPosition_content() != null) {
                jo = Util.toJsonObject(moduleInfo.getPosition_content());
            }
            Action action = newCrossImg.getImages().get(i).getAction();
            try {
                if (action != null) {
                    jo.put("type", EventParams.pageTypeName("3"));
                    if (action.getValue() != null) {
                        jo.put("ref_id", action.getValue().getId());
                    }
                }
                ImgX imgX = newCrossImg.getImages().get(i).getImg();
                if (imgX != null && imgX.getRemark() != null) {
                    jo.put("cms_data_tag", imgX.getRemark());
                }
                if (imgX != null) {
                    jo.put("image_id", imgX.getId());
                }
                // 主要为标识拼接组名称
                jo.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String groupName = moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            String groupNameTag = moduleInfo.getNewPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

            // Each item is stored under two keys, its position name and the new name joined to it
            // with the tag, and both keys point to the same JSON object.
            trackData.put(groupName, jo);
            // 主要为标识拼接组名称
            trackData.put(groupNameTag + TrackingKeys.newTrackTag + groupName, jo);
        }
        // The whole map is passed with type "3", including items recorded in earlier scrolls since
        // the last bind.
        moduleInfo.exu.trackExposure(trackData, "3");
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<NewCrossImg> moduleInfo) {
        NewCrossImg data = moduleInfo.mapping.data;
        // The same data object is treated as unchanged, so the rebind is skipped and trackData is
        // kept.
        if (newCrossImg == data) {
            return;
        }
        newCrossImg = data;
        this.moduleInfo = moduleInfo;
        // The fields must be set first because setupRecyclerView reads newCrossImg to choose the
        // layout.
        setupRecyclerView();
        // Applies padding to the row from the data's margin settings, using DENSITY.
        data.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        trackData.clear();
        adapter.getDatas().clear();
        // Copies the images into the adapter's list. A null or empty image list leaves the strip
        // empty.
        if (data.getImages() != null && data.getImages().size() > 0) {
            adapter.getDatas().addAll(data.getImages());
        }
        adapter.notifyDataSetChanged();
    }
}
