/*
 * Lays out a category navigation module as a vertical stack of horizontal rows, each with up to
 * four icon-and-title cells, built from the image list of the bound ModuleInfo. onBindViewHolder
 * splits the list into rows and passes each slice to buildCategoryRow, which sizes the cells,
 * loads images and wires clicks. A tap goes through onCategoryClick, which builds tracking JSON in
 * buildTrackObject, records a click event and opens the item's action URI. Click handling reads
 * the moduleInfo field set during binding, so clicks report against the most recent bind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.LinearContainerBinding4;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.CrossImg;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import java.util.HashMap;
import java.util.List;

import app.track.TrackDispatcher;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryNavIconHolder extends BasicViewHolder<ModuleInfo<CrossImg>> {

    private CrossImg crossImg;
    private LinearContainerBinding4 binding;
    private HashMap<String, Object> pendingTrackParams = new HashMap<>();
    private HashMap<String, Object> otherTrackParams = new HashMap<>();
    private ModuleInfo<CrossImg> moduleInfo;

    public HomeCategoryNavIconHolder(@NotNull ViewGroup parent) {
        super(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_nav_second_category, parent, false).getRoot());
        // The constructor inflated through DataBindingUtil, so the generated binding can be
        // fetched back from the root view.
        binding = DataBindingUtil.getBinding(itemView);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<CrossImg> moduleInfo) {
        if (moduleInfo == null) {
            return;
        }
        this.moduleInfo = moduleInfo;

        ModuleMapping<CrossImg, ? extends BasicViewHolder<ModuleInfo<CrossImg>>> mapping = moduleInfo.mapping;
        if (mapping != null && mapping.data != null) {
            this.crossImg = mapping.data;
        }

        List<ImageX> imagesList = crossImg != null ? crossImg.getImages() : null;

        // With no data or no images, binding stops here without touching the container.
        if (crossImg == null || imagesList == null || imagesList.size() == 0) {
            return;
        }
        Margin margin = crossImg.getMargin();
        if (margin != null) {
            margin.setMarginRelative(itemView, DENSITY);
        }
        // Rows are rebuilt on every bind, so views added by an earlier bind of this recycled
        // holder are dropped first.
        binding.container.removeAllViews();

        // Up to four images fit one row; five to eight become a full first row plus the remainder
        // as row 2, e.g. six images give rows of 4 and 2.
        if (imagesList.size() <= 4) {
            View view = buildCategoryRow(imagesList, 1);
            binding.container.addView(view);
        } else if (imagesList.size() > 4 && imagesList.size() <= 8) {
            View view = buildCategoryRow(imagesList.subList(0, 4), 1);
            View view2 = buildCategoryRow(imagesList.subList(4, imagesList.size()), 2);
            binding.container.addView(view);
            binding.container.addView(view2);
        } else {
            // For more than eight images the loop visits starts 0, 4, 8 and so on, adding only
            // complete rows of four, and last ends as the final start visited. With 10 images rows
            // cover 0-3 and 4-7, last is 8, and 8 + 4 > 10 sends items 8-9 to a third row; with 12
            // images last is 8 and 8 + 4 equals 12, so no extra row is added.
            int last = -1;
            int rowCount = 1;
            int i;
            for (i = 0; i < imagesList.size(); i += 4) {
                if (i + 4 <= imagesList.size()) {
                    View rowView = buildCategoryRow(imagesList.subList(i, i + 4), rowCount);
                    rowCount++;
                    binding.container.addView(rowView);
                }
                last = i;
            }
            // remaining items that did not fill a complete row of four
            if (last > 0 && last + 4 > imagesList.size()) {
                // rowCount was already advanced past the last full row, so the partial row
                // continues the numbering used for item indexes.
                View rowView = buildCategoryRow(imagesList.subList(last, imagesList.size()), rowCount);
                binding.container.addView(rowView);

            }
        }

    }

    /**
     * rowCount is 1-based and only feeds the module-wide item index used for tracking and the
     * fallback description.
     */
    private View buildCategoryRow(@NonNull List<ImageX> categoryItems, int rowCount) {
        int columnGap = ViewUtils.designDpToPx(18.0F);
        int marginHorizontal = ViewUtils.designDpToPx(10.0F);
        int screenWidth = Util.getScreenWidth();

        // Four equal columns share the screen width less both side margins and the three gaps
        // between columns; if designDpToPx gave 30 px margins and 54 px gaps on a 1080 px screen,
        // each cell is (1080 - 60 - 162) / 4 = 214 px after integer division.
        int itemWidth = (screenWidth - marginHorizontal * 2 - columnGap * 3) / 4;

        LinearLayout rowLayout = new LinearLayout(itemView.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ViewUtils.designDpToPx(10.0F);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(layoutParams);
        for (int i = 0; i < categoryItems.size(); i++) {
            ImageX categoryItem = categoryItems.get(i);
            if (categoryItem == null) {
                continue;
            }
            View subView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_nav_second_category_item, rowLayout, false);
            if (subView.getLayoutParams() != null && subView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) subView.getLayoutParams();
                marginLayoutParams.width = itemWidth;
                // Only the first three slots get an end gap, matching the three gaps subtracted in
                // itemWidth. Null items are skipped but i still advances, so each cell keeps the
                // gap and index of its slot.
                if (i < 3) {
                    marginLayoutParams.setMarginEnd(columnGap);
                }
            }

            ImageView imageView = subView.findViewById(R.id.iv_category_icon);
            ImgX image = categoryItem.getImg() != null ? categoryItem.getImg() : null;
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                if (imageView.getLayoutParams() != null) {
                    // The height keeps the image's aspect ratio at column width, e.g. a 200x100
                    // image in a 214 px cell gets 214 * 100 / 200 = 107 px; a zero width is
                    // skipped to avoid dividing by zero and leaves the layout height as inflated.
                    if (image.getWidth() > 0) {
                        imageView.getLayoutParams().height = itemWidth * image.getHeight() / image.getWidth();
                    }
                }
                ImageRequestFactory.displaySized(imageView
                        , image.getUrl()
                        , itemWidth);
            }

            TextView textView = subView.findViewById(R.id.tv_category_text);
            if (!TextUtils.isEmpty(categoryItem.getTitle())) {
                textView.setText(categoryItem.getTitle());
            }

            // Converts the slot in this row to an index across the module assuming four per row,
            // e.g. the second cell of row 3 is (3 - 1) * 4 + 1 = 9, used as the tracking position
            // and, plus one, in the fallback text "image 10".
            int indexItem = (rowCount - 1) * 4 + i;
            if (image != null && !TextUtils.isEmpty(image.getAlt())) {
                subView.setContentDescription(image.getAlt());
            } else {
                subView.setContentDescription("image " + (indexItem + 1));
            }

            subView.setOnClickListener(v -> onCategoryClick(categoryItem, indexItem, v));
            rowLayout.addView(subView);
        }
        return rowLayout;
    }

    /**
     * Taps judged too close to the previous one by Util.isDebouncedShort are dropped, as are items
     * without an action URI. Tracking and navigation run only when the item view's context
     * implements PageUri, because that context supplies the page for the click event and the
     * source page URI for the deep link.
     */
    private void onCategoryClick(ImageX categoryItem, int position, View view) {
        if (Util.isDebouncedShort()) {return;}
        Action action = categoryItem != null && categoryItem.getAction() != null ?
                categoryItem.getAction() : null;

        if (action == null || action.getUri() == null) {
            return;
        }
        String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newPositionName = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        JSONObject jsonObject = buildTrackObject(categoryItem);
        if (itemView.getContext() instanceof PageUri) {
            String trackEventName = moduleInfo.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) itemView.getContext(), trackEventName, newPositionName, positionName, jsonObject));
            DeepLinkUtils.handleActionWithJson(itemView.getContext(), action.getUri(), ((PageUri) itemView.getContext()).getPageUri(), positionName, jsonObject);
        }

    }

    /**
     * Starts from the module's position content as JSON, adds the remark as cms_data_tag when
     * present, the page type name for "3", and ref_id, which falls back to 0L without an action
     * value. A JSONException is only printed, so the returned object may be partly filled.
     */
    private JSONObject buildTrackObject(ImageX categoryItem){
        JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
        Action action = null;

        try {
            ImgX image = categoryItem != null ? categoryItem.getImg() : null;
            if (image != null && image.getRemark() != null) {
                jsonObject.put("cms_data_tag", image.getRemark());
            }
            if (categoryItem != null) {
                action = categoryItem.getAction();
            }
            jsonObject.put("type", EventParams.pageTypeName("3"));
            jsonObject.put("ref_id", action != null && action.getValue() != null ? action.getValue().getId() : 0L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
