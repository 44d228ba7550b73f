/*
 * Collects product detail launch parameters through chained setters, each returning the builder,
 * and in start packs them as Intent extras for ProductDetailActivity2. Every launch path in start
 * uses the context from setContext, so that must be set first. When both an image URL and an image
 * view are set and the context is an Activity, start uses a shared element transition with
 * startActivityForResult; if that throws a NullPointerException it may log the stack trace and
 * retries without the animation. Other cases use startActivity. The Luna flag also sets an
 * app-wide locale.
 */
package com.sytavel.obmeza.ui.productdetail.route;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvenor.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;

import page.PageUri;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

@Keep
public class ProductLauncherBuilder {
    private Context context;
    /**
     * Defaults of 0 here and -1 for the ids and position below are sent as they are when the
     * setter is never called.
     */
    private long productId = 0;
    private int option_value_id = -1;
    private int size_option_value_id = -1;
    private boolean popCart = false;
    private int position = -1;
    private String entryPage;
    private String trackPosition;
    private int[] flags;
    private String color;
    private String colorAlter;
    private String size;    //尺码
    private String group;
    private long skuid;
    private String comboStyle;
    private boolean scrollToReview;
    private String brandCode;  //品牌外键
    private String dialogType;

    /**
     * Sent as its string form under LaunchContent; setPageContent also keeps a Gson JsonObject
     * parsed from it.
     */
    private JSONObject content;
    private JsonObject position_content;

    /**
     * Put under dialog_Data only when non-null; a HashMap is Serializable, so it travels as a
     * serializable extra.
     */
    private HashMap<String, String> couponDlgParams;

    private String imageUrl;
    private String sourcePage;
    private String source_channel;
    /**
     * Source view for the shared element transition; it takes effect only together with a non-null
     * imageUrl and an Activity context.
     */
    private ImageView imageView;
    @Nullable
    private String previewName;
    @Nullable
    private String previewPrice;

    /**
     * Used only by the transition path; with the default -1, startActivityForResult returns no
     * result.
     */
    private int requestCode = -1;

    /**
     * Also settable via setLuna; when true, start sets ObmezaApplication.pageInitialLocale to
     * Locale.US before launching.
     */
    public boolean isLuna;


    public ProductLauncherBuilder setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        return this;
    }

    public ProductLauncherBuilder setColor(String color) {

        this.color = color;
        return this;
    }

    public ProductLauncherBuilder setColorAlter(String alter) {
        this.colorAlter = alter;
        return this;
    }

    public ProductLauncherBuilder setComboType(String comboStyle){
        this.comboStyle = comboStyle;
        return this;
    }

    public ProductLauncherBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ProductLauncherBuilder setCouponDlgParams(HashMap<String, String> couponDlgParams) {
        this.couponDlgParams = couponDlgParams;
        return this;
    }

    public ProductLauncherBuilder setDialogType(String dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public ProductLauncherBuilder setEntryPage(String entryPage) {
        this.entryPage = entryPage;
        return this;
    }

    public ProductLauncherBuilder setFlags(int[] flags) {
        this.flags = flags;
        return this;
    }

    public ProductLauncherBuilder setGroup(String group) {
        this.group = group;
        return this;
    }

    public ProductLauncherBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ProductLauncherBuilder setLuna(boolean luna) {
        isLuna = luna;
        return this;
    }

    public ProductLauncherBuilder setOptionValueId(int option_value_id) {
        this.option_value_id = option_value_id;
        return this;
    }

    /**
     * Converts the org.json object to a Gson JsonObject by parsing its text. A null argument
     * stores null content but keeps any JsonObject parsed by an earlier call.
     */
    public ProductLauncherBuilder setPageContent(JSONObject content) {
        this.content = content;
        if (content != null) {
            this.position_content = new Gson().fromJson(content.toString(), JsonObject.class);
        }
        return this;
    }

    public ProductLauncherBuilder setPopCart(boolean popCart) {
        this.popCart = popCart;
        return this;
    }

    public ProductLauncherBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public ProductLauncherBuilder setPreviewName(@Nullable String previewName) {
        this.previewName = previewName;
        return this;
    }

    public ProductLauncherBuilder setPreviewPrice(String previewPrice) {
        this.previewPrice = previewPrice;
        return this;
    }

    public ProductLauncherBuilder setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    public ProductLauncherBuilder setProductImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ProductLauncherBuilder setRequestCode(int code) {
        this.requestCode = code;
        return this;
    }

    public ProductLauncherBuilder setScrollToReview(boolean scrollToReview) {
        this.scrollToReview = scrollToReview;
        return this;
    }

    public ProductLauncherBuilder setSize(String size) {
        this.size = size;
        return this;
    }

    public ProductLauncherBuilder setSize_option_value_id(int size_option_value_id) {
        this.size_option_value_id = size_option_value_id;
        return this;
    }


    public ProductLauncherBuilder setSkuId(long skuId) {
        this.skuid = skuId;
        return this;
    }

    public ProductLauncherBuilder setSourceChannel(String source_channel) {
        this.source_channel = source_channel;
        return this;
    }

    public ProductLauncherBuilder setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
        return this;
    }

    public ProductLauncherBuilder setTrackPosition(String trackPosition) {
        this.trackPosition = trackPosition;
        return this;
    }


    private static  long preStartTimeMillis;
    /***
     * Trigger something you want to launch now!
     */
    public void start(Context startContext) {

        // A launch from inside a ProductDetailActivity2 first calls
        // ActivityTracker.finishExtraProductDetails, before the new Intent is built.
        if (this.context instanceof ProductDetailActivity2){
            ActivityTracker.getInstance().finishExtraProductDetails();
        }
        Intent intent = new Intent(this.context, ProductDetailActivity2.class);
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK; these launches also carry isFromAppLink as true, an extra that
        // is absent otherwise.
        if (this.context instanceof Application || this.context instanceof ThirdEntryActivity){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFromAppLink",true);
        }

        // Caller flags are added on top of any NEW_TASK flag; a null array adds none.
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }

        intent.putExtra("ifToastSizeSelect", false);
        intent.putExtra("product_id", productId);
        intent.putExtra("position", position);
        intent.putExtra("entry_page", entryPage);
        intent.putExtra("trackposition", trackPosition);
        intent.putExtra("popCart", popCart);
        intent.putExtra("color", color);
        intent.putExtra("color_alter", colorAlter);
        intent.putExtra("combo_type",comboStyle);
        intent.putExtra("size", size);
        intent.putExtra("group", group);
        intent.putExtra("skuid", skuid);
        intent.putExtra("scroll_to_review", scrollToReview);
        intent.putExtra("brand_code", brandCode);
        intent.putExtra("dialog_type", dialogType);
        intent.putExtra("BUNDLE_KEY_PRODUCT_DETAIL_SOURCE_PATH", sourcePage);
        intent.putExtra("BUNDLE_KEY_PRODUCT_DETAIL_SOURCE_CHANNEL",source_channel);

        // Track position and product id are sent a second time under these keys with the same
        // values.
        intent.putExtra("LaunchPitPosition", trackPosition);
        intent.putExtra("LaunchProductID", productId);

        intent.putExtra("BUNDLE_KEY_COLOR_OPTION_VALUE_ID", option_value_id);
        intent.putExtra("BUNDLE_KEY_SIZE_OPTION_VALUE_ID", size_option_value_id);


        if (content != null) {
            intent.putExtra("LaunchContent", content.toString());
        }





        if (couponDlgParams != null) {
            intent.putExtra("dialog_Data", couponDlgParams);
        }

        // Empty or null URLs put no image_url here, but the transition check below tests only for
        // null, so an empty URL with an image view still sends image_url as an empty string.
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("image_url", imageUrl);
        }

        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", isLuna);
        // The locale is only set here; it is not reset when isLuna is false.
        if(isLuna)
            ObmezaApplication.pageInitialLocale = Locale.US;

        if (imageUrl != null && imageView != null) { // 图片跳转动画
            intent.putExtra("image_url", imageUrl);
            // The try statement is the whole body of this if, so the else below pairs with it: a
            // non-Activity context starts plainly, without the transition.
            if (context instanceof Activity)
                try {
                    // The image view is shared under the name shareImg, which the started page's
                    // view must carry for the transition to match.
                    ActivityOptions options = ActivityOptions
                            .makeSceneTransitionAnimation((Activity) context, imageView, "shareImg");
                    ((Activity) context).startActivityForResult(intent, requestCode, options.toBundle());
                }catch (NullPointerException e){
                    // The stack trace is logged only when the context implements PageUri; the
                    // launch is retried in every case without transition options.
                    if (context instanceof PageUri){
                        UploadOneSignalPlayerIdUtil.log2Kibana("SHARE_START_CRASH", (PageUri) context, new HashMap<String, String>() {
                            {
                                put("error", UiUtils.stackTraceToString(e));
                            }
                        });
                    }
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            else {
                // startActivity ignores requestCode, so no result comes back on this path.
                context.startActivity(intent);
            }

        }else {
            // Plain launch whenever imageUrl or imageView is null, whatever the context type;
            // requestCode is not used here either.
            context.startActivity(intent); // 普通跳转
        }
    }

    @Deprecated
    private final boolean ifToastSizeSelect = false;
}
