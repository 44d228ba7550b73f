/*
 * Models a product detail payload as public fields bound by Gson, with nested types for media
 * slides, sizing, reviews, brand, shipping and payment details. Layout modules are looked up by
 * type key in getModule and their content is parsed on demand with a TypeToken, so the share and
 * event-banner accessors return null when the layout, the module or the parse is missing.
 * Per-option media come from luna_slides: getLunaBannerDataListWhenGroupSelected picks the slide
 * set for one option value, and generateVideoList flattens its groups into banner items. The SKU
 * list bound from "products" backs both OptionGenerator.getSkuList and getOptionOrder, which
 * numbers size options in the order they appear.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.productdetail.util.ProductDetailBannerType;
import com.sytavel.obmeza.ui.productdetail.util.BannerItem;
import com.sytavel.obmeza.ui.productdetail.widget.OptionGenerator;
import com.sytavel.obmeza.utils.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailResponse implements OptionGenerator {
    /**
     * Type keys of layout modules; the share and the two event-banner keys are passed to
     * getModule, which compares them case-sensitively with each module's type.
     */
    public static final String MODULE_KEY_SHARE = "share";
    public static final String MODULE_KEY_NEW_USER = "newuser_entrance";
    public static final String MODULE_KEY_BASE_AREA = "base_area";
    public static final String MODULE_KEY_EVENT_BANNER = "event_banner";
    public static final String MODULE_KEY_EVENT_BANNER2 = "new_customer_banner";
    public static final String DAILY_SPECIAL_EVENT_KEY="DailySpecials";
    public ArrayList<ImageInfo> video_list;
    public ArrayList<ImageInfo> images = new ArrayList<>();
    /**
     * Gives OptionGenerator the field bound from the JSON key "products" itself, so callers see
     * the same list instance that getOptionOrder walks.
     */
    @Override public @Nullable ArrayList<Products> getSkuList() {
        return prodcuts;
    }


    public String return_policy;
    public String secured_payments;
    public Map<String, ProductDetailMember> patpoints_info;

    public String brand_code;
    public String brand_tag;
    public String logo;
    public ShareBeans share_info;
    public String root_category_name_en;
    public Introduction luna_introduction;
    public List<VideoTabList> luna_slides;
    public ProductDetailBuoy buoy;
    public ProductDetailModelInfo model_info;
    public String sizechartUrl;
    public MarketingTag marketing_tag;
    public MemberTag member_tag;
    public List<ProductOption> options;
    public int outofstock;

    /**
     * Media slide groups tied to one option value; option_value_id is what
     * getLunaBannerDataListWhenGroupSelected compares against the selected value.
     */
    public static final class VideoTabList {
        public int option_value_id;
        public List<VideoTab> groups;
        /**
         * Flattens the groups into one banner list in group order, then value order, skipping null
         * groups, empty value lists and null videos; a null or empty input gives a new empty list,
         * never null.
         */
        public static List<BannerItem<Video>> generateVideoList(List<VideoTab> groups) {
            List<BannerItem<Video>> list = new ArrayList<>();
            if (groups == null || groups.isEmpty()) {
                return list;
            }
            for (VideoTab o : groups) {
                if(o == null){
                    continue;
                }
                List<Video> values = o.values;
                if (values == null || values.isEmpty()) {
                    continue;
                }
                for (Video videoData : values) {
                    if (videoData == null) {
                        continue;
                    }
                    // The group's type sets the view type: only "picture" (in any letter case)
                    // gives image, and any other value, null included, gives video.
                    ProductDetailBannerType category = null;
                    if (VideoTab.PICTURE.equalsIgnoreCase(o.type)) {
                        category = ProductDetailBannerType.image;
                    } else {
                        category = ProductDetailBannerType.video;
                    }
                    //我也不明白，为啥这里不是type而是通过这个来判断
                    BannerItem.BannerCategory bannerCategory;
                    // The group's content sets the banner category: "Video" gives video,
                    // "Pictures" gives picture, and anything else, including "Instructions" or
                    // null, falls through to instruction.
                    if (VideoTab.GROUP_TYPE_VIDEO.equalsIgnoreCase(o.content)) {
                        bannerCategory = BannerItem.BannerCategory.video;
                    } else if (VideoTab.GROUP_TYPE_PICTURE.equalsIgnoreCase(o.content)) {
                        bannerCategory = BannerItem.BannerCategory.picture;
                    } else {
                        bannerCategory = BannerItem.BannerCategory.instruction;
                    }
                    list.add(new BannerItem<>(category, videoData, bannerCategory));
                }
            }

            return list;
        }
    }

    public static final class Introduction {
        public List<IntroductionImage> images;
    }

    public static final class IntroductionImage {
        public String url;
        public float width;
        public float height;

        /**
         * Height over width, e.g. a 300 wide, 600 high image gives 2.0; a zero width returns 0
         * instead of dividing.
         */
        public float getProportion() {
            if (width != 0) {
                return height / width;
            }
            return 0;
        }
    }

    public static final class VideoTab {
        private static final String VIDEO = "video";
        private static final String PICTURE = "picture";

        private static final String GROUP_TYPE_INSTRUCTION = "Instructions";
        private static final String GROUP_TYPE_VIDEO = "Video";
        private static final String GROUP_TYPE_PICTURE = "Pictures";

        public String type;
        public String content;
        public List<Video> values;
    }

    public static final class Video {
        public String url;
        public String source;
        public String frontendAspectRatioText;
        public float frontendAspectRatio = 1f;
        public int is_auto_play;
        public String first_frame_url;
        public Original original;
        public ProductDetailBannerType frontendViewType;

        /**
         * Prefers the 1080P HLS URL from original.compress_video_info and falls back to this
         * video's own url when original, the compressed info or that URL is missing; the context
         * is not read.
         */
        public String getUrl(Context context) {
            if (original != null) {
                VideoType video = original.compress_video_info;
                if (video != null) {
                    String url = video.get1080Url(this.url);
                    url = TextUtils.isEmpty(url) ? this.url : url;
                    return url;
                }
            }
            return url;
        }

    }

    public static final class Original {
        public VideoType compress_video_info;
    }

    /**
     * Gson fills each resolution from the JSON keys "360P", "720P" and "1080P"; only hls_video_url
     * of each entry is read here.
     */
    public static final class VideoType {
        @SerializedName("360P")
        public ProductPojo.ColorBlockImages video360;
        @SerializedName("720P")
        public ProductPojo.ColorBlockImages video720;
        @SerializedName("1080P")
        public ProductPojo.ColorBlockImages video1080;

        /**
         * Each getter returns its resolution's HLS URL when that entry exists and the URL is
         * non-empty, otherwise the caller's default, so a null default can come back unchanged.
         */
        public String get1080Url(String defaultUrl) {
            return video1080 != null && !TextUtils.isEmpty(video1080.hls_video_url) ? video1080.hls_video_url : defaultUrl;
        }

        public String get360Url(String defaultUrl) {
            return video360 != null && !TextUtils.isEmpty(video360.hls_video_url) ? video360.hls_video_url : defaultUrl;
        }

        public String get720Url(String defaultUrl) {
            return video720 != null && !TextUtils.isEmpty(video720.hls_video_url) ? video720.hls_video_url : defaultUrl;
        }
    }


    /**
     * Pairs first-screen data with its banner list; both references are final, but the list itself
     * stays mutable.
     */
    public static final class FrontendVideoAndSourceData {
        public final List<BannerItem<Video>> videoList;
        public final FirstScreenBean sourceData;


        public FrontendVideoAndSourceData(FirstScreenBean sourceData, List<BannerItem<Video>> videoList) {
            this.sourceData = sourceData;
            this.videoList = videoList;
        }
    }

    public static class SizeOptionStandardSize {
        public String size_type1;
        public String size_type2;
        public List<StandardSizeElement> cm;
        public List<StandardSizeElement> inch;
    }

    public static class StandardSizeElement {
        public String name;
        public String value;
        public String unit;
        @Override public String toString() {
            return "StandardSizeElement{" +
            "name='" + name + '\'' +
            ", value='" + value + '\'' +
            '}';
        }
    }

    public static class PatSize {
        public long option_value_id;
        public String option_value_name;
    }


    /**
     * A saved body figure with height, weight and the size recommended for it, rendered as one
     * colored line by getText.
     */
    public static class SizeFigure {
        public int figure_id;
        public String figure_name;
        public BigDecimal height;
        public BigDecimal weight;
        public int default_unit = -1;// 2 为英寸，其他为厘米
        public PatSize recommend_size;
        public int is_default;

        public SpannableString getText(Context context) {
            String text = "";
            // Height and weight are printed through BigDecimal string form, each followed by the
            // unit chosen by getDanWei for default_unit.
            text = height + " " + getDanWei(context, default_unit, true) + "/" + weight + " " + getDanWei(context, default_unit, false);

            String recommend_hint = "    " + context.getString(R.string.Recommended) + ": ";
            String size;
            // Without a recommended size the localized not_available string is shown in its place,
            // so the size part is never left blank.
            if (recommend_size == null) {
                size = context.getString(R.string.not_available);
            } else {
                size = recommend_size.option_value_name;
            }
            SpannableString spanText;
            // RTL puts the size first and the measurements last, and the label between them stays
            // uncolored; e.g. LTR with a 12-char measurement text and a 17-char label colors 0 to
            // 12 and 29 to 29 plus the size length green.
            if (Util.isRtl()) {
                int startIndex = size.length() + recommend_hint.length();
                int endIndex = size.length() + recommend_hint.length() + text.length();
                spanText = new SpannableString(size + recommend_hint + text);
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)), 0, size.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                int startIndex = text.length() + recommend_hint.length();
                int endIndex = text.length() + recommend_hint.length() + size.length();
                spanText = new SpannableString(text + recommend_hint + size);
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spanText;
        }

        /**
         * isDot true picks the size_unit strings and false the weight_unit strings; default_unit 2
         * selects the _inch resource of either pair, any other value, including the -1 default,
         * the _cm one.
         */
        public String getDanWei(Context context, int default_unit, boolean isDot) {
            if (isDot) {
                return default_unit == 2 ? context.getString(R.string.size_unit_inch) : context.getString(R.string.size_unit_cm);
            } else {
                return default_unit == 2 ? context.getString(R.string.weight_unit_inch) : context.getString(R.string.weight_unit_cm);
            }

        }

    }

    /**
     * Review summary for one product, also carried by ProductDynamic.
     */
    public static class Review_info {
        public int count;//精选评论条数
        public ArrayList<Product_reviews.CommentItem> reviews = new ArrayList<>();//精选评论
        public ArrayList<ReviewImgBean> review_imgs = new ArrayList<>();//买家秀 试穿秀图片
        public float star_level; // 平均星级
        public long productId;
        public ArrayList<sizeInfo> size_percent = new ArrayList<>();
    }

    public static class sizeInfo {
        public String size;//尺码
        public String percent;//有多少估计选此尺码了
    }

    public static class StandardSizesInfo {
        public String size_name;
        public String product_icon;
        public long product_id;
        /**
         * Kept as a raw Gson JsonElement rather than bound to a class, so its shape is not fixed
         * by this type.
         */
        public JsonElement standard_size;
    }

    public List<StandardSizesInfo> standard_sizes;
    public int is_luna;

    public String tax_info;
    public String material_and_washing_txt;//Material and machine wash tips
    public List<NameValueBean> material;
    public List<NameValueBean> washing_instructions;//洗衣说明
    public List<TitleContentBean> product_detail_description;//简介描述
    public DetailExpansionBean product_detail_expansion;
    public LifeInfo patlife_info;
    /**
     * Bound from the JSON key "products" and starts as an empty list when the object is built.
     */
    @SerializedName("products") public ArrayList<Products> prodcuts=new ArrayList<>();
    @Nullable public ImageInfo video;
    /**
     * Modules searched by getModule; each one's content is parsed only when an accessor asks for
     * it.
     */
    public List<ModuleInfo<?>> layout;
    public List<Promotion> promotion;
    public List<ProductPojo.ProductTag> top_list_tag;
    public int detail_add_bag_new;
    public int cpsc_status;
    public String description;
    public ProductPojo.ProductTag product_tag;
    public String product_badge;
    public String product_name;
    public ArrayList<String> tag;
    public int show_size_chart; // 是否显示尺码表
    public SizeFigure figure;
    public int combo_type = 0; // 1 为配套商品，见 isComboProduct()
    public int recommend_size_status;

    public class SizeDto {
        public int height;
        public int width;
    }

    public class ImageS {
        public SizeDto size;
        public String url;
    }

    public class ShopSecurity {
        public ImageS image;
        public String title;
        public List<String> values;
    }

    public class CodAndVatInfo {
        public String entry_title;
        public String entry_url;
        public String header_title;
    }

    public class ShippingDeliverInfo {
        public String estimated_delivery_time_desc;
        public String estimated_delivery_time_desc_in_cn;
        public int estimated_delivery_time_end_day;
        public int estimated_delivery_time_end_day_in_cn;
        public int estimated_delivery_time_start_day;
        public int estimated_delivery_time_start_day_in_cn;
    }

    public class ObmezaBrandInfo {
        public CodAndVatInfo cod_and_vat_info;
        public String free_shipping;
        public String free_shipping_url;
        public String obmeza_introduction;
        public String quality_guarantee;
        public String return_policy;
        public String return_policy_desc;
        public String return_policy_url;
        public String secured_payments;
        public String secured_payments_url;
        public ShippingDeliverInfo shipping_delivered_time;
        public String shipping_delivered_time_tip;
        public ShopSecurity shopping_security;
        public String shopping_security_url;
    }

    public static class IconInfo {
        public String action;
        public String icon;
        public int popup_image_height;
        public int popup_image_width;
        public String type;
    }

    public static class SupportInstalmentInfo {
        public IconInfo icon_info;
        public int instalment_count;
        public String platform_logo;
        public String text;
        public String text_v1;
    }

    public static class PaymentCreditInfo {
        public String imageUrl;
        public int instalment_count;
        public int style;
        public String text;
        public String type;
    }

    public static class Layout {
        public List<ModuleInfo<?>> modules;
    }

    public static class LifeInfo {
        public String title;
        public String sub_title;
        public List<DatasBean> datas;

        public static class DatasBean {
            public String image_url;
            public long id;
            public int image_width;
            public int image_height;
        }

    }


    public boolean isComboProduct() {
        return combo_type == 1;
    }

    public boolean judgeTagShow() {
        return top_list_tag != null && !top_list_tag.isEmpty();
    }

    public PDetailEventBar getPDetailEventBar2() {
        // The anonymous TypeToken subclass keeps the generic target type at run time for Gson; the
        // two event-banner accessors differ only in key.
        return getModule(MODULE_KEY_EVENT_BANNER2, new TypeToken<PDetailEventBar>() {});
    }

    public PDetailEventBar getPDetailEventBar() {
        return getModule(MODULE_KEY_EVENT_BANNER, new TypeToken<PDetailEventBar>() {});
    }

    public PDetail getShareModule() {
        return getModule(MODULE_KEY_SHARE, new TypeToken<PDetail>() {});
    }

    /**
     * Returns the first module whose type equals moduleName, parsed into T; later modules with the
     * same type are ignored, and a null layout or no match gives null.
     */
    private <T> T getModule(String moduleName, TypeToken<T> token) {
        if (layout == null) { return null; }
        try {
            for (ModuleInfo<?> moduleInfo : layout) {
                if (moduleName.equals(moduleInfo.getType())) {
                    return GsonUtils.getGson().fromJson(moduleInfo.getContent(), token.getType());

                }
            }
        } catch (Exception e) {
            // Any exception thrown while scanning or parsing is printed and swallowed, so callers
            // see null, the same as when the module is absent.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * True only when the introduction, its image list and at least one entry all exist.
     */
    public boolean introductionExists() {
        return luna_introduction != null && luna_introduction.images != null && !luna_introduction.images.isEmpty();
    }

    /**
     * Always returns a list, never null: empty when luna_slides is empty, no entry matches or the
     * matching entry has no groups.
     */
    public List<BannerItem<Video>> getLunaBannerDataListWhenGroupSelected(long groupValue) {
        List<BannerItem<Video>> list = new ArrayList<>();
        if (luna_slides == null || luna_slides.isEmpty()) {
            return list;
        }
        VideoTabList videoData = null;
        for (VideoTabList o : luna_slides) {
            // The int option_value_id is widened to long for the comparison, and the first
            // matching entry wins.
            if (o != null && o.option_value_id == groupValue) {
                videoData = o;
                break;
            }
        }
        if (videoData != null) {
            List<VideoTab> videoTabs = videoData.groups;
            if (videoTabs != null && !videoTabs.isEmpty()) {
                list = VideoTabList.generateVideoList(videoTabs);
            }
        }
        return list;
    }


    /**
     * Both getters return the live images field, not a copy, so changes by callers change this
     * response.
     */
    public @Nullable List<ImageInfo> getImageInfoList() {
        return getImageInfoList_2();
    }

    public @Nullable ArrayList<ImageInfo> getImageInfoList_2() {
        return images;
    }

    /**
     * Maps each size option's option_value_id, as a string, to a running index across all SKUs;
     * null when there are no SKUs, an empty map when no size options exist.
     */
    public Map<String, Integer> getOptionOrder() {
        if (prodcuts == null || prodcuts.isEmpty()) {
            return null;
        }
        Map<String, Integer> order = new HashMap<>();
        int index = 0;
        for (int i = 0; i < prodcuts.size(); i++) {
            Products products = prodcuts.get(i);
            if (products == null) {
                continue;
            }
            ArrayList<Option> options = products.options;
            if (options == null || options.isEmpty()) {
                continue;
            }
            for (Option option : products.options) {
                if (option == null) {
                    continue;
                }
                // Only options named "size", in any letter case, are counted; all other options
                // neither get an entry nor advance the index.
                if (!"size".equalsIgnoreCase(option.option_name)) {
                    continue;
                }
                // A repeated id is overwritten while the index still grows, e.g. sizes 11, 12, 11
                // across SKUs give {"11":2, "12":1}.
                order.put(String.valueOf(option.option_value_id), index);
                index++;
            }
        }
        return order;
    }
}
