/*
 * Shows one product's detail page and handles what is done on it: option selection, add to cart,
 * fave, share, stock reminders and paged recommendations, with click and exposure tracking
 * throughout. onCreate reads the launch extras, then builds the selectors, tracker, views and
 * listeners in that order, and getData starts the config, dynamic, detail, optional Luna and
 * recommendation requests side by side. loadFlags joins the completions of detail (bit 1), config
 * (bit 2) and dynamic info (bit 4), so each shared binding runs once both halves of its pair are
 * in. Option changes come back as RxBus ProductFilter events matched by pageId, and flow through
 * optionTreeManager into the price, banner, stock and model views.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.DoubleClickUtils;
import com.selvenor.utils.StackTraceUtils;
import com.selvenor.view.badgeview.BadgeView;
import com.facebook.CallbackManager;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.JsonArray;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.BgText;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.DialogInfo;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.MemberTag;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.bean.PDetailEventBar;
import com.sytavel.obmeza.bean.ProductDetailConfig;
import com.sytavel.obmeza.bean.ProductDetailMember;
import com.sytavel.obmeza.bean.ProductDetailModelInfo;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.ProductTopListTag;
import com.sytavel.obmeza.bean.Product_reviews;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.TargetUnlockBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.PageTrackingCallbacks;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ProductDetailHeaderNewStyleBinding;
import com.sytavel.obmeza.databinding.ProductDetailNavigationBarBinding;
import com.sytavel.obmeza.databinding.IconTextArrowBinding;
import com.sytavel.obmeza.dialog.InstalmentInfoDialog;
import com.sytavel.obmeza.dialog.RestorePriceDialog;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.apiservice.CartService;
import com.sytavel.obmeza.network.retrofit.apiservice.ProductService;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.ClickEventIds;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.decoration.ItemDecorationColor;
import com.sytavel.obmeza.ui.decoration.LunaGridCardDecoration;
import com.sytavel.obmeza.ui.decoration.ProductLunaVerticalDecoration;
import com.sytavel.obmeza.ui.dialog.AddCartSuccessDialog;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.luna_home.bean.ProductLuan;
import com.sytavel.obmeza.ui.patlife.PatLifeHotActivity;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.ui.productdetail.adapter.ItemType;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductDetailAdapter;
import com.sytavel.obmeza.ui.productdetail.adapter.ItemData;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductDetailItemDecoration;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductDetailListener;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductDetailModelAdapter;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductDetailSecurityTextAdapter;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagDialog;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagParams;
import com.sytavel.obmeza.ui.productdetail.util.BannerItem;
import com.sytavel.obmeza.ui.productdetail.util.InstalmentViewHelper;
import com.sytavel.obmeza.ui.productdetail.util.ProductDetailBannerController;
import com.sytavel.obmeza.ui.productdetail.util.ProductDetailBannerHelper;
import com.sytavel.obmeza.ui.productdetail.widget.OffShelfRecommendController;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailActivityBar2;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailActivityNewBar;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailBottomShareGroupNewStyle;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailParasite;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailPromotion;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailRankBar;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailShareFloatView;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailShipping;
import com.sytavel.obmeza.ui.view.lottie.FaveTextView;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.CartEventReporter;
import com.sytavel.obmeza.utils.SignedUrlBuilder;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.RecentBrowseRecorder;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ShareHelper;
import com.sytavel.obmeza.utils.ShareUrlBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackingTimer;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackAddCartBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.ProductNameNewStyle;
import com.sytavel.obmeza.widget.RVParasite;
import com.sytavel.obmeza.widget.SizeView_2;
import com.sytavel.obmeza.widget.refreshlayout.RoundIV;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ColorUtils2;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import accessibility.AccessibilityUtils;
import api2.ApiServices;
import callback.Callback0;
import callback.Callback1;
import navigation.CartNavigator;
import app.productdetail.ProductStyleSelector;
import app.productdetail.SkuSelector;
import country.CountryCode;
import app.ui.NumberFormatter;
import display.ThemeColors;
import event.CartAddPosition;
import event.CartRefreshEvent2;
import event.CountryChangedEvent;
import event.FlagSet;
import event.LiveSourceEvent;
import event.ProductDetailReloadEvent;
import event.ProductFilter;
import event.ProductLikeEvent;
import event.RefreshDataEvent;
import event.RefreshEvent;
import event.RemoveBuoyEvent;
import event.ReportStatusChangedEvent;
import event.TextData;
import event.TimeMarker;
import event.TimestampValue;
import history.BrowseHistory;
import annotation.AutoSpeedLayout;
import navLists.Keep2;
import page.PageTrackable;
import popup.MorePopupWindow;
import app.ui2.ViewProvider;
import route.SearchRouteBuilder;
import app.track.EventTracker;
import app.track.TrackLogger;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import io.reactivex.ObservableSource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.AntiShake;
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.AntiShakeAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;
import vp.aspectjlibrary.util.CheckLoginUtil;
import vp.aspectjlibrary.util.TopActUtil;

/**
 * Several members are package-private or final rather than private, for example binding,
 * productDetail, productConfig, hasLoadFlags3, bindShareButton and shareProduct. This keeps them
 * reachable from other classes in this package, including the callback objects that getData,
 * onProductDetailRequest and productShareBody construct with this activity.
 */
@AutoSpeedLayout
@Keep2
public class ProductDetailActivity2 extends BaseAct implements PageTrackable, ViewProvider, ProductDetailProvider,
        DetailFlagsProvider, BaseActivity {
    /** Told the product's review info when the review block's "more reviews" row is tapped. */
    public interface ReviewInfoCallback {
        void onReviewInfo(ProductDetailResponse.Review_info reviewInfo);
    }

    /**
     * These static join point parts describe the method-execution join points of faveButtonClicked
     * and productShare. initJoinPoints builds them once from the static initializer, and every
     * call of those two methods reuses them when it makes its runtime join point.
     */
    private static JoinPoint.StaticPart faveButtonStaticPart;
    private static JoinPoint.StaticPart productShareStaticPart;
    /**
     * The listener is static and created in the static block. It reads only the RecyclerView it is
     * handed and holds no activity instance, so one object is shared by every page and is added to
     * the list in initBinding.
     */
    private static final RecyclerView.OnScrollListener recyclerIdleScrollListener;
    private BadgeView cartBadgeView;
    private ProductDetailSecurityTextAdapter securityTextAdapter;
    /**
     * Inflated in initBinding and handed to the adapter as the list's header view. Most bind
     * methods write their data into this binding, so it has to exist before any response arrives.
     */
    ProductDetailHeaderNewStyleBinding binding;
    private AddCartSuccessDialog addCartSuccessDialog;
    private View headerView;
    private Vibrator vibrator;
    private ProductDetailParasite parasite;
    private ProductDetailShareFloatView shareFloatView;
    private RVParasite rvParasite;
    private ProductDetailActivityNewBar activityNewBar;
    private ProductDetailActivityBar2 activityBar2;
    /**
     * Set from outside through setDeepLinkValue. When it is non-empty, trackViewContent sends the
     * content-view event together with this link.
     */
    private String deepLinkValue;
    /**
     * Taken from the first product in handleProductDetail, or replaced by the time carried by a
     * TimeMarker reload event. It is sent with the dynamic request, add to cart, target unlock and
     * add-cart tracking.
     */
    private long eventId;
    private ProductDetailRankBar rankBar;
    /**
     * Comes from the "image_url" extra, with the static suffix of a GIF removed in parseIntent. It
     * feeds the shared element image and serves as the fallback image when the banners are chosen.
     */
    private String imageUrl;
    private FrameLayout videoRootLayout;
    /**
     * Set in onPause and cleared in onResume, which restarts video autoplay only on the first
     * resume after a pause and not on the first start.
     */
    private boolean wasPaused;
    /**
     * Each request that carries this field sends "default" when it is null.
     */
    private String sourcePath;
    View chatView;
    private String sourceChannel;
    ImageView chatLogo;
    /**
     * Both option value ids are -1 when their extras are missing. They are passed to the
     * SkuSelector in initComboHelpers to preselect a colour and a size.
     */
    private int colorOptionValueId;
    private View topView;
    private int sizeOptionValueId;
    private ViewGroup instalmentContainer;
    private ImageView instalmentLogo;
    private TextView instalmentText;
    private ImageView instalmentTipView;
    private CartItemPop addToCartPopup;
    private MorePopupWindow morePopupWindow;
    private AddToBagDialog addToBagDialog;
    private ProductDetailBannerHelper imageHelper;
    private ProductDetailBannerController lunaBannerHelper;
    private ProductStyleSelector comboSelector;
    private SkuSelector skuSelector;
    /**
     * Set when a TextData event carries this activity's local class name, and cleared just before
     * a share sheet opens. When it is set, a RESULT_OK for request 1008 does not unlock the
     * target.
     */
    private boolean returnedFromSelf;
    ProductDetailAdapter productAdapter;
    private GridLayoutManager gridLayoutManager;
    private ProductDetailModelAdapter modelAdapter;
    /**
     * Assigned only in handleProductDetail, and only when the response has at least one product,
     * so when it is non-null it holds a non-empty product list.
     */
    ProductDetailResponse productDetail;
    private ProductDynamic productDynamic;
    /**
     * Nothing in this class assigns it, so every use is null-checked. When it is null, the
     * shipping, chat and instalment bindings are skipped.
     */
    ProductDetailConfig productConfig;
    private CallbackManager callbackManager;
    private ProductDetailViewTracker exposureTracker;
    public Products currentProduct;
    EventTracker pageTracker;
    /**
     * Updated from the colour node of optionTreeManager each time a ProductFilter event for this
     * page arrives. It supplies the colour text in the add-cart dialog and the colour key used in
     * onComboSelected.
     */
    public Option selectedColorOption;
    private Option selectedSizeOption;
    private LinearLayout remindAndSimilarLayout;
    private Animation addToBagAnimation;
    private PatStateButton remindMeButton;
    private PatStateButton seeSimilarButton;
    private RecyclerView recyclerView;
    private ConstraintLayout toolbarLayout;
    private View newStyleLine;
    private LinearLayout bottomBack;
    private ConstraintLayout navigateBar;
    private PatRoundImageView toolbarImage;
    private ImageView toolbarBack;
    private ImageView toolbarCart;
    private ProductDetailGlowTabs navigationTabs;
    private ImageView onlineIcon;
    ProductDetailBottomShareGroupNewStyle bottomShareGroup;
    private OffShelfRecommendController offShelfRecommendController;
    public RoundIV shareElementImage;
    /**
     * The view type of the first Luna module, set when the Luna modules load. The Details tab
     * scrolls to it, and nothing happens while it is still null.
     */
    private ItemType productSectionType;
    private PatStateButton addToCartButton;
    /**
     * 0 when the "product_id" extra is missing. It appears in every request, tracking payload and
     * page URL built here.
     */
    private long productId;
    private PatStateButton bottomShareButton;
    /**
     * The list position the page was opened from, or -1 when the extra is missing. It is passed
     * through to the fave request.
     */
    private int position;
    private LinearLayout addToCartLayout;
    /**
     * createdRealtime is recorded in onCreate from the elapsed-realtime clock. onPageLoadFinished
     * subtracts it once to get loadDuration in milliseconds.
     */
    private long createdRealtime = 0L;
    private long loadDuration = 0L;
    private boolean detailLoaded = false;
    /**
     * A one-shot request from the launch extras. The draw watcher clears it and opens the Reviews
     * section one second after the page has loaded.
     */
    private boolean scrollToReview = false;
    private String trackPosition = "";
    /**
     * Launch extras. applyResponseOptions overwrites color and group with the values the
     * SkuSelector resolves, so after the first bind they hold the selector's choice and not the
     * original extra.
     */
    private String comboType = null;
    private String color = null;
    private String colorAlter = null;
    private String size = null;
    private String group = null;
    /**
     * When set by the "popCart" extra, the add-to-bag dialog opens as soon as the detail data is
     * bound.
     */
    private boolean popCart = false;
    /**
     * State for paging recommendations. recommendPage is 1-based, recommendRequestCount counts the
     * requests made, recommendLoading blocks overlapping requests and hasMoreRecommend stops
     * further paging.
     */
    private int recommendPage = 0;
    private boolean recommendLoading = false;
    private int recommendRequestCount = 0;
    private boolean hasMoreRecommend = true;
    /**
     * Blocks a second more popup while one is showing. The dismiss listener clears it 200 ms
     * later.
     */
    private boolean morePopShowing = false;
    private boolean viewContentTracked = false;
    private boolean shareTracked = false;
    /**
     * Blocks onAddToCartClick. updateAddToCartState can only set it to true, while
     * updateComboButtonState sets it either way for combo products.
     */
    boolean outOfStock = false;
    /**
     * Set after the first successful detail response. Brand exposure tracking from scrolling waits
     * for it.
     */
    private boolean detailReady = false;
    /**
     * Seconds since the epoch at onCreate. trackAddCart sends it as a string.
     */
    private long startTimeSeconds = 0L;
    private final int initialTab;
    /**
     * Set 1.5 s after a successful detail response. Until then, back finishes with a slide-out
     * animation instead of the shared element transition.
     */
    private boolean canFinishWithTransition;
    /**
     * Keeps the page-view event from being sent twice on the first load. After that, every resume
     * whose entry key is not "track" sends it again.
     */
    private boolean pageTracked;
    /**
     * Scratch maps for exposure events. exposureMap is cleared and refilled for each batch, while
     * exposureSourceMap and exposureCache are passed to EventParams merges together with each new
     * batch. All three are cleared in onDestroy.
     */
    private final HashMap<String, Object> exposureMap;
    private final HashMap<String, Object> exposureSourceMap;
    private final HashMap<String, Object> exposureCache;
    final ValueAnimator priceAnimator;
    /**
     * Filled by initOptionList from the detail response. Its first entry chooses which model info
     * is shown after binding.
     */
    private final ArrayList<Option> optionList;
    /**
     * Set when a RefreshEvent arrives that this page has not consumed. onResume runs it once and
     * clears it.
     */
    private Runnable pendingRunnable;
    private boolean fromSearch;
    /**
     * Made unique for each instance from the class name, the identity hash and the creation time.
     * ProductFilter events whose pageId differs are ignored, so option views of other detail pages
     * cannot change this one.
     */
    private final String pageId;
    private boolean pageLoaded;
    /** The running fave request of the fave button, if any. */
    io.reactivex.disposables.Disposable faveTask;
    /**
     * Set to true in onCreate before super.onCreate runs.
     */
    protected boolean isDetailPage;
    /**
     * The option tree state for this page: the selected colour, group and size nodes and the
     * product they resolve to. It is also handed out through getDetailData.
     */
    public final com.sytavel.obmeza.ui.productdetail.SkuSelector optionTreeManager;
    private final ProductDetailFlags detailFlags;
    /**
     * Read once at construction from the local config. It decides whether group options are kept
     * and whether group selection changes the banners.
     */
    private final boolean fromV1Layout;
    private boolean bottomBarShown;
    /**
     * Created lazily on the first scrollToSection call and reused afterwards, so its custom offset
     * is built once.
     */
    private LinearSmoothScroller smoothScroller;
    /**
     * A reusable rect so updateNavigationTab does not allocate on every scroll event.
     */
    final Rect visibleRect;
    /**
     * One listener shared by the toolbar, bottom bar and stock buttons. It dispatches on the view
     * id, and fast repeated clicks are dropped before the switch.
     */
    public final View.OnClickListener sectionClickListener;
    /**
     * Every recommended product received so far, across all pages and reloads, in arrival order.
     */
    private final List<ProductPojo> recommendProducts;
    private final RecyclerView.OnScrollListener recyclerScrollListener;
    /**
     * The time of the last accepted TimeMarker reload. Events within 100 ms of it are ignored.
     */
    private long lastReloadTime;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * activity. onDestroy removes all its pending callbacks.
     */
    private final Handler handler;
    /**
     * Bit set of completed loads: 1 for detail, 2 for config, 4 for dynamic info. getData resets
     * it to 0 before starting new requests.
     */
    private int loadFlags;

    static {
        // The join point parts are built before any instance exists, because faveButtonClicked and
        // productShare read them on each call.
        initJoinPoints();
        recyclerIdleScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Videos are only autoplayed once the list comes to rest, not on every scroll
                // frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                VideoAutoPlayHelper.autoPlayOnScroll(recyclerView);
            }
        };
    }

    /**
     * The constructor sets only field defaults and listeners that do not touch views. Views are
     * looked up later in initView, after setContentView has run.
     */
    public ProductDetailActivity2() {
        initialTab = 0;
        canFinishWithTransition = false;
        pageTracked = false;
        exposureMap = new HashMap<>();
        exposureSourceMap = new HashMap<>();
        exposureCache = new HashMap<>();
        priceAnimator = new ValueAnimator();
        optionList = new ArrayList<>();
        pendingRunnable = null;
        fromSearch = false;
        // The class name, identity hash and current time are joined with "-", so two instances of
        // this page do not share an id.
        pageId = ProductDetailActivity2.class.getSimpleName() + hashCode() + "-" + System.currentTimeMillis();
        optionTreeManager = new com.sytavel.obmeza.ui.productdetail.SkuSelector();
        detailFlags = new ProductDetailFlags();
        // Read here, once per instance, so a config change while the page is open does not switch
        // layouts.
        fromV1Layout = AppLocalConfig.getInstance().isProductDetailV1();
        bottomBarShown = true;
        smoothScroller = null;
        visibleRect = new Rect();
        sectionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated clicks inside Util's fast-click window are dropped, so one tap cannot
                // fire two add-to-cart or share actions.
                if (Util.isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.btn_add_to_cart:
                        onBottomAddCartClick();
                        break;
                    case R.id.btn_bottom_remind_me:
                        onRemindMeClick();
                        break;
                    // Tracks the click with the product id as ref_id, then scrolls to the
                    // recommendation title instead of opening a new page.
                    case R.id.btn_see_similar: {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("ref_id", productId);
                            data.put("type", "product");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_see_similar",
                                "product_detail-bottom-similar-001", "detail_stock_see_similar_items", data));
                        scrollToSection(ItemType.RecommendTitle);
                        break;
                    }
                    // Tapping the toolbar thumbnail scrolls to the top and hides the thumbnail and
                    // navigation bar. It also sets each navigation child's alpha to 0, and
                    // onScrolled raises it again once the list is scrolled.
                    case R.id.im_toolbar_im:
                        recyclerView.smoothScrollToPosition(0);
                        toolbarImage.setVisibility(View.GONE);
                        navigateBar.setVisibility(View.GONE);
                        // Each child's alpha is set separately because setNavigationAlpha also
                        // sets them per child; hiding only the parent would leave the children at
                        // their old alpha.
                        for (int i = 0; i < navigateBar.getChildCount(); i++) {
                            navigateBar.getChildAt(i).setAlpha(0.0F);
                        }
                        break;
                    case R.id.iv_toolbar_back:
                        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_back",
                                "product_detail-top-back-001", "click_back"));
                        onBackClick();
                        break;
                    case R.id.iv_toolbar_cart:
                        onCartClick();
                        break;
                    case R.id.fave_in_button:
                        faveButtonClicked();
                        break;
                    case R.id.share_button:
                        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_share",
                                "product_detail-bottom-share-001", "click_product_share"));
                        productShare();
                        break;
                    case R.id.product_detail_online_icon:
                        onChatClick();
                        break;
                    default:
                        break;
                }
            }
        };
        recommendProducts = new ArrayList<>();
        recyclerScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Exposure is collected only when scrolling stops, so views passed during a fling
                // are not counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean luna = isLuna();
                tryTrackBrandExposure();
                // The fade distance is a quarter of the screen width. With a 1080 px screen it is
                // 270 px, and the toolbar is fully opaque once the list has scrolled that far.
                float halfImageHeight = Util.getScreenWidth() / 4.0F;
                int currentOffset = recyclerView.computeVerticalScrollOffset();
                toolbarLayout.setAlpha(1.0F);
                setNavigationAlpha(1.0F);
                // Under 10 px of scroll the page counts as at its top: the toolbar is transparent
                // and both navigation bars are hidden.
                if (currentOffset < 10) {
                    // fully transparent
                    toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                    navigateBar.setVisibility(View.GONE);
                    if (navigationTabs != null) {
                        navigationTabs.hide();
                    }
                } else if (Math.abs(currentOffset) >= halfImageHeight) {
                    // fully opaque
                    toolbarLayout.setBackgroundColor(Color.WHITE);
                    if (luna) {
                        if (navigationTabs != null) {
                            navigationTabs.show();
                        }
                    } else {
                        navigateBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Luna pages show the glow tabs. Other pages show navigateBar, so each branch
                    // shows only one of the two.
                    if (luna && navigationTabs != null) {
                        navigationTabs.show();
                    }
                    // semi-transparent
                    if (currentOffset >= 10 && currentOffset < halfImageHeight) {
                        if (luna) {
                            if (navigationTabs != null) {
                                navigationTabs.show();
                            }
                        } else {
                            navigateBar.setVisibility(View.VISIBLE);
                        }
                        toolbarLayout.setBackgroundColor(Color.WHITE);
                        float range = halfImageHeight - 10.0F;
                        // Alpha rises linearly from 0 at 10 px to 1 at halfImageHeight. With
                        // halfImageHeight 270, range is 260, so an offset of 140 gives (140 - 10)
                        // / 260 = 0.5.
                        float alpha = 1.0F / range * currentOffset - 10.0F / range;
                        setNavigationAlpha(alpha);
                        if (navigationTabs != null) {
                            navigationTabs.setAlpha(alpha);
                        }
                    } else {
                        navigateBar.setVisibility(View.GONE);
                        if (navigationTabs != null) {
                            navigationTabs.hide();
                        }
                    }
                }
                // The shared element image is scrolled by the same amount as the list, so it stays
                // aligned with the list content.
                shareElementImage.setScrollY(currentOffset);
            }
        };
        lastReloadTime = 0L;
        handler = new Handler();
        loadFlags = 0;
    }

    /**
     * Binds the review summary and product tag. It needs both the detail and the dynamic info, so
     * it runs from both the dynamic callback and bindEventBar and takes effect on whichever call
     * comes after both have arrived.
     */
    private void bindProductDynamicInfo(ProductDynamic dynamic) {
        if (productDetail != null && dynamic != null) {
            ProductDetailResponse.Review_info reviewInfo = dynamic.review_info;
            int count;
            // The star row appears only when review_info exists and its count is above 0. A count
            // of 0 or missing info hides the row.
            if (reviewInfo != null && (count = reviewInfo.count) > 0) {
                binding.reviewCountText.setText(NumberFormatter.formatCount(count, 0));
                // setFlags replaces the whole flag set rather than adding to it.
                binding.reviewCountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                binding.ratingBar.setRating(dynamic.review_info.star_level);
                binding.reviewStarLayout.setVisibility(View.VISIBLE);
                // The spoken label joins star level and count. For 4.5 stars and 12 reviews it
                // reads "Rating,4.5 out of 5 stars,12reviews".
                binding.reviewStarLayout.setContentDescription("Rating," + dynamic.review_info.star_level
                        + " out of 5 stars," + dynamic.review_info.count + "reviews");
            } else {
                binding.reviewStarLayout.setVisibility(View.GONE);
            }
            if (isLuna()) {
                binding.reviewStarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.pat_luna_black));
            } else {
                binding.reviewStarLayout.setBackgroundColor(Color.WHITE);
            }
            bindDetailProductTag();
        }
    }

    /**
     * Points info is a map keyed by SKU id as a string, so SKU 123 is looked up under "123". A new
     * member view helper is built and bound on every call, including when the lookup finds no
     * entry.
     */
    private void bindPatPoints(Products products, ProductDetailResponse response) {
        if (products != null && response != null) {
            Map<String, ProductDetailMember> patpointsInfo = response.patpoints_info;
            if (patpointsInfo != null) {
                ProductDetailMember member = patpointsInfo.get(String.valueOf(products.sku_id));
                IconTextArrowBinding pointsBinding = binding.pointsLayout;
                new ProductDetailMemberView(getSupportFragmentManager(), pointsBinding.getRoot(), pointsBinding.pointsTitle,
                        pointsBinding.pointsContent).bind(member);
            }
        }
    }

    /**
     * Needs toolbarLayout, toolbarCart and pageTracker, which is why initView calls it after those
     * views are found and after initTracker has run.
     */
    private void initBadgeView() {
        toolbarLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setBackgroundColor(Color.WHITE);
        pageTracker.addExposure("product_detail_fave", "product_detail-bottom-fave-001", "show_click_faves");
        cartBadgeView = new BadgeView(this);
        cartBadgeView.setTargetView(toolbarCart);
        // The badge starts from the cart count cached in the login response. FlagSet events
        // refresh it later.
        cartBadgeView.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        View badgeView = null;
        // Takes the first toolbar child without an id and gives it a generated one. ConstraintSet
        // can only connect views that have ids, and the loop stops at the first match.
        for (int i = 0; i < toolbarLayout.getChildCount(); i++) {
            if (toolbarLayout.getChildAt(i).getId() == View.NO_ID) {
                toolbarLayout.getChildAt(i).setId(View.generateViewId());
                badgeView = toolbarLayout.getChildAt(i);
                break;
            }
        }
        if (badgeView != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(toolbarLayout);
            // Pins that child's end to the toolbar's end with a 15 dp end margin; applyTo writes
            // the cloned constraints back to the layout.
            constraintSet.connect(badgeView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            ((ViewGroup.MarginLayoutParams) badgeView.getLayoutParams()).setMarginEnd(ViewUtils.designDpToPx(15.0F));
            constraintSet.applyTo(toolbarLayout);
        }
    }

    /**
     * hasChild is true when the selected options span more than one price, which shows the "from"
     * label. Every caller computes it as the inverse of getDisplayPrice().samePrice().
     */
    private void bindPrice(boolean hasChild) {
        if (currentProduct == null) {
            return;
        }
        if (activityNewBar != null && activityNewBar.getVisibility() == View.VISIBLE) {
            activityNewBar.bindProduct(currentProduct, hasChild);
        }
        if (hasChild) {
            binding.priceFromLabel.setVisibility(View.VISIBLE);
        } else {
            binding.priceFromLabel.setVisibility(View.GONE);
        }
        binding.priceText.setText(Util.formatCurrencyDefault("$" + currentProduct.price.trim()));
        binding.priceText.setContentDescription("new price " + Util.formatCurrencyDefault("$" + currentProduct.price.trim()));
        // Prices are compared only when both strings are plain decimals after trimming. For price
        // "19.99" and store_price "29.99", the struck-through original price is shown. For "1,299"
        // the block is skipped and the original price and price colour keep their previous state.
        if (currentProduct.price.trim().matches("[0-9]+(\\.[0-9]+)?")
                && currentProduct.store_price.trim().matches("[0-9]+(\\.[0-9]+)?")) {
            float price = Float.parseFloat(currentProduct.price.trim());
            if (Float.parseFloat(currentProduct.store_price.trim()) > price) {
                binding.originalPriceText.setText(Util.formatCurrencyDefault("$" + currentProduct.store_price.trim()));
                binding.originalPriceText.setVisibility(View.VISIBLE);
                binding.originalPriceText.setContentDescription("old price "
                        + Util.formatCurrencyDefault("$" + currentProduct.store_price.trim()));
            } else {
                binding.originalPriceText.setVisibility(View.GONE);
            }
            if (isLuna()) {
                binding.priceText.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                binding.priceText.setTextColor(ContextCompat.getColor(this, R.color.pat_black_1));
            }
        }
        // A discount "30%" is shown as "-30%", and a discount already starting with "-" is kept as
        // it is. It is hidden when null, "0%" or "-0%". When the discount is null the text is not
        // changed, only hidden.
        String discount = currentProduct.product_discount;
        if (discount != null) {
            if (discount.startsWith("-")) {
                binding.discountText.setText(discount);
            } else {
                binding.discountText.setText("-" + discount);
            }
        }
        if (discount != null && !"0%".equals(discount.trim()) && !"-0%".equals(discount.trim())) {
            binding.discountText.setVisibility(View.VISIBLE);
        } else {
            binding.discountText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a report of this detail view and ignores both the response and errors. It is bound to
     * the DESTROY event, so a late reply after the page closes is dropped. It is called from
     * onCreate and again after the login result.
     */
    private void reportProductDetail() {
        ApiServices.reportService().reportProductDetail(ObmezaApplication.getUid(), getPageUrlKey(), productId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.ioToMain())
                .subscribe(new BaseObserver<List<NothingBean>>(this) {
                    @Override
                    public void onResponse(List<NothingBean> list) {
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    /**
     * The V31 layout applies only to non-Luna pages with the config flag on. It decides whether
     * the chat icon replaces the share button.
     */
    final boolean isNewDetailLayoutV31() {
        return !isLuna() && AppLocalConfig.getInstance().isProductDetailsAppV31();
    }

    /**
     * Runs once per activity instance, guarded by viewContentTracked. It must be called after
     * productDetail is set, because it reads the product name and category, which is why
     * handleProductDetail calls it last.
     */
    private void trackViewContent() {
        if (!viewContentTracked && currentProduct != null) {
            viewContentTracked = true;
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content_id", "" + currentProduct.sku_id);
            bundle.putString("fb_currency", "USD");
            bundle.putString("fb_description", productDetail.product_name);
            String msrp;
            // The reported value is the selling price, falling back to msrp only when the price is
            // empty. parsePrice turns an unparseable value into 0.0 for the first event.
            if (TextUtils.isEmpty(currentProduct.price)) {
                msrp = currentProduct.msrp;
            } else {
                msrp = currentProduct.price;
            }
            AnalyticsTracker.logFbEvent(getActivity(), "fb_mobile_content_view", bundle, parsePrice(msrp));
            Map<String, Object> contentParams = new HashMap<>();
            contentParams.put("event_name", "ViewContent");
            contentParams.put("content_type", "product_group");
            JsonArray contentIds = new JsonArray();
            contentIds.add(String.valueOf(productId));
            contentParams.put("content_ids", contentIds);
            contentParams.put("value", NumberFormatter.toPriceValue(msrp));
            contentParams.put("content_name", productDetail.product_name);
            contentParams.put("content_category", "" + productDetail.root_category_name_en);
            AnalyticsTracker.logViewContent(contentParams, "");
            Map<String, Object> itemParams = new HashMap<>();
            itemParams.put("event_type", "VIEW_CONTENT");
            itemParams.put("item_ids", String.valueOf(currentProduct.sku_id));
            itemParams.put("price", msrp);
            itemParams.put("item_category", "" + productDetail.root_category_name_en);
            itemParams.put("event_tag", "");
            AnalyticsTracker.logViewContentItem(itemParams, "");
            Bundle viewItemBundle = new Bundle();
            viewItemBundle.putString("item_name", productDetail.product_name);
            viewItemBundle.putString("item_id", String.valueOf(productId));
            viewItemBundle.putString("currency", "USD");
            viewItemBundle.putDouble("price", NumberFormatter.toDouble(msrp));
            // One item bundle is sent per non-null SKU, with that SKU's colour as the variant and
            // its own price, so a product with three SKUs reports three items.
            if (productDetail.prodcuts != null) {
                List<Bundle> items = new ArrayList<>();
                for (int i = 0; i < productDetail.prodcuts.size(); i++) {
                    if (productDetail.prodcuts.get(i) != null) {
                        Bundle item = new Bundle();
                        item.putString("item_id", String.valueOf(productDetail.prodcuts.get(i).sku_id));
                        item.putString("item_category", "" + productDetail.root_category_name_en);
                        item.putString("item_variant", String.valueOf(productDetail.prodcuts.get(i).color));
                        item.putString("item_brand", "ObmeZa");
                        item.putDouble("price", NumberFormatter.toDouble(productDetail.prodcuts.get(i).price));
                        items.add(item);
                    }
                }
                viewItemBundle.putParcelableArray("items", items.toArray(new Parcelable[0]));
            }
            AnalyticsTracker.logAnalyticsEvent(getActivity(), "view_item", viewItemBundle);
            JSONObject content = new JSONObject();
            List<JSONObject> contents = new ArrayList<>();
            try {
                content.put("id", String.valueOf(productId));
                content.put("quantity", 1);
                contents.add(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> afParams = new HashMap<>();
            afParams.put("af_content_type", "product_group");
            afParams.put("af_content", contents);
            afParams.put("af_content_id", String.valueOf(productId));
            afParams.put("af_price", "" + msrp);
            afParams.put("content_category", "" + productDetail.root_category_name_en);
            afParams.put("af_currency", "USD");
            // Without a deep link value, the content-view event is logged plainly. With one, it is
            // logged together with the link.
            if (TextUtils.isEmpty(deepLinkValue)) {
                AnalyticsTracker.logAppsFlyerEvent("af_content_view", afParams);
            } else {
                AnalyticsTracker.logAppsFlyerEventWithLink("af_content_view", afParams, deepLinkValue);
            }
            // History entries take the form "g/<productId>", so product 42 is recorded as "g/42"
            // in both stores.
            BrowseHistory.getInstance().add("g/" + productId);
            RecentBrowseRecorder.record("g/" + productId);
            AnalyticsTracker.trackYeahTargeter("403", String.valueOf(productId), null);
        }
    }

    private boolean isDetailLayoutV32() {
        return !isLuna() && AppLocalConfig.getInstance().isProductDetailsAppV32();
    }

    /**
     * The two static parts name faveButtonClicked and productShare as the executed methods. The
     * makeJP calls in those methods pair them with this instance on each invocation.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ProductDetailActivity2.java", ProductDetailActivity2.class);
        faveButtonStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "faveButtonClicked",
                        "com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2", "", "", "", "void"), 1312);
        productShareStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "productShare",
                        "com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2", "", "", "", "void"), 3261);
    }

    private boolean isDetailLayoutV34() {
        return !isLuna() && AppLocalConfig.getInstance().isProductDetailsAppV34();
    }

    /**
     * Runs after a successful add: it tracks the add, tells other screens to refresh the cart,
     * reports it, refreshes cart info and plays the cart animation. Only then does it pick a
     * confirmation UI from detail_add_bag_new.
     */
    private void onAddToCartSuccess(CartAddResultBean cartAddResultBean, int quantityToAdd, String tid,
                                    Products product) {
        trackAddCart(cartAddResultBean, quantityToAdd, tid, product);
        RxBus.getInstance().post(new CartRefreshEvent2());
        CartEventReporter.reportAddToCart(String.valueOf(cartAddResultBean.cartId), String.valueOf(product.sku_id),
                product.price);
        UserInfoRefresher.refreshCartInfo();
        vibrateAfterAddToCart();
        if (productDetail != null) {
            // detail_add_bag_new 1 shows the success dialog. Any other value shows the popup near
            // the cart icon, and 2 also scrolls to the recommendations one second later.
            if (productDetail.detail_add_bag_new == 1) {
                showAddCartSuccessDialog(quantityToAdd);
            } else {
                showCartTips(cartAddResultBean, quantityToAdd);
                if (productDetail.detail_add_bag_new == 2) {
                    handler.postDelayed(this::scrollToRecommend, 1000L);
                }
            }
        }
        DialogInfo restorePriceTips = cartAddResultBean.restore_price_tips;
        if (restorePriceTips != null && !TextUtils.isEmpty(restorePriceTips.text)) {
            // Restore-price tips of type 0 appear as a toast and any other type as a dialog.
            // Nothing is shown when the text is empty.
            if (restorePriceTips.type == 0) {
                ToastUtils.showTextToast(this, restorePriceTips.text);
            } else {
                RestorePriceDialog.show(this, restorePriceTips.text, null);
            }
        }
        AccessibilityUtils.announce(this, getString(R.string.add_to_cart_successfully));
    }

    /**
     * The chat entry needs all of these: the local flag, a loaded config, contact info, and
     * is_show_chat equal to 1.
     */
    final boolean isChatBotEnabled() {
        return AppLocalConfig.getInstance().isDetailChatBot()
                && productConfig != null
                && productConfig.getContact_us_info() != null
                && productConfig.getContact_us_info().is_show_chat == 1;
    }

    /**
     * Loads the next page of 40 recommendations. The first request asks for page 1 and each later
     * one for the previous page plus one, so a second call requests page 2 while
     * recommendRequestCount goes from 1 to 2.
     */
    private void loadRecommendProducts() {
        if (recommendLoading) {
            return;
        }
        recommendLoading = true;
        int requestCount = recommendRequestCount;
        recommendPage = requestCount == 0 ? 1 : recommendPage + 1;
        recommendRequestCount = requestCount + 1;
        // The load-more footer is added before the request and removed by both onRecommendLoaded
        // and onRecommendError.
        if (productAdapter != null) {
            productAdapter.ensureLoadMore();
        }
        Callback0 onError = this::onRecommendError;
        Callback1<Boolean> onLoaded = this::onRecommendLoaded;
        ApiServices.productService().getProductRecommended2(brandCode, productId, recommendPage, 40)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.ioToMain())
                .subscribe(new BaseObserver<Recommend>(getActivity()) {
                    @Override
                    public void onErrors(Throwable e) {
                        onError.onCall();
                    }

                    @Override
                    public void onResponse(Recommend recommend) {
                        // If the page is already destroyed, only the paging flags are reset,
                        // through onLoaded with TRUE.
                        if (isPageDestroyed()) {
                            onLoaded.onCall(Boolean.TRUE);
                            return;
                        }
                        int loaded;
                        if (productAdapter != null && recommend != null) {
                            recommendProducts.addAll(recommend.products);
                            loaded = productAdapter.addRecommendItems(recommend.products);
                        } else {
                            loaded = 0;
                        }
                        // hasMore is true while the server's total exceeds the count the adapter
                        // returns. A total of 100 with 80 returned keeps paging, and a null
                        // response stops it.
                        onLoaded.onCall(recommend != null && recommend.total > loaded);
                    }
                });
    }

    final boolean isAllSelected() {
        return isAllOptionsSelected();
    }

    /**
     * Accepts the response only when it has products. In that case it stores it, takes eventId
     * from the first product and builds the option list, then resolves the starting product. Combo
     * products go through the combo selector and the "skuid" extra, which is 0 when missing. Other
     * products go through applyResponseOptions.
     */
    private ProductDetailResponse handleProductDetail(ProductDetailResponse response) throws Exception {
        if (response != null) {
            ArrayList<Products> products = response.prodcuts;
            if (products != null && products.size() > 0) {
                this.productDetail = response;
                eventId = response.prodcuts.get(0).event_id;
                initOptionList();
                if (response.isComboProduct()) {
                    long skuId = getIntent().getLongExtra("skuid", 0L);
                    if (!TextUtils.isEmpty(comboType)) {
                        comboSelector.setComboType(comboType);
                    }
                    comboSelector.init(response.prodcuts, skuId);
                    currentProduct = skuSelector.getDefaultProduct(response);
                } else {
                    applyResponseOptions(response);
                }
                trackViewContent();
            }
        }
        // The response is returned even when it is rejected, so afterProductDetailLoaded and
        // checkProductDetailResponse can handle the empty case further down the chain.
        return response;
    }

    /**
     * The Details tab callback. Until the Luna modules have set productSectionType, it does
     * nothing.
     */
    private void scrollToCurrentSection() {
        ItemType sectionType = this.productSectionType;
        if (sectionType == null) {
            return;
        }
        scrollToSection(sectionType);
    }

    public static String wrapChatUrl(String url) {
        return SignedUrlBuilder.buildSignedUrl(url);
    }

    /**
     * Binds the page when the response has products. Otherwise it shows a server error toast, but
     * only when this activity is on top, so a page in the background stays silent.
     */
    private ProductDetailResponse afterProductDetailLoaded(ProductDetailResponse response) throws Exception {
        if (response != null) {
            ArrayList<Products> products = response.prodcuts;
            if (products != null && products.size() > 0) {
                bindProductDetailData();
                bindPatPoints(currentProduct, response);
                return response;
            }
        }
        if (TopActUtil.getTopActivity() == this) {
            ToastUtils.showErrorToast(this, getString(R.string.server_error));
        }
        return response;
    }

    /**
     * Tab index 2 is Recommend in selectNavigationTab.
     */
    private void onRecommendTabSelected() {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_tab_recommend",
                "product_detail-navigation-recommended-001", "click_detail_recommend_tab"));
        scrollToSection(ItemType.RecommendTitle);
        selectNavigationTab(2);
    }

    /**
     * Sets the same alpha on the bar and on each child, so a child's own alpha cannot keep it
     * visible while the bar fades.
     */
    private void setNavigationAlpha(float alpha) {
        navigateBar.setAlpha(alpha);
        for (int i = 0; i < navigateBar.getChildCount(); i++) {
            navigateBar.getChildAt(i).setAlpha(alpha);
        }
    }

    /**
     * Passes a response with products on. For a missing or empty one it shows the empty view and
     * returns an empty Observable, so the subscriber's onResponse is never called.
     */
    private ObservableSource<ProductDetailResponse> checkProductDetailResponse(ProductDetailResponse response) throws Exception {
        if (response != null) {
            ArrayList<Products> products = response.prodcuts;
            if (products != null && products.size() != 0) {
                return io.reactivex.Observable.just(response);
            }
        }
        showEmpty();
        return io.reactivex.Observable.empty();
    }

    private void onReviewTabSelected() {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_tab_reviews",
                "product_detail-navigation-reviews-001", "click_detail_reviews_tab"));
        scrollToSection(ItemType.Review);
        selectNavigationTab(1);
    }

    /**
     * An out-of-stock product swaps the add-to-cart bar for the remind-me and see-similar bar and
     * shows the empty view. Otherwise it only recolours the add-to-cart button and leaves
     * outOfStock as it was.
     */
    private void updateAddToCartState(boolean outOfStock) {
        if (outOfStock) {
            addToCartLayout.setVisibility(View.GONE);
            remindAndSimilarLayout.setVisibility(View.VISIBLE);
            this.outOfStock = true;
            showEmpty();
        } else if (isLuna()) {
            addToCartButton.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.pat_c1));
            addToCartButton.setPressedBackgroundColor(ContextCompat.getColor(this, R.color.pat_c1_down));
        } else {
            addToCartButton.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
            addToCartButton.setPressedBackgroundColor(ThemeColors.getPressedColor(this));
            addToCartButton.setUnableBackgroundColor(ThemeColors.getPrimaryColor(this));
        }
    }

    /**
     * Opens the system notification settings with request code 1002. onActivityResult then retries
     * the arrival notice if notifications are on when the user returns.
     */
    private void openNotificationSettings(View view) {
        Util.openNotificationSettings(getActivity(), 1002);
    }

    /**
     * The target index is the number of items whose view type comes before the wanted type in
     * ItemType order. That is the index of the first item of the wanted type as long as the
     * adapter keeps its items sorted by ItemType. Three earlier items give target 3.
     */
    private void scrollToSection(ItemType itemType) {
        ProductDetailAdapter adapter = productAdapter;
        if (adapter != null && !adapter.getDataList().isEmpty()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int size = productAdapter.getDataList().size();
            int targetPosition = 0;
            for (int i = 0; i < size; i++) {
                ItemData<Object> item = (ItemData) productAdapter.getDataList().get(i);
                if (item != null && item.getViewTypeCopy() != null && item.getViewTypeCopy().ordinal() < itemType.ordinal()) {
                    targetPosition++;
                }
            }
            if (smoothScroller == null) {
                smoothScroller = new LinearSmoothScroller(this) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                                int snapPreference) {
                        // The target item's top ends up below the toolbar and navigation bar. With
                        // a 61 dp toolbar and a 53 dp bar the offset is 61 + 53 - 61 + 10 = 63 dp.
                        // An unmeasured bar counts as 40 dp, giving 50 dp.
                        int toolbarHeight = toolbarLayout.getMeasuredHeight();
                        int navigationHeight = navigateBar.getMeasuredHeight();
                        // keep the target below the toolbar and the navigation bar
                        return boxStart - viewStart + toolbarHeight
                                + ((navigationHeight <= 0 ? ViewUtils.designDpToPx(40.0F) : navigationHeight)
                                - ViewUtils.designDpToPx(61.0F))
                                + ViewUtils.designDpToPx(10.0F);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
            }
            smoothScroller.setTargetPosition(targetPosition);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Only combo products are handled, and only once a size node exists. Out-of-stock means the
     * current product has no stock or the whole product is marked out of stock, and outOfStock is
     * set either way.
     */
    private void updateComboButtonState() {
        if (optionTreeManager.sizeTree == null) {
            return;
        }
        if (productDetail != null && productDetail.isComboProduct()) {
            comboSelector.refreshSelectedProducts();
            boolean needGone = currentProduct != null
                    && (currentProduct.stock <= 0 || productDetail.outofstock == 1);
            if (needGone) {
                addToCartLayout.setVisibility(View.GONE);
                remindAndSimilarLayout.setVisibility(View.VISIBLE);
                outOfStock = true;
            } else {
                addToCartLayout.setVisibility(View.VISIBLE);
                remindAndSimilarLayout.setVisibility(View.GONE);
                outOfStock = false;
                if (isLuna()) {
                    addToCartButton.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.pat_c1));
                    addToCartButton.setPressedBackgroundColor(ContextCompat.getColor(this, R.color.pat_c1_down));
                } else {
                    addToCartButton.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
                    addToCartButton.setPressedBackgroundColor(ThemeColors.getPressedColor(this));
                    addToCartButton.setUnableBackgroundColor(ThemeColors.getDisabledColor(this));
                }
            }
        }
    }

    /**
     * Paired with postResetMorePopGuard. The guard stays set for 200 ms after dismissal, so a tap
     * that both dismissed the popup and reached the anchor does not reopen it at once.
     */
    private void resetMorePopGuard() {
        morePopShowing = false;
    }

    /**
     * Does nothing before the detail has loaded or when the product is out of stock. Otherwise it
     * adds directly when every option is selected, or opens the selection dialog.
     */
    private void onAddToCartClick() {
        if (productDetail == null) {
            return;
        }
        if (outOfStock) {
            return;
        }
        addToCartAction();
    }

    private void postResetMorePopGuard() {
        handler.postDelayed(this::resetMorePopGuard, 200L);
    }

    /**
     * The callback manager is created at most once per instance, when both the detail and the
     * dynamic info have arrived.
     */
    private void initCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
    }

    /**
     * Only image items open the photo viewer, and only when the helper holds at least one image.
     * Video items are ignored. The image list is handed over through a static setter before the
     * viewer starts, and the tapped position becomes its start page.
     */
    private void onBannerClick(int position, Object item) {
        if (item instanceof ImageInfo) {
            ImageInfo info = (ImageInfo) item;
            if (imageHelper.getImageList().size() == 0) {
                return;
            }
            if (!"video".equals(info.type)) {
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_banner_pic",
                        "product_detail-banner-pic-001", "click_detail_pic"));
                PatPhotoViewAct.setPendingImages(imageHelper.getImageList());
                Intent intent = new Intent(getActivity(), PatPhotoViewAct.class);
                intent.putExtra("position", position);
                intent.putExtra("main_image_logo", productDetail.logo);
                intent.putExtra("BUNDLE_KEY_FROM_PAGE", ProductDetailActivity2.class.getSimpleName());
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the tag only when it has text. Each colour goes through parseHexColor, and an empty
     * result keeps the current setting. A background drawable with 4 dp corners is built only when
     * a fill or border colour is present, and the border is 1 dp wide.
     */
    private void bindMemberTag(MemberTag memberTag, TextView tagText) {
        if (memberTag != null && !TextUtils.isEmpty(memberTag.getText())) {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(memberTag.getText());
            String textColor = Util.parseHexColor(memberTag.getText_color());
            if (!TextUtils.isEmpty(textColor)) {
                tagText.setTextColor(Color.parseColor(textColor));
            }
            String bgColor = Util.parseHexColor(memberTag.getBg_color());
            String bdColor = Util.parseHexColor(memberTag.getBd_color());
            if (!TextUtils.isEmpty(bgColor) || !TextUtils.isEmpty(bdColor)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ViewUtils.designDpToPx(4.0F));
                if (!TextUtils.isEmpty(bdColor)) {
                    drawable.setStroke(ViewUtils.designDpToPx(1.0F), Color.parseColor(bdColor));
                }
                if (!TextUtils.isEmpty(bgColor)) {
                    drawable.setColor(Color.parseColor(bgColor));
                }
                drawable.setShape(GradientDrawable.RECTANGLE);
                tagText.setBackground(drawable);
            }
        } else {
            tagText.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, this records an exposure with data on the page tracker, the same call
     * trackStockNotify uses. It does nothing while the tracker is null.
     */
    final void trackClick(String tracker, String position, String eventId, JSONObject data) {
        EventTracker tracker0 = this.pageTracker;
        if (tracker0 == null) {
            return;
        }
        tracker0.addExposureWithData(tracker, position, eventId, data);
    }

    /**
     * Opens the description article in a web view, with the product id as the product_id query
     * value and this page's URL as the entry page.
     */
    private void onDescriptionClick(View view) {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_description",
                "product_detail-detail-description-001", "click_description"));
        new WebViewLauncher(this)
                .setUrl(UrlUtils.buildSitePath("article/product-describe?product_id=" + productId))
                .setEntryPage(getPageUrl())
                .launchWebView();
    }

    /**
     * The views here all share sectionClickListener, which tells them apart by view id.
     */
    private void initClickListeners() {
        toolbarBack.setOnClickListener(sectionClickListener);
        addToCartButton.setOnClickListener(sectionClickListener);
        toolbarImage.setOnClickListener(sectionClickListener);
        toolbarCart.setOnClickListener(sectionClickListener);
        onlineIcon.setOnClickListener(sectionClickListener);
        bottomShareGroup.setOnShareClickListener(sectionClickListener);
        bottomShareGroup.setOnFaveInClickListener(sectionClickListener);
        bottomShareButton.setOnClickListener(sectionClickListener);
        shareFloatView.findViewById(R.id.rl_float_share).setOnClickListener(sectionClickListener);
        remindMeButton.setOnClickListener(sectionClickListener);
        seeSimilarButton.setOnClickListener(sectionClickListener);
    }

    /**
     * Sends one exposure entry per combo item, numbered from 1 because i is incremented before
     * formatting. Each key repeats the position on both sides of the separator. Two items give two
     * entries, for index 1 and index 2.
     */
    private void trackSelectProductExposure() {
        List<String> items = comboSelector.getComboItems();
        Map<String, Object> sourceExposureData = new HashMap<>();
        int i = 0;
        while (i < items.size()) {
            JSONObject data = new JSONObject();
            try {
                data.put(TrackingKeys.ELEMENT_NAME, "product_details_select_product");
            } catch (JSONException ignored) {
            }
            i++;
            String position = String.format("product_details-select_product-default-%s", EventParams.formatIndex(i));
            sourceExposureData.put(position + TrackingKeys.SEPARATOR + position, data);
        }
        JSONObject exposureData = EventParams.buildExposure(sourceExposureData, "4");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, exposureData));
    }

    /**
     * Scrolls to the reviews only when the dynamic info with review data has arrived. The click is
     * tracked either way.
     */
    private void onReviewStarClick(View view) {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_review_start_entry",
                "product_detail-detail-review_star-001", "click_product_reviews_stars_entry"));
        ProductDynamic dynamic = this.productDynamic;
        if (dynamic != null && dynamic.review_info != null) {
            scrollToSection(ItemType.Review);
        }
    }

    /**
     * Returns 2 when the tag is shown and 0 when it is hidden. A tag without a text colour uses
     * the fixed fallback colour in the code.
     */
    private int bindProductTag(ProductPojo.ProductTag productTag, TextView subTitle) {
        if (productTag != null && !TextUtils.isEmpty(productTag.text)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(Util.formatCurrencyDefault(productTag.text));
            String textColor = Util.parseHexColor(productTag.text_color);
            subTitle.setTextColor(Color.parseColor(TextUtils.isEmpty(textColor) ? "#F8912A" : textColor));
            return 2;
        }
        subTitle.setText("");
        subTitle.setVisibility(View.GONE);
        return 0;
    }

    /**
     * Brand exposure waits for the first successful detail response, and reads which tracked views
     * are fully on screen.
     */
    private void tryTrackBrandExposure() {
        if (!detailReady) {
            return;
        }
        ProductDetailViewTracker tracker = this.exposureTracker;
        trackBrandExposure(tracker != null ? tracker.collectVisibleTrackingKeys() : null);
    }

    /**
     * Jumps to the top without animation and selects the Overview tab, then hides the navigation
     * bar and toolbar thumbnail that scrolling had shown.
     */
    private void onOverviewTabClick(View view) {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_tab_overview",
                "product_detail-navigation-overview-001", "click_detail_overview_tab"));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.scrollToPosition(0);
        selectNavigationTab(0);
        toolbarLayout.setBackgroundColor(Color.WHITE);
        navigateBar.setVisibility(View.GONE);
        toolbarImage.setVisibility(View.GONE);
    }

    /**
     * Sets the fave icon from dynamic.starred, where 1 means faved. A response without products
     * changes nothing.
     */
    private void updateShareState(ProductDetailResponse response, ProductDynamic dynamic) {
        if (response.prodcuts.size() == 0) {
            return;
        }
        bottomShareGroup.setLikeState(dynamic.starred == 1, isLuna());
    }

    /**
     * Walks the visible positions once. It calls onAction on holders that implement
     * ProductDetailListener, then adds exposures by view type. Types outside the ItemType range
     * are skipped, and the cast works because initBinding installs a GridLayoutManager.
     */
    private void trackVisibleExposure() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        exposureMap.clear();
        Map<String, Object> sourceExposureData = new HashMap<>();
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ProductDetailListener) {
                ((ProductDetailListener) viewHolder).onAction();
            }
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }
            int viewType = layoutManager.getItemViewType(itemView);
            if (viewType < 0 || viewType >= ItemType.values().length) {
                continue;
            }
            switch (ItemType.values()[viewType]) {
                case HotArea:
                    // The hot area exposure is added only when the view carries an Integer size
                    // tag.
                    if (!(itemView.getTag(R.id.product_detail_hot_area_size) instanceof Integer)) {
                        break;
                    }
                    pageTracker.addExposure("product_detail_hot_area", "product_detail-detail-hot_area-001",
                            "product_detail-get_the_look-001");
                    break;
                case Banner:
                    pageTracker.addExposure("product_detail_banner", "product_detail-detail-banner-001",
                            "show_product_detail_banner");
                    break;
                // Each visible recommendation is tracked under two keys. The product's own key
                // uses the position plus 101, and the list key uses the position plus 1. For
                // product 77 at position 0, the indices are formatIndex(101) and formatIndex(1).
                case Recommend: {
                    Object productTag = itemView.getTag(R.id.product_detail_recommend_product_id);
                    Object positionTag = itemView.getTag(R.id.product_detail_recommend_product_position);
                    if (productTag instanceof ProductPojo && positionTag instanceof Integer) {
                        ProductPojo recommendProduct = (ProductPojo) productTag;
                        JSONObject data = new JSONObject();
                        try {
                            data.put("ref_id", recommendProduct.product_id);
                            data.put("type", EventParams.type("1"));
                            data.put(TrackingKeys.ELEMENT_NAME, "product_detail_recommend_product");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProductPojo.ColorBlockImages colorBlockImage = recommendProduct.image_v1;
                        if (colorBlockImage != null) {
                            try {
                                data.put("product_image_group_id", colorBlockImage.image_group_id);
                                data.put("product_image_id", colorBlockImage.image_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        long recommendProductId = recommendProduct.product_id;
                        int recommendPos = (Integer) positionTag;
                        sourceExposureData.put("product_detail-" + recommendProductId + "-"
                                + EventParams.formatIndex(recommendPos + 101), data);
                        sourceExposureData.put(String.format("product_detail-product_list-recommend-%s",
                                EventParams.formatIndex(recommendPos + 1)) + TrackingKeys.SEPARATOR
                                + "product_detail-" + recommendProduct.product_id + "-"
                                + EventParams.formatIndex(recommendPos + 101), data);
                    }
                    break;
                }
                // A Promotion view tagged "promotion" records the promotion exposure. Any other
                // String tag records the same-deal exposure, and a view with no String tag records
                // neither.
                case Promotion:
                    if (itemView.getTag() instanceof String) {
                        if (itemView.getTag().equals("promotion")) {
                            pageTracker.addSimpleExposure("product_detail_promotion", "product_detail-detail-promotion-001");
                            break;
                        }
                        pageTracker.addSimpleExposure("product_detail_shop_the_same_deal",
                                "product_detail-detail-same_deal-001");
                    }
                    break;
                case PMS_Picture:
                    pageTracker.addSimpleExposure("product_detail_banner", "product_detail-banner-default-001");
                    break;
                case PMS_Video:
                    pageTracker.addSimpleExposure("product_detail_video", "product_detail-video-default-001");
                    pageTracker.addSimpleExposure("product_detail_video_progress", "product_detail-video-progress-001");
                    // The voice exposure is added only when the video view is tagged "silence".
                    if (itemView.getTag() instanceof String && "silence".equals(itemView.getTag())) {
                        pageTracker.addSimpleExposure("product_detail_video_voice", "product_detail-video-voice-001");
                    }
                    break;
                case ProductDetail:
                    pageTracker.addSimpleExposure("product_detail_desp", "product_detail-desp-default-001");
                    if (itemView.getTag() instanceof String && "has_more".equals(itemView.getTag())) {
                        pageTracker.addSimpleExposure("product_detail_desp_has_more ", "product_detail-desp-has_more-001");
                    }
                    break;
                default:
                    break;
            }
        }
        // Recommendation exposures are merged with exposureCache and sent as one batch. Nothing is
        // sent when no recommendation was visible.
        if (!sourceExposureData.isEmpty()) {
            JSONObject exposureData = EventParams.buildExposure(
                    EventParams.mergeNewProducts(exposureCache, sourceExposureData), "1");
            TrackDispatcher.trackExposure(new TrackExposureBean(this, exposureData));
            sourceExposureData.clear();
        }
    }

    private void onReviewTabClick(View view) {
        onReviewTabSelected();
    }

    /**
     * Plays the cart animation on every successful add. Vibration is throttled through a stored
     * timestamp in milliseconds. A stored value that is not all digits counts as no earlier
     * vibration, so it vibrates at once and stores the current time.
     */
    private void vibrateAfterAddToCart() {
        if (fromSearch) {
            AppLocalConfig.getInstance().setHasSearchAddCart(true);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
        }
        toolbarCart.startAnimation(addToBagAnimation);
        try {
            String lastVibrateTime = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (lastVibrateTime.matches("[0-9]+")) {
                // vibrate at most once a day
                if (System.currentTimeMillis() - Long.parseLong(lastVibrateTime) > 86400000L) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                    vibrator.vibrate(120L);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                vibrator.vibrate(120L);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Records the remind-me and see-similar exposures with the product id as ref_id. It runs each
     * time updateStockButtons finds the product out of stock.
     */
    private void trackStockNotify() {
        JSONObject data = new JSONObject();
        try {
            data.put("ref_id", productId);
            data.put("type", "product");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getTracker().addExposureWithData("product_detail_remind_me", "product_detail-bottom-remind-001",
                "detail_stock_remind_me", data);
        JSONObject similarData = new JSONObject();
        try {
            similarData.put("ref_id", productId);
            similarData.put("type", "product");
            similarData.put(TrackingKeys.ELEMENT_NAME, "product_detail_see_similar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getTracker().addExposureWithData("product_detail_see_similar", "product_detail-bottom-similar-001",
                "detail_stock_see_similar_items", similarData);
    }

    private void onRecommendTabClick(View view) {
        onRecommendTabSelected();
    }

    /**
     * The exposure is recorded on every call, but the dialog is shown only while the page is
     * resumed and the product data is present. Missing colour or size selections appear as empty
     * strings. The dialog object is created once and reused.
     */
    private void showAddCartSuccessDialog(int quantityToAdd) {
        if (addCartSuccessDialog == null) {
            addCartSuccessDialog = new AddCartSuccessDialog();
        }
        getTracker().addExposure("product_detail_pop_item_added", "product_detail-pop_item_added-default-001",
                "show_detail_pop_up_item_added");
        if (currentProduct != null && productDetail != null && isPageResumed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            addCartSuccessDialog.showWithData(fragmentManager,
                    currentProduct.getImageUrl(),
                    productDetail.product_name,
                    currentProduct.price,
                    selectedColorOption != null ? selectedColorOption.option_value : "",
                    selectedSizeOption != null ? selectedSizeOption.option_value : "",
                    String.valueOf(quantityToAdd),
                    currentProduct.product_id,
                    brandCode);
        }
    }

    /**
     * Maps each visible tracked key to its exposure names. The three brand keys share the element
     * name "product_detail_brand". The exposure is built and sent once for each key, each time
     * from the map as filled so far.
     */
    private void trackBrandExposure(List<String> visibleKeys) {
        if (visibleKeys != null && visibleKeys.size() > 0) {
            exposureMap.clear();
            for (String key : visibleKeys) {
                JSONObject data = new JSONObject();
                try {
                    if (key.startsWith("product_detail_brand")) {
                        data.put(TrackingKeys.ELEMENT_NAME, "product_detail_brand");
                    } else {
                        data.put(TrackingKeys.ELEMENT_NAME, key);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (key) {
                    case "product_detail_promotion":
                        exposureMap.put("show_product_promotion_01", data);
                        exposureMap.put("product_detail-detail-promotion-001" + TrackingKeys.SEPARATOR
                                + "show_product_promotion_01", data);
                        break;
                    case "product_detail_product_name":
                        exposureMap.put("show_product_title_more", data);
                        exposureMap.put("product_detail-detail-name-001" + TrackingKeys.SEPARATOR
                                + "show_product_title_more", data);
                        break;
                    case "product_detail_description":
                        exposureMap.put("show_description", data);
                        exposureMap.put("product_detail-detail-description-001" + TrackingKeys.SEPARATOR
                                + "show_description", data);
                        break;
                    case "product_detail_review_start_entry":
                        exposureMap.put("show_product_reviews_stars_entry", data);
                        exposureMap.put("product_detail-detail-review_star-001" + TrackingKeys.SEPARATOR
                                + "show_product_reviews_stars_entry", data);
                        break;
                    case "product_detail_more_size":
                        exposureMap.put("show_detail_more_size", data);
                        exposureMap.put("product_detail-more_size-default-001" + TrackingKeys.SEPARATOR
                                + "show_detail_more_size", data);
                        break;
                    case "product_detail_brand1":
                        exposureMap.put("show_shipping_info", data);
                        exposureMap.put("product_detail-brand-shipping_info-001" + TrackingKeys.SEPARATOR
                                + "show_shipping_info", data);
                        break;
                    case "product_detail_brand2":
                        exposureMap.put("show_days_return", data);
                        exposureMap.put("product_detail-brand-days_return-001" + TrackingKeys.SEPARATOR
                                + "show_days_return", data);
                        break;
                    case "product_detail_brand3":
                        exposureMap.put("show_cod_info", data);
                        exposureMap.put("product_detail-brand-cod_info-001" + TrackingKeys.SEPARATOR
                                + "show_cod_info", data);
                        break;
                    default:
                        break;
                }
                JSONObject exposureData = EventParams.buildExposure(
                        EventParams.mergeNew(exposureSourceMap, exposureMap), "4");
                TrackDispatcher.trackExposure(new TrackExposureBean(this, exposureData));
            }
        }
    }

    /**
     * A Luna page closes when the site country changes to any country other than the United
     * States.
     */
    private void onCountryChanged(CountryChangedEvent event) throws Exception {
        if (isLuna() && !CountryCode.United_States.code.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
            finish();
        }
    }

    /**
     * Shows the added-item popup beside the cart icon. Limited-offer text takes precedence over
     * the plain tips, and the first banner item supplies the image, or null when there is none.
     */
    private void showCartTips(CartAddResultBean resultBean, int quantityToAdd) {
        if (addToCartPopup != null) {
            CharSequence tips;
            if (!TextUtils.isEmpty(resultBean.limited_offer_info)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(resultBean.limited_offer_info);
                tips = builder;
                int[] range = Util.findRegexRange(resultBean.limited_offer_info,
                        "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})");
                if (range != null) {
                    // The color span covers the first countdown-like match in the offer text, two
                    // digits, a non-digit, a space, two digits and a non-digit, for example "12h
                    // 30m".
                    builder.setSpan(new ForegroundColorSpan(-965798), range[0], range[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tips = resultBean.tips;
            }
            ImageInfo info = (ImageInfo) binding.bannerView.getItem(0);
            String imageAddr = info == null ? null : info.addr;
            addToCartPopup.setProduct(currentProduct, quantityToAdd, imageAddr, tips);
            int[] location = new int[2];
            toolbarCart.getLocationInWindow(location);
            // With Gravity.START | Gravity.TOP, x and y are window coordinates. In RTL
            // layouts the popup starts 18 dp before the cart icon's centre. Otherwise its right
            // edge meets the icon's left edge. The top is 35 dp below the icon's top.
            addToCartPopup.showAtLocation(toolbarCart, Gravity.START | Gravity.TOP,
                    Util.isRtl() ? location[0] + toolbarCart.getWidth() / 2 - ViewUtils.designDpToPx(18.0F)
                            : location[0] - addToCartPopup.getWidth(),
                    location[1] + ViewUtils.designDpToPx(35.0F));
        }
    }

    /**
     * The body of the fave click. It runs only when detail, dynamic info and a current product are
     * all present. The tracking data carries the lowest price and total stock, or is null when
     * getLowestPriceAndStock returns null.
     */
    static final void faveButtonClickedBody(ProductDetailActivity2 activity, JoinPoint joinPoint) {
        ProductDetailResponse response = activity.productDetail;
        if (response != null && activity.productDynamic != null && activity.currentProduct != null) {
            Pair<String, Integer> lowestPriceAndStock = activity.getLowestPriceAndStock(response);
            JSONObject data;
            if (lowestPriceAndStock == null) {
                data = null;
            } else {
                data = new JSONObject();
                try {
                    data.put("type", "product");
                    data.put("ref_id", activity.productId);
                    data.put("stock", lowestPriceAndStock.second);
                    data.put("price", lowestPriceAndStock.first);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ProductDynamic dynamic = activity.productDynamic;
            // The new state is the low bit of starred, flipped: starred 1 gives 0 (unfave) and
            // starred 0 gives 1. The SKU id is sent only once every option is selected, otherwise
            // 0.
            int newStarred = (dynamic.starred & 1) ^ 1;
            long skuId = activity.optionTreeManager.getSelectionState() == com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState.allSelected
                    ? activity.currentProduct.sku_id : 0L;
            String tid = TrackDispatcher.newTid();
            TrackClickBean bean = new TrackClickBean(activity, "product_detail_fave", "product_detail-bottom-fave-001",
                    ClickEventIds.faveEventName(activity.productDynamic.starred), data);
            bean.setTid(tid);
            TrackDispatcher.trackClick(bean);
            // The product name is copied onto the current product before the request.
            activity.currentProduct.name = activity.productDetail.product_name;
            // The running request is kept in faveTask.
            activity.faveTask = new FaveTextView(activity).requestFave(activity.currentProduct, dynamic, skuId,
                    activity.productId, newStarred, activity.position, tid);
        }
    }

    /**
     * Applies a SKU selection made in this page's option views. It updates the product, points,
     * selected options and price first. It then swaps banners according to what was selected, and
     * finally refreshes the stock buttons and delivery time.
     */
    private void onSkuSelectedEvent(ProductFilter event) throws Exception {
        if (!pageId.equals(event.pageId)) {
            return;
        }
        this.currentProduct = event.product;
        bindPatPoints(this.currentProduct, this.productDetail);
        OptionTree colorNode = optionTreeManager.colorTree;
        selectedColorOption = colorNode == null ? null : ((Option_2.IOption) colorNode.nodeData).getFrontendOption();
        OptionTree sizeNode = optionTreeManager.sizeTree;
        selectedSizeOption = sizeNode == null ? null : ((Option_2.IOption) sizeNode.nodeData).getFrontendOption();
        bindPrice(!getDisplayPrice().samePrice());
        // After a colour change, a selected group node supplies its own images and Luna slides.
        // Without a group node, the images come from the colour value id.
        if (event.colorSelected) {
            OptionTree groupNode = optionTreeManager.groupTree;
            if (groupNode != null) {
                Object nodeData = groupNode.nodeData;
                boolean isGroup = nodeData instanceof Option_2.GroupData;
                if (isGroup) {
                    List<String> frontendImages = ((Option_2.GroupData) nodeData).frontendImages;
                    if (frontendImages != null && !frontendImages.isEmpty()) {
                        List<String> images = new ArrayList<>();
                        images.addAll(frontendImages);
                        loadBannerImage(imageHelper.loadImagesFromList(this.productDetail, images));
                    }
                }
                if (isGroup) {
                    List<ProductDetailResponse.VideoTab> frontendLunaSlides = ((Option_2.GroupData) nodeData).frontendLunaSlides;
                    if (frontendLunaSlides != null && !frontendLunaSlides.isEmpty()) {
                        List<BannerItem<ProductDetailResponse.Video>> videoList =
                                ProductDetailResponse.VideoTabList.generateVideoList(frontendLunaSlides);
                        lunaBannerHelper.updateBanner(videoList, 0, null);
                    }
                }
            } else if (event.colorValueId != null) {
                ProductDetailResponse response = this.productDetail;
                String colorKey = "";
                if (response != null) {
                    ArrayList<Products> products = response.prodcuts;
                    if (products != null) {
                        // Finds the option_value_key of the selected colour id. Within the first
                        // product that has a match, the last matching option wins, and then the
                        // search stops.
                        for (Products product : products) {
                            ArrayList<Option> options = product.options;
                            if (options == null) {
                                continue;
                            }
                            for (Option option : options) {
                                if (option.option_value_id == event.colorValueId.intValue()) {
                                    colorKey = option.option_value_key;
                                }
                            }
                            if (!TextUtils.isEmpty(colorKey)) {
                                break;
                            }
                        }
                    }
                }
                String intentColor = color;
                // The last argument is true only when the launch colour matches that key ignoring
                // case: the extra "Red" and the key "red" give true.
                loadBannerImage(imageHelper.loadSkuImages(this.productDetail, intentColor, event.colorValueId,
                        imageUrl, !TextUtils.isEmpty(intentColor) && color.equalsIgnoreCase(colorKey)));
                if (this.productDetail != null) {
                    lunaBannerHelper.updateBanner(
                            this.productDetail.getLunaBannerDataListWhenGroupSelected(event.colorValueId.intValue()),
                            0, null);
                }
            }
            Integer colorValueId = event.colorValueId;
            if (colorValueId != null) {
                bindModelInfo(colorValueId);
            }
        }
        // In the V1 layout, a group selection replaces the banner images with the event's group
        // images, when there are any, and the Luna slides with the group node's slides.
        if (this.fromV1Layout && event.groupSelected) {
            List<String> groupImages = event.groupImages;
            if (groupImages != null && !groupImages.isEmpty()) {
                loadBannerImage(imageHelper.loadImagesFromList(this.productDetail, event.groupImages));
            }
            OptionTree groupNode = optionTreeManager.groupTree;
            if (groupNode != null) {
                Object nodeData = groupNode.nodeData;
                if (nodeData instanceof Option_2.GroupData) {
                    List<ProductDetailResponse.VideoTab> frontendLunaSlides = ((Option_2.GroupData) nodeData).frontendLunaSlides;
                    if (frontendLunaSlides != null && !frontendLunaSlides.isEmpty()) {
                        List<BannerItem<ProductDetailResponse.Video>> videoList =
                                ProductDetailResponse.VideoTabList.generateVideoList(frontendLunaSlides);
                        lunaBannerHelper.updateBanner(videoList, 0, null);
                    }
                }
            }
        }
        if (event.refreshOptions) {
            binding.colorOptionView.setDataListWhenCacheExists(true);
        }
        updateStockButtons();
        ProductDetailConfig config = this.productConfig;
        if (config != null) {
            // Delivery time is refreshed only once the config is loaded, and is told whether every
            // option is selected.
            binding.shippingView.refreshDeliveryTime(config.getObmeza_brand(), this.currentProduct, isAllSelected());
        }
    }

    /**
     * Shows the floating buoy only when the response has one and the buoy config is not closed.
     * The config is marked as shown even when showBuoy returns false. Without a buoy, both the
     * buoy view and the floating share view are hidden.
     */
    private void initBuoyParasite(ProductDetailResponse response) {
        if (response.buoy != null && !ObmezaApplication.getBuoyConfig().closed) {
            rvParasite = new RVParasite(parasite);
            rvParasite.parasiticOn(recyclerView);
            if (parasite.showBuoy(response.buoy, getPageUrlKey(), getPageUrl(), pageTracker, this)) {
                rvParasite.show();
            }
            ObmezaApplication.getBuoyConfig().shown = true;
        } else {
            parasite.setVisibility(View.GONE);
            shareFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * With no option trees, the colour options are hidden and nothing else is bound. Group options
     * are removed from the response unless the V1 layout is used.
     */
    private void bindSizeOptions() {
        if (optionTreeManager.optionTrees.isEmpty()) {
            binding.colorOptionView.setVisibility(View.GONE);
            return;
        }
        if (!fromV1Layout) {
            Option_2.removeGroup(productDetail.options);
        }
        binding.sizeOptionView.setStandardSizes(productDetail.standard_sizes);
        // The colour view is shown only when it has data. A combo product with exactly one option
        // tree hides it anyway.
        boolean hasData = binding.colorOptionView.setDataList(optionTreeManager.getSelectionDepth() > 2);
        boolean singleComboColor = productDetail.isComboProduct() && optionTreeManager.optionTrees.size() == 1;
        binding.colorOptionView.setVisibility(hasData && !singleComboColor ? View.VISIBLE : View.GONE);
        SizeView_2 sizeView = binding.sizeOptionView;
        // The size chart link is enabled only when show_size_chart is 1.
        sizeView.setSizeChartUrl(productDetail.sizechartUrl, productDetail.root_category_name_en, productId,
                productDetail.show_size_chart == 1);
    }

    /**
     * Reloads only the detail, with "default" as the source path when none was given. The result
     * goes to a ProductDetailLoadCallback built with this activity.
     */
    private void onProductDetailRequest(ProductDetailReloadEvent event) throws Exception {
        ProductService service = ApiServices.productService();
        service.getProductDetail(brandCode, productId, sourcePath == null ? "default" : sourcePath, sourceChannel)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.ioToMain())
                .subscribe(new ProductDetailLoadCallback(this, this));
    }

    /**
     * When no detail has loaded, the model block is hidden through bindModelInfoByOption.
     */
    private void bindModelInfo(int optionValueId) {
        ProductDetailResponse response = this.productDetail;
        if (response != null) {
            bindModelList(response.model_info, optionValueId);
        } else {
            bindModelInfoByOption(null);
        }
    }

    /**
     * Binding order matters here. The bars come first, and the rank bar is used only when neither
     * event bar exists. Stock state is set before the stock buttons and button colour. For a combo
     * product that is already complete, options and banners are skipped, because onComboSelected
     * binds them.
     */
    private void bindProductDetailData() {
        ProductDetailResponse response = this.productDetail;
        if (response == null) {
            return;
        }
        bindEventBar(response.getPDetailEventBar());
        bindEventBar2(this.productDetail.getPDetailEventBar(), this.productDetail.getPDetailEventBar2());
        if (productConfig != null && this.productDetail.getPDetailEventBar() == null
                && this.productDetail.getPDetailEventBar2() == null && productConfig.getTop_list_tag() != null) {
            bindRankBar(productConfig.getTop_list_tag());
        }
        if (this.productDetail.isComboProduct()) {
            binding.comboLayout.setVisibility(View.VISIBLE);
            comboSelector.bindView(binding.comboContainer, this);
            trackSelectProductExposure();
        } else {
            binding.comboLayout.setVisibility(View.GONE);
        }
        bindShareButton();
        updateAddToCartState(this.productDetail.outofstock == 1);
        // The stock buttons are refreshed only when a size is resolved or the selected colour has
        // no children, since before that no single SKU's stock applies.
        if (isColorSelectable()) {
            updateStockButtons();
        }
        updateAddToCartColor();
        if (popCart) {
            openAddToBagDialog();
        }
        ImageRequestFactory.request(binding.productBadgeImage, this.productDetail.product_badge)
                .placeholder(null).error(null).start();
        bindBrandTag();
        ProductNameNewStyle productNameView = binding.productNameView;
        productNameView.initData(this.productDetail.marketing_tag, this.productDetail.product_name);
        toolbarImage.setVisibility(View.GONE);
        // Options and banners are bound for ordinary products and for combos whose selection is
        // not yet complete.
        if (!this.productDetail.isComboProduct() || !comboSelector.isComplete()) {
            bindSizeOptions();
            bindBanners();
        }
        ProductDetailPromotion promotionView = binding.promotionView;
        promotionView.bindPromotions(this.productDetail.promotion, brandCode, this.productDetail.brand_code);
        MemberTag memberTag = this.productDetail.member_tag;
        if (memberTag == null) {
            binding.memberTagLayout.setVisibility(View.GONE);
        } else {
            binding.memberTagText.setText(memberTag.getText());
            bindMemberTag(this.productDetail.member_tag, binding.memberTagText);
            binding.memberTagContent.setText(this.productDetail.member_tag.getContent());
            binding.memberTagLayout.setVisibility(View.VISIBLE);
        }
        bindPrice(!getDisplayPrice().samePrice());
        ArrayList<Option> options = optionList;
        if (options != null && options.size() > 0) {
            bindModelInfoByOption(optionList.get(0));
        }
    }

    /**
     * Reads the count cached in the login response, so the badge shows whatever that cache holds
     * when the FlagSet event arrives.
     */
    private void onCartBadgeUpdate(FlagSet event) throws Exception {
        cartBadgeView.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        OffShelfRecommendController controller = this.offShelfRecommendController;
        if (controller != null) {
            controller.refreshCartBadge();
        }
    }

    /**
     * A null option or a missing detail hides both the model title and the model list.
     */
    private void bindModelInfoByOption(Option option) {
        ProductDetailResponse response = this.productDetail;
        if (response != null && option != null) {
            bindModelList(response.model_info, option.option_value_id);
        } else {
            binding.modelTitle.setVisibility(View.GONE);
            binding.modelList.setVisibility(View.GONE);
        }
    }

    /**
     * The list is rebuilt from scratch on every detail response. The two maps the generator also
     * fills are thrown away.
     */
    private void initOptionList() {
        optionList.clear();
        productDetail.generateOptionList(optionList, new HashMap<>(), new HashMap<>());
    }

    /**
     * Reload events within 100 ms of the last accepted one are dropped, so two events 50 ms apart
     * trigger only one getData. The event's time replaces eventId before the reload.
     */
    private void onReloadRequest(TimeMarker event) throws Exception {
        if (System.currentTimeMillis() - lastReloadTime < 100L) {
            return;
        }
        lastReloadTime = System.currentTimeMillis();
        eventId = event.getTime();
        showLoadingDialog();
        getData();
    }

    /**
     * Returns the lowest numeric price as a string and the summed stock of all non-null SKUs.
     * Prices "12.50", "9.99" and "abc" with stocks 3, 0 and 5 give ("9.99", 8). If no price is
     * numeric, the price is the string form of Double.MAX_VALUE.
     */
    private Pair<String, Integer> getLowestPriceAndStock(ProductDetailResponse response) {
        if (response != null) {
            ArrayList<Products> products = response.prodcuts;
            if (products != null && !products.isEmpty()) {
                BigDecimal lowestPrice = BigDecimal.valueOf(Double.MAX_VALUE);
                int totalStock = 0;
                for (ProductPojo pojo : response.prodcuts) {
                    if (pojo == null) {
                        continue;
                    }
                    totalStock += pojo.stock;
                    String price = pojo.price;
                    if (price != null && price.matches("[0-9]+(\\.[0-9]+)?")
                            && lowestPrice.compareTo(new BigDecimal(pojo.price)) >= 0) {
                        lowestPrice = new BigDecimal(pojo.price);
                    }
                }
                return new Pair<>(lowestPrice.toString(), totalStock);
            }
        }
        return null;
    }

    private void onRefreshRequest(RefreshDataEvent event) throws Exception {
        getData();
    }

    private void setNavigationTabEnabled(boolean enabled) {
        ProductDetailGlowTabs tabs = this.navigationTabs;
        if (tabs == null) {
            return;
        }
        tabs.setDetailsTabVisible(enabled);
    }

    /**
     * Null, empty or non-numeric prices all give 0.0 instead of throwing.
     */
    private double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Forwards every like event to the adapter for its recommendation cards. The bottom fave icon
     * changes only when the event is for this product.
     */
    private void onProductDynamicUpdate(ProductLikeEvent event) throws Exception {
        ProductDetailAdapter adapter = productAdapter;
        if (adapter != null && event != null) {
            adapter.onProductLikeChanged(event);
            if (event.productId == productId) {
                bottomShareGroup.setLikeState(event.fave, isLuna());
            }
        }
    }

    /**
     * Needs a current product and a response with products. Luna pages hide the instalment row.
     * Otherwise the row shows when both entries of the helper's result are non-empty. If they are
     * not, the row stays only while the member tag is visible, so the tag keeps its container.
     */
    final void bindInstalmentInfo(ProductDetailResponse response, ProductDetailConfig config) {
        if (response != null && response.prodcuts != null && currentProduct != null) {
            String[] instalmentInfo = InstalmentViewHelper.getInstalmentInfo(this,
                    new BigDecimal(currentProduct.price), true, config.getUser_country());
            if (isLuna()) {
                binding.instalmentLayout.setVisibility(View.GONE);
            } else if (instalmentInfo != null && !TextUtils.isEmpty(instalmentInfo[0])
                    && !TextUtils.isEmpty(instalmentInfo[1])) {
                binding.instalmentInfoText.setText(instalmentInfo[1]);
                binding.instalmentInfoText.setVisibility(View.VISIBLE);
                binding.instalmentLayout.setVisibility(View.VISIBLE);
                // With the instalment text shown, the member tag gets an 18 dp start padding: on
                // the left in LTR and on the right in RTL.
                binding.memberTagLayout.setPadding(Util.isRtl() ? 0 : ViewUtils.designDpToPx(18.0F), 0,
                        Util.isRtl() ? ViewUtils.designDpToPx(18.0F) : 0, 0);
            } else {
                binding.instalmentInfoText.setVisibility(View.GONE);
                if (binding.memberTagLayout.getVisibility() == View.VISIBLE) {
                    binding.instalmentLayout.setVisibility(View.VISIBLE);
                    int padding = getResources().getDimensionPixelSize(R.dimen.product_detail_padding_horizontal_new);
                    binding.memberTagLayout.setPadding(Util.isRtl() ? 0 : padding, 0, !Util.isRtl() ? 0 : padding, 0);
                } else {
                    binding.instalmentLayout.setVisibility(View.GONE);
                }
            }
            if (!isLuna()) {
                // Layouts other than V32 bind the pay-later view and hide the instalment
                // container. V32 fills the container from the config's instalment info when it
                // exists.
                if (!isDetailLayoutV32()) {
                    binding.payLaterView.bind(config, response, currentProduct);
                    instalmentContainer.setVisibility(View.GONE);
                } else if (config.getSupport_instalment_info() != null) {
                    instalmentContainer.setVisibility(View.VISIBLE);
                    ProductDetailResponse.SupportInstalmentInfo supportInstalmentInfo = config.getSupport_instalment_info();
                    instalmentText.setText(supportInstalmentInfo.text_v1);
                    ImageLoaderManager.getInstance().loadWithPlaceholder(this, instalmentLogo,
                            supportInstalmentInfo.platform_logo, 3);
                    ProductDetailResponse.IconInfo iconInfo = supportInstalmentInfo.icon_info;
                    if (iconInfo != null && !TextUtils.isEmpty(iconInfo.icon)) {
                        ImageLoaderManager.getInstance().loadWithPlaceholder(this, instalmentTipView,
                                supportInstalmentInfo.icon_info.icon, 3);
                        // The tip icon gets a click handler only when the icon URL is non-empty.
                        instalmentTipView.setOnClickListener(view -> onInstalmentIconClick(supportInstalmentInfo, view));
                    }
                    pageTracker.addSimpleExposure("product_detail_pay_later", "product_detail-bottom-paylater-001");
                }
            }
            return;
        }
        if (currentProduct == null) {
            return;
        }
    }

    /**
     * The price range comes from the most specific selected node, checked in the order size,
     * group, colour. With nothing selected, it spans every colour tree: ranges 10–20 and 15–30
     * give high 30 and low 10. With no trees at all, the range is 0 to the large starting
     * sentinel.
     */
    private OptionTree.Price getDisplayPrice() {
        com.sytavel.obmeza.ui.productdetail.SkuSelector manager = this.optionTreeManager;
        OptionTree sizeNode = manager.sizeTree;
        if (sizeNode != null) {
            Option_2.SizeData data = (Option_2.SizeData) sizeNode.nodeData;
            return new OptionTree.Price(data.frontendHighestPrice, data.frontendLowestPrice);
        }
        OptionTree groupNode = manager.groupTree;
        if (groupNode != null) {
            Option_2.GroupData data = (Option_2.GroupData) groupNode.nodeData;
            return new OptionTree.Price(data.frontendHighestPrice, data.frontendLowestPrice);
        }
        OptionTree colorNode = manager.colorTree;
        if (colorNode != null) {
            Option_2.ColorData data = (Option_2.ColorData) colorNode.nodeData;
            return new OptionTree.Price(data.frontendHighestPrice, data.frontendLowestPrice);
        }
        BigDecimal high = BigDecimal.ZERO;
        BigDecimal low = new BigDecimal("9999999999999999999999999");
        for (OptionTree tree : this.optionTreeManager.optionTrees) {
            if (((Option_2.ColorData) tree.nodeData).frontendHighestPrice.compareTo(high) > 0) {
                high = ((Option_2.ColorData) tree.nodeData).frontendHighestPrice;
            }
            if (((Option_2.ColorData) tree.nodeData).frontendLowestPrice.compareTo(low) < 0) {
                low = ((Option_2.ColorData) tree.nodeData).frontendLowestPrice;
            }
        }
        return new OptionTree.Price(high, low);
    }

    /**
     * Marks that a share started from this page returned here. onActivityResult then does not
     * unlock the target for request 1008.
     */
    private void onSameActivityReturn(TextData event) throws Exception {
        if (getActivity().getLocalClassName().equals(event.getText())) {
            returnedFromSelf = true;
        }
    }

    /**
     * Loads the chosen main image into the toolbar thumbnail. A null or empty image leaves the
     * thumbnail as it is.
     */
    private void loadBannerImage(@Nullable String mainImage) {
        if (TextUtils.isEmpty(mainImage)) {
            return;
        }
        ImageRequestFactory.requestWithOptions(toolbarImage, mainImage, ImageSizeHelper.getLargeSize(), true)
                .placeholder(null).error(null).crossFade(true).start();
    }

    /**
     * Removes the buoy view from its parent when it has a ViewGroup parent. The search runs from
     * the last child and stops at the first match.
     */
    private void removeParasiteView(RemoveBuoyEvent event) throws Exception {
        View parasiteView = parasite;
        if (parasiteView == null) {
            return;
        }
        ViewParent parent = parasiteView.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) == parasite) {
                group.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Shows the shopping-security block only when the brand info has a URL, a title and the local
     * display flag set. Otherwise the block, its divider and its spacer are hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    final void bindShoppingSecurity(ProductDetailResponse.ObmezaBrandInfo obmezaBrand) {
        if (binding == null) {
            return;
        }
        if (obmezaBrand != null && obmezaBrand.shopping_security != null
                && !TextUtils.isEmpty(obmezaBrand.shopping_security_url)
                && !TextUtils.isEmpty(obmezaBrand.shopping_security.title)
                && AppLocalConfig.getInstance().isShowHomeBelieveBottom()) {
            binding.securityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_security",
                            "product_detail-detail-security-001", "click_detail_shopping_security"));
                    new WebViewLauncher(getActivity())
                            .setEntryPage(getPageUrl())
                            .setUrl(obmezaBrand.shopping_security_url)
                            .launchWebView();
                }
            });
            pageTracker.addExposure("product_detail_security", "product_detail-detail-security-001",
                    "show_detail_shopping_security");
            binding.securityDivider.setVisibility(View.VISIBLE);
            binding.securityLayout.setVisibility(View.VISIBLE);
            binding.securitySpace.setVisibility(View.VISIBLE);
            // The adapter, layout manager and touch listener are set up once. Later calls only
            // replace the title, rows and image.
            if (securityTextAdapter == null) {
                securityTextAdapter = new ProductDetailSecurityTextAdapter(this);
                boolean isEn = "English".equalsIgnoreCase(LanguageUtils.getLanguageName(this));
                // Luna pages, and English V34 layouts, use a two-column grid with a 4 dp image top
                // margin and an 18 dp spacer. Everything else uses a single column. A non-Luna
                // English page on V34 therefore gets the grid.
                if (!isLuna() && (!isDetailLayoutV34() || !isEn)) {
                    binding.securityList.setLayoutManager(new LinearLayoutManager(this));
                } else {
                    binding.securityList.setLayoutManager(new GridLayoutManager(this, 2));
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) binding.securityImage.getLayoutParams();
                    layoutParams.topMargin = ViewUtils.designDpToPx(4.0F);
                    binding.securityImage.setLayoutParams(layoutParams);
                    binding.securitySpace.getLayoutParams().height = ViewUtils.designDpToPx(18.0F);
                }
                binding.securityList.setAdapter(securityTextAdapter);
                binding.securityList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Lifting a finger on the list clicks the whole block, so tapping any row
                        // opens the security page. The listener returns false, so the list still
                        // handles its own touches.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            binding.securityLayout.performClick();
                        }
                        return false;
                    }
                });
            }
            binding.securityTitle.setText(obmezaBrand.shopping_security.title);
            securityTextAdapter.setDataList(obmezaBrand.shopping_security.values);
            ProductDetailResponse.ImageS image = obmezaBrand.shopping_security.image;
            if (image != null) {
                ImageRequestFactory.displaySized(binding.securityImage, image.url, ImageSizeHelper.getLargeSize());
                ProductDetailResponse.SizeDto size = obmezaBrand.shopping_security.image.size;
                // The image keeps the width-to-height ratio from the server when a size is given.
                if (size != null) {
                    binding.securityImage.setProportion(NumberFormatter.ratio(size.width, size.height));
                }
            }
        } else {
            binding.securityDivider.setVisibility(View.GONE);
            binding.securityLayout.setVisibility(View.GONE);
            binding.securitySpace.setVisibility(View.GONE);
        }
    }

    /**
     * The refresh is deferred to the next onResume, so it runs once the user is back on this page.
     * Events this page has already consumed are skipped.
     */
    private void deferAfterLogin(RefreshEvent event) throws Exception {
        if (event.isConsumed(this)) {
            return;
        }
        pendingRunnable = new RefreshRunnable(this);
    }

    /**
     * Binds the bottom share group once detail, config and share info are all present. The share
     * exposure is recorded only once per page. In the V31 layout with chat enabled, the share
     * button is hidden and the new-share exposure is recorded instead.
     */
    final void bindShareButton() {
        ProductDetailResponse response = this.productDetail;
        if (response != null && productConfig != null && response.share_info != null) {
            boolean showChatIcon = isChatBotEnabled();
            if (!shareTracked) {
                pageTracker.addExposure("product_detail_share", "product_detail-bottom-share-001", "show_product_share");
                shareTracked = true;
            }
            if (isNewDetailLayoutV31() && showChatIcon) {
                bottomShareGroup.setShareButtonVisible(false);
                pageTracker.addSimpleExposure("product_detail_share_new", "product_detail-share_new-default-001");
            } else {
                bottomShareGroup.setShareButtonVisible(true);
                bottomShareGroup.bindShareBeans(this.productDetail.share_info, this.productDetail.outofstock == 1);
            }
        }
    }

    /**
     * Vibration and the toast always run. The popup tips appear only when the detail is loaded and
     * the event is present, and they receive event.position as the quantity.
     */
    private void onCartAdded(CartAddPosition event) throws Exception {
        vibrateAfterAddToCart();
        if (productDetail != null && event != null) {
            showCartTips(event.cartResult, event.position);
        }
        ToastUtils.showToast(getActivity(), getString(R.string.add_to_cart_successfully));
    }

    /**
     * With the referral share menu set to 1, it shares the title followed by the invite code
     * directly, using the URL for the "more" target, and returns. Otherwise it opens the share
     * sheet, which tracks each chosen target, and records the popup exposure and share clicks.
     */
    final void shareProduct(String inviteCode) {
        ShareBeans shareInfo = this.productDetail.share_info;
        shareInfo.getContent();
        ProductDetailResponse response = this.productDetail;
        ShareBeans responseShareInfo = response.share_info;
        if (responseShareInfo != null && responseShareInfo.share_a_float_buoy != null) {
            if (response != null && this.currentProduct != null) {
                ShareBeans.ShareProductInfo shareProductInfo = new ShareBeans.ShareProductInfo();
                shareProductInfo.product_image = shareInfo.getIcon();
                shareProductInfo.product_intro = this.productDetail.product_name;
                shareProductInfo.product_price = this.currentProduct.price;
                shareProductInfo.product_original_price = this.currentProduct.store_price;
            }
            shareInfo.getTitle();
        }
        if (AppLocalConfig.getInstance().getReferral_product_detail_share_menu() == 1) {
            String shareText = shareInfo.getTitle() + (inviteCode == null ? "" : inviteCode);
            CustomShareUtil.shareNormal(this, shareText, shareInfo.getIcon(), shareText, shareText,
                    new ShareUrlBuilder(true, this.productDetail.share_info).buildShareUrl(CustomShareUtil.ShareTarget.more),
                    0, null);
            return;
        }
        // Cleared before the sheet opens, so only a return from this share can set it again.
        returnedFromSelf = false;
        CustomShareUtil.ShareTargetListener shareTargetListener = target -> trackShareClick(shareInfo, target);
        ShareHelper.INSTANCE.share(this, "product_detail", "" + productId, shareTargetListener, null);
        getTracker().addExposure(String.format("%s_share", getPageName()), "product_detail-share-default-001",
                "productdetail_share_popup");
        ArrayList<Products> products = this.productDetail.prodcuts;
        if (products != null && products.size() > 0) {
            // The click id includes the first product's total-off value. A first product with
            // is_burst_sells equal to 1 also records the amount-share click.
            TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageUrlKey(),
                    "share_" + this.productDetail.prodcuts.get(0).product_total_off + "_btn", new JSONObject()));
            Products firstProduct = this.productDetail.prodcuts.get(0);
            if (firstProduct != null && firstProduct.is_burst_sells == 1) {
                TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPageUrlKey(), "share_amount_btn",
                        new JSONObject()));
            }
        }
    }

    /**
     * Called when the add-to-bag dialog reports a style selection; it passes the tab and whether
     * the user chose it to the combo selector.
     */
    private void selectNavigationTabInternal(String tab, boolean userClick) {
        comboSelector.onTabSelected(tab, userClick);
    }

    /**
     * Marks a review as reported in the adapter, unless the page is already destroyed.
     */
    private void onRecommendUpdate(ReportStatusChangedEvent event) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        productAdapter.markReviewReported(event.getData());
    }

    /**
     * A new dialog is built on every call from the current detail, combo and config state. Fave
     * state defaults to 0 and the points tips to null when the dynamic info or config is missing.
     */
    private void openAddToBagDialog() {
        if (!isPageDestroyed() && productDetail != null) {
            addToBagDialog = new AddToBagDialog(this);
            AddToBagParams.AddToBagParamsBuilder builder = new AddToBagParams.AddToBagParamsBuilder()
                    .setProductId(productId)
                    .setLunaEnabled(productDetail.is_luna == 1)
                    .addOptions(productDetail.options)
                    .setComboType(productDetail.combo_type)
                    .setBrandCode(brandCode)
                    .setBrandTag(productDetail.brand_tag)
                    .addStandardSizes(productDetail.standard_sizes)
                    .addProducts(productDetail.prodcuts)
                    .addImages(productDetail.images)
                    .setSizeChartUrl(productDetail.sizechartUrl)
                    .setRootCategory(productDetail.root_category_name_en)
                    .setLogo(productDetail.logo);
            ProductDynamic dynamic = this.productDynamic;
            AddToBagParams.AddToBagParamsBuilder withCombo = builder.setFavoriteState(dynamic != null ? dynamic.starred : 0)
                    .setComboData(comboSelector.getComboData());
            ProductDetailConfig config = this.productConfig;
            AddToBagParams params = withCombo.setMultiplePointsTips(config != null ? config.getMultiple_points_tips() : null)
                    .setMode(AddToBagDialog.PageSource.PRODUCT_DETAIL)
                    .setTrackingSource(trackPosition)
                    .build();
            addToBagDialog.setOnStyleSelectedListener(this::selectNavigationTabInternal);
            addToBagDialog.showDialog(params, getSupportFragmentManager());
        }
    }

    /**
     * Called by the combo selector whenever the selected combo product changes, including on its
     * first setup. It carries the current colour and size into the SKU selector, then rebuilds
     * options, banners, size view, button colour and price for the new product set.
     */
    private void onComboSelected(String sku, boolean isInitCall) {
        if (optionTreeManager.optionTrees.isEmpty()) {
            if (TextUtils.isEmpty(comboType)) {
                skuSelector.reset();
            }
        } else {
            OptionTree sizeNode = optionTreeManager.sizeTree;
            Option sizeOption;
            if (sizeNode == null) {
                sizeOption = null;
            } else {
                sizeOption = ((Option_2.IOption) sizeNode.nodeData).getFrontendOption();
            }
            selectedSizeOption = sizeOption;
            String sizeKey = sizeOption != null ? sizeOption.option_value_key : null;
            Option colorOption = this.selectedColorOption;
            String colorKey = colorOption != null ? colorOption.option_value_key : null;
            // The colour is kept when size or colour is empty, or when the new combo product still
            // offers that colour. Size "M" with colour "Red" in a combo without red clears the
            // colour.
            String selectedColorKey = TextUtils.isEmpty(sizeKey) || TextUtils.isEmpty(colorKey)
                    || comboSelector.containsColor(colorKey) ? colorKey : null;
            skuSelector.colorValue = selectedColorKey;
            skuSelector.sizeValue = sizeKey;
        }
        applyResponseOptions(productDetail);
        bindBanners();
        bindSizeOptions();
        updateAddToCartColor();
        bindPrice(!getDisplayPrice().samePrice());
        // Only a user selection is tracked, with the combo index plus 1 as the position.
        if (!isInitCall) {
            String position = String.format("product_details-select_product-default-%s",
                    EventParams.formatIndex(comboSelector.getSelectedIndex() + 1));
            trackClickWithPage("product_details_select_product", position, position, new JSONObject());
        }
        updateComboButtonState();
    }

    private void onScrollTopClick(View view) {
        recyclerView.scrollToPosition(0);
        trackClickWithPage("product_detail_top", "product_detail-scroll_top-default-001",
                "product_detail-scroll_top-default-001", new JSONObject());
    }

    /**
     * Builds this call's join point and hands it, wrapped in an invoker closure holding this
     * activity, to the login-check aspect's before advice. Any Throwable is rethrown unchecked
     * through sneakyThrow.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void faveButtonClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(faveButtonStaticPart, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new ProductDetailActivityInvoker4(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Tracks the tap, then asks for an arrival notice when notifications are enabled. Otherwise it
     * offers a dialog whose settings action opens the notification settings.
     */
    private void onRemindMeClick() {
        JSONObject data = new JSONObject();
        try {
            data.put("ref_id", productId);
            data.put("type", "product");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_remind_me",
                "product_detail-bottom-remind-001", "detail_stock_remind_me", data));
        if (Util.isNotificationEnabled()) {
            requestArrivalNotice();
        } else {
            TwoButtonAlertDialog.show(getString(R.string.not_now), getString(R.string.action_settings), getActivity(),
                    getString(R.string.notification_setting_message), null, null, this::openNotificationSettings);
        }
    }

    private void scrollToRecommend() {
        scrollToSection(ItemType.RecommendTitle);
    }

    /**
     * The SKU id is sent only when a size option is selected, otherwise 0. Both success and error
     * close the loading dialog and show a toast, unless the page has been destroyed.
     */
    private void requestArrivalNotice() {
        ProductPojo product = this.currentProduct;
        long skuId = product != null && selectedSizeOption != null ? product.sku_id : 0L;
        showLoadingDialog();
        ApiServices.productService().skuArrivalNotice(productId, skuId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.ioToMain())
                .subscribe(new BaseObserver<NothingBean>(this) {
                    @Override
                    public void onResponse(NothingBean bean) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        ToastUtils.showIconToast(getActivity(), getString(R.string.reminder_message),
                                R.drawable.hub_success);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        ToastUtils.showPromptToastNoIcon(getActivity(), "", e.getMessage());
                    }
                });
    }

    /**
     * Records whether more pages exist, removes the footer and releases the loading guard, so the
     * next scroll to the end can request again.
     */
    private void onRecommendLoaded(Boolean hasMore) {
        hasMoreRecommend = hasMore;
        ProductDetailAdapter adapter = productAdapter;
        if (adapter != null) {
            adapter.removeLoadMore();
        }
        recommendLoading = false;
    }

    /**
     * Sends the add-cart event with this page's tracking source, event id and start time, plus an
     * analytics add-to-cart event using the category from the cart result.
     */
    private void trackAddCart(CartAddResultBean resultBean, int quantityToAdd, String tid, Products product) {
        JSONObject data = new JSONObject();
        try {
            data.put("stock", product.stock);
            data.put("price", product.price);
            data.put("sku_id", product.sku_id);
            data.put("sku_nums", quantityToAdd);
            data.put("type", EventParams.type("1"));
            data.put("ref_id", product.product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackAddCart(new TrackAddCartBean(resultBean.cartId, product.product_id, product.sku_id,
                "obmeza://product_detail/" + product.product_id, getPageUrlKey(), trackPosition, eventId,
                "" + startTimeSeconds, data, tid, "product_detail_add_cart", "product_detail-detail-addcart-001"));
        AnalyticsTracker.logAddToCart(getActivity(), productDetail.product_name, product.sku_id, product.price,
                product.product_id, quantityToAdd, tid, resultBean.root_category_name_en);
    }

    /**
     * Always hides the event bar container and shows the rating row, then rebinds the review
     * summary. bindEventBar2 and bindRankBar, which run after it, may show the container again.
     */
    private void bindEventBar(PDetailEventBar eventBar) {
        binding.eventBarContainer.setVisibility(View.GONE);
        binding.ratingContainer.setVisibility(View.VISIBLE);
        bindProductDynamicInfo(productDynamic);
    }

    /**
     * Unlike onRecommendLoaded, this leaves hasMoreRecommend unchanged. Scrolling to the end again
     * sends a new request, and the page number keeps increasing.
     */
    private void onRecommendError() {
        ProductDetailAdapter adapter = productAdapter;
        if (adapter != null) {
            adapter.removeLoadMore();
        }
        recommendLoading = false;
    }

    /**
     * Sends a click tagged with the page tracker's page. It does nothing before initTracker has
     * run.
     */
    final void trackClickWithPage(String tracker, String position, String eventId, JSONObject data) {
        if (pageTracker == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(pageTracker.getPage(), tracker, position, eventId, data));
    }

    /**
     * Looks up the views first, because the init calls after the lookups use them. initBadgeView
     * needs the toolbar and cart, initNavigationListeners needs navigateBar, and initBinding needs
     * the list and the shared element image.
     */
    private void initView() {
        addToBagAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_products);
        toolbarLayout = (ConstraintLayout) findViewById(R.id.rl_toolbar);
        navigateBar = (ConstraintLayout) findViewById(R.id.navigate_bar);
        toolbarImage = (PatRoundImageView) findViewById(R.id.im_toolbar_im);
        toolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        onlineIcon = (ImageView) findViewById(R.id.product_detail_online_icon);
        toolbarCart = (ImageView) findViewById(R.id.iv_toolbar_cart);
        shareElementImage = (RoundIV) findViewById(R.id.im_share_element);
        addToCartButton = (PatStateButton) findViewById(R.id.btn_add_to_cart);
        bottomShareButton = (PatStateButton) findViewById(R.id.btn_bottom_share);
        bottomBack = (LinearLayout) findViewById(R.id.bottom_back);
        addToCartLayout = (LinearLayout) findViewById(R.id.ln_add_to_cart);
        DensityUtils.setRoundCorners(addToCartLayout, ViewUtils.designDpToPx(5.0F));
        bottomShareGroup = (ProductDetailBottomShareGroupNewStyle) findViewById(R.id.group_bottom_share_new_style);
        newStyleLine = findViewById(R.id.new_style_line);
        videoRootLayout = (FrameLayout) findViewById(R.id.product_detail_fl_video_root);
        chatView = findViewById(R.id.chat);
        chatLogo = (ImageView) findViewById(R.id.chat_logo);
        topView = findViewById(R.id.top);
        instalmentContainer = (ViewGroup) findViewById(R.id.instalment_payment_container);
        instalmentLogo = (ImageView) findViewById(R.id.instalment_payment_logo);
        instalmentText = (TextView) findViewById(R.id.instalment_payment_text);
        instalmentTipView = (ImageView) findViewById(R.id.instalment_payment_tip_view);
        initBadgeView();
        initNavigationListeners();
        initAddCartPopup();
        initBinding();
        remindAndSimilarLayout = (LinearLayout) findViewById(R.id.ll_remind_and_find_similar);
        remindMeButton = (PatStateButton) findViewById(R.id.btn_bottom_remind_me);
        seeSimilarButton = (PatStateButton) findViewById(R.id.btn_see_similar);
        TextStyleUtils.styleButton(bottomShareButton, R.color.pat_red_1);
        TextStyleUtils.styleOutlineButton(remindMeButton);
        TextStyleUtils.styleButton(seeSimilarButton, R.color.white);
        addToCartButton.setRadius(ViewUtils.designDpToPx(30.0F));
        // Heights are in design dp. The toolbar is 61 dp, which matches the list's top margin and
        // the offset in scrollToSection.
        setViewHeight(addToCartButton, 53);
        setViewHeight(addToCartLayout, 53);
        setViewHeight(bottomShareButton, 53);
        setViewHeight(remindMeButton, 53);
        setViewHeight(seeSimilarButton, 53);
        setViewHeight(bottomBack, 70);
        setViewHeight(toolbarLayout, 61);
        newStyleLine.setVisibility(View.VISIBLE);
        remindMeButton.setRadius(ViewUtils.designDpToPx(30.0F));
        seeSimilarButton.setRadius(ViewUtils.designDpToPx(30.0F));
        remindMeButton.setNormalStrokeColor(ContextCompat.getColor(this, R.color.pat_black_1));
        remindMeButton.setPressedStrokeColor(ContextCompat.getColor(this, R.color.pat_black_1));
        remindMeButton.setNormalStrokeWidth(ViewUtils.designDpToPx(1.0F));
        remindMeButton.setPressedStrokeWidth(ViewUtils.designDpToPx(1.0F));
        remindMeButton.setNormalBackgroundColor(Color.WHITE);
        remindMeButton.setPressedBackgroundColor(Color.WHITE);
        seeSimilarButton.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.pat_black_1));
        ((ConstraintLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, ViewUtils.designDpToPx(61.0F), 0, 0);
        toolbarLayout.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams navigateBarParams = navigateBar.getLayoutParams();
        navigateBarParams.height = ViewUtils.designDpToPx(53.0F);
        navigateBar.setLayoutParams(navigateBarParams);
        TextView label1 = (TextView) findViewById(R.id.label1);
        TextView label2 = (TextView) findViewById(R.id.label2);
        TextView label3 = (TextView) findViewById(R.id.label3);
        ConstraintLayout.LayoutParams label1Params = (ConstraintLayout.LayoutParams) label1.getLayoutParams();
        ConstraintLayout.LayoutParams label2Params = (ConstraintLayout.LayoutParams) label2.getLayoutParams();
        ConstraintLayout.LayoutParams label3Params = (ConstraintLayout.LayoutParams) label3.getLayoutParams();
        // Each label is centred on its own column guide. Setting the other constraints to -1
        // clears them, and the first and last labels get a 36 dp outer margin.
        label1Params.startToStart = R.id.na_v_1;
        label1Params.endToEnd = R.id.na_v_1;
        label1Params.endToStart = -1;
        label1Params.setMargins(ViewUtils.designDpToPx(36.0F), 0, 0, 0);
        label2Params.startToStart = R.id.na_v_2;
        label2Params.endToEnd = R.id.na_v_2;
        label2Params.endToStart = -1;
        label2Params.startToEnd = -1;
        label3Params.startToStart = R.id.na_v_3;
        label3Params.endToEnd = R.id.na_v_3;
        label3Params.startToEnd = -1;
        label3Params.setMargins(0, 0, ViewUtils.designDpToPx(36.0F), 0);
        label1.setLayoutParams(label1Params);
        label2.setLayoutParams(label2Params);
        label3.setLayoutParams(label3Params);
        label1.setSingleLine();
        label2.setSingleLine();
        label3.setSingleLine();
        TextStyleUtils.setTextColorRes(addToCartButton, R.color.white);
        bottomShareGroup.setIconColor(isLuna());
        View scrollTopView = topView;
        if (scrollTopView != null) {
            scrollTopView.setOnClickListener(this::onScrollTopClick);
        }
    }

    /**
     * Uses the second event bar only when the first is absent and the second has background text.
     * The bar replaces any view in the container and is 55 dp high.
     */
    private void bindEventBar2(PDetailEventBar eventBar, PDetailEventBar eventBar2) {
        if (eventBar == null && eventBar2 != null) {
            BgText bgText = eventBar2.getBg_text();
            if (bgText != null) {
                binding.eventBarContainer.setVisibility(View.VISIBLE);
                binding.eventBarContainer.removeAllViews();
                activityBar2 = new ProductDetailActivityBar2(this);
                binding.eventBarContainer.addView(activityBar2,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.designDpToPx(55.0F)));
                activityBar2.bindData(eventBar2, bgText);
            }
        }
    }

    /**
     * A "popup_image" icon opens the instalment info dialog. Any other type runs the icon's action
     * as a deep link.
     */
    private void onInstalmentIconClick(ProductDetailResponse.SupportInstalmentInfo info, View view) {
        if ("popup_image".equals(info.icon_info.type)) {
            new InstalmentInfoDialog(this, info).show();
        } else {
            DeepLinkUtils.handleAction(this, info.icon_info.action);
        }
    }

    /**
     * Sends the page view immediately with a new tid. When the detail is loaded, it adds the SKU
     * count and the number out of stock: 5 SKUs with 2 at zero stock give selling_skus 5 and
     * short_skus 2.
     */
    private void trackPageView() {
        Intent intent = getIntent();
        boolean fromAppLink = intent.getBooleanExtra("isFromAppLink", false);
        TrackPageBean bean = new TrackPageBean(getPageUrl(), getPageUrlKey(), getPageName());
        bean.setUpLoadImmediately(true);
        bean.setTid(TrackDispatcher.newTid());
        bean.setProductId("" + productId);
        bean.setRealSwitchFromActivity(true);
        bean.setFromAppLink(fromAppLink);
        bean.setPageViewTime("" + PageTrackingCallbacks.getPageDuration());
        try {
            ProductDetailResponse response = this.productDetail;
            if (response != null) {
                List<Products> products = response.prodcuts;
                if (products != null) {
                    int allSkus = products.size();
                    int outOfStockSkus = 0;
                    for (int i = 0; i < products.size(); i++) {
                        ProductPojo product = products.get(i);
                        if (product != null && product.stock <= 0) {
                            outOfStockSkus++;
                        }
                    }
                    JSONObject data = new JSONObject();
                    data.put("selling_skus", allSkus);
                    data.put("short_skus", outOfStockSkus);
                    bean.setContent(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackPage(bean);
    }

    /**
     * Picks banners from the current product's colour option. The loop does not break, so the last
     * "color" option wins. A group node uses its images, an incomplete combo uses the general
     * images, and anything else uses that colour's SKU images.
     */
    private void bindBanners() {
        Products product = this.currentProduct;
        Option targetOption = null;
        if (product != null) {
            ArrayList<Option> options = product.options;
            if (options != null) {
                for (Option option : options) {
                    if ("color".equalsIgnoreCase(option.option_name)) {
                        targetOption = option;
                    }
                }
            }
        }
        String mainImage;
        if (targetOption != null) {
            OptionTree groupNode = optionTreeManager.groupTree;
            Object nodeData;
            if (groupNode != null && (nodeData = groupNode.nodeData) != null) {
                Option_2.GroupData groupData = (Option_2.GroupData) nodeData;
                List<String> images = new ArrayList<>();
                images.addAll(groupData.frontendImages);
                mainImage = imageHelper.loadImagesFromList(productDetail, images);
            } else if (productDetail.isComboProduct() && !comboSelector.isComplete()) {
                mainImage = imageHelper.loadImages(productDetail, imageUrl);
            } else {
                mainImage = imageHelper.loadSkuImages(productDetail, color, targetOption.option_value_id, imageUrl, true);
            }
            List<BannerItem<ProductDetailResponse.Video>> lunaVideoData =
                    productDetail.getLunaBannerDataListWhenGroupSelected(targetOption.option_value_id);
            // The Luna banner receives the slides for that colour, plus the chosen main image.
            lunaBannerHelper.updateBanner(lunaVideoData, 0, mainImage);
        } else {
            // Without a colour option, the main image is empty and the toolbar thumbnail is left
            // as it is.
            mainImage = "";
        }
        loadBannerImage(mainImage);
    }

    /**
     * Click names are built from the page name and the target: "product_detail_share" with the
     * target's label and stat key.
     */
    private void trackShareClick(ShareBeans shareInfo, CustomShareUtil.ShareTarget target) {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), String.format("%s_share", getPageName()),
                String.format("%s%s-001", getPageName(), target.label), shareInfo.page + target.statKey));
    }

    /**
     * Requests the unlock only when the detail and its products are loaded. Both outcomes only
     * close the loading dialog.
     */
    private void unlockTarget(String appIdentifier) {
        ProductDetailResponse response = this.productDetail;
        if (response != null && response.prodcuts != null) {
            showLoadingDialog();
            ApiServices.productService().productTargetUnlock(eventId, productId, appIdentifier)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.ioToMain())
                    .subscribe(new BaseObserver<TargetUnlockBean>(getApplicationContext()) {
                        @Override
                        public void onResponse(TargetUnlockBean bean) {
                            if (isPageDestroyed()) {
                                return;
                            }
                            dismissDialog();
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (isPageDestroyed()) {
                                return;
                            }
                            dismissDialog();
                        }
                    });
        }
    }

    /**
     * With a brand tag, the product name loses its top padding because the tag sits above it.
     * Without one, the name gets 14 dp of top padding and the tag is hidden.
     */
    private void bindBrandTag() {
        ProductDetailResponse response = this.productDetail;
        if (response != null && !TextUtils.isEmpty(response.brand_tag)) {
            View nameView = binding.productNameView;
            nameView.setPadding(nameView.getPaddingLeft(), 0, binding.productNameView.getPaddingRight(), 0);
            binding.brandTagText.setVisibility(View.VISIBLE);
            binding.brandTagText.setTextColor(isLuna() ? Color.WHITE
                    : ContextCompat.getColor(getContext(), R.color.pat_luna_black));
            binding.brandTagText.setText(this.productDetail.brand_tag);
            return;
        }
        View nameView = binding.productNameView;
        nameView.setPadding(nameView.getPaddingLeft(), ViewUtils.designDpToPx(14.0F),
                binding.productNameView.getPaddingRight(), 0);
        binding.brandTagText.setVisibility(View.GONE);
    }

    /**
     * Starting at the first visible item, it moves down until an item shows at least the toolbar
     * height plus the bar height plus 10 dp. With a 61 dp toolbar and a 53 dp bar, that is 124 dp.
     * It stops early when a view or holder is missing.
     */
    private void updateNavigationByScroll() {
        if (navigationTabs == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int headerHeight = toolbarLayout.getMeasuredHeight();
        int navigationHeight = navigateBar.getMeasuredHeight();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePos);
        if (firstVisibleView == null) {
            return;
        }
        Rect rect = new Rect();
        firstVisibleView.getLocalVisibleRect(rect);
        // find the first item that is visible below the toolbar and the navigation bar
        while (true) {
            int bottom = rect.bottom;
            if (bottom > 0 && bottom - rect.top >= headerHeight + navigationHeight + ViewUtils.designDpToPx(10.0F)) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisiblePos);
                if (holder == null) {
                    return;
                }
                int type = holder.getItemViewType();
                // A Review item selects glow tab 0, Luna module types select 1, and recommendation
                // items select 2. Each of these shows the scroll-to-top button and records its
                // exposure. Any other type selects -1 and hides the button.
                if (type == ItemType.Review.ordinal()) {
                    if (topView != null) {
                        trackClick("product_detail_top", "product_detail-scroll_top-default-001",
                                "product_detail-scroll_top-default-001", new JSONObject());
                        topView.setVisibility(View.VISIBLE);
                    }
                    navigationTabs.selectTab(0);
                    return;
                }
                if (type != ItemType.luna_title.ordinal()
                        && type != ItemType.luna_button.ordinal()
                        && type != ItemType.luna_carousel.ordinal()
                        && type != ItemType.luna_faq.ordinal()
                        && type != ItemType.luna_grid_picture.ordinal()
                        && type != ItemType.luna_wang_hong.ordinal()
                        && type != ItemType.luna_single_video.ordinal()) {
                    if (type != ItemType.RecommendTitle.ordinal() && type != ItemType.Recommend.ordinal()) {
                        navigationTabs.selectTab(-1);
                        View scrollTopView = topView;
                        if (scrollTopView != null) {
                            scrollTopView.setVisibility(View.GONE);
                        }
                        return;
                    }
                    navigationTabs.selectTab(2);
                    if (topView != null) {
                        trackClick("product_detail_top", "product_detail-scroll_top-default-001",
                                "product_detail-scroll_top-default-001", new JSONObject());
                        topView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                navigationTabs.selectTab(1);
                if (topView != null) {
                    trackClick("product_detail_top", "product_detail-scroll_top-default-001",
                            "product_detail-scroll_top-default-001", new JSONObject());
                    topView.setVisibility(View.VISIBLE);
                }
                return;
            }
            firstVisiblePos++;
            View nextView = layoutManager.findViewByPosition(firstVisiblePos);
            if (nextView == null) {
                return;
            }
            nextView.getLocalVisibleRect(rect);
        }
    }

    private void initMoreDialog() {
        morePopupWindow = new MorePopupWindow(this);
        morePopupWindow.setOnDismissListener(this::postResetMorePopGuard);
    }

    /**
     * Checks the three section markers from the bottom up, and the first one whose top has reached
     * the bars picks the tab. Label 3 selects Recommend only when its view type is RecommendTitle.
     * Label 1's threshold has no 10 dp allowance. If no marker has reached the bars, Recommend is
     * selected.
     */
    private void updateNavigationTab() {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) == null) {
            return;
        }
        View label3 = findViewById(R.id.pd_label_3_view);
        if (label3 != null) {
            int type = layoutManager.getItemViewType(label3);
            label3.getLocalVisibleRect(visibleRect);
            int headerHeight = toolbarLayout.getMeasuredHeight();
            int navigationHeight = navigateBar.getMeasuredHeight();
            if (label3.getTop() <= headerHeight + navigationHeight + ViewUtils.designDpToPx(10.0F)) {
                if (type == ItemType.RecommendTitle.ordinal()) {
                    selectNavigationTab(2);
                }
                return;
            }
        }
        View label2 = findViewById(R.id.pd_label_2_view);
        if (label2 != null) {
            label2.getLocalVisibleRect(visibleRect);
            int headerHeight = toolbarLayout.getMeasuredHeight();
            int navigationHeight = navigateBar.getMeasuredHeight();
            if (label2.getTop() <= headerHeight + navigationHeight + ViewUtils.designDpToPx(10.0F)) {
                selectNavigationTab(1);
                return;
            }
        }
        View label1 = findViewById(R.id.pd_label_1_view);
        if (label1 != null) {
            label1.getLocalVisibleRect(visibleRect);
            int headerHeight = toolbarLayout.getMeasuredHeight();
            int navigationHeight = navigateBar.getMeasuredHeight();
            if (label1.getTop() <= headerHeight + navigationHeight) {
                selectNavigationTab(0);
                return;
            }
        }
        selectNavigationTab(2);
    }

    /**
     * Every subscription is bound to the activity lifecycle, so events stop reaching this page
     * once it is gone.
     */
    @SuppressLint("CheckResult")
    private void subscribeRxBus() {
        RxBus.getInstance().toObservable(CountryChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onCountryChanged);
        RxBus.getInstance().toObservable(ProductFilter.class).compose(bindToLifecycle()).subscribe(this::onSkuSelectedEvent);
        RxBus.getInstance().toObservable(ProductDetailReloadEvent.class).compose(bindToLifecycle()).subscribe(this::onProductDetailRequest);
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(this::onCartBadgeUpdate);
        RxBus.getInstance().toObservable(TimeMarker.class).compose(bindToLifecycle()).subscribe(this::onReloadRequest);
        RxBus.getInstance().toObservable(RefreshDataEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshRequest);
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(this::onProductDynamicUpdate);
        RxBus.getInstance().toObservable(TextData.class).compose(bindToLifecycle()).subscribe(this::onSameActivityReturn);
        RxBus.getInstance().toObservable(RemoveBuoyEvent.class).compose(bindToLifecycle()).subscribe(this::removeParasiteView);
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::deferAfterLogin);
        RxBus.getInstance().toObservable(CartAddPosition.class).compose(bindToLifecycle()).subscribe(this::onCartAdded);
        RxBus.getInstance().toObservable(ReportStatusChangedEvent.class).compose(bindToLifecycle()).subscribe(this::onRecommendUpdate);
    }

    private void initTracker() {
        pageTracker = new EventTracker(this);
    }

    /**
     * Marks one tab as selected. The Reviews underline appears only while the Reviews label is
     * visible. Spoken labels count 2 tabs without reviews and 3 with them, so Recommend reads "tab
     * 2 of 2" or "tab 3 of 3".
     */
    private void selectNavigationTab(int position) {
        navigateBar.findViewById(R.id.label1_line).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        navigateBar.findViewById(R.id.label2_line).setVisibility(position == 1
                && navigateBar.findViewById(R.id.label2).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        navigateBar.findViewById(R.id.label3_line).setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        TextStyleUtils.setTabSelected((TextView) navigateBar.findViewById(R.id.label1), position == 0, isLuna());
        TextStyleUtils.setTabSelected((TextView) navigateBar.findViewById(R.id.label2), position == 1, isLuna());
        TextStyleUtils.setTabSelected((TextView) navigateBar.findViewById(R.id.label3), position == 2, isLuna());
        navigateBar.findViewById(R.id.label1_line).setBackgroundColor(ContextCompat.getColor(this,
                isLuna() ? R.color.white : R.color.pat_black_1));
        navigateBar.findViewById(R.id.label2_line).setBackgroundColor(ContextCompat.getColor(this,
                isLuna() ? R.color.white : R.color.pat_black_1));
        navigateBar.findViewById(R.id.label3_line).setBackgroundColor(ContextCompat.getColor(this,
                !isLuna() ? R.color.pat_black_1 : R.color.white));
        int tabCount = 2;
        if (navigateBar.findViewById(R.id.label2).getVisibility() == View.VISIBLE) {
            tabCount = 3;
        }
        ((TextView) navigateBar.findViewById(R.id.label1)).setContentDescription("Overview,tab 1 of " + tabCount);
        ((TextView) navigateBar.findViewById(R.id.label2)).setContentDescription("Reviews,tab 2 of " + tabCount);
        ((TextView) navigateBar.findViewById(R.id.label3))
                .setContentDescription("Recommend,tab " + Math.min(tabCount, 3) + " of " + tabCount);
    }

    /**
     * True when a size node is resolved, or when the selected colour's tree has no children,
     * meaning a colour without sizes is already a full choice. If the check throws, only the size
     * node is considered.
     */
    private boolean isColorSelectable() {
        try {
            com.sytavel.obmeza.ui.productdetail.SkuSelector manager = this.optionTreeManager;
            boolean hasSize = manager.sizeTree != null;
            List<OptionTree> colorTrees = manager.optionTrees;
            OptionTree colorNode = manager.colorTree;
            boolean noChildren = false;
            if (colorNode != null && colorNode.nodeData != null && !CollectionUtils.isEmpty(colorTrees)) {
                int colorId = ((Option_2.ColorData) this.optionTreeManager.colorTree.nodeData).option_value_id;
                for (OptionTree tree : colorTrees) {
                    if (colorId == ((Option_2.ColorData) tree.nodeData).option_value_id) {
                        noChildren = CollectionUtils.isEmpty(tree.children);
                        break;
                    }
                }
            }
            return hasSize || noChildren;
        } catch (Exception e) {
            e.printStackTrace();
            return this.optionTreeManager.sizeTree != null;
        }
    }

    /**
     * Sets up banners and the model list first, because both read binding, then tints the rating
     * bar for the page style and wires the description and review-star clicks.
     */
    private void initBottomViews() {
        initBanner();
        initModelList();
        if (isLuna()) {
            binding.ratingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
            binding.ratingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
            binding.ratingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_luna_orange));
        } else {
            binding.ratingBar.setProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            binding.ratingBar.setSecondaryProgressTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
            binding.ratingBar.setProgressBackgroundTintList(ColorUtils2.getColorStateList(R.color.pat_black_1));
        }
        binding.descriptionLayout.setOnClickListener(this::onDescriptionClick);
        binding.reviewStarLayout.setOnClickListener(this::onReviewStarClick);
        if (isLuna()) {
            ColorStateList colorStateList = ColorUtils2.getColorStateList(R.color.pat_black_2_);
            TextViewCompat.setCompoundDrawableTintList(binding.securityTitle, colorStateList);
            binding.descriptionArrow.setImageTintList(colorStateList);
        }
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.securityTitle, 0, 0,
                R.drawable.arrow_right_new_style, 0);
        // Strikes through the original price; the other paint flags stay.
        binding.originalPriceText.getPaint().setFlags(binding.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private boolean isAllOptionsSelected() {
        return optionTreeManager.getSelectionState() == com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState.allSelected;
    }

    /**
     * Anti-shake and login checks wrap the share. The join point goes to the anti-shake aspect's
     * before advice through an invoker closure, and the closure is unlinked whether the advice
     * returns or throws.
     */
    @AntiShake(intervalTime = 1000)
    @CheckIfLoginAndLoginAndBackToContinue
    private void productShare() {
        try {
            JoinPoint joinPoint = Factory.makeJP(productShareStaticPart, this, this);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            AroundClosure closure = new ProductDetailActivityInvoker2(state);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                aspect.beforeJoinPoint(proceedingJoinPoint);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Must run after parseIntent, because the SKU selector is built from the launch colour, size,
     * group and option value ids. The "skuid" extra defaults to 0.
     */
    private void initComboHelpers() {
        comboSelector = new ProductStyleSelector(this::onComboSelected);
        long skuId = getIntent().getLongExtra("skuid", 0L);
        skuSelector = new SkuSelector(color, colorAlter, size, skuId, colorOptionValueId, sizeOptionValueId, group);
    }

    private void addToCartAction() {
        if (optionTreeManager.getSelectionState() == com.sytavel.obmeza.ui.productdetail.SkuSelector.SelectionState.allSelected) {
            addToCart(1, null);
        } else {
            showAddToBagDialog();
        }
    }

    /**
     * Models are keyed by option value id as a string, so id 305 is looked up as "305". A new
     * adapter is created for each match, and with no match both views are hidden.
     */
    private void bindModelList(ProductDetailModelInfo info, int optionValueId) {
        if (info != null) {
            Map models = info.models;
            if (models != null && models.get("" + optionValueId) != null) {
                binding.modelTitle.setVisibility(View.VISIBLE);
                binding.modelList.setVisibility(View.VISIBLE);
                binding.modelTitle.setText(info.title);
                modelAdapter = new ProductDetailModelAdapter(info.models.get("" + optionValueId));
                binding.modelList.setAdapter(modelAdapter);
                return;
            }
        }
        binding.modelTitle.setVisibility(View.GONE);
        binding.modelList.setVisibility(View.GONE);
    }

    /**
     * Converts design dp to pixels and writes the height back, so the new height takes effect at
     * the next layout.
     */
    private void setViewHeight(View view, int heightDp) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewUtils.designDpToPx(heightDp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Glow tabs exist only when the layout contains the navigation bar container. Their callbacks
     * then go to the same handlers as the label clicks.
     */
    private void initNavigationListeners() {
        navigateBar.findViewById(R.id.label1).setOnClickListener(this::onOverviewTabClick);
        navigateBar.findViewById(R.id.label2).setOnClickListener(this::onReviewTabClick);
        navigateBar.findViewById(R.id.label3).setOnClickListener(this::onRecommendTabClick);
        ConstraintLayout container = (ConstraintLayout) findViewById(R.id.product_detail_navigation_bar);
        if (container != null) {
            this.navigationTabs = new ProductDetailGlowTabs(ProductDetailNavigationBarBinding.bind(container));
        }
        ProductDetailGlowTabs tabs = this.navigationTabs;
        if (tabs != null) {
            tabs.setReviewsCallback(this::onReviewTabSelected);
            this.navigationTabs.setDetailsCallback(this::scrollToCurrentSection);
            this.navigationTabs.setRecommendCallback(this::onRecommendTabSelected);
        }
    }

    /**
     * Overview and Recommend exposures are always recorded. The Reviews tab and its exposure
     * appear only when there are reviews, and hiding it also hides its underline.
     */
    private void updateTabTexts(boolean hasReview) {
        pageTracker.addExposure("product_detail_tab_overview", "product_detail-navigation-overview-001",
                "show_detail_overview");
        pageTracker.addExposure("product_detail_tab_recommend", "product_detail-navigation-recommended-001",
                "show_detail_recommend");
        ProductDetailGlowTabs tabs = this.navigationTabs;
        if (tabs != null) {
            tabs.setReviewsTabVisible(hasReview);
        }
        if (hasReview) {
            pageTracker.addExposure("product_detail_tab_reviews", "product_detail-navigation-reviews-001",
                    "show_detail_review");
            navigateBar.findViewById(R.id.label2).setVisibility(View.VISIBLE);
        } else {
            navigateBar.findViewById(R.id.label2).setVisibility(View.GONE);
            navigateBar.findViewById(R.id.label2_line).setVisibility(View.GONE);
        }
    }

    /**
     * Reads every launch extra before any helper is built. After reading, it announces the product
     * id through both a sticky and a plain TimestampValue event.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        productId = intent.getLongExtra("product_id", 0L);
        position = intent.getIntExtra("position", -1);
        scrollToReview = intent.getBooleanExtra("scroll_to_review", false);
        trackPosition = intent.getStringExtra("trackposition");
        color = intent.getStringExtra("color");
        comboType = intent.getStringExtra("combo_type");
        colorAlter = intent.getStringExtra("color_alter");
        size = intent.getStringExtra("size");
        group = intent.getStringExtra("group");
        popCart = intent.getBooleanExtra("popCart", false);
        imageUrl = intent.getStringExtra("image_url");
        // strip the static suffix of animated images
        if (imageUrl != null && (imageUrl.trim().toLowerCase().endsWith(".gif.jpg")
                || imageUrl.trim().toLowerCase().endsWith(".gif.png"))) {
            imageUrl = imageUrl.substring(0, imageUrl.length() - 4);
        }
        if (imageUrl != null && imageUrl.trim().toLowerCase().endsWith(".gif.jpeg")) {
            imageUrl = imageUrl.substring(0, imageUrl.length() - 5);
        }
        sourcePath = intent.getStringExtra("BUNDLE_KEY_PRODUCT_DETAIL_SOURCE_PATH");
        sourceChannel = intent.getStringExtra("BUNDLE_KEY_PRODUCT_DETAIL_SOURCE_CHANNEL");
        colorOptionValueId = intent.getIntExtra("BUNDLE_KEY_COLOR_OPTION_VALUE_ID", -1);
        sizeOptionValueId = intent.getIntExtra("BUNDLE_KEY_SIZE_OPTION_VALUE_ID", -1);
        // A "live" source channel also posts a LiveSourceEvent.
        if ("live".equals(sourceChannel)) {
            RxBus.getInstance().post(new LiveSourceEvent());
        }
        RxBus.getInstance().postSticky(new TimestampValue(productId));
        RxBus.getInstance().post(new TimestampValue(productId));
    }

    /**
     * Resolves the default colour and size, rebuilds the option trees from them and takes the
     * product they select. The defaults count only when the array has exactly two entries, colour
     * first and size second. Any other length leaves both null.
     */
    private void applyResponseOptions(ProductDetailResponse response) {
        Object[] defaults = skuSelector.resolveDefaults(response.isComboProduct()
                ? comboSelector.refreshSelectedProducts() : response.prodcuts);
        SkuSelector selector = skuSelector;
        color = selector.colorValue;
        group = selector.groupName;
        Option sizeOption = null;
        Object first;
        Option colorOption;
        if (defaults.length == 2 && (first = defaults[0]) instanceof Option) {
            colorOption = (Option) first;
        } else {
            colorOption = null;
        }
        if (defaults.length == 2) {
            Object second = defaults[1];
            if (second instanceof Option) {
                sizeOption = (Option) second;
            }
        }
        // The previous selection is cleared before rebuilding, so stale nodes cannot be mixed with
        // the new trees.
        optionTreeManager.clearSelection();
        optionTreeManager.combo = response.isComboProduct() ? comboSelector : null;
        optionTreeManager.buildTrees(response.options, response.isComboProduct()
                        ? comboSelector.refreshSelectedProducts() : response.prodcuts,
                colorOption, group, sizeOption, response.getOptionOrder());
        currentProduct = optionTreeManager.selectedProduct;
    }

    /**
     * @return {@code true} when the detail (1) and the config (2) have both been loaded
     */
    final boolean hasLoadFlags3(int flag) {
        // The bit is ORed in before testing, so arrival order does not matter. Config first stores
        // 2 and gives false. Detail then makes 3 and gives true.
        return ((loadFlags = flag | loadFlags) & 3) == 3;
    }

    /**
     * Built once in initView and dismissed in onDestroy.
     */
    private void initAddCartPopup() {
        addToCartPopup = new CartItemPop(getActivity());
    }

    /**
     * @return {@code true} when the detail (1) and the dynamic info (4) have both been loaded
     */
    private boolean hasLoadFlags5(int flag) {
        // Detail (1) followed by dynamic (4) makes 5 and gives true on the second call. Either
        // order works.
        return ((loadFlags = flag | loadFlags) & 5) == 5;
    }

    /**
     * Binds the product tag only when both the dynamic info and the detail are present. It is
     * called from both paths, so whichever arrives second binds it.
     */
    private void bindDetailProductTag() {
        if (productDynamic != null) {
            ProductDetailResponse response = this.productDetail;
            if (response != null) {
                ProductPojo.ProductTag productTag = response.product_tag;
                if (productTag != null) {
                    bindProductTag(productTag, binding.productTagText);
                }
            }
        }
    }

    /**
     * With a stored invite code, it shares at once. Without one, it fetches the code and passes
     * the reply to an InviteCodeCallback built with this activity.
     */
    static final void productShareBody(ProductDetailActivity2 activity, JoinPoint joinPoint) {
        ProductDetailResponse response = activity.productDetail;
        if (response != null) {
            ShareBeans shareInfo = response.share_info;
            if (shareInfo != null) {
                String inviteCode = shareInfo.getUser_invite_code();
                if (TextUtils.isEmpty(inviteCode)) {
                    ApiServices.userService().getInviteCode().compose(ApiServices.ioToMain())
                            .subscribe(new InviteCodeCallback(activity, activity));
                } else {
                    activity.shareProduct(inviteCode);
                }
            }
        }
    }

    /**
     * Replaces the event bar container's content with a 48 dp rank bar for this product.
     */
    final void bindRankBar(ProductTopListTag topListTag) {
        binding.eventBarContainer.setVisibility(View.VISIBLE);
        binding.eventBarContainer.removeAllViews();
        rankBar = new ProductDetailRankBar(this);
        binding.eventBarContainer.addView(rankBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.designDpToPx(48.0F)));
        rankBar.bind(topListTag, productId);
    }

    /**
     * Wraps the join point in another invoker closure and runs the login-check aspect's before
     * advice, unlinking the closure on both paths.
     */
    static final void faveButtonClickedWithAntiShake(ProductDetailActivity2 activity, JoinPoint joinPoint) {
        try {
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {activity, joinPoint};
            AroundClosure closure = new ProductDetailActivityInvoker0(state);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                aspect.beforeJoinPoint(proceedingJoinPoint);
                closure.unlink();
                return;
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The header is inflated against a throwaway FrameLayout without attaching, so its layout
     * params resolve without a real parent. exposureTracker and the bottom views need the binding,
     * and the adapter needs the header view and pageTracker.
     */
    private void initBinding() {
        initShareElement();
        binding = (ProductDetailHeaderNewStyleBinding) DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.product_detail_header_new_style, new FrameLayout(this), false);
        binding.colorOptionView.setOptionViewContainer(binding.optionViewContainer);
        binding.groupOptionView.setOptionViewContainer(binding.optionViewContainer, binding.colorOptionView);
        binding.sizeOptionView.setOptionViewContainer(binding.optionViewContainer);
        headerView = binding.getRoot();
        if (fromV1Layout) {
            if (binding != null) {
                binding.descriptionTitle.setText(getString(R.string.product_details));
            }
        }
        exposureTracker = new ProductDetailViewTracker();
        initBottomViews();
        productAdapter = new ProductDetailAdapter(this, headerView, productId, isLuna(), pageTracker, getPageName());
        gridLayoutManager = new GridLayoutManager(this, 2);
        // The list is a 2-column grid. The adapter's item type code is used as each position's
        // span count, and 2 is used when there is no adapter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (productAdapter == null) {
                    return 2;
                }
                return productAdapter.getItemTypeCode(position);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateNavigationTab();
                updateNavigationByScroll();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // The next recommendation page is requested when the last adapter item becomes
                // visible, more pages remain and no request is running.
                if (layoutManager instanceof LinearLayoutManager
                        && adapter != null
                        && hasMoreRecommend
                        && !recommendLoading
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadRecommendProducts();
                }
            }
        });
        if (isLuna()) {
            recyclerView.addItemDecoration(new LunaGridCardDecoration());
            recyclerView.addItemDecoration(new ProductLunaVerticalDecoration(this));
        } else {
            recyclerView.addItemDecoration(new GridCardDecoration());
        }
        recyclerView.addItemDecoration(new ProductDetailItemDecoration());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(productAdapter);
        // recyclerScrollListener drives the toolbar fade and exposure, and the static listener
        // drives video autoplay.
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.addOnScrollListener(recyclerIdleScrollListener);
        parasite = new ProductDetailParasite(this);
        shareFloatView = new ProductDetailShareFloatView(this);
        binding.setIsLuna(isLuna());
        binding.executePendingBindings();
    }

    /**
     * Luna pages keep a red button. Other pages are red once a colour is selectable and black
     * before that, for both the normal and the pressed state.
     */
    private void updateAddToCartColor() {
        boolean luna = isLuna();
        int redColor = R.color.pat_red_1;
        if (luna) {
            addToCartButton.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_red_1));
        } else {
            addToCartButton.setNormalBackgroundColor(ContextCompat.getColor(getContext(),
                    isColorSelectable() ? R.color.pat_red_1 : R.color.pat_black_1));
            addToCartButton.setPressedBackgroundColor(ContextCompat.getColor(getContext(),
                    !isColorSelectable() ? R.color.pat_black_1 : redColor));
        }
    }

    /**
     * When the horizontal model list stops, each visible model gets an exposure key. First 0 and
     * last 3 give indices 0, 1 and 2, keyed "_01", "_02" and "_03". Index 9 gives "_010", and
     * equal first and last send nothing.
     */
    private void initModelList() {
        binding.modelList.addItemDecoration(new ItemDecorationColor());
        binding.modelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.modelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && modelAdapter != null
                        && binding.modelList.getVisibility() == View.VISIBLE) {
                    exposureMap.clear();
                    int[] range = PatLifeHotActivity.getVisibleRange(recyclerView, modelAdapter.getData());
                    int first = range[0];
                    int last = range[1];
                    if (first >= 0 && last >= 0) {
                        for (int i = first; i != last; i += (int) Math.signum(last - first)) {
                            exposureMap.put("show_detail_model_size_0" + (i + 1), 0L);
                        }
                        if (exposureMap.isEmpty()) {
                            return;
                        }
                        JSONObject exposureData = EventParams.buildExposure(
                                EventParams.mergeNew(exposureSourceMap, exposureMap), "4");
                        TrackDispatcher.trackExposure(new TrackExposureBean(getPageUrl(), getPageUrlKey(),
                                exposureData));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The add-to-cart bar shows only when the current product has stock and the product is not
     * marked out of stock. Otherwise the remind bar shows and its exposures are recorded.
     */
    private void updateStockButtons() {
        ProductPojo product = this.currentProduct;
        if (product == null) {
            return;
        }
        if (product.stock > 0 && productDetail.outofstock != 1) {
            addToCartLayout.setVisibility(View.VISIBLE);
            remindAndSimilarLayout.setVisibility(View.GONE);
        } else {
            addToCartLayout.setVisibility(View.GONE);
            remindAndSimilarLayout.setVisibility(View.VISIBLE);
            trackStockNotify();
        }
        updateAddToCartColor();
    }

    /**
     * Besides the base empty view, it starts the off-shelf recommendations for this product.
     */
    @Override
    protected void showEmpty() {
        super.showEmpty();
        offShelfRecommendController = new OffShelfRecommendController();
        offShelfRecommendController.init(this, productId, brandCode);
    }

    public void setDeepLinkValue(String value) {
        deepLinkValue = value;
    }

    public boolean isBottomBarShown() {
        return bottomBarShown;
    }

    /**
     * Video players attach to this frame, the page's video root.
     */
    @Override
    public ViewGroup getContainer() {
        return videoRootLayout;
    }

    /**
     * Does nothing without a current product or before every option is selected. The product is
     * captured at request time, so a selection change during the request does not change what the
     * success path reports.
     */
    public void addToCart(int quantityToAdd, Runnable onSuccess) {
        if (currentProduct == null) {
            return;
        }
        if (!isAllSelected()) {
            return;
        }
        String tid = TrackDispatcher.newTid();
        JSONObject params = new JSONObject();
        try {
            params.put("stock", currentProduct.stock);
            params.put("price", currentProduct.price);
            params.put("sku_id", currentProduct.sku_id);
            params.put("sku_nums", quantityToAdd);
            params.put("type", EventParams.type("1"));
            params.put("ref_id", currentProduct.product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackClickBean click = new TrackClickBean(this, "product_detail_add_cart", "product_detail-detail-addcart-001",
                "add_to_cart", params);
        click.setTid(tid);
        click.setOldLastPagePositionId(trackPosition);
        TrackDispatcher.trackClick(click);
        showLoadingDialog();
        final Products products = currentProduct;
        CartService service = ApiServices.cartService();
        service.addToCart(eventId, currentProduct.product_id, currentProduct.sku_id, quantityToAdd, 0,
                        sourcePath == null ? "default" : sourcePath, 0, 0, sourceChannel)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.ioToMain())
                .subscribe(new BaseObserver<CartAddResultBean>(this) {
                    @Override
                    public void onResponse(CartAddResultBean resultBean) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        // activeCount is set from the cart result's is_luna_product.
                        if (resultBean != null) {
                            ObmezaApplication.activeCount = resultBean.is_luna_product;
                        }
                        // The caller's onSuccess runs before the loading dialog closes and before
                        // the success UI appears.
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                        dismissDialog();
                        onAddToCartSuccess(resultBean, quantityToAdd, tid, products);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * Registers an extra view for brand exposure under the given key. Without a tracker, the view
     * is not registered.
     */
    public void addTrackingView(View view, String key) {
        ProductDetailViewTracker tracker = this.exposureTracker;
        if (tracker != null) {
            Map<View, String> viewTrackingMap = tracker.viewTrackingMap;
            if (viewTrackingMap != null) {
                viewTrackingMap.put(view, key);
            }
        }
    }

    /**
     * The same value is returned by getProductId; see pageId.
     */
    @Override
    public String getPageId() {
        return pageId;
    }

    /** The id this page's option views and SKU selector share: the page id. */
    @Override
    public String getProductId() {
        return pageId;
    }

    public EventTracker getPageTracker() {
        return pageTracker;
    }

    /** A Luna page is one started in the Luna style. */
    private boolean isLuna() {
        return isInLunaStyle();
    }

    public void setBottomBarShown(boolean bottomBarShown) {
        this.bottomBarShown = bottomBarShown;
    }

    /**
     * Sizes the shared element as a square of the screen width, placed below the 61 dp toolbar and
     * raised above the list by elevation 2, then loads the launch image into it.
     */
    public void initShareElement() {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) shareElementImage.getLayoutParams();
        layoutParams.width = Util.getScreenWidth();
        layoutParams.height = Util.getScreenWidth();
        layoutParams.setMargins(0, ViewUtils.designDpToPx(61.0F), 0, 0);
        shareElementImage.setLayoutParams(layoutParams);
        shareElementImage.setElevation(2.0F);
        ImageRequestFactory.requestSized(shareElementImage, imageUrl, ImageSizeHelper.getMediumSize())
                .placeholder(null).error(null).start();
    }

    /**
     * Always false here.
     */
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public EventTracker getTracker() {
        return pageTracker;
    }

    @Override
    public String getPageUrl() {
        // The URL ends in "?luna_page=1" for a Luna page and "?luna_page=0" otherwise.
        return String.format("%s?luna_page=%s", "obmeza://product_detail/" + productId, Integer.valueOf(isLuna() ? 1 : 0));
    }

    @Override
    @Nullable
    public View getEmptyView() {
        // Inflated against a throwaway parent and given a white background. -1 from
        // getEmptyLayoutId would mean no empty view.
        int layoutId = getEmptyLayoutId();
        if (layoutId != -1) {
            View view = LayoutInflater.from(this).inflate(layoutId, new FrameLayout(this), false);
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
        return null;
    }

    public void showAddToBagDialog() {
        openAddToBagDialog();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.layout_product_detail_empty;
    }

    public boolean isUseSkeleton() {
        return true;
    }

    public long getProductId2() {
        return productId;
    }

    public List<ProductPojo> getRecommendProducts() {
        return recommendProducts;
    }

    /**
     * Returns trackPosition whatever the arguments are.
     */
    public String getTrackPosition(int clickPosition, int oldPosition, long productId) {
        return trackPosition;
    }

    /**
     * Resets the shared element image, then uses the shared element transition only after
     * canFinishWithTransition is set and while the list is idle or being dragged. Otherwise it
     * finishes with a slide-out to the bottom.
     */
    public void onBackClick() {
        shareElementImage.setElevation(2.0F);
        shareElementImage.setScrollY(0);
        if (canFinishWithTransition && (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)) {
            supportFinishAfterTransition();
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_bottom);
        }
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.skeleton_product_detail;
    }

    @Override
    public ProductDetailFlags getFlags() {
        return detailFlags;
    }

    public void onCartClick() {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_shop_cart",
                "product_detail-top-cart-001", "cart"));
        CartNavigator.openCart(getActivity(), getPageUrl(), brandCode);
    }

    /**
     * Opens chat only when the config with contact info is loaded. The chat URL goes through the
     * signed-URL builder before the web view opens.
     */
    public void onChatClick() {
        ProductDetailConfig config = this.productConfig;
        if (config == null) {
            return;
        }
        OrderDetailResponse.ContactUsInfo contactUsInfo = config.getContact_us_info();
        if (contactUsInfo == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_online_chat",
                "product_detail-detail-chat-001"));
        new WebViewLauncher(getActivity())
                .setUrl(wrapChatUrl(contactUsInfo.chat_url))
                .setEntryPage(getPageUrl())
                .launchWebView();
    }

    /**
     * Resets loadFlags, then starts the config, dynamic, detail and, for Luna, module requests
     * side by side, each bound to DESTROY. The recommendations page after the last one fetched is
     * also requested, because the paging counters are not reset.
     */
    @Override
    public void getData() {
        loadFlags = 0;
        ActivityEvent destroyEvent = ActivityEvent.DESTROY;
        ApiServices.productService().getProductConfig(this.brandCode, this.productId)
                .compose(bindUntilEvent(destroyEvent))
                .compose(ApiServices.ioToMain())
                .subscribe(new ProductDetailConfigCallback(this, getApplicationContext()));
        ApiServices.productService().getProductDynamic(this.brandCode, this.productId, eventId)
                .compose(bindUntilEvent(destroyEvent))
                .compose(ApiServices.ioToMain())
                .subscribe(new BaseObserver<ProductDynamic>(getApplicationContext()) {
                    @Override
                    public void onResponse(ProductDynamic dynamic) {
                        // The dynamic info is stored before the flags are tested, so the detail
                        // callback can read it if the detail arrives second.
                        productDynamic = dynamic;
                        if (hasLoadFlags5(4)) {
                            initCallbackManager();
                            updateShareState(productDetail, dynamic);
                        }
                        productAdapter.setReviews(productId, dynamic.review_info);
                        ProductDetailResponse.Review_info reviewInfo = dynamic.review_info;
                        ArrayList<Product_reviews.CommentItem> reviews;
                        boolean hasReview = reviewInfo != null && (reviews = reviewInfo.reviews) != null
                                && !reviews.isEmpty();
                        updateTabTexts(hasReview);
                        bindProductDynamicInfo(dynamic);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // A failed dynamic request leaves reviews, tabs and the fave state as they
                        // were.
                        isPageDestroyed();
                    }
                });
        SentryTransactionUtil.getInstance().startSentryApiRecord(getActivity().getClass().getSimpleName());
        TrackingTimer.getInstance().trackEvent("start request");
        ProductService service = ApiServices.productService();
        // The chain checks the API code, stores the detail, binds it on the main thread and turns
        // an empty response into an empty stream. It then moves to io and back, so the subscriber
        // below always gets a non-empty response on the main side.
        service.getProductDetail(this.brandCode, this.productId, sourcePath == null ? "default" : sourcePath, sourceChannel)
                .compose(bindUntilEvent(destroyEvent))
                .compose(ApiServices.checkApiCode())
                .map(this::handleProductDetail)
                .compose(ApiServices.ioToMain())
                .map(this::afterProductDetailLoaded)
                .flatMap(this::checkProductDetailResponse)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindUntilEvent(destroyEvent))
                .compose(ApiServices.ioToMain())
                .subscribe(new BaseObserver<ProductDetailResponse>(getActivity()) {
                    private void enableTransitionFinish() {
                        canFinishWithTransition = true;
                    }

                    @Override
                    public void onResponse(ProductDetailResponse response) {
                        if (isPageDestroyed()) {
                            return;
                        }
                        TrackingTimer.getInstance().trackEvent("request_over");
                        SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(),
                                SentryRecordKey.API_REQUEST_TIME);
                        dismissDialog();
                        detailLoaded = true;
                        if (response == null) {
                            showError(null);
                            return;
                        }
                        // An out-of-stock response stops here, so the empty view shown by
                        // updateAddToCartState stays and the content is not shown.
                        if (response.outofstock == 1) {
                            return;
                        }
                        showContent();
                        bindDetailProductTag();
                        if (hasLoadFlags5(1)) {
                            initCallbackManager();
                            updateShareState(response, productDynamic);
                        }
                        // Shipping and instalment info need both the detail and the config, so
                        // they run here only when the config arrived first. Otherwise the config's
                        // own callback must handle them.
                        if (hasLoadFlags3(1)) {
                            if (productConfig != null) {
                                ProductDetailShipping shippingView = binding.shippingView;
                                ProductDetailResponse.ObmezaBrandInfo obmezaBrand = productConfig.getObmeza_brand();
                                shippingView.bindBrandInfo(obmezaBrand, currentProduct, isAllSelected());
                            }
                            bindInstalmentInfo(response, productConfig);
                        }
                        initBuoyParasite(response);
                        detailReady = true;
                        // The transition back is allowed 1.5 s after the detail is shown.
                        handler.postDelayed(this::enableTransitionFinish, 1500L);
                        if (productAdapter != null && productDetail != null) {
                            productAdapter.updateCpsc(productDetail);
                            if (!isLuna() && AppLocalConfig.getInstance().isProductDetailsAppV34()) {
                                productAdapter.addDetailExpansion(productDetail.product_detail_expansion);
                            }
                            binding.materialText.setText(productDetail.material_and_washing_txt);
                            binding.taxInfoText.setVisibility(TextUtils.isEmpty(productDetail.tax_info)
                                    ? View.GONE : View.VISIBLE);
                            binding.taxInfoText.setText(productDetail.tax_info);
                            binding.materialView.bindMaterials(response.material, response.washing_instructions,
                                    binding.materialContainer);
                            if (!pageLoaded) {
                                pageLoaded = true;
                            }
                            // The first page view is sent only after the detail binds, so it
                            // carries the SKU counts.
                            if (!pageTracked) {
                                trackPageView();
                                pageTracked = true;
                            }
                            TrackingTimer.getInstance().trackEvent("set_over");
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        e.printStackTrace();
                        Log.e(getClass().getSimpleName(), "onErrors: " + e.getMessage());
                        if (isPageDestroyed()) {
                            return;
                        }
                        dismissDialog();
                        // API errors show their own code and message, and other errors show the
                        // generic error view.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            showErrorCode(apiException.getErrorCode(), apiException.getErrorMessage());
                        } else {
                            showError(e);
                        }
                    }
                });
        if (isLuna()) {
            ApiServices.productService().getProductLuna(this.productId)
                    .compose(bindUntilEvent(destroyEvent))
                    .compose(ApiServices.ioToMain())
                    .subscribe(new BaseObserver<ProductLuan>(this) {
                        @Override
                        public void onResponse(ProductLuan luan) {
                            // Only a non-empty module list enables the Details tab, records the
                            // first module type for it and adds the modules to the list.
                            if (luan != null) {
                                List<LunaHomeModuleBean> modules = luan.modules;
                                if (modules != null && !modules.isEmpty()) {
                                    if (isPageDestroyed()) {
                                        return;
                                    }
                                    productSectionType = luan.getFirstViewType();
                                    setNavigationTabEnabled(true);
                                    productAdapter.addLunaModules(luan.modules);
                                }
                            }
                        }

                        @Override
                        public void onErrors(Throwable e) {
                        }
                    });
        }
        loadRecommendProducts();
    }

    /**
     * Both banner helpers share the page tracker and handler. A tap on the image banner goes to
     * onBannerClick.
     */
    public void initBanner() {
        imageHelper = new ProductDetailBannerHelper(this, pageTracker, binding.bannerView, handler, isLuna());
        lunaBannerHelper = new ProductDetailBannerController(binding.lunaBannerView, isLuna(), true, pageTracker);
        imageHelper.setupBanner();
        binding.bannerView.setOnItemClickListener(this::onBannerClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallbackManager manager = callbackManager;
        if (manager != null && requestCode != 1001) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
        // After the login result, the page reports the detail view again.
        if (requestCode == CheckLoginUtil.getRequestCode()) {
            reportProductDetail();
        }
        // Request codes: 256 returns a search keyword in the result Intent's action, 1008 unlocks
        // the target when the result is RESULT_OK and the page was not returned to from
        // itself, and 1001 is forwarded to the Facebook callback manager.
        if (requestCode != 256) {
            if (requestCode != 1008) {
                if (requestCode != 1001) {
                    // Back from notification settings with notifications now on, it reports the
                    // push status and retries the arrival notice. When the detail is missing, it
                    // logs the product id and a stack trace first, and the retry still runs.
                    if (requestCode == 1002 && Util.isNotificationEnabled()) {
                        if (productDetail == null) {
                            RuntimeException exception = new RuntimeException();
                            UploadOneSignalPlayerIdUtil.log2Kibana("SKU_IS_NULL", this, new HashMap<String, String>() {
                                {
                                    put("product_id", "" + productId);
                                    put("error", StackTraceUtils.toString(exception));
                                }
                            });
                        } else {
                            ActivityRefresher.uploadPushStatus(1);
                        }
                        requestArrivalNotice();
                    }
                } else if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            } else if (RESULT_OK == resultCode && !returnedFromSelf) {
                unlockTarget("system");
            }
        } else if (resultCode == RESULT_OK) {
            // The search keyword comes back in the result intent's action and opens a search with
            // it.
            new SearchRouteBuilder().context(getActivity()).keyword(data.getAction()).lastUrl("obmeza://search").go();
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onClickEmptyLayout(View view) {
    }

    /**
     * Timers and the start time are recorded before super.onCreate, and isDetailPage is set before
     * it too. The init calls after it run in dependency order, and the draw watcher waits for
     * pageLoaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TrackingTimer.getInstance().resetTimestamp();
        SentryTransactionUtil.getInstance().startSentryRecord(getClass().getSimpleName());
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        createdRealtime = SystemClock.elapsedRealtime();
        startTimeSeconds = System.currentTimeMillis() / 1000L;
        isDetailPage = true;
        super.onCreate(savedInstanceState);
        VideoAutoPlayHelper.stopAllVideos();
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // A page opened from any search entry key counts as coming from search.
        if (getPageUrlKey().startsWith("obmeza://search_")) {
            fromSearch = true;
        }
        // The portrait lock is requested only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        parseIntent();
        initComboHelpers();
        initMoreDialog();
        initTracker();
        initView();
        initClickListeners();
        subscribeRxBus();
        getData();
        reportProductDetail();
        SentryDrawWatcher.watch(getWindow().getDecorView(), new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // Each draw after the page has loaded ends the load record. A pending scroll to
                // reviews is cleared and runs one second later, unless the page has been destroyed
                // by then.
                if (pageLoaded) {
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(),
                            SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                    if (scrollToReview) {
                        scrollToReview = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isPageDestroyed()) {
                                    return;
                                }
                                onReviewTabSelected();
                            }
                        }, 1000L);
                    }
                }
            }
        });
    }

    /**
     * Releases everything that could outlive the page: option subscriptions, animations, popups,
     * countdown bars, timer listeners tagged with this page's class name and hash, the buoy and
     * the Luna banner. It also cancels pending handler tasks such as the delayed scroll and the
     * transition flag.
     */
    @Override
    protected void onDestroy() {
        optionTreeManager.disposeSubscriptions();
        SentryTransactionUtil.IS_PRODUCT_DETAIL_ACTIVITY_SEND_SENTRY = false;
        priceAnimator.removeAllUpdateListeners();
        priceAnimator.cancel();
        Animation animation = this.addToBagAnimation;
        if (animation != null) {
            animation.cancel();
            this.addToBagAnimation = null;
        }
        if (addToCartPopup.isShowing()) {
            addToCartPopup.dismiss();
        }
        addToCartPopup = null;
        if (morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
        morePopupWindow = null;
        if (addToBagDialog != null) {
            addToBagDialog = null;
        }
        ProductDetailActivityNewBar newBar = activityNewBar;
        if (newBar != null) {
            newBar.cancelCountdown();
        }
        ProductDetailActivityBar2 bar2 = activityBar2;
        if (bar2 != null) {
            bar2.cancelCountdown();
        }
        RequestCacheManager.Companion cacheManager = RequestCacheManager.Companion;
        Executor threadPool = ObmezaApplication.threadPool;
        CountdownTimer timer = cacheManager.get(threadPool).getTimer("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (timer != null) {
            timer.removeListenerByTag(ProductDetailActivity2.class.getSimpleName() + hashCode());
            timer.removeListenerByTag("DLG_CD");
        }
        CountdownTimer barTimer = cacheManager.get(threadPool).getTimer("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN");
        if (barTimer != null) {
            barTimer.removeListenerByTag(ProductDetailActivity2.class.getSimpleName() + hashCode());
        }
        RVParasite parasiteHolder = rvParasite;
        if (parasiteHolder != null) {
            parasiteHolder.release();
        }
        handler.removeCallbacksAndMessages(null);
        exposureSourceMap.clear();
        exposureCache.clear();
        exposureMap.clear();
        ProductDetailBannerController bannerController = lunaBannerHelper;
        if (bannerController != null) {
            bannerController.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Videos stop whenever the page leaves the foreground.
        wasPaused = true;
        VideoAutoPlayHelper.stopAllVideos();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A refresh deferred by a RefreshEvent runs here once and is then cleared. After the first
        // page view, each resume sends another one unless the entry key is "track".
        super.onResume();
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            this.pendingRunnable = null;
        }
        if (pageTracked && !"track".equals(getPageUrlKey())) {
            trackPageView();
        }
        if (wasPaused) {
            wasPaused = false;
            VideoAutoPlayHelper.autoPlayOnScroll(recyclerView);
        }
    }

    /**
     * Shows the 130 dp more popup 35 dp below the anchor's top, and ignores double taps. In LTR,
     * an anchor at x = 900 px, 100 px wide, with the popup 390 px wide, gives x = 40 + 900 - 390 =
     * 550 px.
     */
    public void openMorePop(View view) {
        if (morePopShowing) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_more",
                "product_detail-top-more-001", "click_detail_more_btn"));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int popUpWidth = DensityUtils.dpToPx(130.0F);
        if (!isPageDestroyed() && !DoubleClickUtils.isFastDoubleClick()) {
            morePopShowing = true;
            int x;
            if (Util.isRtl()) {
                x = location[0] - Math.round(view.getWidth() * 0.78205F);
            } else {
                x = Math.round(view.getWidth() * 0.4F) + (location[0] - popUpWidth);
            }
            // In LTR the 130 dp popup is shifted so its
            // right edge sits 40% of the way across the anchor.
            morePopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, x, location[1] + ViewUtils.designDpToPx(35.0F));
        }
    }

    @Override
    public String getPageName() {
        return "product_detail";
    }

    /** The page this one was opened from, as ProductLauncherBuilder writes it ("" when not given). */
    @Override
    public String getPageUrlKey() {
        String entryPage = getIntent().getStringExtra("entry_page");
        return entryPage == null ? "" : entryPage;
    }

    @Override
    public int getLayoutId() {
        // Luna pages use their own activity layout.
        return isLuna() ? R.layout.productdetail_activity_products_detail_luna
                : R.layout.productdetail_activity_products_detail;
    }

    /**
     * Tracks the bottom button with the current stock and price, when a product is set, before the
     * add-to-cart checks.
     */
    public void onBottomAddCartClick() {
        JSONObject data = new JSONObject();
        try {
            ProductPojo product = this.currentProduct;
            if (product != null) {
                data.put("stock", product.stock);
                data.put("price", this.currentProduct.price);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "product_detail_bottom_add_cart",
                "product_detail-bottom-addcart-001", "product_detail-bottom-add_to_cart-001", data));
        onAddToCartClick();
    }

    @Override
    public com.sytavel.obmeza.ui.productdetail.SkuSelector getDetailData() {
        return optionTreeManager;
    }

    /**
     * Logs the load time once, and only after the detail request has finished.
     */
    public void onPageLoadFinished() {
        if (loadDuration <= 0L && detailLoaded) {
            loadDuration = SystemClock.elapsedRealtime() - createdRealtime;
            TrackLogger.trackPageLoadTime("product_detail", loadDuration, new JSONObject());
        }
    }

    /**
     * The generic cast is erased, so any Throwable, checked or not, is rethrown without being
     * declared. The RuntimeException return type lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the header views whose full visibility drives brand exposure, mapped to their tracking
     * keys. It reads binding, so it must be built after the header is inflated, which initBinding
     * does.
     */
    public class ProductDetailViewTracker {
        public ArrayList<String> visibleKeys = new ArrayList<>();
        public Map<View, String> viewTrackingMap;

        public ProductDetailViewTracker() {
            viewTrackingMap = new HashMap<>();
            viewTrackingMap.put(binding.reviewStarLayout, "product_detail_review_start_entry");
            viewTrackingMap.put(binding.productNameView, "product_detail_product_name");
            viewTrackingMap.put(binding.descriptionLayout, "product_detail_description");
        }

        /**
         * Returns the same list instance on every call, cleared and refilled with the keys of the
         * fully visible views. It returns null only when the map is missing or empty.
         */
        public ArrayList<String> collectVisibleTrackingKeys() {
            Map<View, String> trackingMap = viewTrackingMap;
            if (trackingMap != null && !trackingMap.entrySet().isEmpty()) {
                visibleKeys.clear();
                for (Map.Entry<View, String> entry : viewTrackingMap.entrySet()) {
                    if (DensityUtils.isViewFullyVisible(entry.getKey())) {
                        visibleKeys.add(entry.getValue());
                    }
                }
                return visibleKeys;
            }
            return null;
        }
    }
}
