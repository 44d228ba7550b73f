/*
 * Footer at the end of a pull-to-refresh list. The refresh layout drives it through the
 * IPullViewController callbacks, which record loading progress in mStatus; that status decides
 * canLoadMore and isLoadingFailed and toggles the spinner row and the "view more" button.
 * onFinishInflate looks up the child views and wires the "view more" button and several link
 * buttons. Each link button logs a click through TrackDispatcher when the context is a PageUri,
 * then opens a site page in WebViewLauncher. The state methods use fields assigned in
 * onFinishInflate, so the inflated layout must contain those ids before any of them run.
 */
package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import page.PageUri;

import app.track.TrackDispatcher;

public class ListFooterBelieveLoadView extends LinearLayout implements SwipeAndPullRefreshLayout.IPullViewController {
    /**
     * Only STATUS_NORMAL lets canLoadMore return true. STATUS_FAILED is reported by
     * isLoadingFailed, and STATUS_NO_MORE turns a "view more" click into a toast.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_NO_MORE = 2;
    /**
     * The flag is set before super and the listener on attach, and cleared after them on detach.
     * So the listener sees true in both callbacks.
     */
    public boolean mVisibleToUser = false;
    private Button viewImprint;
    /**
     * Replaced on every startLoadAnimation; hide and stopLoadAnimation cancel the current one.
     */
    private RotateAnimation mAnimation;
    private int mStatus = STATUS_NORMAL;
    private LinearLayout mLlFooterLoading;
    private View mLoadingView;
    private TextView mLoadingHint;
    private OnBelieveVisibleToUserListener mListener;
    private OnBelieveViewMoreClickListener believeViewMoreClickListener;
    private Button viewMoreBtn;
    /**
     * The value "default" selects the shorter tracking id format. Any other value, including the
     * initial empty string, is embedded in the id.
     */
    private String menuName = "";
    /**
     * Holds one more than the value passed to setTabIndex, and stays 0 if that setter is never
     * called.
     */
    private int tabIndex = 0;
    /**
     * Used for toasts, strings, tracking and launching web pages. Its runtime type decides whether
     * tracking happens and whether a previous URL is read.
     */
    private Context context;

    public ListFooterBelieveLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnVisibleToUserListener(OnBelieveVisibleToUserListener listener) {
        mListener = listener;
    }

    public void setBelieveViewMoreClickListener(OnBelieveViewMoreClickListener believeViewMoreClickListener) {
        this.believeViewMoreClickListener = believeViewMoreClickListener;
    }

    @Override
    public boolean canLoadMore() {
        // hide only hides child views, not this footer, so calling hide alone does not make this
        // return false.
        return (mStatus == STATUS_NORMAL) && (getVisibility() == VISIBLE);
    }

    @Override
    public void hide() {
        // Leaves the footer's own visibility, the "view more" button and mStatus unchanged.
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        mLlFooterLoading.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mLoadingHint.setVisibility(GONE);
    }

    @Override
    public boolean isLoadingFailed() {
        return (mStatus == STATUS_FAILED);
    }

    /**
     * Attach and detach are forwarded to the optional listener so it can tell when the footer is
     * on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        mVisibleToUser = true;
        super.onAttachedToWindow();
        if (mListener != null) {
            mListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mListener != null) {
            mListener.onDetachedFromWindow(this);
        }
        super.onDetachedFromWindow();
        mVisibleToUser = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingView = findViewById(R.id.iv_footer_loading_img);
        mLoadingHint = (TextView) findViewById(R.id.tv_loading_info);
        mLlFooterLoading = findViewById(R.id.ll_footer_loading);
        viewMoreBtn = findViewById(R.id.view_more);
        // Handles "view more" clicks in one of two ways, depending on mStatus.
        viewMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no more data, a click only shows a toast and re-applies onNoMoreData, which
                // hides the button again. No tracking happens and the listener is not called.
                if (mStatus == STATUS_NO_MORE) {
                    ToastUtils.showToast(context, context.getString(R.string.no_more_items));
                    onNoMoreData();
                    return;
                }
                // The cast below depends on this check; contexts that are not PageUri skip
                // tracking and go straight to the listener.
                if (context instanceof PageUri) {
                    String trackPageId;
                    // For example, menuName "default" with tabIndex 2 gives
                    // "home-tab2-viewmore-001". menuName "sale" with tabIndex 2 gives
                    // "home-sale-tab2_viewmore-001". Both give the unique id
                    // "home-menu2-view_more-001".
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-viewmore-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_viewmore-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-view_more-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_viewmore", trackPageId, trackUniqueId));
                }
                // A null listener means the click is only tracked.
                if (believeViewMoreClickListener != null) {
                    believeViewMoreClickListener.onClicked(ListFooterBelieveLoadView.this);
                }
            }
        });
        // Read once at inflate time and stays empty unless the context is a BaseAct. Every link
        // handler below captures this final copy, so later changes to the activity's value are not
        // seen.
        String preUrl = "";
        if (context instanceof BaseAct) {
            preUrl = ((BaseAct) context).getPreUrl();
        }

        final String finalPreUrl = preUrl;
        // This handler and each later link handler follow the same pattern: track under
        // "home_bottom_services" using the same id scheme as "view more", then open a fixed site
        // path built by UrlUtils.buildSitePath. The title is fixed and finalPreUrl is passed as
        // the entry page.
        findViewById(R.id.view_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PageUri) {
                    String trackPageId;
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-about_us-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_about_us-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-about_us-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                }
                new WebViewLauncher(context)
                        .setUrl(UrlUtils.buildSitePath("about"))
                        .setTitle(context.getString(R.string.aboutus))
                        .setFixTitle(true)
                        .setEntryPage(finalPreUrl)
                        .launchWebView();
            }
        });

        findViewById(R.id.view_shipping_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PageUri) {
                    String trackPageId;
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-shipping_info-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_shipping_info-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-shipping_info-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                }
                new WebViewLauncher(context)
                        .setUrl(UrlUtils.buildSitePath("article/shippingInfo"))
                        .setTitle(context.getString(R.string.shipping_info))
                        .setFixTitle(true)
                        .setEntryPage(finalPreUrl)
                        .launchWebView();
            }
        });

        viewImprint = (Button) findViewById(R.id.view_imprint);
        // The imprint button is shown and given a click handler only when siteAbbreviation equals
        // "de"; otherwise it is hidden and has no handler.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)
                && "de".equals(DeviceInfo.getInstance().siteAbbreviation)) {
            viewImprint.setVisibility(VISIBLE);
            viewImprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof PageUri) {
                        String trackPageId;
                        if ("default".equals(menuName)) {
                            trackPageId = String.format("home-tab%s-imprint-001", tabIndex);
                        } else {
                            trackPageId = String.format("home-%s-tab%s_imprint-001", menuName, "" + tabIndex);
                        }
                        String trackUniqueId = String.format("home-menu%s-imprint-001", "" + tabIndex);
                        TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                    }
                    new WebViewLauncher(context)
                            .setUrl(UrlUtils.buildSitePath("imprint"))
                            .setTitle(context.getString(R.string.imprint))
                            .setFixTitle(true)
                            .setEntryPage(finalPreUrl)
                            .launchWebView();
                }
            });
        } else {
            viewImprint.setVisibility(GONE);
        }

        findViewById(R.id.view_easy_returns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PageUri) {
                    String trackPageId;
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-easy_returns-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_easy_returns-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-easy_returns-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                }
                new WebViewLauncher(context)
                        .setUrl(UrlUtils.buildSitePath("article/help/helpmain/What-is-your-Return-Policy/902"))
                        .setTitle(context.getString(R.string.easy_returns))
                        .setFixTitle(true)
                        .setEntryPage(finalPreUrl)
                        .launchWebView();
            }
        });

        findViewById(R.id.view_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PageUri) {
                    String trackPageId;
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-privacy_policy-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_privacy_policy-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-privacy_policy-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                }
                new WebViewLauncher(context)
                        .setUrl(UrlUtils.buildSitePath("article/privacy"))
                        .setTitle(context.getString(R.string.privacy_policy))
                        .setFixTitle(true)
                        .setEntryPage(finalPreUrl)
                        .launchWebView();
            }
        });

        findViewById(R.id.view_terms_conditions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PageUri) {
                    String trackPageId;
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-terms_conditions-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_terms_conditions-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-terms_conditions-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                }
                new WebViewLauncher(context)
                        .setUrl(UrlUtils.buildSitePath("article/terms"))
                        .setTitle(context.getString(R.string.terms_conditions))
                        .setFixTitle(true)
                        .setEntryPage(finalPreUrl)
                        .launchWebView();
            }
        });

        // The DMCA link is bound to the image_dmca_arrow view, which the RTL block below also
        // treats as a Button.
        findViewById(R.id.image_dmca_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PageUri) {
                    String trackPageId;
                    if ("default".equals(menuName)) {
                        trackPageId = String.format("home-tab%s-dmca-001", tabIndex);
                    } else {
                        trackPageId = String.format("home-%s-tab%s_dmca-001", menuName, "" + tabIndex);
                    }
                    String trackUniqueId = String.format("home-menu%s-dmca-001", "" + tabIndex);
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "home_bottom_services", trackPageId, trackUniqueId));
                }
                new WebViewLauncher(context)
                        .setUrl(UrlUtils.buildSitePath("article/dmca-notice"))
                        .setTitle(context.getString(R.string.dmca))
                        .setFixTitle(true)
                        .setEntryPage(finalPreUrl)
                        .launchWebView();
            }
        });

        // In right-to-left layouts, each link button except imprint gets a left-pointing arrow as
        // its left compound drawable. One Drawable instance is shared by all six buttons.
        if (Util.isRtl()) {
            Drawable dr = getResources().getDrawable(R.drawable.believe_arrow_left, null);
            // setCompoundDrawables uses the drawable's existing bounds, so bounds are set here to
            // its minimum size.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());

            Button mBtnAbout = (Button) findViewById(R.id.view_about);
            mBtnAbout.setCompoundDrawables(dr, null, null, null);

            Button mBtnShipping = (Button) findViewById(R.id.view_shipping_info);
            mBtnShipping.setCompoundDrawables(dr, null, null, null);

            Button viewEasyReturns = (Button) findViewById(R.id.view_easy_returns);
            viewEasyReturns.setCompoundDrawables(dr, null, null, null);

            Button viewPrivacyPolicy = (Button) findViewById(R.id.view_privacy_policy);
            viewPrivacyPolicy.setCompoundDrawables(dr, null, null, null);

            Button viewTermsConditions = (Button) findViewById(R.id.view_terms_conditions);
            viewTermsConditions.setCompoundDrawables(dr, null, null, null);

            Button viewDMCA = (Button) findViewById(R.id.image_dmca_arrow);
            viewDMCA.setCompoundDrawables(dr, null, null, null);
        }

    }

    @Override
    public void onLoadingFailed() {
        // canLoadMore stays false until resetStatus. stopLoadAnimation hides the loading row and
        // shows "view more"; the next lines then show the row and hint again with the error text.
        // The order of these steps matters.
        mStatus = STATUS_FAILED;
        stopLoadAnimation();
        mLlFooterLoading.setVisibility(VISIBLE);
        mLoadingHint.setVisibility(VISIBLE);
        mLoadingHint.setText(R.string.loading_error);
    }

    @Override
    public void onLoadingStart() {
        // mStatus is not changed here; callers must call resetStatus to leave STATUS_FAILED or
        // STATUS_NO_MORE.
        setVisibility(View.VISIBLE);
        startLoadAnimation();
    }

    @Override
    public void onNoMoreData() {
        // Works like onLoadingFailed but with the "no more items" text. It also hides the "view
        // more" button that stopLoadAnimation just made visible.
        mStatus = STATUS_NO_MORE;
        stopLoadAnimation();
        mLlFooterLoading.setVisibility(VISIBLE);
        mLoadingHint.setVisibility(VISIBLE);
        mLoadingHint.setText(R.string.no_more_items);
        viewMoreBtn.setVisibility(GONE);
    }

    @Override
    public void resetStatus() {
        // Only the status changes; the visible rows stay as they are until the next start or stop
        // call.
        mStatus = STATUS_NORMAL;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setTabIndex(int tabIndex) {
        // setTabIndex(0) stores 1, which gives tracking ids such as "home-tab1-viewmore-001".
        this.tabIndex = tabIndex + 1;
    }

    @Override
    public void show() {
        // Only makes the footer visible; the child rows keep whatever state they had.
        setVisibility(View.VISIBLE);
    }

    public void startLoadAnimation() {
        // The previous animation is reset and a new one is built on every call.
        if (mAnimation != null) {
            mAnimation.reset();
        }

        // One full turn around the spinner's centre every 1200 ms at a constant speed, repeating
        // until cancel is called.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1200);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mAnimation.setStartOffset(0);
        // Shows the loading row with the "loading" text and hides "view more" while loading runs.
        mLoadingHint.setText(R.string.loading);
        mLoadingHint.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLlFooterLoading.setVisibility(VISIBLE);
        mLoadingView.startAnimation(mAnimation);
        viewMoreBtn.setVisibility(GONE);
    }

    /**
     * Undoes startLoadAnimation: hides the spinner row and hint, and shows "view more" again.
     */
    public void stopLoadAnimation() {
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        mLoadingView.setVisibility(View.GONE);
        mLoadingHint.setVisibility(View.GONE);
        mLlFooterLoading.setVisibility(GONE);
        viewMoreBtn.setVisibility(VISIBLE);
    }

    /**
     * Notified from onAttachedToWindow and onDetachedFromWindow, while mVisibleToUser is true in
     * both cases.
     */
    public interface OnBelieveVisibleToUserListener {
        /**
         * Called when the view has been attached to the window.
         */
        void onAttachedToWindow(ListFooterBelieveLoadView view);

        /**
         * Called when the view has been detached from the window.
         */
        void onDetachedFromWindow(ListFooterBelieveLoadView view);
    }

    /**
     * Called from the "view more" handler after any tracking, and only when the status is not
     * STATUS_NO_MORE.
     */
    public interface OnBelieveViewMoreClickListener {
        /**
         * Called when the view more button is clicked while more data can be loaded.
         */
        void onClicked(ListFooterBelieveLoadView view);
    }
}
