/*
 * Loads one post by the id from its intent, and separately loads recommended posts into a
 * two-column staggered grid. The detail field holds the loaded response and is shared with the
 * comment listeners, which read and edit its comment list. refreshComments keeps a local list of
 * two or all comments in step with it. Each click entry point builds an AspectJ join point and
 * hands it through a closure to AntiShakeOnClickAspect or DoCheckIfLoginBeforeAspect. Follow and
 * comment also have a second static method that wraps the next step in the login aspect.
 * Recommended items that come into view are gathered and reported for exposure tracking.
 */
package com.sytavel.obmeza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import com.selvenor.adapterhelper.CommonAdapter2;
import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import lib.common.rx.event.bus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.LifeDetailResponse;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.ProductDetailInfo;
import com.sytavel.obmeza.bean.RecommendInfo;
import com.sytavel.obmeza.bean.patlife.LifePostResp;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import event.PraiseChangedEvent;
import event.TopicDeletedEvent;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.decoration.InsetDrawableDecoration;
import com.sytavel.obmeza.ui.homelife.adapter.LifePostAdapter;
import com.sytavel.obmeza.ui.patlife.SharePostAct;
import follow.FollowButtonHelper;
import com.sytavel.obmeza.ui.view.HorizontalPictureContainer;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CommentUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ShareTextProvider;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.DetailImageContainer;
import com.sytavel.obmeza.widget.InsideListView;
import com.sytavel.obmeza.widget.PostTitleTextView;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.SelfRevealLayout;
import com.luck.picture.lib.PictureSelector;

import org.aspectj.runtime.reflect.Factory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import banner.BannerItemClickListener;
import banner.BitmapUrlInterface;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * Detail screen for one post. It loads the post by id and shows its images or a single video, the
 * first comments, a follow button and recommended posts. Click handlers pass through AntiShakeOnClickAspect
 * or DoCheckIfLoginBeforeAspect, and the real work runs in static methods that take the activity.
 */
public class LifeDetailAct extends BaseAct {
    /**
     * The static descriptors are filled once by initJoinPoints when the class loads, and makeJP
     * reads them on every intercepted call.
     */
    private static JoinPoint.StaticPart joinPointLifeDetailShare = null;
    private static JoinPoint.StaticPart joinPointOnBtnFollow = null;
    private static JoinPoint.StaticPart joinPointClickViewAll = null;
    private static JoinPoint.StaticPart joinPointTvComment = null;
    private static JoinPoint.StaticPart joinPointLlZan = null;
    private static JoinPoint.StaticPart joinPointClickBtnInvoked = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each makeMethodSig call describes one intercepted method by its modifiers, name,
        // declaring type, parameter types and names, exceptions and return type.
        Factory factory = new Factory("LifeDetailAct.java", LifeDetailAct.class);
        joinPointLifeDetailShare = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "lifeDetailShare", "com.sytavel.obmeza.ui.LifeDetailAct", "", "", "", "void"), 242);
        joinPointOnBtnFollow = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBtnFollowClicked", "com.sytavel.obmeza.ui.LifeDetailAct", "", "", "", "void"), 716);
        joinPointClickViewAll = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickViewAll", "com.sytavel.obmeza.ui.LifeDetailAct", "android.view.View", "v", "",
                        "void"), 758);
        joinPointTvComment = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "tv_comment", "com.sytavel.obmeza.ui.LifeDetailAct", "", "", "", "void"), 768);
        joinPointLlZan = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "ll_zan", "com.sytavel.obmeza.ui.LifeDetailAct", "", "", "", "void"), 778);
        joinPointClickBtnInvoked = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickBtnInvoked", "com.sytavel.obmeza.ui.LifeDetailAct", "android.view.View", "view",
                        "", "void"), 783);
    }

    /**
     * Entry point for a deep link. post_id is required (see requiredKeys): a missing or
     * non-numeric value makes Long.parseLong throw NumberFormatException. Screens opened this way
     * never share on load, and the same intent is returned filled in.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params,
                                      String lastPage, String action, String screenName) {
        intent.putExtra("id", Long.parseLong(params.get("post_id")));
        intent.putExtra("last_page", lastPage);
        intent.putExtra("LifeDetailAct_share", false);

        return intent;
    }

    /**
     * Opens the screen for a post. With share set, the detail callback opens SharePostAct once the
     * post loads, using title when it is not null. Each extra flag is added to the intent in the
     * order given.
     */
    public static void launch(Context context, long postId, PostLifeResp.ShareDialogTitle title, String lastPage,
                              String source, boolean share, int... flags) {
        Intent intent = new Intent(context, LifeDetailAct.class);
        intent.putExtra("id", postId);
        intent.putExtra("last_page", lastPage);
        intent.putExtra("LifeDetailAct_share", share);
        if (title != null) {
            intent.putExtra("key_bundle_share_dialog_title", title);
        }
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }

    public static void launchSimple(Context context, long postId, String lastPage, String source, boolean share,
                                    int... flags) {
        launch(context, postId, null, lastPage, source, share, flags);
    }

    /**
     * The one link parameter that handleAction reads without a fallback.
     */
    public static final String[] requiredKeys = {"post_id"};

    @BindView(R.id.ll_zan)
    PraiseTextView ll_zan;
    @BindView(R.id.rv_pictures)
    HorizontalPictureContainer<RecommendInfo> mCommentPictures;
    @BindView(R.id.iv_ispatpat)
    ImageView iv_ispatpat;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.ll_recomments)
    LinearLayout ll_recomments;
    @BindView(R.id.rl_getthisdetail)
    SelfRevealLayout rl_getthisdetail;
    @BindView(R.id.tv_product_decription)
    TextView tv_product_decription;
    @BindView(R.id.iv_smallpicture)
    ImageView iv_smallpicture;
    @BindView(R.id.rv_comments)
    InsideListView mRvComments;
    //recommended life card
    @BindView(R.id.tv_recommended)
    TextView tvRecommended;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created on the first refreshComments call that has comments; until then it stays null, and
     * an empty list only clears it if it already exists.
     */
    CommonAdapter2 commentAdapter;


    @BindView(R.id.ll_images)
    DetailImageContainer<ImageItem> ll_images;
    @BindView(R.id.video_thumb)
    ImageView videoThumb;
    @BindView(R.id.portrait)
    ImageView mIvPortrait;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_title)
    PostTitleTextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.sv)
    NestedScrollView mSv;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;

    //Video
    private String videoUrl;
    /**
     * Created once in onCreate and handed to the share dialog; onActivityResult forwards every
     * result to it before the base class sees it.
     */
    private com.facebook.CallbackManager callbackManager;
    /**
     * The post id comes from the "id" extra and defaults to 0 when that extra is absent.
     */
    long postId;
    /**
     * Null until the detail request succeeds. It is also set when result_code is 1, even though
     * that case returns before the screen is bound.
     */
    LifeDetailResponse detail;
    private FollowButtonHelper followHelper;

    /**
     * Created lazily. releaseFollowHelper disposes it and clears the field, so any later call
     * builds a fresh helper.
     */
    public FollowButtonHelper getFollowHelper() {
        if (this.followHelper == null) {
            this.followHelper = new FollowButtonHelper();
        }
        return this.followHelper;
    }

    public void releaseFollowHelper() {
        FollowButtonHelper helper = this.followHelper;
        if (helper != null) {
            helper.dispose();
            this.followHelper = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_lifedetail;
    }

    /**
     * Scroll offset applied to mSv 200 ms after a successful bind.
     */
    int scrollY = 0;
    private String lastPage = "";
    /**
     * Cleared after first use, so the share screen opens at most once even if getData runs again.
     */
    boolean shareOnLoad = false;


    /**
     * Copies content_type to type and image_url to addr for each item. A null or empty input gives
     * an empty list, never null.
     */
    private ArrayList<ImageInfo> toImageInfos(ArrayList<ImageItem> images) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        if (null != images && images.size() > 0) {
            int i;
            for (i = 0; i < images.size(); i++) {
                ImageInfo img = new ImageInfo();
                img.type = images.get(i).content_type;
                img.addr = images.get(i).image_url;
                imageInfos.add(img);
            }
        }
        return imageInfos;
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutHelper.onClickLoading(this, v);
    }

    @Override
    public String getPageUrl() {
        // Used as the tracking page and as the referrer passed to every screen launched from here.
        return "obmeza://life/post/details/" + postId;
    }

    /**
     * Example: a post id of 42 at position 0 gives "patlife-recommend_42-" followed by
     * TrackUtils.formatPosition(1); the position is shifted to start at 1.
     */
    public String getRecommendStatKey(int section, int position, long id) {
        return "patlife-recommend_" + id + "-" + TrackUtils.formatPosition(position + 1);
    }

    /**
     * Goes through AntiShakeOnClickAspect with this activity, the view and the join point, which
     * are the same arguments handleViewClick takes.
     */
    @OnClick
    public void clickBtnInvoked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointClickBtnInvoked, this, this, view);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objArray = new Object[]{this, view, joinPoint};
            aspectOf.beforeJoinPoint(new ViewClickClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Switches on the clicked view's id. Every branch except video_thumb does nothing until detail
     * and its post_info are loaded. The title branch also needs a positive topic_id.
     */
    static final void handleViewClick(LifeDetailAct lifeDetailAct, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.btn_delete:
                if (lifeDetailAct.detail != null && lifeDetailAct.detail.post_info != null) {
                    String cancelText = lifeDetailAct.getString(R.string.cancel);
                    String deleteText = lifeDetailAct.getString(R.string.delete);
                    lifeDetailAct.getAct();
                    ConfirmDialog.show(cancelText, deleteText, lifeDetailAct, lifeDetailAct.getString(R.string.are_you_sure_to_delete_your_post), null, null, new DeleteClickListener(lifeDetailAct));
                    break;
                }
                break;
            case R.id.portrait:
                if (lifeDetailAct.detail != null && lifeDetailAct.detail.post_info != null) {
                    lifeDetailAct.getAct();
                    LifPersonalAct.launchForUser(lifeDetailAct, lifeDetailAct.detail.post_info.user_id, lifeDetailAct.getPageUrl());
                    break;
                }
                break;
            case R.id.rl_getthisdetail:
                if (lifeDetailAct.detail != null && lifeDetailAct.detail.post_info != null) {
                    // The product's action link is handled as a deep link with this page as
                    // referrer; the product card is shown only when getFirstProduct has an icon,
                    // price and name.
                    DeepLinkUtils.handleActionWithParams(lifeDetailAct, lifeDetailAct.detail.post_info.getFirstProduct().action, lifeDetailAct.getPageUrl(), "");
                    break;
                }
                break;
            case R.id.title:
                if (lifeDetailAct.detail != null && lifeDetailAct.detail.post_info != null && lifeDetailAct.detail.post_info.topic_id > 0) {
                    lifeDetailAct.getAct();
                    // The long topic id is narrowed to int for LifeEventAct.
                    LifeEventAct.launch(lifeDetailAct, lifeDetailAct.getPageUrl(), (int) lifeDetailAct.detail.post_info.topic_id);
                    break;
                }
                break;
            case R.id.video_thumb:
                // videoUrl is set only by showVideoPost, and the thumbnail becomes visible only on
                // that path.
                PictureSelector.create(lifeDetailAct).externalPictureVideo(lifeDetailAct.videoUrl);
                break;
        }
    }
    @OnClick
    public void clickViewAll(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointClickViewAll, this, this, view);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objArray = new Object[]{this, view, joinPoint};
            aspectOf.beforeJoinPoint(new ViewAllClickClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Expands the list: allCommentsShown stays true, so later refreshComments calls keep every
     * comment. The link is hidden and all comments from detail are copied into the adapter's
     * backing list.
     */
    static final void showAllComments(LifeDetailAct lifeDetailAct, View view, JoinPoint joinPoint) {
        lifeDetailAct.allCommentsShown = true;
        lifeDetailAct.tvViewAll.setVisibility(View.GONE);
        lifeDetailAct.comments.clear();
        lifeDetailAct.comments.addAll(lifeDetailAct.detail.post_info.comments_info);
        lifeDetailAct.commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shows only the first two comments until the user expands them.
     */
    final void refreshComments(ArrayList<CommentInfo> comments) {
        // With no comments the visible list is cleared only if the adapter already exists; on the
        // first empty bind nothing is created.
        if (comments == null || comments.size() == 0) {
            if (this.commentAdapter != null) {
                tvViewAll.setVisibility(View.GONE);
                this.comments.clear();
                this.commentAdapter.notifyDataSetChanged();
            }
            return;
        } else if (comments.size() > 2 && !allCommentsShown) {
            getAct();
            tvViewAll.setText(getResources().getString(R.string.view_all_comments, detail.post_info.comment_count));
            tvViewAll.setVisibility(View.VISIBLE);
            // this.comments is the list the adapter was built on, so it is cleared and refilled in
            // place rather than replaced.
            this.comments.clear();
            this.comments.addAll(comments.subList(0, 2));
        } else {
            tvViewAll.setVisibility(View.GONE);
            this.comments.clear();
            this.comments.addAll(comments);
        }
        // The adapter is created on the first non-empty call and only notified after that.
        if (commentAdapter == null) {
            getAct();
            commentAdapter = new CommentAdapter(this, this, this.comments, R.layout.ir_comment);
            mRvComments.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: first visible positions {0, 1} and last visible {5, 4} with 10 items give start 0
     * and end 5, so keys for positions 0 to 5 are gathered.
     */
    private void reportVisibleItems(RecyclerView listView, LifePostAdapter adapter, StaggeredGridLayoutManager layoutManager) {
        int[] startPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
        // -1 in both spans means nothing is laid out yet.
        if (startPositions[0] == -1 && startPositions[1] == -1) {
            return;
        }
        // A -1 in one span is raised to 0 before the smaller start is taken.
        int start = Math.min(Math.max(startPositions[0], 0), Math.max(startPositions[1], 0));
        int[] endPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
        // The end is capped at the adapter's last index.
        int end = Math.min(Math.max(endPositions[0], endPositions[1]), adapter.getItemCount() - 1);
        for (int i = start; i <= end; i++) {
            final String key = getRecommendStatKey(0, i, adapter.getPostId(0, i));
            pendingLikeKeys.put(key, adapter.getPostId(0, i));
        }
        // The gathered keys are filtered against seenLikeKeys by TrackUtils.filterNew before the
        // exposure JSON is built.
        JSONObject stats = TrackUtils.buildExposureJson(TrackUtils.filterNew(seenLikeKeys, pendingLikeKeys), "5");
        // The pending map is emptied on every pass, while seenLikeKeys lives as long as the
        // activity.
        pendingLikeKeys.clear();
        TrackUtils.reportExposure(getPageUrl(), lastPage, stats);
    }

    /**
     * Backing list shared with CommentAdapter; it is only cleared and refilled, never reassigned.
     */
    private final ArrayList<CommentInfo> comments = new ArrayList<>();
    private boolean allCommentsShown = false;
    private final HashMap<String, Long> seenLikeKeys = new HashMap<>();
    private final HashMap<String, Long> pendingLikeKeys = new HashMap<>();
    /**
     * Called from the recommend callback each time it returns posts; every call installs a new
     * adapter and adds another decoration, data observer and scroll listener.
     */
    private void setupRecyclerView() {
        StaggeredGridLayoutManager glm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(glm);
        rvList.setItemAnimator(null);
        rvList.addItemDecoration(new InsetDrawableDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.inset_divider_staggered_grid_10dp));
        rvList.setAdapter(new LifePostAdapter(this, this));
        // A full data-set change on the recommended adapter triggers an exposure pass.
        rvList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reportVisibleItems(rvList, (LifePostAdapter) rvList.getAdapter(), (StaggeredGridLayoutManager) rvList.getLayoutManager());
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops at the top, invalidateSpanAssignments lets the staggered
                // grid lay its spans out again so that gaps close.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                }

                // Each idle scroll state triggers an exposure pass over the visible items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems(recyclerView, (LifePostAdapter) recyclerView.getAdapter(), (StaggeredGridLayoutManager) recyclerView.getLayoutManager());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void bindRxEvents() {
        // Lives until bindToLifecycle ends it; each PraiseChangedEvent updates the like state of
        // the matching recommended post.
        EventBus.getInstance().toObservable(PraiseChangedEvent.class)
            .compose(bindToLifecycle()).subscribe(commentEventConsumer());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (callbackManager == null) {
            callbackManager = com.facebook.CallbackManager.Factory.create();
        }
        getTitleBar().setTitle(R.string.details);
        // A missing extra gives post id 0, which is still requested as given.
        postId = getIntent().getLongExtra("id", 0L);
        lastPage = getIntent().getStringExtra("last_page");
        shareOnLoad = getIntent().getBooleanExtra("LifeDetailAct_share", false);
        getTitleBar().setRightImg(R.drawable.icon_share);
        getTitleBar().setOnClickRightViewListener(
            () -> lifeDetailShare());    // 先检查是否登陆，再执行分享
        // The share button stays hidden until the detail response arrives and onResponse shows it.
        getTitleBar().setRightViewVisiable(View.GONE);

        getData();

        bindRxEvents();
    }

    @Override
    protected void onDestroy() {
        // The follow helper is disposed before the base class tears down.
        releaseFollowHelper();
        super.onDestroy();
    }

    @Override
    protected void getData() {
        // Two independent requests start here, and each is bound until DESTROY.
        super.getData();
        showLoadingLayout();

        ApiClient.getHomeService().getPatLifeSingleDetail(postId)
            .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .compose(ApiClient.applySchedulers()).subscribe(new ApiCallback<LifeDetailResponse>(LifeDetailAct.this) {
            @Override
            public void onResponse(LifeDetailResponse response) {
                if (isActivityDestroyed()) {
                    return;
                }
                hideLoadingLayout();
                // detail is stored before the result_code check, so it is non-null even on the
                // deleted-topic path.
                detail = response;
                getTitleBar().setRightViewVisiable(View.VISIBLE);
                // When result_code is 1, a 0.78-width dialog shows the topic_has_been_deleted text
                // instead of the post.
                if (detail.result_code == 1) {
                    DialogBuilder b = new DialogBuilder();
                    getAct();
                    b.setLayout(LifeDetailAct.this, R.layout.dlg_info_alert);
                    b.setListener(new CustomViewDialog.SoldOutDialogListener() {
                        @Override
                        public void bind(final CustomViewDialog holder) {
                            holder.setText(R.id.tv_content,
                                getString(R.string.the_topic_has_been_deleted));
                            com.jakewharton.rxbinding2.view.RxView.clicks(holder.getView(R.id.btn_ok))
                                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                    @Override
                                    public void accept(Object unused) {
                                        holder.dismiss();
                                        EventBus.getInstance().post(new TopicDeletedEvent());
                                        // Pressing OK closes the dialog, posts TopicDeletedEvent
                                        // and finishes the screen.
                                        finish();
                                    }
                                });
                        }
                    });
                    b.setWidthRatio(0.78f);
                    b.build().show();
                    // Returning here skips binding, so the page stays empty behind the dialog.
                    return;
                }

                bindPostDetail();

                //恢复页面滚动位置
                mSv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSv.scrollTo(0, scrollY);
                    }
                }, 200L);

                if (shareOnLoad) {
                    shareOnLoad = false;
                    // The title extra is used only if it comes back as a ShareDialogTitle;
                    // anything else is passed as null.
                    Serializable bundle = getIntent().getSerializableExtra("key_bundle_share_dialog_title");
                    SharePostAct.start(LifeDetailAct.this, response.post_info, (PostLifeResp.ShareDialogTitle)
                        ((bundle instanceof PostLifeResp.ShareDialogTitle) ? bundle : null), "postcomplete");
                }
            }

            @Override
            public void onErrors(Throwable message) {
                if (isActivityDestroyed()) {
                    return;
                }
                // On error the content layout is shown rather than a failure state, with nothing
                // bound.
                showContentLayout();
            }
        });

        /**
         * 获取推荐
         */
        ApiClient.getLifeService().getRecommendLife(ObmezaApplication.getUid(),postId,1,20)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ApiCallback<LifePostResp>(null) {
                    @Override
                    public void onResponse(LifePostResp recommend) {
                        // A null response, a null list or an empty list all hide the section.
                        if (recommend!=null&&recommend.post_info != null && recommend.post_info.size() > 0) {
                            setupRecyclerView();
                            tvRecommended.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.VISIBLE);
                            ((LifePostAdapter)rvList.getAdapter()).setPosts(0, recommend.post_info);
                        } else {
                            tvRecommended.setVisibility(View.GONE);
                            rvList.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        tvRecommended.setVisibility(View.GONE);
                        rvList.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Both share result codes only close the pending dialog; the Twitter code also toasts
        // success for RESULT_OK and cancellation otherwise.
        if (requestCode == EventCode.post_share_normal.getRequestCode() || requestCode == EventCode.post_share_instagram.getRequestCode()) {
            dismissDialog();
        } else if (requestCode == EventCode.post_share_twitter.getRequestCode()) {
            dismissDialog();
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 17) {
            CartBadgeUtil.refresh(this);
        }
    }

    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue
    public void onBtnFollowClicked() {
        // Follow clicks pass through AntiShakeOnClickAspect with this activity and the join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnBtnFollow, this, this);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objArray = new Object[]{this, joinPoint};
            aspectOf.beforeJoinPoint(new FollowClickClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Runs the follow action behind the login check.
    static final void followWithLoginCheck(LifeDetailAct activity, JoinPoint joinPoint) {
        try {
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objArray = new Object[]{activity, joinPoint};
            aspectOf.beforeJoinPoint(new FollowLoginClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onFollowClicked(LifeDetailAct activity, JoinPoint joinPoint) {
        // Nothing happens until detail and its post_info are loaded.
        if (activity.detail == null) {
            return;
        }
        PostInfoBean postInfo = activity.detail.post_info;
        if (postInfo == null) {
            return;
        }
        // The helper gets the current is_follow and the author id; its callback applies the server
        // result through applyFollowResult.
        activity.getFollowHelper().updateFollow(activity.mBtnFollow, postInfo.is_follow, postInfo.user_id, lifeFollowResp -> {
            try {
                activity.applyFollowResult(lifeFollowResp);
            } catch (Throwable e) {
                // applyFollowResult declares Exception, which the lambda cannot throw directly.
                throw sneakyThrow(e);
            }
        });
        // Only a press made while the button reads follow (is_follow 0) is tracked.
        if (postInfo.is_follow == 0) {
            TrackUtils.trackClick(activity.getPageUrl(), activity.lastPage,
        "", "post_detail_follow_btn");
        }
    }

    void bindPostDetail() {
        // The badge icon shows only when ispatpat is 1.
        iv_ispatpat.setVisibility(detail.post_info.ispatpat == 1 ? View.VISIBLE : View.GONE);
        // The delete button appears only on the signed-in user's own post.
        btn_delete.setVisibility(detail.post_info.user_id == ObmezaApplication.getUid() ? View.VISIBLE : View.GONE);

        ll_zan.setData(detail.post_info);
        final ArrayList<ImageItem> images = detail.post_info.image_info;

        // Exactly one item whose content_type is "video" takes the video path; anything else,
        // including null or an empty list, goes to the image container.
        if (images != null && images.size() == 1 && "video".equals(images.get(0).content_type)) {
            showVideoPost(images);
        } else {
            flVideo.setVisibility(View.GONE);
            ll_images.setVisibility(View.VISIBLE);
            // Taps on an image open the photo viewer at the tapped position; each image's
            // proportion comes from getRadio and its URL from image_url.
            ll_images.setOnItemClickInterface((view, position) -> onImageClicked(images, view, position))
                .setBitmapProportionInterface(new DetailImageContainer.BitmapProportionInterface<ImageItem>() {
                    @Override
                    public float getProportion(ImageItem imageItem) {
                        return imageItem.getRadio();
                    }
                })
                .setBitmapUrlInterface(new BitmapUrlInterface<ImageItem>() {
                    @Override
                    public String getBitmapUrl(ImageItem imageInfo) {
                        return imageInfo.image_url;
                    }
                })
                .setImages(images, ImageOptions.forSize(this, ImageOptions.Size.big));
        }

        // Comments are drawn from detail's full list, collapsed to two unless already expanded.
        refreshComments(detail.post_info.comments_info);

        // A tap on a related post opens a new detail screen for it, with this page as last_page
        // and no share.
        if (detail.recommend_info != null && detail.recommend_info.size() > 0) {
            ll_recomments.setVisibility(View.VISIBLE);
            final HorizontalPictureContainer<RecommendInfo> container = mCommentPictures;
            container.setTextConverter(new BitmapUrlInterface<RecommendInfo>() {
                @Override
                public String getBitmapUrl(RecommendInfo recommendInfo) {
                    return recommendInfo.imageUrl;
                }
            });
            container.setImages(detail.recommend_info);
            mCommentPictures.setOnItemClickListener(new BannerItemClickListener<RecommendInfo>() {
                @Override
                public void onItemClick(int position, RecommendInfo item) {
                    BaseAct act = LifeDetailAct.this;
                    act.getAct();
                    LifeDetailAct.launchSimple(act, item.postId, getPageUrl(), "", false);
                }
            });
        } else {
            ll_recomments.setVisibility(View.GONE);
        }

        final ImageRequest createOrder = ImageLoader.loadTransformed
            (mIvPortrait, detail.post_info.avatar, ImageOptions.circleCrop, CommonUtils.dp2px(40));
        createOrder.placeholder(R.drawable.default_avatar_big);
        createOrder.error(R.drawable.default_avatar_big);
        createOrder.submit();
        // A missing or blank name falls back to the generic customer label.
        name.setText(TextUtils.isEmpty(detail.post_info.name) || TextUtils.isEmpty(detail.post_info.name.trim()) ? getString(R.string.obmeza_customer) : detail.post_info.name);
        time.setText(DateUtils2.formatTime(detail.post_info.created_at_timestamp));
        // The title is hidden when null or blank, but its text is set either way.
        if (detail.post_info.post_title == null
            || detail.post_info.post_title.trim().equals("")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        title.setText(detail.post_info.post_title);
        content.setText(detail.post_info.content);

        ProductDetailInfo info = detail.post_info.getFirstProduct();
        // The product card is shown only when icon, price and name are all present; otherwise this
        // method leaves it as it is.
        if (info != null && null != info.icon && null
            != info.price && null != info.name) {
            ImageLoader.load(iv_smallpicture, info.icon).submit();
            rl_getthisdetail.setVisibility(View.VISIBLE);
            // "$" is prefixed to the price before formatPrice runs.
            tv_price.setText(CommonUtils.formatPrice("$" + info.price));
            tv_product_decription.setText(info.name);
        }
        // The follow button is for other users' posts only, and it is selected while the user is
        // not yet following.
        mBtnFollow.setVisibility(detail.post_info.user_id != ObmezaApplication.getUid() ? View.VISIBLE : View.GONE);
        mBtnFollow.setText(detail.post_info.is_follow == 0 ? R.string.follow : R.string.following);
        mBtnFollow.setSelected(detail.post_info.is_follow == 0);

        // Sets the like button's accessibility description to "like <name>'s post" using getName.
        ll_zan.setLikeBtnCD("like " + detail.post_info.getName() + "'s post");
    }


    private void showVideoPost(final ArrayList<ImageItem> images) {
        ll_images.setVisibility(View.GONE);
        // The first item's image_url is fetched as a bitmap; returning false from both callbacks
        // leaves Glide's own handling in place.
        Glide.with(this).asBitmap().load(images.get(0).image_url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> view, DataSource dataSource, boolean isFirstResource) {
                // The container becomes visible only after a thumbnail loads, so a failed load
                // leaves the video area as it was.
                onVideoThumbLoaded(bitmap, model, view, dataSource, isFirstResource);
                return false;
            }
        }).submit();
        // The proxied video URL is stored right away, before the thumbnail arrives.
        videoUrl = ObmezaApplication.getProxy(this).getProxyUrl(images.get(0).video_url);
    }

    private void onVideoThumbLoaded(final Bitmap bitmap, final Object model,
        final Target view, final DataSource dataSource, final boolean isFirstResource) {
        // The ratio is width over height, so the thumbnail keeps the bitmap's shape.
        resizeVideoThumb((float) bitmap.getWidth() / bitmap.getHeight());
        videoThumb.setImageBitmap(bitmap);
        flVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Example: a 1000 px wide screen with a 20 dp margin of 40 px gives a width of 960; with radio
     * 1.6 the height is 600.
     */
    public void resizeVideoThumb(float radio) {
        int width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(20);
        ViewGroup.LayoutParams lp = videoThumb.getLayoutParams();
        lp.width = width;
        lp.height = (int) (lp.width / radio);
        videoThumb.setLayoutParams(lp);
    }

    private void onImageClicked(final ArrayList images, View view, final int position) {
        // Only posts whose first item is an "image" open the viewer.
        if (null == images || images.size() <= 0 || !"image".equals(((ImageItem) images.get(0)).content_type)) {
            return;
        }
        // The images are set on the viewer before it starts, since the intent carries only the
        // position.
        PatPhotoViewAct
            .setPendingImages(toImageInfos(images));
        getAct();
        Intent intent = new Intent(LifeDetailAct.this,
            PatPhotoViewAct.class);
        intent.putExtra("position",
            position);
        startActivity(intent);
    }

    private io.reactivex.functions.Consumer<? super PraiseChangedEvent> commentEventConsumer() {
        return event -> onLikeEvent(event);
    }

    private void onLikeEvent(final PraiseChangedEvent event) throws Exception {
        LifePostAdapter adapter = (LifePostAdapter) rvList.getAdapter();
        if (adapter != null) {
            // The adapter is null until recommended posts arrive, and events before then are
            // ignored.
            adapter.updatePraise(event.postId, event.praiseCount, event.isLiked);
        }
    }

    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue
    public void tv_comment() {
        try {
            JoinPoint joinPoint = Factory.makeJP
                    (joinPointTvComment, LifeDetailAct.this, LifeDetailAct.this);
            Object[] objArray = new Object[]{this, joinPoint};
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            // The comment button goes through AntiShakeOnClickAspect; commentWithLoginCheck is the
            // matching login-check step.
            aspectOf.beforeJoinPoint(new TvCommentClickClosure(objArray).linkClosureAndJoinPoint(69648));
        }

        catch(Throwable throwable)

        {

            throw sneakyThrow(throwable);
        }
    }

    // Opens the comment input behind the login check.
    static final void commentWithLoginCheck(LifeDetailAct activity, JoinPoint joinPoint) {
        try {
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objArray = new Object[]{activity, joinPoint};
            aspectOf.beforeJoinPoint(new TvCommentLoginClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void showCommentInput(LifeDetailAct activity, JoinPoint joinPoint) {
        activity.getAct();
        // Passes 0 for the comment and author ids and an empty name, whereas a reply passes the
        // target comment's values; the hint is empty.
        CommentUtil.showCommentDialog("", activity, activity, activity.detail.post_info.id, 0L, 0L, "",
                (info, commentCount) -> activity.onCommentSubmitted(info, commentCount), activity);
    }

    private void onCommentSubmitted(CommentInfo info, int commentCount) {
        // Same steps as CommentSubmitListener: the new comment is appended and the list is redrawn
        // with the new count.
        detail.post_info.comments_info.add(info);
        PostInfoBean postInfo = detail.post_info;
        postInfo.comment_count = commentCount;
        refreshComments(postInfo.comments_info);
    }

    @OnClick
    public void ll_zan() {
        try {
            JoinPoint joinPoint = Factory.makeJP
                    (joinPointLlZan, LifeDetailAct.this, LifeDetailAct.this);
            Object[] objArray = new Object[]{this, joinPoint};
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            // Like clicks go through AntiShakeOnClickAspect only.
            aspectOf.beforeJoinPoint(new LikeClickClosure(objArray).linkClosureAndJoinPoint(69648));
        }

        catch(Throwable throwable)

        {

            throw sneakyThrow(throwable);
        }
    }

    static final void onLikeClicked(LifeDetailAct activity, JoinPoint joinPoint) {
        // Passes the loaded post to the like view; detail must already be loaded.
        activity.ll_zan.bindPost(null, activity.detail.post_info);
    }


    @CheckIfLoginAndLoginAndBackToContinue
    private void lifeDetailShare() {
        // Share goes through DoCheckIfLoginBeforeAspect only, with no anti-shake step.
        try {
            JoinPoint joinPoint = Factory.makeJP
                    (joinPointLifeDetailShare, LifeDetailAct.this, LifeDetailAct.this);
            Object[] objArray = new Object[]{this, joinPoint};
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            aspectOf.beforeJoinPoint(new ShareLoginClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void sharePost(LifeDetailAct activity, JoinPoint joinPoint) {
        if (activity.detail == null) {
            return;
        }
        PostInfo info = activity.detail.post_info;
        if (info == null) {
            return;
        }
        // The image is the first item's image_url, or "" when there are no items or its URL is
        // null.
        String image = "";
        if (info.image_info != null && !info.image_info.isEmpty() && null
            != info.image_info.get(0).image_url) {
            image = info.image_info.get(0).image_url;
        }
        // Each share target the user picks is tracked through shareToPlatform.
        final CustomShareUtil.ShareTargetListener listener = channel -> activity.shareToPlatform(channel);

        CustomShareUtil.ShareDialogBuilder builder = new CustomShareUtil.ShareDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.share_title_post));
        builder.setImageUrl(image);
        builder.setSubject(activity.getString(R.string.post_share_text));
        builder.setBody(info.post_title);
        builder.setLinkProvider(new ShareTextProvider(info, "postdetail"));
        // post_share_normal is the code onActivityResult matches to close the pending dialog.
        builder.setShareCode(EventCode.post_share_normal.getRequestCode());
        builder.setCallbackManager(activity.callbackManager);
        builder.setTargetListener(listener);
        builder.show();

        // The share click is tracked after the dialog opens.
        TrackUtils.trackClick(activity.getPageUrl(), activity.lastPage,
    "", "post_detail_share");
    }

    private void applyFollowResult(LifeFollowResp response) throws
        Exception {
        if (this.detail == null) {
            return;
        }
        PostInfoBean postInfo = this.detail.post_info;
        if (postInfo == null) {
            return;
        }
        int position = response.fromPosition;
        long userId = response.followUserId;
        // Follow results for any other user are ignored.
        if (postInfo.user_id != userId) {
            return;
        }
        postInfo.is_follow = response.is_follow;
        // Visibility is recomputed against the signed-in uid, and the text and selection follow
        // the new is_follow.
        mBtnFollow.setVisibility(postInfo.user_id ==
            ObmezaApplication.getUid() ? View.GONE : View.VISIBLE);
        mBtnFollow.setText(postInfo.is_follow == 0 ? R.string.follow : R.string.following);
        mBtnFollow.setSelected(postInfo.is_follow == 0);
    }

    /**
     * The target's stat key is appended to "patlife", e.g. "patlife_share_facebook".
     */
    private void shareToPlatform(final CustomShareUtil.ShareTarget type) {
        TrackUtils.trackClick(getPageUrl(), lastPage, "",
            "patlife" + type.statKey);
    }

    /**
     * Lets the lambdas and entry points rethrow checked throwables unchanged, because the
     * unchecked cast has no effect at run time.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws
        T {
        throw (T) throwable;
    }
}
