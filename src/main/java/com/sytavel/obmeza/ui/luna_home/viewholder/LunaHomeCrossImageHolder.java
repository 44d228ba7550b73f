/*
 * Displays a module of images either as pages of three in a ViewPager2 with an indicator, or as a
 * horizontal scrolling list, chosen on each bind by the img_slide_type field. Bind splits the
 * images into pages with partition and hands the module bean to PageAdapter or ImageAdapter. Their
 * holders build the image views, and on tap send a click track event and open the image's action
 * through DeepLinkUtils. Page exposure is reported from the pager's page-selected callback, with
 * positions offset by page index times pageSize so that flat positions line up across pages.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.databinding.ProportionImageBinding3;
import com.sytavel.obmeza.databinding.LinearContainerBinding;
import com.sytavel.obmeza.databinding.BannerPagerBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.BaseHomeHolder;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import decoration.ItemSpacing;
import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;
import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseHomeHolder rather than the luna base, so the module data is read from `data`, and
 * `item` is the HomeModuleBean handed to the inner adapters.
 */
public class LunaHomeCrossImageHolder extends BaseHomeHolder<Carousel, BannerPagerBinding> {

    private PageAdapter pageAdapter;
    /**
     * Page size is 0 until a page-mode bind sets it to 3; reportPageExposure multiplies the page
     * index by it.
     */
    private int pageSize;
    private ImageAdapter imageAdapter;

    public LunaHomeCrossImageHolder(Context context, EventTracker tracker) {
        super(context, R.layout.home_recycle_item_cross_image, tracker);
        int cw = ViewUtils.designDpToPx(8.0F);
        DividerItemDecoration decoration = new DividerItemDecoration(new ItemSpacing(0, cw, cw),
                LinearLayoutManager.HORIZONTAL);
        // The decoration and the horizontal layout manager are attached once here; adding them in
        // onBindView would stack a new decoration on every bind.
        binding.exposureList.addItemDecoration(decoration);
        binding.exposureList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL,
                false));
        // Both adapters are built with this holder's exposureMgr and pass their mExposureMgr to
        // every inner holder they create.
        imageAdapter = new ImageAdapter(this.context, exposureMgr);
        binding.exposureList.setAdapter(imageAdapter);
        pageAdapter = new PageAdapter(this.context, exposureMgr);
        binding.pager.setAdapter(pageAdapter);
        // Each page selection moves the indicator and reports exposure for the images on that
        // page.
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicatorView.setSeletion(position);
                List<ImageX> images = pageAdapter.getValue(position);
                reportPageExposure(images, position);
            }
        });
    }

    /**
     * Builds one exposure entry per non-null image of a page, keyed by its flat position in the
     * whole module: page 1 with pageSize 3 gives positions 3, 4 and 5. Each entry is stored under
     * the old position name and under the new name joined to it by newTrackTag.
     */
    private void reportPageExposure(List<ImageX> images, int position) {
        if ((images == null) || (item == null)) {
            return;
        }
        extras.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageX imageX = images.get(i);
            if (imageX == null) {
                continue;
            }
            JSONObject contenObj = item.handleImageXPositionContent(imageX);
            try {
                contenObj.put(TrackingKeys.eventName, item.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int pos = position * pageSize + i;
            String posKey = item.getPositionName(pos);
            String newPosKey = item.getNewPositionName(pos);
            extras.put(posKey, contenObj);
            extras.put(newPosKey + TrackingKeys.newTrackTag + posKey, contenObj);
        }
        exposureMgr.reportMap(extras);
    }

    /**
     * Left empty; exposure for this module is reported from the pager callback and from the inner
     * holders' own exposureHolder.
     */
    @Override
    public void exposureHolder(int start, int end) {
    }

    /**
     * Returns Carousel, the type onBindView reads `data` as.
     */
    @Override
    protected Class<Carousel> getDataClass() {
        return Carousel.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // Returning here leaves pager and list visibility as the previous bind set them.
        if (data.getImages() == null) {
            return;
        }
        if (data.getMargin() != null) {
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        // page 模式: 每页 3 张图片, 否则横向列表
        String slideType = data.getImg_slide_type();
        // Any other value, empty or null, falls through to the horizontal list.
        if (!TextUtils.isEmpty(slideType) && slideType.equals("page")) {
            pageSize = 3;
            binding.pager.setVisibility(View.VISIBLE);
            binding.indicatorView.setVisibility(View.VISIBLE);
            binding.exposureList.setVisibility(View.GONE);
            // Seven images split into pages of 3, 3 and 1. An empty list makes partition return
            // null, which is replaced by an empty list so the indicator is given zero children.
            List<List<ImageX>> listVPData = partition(data.getImages(), pageSize);
            if (listVPData == null) {
                listVPData = new ArrayList<List<ImageX>>();
            }
            // Bean and page size are set before the data list so pages bound afterwards see them;
            // PageAdapter keeps the size in its position field and its holders use it as the
            // column count.
            pageAdapter.setBindInfo(item, pageSize);
            pageAdapter.setDataList(listVPData);
            // Every page-mode bind starts again on the first page.
            binding.pager.setCurrentItem(0);
            binding.indicatorView.setChilds(listVPData.size());
        } else {
            binding.pager.setVisibility(View.GONE);
            binding.indicatorView.setVisibility(View.GONE);
            binding.exposureList.setVisibility(View.VISIBLE);
            List<ImageX> images = data.getImages();
            // The bean and identifier go in before the images for the same reason as in page mode.
            imageAdapter.setBindInfo(item, data.getIdentifier());
            imageAdapter.setDataList(images);
        }
    }

    /**
     * List-mode adapter: one ImageItemHolder per image, each given the module bean and identifier
     * before it binds.
     */
    private static class ImageAdapter extends BaseRecycleAdapter<ImageX> {
        private HomeModuleBean bean;
        private String identifier = "";

        public ImageAdapter(Context context, EventTracker tracker) {
            super(context, tracker);
        }

        public void setBindInfo(HomeModuleBean info, String identifier) {
            this.bean = info;
            this.identifier = identifier;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageItemHolder(mContext, mExposureMgr);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageX imgData = mDataList.get(position);
            // The cast holds because onCreateViewHolder only creates ImageItemHolder.
            ImageItemHolder itemHolder = (ImageItemHolder) holder;
            itemHolder.setBindInfo(bean, identifier);
            itemHolder.bind(position, imgData, this);
        }
    }

    /**
     * Page-mode adapter: each element is one page's image list, rendered by a PageItemHolder.
     */
    private static class PageAdapter extends BaseRecycleAdapter<List<ImageX>> {

        /**
         * Holds the page size from setBindInfo, not an adapter position; onBindViewHolder's
         * parameter of the same name shadows it, hence this.position below.
         */
        private int position;
        private HomeModuleBean bean;

        public PageAdapter(Context context, EventTracker tracker) {
            super(context, tracker);
        }

        public void setBindInfo(HomeModuleBean bean, int size) {
            this.bean = bean;
            this.position = size;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageItemHolder(mContext, mExposureMgr);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            List<ImageX> data = mDataList.get(position);
            PageItemHolder itemHolder = (PageItemHolder) holder;
            itemHolder.setBindInfo(bean, this.position);
            itemHolder.bind(position, data, this);
        }
    }

    /**
     * Holder for one list-mode image with optional main and sub titles over it.
     */
    private static class ImageItemHolder extends BaseBindingHolder<ImageX, ProportionImageBinding3> {
        private String identifier = "";
        private HomeModuleBean bean;

        public ImageItemHolder(Context context, EventTracker eventTracker) {
            super(context, R.layout.home_recycle_item_corss_image_inner, eventTracker);
        }

        public void setBindInfo(HomeModuleBean info, String identifier) {
            this.bean = info;
            this.identifier = identifier;
        }

        /**
         * Reports every image in the inclusive start..end range, read back through the adapter
         * given to bind. It uses the same two-key format as page exposure, but with list positions
         * directly.
         */
        @Override
        public void exposureHolder(int start, int end) {
            extras.clear();
            if (item == null) {
                return;
            }
            for (int i = start; i <= end; i++) {
                ImageX imageX = adapter.getValue(i);
                if (imageX == null) {
                    continue;
                }
                JSONObject contenObj = bean.handleImageXPositionContent(imageX);
                try {
                    contenObj.put(TrackingKeys.eventName, bean.getTrackEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String posKey = bean.getPositionName(i);
                String newPosKey = bean.getNewPositionName(i);
                extras.put(posKey, contenObj);
                extras.put(newPosKey + TrackingKeys.newTrackTag + posKey, contenObj);
            }
            exposureMgr.reportMap(extras);
        }

        @Override
        protected void onBindView() {
            // An image without img data returns before any view is touched, keeping the previous
            // binding's content.
            if (item.getImg() == null) {
                return;
            }
            ImgX img = item.getImg();
            // For the "new_cross_img" type the content wraps its size and the image gets a fixed
            // size from the img width and height in design dp; other types keep the layout's own
            // sizing.
            if ("new_cross_img".equals(bean.getType())) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                binding.contentLayout.setLayoutParams(params);

                LinearLayout.LayoutParams weights = new LinearLayout.LayoutParams(ViewUtils.designDpToPx(img.getWidth()), ViewUtils.designDpToPx(img.getHeight()));
                binding.proportionImage.setLayoutParams(weights);
            }
            binding.proportionImage.setProportion(img.getProportion());
            ImageLoaderManager.getInstance().loadWithTransform(context, binding.proportionImage,
                img.getUrl(), 2);
            if (!TextUtils.isEmpty(img.getAlt())) {
                binding.proportionImage.setContentDescription(img.getAlt());
            } else {
                // Without alt text the description is 1-based, so position 0 reads "image1".
                binding.proportionImage.setContentDescription("image" + (position + 1));
            }
            binding.secondText.setTextColor(Color.WHITE);
            binding.firstText.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(item.getMain_title())) {
                binding.secondText.setVisibility(View.VISIBLE);
                binding.secondText.setText(item.getMain_title());
            } else {
                binding.secondText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSub_title())) {
                binding.firstText.setVisibility(View.VISIBLE);
                binding.firstText.setText(item.getSub_title());
            } else {
                binding.firstText.setVisibility(View.GONE);
            }
            // The click goes through onItemClick with the holder's position, which reads the image
            // back from the adapter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }

        /**
         * Needs an adapter and an image with an action, otherwise the tap does nothing. The page
         * URI is marked as tracked before the click event, which carries both the new and old
         * position names. Navigation then uses the old name as the action name.
         */
        private void onItemClick(int position) {
            if (adapter == null) {
                return;
            }
            ImageX imageX = adapter.getValue(position);
            if (imageX == null || imageX.getAction() == null) {
                return;
            }

            Action action = imageX.getAction();
            String actionName = bean.getPositionName(position);
            String newtrack = bean.getNewPositionName(position);
            String pageId = "";
            if (pageUri != null) {
                pageId = pageUri.getPageId();
                pageUri.markTracked();
            }
            JSONObject positionObj = bean.handleImageXPositionContent(imageX);
            String moduleIdentify = bean.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(
                    pageUri, moduleIdentify, newtrack,
                    actionName, positionObj));
            DeepLinkUtils.handleActionWithJson(context,action.getUri() , pageId, actionName, positionObj);
        }
    }

    /**
     * Holder for one page. On each bind it clears the container and builds one cell per image in
     * code, each holding a rounded image that opens that image's action.
     */
    private static class PageItemHolder extends BaseBindingHolder<List<ImageX>, LinearContainerBinding> {

        /**
         * Number of cells per page, equal to the page size passed through PageAdapter.
         */
        private int columns;
        private HomeModuleBean bean;

        public PageItemHolder(Context context, EventTracker tracker) {
            super(context, R.layout.home_recycle_item_corss_viewpager_inner, tracker);
        }

        public void setBindInfo(HomeModuleBean bean, int size) {
            this.columns = size;
            this.bean = bean;
        }

        @Override
        public void exposureHolder(int start, int end) {
        }

        @Override
        protected void onBindView() {
            if (item == null) {
                return;
            }
            binding.container.removeAllViews();
            List<ImageX> images = item;
            // Skipped null images still advance i, so later cells keep their original flat
            // positions.
            for (int i = 0; i < images.size(); i++) {
                ImageX imageX = images.get(i);
                if (imageX == null || imageX.getImg() == null) {
                    continue;
                }
                ImgX img = imageX.getImg();
                // Cell width splits the screen minus 36 design dp by the column count; a 1080 px
                // screen where 36 design dp is 108 px gives (1080 - 108) / 3 = 324 px.
                final int unitWidth = (Util.getScreenWidth() - ViewUtils.designDpToPx(36.0F)) / columns;
                LinearLayout appLayout = new LinearLayout(context);

                // The theme's selectableItemBackground is resolved and set as the cell's
                // foreground for touch feedback, and the TypedArray is recycled once the drawable
                // is read.
                int attr = android.R.attr.selectableItemBackground;
                int[] attrs = {attr};
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(attr, outValue, true);
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(outValue.resourceId, attrs);
                Drawable drawableBg = typedArray.getDrawable(0);
                typedArray.recycle();
                appLayout.setForeground(drawableBg);

                appLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayoutCompat.LayoutParams weights = new LinearLayoutCompat.LayoutParams(unitWidth, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                appLayout.setLayoutParams(weights);
                // The first cell aligns to the start, the last to the end and middle ones center;
                // a single-image page matches i == 0 and aligns to the start.
                if (i == 0) {
                    appLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else if (i == (images.size() - 1)) {
                    appLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    appLayout.setGravity(Gravity.CENTER);
                }

                PatRoundImageView imageView = new PatRoundImageView(context);
                // Images are 105 design dp wide and as tall as width times proportion. A
                // proportion of 1.5 on a 105 px width gives 157 px, and a result of 0 falls back
                // to a square.
                int dp = ViewUtils.designDpToPx(105.0F);
                int height = (int) (dp * img.getProportion());
                if (height == 0) {
                    height = dp;
                }
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(dp, height);
                imageView.setLayoutParams(params);
                // The placeholder is sized by the cell width rather than the image width.
                ImageRequest request = new ImageRequest.ImageRequestBuilder()
                        .url(img.getUrl())
                        .placeholder(ImageDefaults.defaultPlaceholder(unitWidth))
                        .into(imageView)
                        .roundCorners()
                        .build();
                ImageLoaderManager.getInstance().loadImage(context, request);
                appLayout.addView(imageView);
                binding.container.addView(appLayout);
                // Flat position is page index times columns plus i; page 2, i 1 with 3 columns
                // gives 7, matching reportPageExposure's keys.
                int pos = position * columns + i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(imageX, pos);
                    }
                });
                if (!TextUtils.isEmpty(img.getAlt())) {
                    imageView.setContentDescription(img.getAlt());
                } else {
                    imageView.setContentDescription("image" + (pos + 1));
                }
            }
        }

        /**
         * Same click path as the list holder, but with the image captured at bind time and its
         * flat position, so no adapter lookup is needed.
         */
        private void onImageClick(ImageX imageX, int pos) {
            if (imageX == null || imageX.getAction() == null) {
                return;
            }

            Action action = imageX.getAction();
            String actionName = bean.getPositionName(pos);
            String newPosKey = bean.getNewPositionName(pos);
            String pageId = "";
            if (pageUri != null) {
                pageId = pageUri.getPageId();
                pageUri.markTracked();
            }
            JSONObject positionObj = bean.handleImageXPositionContent(imageX);
            String moduleIdentify = bean.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(
                    pageUri, moduleIdentify, newPosKey,
                    actionName, positionObj));
            DeepLinkUtils.handleActionWithJson(context,action.getUri() , pageId, actionName, positionObj);
        }
    }

    /**
     * Splits the list into consecutive subList views of up to size elements, with the last holding
     * the remainder: N = 7, size = 3 gives j = 2 and mod = 1, so [0,3), [3,6), [6,7). Returns null
     * for a null or empty list or a non-positive size. The parts are views backed by the source
     * list, so changes to it show through.
     */
    public <T> List<List<T>> partition(List<T> list, final int size) {
        if (list == null || list.size() == 0 || size <= 0) {
            return null;
        }
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        int mod = N % size;
        int j = N / size;
        for (int i = 0; i < j; i++) {
            parts.add(list.subList(i * size, (i + 1) * size));
        }
        if (mod > 0) {
            parts.add(list.subList(j * size, j * size + mod));
        }
        return parts;
    }
}
