/*
 * ViewHolder for a module that shows a title above a horizontal list of department cards taken
 * from a CrowdSelling. onBindViewHolder stores the ModuleInfo and CrowdSelling that the click
 * listener and refresh() read later, and it hands the images to InsideAdapter. A card click builds
 * a tracking JSON from the module's position content, sends a click track and opens the item's
 * action URI. refresh() runs whenever the inner list stops scrolling and reports an exposure for
 * every visible card. Both paths look positions up in crowdSelling.getImages(), so they rely on
 * the adapter showing that same list.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrowdData;
import com.sytavel.obmeza.ui.home.module.CrowdSelling;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import callback.ItemClickListener;

import java.util.HashMap;

import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

import decoration.ItemSpacing;

public class CustomDepartmentHolder extends BasicViewHolder<ModuleInfo<CrowdSelling>> implements ModuleRefreshListener {
    @BindView(R.id.crowd_list)
    RecyclerView crowdList;
    @BindView(R.id.crowd_title)
    TextView crowdTitle;

    private final InsideAdapter adapter;
    private ModuleInfo<CrowdSelling> moduleInfo;
    /**
     * Stays null until the first bind; onBindViewHolder compares against it by reference.
     */
    private CrowdSelling crowdSelling = null;
    /**
     * Field initialisers run after super() returns, so getContext() already sees the inflated item
     * view. Horizontal and not reversed.
     */
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

    public CustomDepartmentHolder(ViewGroup v) {
        super(LayoutInflater
                .from(v.getContext())
                .inflate(R.layout.item_shop_department, v, false));
        // crowdList is used straight after super(), so the @BindView fields must already be bound
        // by this point.
        crowdList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(new ItemSpacing(0, ViewUtils.designDpToPx(13.0F), ViewUtils.designDpToPx(10.0F)), 0);

        crowdList.addItemDecoration(decoration);
        adapter = new InsideAdapter(getContext());
        crowdList.setAdapter(adapter);
        // The listener reads moduleInfo and crowdSelling when a click happens, so it always
        // follows the latest bind.
        adapter.setOnItemClickListener(new ItemClickListener<CrowdData>() {
            @Override
            public void onItemClick(int position, CrowdData bean, String type) {
                if (moduleInfo == null)
                    return;
                // Drops clicks whose position lies outside the current image list; for example,
                // with 4 images a click at position 4 returns here.
                if (crowdSelling == null || crowdSelling.getImages() == null || position >= crowdSelling.getImages().size())
                    return;
                CrowdData data = crowdSelling.getImages().get(position);
                Action action = data.getAction();
                if (action == null) {
                    return;
                }
                // The 1-based index goes to formatThreeDigits, so position 0 is formatted from 1.
                String position_name = moduleInfo.getPositionName(EventParams.formatThreeDigits(position + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String new_position_name = moduleInfo.getNewPositionName(EventParams.formatThreeDigits(position + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                // A JSONException is only printed, so fields already put are kept and the click is
                // still tracked and handled.
                JSONObject dataObject = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    if (action.getValue() != null) {
                        dataObject.put("ref_id", action.getValue().getId());
                    }
                    if (data.getImg() != null && data.getImg().getRemark() != null) {
                        dataObject.put("cms_data_tag", data.getImg().getRemark());
                    }
                    if (data.getImg() != null) {
                        dataObject.put("image_id", data.getImg().getId());
                    }
                    dataObject.put("type", EventParams.pageTypeName("3"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both the click track and the navigation need exu; without it a click does
                // nothing.
                if (moduleInfo != null && moduleInfo.exu != null) {
                    String event_name = moduleInfo.getTrackEventName();
                    TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, event_name, new_position_name, position_name, dataObject));
                    DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), moduleInfo.exu.page.getShareUri(), position_name, dataObject);
                }
            }
        });
        // Exposure is recomputed only when the list comes to rest, not on every scroll frame.
        crowdList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        });
    }

    /**
     * Builds a map from position name to tracking JSON for each visible card, and sends it as one
     * exposure call. Each card is stored twice with the same object, under the plain name and
     * under a composed new name.
     */
    @Override
    public void refresh() {
        if (moduleInfo == null)
            return;
        HashMap<String, JSONObject> track = new HashMap<>();
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        // The layout manager returns RecyclerView.NO_POSITION (-1) when nothing is laid out, and
        // then no exposure is sent.
        if (firstIndex < 0)
            return;
        if (lastIndex < 0)
            return;
        // The upper bound is clamped to the last image index; for example, visible positions 2..5
        // with 4 images loop over 2..3.
        for (int i = firstIndex, t = Math.min(lastIndex, crowdSelling.getImages().size() - 1); i <= t; i++) {
            JSONObject object = new JSONObject();
            if (moduleInfo.getPosition_content() != null) {
                object = Util.toJsonObject(moduleInfo.getPosition_content());
            }
            Action action = crowdSelling.getImages().get(i).getAction();
            try {
                // "type" and "ref_id" are added only for cards that have an action, while the
                // image fields are added either way.
                if (action != null) {
                    object.put("type", EventParams.pageTypeName("3"));
                    if (action.getValue() != null) {
                        object.put("ref_id", action.getValue().getId());
                    }
                }
                ImgX img = crowdSelling.getImages().get(i).getImg();
                if (img != null && img.getRemark() != null) {
                    object.put("cms_data_tag", img.getRemark());
                }
                if (img != null) {
                    object.put("image_id", img.getId());
                }
                object.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String position_name = moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            // The new key appends newTrackTag and the plain name, so the two keys never collide.
            String new_position_name = moduleInfo.getNewPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex()) + TrackingKeys.newTrackTag + position_name;
            track.put(position_name, object);
            track.put(new_position_name, object);
        }
        if (moduleInfo.exu != null) {
            moduleInfo.exu.trackExposure(track, "3");
        }
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<CrowdSelling> mapping) {
        CrowdSelling ns = mapping.mapping.data;
        // Rebinding the same CrowdSelling instance does nothing, so margins and adapter data are
        // not reset, and moduleInfo stays from the earlier bind.
        if (crowdSelling == ns)
            return;
        this.moduleInfo = mapping;
        this.crowdSelling = ns;
        // The margin is optional; when present it is applied to the whole item view using DENSITY.
        if (crowdSelling.getMargin() != null) {
            crowdSelling.getMargin().setMarginRelative(itemView, DENSITY);
        }
        crowdTitle.setText(crowdSelling.getTitle());
        adapter.setDataList(crowdSelling.getImages());
    }

    /**
     * Inner class, so its holders can reach the outer holder's context; click handling is supplied
     * from outside through setOnItemClickListener.
     */
    public class InsideAdapter extends BaseRecycleAdapter<CrowdData> {

        public InsideAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((CustomDepartmentItemHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CustomDepartmentItemHolder(inflater.inflate(R.layout.item_department_label, parent, false));
        }
    }

    public class CustomDepartmentItemHolder extends BaseHolder<CrowdData> {
        @BindView(R.id.department_img)
        ImageView departmentImg;
        @BindView(R.id.department_title)
        TextView departmentTitle;
        @BindView(R.id.department_label)
        TextView departmentLabel;

        public CustomDepartmentItemHolder(@NonNull View itemView) {
            super(itemView);
            // Butter Knife fills the three @BindView fields through the CustomDepartmentItemHolder
            // view-binding class.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindView() {
            // Loads the card image with a placeholder sized 83 design dp.
            ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, departmentImg, mData.getUrl(), ViewUtils.designDpToPx(83.0F));
            departmentTitle.setText(mData.getTitle());
            departmentLabel.setText(mData.getContent());
            // A new listener is set on each bind. It forwards the position and data with an empty
            // type string, and it relies on the adapter's item click listener having been set, as
            // the outer constructor does.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
                }
            });
        }
    }
}
