/*
 * Shows a home-feed module of daily-special events as a horizontal carousel that snaps to one
 * card, with an optional title. onBindViewHolder keeps the latest ModuleInfo. When the ModuleData
 * object changes, it applies style padding, clears collected tracking entries and hands the data
 * to DailySpecialAdapter, which makes one HomeDailySpecialItemViewHolder per item. refresh runs
 * whenever the carousel comes to rest and is also the ModuleRefreshListener hook; it records an
 * exposure entry per visible item and reports them. An AccountRefreshEvent from RxBus redraws all
 * cards until the hosting activity is destroyed.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import event.AccountRefreshEvent;
import com.sytavel.obmeza.ui.decoration.SpacingDecoration;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.ModuleData;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.selvenor.rxbus.RxBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.RxFragmentActivity;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration;

public class HomeDailySpecialHolderHor extends BasicViewHolder<ModuleInfo<ModuleData>> implements ModuleRefreshListener {

    /**
     * Replaced on every bind, even when the data is unchanged, so refresh and item clicks use the
     * newest one.
     */
    @Nullable
    private ModuleInfo<ModuleData> moduleInfo;
    private final DailySpecialAdapter adapter;

    private ModuleData moduleData;
    private int position = -1;

    private final TextView titleView;
    private final LinearLayoutManager layoutManager;
    /**
     * Exposure entries keyed by position name. They build up across scrolls, with a repeated key
     * overwriting its entry, and are cleared only when new ModuleData is bound.
     */
    private final HashMap<String, Object> trackingParams = new HashMap<>();

    public HomeDailySpecialHolderHor(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_homefeature_daily_special_hor, parent, false));

        titleView = itemView.findViewById(R.id.tv_title);

        RecyclerView rv_list = itemView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(rv_list.getContext(), LinearLayoutManager.HORIZONTAL,false);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setHasFixedSize(true);
        // Keeps the horizontal list out of the parent feed's nested scrolling.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setItemViewCacheSize(3);
        rv_list.addOnScrollListener(createScrollListener());

        new PagerSnapHelper().attachToRecyclerView(rv_list);

        // 10dp in pixels, for example 30 at density 3.0.
        int spacing = (int) (10 * rv_list.getContext().getResources().getDisplayMetrics().density);
        rv_list.addItemDecoration(new DividerItemDecoration(new SpacingDecoration(0, spacing, spacing), 0));

        this.adapter = new DailySpecialAdapter(rv_list.getContext());
        rv_list.setAdapter(adapter);

        // The parent's context must be an RxFragmentActivity, or the cast in subscribeEvents
        // throws ClassCastException.
        subscribeEvents(rv_list.getContext());
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Exposure is reported only once scrolling stops, not while dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }
        };
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents(Context context) {
        // The subscription ends when the activity reaches DESTROY.
        RxBus.getDefault().toObservable(AccountRefreshEvent.class)
                .compose(((RxFragmentActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onDataEvent);
    }

    private void onDataEvent(AccountRefreshEvent event) throws Exception {
        // Rebinds every card so that account-dependent content is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Nothing to report until data with at least one item is bound.
        if (moduleData == null || moduleData.getItems() == null || moduleData.getItems().size() == 0)
            return;

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // -1 means no item is laid out yet.
        if (firstVisible == -1)
            return;

        // The range is inclusive; first 1 and last 2 give two entries.
        for (int i = firstVisible; i <= lastVisible; i++) {
            // Each entry starts from a fresh copy of the module's position content, adding type
            // and the item's id as ref_id.
            JSONObject jsonObject = CommonUtils.toJson(moduleInfo.getPosition_content());
            try {
                jsonObject.put("type", TrackUtils.formatType("3"));
                jsonObject.put("ref_id", moduleData.getItems().get(i).id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            trackingParams.put(moduleInfo.getPositionName(i, moduleInfo.getModuleName(), moduleInfo.getMenuIndex()), jsonObject);
        }
        // Reports the whole map, including entries from earlier scroll positions.
        moduleInfo.exu.trackExposure(trackingParams, "3");
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<ModuleData> moduleInfo) {
        ModuleData moduleData = moduleInfo.mapping.data;
        this.moduleInfo = moduleInfo;
        // The same ModuleData reference means the view already shows it.
        if (this.moduleData == moduleData) {
            return;
        }
        this.moduleData = moduleData;
        this.position = position;

        moduleData.getStyle().setPaddingRelativeNewStyle(itemView, DENSITY);
        trackingParams.clear();
        if (!TextUtils.isEmpty(moduleData.getTitle())) {
            titleView.setText(moduleData.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Also stored in the adapter so a later AccountRefreshEvent can redraw from it.
        adapter.setModule(this.position,this.moduleData);
    }

    private final class DailySpecialAdapter extends RecyclerView.Adapter {

        private ModuleData moduleData;
        private final float density;

        DailySpecialAdapter(Context context) {
            density = context.getResources().getDisplayMetrics().density;
        }

        /**
         * Replaces the data and redraws every card.
         */
        void setModule(int position, ModuleData moduleData1) {
            this.moduleData = moduleData1;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero when nothing is bound, so no card is created before setModule.
            return moduleData == null || moduleData.getItems() == null ? 0 : moduleData.getItems().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each card gets a fresh ModuleData with the module's title and this item as
            // eventBean, the shape HomeDailySpecialItemViewHolder.bind reads.
            ModuleData module = new ModuleData(moduleData.getTitle(), null, null);
            module.eventBean = moduleData.getItems().get(position);
            ((HomeDailySpecialItemViewHolder) holder).bind(position, module, moduleInfo);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HomeDailySpecialItemViewHolder holder = new HomeDailySpecialItemViewHolder(parent);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // A fixed 270dp card width, for example 540px at density 2.0. The cast assumes the
            // inflated view carries margin layout params.
            layoutParams.width = (int) (density * 270);
            holder.itemView.setLayoutParams(layoutParams);
            return holder;
        }
    }
}
