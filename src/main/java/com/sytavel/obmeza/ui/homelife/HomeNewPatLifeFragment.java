/*
 * Runs the Life tab of the home screen: a top bar with the avatar, search, cart badge and message
 * icon, a header fetched from the life service, and a ViewPager2 of LifeTagFragment children, one
 * per hashtag. requestHead fetches the header and stores it in patLifeHead. applyHeadData then
 * binds the influencer banner, contest banner and outfit row, and rebuilds the pager adapter and
 * tab mediator. Pull-to-refresh and user changes go through reloadHead, which detaches the old
 * mediator before fetching again. RxBus events are fanned out to every attached LifeTagFragment
 * through the child fragment manager. Clicks, navigation and the post action build a JoinPoint and
 * hand a closure to an anti-shake, login-check or permissions aspect, while exposure and click
 * tracking go through TrackDispatcher.
 */
package com.sytavel.obmeza.ui.homelife;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.base.BaseFrg;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.bean.patlife.LifeHeadBean;
import com.sytavel.obmeza.bean.patlife.PatLifeHeadResp;
import com.sytavel.obmeza.bean.patlife.TopicDlgBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.home.logger.ListChangeWatcher;
import com.sytavel.obmeza.ui.homelife.adapter.LifePagerAdapter;
import com.sytavel.obmeza.ui.homelife.view.ContestBannerView;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.patlife.LifeNotificationAct;
import com.sytavel.obmeza.ui.patlife.PatLifeSearchAct;
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct;
import com.sytavel.obmeza.ui.patlifeoutfit.OutfitThemesAct;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitsIdeasBean;
import com.sytavel.obmeza.ui.popwindow.PatLifeGoodsPopupWindow;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.TextCaseUtils;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;

import page.PageTrackable;

import event.DurationValue;
import event.FlagSet;
import event.ScrollToTopEvent;
import event.UserChangedEvent;
import event.ContestRefreshEvent;
import event.TagRefreshEvent;
import event.PraiseChangedEvent;
import event.TimestampHolder;

import app.function.Consumer2;
import app.track.TrackDispatcher;
import api2.ApiServices;
import navigation.CartNavigator;
import tracking2.TrackingKeys;
import app.ui.ItemLayoutParams;
import app.ui.NumberFormatter;
import app.ui.ScreenUtils2;
import tips.TipsPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;

/**
 * 首页-Life
 */
public class HomeNewPatLifeFragment extends BaseFrg implements PageTrackable {

    @BindView(R.id.top_bar)
    View topBar;
    @BindView(R.id.top_back)
    View topBack;
    @BindView(R.id.iv_portrait)
    ImageFilterView ivPortrait;
    @BindView(R.id.iv_camera)
    AppCompatImageView ivCamera;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.pat_hot_img)
    ImageFilterView patHotImg;
    @BindView(R.id.contest_banner_view)
    ContestBannerView contestBannerView;
    /**
     * Going by what bindOutfits does, tvOutfit shows the outfit title and tvOutfitTitle shows the
     * subtitle; the subtitle also acts as the "view more" link set up in setupListeners.
     */
    @BindView(R.id.tv_outfit_title)
    TextView tvOutfit;
    @BindView(R.id.tv_outfit_sub_title)
    TextView tvOutfitTitle;
    @BindView(R.id.rv_outfit)
    RecyclerView rvOutfit;
    @BindView(R.id.group_out_fit)
    Group groupOutFit;
    @BindView(R.id.life_pager)
    ViewPager2 lifePager;
    @BindView(R.id.tabs_new_style)
    AdaptiveTabLayout tabNewStyle;
    @BindView(R.id.discover_view)
    TextView discoverView;
    @BindView(R.id.top_app_bar)
    AppBarLayout topAppBar;
    @BindView(R.id.out_refresh)
    SwipeRefreshLayout outRefresh;
    @BindView(R.id.loadingView)
    ShimmerFrameLayout loadingView;
    @BindView(R.id.all_back)
    View allBack;
    /**
     * Created once in setupListeners, so it exists before any header response reaches
     * applyHeadData; its tag list is the source of truth for page positions in onPageSelected and
     * reportTagExposure.
     */
    private LifePagerAdapter pagerAdapter;
    /**
     * Latest header response, null until the first successful request; applyHeadData hides the
     * banner, contest and outfit sections while it is null, and failed requests leave the previous
     * value in place.
     */
    private PatLifeHeadResp patLifeHead;
    /**
     * Created lazily by showGoodsPopup on first use and then reused for every later product.
     */
    private PatLifeGoodsPopupWindow popupWindow;
    /**
     * Created the first time refreshUserHeader runs and attached to ivCart; later calls only
     * update its count.
     */
    private BadgeView cartBadge;
    /**
     * Passed as the shared part to EventParams.mergeAndCollectRefs when outfit exposure is
     * reported, and cleared whenever bindOutfits rebinds or empties the outfit row.
     */
    private Map<String, Object> sharedParams = new HashMap<>();
    /**
     * Pending outfit-row exposure entries keyed by cell name; bindOutfits adds 0L markers,
     * reportOutfitExposure adds one JSON payload per visible cell under two key forms, sends the
     * merge and then clears the map so the next report starts empty.
     */
    private Map<String, Object> cellExposures = new HashMap<>();
    /**
     * Tag id of the selected hashtag page, 0 until a page is selected; refreshTagFragments hands
     * it to every child, and applyHeadData jumps back to page 0 when the tag list disappears while
     * this is non-zero.
     */
    private int selectedTagId = 0;
    private int selectedPosition = 0;
    /**
     * Starts true and is reset to true by every requestHead, so the first page selection after a
     * header load updates the selected tag without sending a hashtag click event; only later,
     * user-driven page changes are tracked.
     */
    private boolean ignoreNextSelection = true;
    private TipsPopup tipsPopup;
    /**
     * Exists only while the fragment is visible to the user; setUserVisibleHint creates and
     * attaches it on show and detaches and nulls it on hide.
     */
    private ListChangeWatcher exposureWatcher;
    /**
     * Backing list of the outfit adapter; it is created together with the adapter on the first
     * non-empty bindOutfits, so it is null before that and the empty-data branch checks for null.
     */
    private List<OutfitPo> outfitList;
    /**
     * Used to post stopShimmer; onDestroyView removes all of its pending callbacks before the view
     * is torn down, so none of them touches released views.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Guards the first requestHead(true): whichever of onContentViewReady or setUserVisibleHint
     * first sees a ready view that is also visible performs the load, and the other then skips it.
     */
    private boolean initialLoadDone = false;
    /**
     * Makes the shimmer placeholder appear at most once, on the first loading request; later
     * header loads refresh in the background.
     */
    private boolean loadingShown = false;
    /**
     * Built once by outfitExposureTask() and reused by every exposure watcher, since it reads
     * rvOutfit and outfitList when it runs rather than when it is created.
     */
    private Runnable outfitExposureTask;
    /**
     * Exists only while the header has more than one hashtag; reloadHead and onDestroyView detach
     * it, so a new mediator never runs alongside a stale one on the same TabLayout.
     */
    private TabLayoutMediator tabMediator;
    /**
     * Page change callbacks
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        // Records the selected position and tag id first, then either consumes the one ignored
        // selection or sends a hashtag click whose two names carry the 1-based position formatted
        // by EventParams.formatThreeDigits.
        @Override
        public void onPageSelected(int position) {

            // The callback can report a position outside the current tag list, for example right
            // after applyHeadData replaces it with an empty list, so such positions are ignored.
            if (!NumberFormatter.isValidIndex(pagerAdapter.getTags(), position))
                return;

            selectedPosition = position;
            selectedTagId = pagerAdapter.getTags().get(position).getTag_id();
            // The selection state is already updated at this point, so even an ignored selection
            // leaves selectedTagId correct for a later refreshTagFragments.
            if (ignoreNextSelection) {
                ignoreNextSelection = false;
                return;
            }

            // Any exception thrown while building or sending the click event is printed and
            // swallowed, so a tracking failure never interrupts the page change.
            try {
                new JSONObject().put("patlife_post_id", pagerAdapter.getTags().get(position).getName());
                TrackDispatcher.trackClick(new TrackClickBean(HomeNewPatLifeFragment.this,
                        "patlife_hashtag",
                        String.format("patlife-hashtag-default-%s", EventParams.formatThreeDigits(position + 1)),
                        String.format("patlife-default-hashtag-%s", EventParams.formatThreeDigits(position + 1))
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports exposure for the currently visible outfit cells of the header's theme list; it runs
     * from a delayed post, so it first checks that the view still exists.
     */
    private void refreshOutfits() {
        if (isViewDestroyed())
            return;

        reportOutfitExposure((LinearLayoutManager) rvOutfit.getLayoutManager(), patLifeHead.outfit_theme.themes);
    }

    private void stopShimmer() {
        loadingView.stopShimmer();
    }

    /**
     * Receives the fragment and join point and dispatches on the clicked view id; only the cart
     * and search views act, and any other id does nothing. The cart event name uses getPageName(),
     * so it becomes "patlife_top_cart" with the cell "patlife-top-cart-001".
     */
    static final void handleLifeClick(HomeNewPatLifeFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.iv_cart: {
                TrackDispatcher.trackClick(new TrackClickBean(
                        fragment,
                        String.format("%s_top_cart", fragment.getPageName()),
                        String.format("%s-top-cart-001", fragment.getPageName())));
                CartNavigator.open(fragment.getHostActivity(), "obmeza://life/featured");
                break;
            }
            case R.id.tv_search: {
                TrackDispatcher.trackClick(new TrackClickBean(
                        fragment,
                        "patlife_top_search",
                        "patlife-top-search-001",
                        "patlife-top-search-001"
                ));
                PatLifeSearchAct.start(fragment.getContext());
                break;
            }
        }
    }

    /**
     * While ObmezaApplication reports a video upload in progress, the user only gets a toast;
     * otherwise the post click is tracked and postLife runs, which first passes through the
     * permissions aspect.
     */
    static final void handlePostLife(HomeNewPatLifeFragment fragment, JoinPoint joinPoint) {
        if (ObmezaApplication.isVideoUploading()) {
            ToastUtils.showToast(fragment.getContext(), fragment.getString(R.string.video_uploading_notice));
        } else {
            TrackDispatcher.trackClick(new TrackClickBean(fragment, "patlife_postlife", "patlife-postlife-default-001", "patlife-postlife-001"));
            fragment.postLife();
        }
    }

    /**
     * Tracks the notification click, then calls gotoLifeNotification, which goes through the
     * login-check aspect rather than opening the screen directly.
     */
    static final void handleNotificationClick(HomeNewPatLifeFragment fragment, JoinPoint joinPoint) {
        TrackDispatcher.trackClick(new TrackClickBean(
                fragment,
                "patlife_top_notification",
                "patlife-top-notification-001",
                "patlife-top-notification-001"
        ));
        fragment.gotoLifeNotification();
    }

    /**
     * Tracks the profile click, then calls gotoPersonal, which is likewise routed through the
     * login-check aspect.
     */
    static final void handleProfileClick(HomeNewPatLifeFragment fragment, JoinPoint joinPoint) {
        TrackDispatcher.trackClick(new TrackClickBean(
                fragment,
                "patlife_top_profile",
                "patlife-top-profile-001",
                "patlife-top-profile-001"
        ));
        fragment.gotoPersonal();
    }

    /**
     * The current mediator is detached and dropped before fetching, so the old tab binding stops
     * syncing before applyHeadData attaches a fresh one for the new tag list.
     */
    private void reloadHead() {

        if (tabMediator != null) {
            tabMediator.detach();
            tabMediator = null;
        }

        loadHead();
    }

    /**
     * Refreshes all LifeTagFragment children
     */
    private void refreshTagFragments() {
        // Every LifeTagFragment attached to the child manager reloads its posts for selectedTagId,
        // including off-screen pages kept alive by the offscreen page limit, not just the visible
        // one.
        FragmentManager fm = getChildFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof LifeTagFragment) {
                ((LifeTagFragment) fragment).loadPosts(true, selectedTagId);
            }
        }
    }

    /**
     * Set by bindTopicDialog when the dialog is bound and cleared by its dismiss listener; while
     * it is true, maybeShowTopicDialog shows nothing, so topic dialogs never stack.
     */
    private boolean topicDialogShowing = false;

    /**
     * Shows the header's topic dialog only when none is already showing and the bean has both an
     * image and a non-zero proportion, since bindTopicDialog sizes the picture from that
     * proportion and loads that image.
     */
    private void maybeShowTopicDialog(TopicDlgBean bean) {

        if (topicDialogShowing) {

            return;
        }

        if (TextUtils.isEmpty(bean.image) || bean.getProportion() == 0) {
            return;
        }

        // The dialog layout is dlg_universal_0 with an 0.8 dim; bindTopicDialog binds the content
        // and sets the click and dismiss handlers.
        new PopupDialogs().showDialogWithoutListener((BaseAct) getHostActivity(),
                new DialogBuilder()
                        .setContentLayout(getContext(), R.layout.dlg_universal_0)
                        .setDimAmount(.8f)
                        .setButtonText(getPageUrl())
                        .setPositiveText(bean.dialog_track),
                dlg -> bindTopicDialog(bean, dlg), 1000);
    }

    /**
     * Hashtag exposure entries keyed by two cell-name forms per tag; reportTagExposure fills it
     * and sends it merged with commonParams whenever it is non-empty.
     */
    private Map<String, Object> hashtagExposures = new HashMap<>();

    /**
     * The 100 ms delay gives the RecyclerView time to lay out its items; reportOutfitExposure
     * returns early when findFirstVisibleItemPosition is still NO_POSITION, so an immediate call
     * would report nothing.
     */
    private void postOutfitRefresh() {
        rvOutfit.postDelayed(() -> refreshOutfits(), 100);
    }

    /**
     * Puts a LaunchEventId extra on the host activity's intent before starting PostYourLifeAct
     * with this page's URL.
     */
    static final void handlePostYourLifeLaunch(final HomeNewPatLifeFragment fragment, final JoinPoint joinPoint) {
        fragment.getHostActivity().getIntent().putExtra("LaunchEventId", "postlife_btn");
        PostYourLifeAct.startFromFragment(fragment, fragment.getPageUrl());
    }

    /**
     * The body never navigates by itself: it builds a JoinPoint for this method and gives the
     * login-check aspect a closure over this fragment and that join point. Any throwable the
     * aspect raises is rethrown unchecked through sneakyThrow.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoLifeNotification() {
        try {
            JoinPoint joinPoint = Factory.makeJP(notificationJp, this, this);

            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure4(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Follows the same pattern as gotoLifeNotification, with the personal join point and its own
     * closure, passed to the login-check aspect.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoPersonal() {
        try {
            JoinPoint joinPoint = Factory.makeJP(personalJp, this, this);

            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure1(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Uses the stack-linked form of the closure, and unlink is called on both the normal and the
     * throwing path, so the link is always undone before any error is rethrown.
     */
    static final void guardPostYourLifeLaunch(final HomeNewPatLifeFragment fragment, final JoinPoint joinPoint) {
        try {
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = new Object[]{fragment, joinPoint};
            AroundClosure closure = new HomeNewPatLifeClosure7(args);
            ProceedingJoinPoint linkClosureAndJoinPoint = closure.linkStackClosureAndJoinPoint(69648);
            try {
                aspectOf.beforeJoinPoint(linkClosureAndJoinPoint);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends scrollToTop to every attached LifeTagFragment; it is driven by ScrollToTopEvent from
     * RxBus.
     */
    private void scrollTagFragmentsToTop() {
        FragmentManager fm = getChildFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof LifeTagFragment) {
                ((LifeTagFragment) fragment).scrollToTop();
            }
        }
    }

    /**
     * Binds patLifeHead to the header views in order: influencer banner, outfit row, contest
     * banner, hashtag pager and tabs. It then reports tag exposure, reloads children during a
     * pull-to-refresh and pushes the parent's visibility down to the children.
     */
    private void applyHeadData() {
        // These views are null when the view is not bound, for example when a response lands after
        // teardown, so nothing is bound then.
        if (patHotImg == null || contestBannerView == null || groupOutFit == null) {
            return;
        }
        if (patLifeHead == null) {
            patHotImg.setVisibility(View.GONE);
            contestBannerView.setVisibility(View.GONE);
            groupOutFit.setVisibility(View.GONE);
            return;
        }
        // The banner spans the screen minus its 10 dp side margins, and its height keeps the image
        // ratio. For example, with 1000 px of usable width and a 750×300 banner,
        // computeImageHeight gives 1000*300/750 = 400 px. A width of 0 lets the constraints size
        // it horizontally.
        if (patLifeHead.influencer_banner != null && !TextUtils.isEmpty(patLifeHead.influencer_banner.getBanner())) {
            patHotImg.setVisibility(View.VISIBLE);
            ImageRequestFactory.display(patHotImg, patLifeHead.influencer_banner.getBanner());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) patHotImg.getLayoutParams();
            layoutParams.height = computeImageHeight(patLifeHead.influencer_banner.getHeight(), patLifeHead.influencer_banner.getWidth());
            layoutParams.width = 0;
            layoutParams.setMargins(ScreenUtils2.dpToPx(10), ScreenUtils2.dpToPx(10), ScreenUtils2.dpToPx(10), 0);
            patHotImg.setLayoutParams(layoutParams);
        } else {
            patHotImg.setVisibility(View.GONE);
        }

        bindOutfits(patLifeHead.outfit_theme);

        if (patLifeHead.banner_info != null && !patLifeHead.banner_info.isEmpty()) {
            contestBannerView.setData(patLifeHead.banner_info);
            contestBannerView.setVisibility(View.VISIBLE);
        } else {
            contestBannerView.setVisibility(View.GONE);
        }

        // The offscreen limit equals the tag count, so every hashtag page stays created and the
        // fan-out loops over child fragments reach all of them. -1 is ViewPager2's default limit,
        // used when the list is empty.
        if (patLifeHead.getHash_tag_info() != null && !patLifeHead.getHash_tag_info().isEmpty()) {
            pagerAdapter.setData(patLifeHead.getHash_tag_info());
            lifePager.setOffscreenPageLimit(pagerAdapter.getTags().size() > 0 ? pagerAdapter.getTags().size() : -1);
            // With exactly one hashtag the tab strip is hidden, and discoverView shows that tag's
            // name as a plain heading.
            if (patLifeHead.getHash_tag_info().size() == 1) {
                tabNewStyle.setVisibility(View.GONE);
                discoverView.setVisibility(View.VISIBLE);
                discoverView.setText(patLifeHead.getHash_tag_info().get(0).getName());
            } else {
                tabNewStyle.setVisibility(View.VISIBLE);
                discoverView.setVisibility(View.GONE);
                // The mediator titles each tab with the tag name, capitalized and passed through
                // LanguageUtils.ensureLtrMark. It reads patLifeHead at configure time, so
                // positions outside the list and null entries are skipped.
                tabMediator = new TabLayoutMediator(tabNewStyle, lifePager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                        if (!NumberFormatter.isValidIndex(patLifeHead.getHash_tag_info(), position)) {
                            return;
                        }

                        LifeHeadBean tag = patLifeHead.getHash_tag_info().get(position);

                        if (tag == null) return;

                        tab.setText(TextCaseUtils.capitalizeFirst(LanguageUtils.ensureLtrMark(tag.getName())));
                    }
                });
                tabMediator.attach();
            }


        } else {

            // With no hashtags left, the pager is moved back to page 0 without animation if a
            // non-default tag had been selected, and then the adapter is emptied.
            if (selectedTagId != 0)
                lifePager.setCurrentItem(0, false);

            discoverView.setVisibility(View.GONE);
            tabNewStyle.setVisibility(View.GONE);
            pagerAdapter.setData(new ArrayList<>());

            lifePager.setOffscreenPageLimit(pagerAdapter.getTags().size() > 0 ? pagerAdapter.getTags().size() : -1);
        }
        // Called after all visibility changes so the tab layout adjusts to its final state.
        tabNewStyle.adjustTabLayout();

        reportTagExposure();

        // Only during a pull-to-refresh are the children told to reload their posts, so the
        // gesture refreshes both the header and the feeds.
        if (outRefresh.isRefreshing()) {
            refreshTagFragments();
        }

        // Children, including those created for the new tag list, receive the parent's current
        // visibility; this is skipped once the view is destroyed.
        if (!isViewDestroyed())
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof LifeTagFragment) {
                    ((LifeTagFragment) f).onParentUserVisibleHintChanged(userVisible);
                }
            }
    }

    /**
     * Binds the outfit-theme row, creating its adapter and layout manager only on the first
     * non-empty call. Null or empty themes clear the list and shared params and hide the group.
     */
    private void bindOutfits(final OutfitsIdeasBean outfitsIdeasBean) {
        if (outfitsIdeasBean == null || outfitsIdeasBean.themes == null || outfitsIdeasBean.themes.isEmpty()) {
            if (outfitList != null)
                outfitList.clear();
            if (sharedParams != null)
                sharedParams.clear();

            groupOutFit.setVisibility(View.GONE);
            return;
        }

        tvOutfit.setText(outfitsIdeasBean.title);
        tvOutfitTitle.setText(outfitsIdeasBean.sub_title);
        // The subtitle, which doubles as the "view more" link, is shown only when there is more
        // than one theme.
        tvOutfitTitle.setVisibility(outfitsIdeasBean.themes.size() > 1 ? View.VISIBLE : View.GONE);

        Map<String, Object> common = new HashMap<>(1);
        // These 0L markers wait in cellExposures and are sent along with the next
        // reportOutfitExposure, which then clears them.
        if (tvOutfitTitle.getVisibility() == View.VISIBLE) {
            cellExposures.put("show_patlife_more", 0L);
        }
        cellExposures.put("show_celeb_community", 0L);

        // Sends a page-level exposure for this page URL with the source page and a payload built
        // from an empty map.
        JSONObject eventPayloadWithUtil = EventParams.buildEventPayload(common, "7");
        TrackDispatcher.trackExposure(new TrackExposureBean("obmeza://life/featured", getSourcePage(), eventPayloadWithUtil));

        // The adapter is built once; later calls keep it and only replace the list contents below.
        if (rvOutfit.getAdapter() == null) {

            // outfitList is assigned inline, so the adapter and the field share the same list
            // object, and the clear and addAll below are what the adapter renders.
            CommonAdapter<OutfitPo> adapter = new CommonAdapter<OutfitPo>(getContext(), R.layout.item_pat_life_outfit, outfitList = new ArrayList<>()) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OutfitPo data, int position) {
                    ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, (ImageView) holder.getView(R.id.outfit_img), data.image, ViewUtils.designDpToPx(100));
                    TextView nameView = (TextView) holder.getView(R.id.outfit_name);
                    nameView.setText(data.title);
                    // An id of -1 marks the live-entry cell, which shows the live tag;
                    // reportOutfitExposure treats the same id as the live entry.
                    if (data.id == -1) {
                        holder.getView(R.id.live_tag).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.live_tag).setVisibility(View.GONE);
                    }
                    holder.getConvertView().setLayoutParams(ItemLayoutParams.createHorizontalItemParams(position));
                    nameView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

                    ViewGroup.LayoutParams params = nameView.getLayoutParams();
                    params.height = ViewUtils.designDpToPx(70);
                    nameView.setLayoutParams(params);
                    nameView.setPadding(ViewUtils.designDpToPx(9), 0, ViewUtils.designDpToPx(9), ViewUtils.designDpToPx(9));

                }
            };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A click can arrive for a position that no longer exists after the list was
                    // cleared or refilled, so such positions are ignored.
                    if (outfitList == null || position < 0 || position >= outfitList.size())
                        return;
                    OutfitPo data = outfitList.get(position);
                    if (data == null) return;

                    // Cell names are 1-based, so the first cell is reported with the formatted
                    // value of 1; the same name and the theme id are used for tracking and passed
                    // to the deep-link handler.
                    String cellName = String.format("patlife_outfits_ideals-cell-default-%s", EventParams.formatThreeDigits(position + 1));

                    JSONObject common = new JSONObject();
                    try {
                        common.put("theme_id", data.id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackDispatcher.trackClick(new TrackClickBean(HomeNewPatLifeFragment.this,
                            "patlife_outfits_ideals_cell",
                            cellName,
                            cellName, common));
                    DeepLinkUtils.handleActionWithJson(view.getContext(), data.action, "obmeza://life/featured", cellName, common);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvOutfit.setAdapter(adapter);

            // Horizontal, not reversed; nested scrolling is off so the row does not drive the app
            // bar's scrolling.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            rvOutfit.setLayoutManager(layoutManager);
            rvOutfit.setHasFixedSize(true);
            rvOutfit.setNestedScrollingEnabled(false);

            // Schedules the first outfit exposure after layout; later exposure comes from the
            // ListChangeWatcher registered in setUserVisibleHint.
            postOutfitRefresh();
        }
        sharedParams.clear();
        outfitList.clear();
        outfitList.addAll(outfitsIdeasBean.themes);
        rvOutfit.getAdapter().notifyDataSetChanged();

        groupOutFit.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the AppBarLayout behavior's offset to 0, which is the fully expanded position; nothing
     * happens if the layout uses another behavior.
     */
    public void collapseAppBar() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) topAppBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof AppBarLayout.Behavior) {

            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(0);
        }
    }

    /**
     * The popup is anchored on ivPortrait and shows the given product id.
     */
    public void showGoodsPopup(long productId) {
        if (popupWindow == null) {
            popupWindow = new PatLifeGoodsPopupWindow((BaseAct) getHostActivity());
            popupWindow.setCancelable(true);
        }
        popupWindow.show(productId, 0, ivPortrait);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/featured";
    }

    public void hideRefresh() {
        outRefresh.setRefreshing(false);
    }

    /**
     * Builds the post tracking name from the sort mode, the ugc id and the 1-based position. For
     * example, mode 1, position 0 and id 42 give "patlife-New_42_" followed by the formatted value
     * of 1.
     */
    @Override
    public String getPostTrackName(int mode, int position, long ugcId) {
        String modeName = sortLabel(mode);
        return "patlife-" + modeName + "_" + ugcId + "_" + EventParams.formatThreeDigits(position + 1);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Any mode other than 1, including 0 and negative values, maps to "Featured".
     */
    private String sortLabel(int mode) {
        return mode == 1 ? "New" : "Featured";
    }

    private TipsPopup getTipsPopup() {
        if (tipsPopup == null) tipsPopup = new TipsPopup();
        return tipsPopup;
    }

    /**
     * The order matters: setupListeners creates pagerAdapter, which applyHeadData needs, so it
     * runs before requestHead. keepAlive marks the view as ready for setUserVisibleHint's deferred
     * first load.
     */
    @Override
    protected void onContentViewReady(View view) {

        refreshUserHeader();
        setupTopBar();
        setupListeners();
        subscribeEvents();

        keepAlive = true;

        // The header is loaded here only if the fragment is already visible; otherwise the first
        // visible setUserVisibleHint call loads it.
        if (!initialLoadDone && userVisible) {
            initialLoadDone = true;
            requestHead(true);
        }
        //适配新版首页样式
        allBack.setBackgroundColor(Color.WHITE);
        TextStyleUtils.setDefaultStyle20(tvOutfit);
        tvOutfit.setPadding(ViewUtils.designDpToPx(8), 0, 0, 0);
        TextStyleUtils.setStyle16Color(tvOutfitTitle, R.color.pat_black_2);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tvOutfitTitle, 0, 0, R.drawable.arrow_right_new_style, 0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lifePager.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lifePager.setLayoutParams(lp);
    }

    /**
     * For each tag, puts the same JSON payload under two keys: the plain cell name and the
     * click-style name joined to it with TrackingKeys.newTrackTag. The tag index is written
     * 1-based.
     */
    private void reportTagExposure() {
        //埋点展示:patlife_hashtag
        try {
            for (int index = 0; index < pagerAdapter.getTags().size(); index++) {
                JSONObject common = new JSONObject();
                common.put("hashtag_channel", pagerAdapter.getTags().get(index).getName());
                common.put(TrackingKeys.eventName, "patlife_hashtag");
                hashtagExposures.put(String.format("patlife-default-hashtag-%s", EventParams.formatThreeDigits(index + 1)), common);
                hashtagExposures.put(String.format("patlife-hashtag-default-%s", EventParams.formatThreeDigits(index + 1)) +
                                TrackingKeys.newTrackTag +
                                String.format("patlife-default-hashtag-%s", EventParams.formatThreeDigits(index + 1)),
                        common);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag entries are merged with commonParams and sent as one exposure event for this
        // fragment.
        if (!hashtagExposures.isEmpty()) {
            JSONObject cell = EventParams.buildEventPayloadWithUtil(
                    EventParams.mergeAndCollectRefs(commonParams, hashtagExposures), "");
            TrackDispatcher.trackExposure(new TrackExposureBean(this, cell));
        }
    }

    /**
     * The returned runnable reads rvOutfit and outfitList when it runs, so one cached instance
     * stays valid across rebinds; a null RecyclerView yields a null manager, which
     * reportOutfitExposure ignores.
     */
    private Runnable outfitExposureTask() {

        return () -> reportOutfitExposure(rvOutfit == null ? null : (LinearLayoutManager) rvOutfit.getLayoutManager(), outfitList);
    }

    /**
     * Reports the visible part of the outfit row, from first to last visible item, clamped to the
     * list size. For example, visible items 0..4 with three themes report indices 0..2, that is
     * positions 1..3.
     */
    private void reportOutfitExposure(LinearLayoutManager manager, List<OutfitPo> outfitPos) {

        if (manager == null)
            return;

        int first = manager.findFirstVisibleItemPosition(), last = manager.findLastVisibleItemPosition();

        // NO_POSITION means nothing has been laid out yet, so nothing is reported or cleared.
        if (first == RecyclerView.NO_POSITION) return;

        last = Math.min(last, outfitPos.size() - 1);

        String expName;
        for (int i = first, position = i + 1; i <= last; i++, position = i + 1) {

            expName = String.format("patlife-outfits-default-%s", EventParams.formatThreeDigits(position));

            JSONObject common;
            String cellName = String.format("patlife-outfits-%s", EventParams.formatThreeDigits(position));
            // The live-entry cell has fixed names and an event name instead of a theme id and
            // position-based names.
            if (outfitPos.get(i).id == -1) {
                cellName = "patlife-live_entry-001";
                expName = "patlife-outfits_live_entry-default-001";
                common = new JSONObject();
                try {
                    common.put(TrackingKeys.eventName, "patlife_outfits_live_entry");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                common = new JSONObject();
                try {
                    common.put("theme_id", outfitPos.get(i).id);
                    common.put(TrackingKeys.eventName, "patlife_outfits");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each cell is stored both under its cell name and under the exposure name joined to
            // the cell name with newTrackTag, matching the layout used for hashtags.
            cellExposures.put(cellName, common);
            cellExposures.put(expName + TrackingKeys.newTrackTag + cellName, common);
        }
        // Pending markers from bindOutfits and the new cell entries are merged with sharedParams
        // and sent only when something is there; clearing afterwards keeps the next report from
        // resending them.
        Map<String, Object> merged = EventParams.mergeAndCollectRefs(sharedParams, cellExposures);
        if (merged.size() > 0) {
            JSONObject eventPayload = EventParams.buildEventPayloadWithUtil(merged, "");
            TrackDispatcher.trackExposure(new TrackExposureBean(HomeNewPatLifeFragment.this, eventPayload));
        }
        cellExposures.clear();
    }

    /**
     * The top bar's height is set to the status bar height, or to 25 design dp when the reported
     * height is 0.
     */
    private void setupTopBar() {
        topBar.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        int sbh = DensityUtils.getStatusBarHeight(getContext());
        lp.height = sbh != 0 ? sbh : ViewUtils.designDpToPx(25);
    }

    /**
     * Wires refresh, banner and "view more" clicks, creates the pager adapter and registers the
     * page callback. It must run before any header is applied.
     */
    private void setupListeners() {
        outRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadHead();
            }
        });
        patHotImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner click does nothing unless the header's influencer banner has a
                // non-empty action.
                if (patLifeHead.influencer_banner != null && !TextUtils.isEmpty(patLifeHead.influencer_banner.getAction())) {
                    TrackDispatcher.trackClick(new TrackClickBean(HomeNewPatLifeFragment.this,
                            "patlife_celeb_community",
                            "patlife-celeb_community-default-001",
                            "patlife-influencers-001"));
                    DeepLinkUtils.handleActionWithParams(getContext(), patLifeHead.influencer_banner.getAction(), "obmeza://life/featured", "");
                }
            }
        });
        tvOutfitTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a host activity there is no intent to tag, so the click is ignored.
                if (getHostActivity() == null) return;
                TrackDispatcher.trackClick(new TrackClickBean(HomeNewPatLifeFragment.this, "patlife_outfits_viewmore", "patlife-outfits-viewmore-001", "patlife-outfits-viewmore-001"));
                getHostActivity().getIntent().putExtra("LaunchEventId", "click_patlife_more");
                OutfitThemesAct.start(getContext(), getSourcePage(), "");
            }
        });

        // Pages are hosted by the child fragment manager and this fragment's lifecycle, which is
        // why the fan-out loops can find them in getChildFragmentManager().
        pagerAdapter = new LifePagerAdapter(getChildFragmentManager(), getLifecycle());
        // The default limit stays in effect until applyHeadData sets it from the tag count.
        lifePager.setOffscreenPageLimit(-1);
        lifePager.setAdapter(pagerAdapter);
        lifePager.registerOnPageChangeCallback(pageChangeCallback);
        // The pager does not save or restore its own state, so a recreated view starts from the
        // freshly fetched header instead of a stale current item.
        lifePager.setSaveEnabled(false);
        //适配新版首页样式
        tabNewStyle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpannableString spannableString = new SpannableString(tab.getText());
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SpannableString spannableString = new SpannableString(tab.getText());
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebinds the avatar, message icon and cart badge from the stored login response; it runs on
     * view creation and on FlagSet and UserChangedEvent.
     */
    private void refreshUserHeader() {

        LoginAndRegisterResponse data = ObmezaApplication.getLoginResponse();
        NoticeInfo noticeInfo = data.getNoticeInfo();
        UserInfo userInfo = data.getUserInfo();

        // Logged-out users get the default avatar and no portrait tag.
        if (ObmezaApplication.isNotLoggedIn()) {
            ivPortrait.setImageResource(R.drawable.life_avatar_big);
        } else {

            if (!TextUtils.isEmpty(userInfo.avatar)) {
                ImageRequestFactory.requestSized(ivPortrait, userInfo.avatar, ScreenUtils2.dpToPx(40)).placeholder(R.drawable.life_avatar_big).error(R.drawable.life_avatar_big).load();

            } else {

                ivPortrait.setImageResource(R.drawable.life_avatar_big);
            }
            // The avatar URL is stored as a view tag under homefrg_iv_portrait, even when it is
            // empty.
            ivPortrait.setTag(R.id.homefrg_iv_portrait, userInfo.avatar);
        }
        // Update badges
        if (cartBadge == null) {
            cartBadge = new BadgeView(getContext());
            cartBadge.setTargetView(ivCart);
        }

        // A new_message_notify of 0 selects the plain icon, and any other value selects the unread
        // icon.
        if (noticeInfo.new_message_notify == 0) {
            ivMessage.setImageResource(R.drawable.notify_35);
        } else {
            ivMessage.setImageResource(R.drawable.notification_unread_35);
        }
        cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Builds the join point for postLife and hands the closure to the permissions aspect with the
     * four listed permissions, unlinking it on both the normal and the throwing path.
     */
    @NeedPermissions({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @CheckIfLoginAndLoginAndBackToContinue
    private void postLife() {
        try {
            JoinPoint joinPoint = Factory.makeJP(postLifeJp, this, this);

            NeedPermissionsAspect aspectOf = NeedPermissionsAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure6(args);
            ProceedingJoinPoint advice = closure.linkStackClosureAndJoinPoint(69648);
            try {
                aspectOf.beforeJoinPoint(advice);
                closure.unlink();
            } catch (Throwable e) {
                closure.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each subscription is bound to the fragment lifecycle, observed on the main thread and kept
     * in disposables. UserChangedEvent has two subscriptions: one refreshes the header icons and
     * the other reloads the whole header.
     */
    private void subscribeEvents() {
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer2<FlagSet>() {
            @Override
            public void accept(FlagSet flagSet) throws Exception {
                refreshUserHeader();
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(UserChangedEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer2<UserChangedEvent>() {
            @Override
            public void accept(UserChangedEvent userChangedEvent) throws Exception {
                refreshUserHeader();
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(TimestampHolder.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onTimestampEvent(event);
        }));
        disposables.add(RxBus.getInstance().toObservable(PraiseChangedEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onPraiseEvent(event);
        }));
        disposables.add(RxBus.getInstance().toObservable(ContestRefreshEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onContestRefreshEvent(event);
        }));
        disposables.add(RxBus.getInstance().toObservable(TagRefreshEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onTagRefreshEvent(event);
        }));
        disposables.add(RxBus.getInstance().toObservable(UserChangedEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onUserChangedEvent(event);
        }));
        disposables.add(RxBus.getInstance().toObservable(DurationValue.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            onDurationEvent(event);
        }));
        disposables.add(RxBus.getInstance().toObservable(ScrollToTopEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer2<ScrollToTopEvent>() {
            @Override
            public void accept(ScrollToTopEvent event) throws Exception {
                scrollTagFragmentsToTop();
            }
        }));
    }

    /**
     * Each attached LifeTagFragment refreshes the post identified by the event's timestamp.
     */
    private void onTimestampEvent(TimestampHolder event) throws Exception {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof LifeTagFragment) {
                ((LifeTagFragment) f).refreshPostById(event.getTimestamp());
            }
        }
    }

    /**
     * Each attached LifeTagFragment updates the post's like count and like state from the event.
     */
    private void onPraiseEvent(PraiseChangedEvent event) throws Exception {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof LifeTagFragment) {
                ((LifeTagFragment) f).updatePostStats(event.postId, event.praiseCount, event.isLiked);
            }
        }
    }

    /**
     * Contest refreshes, tag refreshes and duration events each make every attached child reload
     * its posts for the selected tag.
     */
    private void onContestRefreshEvent(ContestRefreshEvent event) throws Exception {
        refreshTagFragments();
    }

    private void onTagRefreshEvent(TagRefreshEvent event) throws Exception {
        refreshTagFragments();
    }

    /**
     * A user change refetches the header through reloadHead, so the tab mediator is rebuilt.
     */
    private void onUserChangedEvent(UserChangedEvent event) throws Exception {
        reloadHead();
    }

    private void onDurationEvent(DurationValue event) throws Exception {
        refreshTagFragments();
    }

    /**
     * Shared exposure fields merged with hashtagExposures in reportTagExposure.
     */
    private Map<String, Object> commonParams = new HashMap<>();

    @Override
    public boolean isPageTracked() {
        return true;
    }

    /**
     * Scales the banner height to the screen width minus 20 dp, matching the two 10 dp side
     * margins; a width of 0 returns 0 instead of dividing by zero.
     */
    private int computeImageHeight(int height, int width) {
        if (width == 0)
            return 0;
        return (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(20)) * height / width;
    }

    /**
     * The click handler only builds a join point carrying the view and passes the closure to the
     * anti-shake aspect; the args array matches handleLifeClick's fragment, view and join-point
     * parameters.
     */
    @OnClick
    public void lifeClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(lifeClickJp, this, this, view);

            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure2(args);
            ProceedingJoinPoint advice = closure.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same anti-shake routing as lifeClick, with the camera join point and no view argument.
     */
    @OnClick
    public void onIvCameraClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(cameraClickJp, this, this);

            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure5(args);
            ProceedingJoinPoint advice = closure.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The click listener is removed before dismissing so a second tap cannot open the action
     * twice; the deep link opens only when the action is non-empty, and the click is tracked with
     * the bean's mark either way.
     */
    private void onTopicDialogClick(CustomViewDialog dialog, TopicDlgBean data, View v) {
        v.setOnClickListener(null);
        dialog.dismiss();
        if (!TextUtils.isEmpty(data.action)) {
            DeepLinkUtils.handleActionWithParams(v.getContext(), data.action, getPageUrl(), data.mark);
        }

        TrackDispatcher.trackClick(new TrackClickBean(HomeNewPatLifeFragment.this, "patlife_topic_dialog", "patlife-topic_dialog-default-001", data.mark));
    }

    /**
     * Clearing the flag on dismiss lets a later header response show a new topic dialog.
     */
    private void onTopicDialogDismiss(DialogInterface dlg) {
        topicDialogShowing = false;
    }

    /**
     * Sets the showing flag, sizes the dialog picture by the bean's proportion, loads its image
     * and installs the click and dismiss handlers; the value -1 is returned to PopupDialogs.
     */
    private int bindTopicDialog(TopicDlgBean data, CustomViewDialog dlg) {
        topicDialogShowing = true;
        RoundCornerImageView picImg = (RoundCornerImageView) dlg.findImageView(android.R.id.icon);
        picImg.setProportion(data.getProportion());
        ImageRequestFactory.display(picImg, data.image);
        picImg.setOnClickListener(v -> onTopicDialogClick(dlg, data, v));
        dlg.setOnDismissListener(this::onTopicDialogDismiss);

        return -1;
    }

    /**
     * Same anti-shake routing as lifeClick, with the message join point.
     */
    @OnClick
    public void onIvMessageClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(messageClickJp, this, this);

            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure3(args);
            ProceedingJoinPoint advice = closure.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Chooses the notification screen's type: with unread messages and like data, new likes give
     * 0, otherwise new comments give 2, otherwise 1; unread messages without like data give 1; no
     * unread messages give 0. For example, notify 2 with 0 likes and 3 comments gives 2.
     */
    static final void handleMessageClick(HomeNewPatLifeFragment fragment, JoinPoint joinPoint) {
        NoticeInfo data = ObmezaApplication.getLoginResponse().getNoticeInfo();
        int type = 0;
        if (data.new_message_notify >= 1 && data.newlikedata != null) {
            if (data.newlikedata.newlikeCount > 0) {
                type = 0;
            } else if (data.newlikedata.newcommentCount > 0) {
                type = 2;
            } else {
                type = 1;
            }
        } else if (data.new_message_notify >= 1) {
            type = 1;
        }

        LifeNotificationAct.launch(fragment.getHostActivity(), type, fragment.getPageUrl());
    }

    @Override
    public String getPageName() {
        return "patlife";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new_pat_life;
    }

    /**
     * Same anti-shake routing as lifeClick, with the user-info join point.
     */
    @OnClick
    public void onUserInfoClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(userInfoClickJp, this, this);

            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};

            AroundClosure closure = new HomeNewPatLifeClosure0(args);
            ProceedingJoinPoint advice = closure.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the personal page for the logged-in user's id from the stored login response, passing
     * this page's URL.
     */
    static final void handleUserInfoClick(HomeNewPatLifeFragment fragment, JoinPoint joinPoint) {
        LifPersonalAct.startWithExtras(fragment.getHostActivity(), ObmezaApplication.getLoginResponse().getUserInfo().user_id, null, null, fragment.getPageUrl());
    }

    /**
     * Ends the loading state by showing the content and hiding the shimmer; the shimmer is stopped
     * through uiHandler, so onDestroyView can cancel it.
     */
    @Override
    public void showEmpty() {
        if (outRefresh == null || loadingView == null)
            return;

        outRefresh.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        uiHandler.post(() -> stopShimmer());
    }

    /**
     * Enters the loading state: the content is hidden and the shimmer placeholder is shown and
     * started; showEmpty reverses this.
     */
    @Override
    protected void reloadState() {

        if (outRefresh == null || loadingView == null)
            return;

        outRefresh.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startShimmer();
    }

    /**
     * On becoming visible, a fresh watcher is attached to the outfit row's scrolling and adapter
     * changes, and outfit and tag exposure are reported at once. On hiding, the watcher is
     * detached. Then comes the deferred first load, the camera tips popup and the children's
     * visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // rvOutfit is null before the view is bound, so visibility changes before that skip the
        // exposure wiring.
        if (isVisibleToUser && rvOutfit != null) {
            if (outfitExposureTask == null) {
                outfitExposureTask = outfitExposureTask();
            }
            exposureWatcher = new ListChangeWatcher(outfitExposureTask);
            exposureWatcher.attachScrollListener(rvOutfit);
            exposureWatcher.registerAdapterObserver(rvOutfit.getAdapter());
            outfitExposureTask.run();
            reportTagExposure();
        } else if (exposureWatcher != null && rvOutfit != null) {
            exposureWatcher.detachScrollListener(rvOutfit);
            exposureWatcher.unregisterAdapterObserver(rvOutfit.getAdapter());
            exposureWatcher = null;
        }

        // keepAlive is true only after onContentViewReady, so the first load waits for a ready
        // view and runs at most once.
        if (!initialLoadDone && keepAlive) {
            initialLoadDone = true;
            requestHead(true);
        }

        getTipsPopup().updateVisibility(ivCamera, isVisibleToUser);

        if (!isViewDestroyed())
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof LifeTagFragment) {
                    ((LifeTagFragment) f).onParentUserVisibleHintChanged(isVisibleToUser);
                }
            }

    }

    /**
     * The contest banner's auto-play stops on pause and restarts on resume, but only while the
     * banner is visible.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (contestBannerView != null && contestBannerView.getVisibility() == View.VISIBLE)
            contestBannerView.stopAutoPlay();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (contestBannerView != null && contestBannerView.getVisibility() == View.VISIBLE)
            contestBannerView.startAutoPlay();
    }

    /**
     * Pending posts are cancelled before the view goes away, the mediator is detached, and the
     * page callback is unregistered, since the same callback field is registered again on the next
     * view.
     */
    @Override
    public void onDestroyView() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (tabMediator != null) {
            tabMediator.detach();
        }
        if (lifePager != null && pageChangeCallback != null) {
            lifePager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public String getPageViewEvent() {
        return "view_life";
    }

    /**
     * Header loads after the first one skip the shimmer placeholder.
     */
    private void loadHead() {
        requestHead(false);
    }

    /**
     * Re-arms ignoreNextSelection, so the page selection caused by the new tag list is not
     * tracked. Only a first load shows the shimmer, and only once. The request sends the stored
     * life version, and the response replaces it. The subscription ends at DESTROY_VIEW.
     */
    private void requestHead(boolean firstLoading) {

        ignoreNextSelection = true;

        if (firstLoading && !loadingShown) {
            loadingShown = true;
            reloadState();
        }

        ApiServices.getLifeService().lifeHomeHead(ObmezaApplication.getLifeVersion()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PatLifeHeadResp>(getContext()) {

                    @Override
                    public void onResponse(PatLifeHeadResp data) {

                        // A late response for a destroyed view is dropped before touching any
                        // view.
                        if (isViewDestroyed())
                            return;

                        // The content is revealed before binding, and the stored life version is
                        // replaced by the one in this response.
                        showEmpty();
                        HomeNewPatLifeFragment.this.patLifeHead = data;
                        ObmezaApplication.setLifeVersion(data.getVersion());
                        applyHeadData();
                        //返回弹窗后把弹窗信息删除，防止多次弹窗
                        if (patLifeHead != null && patLifeHead.topic_dialog != null) {

                            maybeShowTopicDialog(patLifeHead.topic_dialog);
                            patLifeHead.topic_dialog = null;

                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        showEmpty();
                    }
                });
    }

    /**
     * Static join-point descriptors, built once by initJoinPoints in the static initializer; each
     * is used by the matching entry point to create its JoinPoint.
     */
    private static JoinPoint.StaticPart personalJp;
    private static JoinPoint.StaticPart lifeClickJp;
    private static JoinPoint.StaticPart cameraClickJp;
    private static JoinPoint.StaticPart userInfoClickJp;
    private static JoinPoint.StaticPart messageClickJp;
    private static JoinPoint.StaticPart postLifeJp;
    private static JoinPoint.StaticPart notificationJp;

    /**
     * Each descriptor records a method-execution join point with the method's modifiers, name,
     * declaring type, parameter type and name, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeNewPatLifeFragment.java", HomeNewPatLifeFragment.class);
        userInfoClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onUserInfoClicked", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "", "", "", "void"), 917);
        personalJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gotoPersonal", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "", "", "", "void"), 924);
        messageClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onIvMessageClicked", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "", "", "", "void"), 930);
        notificationJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gotoLifeNotification", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "", "", "", "void"), 941);
        cameraClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onIvCameraClicked", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "", "", "", "void"), 965);
        postLifeJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "postLife", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "", "", "", "void"), 985);
        lifeClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "lifeClick", "com.sytavel.obmeza.ui.homelife.HomeNewPatLifeFragment", "android.view.View", "view", "", "void"), 993);
    }

    static {
        initJoinPoints();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
