/*
 * Drives the "life" home tab: a header with avatar, message and camera icons, an influencer image,
 * a topic banner, a horizontal outfit-theme strip and a one-page ViewPager holding an inner
 * fragment. initViews builds the views and subscribes to RxBus events that refresh the header or
 * move the pager. Content arrives through the public renderPatLife, renderOutfits and showTips
 * calls. Outfit exposures are gathered by an ExposureManager that runs trackVisibleOutfits, and
 * the maps that pass needs exist only after the first non-empty renderOutfits call. The
 * topicDialogShowing flag lets only one topic dialog be shown at a time.
 */
package com.sytavel.obmeza.ui.homelife;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.bean.patlife.BannerInfoPojo;
import com.sytavel.obmeza.bean.patlife.LifeInfluenceBean;
import com.sytavel.obmeza.bean.patlife.PatLifeResp;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.bean.patlife.TipsInfoPojo;
import com.sytavel.obmeza.bean.patlife.TopicDlgBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import event.CartChangedEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import com.sytavel.obmeza.rxEvents.FeedRefreshEvent;
import com.sytavel.obmeza.rxEvents.TabChangeEvent;
import com.sytavel.obmeza.ui.adapter.ReplaceableFragmentPagerAdapter;
import com.sytavel.obmeza.utils.ExposureManager;
import tips.TipsPopup;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.patlife.LifeNotificationAct;
import com.sytavel.obmeza.ui.patlife.PatLifeSearchAct;
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct;
import com.sytavel.obmeza.ui.patlifeoutfit.OutfitThemesAct;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitsIdeasBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.TrackUtils;
import display.ThemeColors;
import display.DisplayUtils;
import app.ui.ItemLayoutParams;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.pagecontainer.CoordinatorSwipeRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import banner.BannerDataAdapter;
import banner.BannerViewHolder;
import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.selvenor.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseFragment;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackable;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;
import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.RtlViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.CustomBanner;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.OnItemClickListener;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.WhiteLineIndicateView;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.NeedPermissions;

/**
 * Holds the views bound by ButterKnife plus the state shared between the render calls, the
 * exposure trackers and the dialog callbacks.
 */
@Deprecated
@SuppressLint("NonConstantResourceId")
public final class HomeNewLifeFrg extends BaseFragment implements PageTrackable {

    @BindView(R.id.pat_hot_img) ImageFilterView patHotImg;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.viewPager) RtlViewPager viewPager;

    @BindView(R.id.refresh) CoordinatorSwipeRefreshLayout refresh; // 刷新子布局;
    @BindView(R.id.banner) CustomBanner<BannerInfoPojo> banner; // 话题Banner
    @BindView(R.id.ll_outfit) LinearLayout ll_outfit; // 热门搭配主题;
    @BindView(R.id.tv_outfit_title) TextView tv_outfit_title;
    @BindView(R.id.tv_outfit_sub_title) TextView tv_outfit_sub_title;
    @BindView(R.id.rv_outfit) RecyclerView rv_outfit;

    @BindView(R.id.iv_message) AppCompatImageView ivMessage;
    @BindView(R.id.iv_camera) AppCompatImageView ivCamera;
    @BindView(R.id.iv_portrait) RoundImageView ivPortrait;   // 头像
    @BindView(R.id.view_status_bar) View viewStatusBar; // 状态栏占位;

    /**
     * Assigned only when the pager adapter creates its page, so it stays null until then and every
     * use checks for null.
     */
    @Nullable private HomeLifeInnerFrg innerFrag;
    /**
     * Created lazily by getTipsPresenter, so callers go through that method instead of reading the
     * field directly.
     */
    private TipsPopup tipsPresenter;
    /**
     * The influencer banner from the last non-null renderPatLife call; lifeClick reads its action
     * when the hot image is tapped.
     */
    private LifeInfluenceBean influencer;
    private ExposureManager eventTracker;
    /**
     * The same list instance is handed to the outfit adapter and the scroll-tracking task, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<OutfitPo> outfitList;
    /**
     * Non-null only while the outfit RecyclerView is attached for exposure tracking; both the
     * empty-data path and onDestroyView detach it and set it back to null.
     */
    private ExposureManager outfitScrollHelper;
    private boolean topicDialogShowing = false;
    /**
     * Baseline map passed to TrackUtils.diffExposure together with pendingShowMap; it is emptied
     * whenever outfit data is replaced or hidden.
     */
    private Map<String, Long> lastShownMap;
    /**
     * Scratch map of the outfit keys visible in one tracking pass, each with value 0L, cleared at
     * the end of every pass.
     */
    private Map<String, Long> pendingShowMap;

    /**
     * The exposure manager is created first so later render calls can record exposures, and the
     * RxBus subscriptions come last because their handlers touch the portrait and pager views set
     * up above.
     */
    @Override protected void initViews(View v_len) {
        eventTracker = new ExposureManager(this);
        initStatusBar();
        initViewPager();
        initRefresh();
        refreshUserHeader();
        initBanner();
        registerRxEvents();
    }

    /**
     * Each banner tap builds one tracking name from the 1-based slot, e.g. pos 0 gives
     * "patlife-topic-" plus TrackUtils.formatIndex(1), and uses it both for the click event and as
     * a parameter of the deep link.
     */
    private void initBanner() {
        banner.setIndicateView(new WhiteLineIndicateView(getHostContext()));
        banner.setIndicateViewGravity(Gravity.CENTER);
        banner.setOnItemClickListener(new OnItemClickListener<BannerInfoPojo>() {
            @Override
            public void onItemClick(int pos, BannerInfoPojo data) {
                String track = String.format("patlife-topic-%s", TrackUtils.formatIndex(pos + 1));
                EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                        track, new JSONObject()));
                DeepLinkUtils.handleActionWithParams(getContext(), data.action,
                        getPageUrl(), track);
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh only forwards to onRefreshRequested, which reloads the inner fragment
        // when it exists.
        refresh.setOnRefreshListener(this::onRefreshRequested);
    }

    /**
     * Each subscription is composed with lifecycleSignal() and kept in the inherited disposables.
     * CartChangedEvent and ConfigRefreshEvent both redraw the header, FeedRefreshEvent selects
     * page 1, and TabChangeEvent selects the index it carries.
     */
    @SuppressLint("CheckResult") private void registerRxEvents() {
        disposables.add(RxBus.getInstance().toObservable(CartChangedEvent.class)
                .compose(lifecycleSignal())
                .subscribe(createLoginConsumer()));

        disposables.add(RxBus.getInstance().toObservable(FeedRefreshEvent.class)
                .compose(lifecycleSignal())
                .subscribe(createTabSwitchConsumer()));

        disposables.add(RxBus.getInstance().toObservable(ConfigRefreshEvent.class)
                .compose(lifecycleSignal())
                .subscribe(createRefreshConsumer()));

        disposables.add(RxBus.getInstance().toObservable(TabChangeEvent.class)
                .compose(lifecycleSignal())
                .subscribe(createTabChangeConsumer()));
    }

    /**
     * On API 21 and above the placeholder is shown with the status bar height, falling back to
     * 25dp when the helper reports 0. Below that level the view keeps the visibility set in the
     * layout. The cast requires the placeholder's parent to be a LinearLayout.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewStatusBar.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
            int statusHt = DensityUtils.getStatusBarHeight(getContext());
            if (statusHt == 0)
                statusHt = DensityUtils.dp2px(getContext(), 25);
            params.height = statusHt;
        }
    }

    /**
     * The adapter reports one page. getItem creates a fresh HomeLifeInnerFrg each time it runs,
     * stores it in innerFrag and passes on this fragment's current visibility hint.
     * isFragmentObsolete returns false for every fragment. The TabLayout takes its tabs from this
     * adapter.
     */
    private void initViewPager() {
        viewPager.setAdapter(new ReplaceableFragmentPagerAdapter(getChildFragmentManager()) {
            @Override public int getCount() {
                return 1;
            }

            @NonNull @Override
            public Fragment getItem(int var1) {
                innerFrag = new HomeLifeInnerFrg();
                innerFrag.setParentVisible(getUserVisibleHint());
                return innerFrag;
            }

            @Override public boolean isFragmentObsolete(@NonNull Fragment frg) {
                return false;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Captures the layout manager and the shared outfit list so the ExposureManager can rerun the
     * visibility pass without arguments.
     */
    private Runnable createOutfitScrollTask(LinearLayoutManager outfitLayout,
                                            List<OutfitPo> items) {
        return () -> trackVisibleOutfits(outfitLayout, items);
    }

    /**
     * Reads the visible range from the layout manager and clamps it to the list size. It records a
     * key for each visible theme, sends only what TrackUtils.diffExposure returns, and then clears
     * the scratch map.
     */
    private void trackVisibleOutfits(LinearLayoutManager outfitLayout, List<OutfitPo> items) {
        int first = outfitLayout.findFirstVisibleItemPosition();
        int last = outfitLayout.findLastVisibleItemPosition();
        // NO_POSITION means no item is laid out yet, so nothing is recorded.
        if (first == RecyclerView.NO_POSITION)
            return;

        // Guards against a range longer than the data. For example, first 2, last 5 and a list of
        // 4 clamp last to 3, giving keys for items 2 and 3. An empty list gives -1 and the loop is
        // skipped.
        last = Math.min(last, items.size() - 1);
        for (int i = first; i <= last; i++) {
            pendingShowMap.put("show_patlife_theme_" + items.get(i).id , 0L);
        }

        Map<String, Long> stat = TrackUtils.diffExposure(lastShownMap, pendingShowMap);
        if (stat.size() > 0) {
            JSONObject json = TrackUtils.buildExposureJson(stat, "7");
            TrackUtils.trackExposure(getPageUrl(), getReferrer(),
                    json);
        }

        pendingShowMap.clear();
    }

    /**
     * A null response skips the influencer section and the dialog and hides the banner, so the hot
     * image keeps its previous state.
     */
    public void renderPatLife(@Nullable PatLifeResp pat_life_bean) {

        // find influence pat_life_bean
        if (pat_life_bean != null) {
            influencer = pat_life_bean.influencer_banner;
            if (influencer != null && !TextUtils.isEmpty(influencer.getBanner())) {
                patHotImg.setVisibility(View.VISIBLE);
                ImageLoader.load(patHotImg, influencer.getBanner());
                eventTracker.addExposure("show_celeb_community");
                // AppBarLayout.LayoutParams extends LinearLayout.LayoutParams, so the assignment
                // compiles. The 10dp side margins match the 20dp that calcBannerHeight subtracts
                // from the screen width.
                LinearLayout.LayoutParams params = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT,
                        calcBannerHeight(influencer.getHeight(), influencer.getWidth()));
                params.setMargins(DisplayUtils.dp2px(10),
                        DisplayUtils.dp2px(10), DisplayUtils.dp2px(10), 0);
                patHotImg.setLayoutParams(params);
            } else {
                patHotImg.setVisibility(View.GONE);
            }
        }

        // setup banner
        if (pat_life_bean != null && pat_life_bean.banner_info != null && !pat_life_bean.banner_info.isEmpty()) {
            banner.setHeightRatio(0.3937f);
            // A new adapter is built on every render from the current banner_info list. Each slide
            // loads its image at the size from ImageOptions.Size.banner.
            banner.setAdapter(new BannerDataAdapter<BannerInfoPojo>(getContext(),
                                                                    pat_life_bean.banner_info,
                                                                    R.layout.ir_home_slide) {
                @Override public void convert(BannerViewHolder pholder,
                                        BannerInfoPojo info,
                                        int position) {
                    ImageLoader.loadWithSize(pholder.getView(R.id.riv_product), info.banner, ImageOptions.BANNER,
                                                                      ImageOptions.getSize(getContext(), ImageOptions.Size.banner));
                }
            });
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        // dialog
        if (pat_life_bean != null) {
            TopicDlgBean topic_dialog = pat_life_bean.topic_dialog;
            if (topic_dialog != null) {
                maybeShowTopicDialog(topic_dialog);
                // Nulling the dialog after handing it over means rendering the same response
                // object again does not offer the dialog a second time.
                pat_life_bean.topic_dialog = null;
            }
        }
    }

    /**
     * Empty or missing themes tear down the list state and hide the section. Otherwise the first
     * call builds the adapter, layout manager, exposure maps and scroll helper, and every call
     * then swaps the data in place.
     */
    public void renderOutfits(@Nullable OutfitsIdeasBean bean) {
        if (bean == null || bean.themes == null || bean.themes.isEmpty()) {

            if (outfitList != null) {
                outfitList.clear();
            }

            if (lastShownMap != null) {
                lastShownMap.clear();
            }

            // Both the scroll listener and the adapter registration are undone before the helper
            // is dropped, as in onDestroyView.
            if (outfitScrollHelper != null) {
                outfitScrollHelper.detach(rv_outfit);
                outfitScrollHelper.unregisterAdapter(rv_outfit.getAdapter());
                outfitScrollHelper = null;
            }

            ll_outfit.setVisibility(View.GONE);
            return;
        }

        tv_outfit_title.setText(bean.title);
        tv_outfit_sub_title.setText(bean.sub_title);
        // The subtitle shows only for more than one theme. The next block reports
        // "show_patlife_more" exactly when it is visible, and "show_celeb_community" on every
        // non-empty render.
        tv_outfit_sub_title.setVisibility(bean.themes.size() > 1 ? View.VISIBLE : View.GONE);

        Map<String, Long> stat = new HashMap<>(1);
        if (tv_outfit_sub_title.getVisibility() == View.VISIBLE) {
            stat.put("show_patlife_more", 0L);
        }
        stat.put("show_celeb_community", 0L);
        JSONObject json = TrackUtils.buildExposureJson(stat, "7");
        TrackUtils.trackExposure(getPageUrl(), getReferrer(),
                json);

        // An existing adapter means the list was already set up, so later calls skip straight to
        // replacing the data.
        if (rv_outfit.getAdapter() == null) {
            outfitList = new ArrayList<>();
            MultiItemTypeAdapter<OutfitPo> adapter = new CommonAdapter<OutfitPo>(getContext(),
                    R.layout.item_pat_life_outfit, outfitList) {
                @Override protected void convert(ViewHolder holder, OutfitPo outfitPo, int position) {
                    holder.getConvertView().setLayoutParams(ItemLayoutParams.getCachedGridParams());
                    ImageLoader.loadWithSize(holder.getView(R.id.outfit_img),
                            outfitPo.image,
                            ImageOptions.OUTFIT,
                            DisplayUtils.dp2px((float)100));

                    ((TextView) holder.getView(R.id.outfit_name)).setText(outfitPo.title);
                }
            };

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position is checked against the current list because the data can be
                    // replaced between layout and tap.
                    if (outfitList != null && position >= 0 && position < outfitList.size()) {
                        OutfitPo t = outfitList.get(position);
                        EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                                "click_patlife_theme_" + t.id, new JSONObject()));
                        DeepLinkUtils.handleAction(view.getContext(), t.action);
                    }
                }
                @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            rv_outfit.setAdapter(adapter);
            rv_outfit.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rv_outfit.setHasFixedSize(true);
            rv_outfit.setNestedScrollingEnabled(false);

            lastShownMap = new HashMap<>();
            pendingShowMap = new HashMap<>();

            // The cast holds because a LinearLayoutManager was set just above. The helper reruns
            // trackVisibleOutfits for this RecyclerView and adapter.
            outfitScrollHelper = new ExposureManager(
                    createOutfitScrollTask((LinearLayoutManager) rv_outfit.getLayoutManager(),
                            outfitList));
            outfitScrollHelper.attach(rv_outfit);
            outfitScrollHelper.registerAdapter(adapter);
        }

        // The baseline is cleared before the data swap, and notifyDataSetChanged is needed because
        // the adapter's list is mutated directly.
        lastShownMap.clear();
        outfitList.clear();
        outfitList.addAll(bean.themes);
        rv_outfit.getAdapter().notifyDataSetChanged();

        ll_outfit.setVisibility(View.VISIBLE);

    }

    /**
     * Index 0 is ignored, so only non-zero indices reach the pager.
     */
    private void setCurrentPage(int var) {
        if (var == 0)
            return;

        viewPager.setCurrentItem(var);
    }


    /**
     * Requires the login response and its notice info, and for non-guests the user info, to be
     * present. Guests get the default avatar. Others get their avatar loaded at 40dp, with the
     * default as placeholder and on error. The message icon is selected while new_message_notify
     * is positive.
     */
    public void refreshUserHeader() {
        LoginAndRegisterResponse userAndCommunity = ObmezaApplication.getLoginResponse();
        NoticeInfo noticeBean = userAndCommunity.getNoticeInfo();
        UserInfo userInfo = userAndCommunity.getUserInfo();
        if (ObmezaApplication.isGuest()) {
            ivPortrait.setImageResource(R.drawable.default_avatar_big);
        }else {
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                ImageRequest imageRequest = ImageLoader.newRequest(ivPortrait, userInfo.avatar,
                        ImageOptions.AVATAR,
                        CommonUtils.dpToPx(40));
                imageRequest.placeholder(R.drawable.default_avatar_big);
                imageRequest.error(R.drawable.default_avatar_big);
                imageRequest.submit();
            }else {
                ivPortrait.setImageResource(R.drawable.default_avatar_big);
            }
            // Stores the avatar string, possibly empty, under a view tag key for code that reads
            // the portrait later.
            ivPortrait.setTag(R.id.homefrg_iv_portrait, userInfo.avatar);
        }
        ivMessage.setSelected(noticeBean.new_message_notify > 0);

    }

    @OnClick
    public void onIvMessageClicked() {
        EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                "patlife-top-notification-001", new JSONObject()));
        gotoLifeNotification();
    }

    /**
     * Picks the notification tab type: 0 with no new messages or with new likes; otherwise 2 when
     * there are new comments; otherwise 1, including when newlikedata is missing. For example, 0
     * likes and 3 comments give 2.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoLifeNotification() {
        int type = 0;
        NoticeInfo up = ObmezaApplication.getLoginResponse().getNoticeInfo();
        if (up.new_message_notify >= 1) {
            if (up.newlikedata != null) {
                type = up.newlikedata.newlikeCount > 0 ? 0 :
                        up.newlikedata.newcommentCount > 0 ? 2 : 1;
            } else {
                type = 1;
            }

        }

        LifeNotificationAct.launch(getActivity(), type, getPageUrl());
    }

    @OnClick
    public void onUserInfoClicked() {
        EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                "patlife-top-profile-001", new JSONObject()));
        gotoPersonal();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoPersonal() {
        // Opens the personal page for the signed-in user's id, passing null for both optional
        // arguments.
        LifPersonalAct.startWithExtras(getActivity(),
                ObmezaApplication.getLoginResponse().getUserInfo().user_id,
                null, null, getPageUrl());
    }

    @OnClick
    public void onIvCameraClicked() {
        EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                "patlife-postlife-001", new JSONObject()));
        postLife();
    }

    @OnClick
    public void onOutfitThemeClick() {
        // Marks the host activity's intent with the launch event before the themes screen starts.
        getActivity().getIntent().putExtra("LaunchEventId", "click_patlife_more");
        OutfitThemesAct.start(getContext(), getReferrer(),
                 "");
    }

    @OnClick
    public void lifeClick(View view) {
        switch (view.getId()) {
            case R.id.pat_hot_img:
                // The tap is ignored unless the influencer banner has an action. That action is
                // opened with a fixed page URL instead of getPageUrl().
                if (influencer != null && !TextUtils.isEmpty(influencer.getAction())) {
                    EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                            "patlife-influencers-001", new JSONObject()));
                    DeepLinkUtils.handleActionWithParams(getContext(),
                            influencer.getAction(),
                            "obmeza://home/new_category/list",
                            "");
                }
                break;
            case R.id.tv_search:
                EventTracker.trackEvent(new TrackEvent(getPageUrl(), getReferrer(),
                        "patlife-top-search-001", new JSONObject()));
                PatLifeSearchAct.start(getContext());
                break;
        }
    }

    /**
     * The banner fills the screen width minus 20dp and keeps the image's aspect ratio using int
     * arithmetic, multiplying before dividing. For example, a 1080px screen with 60px margins and
     * a 1200x600 image gives 1020*600/1200 = 510. The width must be non-zero.
     */
    private int calcBannerHeight(int height, int width) {
        return (DisplayUtils.getScreenWidth() -
                DisplayUtils.dp2px((float)(10 * 2))) *
                height /
                width;
    }


    /**
     * Each factory returns a method reference as an RxJava Consumer, so the handlers below can
     * declare throws Exception.
     */
    private io.reactivex.functions.Consumer<TabChangeEvent> createTabChangeConsumer() {
        return this::onTabChangeEvent;
    }

    private io.reactivex.functions.Consumer<FeedRefreshEvent> createTabSwitchConsumer() {
        return this::onTabSwitchEvent;
    }

    private io.reactivex.functions.Consumer<CartChangedEvent> createLoginConsumer() {
        return this::onLoginEvent;
    }

    private void onTabChangeEvent(TabChangeEvent tabChangeEvent) throws Exception {
        setCurrentPage(tabChangeEvent.getIndex());
    }

    /**
     * The event's contents are not read; any FeedRefreshEvent selects page 1.
     */
    private void onTabSwitchEvent(FeedRefreshEvent feedRefreshEvent) throws Exception {
        setCurrentPage(1);
    }

    private void onLoginEvent(CartChangedEvent cartChangedEvent) throws Exception {
        refreshUserHeader();
    }

    private io.reactivex.functions.Consumer<ConfigRefreshEvent> createRefreshConsumer() {
        return this::onRefreshEvent;
    }

    private void onRefreshEvent(ConfigRefreshEvent configRefreshEvent) throws Exception {
        refreshUserHeader();
    }

    /**
     * Type 1 maps to "New" and every other value to "Featured".
     */
    private String outfitTypeName(int type) {
        return type == 1 ? "New" : "Featured";
    }

    /**
     * Skips when a topic dialog is already open, or when the image is empty or the proportion is
     * 0. The flag is set only once PopupDialogs runs the showTopicDialog callback. The host
     * activity must be a BaseAct for the cast.
     */
    private void maybeShowTopicDialog(TopicDlgBean topicDlgBean) {
        if (topicDialogShowing)
            return;

        if (TextUtils.isEmpty(topicDlgBean.image) || topicDlgBean.getProportion() == 0) {
            return;
        }

        PopupDialogs controller = new PopupDialogs();
        BaseAct act = (BaseAct) getActivity();
        DialogBuilder h = new DialogBuilder();
        h.setLayout(getContext(), R.layout.dlg_universal_0);
        h.setWidthRatio(.8f);
        h.setPageUrl(getPageUrl());
        h.setDialogTrack(topicDlgBean.dialog_track);
        controller.show(act, h,
                (h1)-> showTopicDialog(topicDlgBean, h1), 1000);
    }

    /**
     * Marks the dialog as showing and fills the icon view at the given proportion. The dismiss
     * listener clears the flag, so any way of closing the dialog allows the next one. The value -1
     * is returned to PopupDialogs.
     */
    private int showTopicDialog(TopicDlgBean topicDlgBean, CustomViewDialog h1) {
        topicDialogShowing = true;
        RoundCornerImageView imageView = (RoundCornerImageView) h1.getView(android.R.id.icon);
        imageView.setProportion(topicDlgBean.getProportion());
        ImageLoader.load(imageView, topicDlgBean.image);
        imageView.setOnClickListener(v1 -> {
            onTopicDialogClick(h1, topicDlgBean, v1);
        });
        h1.setOnDismissListener(dialog -> {
            onTopicDialogDismiss(dialog);
        });
        return -1;
    }

    private void onTopicDialogClick(CustomViewDialog h, TopicDlgBean topicDlgBean, View view) {
        // Removing the listener first keeps a quick second tap from opening the action twice. The
        // dismiss call then clears topicDialogShowing through the dismiss listener.
        view.setOnClickListener(null);
        h.dismiss();
        if (!TextUtils.isEmpty(topicDlgBean.action)) {
            DeepLinkUtils.handleActionWithParams(view.getContext(),
                    topicDlgBean.action,
                    getPageUrl(),
                    topicDlgBean.mark);
        }
        // The page URL is sent as both page and referrer, and the dialog's mark is used as the
        // event name.
        EventTracker.trackEvent(new TrackEvent(getPageUrl(), getPageUrl(),
                topicDlgBean.mark, new JSONObject()));
    }

    private void onTopicDialogDismiss(DialogInterface dialog) {
        topicDialogShowing = false;
    }


    public void onRefreshRequested() {
        if (innerFrag != null) {
            innerFrag.refreshData();
        }
    }

    /**
     * Results that are not RESULT_OK, and unknown request codes, go to the superclass. For request
     * code 12, a PopupInfoBean in "data_popup_info" is shown as a popup that calls selectFirstPage
     * afterwards; otherwise selectFirstPage runs at once.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case 12:
                if (data != null) {
                    Parcelable p = data.getParcelableExtra("data_popup_info");
                    if (p instanceof PostLifeResp.PopupInfoBean) {
                        PopupDialogs.showPostLifePopup((BaseAct) getActivity(),
                                (PostLifeResp.PopupInfoBean) p,
                                this::selectFirstPage);
                        return;
                    }
                }

                selectFirstPage(null);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Takes a View only to match the popup callback; it moves the pager to index 1.
     */
    private void selectFirstPage(View view) {
        setCurrentPage(1);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards visibility to the tips popup anchored on the camera icon, and to the inner fragment
     * once it exists.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getTipsPresenter().updateVisibility(ivCamera, isVisibleToUser);
        if (innerFrag != null)
            this.innerFrag.setUserVisible(isVisibleToUser);
    }

    private TipsPopup getTipsPresenter() {
        if (tipsPresenter == null) {
            tipsPresenter = new TipsPopup();
        }

        return tipsPresenter;
    }

    /**
     * Tips are skipped until the camera icon has been bound.
     */
    public void showTips(TipsInfoPojo tipsInfo) {
        if (ivCamera != null) {
            getTipsPresenter().showTips(ivCamera, tipsInfo);
        }

    }

    @Override public int getLayoutId() {
        return R.layout.frg_home_life_new;
    }

    /**
     * Adds the launch event to the host intent, then opens the post screen from this fragment so
     * that its result comes back to onActivityResult.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    @NeedPermissions({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void postLife() {
        getActivity().getIntent().putExtra("LaunchEventId", "postlife_btn");
        PostYourLifeAct.startFromFragment(this, getPageUrl());
    }

    /**
     * The outfit helper is detached while rv_outfit is still referenced, before super tears down
     * the view. The tips presenter is fetched through the getter, so release always has an
     * instance.
     */
    @Override public void onDestroyView() {
        if (outfitScrollHelper != null) {
            outfitScrollHelper.detach(rv_outfit);
            outfitScrollHelper.unregisterAdapter(rv_outfit.getAdapter());
            outfitScrollHelper = null;
        }
        getTipsPresenter().release();
        super.onDestroyView();
    }

    /**
     * Joins the type name, item and 1-based index. For example, type 1, i 0 and item 42 give
     * "patlife-New_42_" followed by TrackUtils.formatIndex(1).
     */
    @Override public String buildTrackId(int type, int i, long item) {
        return "patlife-" + outfitTypeName(type) + "_" + item + "_" + TrackUtils.formatIndex(i + 1);
    }

    /**
     * Used as the page URL in every tracking event and in most deep links opened from this screen.
     */
    @Override public String getPageUrl() {
        return "obmeza://life/featured";
    }

    @Override public String getPageName() {
        return "view_life";
    }

    @Override public String getPageEvent() {
        return "view_life";
    }
}
