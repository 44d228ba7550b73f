/*
 * A share bar that inflates a layout with a text button, an icon and a corner badge, and adds it
 * to this FrameLayout. Clicks on the button and on the icon both go to the one listener given to
 * setmOnClickListener. setActivity stores the activity and CallbackManager and builds the Facebook
 * ShareDialog, whose callback shows a toast for each result. setProductData stores the product
 * data and sets the selected state and badge from ProductDynamic.is_share. While attached, the
 * icon can play a rotate animation one second after attach, and detaching drops that pending post.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.utils.CommonUtils;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

public class ProductDetailsShare extends FrameLayout {
    private TextView shareButton;
    private ImageView shareIcon;
    private ImageView cornerIcon;
    /**
     * Loaded once in the constructor, so every playback reuses this one Animation object, and
     * onDetachedFromWindow can cancel it.
     */
    private final Animation rotateAnimation;
    private ProductDetailResponse productDetail;
    private ProductDynamic productDynamic;
    /**
     * Null until setActivity runs, and initShareDialog and the dialog callback read it, so
     * setActivity must come before any share result arrives.
     */
    BaseAct activity;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    public ProductDetailsShare(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailsShare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loaded before initView so that rotateAnimation is set as soon as the view exists.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_addtobag);
        initView();
    }

    /**
     * Reads productDetail.prodcuts, so productDetail and its list must be set first. An empty list
     * returns with no change, so the previous selected state stays. Only is_share == 1 selects the
     * icon and button and shows the badge. A null productDynamic or any other value clears them,
     * for example is_share 0 hides the badge.
     */
    private void refreshShareState() {
        if (productDetail.prodcuts.size() == 0) {
            return;
        }
        if (productDynamic != null && productDynamic.is_share == 1) {
            cornerIcon.setVisibility(VISIBLE);
            shareIcon.setSelected(true);
            shareButton.setSelected(true);
        }else {
            cornerIcon.setVisibility(GONE);
            shareIcon.setSelected(false);
            shareButton.setSelected(false);
        }
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with this as parent but not attached, so the root gets
        // FrameLayout params, and addView below attaches it once.
        final View view = inflater.inflate(R.layout.lo_product_detail_share, this, false);
        shareIcon = view.findViewById(R.id.share_icon);
        shareButton = view.findViewById(R.id.btn_share);
        cornerIcon = view.findViewById(R.id.iv_corner);

        // The button and the icon use separate handlers, but both forward to the same
        // clickListener.
        shareButton.setOnClickListener(v -> onShareButtonClick(v));

        shareIcon.setOnClickListener(v -> onShareIconClick(v));

        addView(view);
    }

    /**
     * Initializes the SDK only when it is not yet initialized, using the application context, and
     * needs a non-null activity. The callback is registered on the supplied CallbackManager with
     * request code 0.
     */
    private void initShareDialog() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager,new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // If the Facebook app package is not installed and the result has no post id, the
                // success is reported as a cancel. Otherwise onShareSuccess runs and the success
                // toast shows.
                if (!CommonUtils.isAppInstalled(activity, "com.facebook.katana") &&
                        result.getPostId() == null) {
                    Toast.makeText(activity, activity.getString(R.string.facebook_share_canceled), Toast.LENGTH_SHORT).show();
                }else {
                    onShareSuccess();
                    Toast.makeText(activity, activity.getString(R.string.facebook_share_success), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, activity.getString(R.string.facebook_share_canceled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                // The raw exception text is shown to the user as the toast message.
                Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }, 0);
    }

    /**
     * Stores both values before calling initShareDialog, because that method reads them.
     */
    public void setActivity(BaseAct activity, CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        this.activity = activity;
        initShareDialog();
    }

    private void onShareSuccess() {

    }

    OnClickListener clickListener;

    private void refresh(){
        refreshShareState();
    }


    /**
     * Stores both values and then re-evaluates the share state at once, so a non-null
     * productDetail is needed here.
     */
    public void setProductData(ProductDetailResponse productDetail, ProductDynamic productDynamic) {
        this.productDetail = productDetail;
        this.productDynamic = productDynamic;
        refresh();
    }

    private void onShareButtonClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    private void onShareIconClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * This Handler is bound to the looper of the thread that builds the view, so the delayed
     * animation runs on that thread.
     */
    private final Handler handler = new Handler();

    private void playAnimation() {
        shareIcon.startAnimation(rotateAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (AppConfig.getInstance().isShareAnimationEnabled()) {
            // The animation starts only when AppConfig enables it, and 1000 ms after each attach.
            handler.postDelayed(() -> playAnimation(), 1000);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending post, so a queued animation cannot start after
        // detach.
        handler.removeCallbacksAndMessages(null);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }

        super.onDetachedFromWindow();
    }

    /**
     * Enables or disables the icon and the button together, so both click paths change state as
     * one.
     */
    public void setShareEnable(boolean enable) {
        this.shareIcon.setEnabled(enable);
        this.shareButton.setEnabled(enable);

    }

    public void setShareText(String text) {
        shareButton.setText(CommonUtils.formatText(text));
    }

    /**
     * Replaces any earlier listener. With null, clicks do nothing.
     */
    public void setmOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

}
