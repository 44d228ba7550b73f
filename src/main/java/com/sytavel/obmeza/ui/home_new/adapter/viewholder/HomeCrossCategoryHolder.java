/*
 * Shows a cross-category home module as a non-looping slider under a title header. Each slider
 * page is a three-column grid of up to six category images. onBindView splits the parsed image
 * list into groups of six and hands each group to a page adapter. The slider starts at the
 * collapsed height ratio unless an earlier bind already switched it to the expanded one. The first
 * page that reports multi-line content through the shared listener enlarges the slider. Clicks map
 * a page and an in-grid position back to the flat image index, which click tracking, deep links
 * and exposure reporting all use.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.view.banner.listener.SimpleLunaBannerIndicateView;
import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.HomeBannerBaseBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossCategory;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import callback.ItemClickListener;
import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCrossCategoryHolder extends BaseHomeHolder<CrossCategory, HomeBannerBaseBinding> {

    /**
     * Slider height ratios: collapsed applies until a grid page reports multi-line content, after
     * which expanded applies.
     */
    public float collapsedRatio = 0.65f;
    public float expandedRatio = 0.72f;
    /**
     * Only ever set to true in this class, so a reused holder keeps the taller ratio on later
     * binds once it has expanded.
     */
    public boolean expanded = false;
    /**
     * A single decoration instance is shared by the grid of every page.
     */
    public SpacingItemDecoration itemDecoration;
    public float spacing;

    public HomeCrossCategoryHolder(Context context, EventTracker eventTracker) {
        super(context, R.layout.home_recycle_item_cross_category, eventTracker);

        // The header is given this holder's exposure manager.
        binding.brandModuleHead.setExposureMgr(exposureMgr);

        ((ConstraintLayout) binding.brandModuleHead.getChildAt(0)).setPadding(0, 0, 0, ViewUtils.designDpToPx(16f));

        itemDecoration = new SpacingItemDecoration(ViewUtils.designDpToPx(25f));

        spacing = ViewUtils.designDpToPx(0f);
    }

    @Override
    protected Class<CrossCategory> getDataClass() {
        return CrossCategory.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // Nothing is bound when parsing failed or the image list is null or empty.
        if (data == null || CollectionUtils.isEmpty(data.getImages())) {
            return;
        }

        if (data.getMargin() != null) {
            // Only vertical padding is taken from the module margin here.
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }

        binding.brandModuleHead.bindHomeTitle(data, item);

        // each slide page holds six categories in a three-column grid
        List<List<ImageX>> split = splitIntoGroups(data.getImages(), 6);
        SimpleLunaBannerIndicateView indicateView = new SimpleLunaBannerIndicateView(context);
        indicateView.setColorIds(R.color.pat_black_1, R.color.pat_20_black);
        indicateView.setIndicatePointHr(3.5f);
        binding.rivCrossCategories2.setStartLoop(false);
        binding.rivCrossCategories2.setIndicateView(indicateView);
        binding.rivCrossCategories2.setIndicateViewGravity(Gravity.CENTER);

        if (expanded) {
            binding.rivCrossCategories2.setHeightRatio((expandedRatio));
        } else {
            binding.rivCrossCategories2.setHeightRatio((collapsedRatio));
        }

        // Only the first multi-line report while collapsed changes the height. Later reports and
        // single-line reports are ignored.
        MultiLineListener multiLineListener = new MultiLineListener() {
            @Override
            public void onMultiLineChanged(boolean multiLine) {
                if (!expanded && multiLine) {
                    expanded = true;
                    binding.rivCrossCategories2.setHeightRatio((expandedRatio));
                }
            }
        };
        CommonAdapter2<List<ImageX>> crossAdapter = new CommonAdapter2<List<ImageX>>(context, split, R.layout.home_cross_category_slide) {

            @Override
            public void convert(CommonViewHolder holder, List<ImageX> t, int position) {
                RecyclerView rvCrossCategories = holder.getView(R.id.rvList);
                // Each page bind creates a fresh three-column layout manager and adapter for its
                // grid.
                rvCrossCategories.setLayoutManager(new GridLayoutManager(ObmezaApplication.getInstance(), 3));
                BaseRecycleAdapter<ImageX> crossCategoryAdapter = new CrossCategorySlideAdapter(rvCrossCategories.getContext(), multiLineListener);
                // A reused page view keeps its decoration, so it is added only when none is
                // present; this stops the spacing from stacking.
                if (rvCrossCategories.getItemDecorationCount() == 0) {
                    rvCrossCategories.addItemDecoration(itemDecoration);
                }
                crossCategoryAdapter.setDataList(t);
                rvCrossCategories.setAdapter(crossCategoryAdapter);
                crossCategoryAdapter.setOnItemClickListener(new ItemClickListener<ImageX>() {

                    @Override
                    public void onItemClick(int pos, ImageX imageX, String title) {
                        Action action1 = imageX.getAction();
                        if (item == null || action1 == null) {
                            return;
                        }

                        // Converts the page and in-grid position to the flat image index. The 6
                        // must match the group size passed to splitIntoGroups. Example: page 1,
                        // cell 2 gives 1 * 6 + 2 = 8.
                        int trueIndex = position * 6 + pos;

                        String module = item.getPositionName(trueIndex);
                        String newModule = item.getNewPositionName(trueIndex);
                        JSONObject position_contents = item.handleImageXPositionContent(imageX);

                        // Without pageUri, neither tracking nor navigation runs for the tapped
                        // category.
                        if (pageUri != null) {
                            //app相关埋点
                            String currentPageName = pageUri.getCurrentPageName();
                            String eventCode = item.getTrackEventName();

                            //信息流点击事件、广告位点击事件
                            TrackClickBean mTrackClickBean = new TrackClickBean(pageUri, eventCode, newModule,
                                    module, position_contents);
                            TrackDispatcher.trackClick(mTrackClickBean);
                            DeepLinkUtils.handleActionWithJson(context, action1.getUri(), currentPageName, module, position_contents);
                        }
                    }
                });
            }

        };

        binding.rivCrossCategories2.setAdapter(crossAdapter);
    }

    /**
     * Cuts the list into consecutive groups of groupSize, with the last group holding the
     * remainder. For example, 14 items with size 6 give groups of 6, 6 and 2. Each group is copied
     * out of the subList view, so it no longer depends on the source list. An empty list gives no
     * groups. groupSize must be positive, since zero would never advance i.
     */
    private <T> List<List<T>> splitIntoGroups(List<T> list, int groupSize) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += groupSize) {
            List<T> group = list.subList(i, Math.min(i + groupSize, list.size()));
            result.add(new ArrayList<>(group));
        }
        return result;
    }

    @Override
    public void exposureHolder(int i, int top) {
        if (item == null || data == null || data.getImages() == null) {
            return;
        }
        // Cleared first because extras persists between reports.
        extras.clear();

        // Indexes here run flat across all pages, matching trueIndex in clicks, so exposure and
        // click keys agree for a category.
        for (int index = 0, size = data.getImages().size(); index < size; index++) {
            ImageX imageX = data.getImages().get(index);
            if (imageX != null) {
                JSONObject positionContent = item.handleImageXPositionContent(imageX);
                try {
                    positionContent.put(TrackingKeys.eventName, item.getTrackEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String module = item.getPositionName(index);
                //New filed content
                String newModule = item.getNewPositionName(index);
                extras.put(module, positionContent);
                // Each category is stored under the old position name, and also under the new name
                // joined to the old one by the tracking tag.
                extras.put(newModule + TrackingKeys.newTrackTag + module, positionContent);
            }
        }

        exposureMgr.putExposureData(extras);
    }
}
