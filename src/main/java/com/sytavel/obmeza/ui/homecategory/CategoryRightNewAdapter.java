/*
 * Drives a mixed list of category rows, choosing the row kind from each item's type: 0 banner, 1
 * section header, 2 subcategory tile, 3 bottom spacer. updateData copies a new item list in and
 * stores the root index and name, which later feed every tracking key and subcategory parameter.
 * buildItemParams turns an item into tracking JSON, which is used both by trackVisibleItems for
 * exposure reports and by the banner and subcategory click handlers. Exposure and click keys are
 * built with the same format, so a report and a click on the same row carry the same key.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryRightViewItem;
import category.routing.CategoryRouteBuilder;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.common.core.image.ImageLoader;
import imagerequest.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

public class CategoryRightNewAdapter extends RecyclerView.Adapter<BasicViewHolder<CategoryRightViewItem>> {
    /**
     * Owned copy of the caller's list; it stays null until the first non-null updateData, and
     * getItemCount reports 0 until then.
     */
    private  List<CategoryRightViewItem> items;
    /**
     * Zero-based. Every key adds 1, so rootIndex 0 produces "root1".
     */
    private  int rootIndex = 0;
    private  String rootName;
    /**
     * Merged into every exposure report; trackVisibleItems creates it as an empty map if it is
     * still null.
     */
    private HashMap<String, Object> commonParams;
    /**
     * Banners take the root name from the item itself, while subcategories take it from the
     * adapter's rootName. Any other type gets an empty object. A failing put is only printed, so
     * the object returned can be partly filled.
     */
    private JSONObject buildItemParams(CategoryRightViewItem item) {
        JSONObject params = new JSONObject();
        switch (item.type) {
            // banner
            case 0:
                try {
                    params.put("root_name", item.track_root_name);
                    params.put("action", item.action);
                    params.put("advertise_title", item.banner_title);
                    params.put("image_id", item.img_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // subcategory
            case 2:
                try {
                    params.put("root_name", rootName);
                    params.put("category_id", item.id);
                    params.put("tab_name",item.getSecondCategoryName());
                    params.put("sub_category_name", item.name_en);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return params;
    }
    /**
     * Replaced on every trackVisibleItems pass, so only the rows visible in that pass are
     * reported.
     */
    private HashMap<String, Object> exposedItems = new HashMap<>();

    /**
     * The layout manager must be a LinearLayoutManager or a subclass such as a grid, or the cast
     * throws. Headers and spacers are skipped. For example, rootIndex 0 and a subcategory with
     * second index 2 and third index 3 gives "new_category-root1-crossnav1_tab2-" plus
     * formatIndex(3). A banner at adapter position 0 gives "...-advertise1-" plus formatIndex(1).
     */
    public void trackVisibleItems(RecyclerView.LayoutManager layoutManager) {
        if (items == null || layoutManager == null) return;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        // Clamps the range to the list, in case the layout still shows rows beyond the current
        // data.
        int end = Math.min(linearLayoutManager.findLastVisibleItemPosition(),items.size()-1);
        // The find methods return -1 when nothing is laid out, so nothing is reported then.
        if (start < 0 || end < 0) return;
        if (commonParams == null) {
            commonParams = new HashMap<>();
        }
        exposedItems = new HashMap<>();
        for (int i = start;i <= end;i++) {
            CategoryRightViewItem curItem = items.get(i);
            JSONObject itemParams = buildItemParams(curItem);
            switch (curItem.type) {
                case 2:
                    String key = String.format(Locale.US, "new_category-root%d-crossnav1_tab%d-%s",
                        rootIndex + 1, curItem.getSecondCategoryIndex(), TrackUtils.formatIndex(curItem.getThirdCategoryIndex()));
                    exposedItems.put(key, itemParams);
                    break;
                case 0:
                    key = String.format(Locale.US, "new_category-root%d-advertise1-%s", rootIndex + 1, TrackUtils.formatIndex(i+1));
                    exposedItems.put(key, itemParams);
                    break;
            }
        }
        // Reports only when at least one banner or subcategory was visible.
        if (exposedItems.size() > 0 ) {
            TrackUtils.report("shopapp://home/new_category/list", "shopapp://home",
                    TrackUtils.withDefault(TrackUtils.merge(commonParams, exposedItems), "0"));
        }
    }

    /**
     * Subcategory tiles take one span and every other row takes three, so headers, banners and
     * spacers fill a whole row in a three-span grid.
     */
    public int getSpanSize(int position){
        if (getItemViewType(position)==2) {
            return 1;
        }
        return 3;
    }

    /**
     * A null list is ignored. A list equal to the current one returns early, which also keeps the
     * previous rootIndex and rootName. Otherwise the contents are copied, so later changes to the
     * caller's list do not reach the adapter, and the whole list is rebound.
     */
    public void updateData (List<CategoryRightViewItem> items, long categoryId, int rootIndex, String rootName) {
        if (items==null) return;
        if (this.items == null ) {
            this.items = new ArrayList<>();
        } else if (this.items.equals(items)) {
            return;
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        this.rootIndex = rootIndex;
        this.rootName = rootName;
        notifyDataSetChanged();
    }

    public List<CategoryRightViewItem> getData() {
        return items;
    }

    /**
     * Adapter positions of the section headers (type 1), top to bottom: the rows that stick.
     */
    public List<Integer> getStickyPositions() {
        List<Integer> positions = new ArrayList<>();
        // Bounded by getItemCount, so the result is empty rather than failing when no data has
        // been set.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).type == 1) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw item type is used as the view type, and onCreateViewHolder switches on it.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder<CategoryRightViewItem> holder, int position) {
        holder.onBindViewHolder(position, items.get(position));
    }

    @NonNull
    @Override
    public BasicViewHolder<CategoryRightViewItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case returns its own holder. A type outside 0 to 3 falls through to the exception
        // at the end.
        switch (viewType) {
            // section header
            case 1: {
                Resources resources = parent.getResources();
                int p10 = resources.getDimensionPixelSize(R.dimen.px_10);
                TextView tv = new TextView(parent.getContext());
                tv.setTypeface(Typeface.create(ResourcesCompat.getFont(parent.getContext(), R.font.app_font_semi), Typeface.BOLD));
                tv.setTextColor(Color.DKGRAY);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Padding is 20 left and right, 30 top and 10 bottom, counted in px_10 units,
                // which leaves more space above the header text.
                tv.setPadding(p10 * 2, p10 * 3, p10 * 2, p10);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BasicViewHolder<CategoryRightViewItem>(tv) {
                    @Override
                    public void onBindViewHolder(int position, CategoryRightViewItem data) {
                        ((TextView) itemView).setText(data.name);
                    }
                };
            }
            // subcategory
            case 2: {
                // Used both as the load size and as the explicit request dimensions, so icons are
                // decoded square at this size.
                final int iconSize = parent.getResources().getDimensionPixelSize(R.dimen.px_120);
                // Inflated without a parent, so the layout params on the XML root are not applied
                // here.
                View itemViewDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_right, null);
                return new BasicViewHolder<CategoryRightViewItem>(itemViewDefault) {

                    // Reports the click first, but only when hosted in a BaseAct. It then
                    // navigates: an empty onClickAction opens the category route using root_id and
                    // id, and any other value is handled as a deep link. Both routes carry the
                    // same key and params as the event.
                    private void handleClick(CategoryRightViewItem item, JSONObject params, View view) {

                        String key = String.format(Locale.US, "new_category-root%d-crossnav1_tab%d-%s",
                                rootIndex + 1, item.getSecondCategoryIndex(), TrackUtils.formatIndex(item.getThirdCategoryIndex()));
                        if (itemView.getContext() instanceof BaseAct) {
                            EventTracker.track(new TrackEvent(((BaseAct)itemView.getContext()).getPageName(),
                                    ((BaseAct)itemView.getContext()).getLanguage2(), key, params));
                        }

                        if(TextUtils.isEmpty(item.onClickAction)){
                            CategoryRouteBuilder router = new CategoryRouteBuilder();
                            router.setContext(view.getContext());
                            router.setCategoryIds(item.root_id, item.id);
                            router.setLastUrl("shopapp://home/new_category/list");
                            router.setLaunchPitPosition(key);
                            router.setLaunchContent(params);
                            router.setType(0);
                            // The flag is added only when the tile is shown inside
                            // CategoryActivity.
                            if (itemView.getContext() instanceof CategoryActivity) {
                                router.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            router.launch();
                        } else {
                            DeepLinkUtils.handleActionWithJson(view.getContext()
                                    , item.onClickAction
                                    , "shopapp://home/new_category/list"
                                    , key
                                    , params);
                        }


                    }

                    @Override
                    public void onBindViewHolder(int position, CategoryRightViewItem data) {
                        // Views are looked up and the params rebuilt on each bind. The listener
                        // captures this bind's item and params, so a recycled holder never clicks
                        // through with stale data.
                        ImageView imageView = itemView.findViewById(R.id.cate_img);
                        TextView name = itemView.findViewById(R.id.cate_name);
                        name.setTypeface(Typeface.create(ResourcesCompat.getFont(parent.getContext(), R.font.app_font_regular), Typeface.NORMAL));
                        name.setText(data.name);
                        itemView.setContentDescription("subcategory named "+data.name);
                        JSONObject itemParams = CategoryRightNewAdapter.this.buildItemParams(data);
                        itemView.setOnClickListener(v -> {
                            handleClick(data, itemParams, v);
                        });
                        // The placeholder is shown both while the icon loads and if loading fails.
                        ImageRequest imageRequest = ImageLoader.load(imageView, data.icon, "", iconSize);
                        imageRequest.size(iconSize, iconSize);
                        imageRequest.placeholder(R.drawable.loading_place_holder);
                        imageRequest.error(R.drawable.loading_place_holder);
                        imageRequest.start();
                    }

                };
            }
            // banner
            case 0: {
                return new BasicViewHolder<CategoryRightViewItem>(parent, R.layout.ir_category_right_ad_view) {

                    // Navigates before tracking, which is the reverse of the subcategory order.
                    // The key uses the position passed at bind time plus one, the same way
                    // exposure keys are numbered.
                    private void handleAdClick(int position, CategoryRightViewItem data, View view){
                        String key = String.format(Locale.US, "new_category-root%d-advertise1-%s",
                                rootIndex + 1, TrackUtils.formatIndex(position+1));
                        JSONObject params = CategoryRightNewAdapter.this.buildItemParams(data);
                        DeepLinkUtils.handleActionWithJson(view.getContext(), data.action, "shopapp://home/new_category/list",
                                key, params);
                        if (itemView.getContext() instanceof BaseAct) {
                            EventTracker.track(new TrackEvent(((BaseAct)itemView.getContext()).getPageName(),
                                    ((BaseAct)itemView.getContext()).getLanguage2(), key, params));
                        }
                    }

                    @Override
                    public void onBindViewHolder(int position, CategoryRightViewItem data) {
                        ImageLoader.display((RoundImageView) findViewById(R.id.iv_ad), data.banner);
                        TextView adTitle = (TextView) findViewById(R.id.ad_title);
                        // The title row collapses entirely when the banner has no title.
                        if (TextUtils.isEmpty(data.banner_title)) {
                            adTitle.setVisibility(View.GONE);
                        } else {
                            adTitle.setVisibility(View.VISIBLE);
                            adTitle.setText(data.banner_title);
                        }
                        itemView.setOnClickListener(v -> handleAdClick(position, data, v));
                    }
                };
            }
            // bottom spacer
            case 3: {
                // A fixed-height white block of px_72 that binds nothing.
                View emptyView = new View(parent.getContext());
                emptyView.setBackgroundColor(Color.WHITE);
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.px_72)));
                return new BasicViewHolder<CategoryRightViewItem>(emptyView) {
                    @Override
                    public void onBindViewHolder(int position, CategoryRightViewItem data) {
                    }
                };
            }
        }
        // Reached only for an unknown view type; the message carries the parent and the type.
        throw new IllegalStateException(parent + "\r\n\t" + viewType);
    }
}
