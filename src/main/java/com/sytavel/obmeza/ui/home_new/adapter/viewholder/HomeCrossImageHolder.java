/*
 * Renders a home-feed module of images in one of two modes. When the module's slide type is
 * "page", the images are split into pages of three and shown in a ViewPager2 with an indicator.
 * Otherwise they go into a horizontal RecyclerView, laid out as one row or as a two-row grid. In
 * the list mode, onBindView rewrites each image's width and height in place and sets how many
 * title lines each row needs before handing the list to ImageAdapter. Page selection reports
 * exposure for the images on that page, while list items report it through
 * ImageItemHolder.exposureHolder. Clicks in both modes send a click event and then pass the
 * image's action URI to DeepLinkUtils.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.databinding.BannerPagerBinding;
import com.sytavel.obmeza.databinding.LinearContainerBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding3;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.decoration.SimpleDecoration;
import com.obmeza.lib_patui.decoration.SimpleGridDecoration;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

import imagerequest.ImageRequest;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCrossImageHolder extends BaseHomeHolder<Carousel, BannerPagerBinding> {
    /**
     * Both adapters are built once per holder and reused on every bind. Field initializers run
     * after the superclass constructor, so context and exposureMgr hold whatever that constructor
     * set.
     */
    private ImageAdapter imageAdapter = new ImageAdapter(context, exposureMgr);
    private PageAdapter pageAdapter = new PageAdapter(context, exposureMgr);
    /**
     * Set to 3 only in page mode. reportPageExposure uses it to turn a page index and an in-page
     * offset into a flat position, so it must be set before any page is selected.
     */
    private int pageSize;

    public HomeCrossImageHolder(Context context, EventTracker mgr) {
        super(context, R.layout.home_recycle_item_cross_image, mgr);
        binding.pager.setAdapter(pageAdapter);
        // Registered once for the holder's lifetime. Each selected page moves the indicator and
        // reports exposure for that page's images.
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicatorView.setSeletion(position);
                List<ImageX> imageXS = pageAdapter.getValue(position);
                reportPageExposure(imageXS, position);
            }
        });
    }

    /**
     * Scales the height to keep the aspect ratio: targetWidth * originalHeight / originalWidth,
     * rounded half-up to two decimals and then truncated by intValue. For example, 300x200 scaled
     * to width 100 gives 66.67, which becomes 66. A zero original width makes divide throw, and
     * the catch then returns a square (targetWidth).
     */
    private int computeScaledHeight(int originalWidth, int originalHeight, int targetWidth) {
        int targetHeight;
        try {
            targetHeight = (new BigDecimal(String.valueOf(targetWidth))).multiply((new BigDecimal(String.valueOf(originalHeight)))).divide((new BigDecimal(String.valueOf(originalWidth))), 2, RoundingMode.HALF_UP).intValue();
        } catch (Exception e) {
            // 异常处理，返回目标宽度
            targetHeight = targetWidth;
        }
        return targetHeight;
    }

    @Override
    protected Class<Carousel> getDataClass() {
        return Carousel.class;
    }

    /**
     * Left empty because list items report through ImageItemHolder.exposureHolder and pages report
     * through the page-change callback.
     */
    @Override
    public void exposureHolder(int firstVisiblePosition, int lastVisiblePosition) {
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // Returns before changing any visibility or adapter, so a recycled holder keeps what its
        // previous bind set.
        if (data == null || data.getImages() == null) {
            return;
        }
        if (data.getMargin() != null) {//一次padding
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        String img_slide_type = data.getImg_slide_type();
        if (!TextUtils.isEmpty(img_slide_type) && img_slide_type.equals("page")) {
            pageSize = 3;
            binding.pager.setVisibility(View.VISIBLE);
            binding.indicatorView.setVisibility(View.VISIBLE);
            binding.exposureList.setVisibility(View.GONE);
            // splitIntoPages returns null for an empty list. The empty-list fallback below lets
            // the indicator get zero children instead of failing.
            List<List<ImageX>> pages = splitIntoPages(data.getImages(), pageSize);
            if (pages == null) {
                pages = new ArrayList<>();
            }
            // bind comes before setDataList so that each page holder already gets this module's
            // bean and pageSize when it is bound.
            pageAdapter.bind(item, pageSize);
            pageAdapter.setDataList(pages);
            binding.pager.setCurrentItem(0);
            binding.indicatorView.setChilds(pages.size());
        } else {
            binding.pager.setVisibility(View.GONE);
            binding.indicatorView.setVisibility(View.GONE);
            binding.exposureList.setVisibility(View.VISIBLE);
            // Clears every decoration so decorations do not stack across rebinds. After this loop
            // the count is zero, so exactly one decoration is added below.
            while (binding.exposureList.getItemDecorationCount() >= 1) {
                binding.exposureList.removeItemDecorationAt(0);
            }
            // Line mode "2" uses a horizontal grid with two spans, giving two rows. Even indices
            // fill one row and odd indices fill the other, which is the split the title-line pass
            // below relies on.
            if ("2".equals(data.getLine_mode())) {
                if (binding.exposureList.getItemDecorationCount() == 0) {
                    SimpleGridDecoration decoration = new SimpleGridDecoration(context, 0, 18, 13, 18);
                    binding.exposureList.addItemDecoration(decoration);
                }
                binding.exposureList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
            } else {
                if (binding.exposureList.getItemDecorationCount() == 0) {
                    SimpleDecoration decoration = new SimpleDecoration(context, 0, 18, 13);
                    binding.exposureList.addItemDecoration(decoration);
                }
                binding.exposureList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            }
            binding.exposureList.setAdapter(imageAdapter);
            List<ImageX> imageXList = data.getImages();

            // A positive first_img_number means the image width comes from how many images should
            // fit across the screen, rather than from each image's own size.
            if (data.getFirst_img_number() > 0) {

                // bindPx is true when the count has a fractional part under 0.1, for example 3.0.
                // In that case 36 design units of edge margin are subtracted; a count such as 2.5
                // subtracts only 18.
                boolean bindPx = data.getFirst_img_number() - (int) data.getFirst_img_number() < 0.1f;
                // Width equals screen width minus edge margin minus the 13-unit gaps between
                // images, divided by the count. Assuming 3 px per design unit, a 1080 px screen
                // with count 3 gives (1080 - 108 - 2*39) / 3 = 298. Count 2.5 rounds to 3 images,
                // so two gaps apply: (1080 - 54 - 78) / 2.5 = 379.2, which truncates to 379.
                int imageW = (int) ((ViewUtils.getScreenWidth()
                        - ViewUtils.designDpToPx(bindPx ? 36f : 18f)
                        - (Math.round(data.getFirst_img_number()) - 1) * ViewUtils.designDpToPx(13f)) / data.getFirst_img_number());

                int leftLine = 0;
                int rightLine = 0;
                // In two-row mode, if any title in a row measures wider than imageW at size 14,
                // that whole row gets two title lines so its cards align. Otherwise each row stays
                // at 0.
                if ("2".equals(data.getLine_mode())) {
                    // 遍历所有
                    for (int i = 0; i < imageXList.size(); i++) {
                        // 左行是否需要两行
                        if (i % 2 == 0) {
                            if (TextUtils.isEmpty(imageXList.get(i).getMain_title())) {
                                continue;
                            }
                            int mainTitleW = (int) ViewUtils.measureTextWidth(context, imageXList.get(i).getMain_title(), R.font.app_font_regular, 14);
                            if (mainTitleW > imageW) {
                                leftLine = 2;
                            }
                        } else {
                            if (TextUtils.isEmpty(imageXList.get(i).getMain_title())) {
                                continue;
                            }
                            int mainTitleW = (int) ViewUtils.measureTextWidth(context, imageXList.get(i).getMain_title(), R.font.app_font_regular, 14);
                            if (mainTitleW > imageW) {
                                rightLine = 2;
                            }
                        }
                    }

                }
                // Every image with an ImgX gets width imageW and a height that keeps its own
                // ratio. The row's title-line count is then written onto the shared ImageX
                // objects.
                for (int i = 0; i < imageXList.size(); i++) {
                    if (imageXList.get(i) != null && imageXList.get(i).getImg() != null) {
                        ImgX img = imageXList.get(i).getImg();
                        // The height is computed before the width is overwritten, because
                        // computeScaledHeight needs the original width as its divisor.
                        img.setHeight(computeScaledHeight(img.getWidth(), img.getHeight(), imageW));
                        img.setWidth(imageW);
                        if (i % 2 == 0) {
                            imageXList.get(i).setMain_title_line(leftLine);
                        } else {
                            imageXList.get(i).setMain_title_line(rightLine);
                        }
                    }
                }
            } else {
                // With no count given, the sizes from the data are treated as design units and
                // converted to pixels.
                int leftLine = 0;
                int rightLine = 0;
                if ("2".equals(data.getLine_mode())) {
                    // 遍历所有
                    int imageW = 0; // 第一个图片的宽度
                    if (!imageXList.isEmpty()) {
                        if (imageXList.get(0).getImg() != null) {
                            // Titles in both rows are measured against the first image's converted
                            // width only. With an empty list or no first image, the width stays 0,
                            // so any non-empty title forces two lines.
                            imageW = ViewUtils.designDpToPx(imageXList.get(0).getImg().getWidth());
                        }
                    }
                    for (int i = 0; i < imageXList.size(); i++) {
                        // 左行是否需要两行
                        if (i % 2 == 0) {
                            if (TextUtils.isEmpty(imageXList.get(i).getMain_title())) {
                                continue;
                            }
                            int mainTitleW = (int) ViewUtils.measureTextWidth(context, imageXList.get(i).getMain_title(), R.font.app_font_regular, 14);
                            if (mainTitleW > imageW) {
                                leftLine = 2;
                            }
                        } else {
                            if (TextUtils.isEmpty(imageXList.get(i).getMain_title())) {
                                continue;
                            }
                            int mainTitleW = (int) ViewUtils.measureTextWidth(context, imageXList.get(i).getMain_title(), R.font.app_font_regular, 14);
                            if (mainTitleW > imageW) {
                                rightLine = 2;
                            }
                        }
                    }

                }
                // Converts each image's width and height to pixels in place. The converted values
                // are what ImageItemHolder uses for its layout params.
                for (int i = 0; i < imageXList.size(); i++) {
                    if (imageXList.get(i) != null && imageXList.get(i).getImg() != null) {
                        imageXList.get(i).getImg().setWidth(ViewUtils.designDpToPx(imageXList.get(i).getImg().getWidth()));
                        imageXList.get(i).getImg().setHeight(ViewUtils.designDpToPx(imageXList.get(i).getImg().getHeight()));
                        if (i % 2 == 0) {
                            imageXList.get(i).setMain_title_line(leftLine);
                        } else {
                            imageXList.get(i).setMain_title_line(rightLine);
                        }
                    }
                }
            }
            // bind comes before setDataList so each item holder gets this module's bean and
            // identifier when it is bound.
            imageAdapter.bind(item, data.getIdentifier());
            imageAdapter.setDataList(imageXList);

        }
    }

    // 分页
    public <T> List<List<T>> splitIntoPages(List<T> originalList, int pageSize) {
        // 检查输入
        if (originalList == null || originalList.size() == 0 || pageSize <= 0) {
            // Returns null for null or empty input or a non-positive page size. onBindView
            // replaces that null with an empty list.
            return null;
        }

        // Example: 7 items with page size 3 give full pages [0,3) and [3,6), plus a partial page
        // [6,7), for 3 pages in total. Each page is a subList view backed by the original list.
        List<List<T>> pages = new ArrayList<>();
        // Despite its name, totalPages holds the remainder, which is the size of the last partial
        // page (0 when the list divides evenly).
        int totalPages = originalList.size() % pageSize;
        int fullPages = originalList.size() / pageSize;

        // 遍历列表，分页
        for (int i = 0; i < fullPages; i++) {
            pages.add(originalList.subList(i * pageSize, (i + 1) * pageSize));
        }

        // 未满整页数据
        if (totalPages > 0) {
            pages.add(originalList.subList(fullPages * pageSize, fullPages * pageSize + totalPages));
        }

        return pages;
    }

    /**
     * The shared extras map is cleared first so entries from the previous page are not reported
     * again. A null slot is skipped but still advances i, so the flat positions keep matching the
     * slots.
     */
    private void reportPageExposure(List<ImageX> v, int position) {
        if (v == null || item == null) {
            return;
        }
        extras.clear();
        for (int i = 0; i < v.size(); i++) {
            ImageX imageX = v.get(i);
            if (imageX != null) {

                JSONObject content = item.handleImageXPositionContent(imageX);
                try {
                    // A JSONException is only logged, and the entry is still added without the
                    // event name.
                    content.put(TrackingKeys.eventName, item.getTrackEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Flat position across pages. For example, page 1, slot 2 with a page size of 3
                // gives 5.
                int positionK = position * pageSize + i;
                String positionNameKey = item.getPositionName(positionK);
                String newPositionNameKey = item.getNewPositionName(positionK);
                extras.put(positionNameKey, content);
                // Each image is recorded twice: once under its position name, and once under a key
                // that joins the new position name, the tag and the old name.
                extras.put(newPositionNameKey + TrackingKeys.newTrackTag + positionNameKey, content);

            }
        }
        exposureMgr.trackMap3(extras);

    }

    /**
     * Each adapter item is one page's list of images. The module bean and page size are pushed
     * into every page holder as it binds.
     */
    private static class PageAdapter extends BaseRecycleAdapter<List<ImageX>> {
        private HomeModuleBean bean;
        private int pageSize;

        public PageAdapter(Context context, EventTracker mgr) {
            super(context, mgr);
        }

        public void bind(HomeModuleBean bean, int pageSize) {
            this.bean = bean;
            this.pageSize = pageSize;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The bean and pageSize are set first so they are in place for the holder's
            // onBindView, which divides the screen width by pageSize.
            List<ImageX> v = mDataList.get(position);
            PageItemHolder pageItemHolder = (PageItemHolder) holder;
            pageItemHolder.bind(bean, pageSize);
            pageItemHolder.bind(position, v, this);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageItemHolder(mContext, mExposureMgr);
        }
    }

    /**
     * Builds each page's image row in code, adding one clickable slot per non-null image to the
     * container.
     */
    private static class PageItemHolder extends BaseBindingHolder<List<ImageX>, LinearContainerBinding> {
        private HomeModuleBean bean;
        private int pageSize;

        public PageItemHolder(Context context, EventTracker mExposureMgr) {
            super(context, R.layout.home_recycle_item_corss_viewpager_inner, mExposureMgr);
        }

        /**
         * position is the flat index across all pages, so its position names match the ones
         * reported by reportPageExposure. props stays empty when there is no pageUri. The click is
         * tracked before the deep link is handled.
         */
        private void trackItemClick(ImageX imageX, int position) {
            if (imageX != null && imageX.getAction() != null) {
                Action action = imageX.getAction();
                JSONObject content = bean.handleImageXPositionContent(imageX);
                String positionName = bean.getPositionName(position);
                String newPositionName = bean.getNewPositionName(position);
                String props = "";
                if (pageUri != null) {
                    props = pageUri.getProps();
                    pageUri.getSlot();
                }
                String trackEventName = bean.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(pageUri, trackEventName, newPositionName, positionName, content));
                DeepLinkUtils.handleActionWithJson(context, action.getUri(), props, positionName, content);
            }
        }

        @Override
        protected void onBindView() {
            if (item == null) {
                return;
            }
            // The holder is reused for other pages, so old slots are removed before this page's
            // slots are added.
            binding.container.removeAllViews();
            List<ImageX> items = item;
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k) == null || items.get(k).getImg() == null) {
                    continue;
                }
                ImageX imageX = items.get(k);
                ImgX img = imageX.getImg();
                // Each slot takes an equal share of the screen after 36 design units of margin.
                // For example, 1080 px minus 108 px, divided by 3, gives 324 px.
                int itemW = (Util.getScreenWidth() - ViewUtils.designDpToPx(36f)) / pageSize;

                LinearLayout innerLinerLayout = new LinearLayout(context); // 容器
                // Resolves the theme's selectableItemBackground and sets it as the slot's
                // foreground, giving touch feedback. The TypedArray is recycled once the drawable
                // has been read.
                int attr = android.R.attr.selectableItemBackground;
                int[] attributes = new int[]{attr};
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(attr, typedValue, true);
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attributes);
                innerLinerLayout.setForeground(typedArray.getDrawable(0));
                typedArray.recycle();
                innerLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLinerLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(itemW, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The first slot aligns to the start, the last to the end, and the middle ones to
                // the centre, so a full page spreads across the width. A page with a single image
                // takes the start case.
                if (k == 0) {
                    innerLinerLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else if (k == items.size() - 1) {
                    innerLinerLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    innerLinerLayout.setGravity(Gravity.CENTER);
                }
                // This local is named binding and hides the holder's binding field, which is why
                // the container is reached through this.binding below.
                PatRoundImageView binding = new PatRoundImageView(context);

                // The image is a fixed 105 design units wide, with its height taken from the
                // proportion. When that product truncates to 0, the image falls back to a square.
                int ivWidth = ViewUtils.designDpToPx(105f);
                int ivHeight = (int) (ivWidth * img.getProportion());
                if (ivHeight == 0) {
                    ivHeight = ivWidth;
                }
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ivWidth, ivHeight);
                binding.setLayoutParams(layoutParams);

                // The requested image size is chosen from the slot width itemW, not from the
                // smaller image width.
                ImageRequest request = new ImageRequest.ImageRequestBuilder()
                        .url(img.getUrl()).size(ImageSizeHelper.pickSize(itemW)).into(binding)
                        .centerCrop().build();
                ImageLoaderManager.getInstance().loadImage(context, request);
                innerLinerLayout.addView(binding);
                this.binding.container.addView(innerLinerLayout);

                // The flat position is captured for the listener. For example, page 2, slot 1
                // gives 7.
                int clickPosition = position * pageSize + k;
                binding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackItemClick(imageX, clickPosition);
                    }
                });
                if (!TextUtils.isEmpty(img.getAlt())) {
                    binding.setContentDescription(img.getAlt());
                } else {
                    // The fallback description uses the page's position, so all images on one page
                    // share the same text.
                    binding.setContentDescription("image" + (position + 1));
                }
            }
        }

        /**
         * Left empty because page exposure is reported by the outer holder when a page is
         * selected.
         */
        @Override
        public void exposureHolder(int start, int end) {
        }

        public void bind(HomeModuleBean bean, int pageSize) {
            this.bean = bean;
            this.pageSize = pageSize;
        }
    }


    /**
     * Feeds the list mode one ImageX per item and passes the module bean and identifier into every
     * item holder at bind time.
     */
    private static class ImageAdapter extends BaseRecycleAdapter<ImageX> {
        private String identifier = "";
        private HomeModuleBean bean;

        public ImageAdapter(Context context, EventTracker mgr) {
            super(context, mgr);
        }

        public void bind(HomeModuleBean bean, String identifier) {
            this.identifier = identifier;
            this.bean = bean;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageX imageX = mDataList.get(position);
            ImageItemHolder itemHolder = (ImageItemHolder) holder;
            itemHolder.bind(bean, identifier);
            itemHolder.bind(position, imageX, this);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageItemHolder(mContext, mExposureMgr);
        }
    }

    private static class ImageItemHolder extends BaseBindingHolder<ImageX, ProportionImageBinding3> {
        private String identifier = "";
        private HomeModuleBean bean;

        public ImageItemHolder(Context context, EventTracker mgr) {
            super(context, R.layout.home_recycle_item_corss_image_inner, mgr);
        }

        public void bind(HomeModuleBean bean, String identifier) {
            this.bean = bean;
            this.identifier = identifier;
        }

        /**
         * Re-reads the image from the adapter at the position captured at bind time. Nothing
         * happens when there is no adapter or the image has no action.
         */
        private void handleClick(int position) {
            if (adapter == null) {
                return;
            }
            ImageX imageX = adapter.getValue(position);
            if (imageX != null && imageX.getAction() != null) {
                Action action = imageX.getAction();
                JSONObject content = bean.handleImageXPositionContent(imageX);
                String positionName = bean.getPositionName(position);
                String newPositionName = bean.getNewPositionName(position);
                String props = "";
                if (pageUri != null) {
                    props = pageUri.getProps();
                    pageUri.getSlot();
                }
                String trackEventName = bean.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(pageUri, trackEventName, newPositionName, positionName, content));
                DeepLinkUtils.handleActionWithJson(context, action.getUri(), props, positionName, content);
            }
        }

        @Override
        protected void onBindView() {
            // Returns before touching the text views, so an item without an ImgX keeps the
            // previous bind's titles.
            if (item.getImg() == null) {
                return;
            }
            ImgX img = item.getImg();


            // For the "new_cross_img" type, the image gets the explicit pixel size that the outer
            // onBindView wrote into ImgX. Other types keep the layout's own params and size by
            // proportion only.
            if ("new_cross_img".equals(bean.getType())) {
                binding.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(img.getWidth(), img.getHeight()); // 图片的宽高
                binding.proportionImage.setLayoutParams(layoutParams);
            }
            binding.proportionImage.setProportion(img.getProportion());
            int requestWidth;
            // "new_cross_img" requests the size picked for the image's width but never less than
            // the medium size. Other types always request the medium size.
            if ("new_cross_img".equals(bean.getType())) {
                requestWidth = ImageSizeHelper.pickSize(img.getWidth()); // 这里只是用来计算图片大小的
                if (requestWidth <= ImageSizeHelper.getMediumSize()) {
                    requestWidth = ImageSizeHelper.getMediumSize();
                }
            } else {
                requestWidth = ImageSizeHelper.getMediumSize();
            }

            ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.proportionImage, img.getUrl(), requestWidth);
            if (!TextUtils.isEmpty(img.getAlt())) {
                binding.proportionImage.setContentDescription(img.getAlt());
            } else {
                binding.proportionImage.setContentDescription("image" + (position + 1));
            }
            if (!TextUtils.isEmpty(item.getMain_title())) {
                binding.secondText.setText(item.getMain_title());
                binding.secondText.setVisibility(View.VISIBLE);
                // A row marked with two title lines forces exactly two lines so every card in that
                // row lines up.
                if (item.getMain_title_line() == 2) {
                    binding.secondText.setMinLines(2);
                    binding.secondText.setMaxLines(2);
                } else { // 不要设置成1
                    binding.secondText.setMaxLines(2);
                    binding.secondText.setMinLines(0);
                }
            } else {
                binding.secondText.setVisibility(View.GONE);
            }
            // Both branches set the style and the top margin, so a recycled view never keeps the
            // other case's settings.
            if (!TextUtils.isEmpty(item.getSub_title())) {
                binding.firstText.setText(item.getSub_title());
                binding.firstText.setVisibility(View.VISIBLE);
                TextStyleUtils.setDefaultStyle14(binding.secondText);
                ViewUtils.setTopMargin(binding.secondText, 8);
            } else { // 恢复默认的
                TextStyleUtils.setDefaultStyle12(binding.secondText);
                binding.firstText.setVisibility(View.GONE);
                ViewUtils.setTopMargin(binding.secondText, 4);
            }
            // The listener is replaced on every bind so it captures the current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(position);
                }
            });
        }

        /**
         * extras is cleared before the null check, so nothing stale is reported. Positions from
         * start to end inclusive are adapter indices, and each one is looked up through the
         * adapter, not through this holder's item.
         */
        @Override
        public void exposureHolder(int start, int end) {
            extras.clear();
            if (item == null) {
                return;
            }
            for (int i = start; i <= end; i++) {
                ImageX imageX = adapter.getValue(i);
                if (imageX != null) {

                    JSONObject content = bean.handleImageXPositionContent(imageX);
                    try {
                        content.put(TrackingKeys.eventName, bean.getTrackEventName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String positionNameKey = bean.getPositionName(i);
                    String newPositionNameKey = bean.getNewPositionName(i);
                    extras.put(positionNameKey, content);
                    extras.put(newPositionNameKey + TrackingKeys.newTrackTag + positionNameKey, content);

                }
            }
            exposureMgr.trackMap3(extras);

        }
    }
}
