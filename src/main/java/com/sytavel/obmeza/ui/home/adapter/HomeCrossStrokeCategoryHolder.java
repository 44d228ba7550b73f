/*
 * Shows a module as a horizontally scrolling RecyclerView of image cards with optional main and
 * sub titles, the RecyclerView itself serving as the item view. onBindViewHolder copies the
 * module's images into a CommonAdapter; a tap reaches the item click listener, which records a
 * click event and opens the item's action URI. Exposure tracking runs in refresh(), called when
 * scrolling settles and exposed through ModuleRefreshListener, and gathers entries for visible
 * items into trackParams. crossImg and moduleInfo are set together at bind and shared by clicks,
 * exposure and the identity check that skips rebinding the same data.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossImg;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

import decoration.ItemSpacing;

public class HomeCrossStrokeCategoryHolder extends BasicViewHolder<ModuleInfo<CrossImg>> implements ModuleRefreshListener {
    @Nullable
    private ModuleInfo<CrossImg> moduleInfo;
    /**
     * Accumulates exposure entries for every item seen visible since new data was bound; each
     * refresh adds to it and sends the whole map.
     */
    private final HashMap<String, Object> trackParams = new HashMap<>();
    private CrossImg crossImg = null;
    private final LinearLayoutManager layoutManager;
    private final CommonAdapter<ImageX> adapter;
    private final MultiItemTypeAdapter.OnItemClickListener itemClickListener;

    public HomeCrossStrokeCategoryHolder(ViewGroup parent) {
        super(new RecyclerView(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView rv = (RecyclerView) itemView;

        layoutManager = new LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        // Disabling nested scrolling keeps this horizontal list out of nested scroll handling with
        // its scrolling parent.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        // Ten density-independent pixels in pixels, e.g. 30 px at density 3, used for the start
        // and end padding and the item spacing.
        int margin = (int) (rv.getContext().getResources().getDisplayMetrics().density * 10f);
        rv.setPaddingRelative(margin, 0, margin, 0);
        rv.addOnScrollListener(createScrollListener());
        rv.addItemDecoration(new DividerItemDecoration(new ItemSpacing(0, margin, margin), LinearLayoutManager.HORIZONTAL));

        // The adapter starts with an empty list that onBindViewHolder later fills in place.
        adapter = createAdapter(rv.getContext(), new ArrayList<>());
        itemClickListener = createItemClickListener();
        adapter.setOnItemClickListener(getItemClickListener());
        rv.setAdapter(adapter);
    }

    private MultiItemTypeAdapter.OnItemClickListener createItemClickListener() {
        return new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is checked against crossImg's own list, which the adapter data
                // copies at bind; out of range or missing data means nothing happens, and so does
                // an item without an action.
                if (null == crossImg || crossImg.getImages() == null ||
                        position >= crossImg.getImages().size()) {
                    return;
                }
                ImageX image = crossImg.getImages().get(position);
                Action action = image.getAction();
                if (action == null) return;
                String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(),
                        moduleInfo.getMenuIndex());
                String newPositionName = moduleInfo.getNewPositionName(position,
                        moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    if (action.getValue() != null) {
                        jsonObject.put("ref_id", action.getValue().getId());
                    }
                    if (image.getImg() != null && image.getImg().getRemark() != null) {
                        jsonObject.put("cms_data_tag", image.getImg().getRemark());
                    }
                    if (image.getImg() != null) {
                        jsonObject.put("image_id", image.getImg().getId());
                    }
                    jsonObject.put("type", EventParams.pageTypeName("3"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String trackEventName = moduleInfo.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, trackEventName, newPositionName, positionName,
                        jsonObject));
                DeepLinkUtils.handleActionWithJson(view.getContext(), action.getUri(),
                        moduleInfo.exu.page.getSourcePageUri(), positionName,
                        jsonObject);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };
    }

    private CommonAdapter<ImageX> createAdapter(Context context, List<ImageX> data) {
        return new CommonAdapter<ImageX>(context, R.layout.ir_home_cross_stroke_category_item,
                data) {
            @Override
            protected void convert(ViewHolder holder, ImageX image, int position) {
                // Like the click and exposure paths, this allows an item's image to be null.
                RoundCornerImageView roundCornerImageView = holder.getView(R.id.image);
                if (image.getImg() != null) {
                    roundCornerImageView.setProportion(image.getImg().getProportion());
                    ImageRequestFactory.display(roundCornerImageView, image.getImg().getUrl());
                }
                if (image.getImg() != null && !TextUtils.isEmpty(image.getImg().getAlt())) {
                    roundCornerImageView.setContentDescription(image.getImg().getAlt());
                } else {
                    // Fallback description is "image" plus the 1-based position with no space,
                    // e.g. "image3".
                    roundCornerImageView.setContentDescription("image" + (position + 1));
                }
                TextView titleText = holder.getView(R.id.title_text);
                TextView subTitleText = holder.getView(R.id.sub_title_text);

                // Empty titles are hidden with GONE, so a recycled card does not keep text from an
                // earlier item.
                if (!TextUtils.isEmpty(image.getMain_title())) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(image.getMain_title());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(image.getSub_title())) {
                    subTitleText.setVisibility(View.VISIBLE);
                    subTitleText.setText(image.getSub_title());
                } else {
                    subTitleText.setVisibility(View.GONE);
                }
            }
        };
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the change to idle triggers refresh, so exposure is gathered once a scroll
                // settles rather than on every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        };
    }

    private MultiItemTypeAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public void refresh() {
        if (null == crossImg || crossImg.getImages() == null || crossImg.getImages().size() == 0) {
            return;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION means nothing is laid out yet, so there is nothing to report.
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return;
        // The last visible position is clamped to the last image index so get(i) stays within the
        // list.
        lastVisiblePosition = Math.min(lastVisiblePosition, crossImg.getImages().size() - 1);
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // Each visible item gets its own JSON from the position content, or an empty object
            // when there is none, with type and ref_id only when an action exists plus
            // cms_data_tag, image_id and the event name.
            JSONObject jsonObject = new JSONObject();
            if (moduleInfo.getPosition_content() != null) {
                jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
            }

            Action action = crossImg.getImages().get(i).getAction();
            try {
                if (null != action) {
                    jsonObject.put("type", EventParams.pageTypeName("3"));
                    if (action.getValue() != null) {
                        jsonObject.put("ref_id", action.getValue().getId());
                    }
                }
                ImgX img = crossImg.getImages().get(i).getImg();
                if (img != null && img.getRemark() != null) {
                    jsonObject.put("cms_data_tag", img.getRemark());
                }
                if (img != null) {
                    jsonObject.put("image_id", img.getId());
                }
                jsonObject.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String positionName = moduleInfo.getPositionName(i, moduleInfo.getModuleName(),
                    moduleInfo.getMenuIndex());
            String newPositionName = moduleInfo.getNewPositionName(i, moduleInfo.getModuleName(),
                    moduleInfo.getMenuIndex());
            // The same JSON is stored under two keys, the position name alone and the new position
            // name joined to it by TrackingKeys.newTrackTag; repeat visits overwrite these keys.
            // If items 0-2 are visible at one idle and 2-4 at the next, the second report carries
            // entries for 0-4.
            trackParams.put(positionName, jsonObject);
            trackParams.put(newPositionName + TrackingKeys.newTrackTag + positionName, jsonObject);
        }
        moduleInfo.exu.trackExposure(trackParams, "3");
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<CrossImg> info) {
        CrossImg temp = info.mapping.data;
        // The check compares references, so rebinding the same CrossImg object keeps the list,
        // scroll position and collected exposure entries and leaves moduleInfo as it was, while an
        // equal copy in a new object is rebound in full.
        if (crossImg == temp) {
            return;
        }
        crossImg = temp;

        moduleInfo = info;
        temp.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        // New data resets the exposure map and replaces the adapter list contents in place before
        // a full notifyDataSetChanged.
        trackParams.clear();
        adapter.getDatas().clear();
        if (temp.getImages() != null && temp.getImages().size() > 0) {
            adapter.getDatas().addAll(temp.getImages());
        }

        adapter.notifyDataSetChanged();
    }

}
