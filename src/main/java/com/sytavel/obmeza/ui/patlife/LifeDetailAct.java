/*
 * Shows one post's detail page. onCreate reads the post id, the previous page and a share-on-load
 * flag from the intent, then getData issues the detail and recommended-posts requests, whose
 * responses arrive independently. The detail response is stored in detail, and the comment,
 * follow, like, share and delete paths read or change it. bindDetail fills the views from detail,
 * and showComments keeps the adapter's comments list in step with it. Click handlers pass through
 * aspect join points, and the static methods in the AspectJ section hold the work those handlers
 * trigger. Exposure of recommended posts is reported whenever the grid's data changes or its
 * scrolling stops.
 */
package com.sytavel.obmeza.ui.patlife;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.rxbus.RxBus;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.LifeDetailResponse;
import com.sytavel.obmeza.bean.RecommendInfo;
import com.sytavel.obmeza.bean.patlife.LifePostResp;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.decoration.InsetDrawableDecoration;
import com.sytavel.obmeza.ui.homelife.ContestHomeActivity;
import com.sytavel.obmeza.ui.homelife.adapter.LifePostAdapter;
import com.sytavel.obmeza.ui.view.HorizontalPictureContainer;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.CommentUtil;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ShareHelper;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.utils.video.VideoUtils;
import com.sytavel.obmeza.widget.DetailImageContainer;
import com.sytavel.obmeza.widget.InsideListView;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;
import com.sytavel.obmeza.widget.PostTitleTextView;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.SelfRevealLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import follow.FollowButtonHelper;

import event.PraiseChangedEvent;
import event.TopicDeletedEvent;

import api2.ApiServices;

import io.reactivex.functions.Consumer;

import app.track.TrackDispatcher;

import banner.BannerItemClickListener;
import banner.BitmapUrlInterface;

import app.ui.ItemLayoutParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

@Deprecated
public class LifeDetailAct extends BaseAct {
    /**
     * Static join-point data for the intercepted methods, filled by initJoinPoints from the static
     * block below when the class loads.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickPointShare;
    private static org.aspectj.lang.JoinPoint.StaticPart clickPointFollow;
    private static org.aspectj.lang.JoinPoint.StaticPart clickPointViewAll;
    private static org.aspectj.lang.JoinPoint.StaticPart clickPointComment;
    private static org.aspectj.lang.JoinPoint.StaticPart clickPointLike;
    private static org.aspectj.lang.JoinPoint.StaticPart clickPointInvoked;

    static {
        initJoinPoints();
    }

    /**
     * Deep-link parameter keys; handleAction reads the first one as the post id.
     */
    public static final String[] POST_ID_KEYS  = new String[]{"post_id"};
    private static       String  TAG = LifeDetailAct.class.getSimpleName();
    @BindView(R.id.rl_getthisdetail)
    SelfRevealLayout rl_getthisdetail;
    @BindView(R.id.content)
    TextView         content;
    @BindView(R.id.tv_price)
    TextView         tv_price;
    @BindView(R.id.tv_product_decription)
    TextView         tv_product_decription;
    @BindView(R.id.iv_smallpicture)
    ImageView        iv_smallpicture;
    @BindView(R.id.btn_delete)
    Button           btn_delete;
    @BindView(R.id.iv_ispatpat)
    ImageView        iv_ispatpat;
    @BindView(R.id.sv)
    NestedScrollView mSv;
    /**
     * Latest detail response; null until the first response from loadDetail arrives.
     */
    LifeDetailResponse detail;
    @BindView(R.id.name)
    TextView           name;
    /**
     * Created by the first showComments call that receives a non-empty list; null before that.
     */
    CommonAdapter2     commentAdapter;
    /**
     * Vertical offset that the scroll view is moved to 200 ms after each detail bind.
     */
    int     scrollY      = 0;
    /**
     * When true, the first successful detail load opens the share page and clears this flag, so
     * the share page opens only once.
     */
    boolean shareOnLoad  = false;
    /**
     * Previous page sent with tracking events; it comes from the last_page extra, which is null
     * when the extra is absent.
     */
    private String lastPage = "";
    @BindView(R.id.time)
    TextView  time;
    @BindView(R.id.btn_follow)
    Button    mBtnFollow;
    @BindView(R.id.portrait)
    ImageView mIvPortrait;
    @BindView(R.id.tv_title)
    PostTitleTextView title;
    @BindView(R.id.ll_zan)
    PraiseTextView    ll_zan;
    @BindView(R.id.ll_images)
    DetailImageContainer<ImageItem> ll_images;
    @BindView(R.id.rv_comments)
    InsideListView                                            mRvComments;
    @BindView(R.id.tv_recommended)
    TextView                                          tvRecommended;
    @BindView(R.id.rv_list)
    RecyclerView                                      rvList;
    @BindView(R.id.ll_recomments)
    LinearLayout                                      ll_recomments;
    @BindView(R.id.rv_pictures)
    HorizontalPictureContainer<RecommendInfo>         mCommentPictures;
    @BindView(R.id.tv_view_all)
    TextView                                          tvViewAll;
    /**
     * Taken from the id extra, defaulting to 0 when absent; both requests and getPageUrl use it.
     */
    long postId;
    @BindView(R.id.video_player)
    PatLifeJzVideoView videoPlayer;
    /**
     * Follow helper, created lazily by getDisposable and disposed in onDestroy.
     */
    private FollowButtonHelper disposable2;
    private CallbackManager callbackManager7;
    /**
     * Rows shown by the comment adapter: either the first two of the post's comments or all of
     * them.
     */
    private final ArrayList<CommentInfo>         comments          = new ArrayList<>();
    /**
     * Set when view-all is tapped and never cleared here, so every later showComments call keeps
     * the full list.
     */
    private       boolean                        allCommentsShown  = false;
    /**
     * Merged with exposureItems into each exposure payload.
     */
    private final HashMap<String, Long>          exposedKeys       = new HashMap<>();
    /**
     * Maps exposure keys to post ids for the rows visible in one reportExposure pass; cleared
     * after each payload is built.
     */
    private final HashMap<String, Long>          exposureItems     = new HashMap<>();

    private static void initJoinPoints() {
        Factory factory = new Factory("LifeDetailAct.java", LifeDetailAct.class);
        clickPointShare = factory.makeSJP("method-execution", factory.makeMethodSig("2", "lifeDetailShare",
                "com.sytavel.obmeza.ui.patlife.LifeDetailAct", "", "", "", "void"), 249);
        clickPointFollow = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBtnFollowClicked",
                "com.sytavel.obmeza.ui.patlife.LifeDetailAct", "", "", "", "void"), 759);
        clickPointViewAll = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickViewAll",
                "com.sytavel.obmeza.ui.patlife.LifeDetailAct", "android.view.View", "v", "", "void"), 802);
        clickPointComment = factory.makeSJP("method-execution", factory.makeMethodSig("1", "tv_comment",
                "com.sytavel.obmeza.ui.patlife.LifeDetailAct", "", "", "", "void"), 826);
        clickPointLike = factory.makeSJP("method-execution", factory.makeMethodSig("1", "ll_zan",
                "com.sytavel.obmeza.ui.patlife.LifeDetailAct", "", "", "", "void"), 830);
        clickPointInvoked = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickBtnInvoked",
                "com.sytavel.obmeza.ui.patlife.LifeDetailAct", "android.view.View", "view", "", "void"), 835);
    }

    /**
     * Copies each item's content type and image URL into a new ImageInfo, keeping the order. Null
     * or empty input gives an empty list, never null.
     */
    private ArrayList<ImageInfo> toImageInfos(ArrayList<ImageItem> pics) {
        ArrayList<ImageInfo> result = new ArrayList<>();
        if (pics != null && pics.size() > 0) {
            ImageInfo temp;
            for (int i = 0; i < pics.size(); i++) {
                temp = new ImageInfo();
                temp.type = pics.get(i).content_type;
                temp.addr = pics.get(i).image_url;
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Wraps the tap in a join point and hands it to the anti-shake aspect, together with this
     * activity and the view, through a closure.
     */
    @OnClick
    public void clickViewAll(View v) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointViewAll, this, this, v);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objects = new Object[3];
            objects[0] = this;
            objects[1] = v;
            objects[2] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailActClickHandlerClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public String getPageUrl() {
        // Appends postId to the page URL prefix; postId 42 gives a URL ending in /details/42, and
        // a missing id extra gives 0 there.
        return "obmeza://life/post/details/" + postId;
    }

    /**
     * The position is made one-based before formatting; position 4 with id 77 gives
     * patlife-recommend_77- followed by formatThreeDigits(5).
     */
    public String getExposureKey(int firstChar, int position, long id) {
        String positionStr = EventParams.formatThreeDigits(position + 1);
        String exposureName = "patlife-recommend_" + id + "-" + positionStr;
        return exposureName;
    }

    @Override
    protected void getData() {
        // Shows the loading state first, then starts both requests; their callbacks may run in
        // either order.
        super.getData();
        showLoading();
        loadDetail();
        loadRecommend();
    }

    /**
     * Clears the field after disposing, so the next getDisposable call builds a new helper.
     */
    public void releaseDisposable() {
        if (disposable2 != null) {
            disposable2.dispose();
            disposable2 = null;
        }
    }

    public FollowButtonHelper getDisposable() {
        if (disposable2 == null) {
            disposable2 = new FollowButtonHelper();
        }
        return disposable2;
    }

    private void loadDetail() {
        // Bound to the DESTROY event, so the response is not delivered once the page is destroyed.
        ApiServices.getHomeService().getPatLifeSingleDetail(postId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LifeDetailResponse>(LifeDetailAct.this) {

                    @Override
                    public void onResponse(LifeDetailResponse b) {
                        if (LifeDetailAct.this.isPageDestroyed()) {
                            return;
                        }
                        LifeDetailAct.this.showEmpty();
                        detail = b;
                        // The header's share button stays hidden from onCreate until a response
                        // arrives, so share cannot be tapped before detail is set.
                        LifeDetailAct.this.getCommonHeaderView().setRightViewVisiable(View.VISIBLE);
                        if (detail.result_code == 1) {
                            //说明该详情页数据已被删除,弹出弹窗并且关闭页面
                            new DialogBuilder().setContentLayout(LifeDetailAct.this.getActivity(), R.layout.dlg_info_alert)
                                    .setListener(new CustomViewDialog.OnReadyListener() {
                                        @Override
                                        public void onReady(CustomViewDialog customViewDialog) {
                                            customViewDialog.setTextAt(R.id.tv_content,
                                                    LifeDetailAct.this.getString(R.string.the_topic_has_been_deleted));

                                            // Each tap on OK dismisses the dialog, posts
                                            // TopicDeletedEvent and finishes the page.
                                            com.jakewharton.rxbinding2.view.RxView.clicks(customViewDialog.findView(R.id.btn_ok))
                                                    .subscribe(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) {
                                                            customViewDialog.dismiss();
                                                            //发送RxBus
                                                            RxBus.getInstance().post(new TopicDeletedEvent());
                                                            LifeDetailAct.this.finish();
                                                        }
                                                    });
                                        }
                                    })
                                    .setDimAmount(0.78F).build().show();
                            // Returns right after showing the dialog, so nothing is bound for a
                            // deleted post.
                            return;
                        }

                        // A response without post_info is stored in detail but binds nothing.
                        if (b.post_info == null) {
                            return;
                        }
                        bindDetail();
                        // Scrolling is deferred by 200 ms so the newly bound views can lay out
                        // before the scroll view moves to scrollY.
                        mSv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSv.scrollTo(0, scrollY);
                            }
                        }, 200);
                        // 如果是分享更新的第一次加载，则直接展示分享框
                        if (shareOnLoad) {
                            // Cleared before opening the share page, so a later reload does not
                            // open it again.
                            shareOnLoad = false;
                            Serializable serializable =
                                    getIntent().getSerializableExtra("key_bundle_share_dialog_title");
                            // The extra is used only when it is a ShareDialogTitle; any other
                            // value, including a missing extra, passes null.
                            PostLifeResp.ShareDialogTitle dialogTitle =
                                    serializable instanceof PostLifeResp.ShareDialogTitle ?
                                            (PostLifeResp.ShareDialogTitle) serializable : null;
                            SharePostAct.start(LifeDetailAct.this, b.post_info, dialogTitle, "postcomplete");
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (LifeDetailAct.this.isPageDestroyed()) {
                            return;
                        }
                        // API errors show their own code and message; any other failure goes to
                        // showError.
                        if (e instanceof ApiException) {
                            LifeDetailAct.this.showErrorCode(((ApiException) e).getErrorCode(),
                                    ((ApiException) e).getErrorMessage());
                        } else {
                            LifeDetailAct.this.showError(e);
                        }
                    }
                });
    }

    /**
     * Requests only the first page of 20 recommended posts for this post and the current user; no
     * later pages are fetched.
     */
    private void loadRecommend() {
        int page = 1;
        int size = 20;
        ApiServices.getLifeService().getRecommendLife(
                ObmezaApplication.getUid(), postId, page, size)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LifePostResp>(null) {

                    @Override
                    public void onResponse(LifePostResp b) {
                        // A null response, a null post list or an empty post list hides both the
                        // heading and the grid.
                        if (b == null || b.post_info == null || b.post_info.size() <= 0) {
                            tvRecommended.setVisibility(View.GONE);
                            rvList.setVisibility(View.GONE);
                            return;
                        }
                        // The grid's adapter is created here, so the cast to LifePostAdapter below
                        // finds one.
                        setupRecommendList();

                        tvRecommended.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.VISIBLE);
                        LifePostAdapter adapter = (LifePostAdapter) rvList.getAdapter();
                        // Type 0 is the slot that reportExposure later reads through getIdAt(0,
                        // ...).
                        adapter.setDatasForType(0, b.post_info);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // A failure hides the section, just as an empty result does, and shows no
                        // error.
                        tvRecommended.setVisibility(View.GONE);
                        rvList.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Requires detail and detail.post_info to be non-null; loadDetail calls it only after checking
     * both.
     */
    void bindDetail() {
        // An ispatpat of 1 shows the badge; any other value hides it.
        iv_ispatpat.setVisibility(detail.post_info.ispatpat == 1 ? View.VISIBLE : View.GONE);
        // The delete button appears only when the post's author is the current user.
        btn_delete.setVisibility(detail.post_info.user_id == ObmezaApplication.getUid() ? View.VISIBLE : View.GONE);
        ll_zan.setData(detail.post_info);
        ArrayList<ImageItem> pics = detail.post_info.image_info;
        // Exactly one item whose content_type is video goes to the video player; anything else,
        // including a null list or several items, goes to the image container.
        if (pics != null && pics.size() == 1 && "video".equals(pics.get(0).content_type)) {
            setupVideo(pics);
        } else {
            videoPlayer.setVisibility(View.GONE);
            ll_images.setVisibility(View.VISIBLE);
            // A tap on an image passes the same list and the tapped position to onImageClicked.
            ll_images.setOnItemClickInterface((view, position)
                    -> onImageClicked(pics, view, position))
                    .setBitmapProportionInterface(LifeDetailAct::getImageRadio)
                    .setBitmapUrlInterface(LifeDetailAct::getImageUrl)
                    .setImages(pics, ImageSizeHelper.getLargeSize());

        }


        // showComments decides whether to show the first two comments or all of them.
        showComments(detail.post_info.comments_info);
        ArrayList<RecommendInfo> recommend_info = detail.recommend_info;
        // Recommended pictures show only when recommend_info has entries; tapping one opens this
        // page again for that post with shareOnLoad false.
        if (recommend_info != null && recommend_info.size() > 0) {
            ll_recomments.setVisibility(View.VISIBLE);
            mCommentPictures.setTextConverter(new BitmapUrlInterface<RecommendInfo>() {
                @Override
                public String getBitmapUrl(RecommendInfo item) {
                    return item.imageUrl;
                }
            }).setImages(detail.recommend_info);
            mCommentPictures.setOnItemClickListener(new BannerItemClickListener<RecommendInfo>() {

                @Override
                public void onItemClick(int position, RecommendInfo item) {
                    LifeDetailAct.start(LifeDetailAct.this.getActivity(), item.postId, LifeDetailAct.this.getPageUrl(), "", false);
                }
            });

        } else {
            ll_recomments.setVisibility(View.GONE);
        }
        ImageRequestFactory.requestSized(mIvPortrait, detail.post_info.avatar, ImageSizeHelper.getMiniSize())
                .placeholder(R.drawable.default_avatar_big).error(R.drawable.default_avatar_big)
                .load();
        // The name is trimmed only for the emptiness test. A missing, blank or whitespace-only
        // name shows the fallback string; any other name is shown untrimmed.
        name.setText(TextUtils.isEmpty(detail.post_info.name) || TextUtils.isEmpty(detail.post_info.name.trim()) ? getString(R.string.obmeza_customer) : detail.post_info.name);
        time.setText(DateUtils2.formatRelativeTimeAlt(detail.post_info.created_at_timestamp));
        // A null, empty or whitespace-only title hides the title view; any other title is shown
        // untrimmed.
        if (detail.post_info.post_title == null || "".equals(detail.post_info.post_title.trim())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(detail.post_info.post_title);
        }
        Log.e(TAG, "setData: " + detail.post_info.content);
        // Unlike the title, content made only of whitespace is still shown, because only isEmpty
        // is tested.
        if (TextUtils.isEmpty(detail.post_info.content)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(detail.post_info.content);
        }
        // The product row is filled only if the first product has an icon, a price and a name;
        // otherwise the row's visibility is not set here.
        if (detail.post_info.getFirstProduct() != null && detail.post_info.getFirstProduct().icon != null
                && detail.post_info.getFirstProduct().price != null && detail.post_info.getFirstProduct().name != null) {
            ImageRequestFactory.request(iv_smallpicture, detail.post_info.getFirstProduct().icon)
                    .load();
            rl_getthisdetail.setVisibility(View.VISIBLE);
            // The price gets a $ prefix before formatCurrencyDefault; a price of 9.5 is passed as
            // $9.5.
            tv_price.setText(Util.formatCurrencyDefault("$" + detail.post_info.getFirstProduct().price));
            tv_product_decription.setText(detail.post_info.getFirstProduct().name);

        }

        // Follow button rules, shared with onFollowResult: hidden on the user's own post, labelled
        // follow when is_follow is 0, and selected in that same state.
        mBtnFollow.setVisibility(detail.post_info.user_id == ObmezaApplication.getUid() ?
                View.GONE : View.VISIBLE);
        mBtnFollow.setText(detail.post_info.is_follow == 0 ? R.string.follow : R.string.following);
        mBtnFollow.setSelected(detail.post_info.is_follow == 0);
        ll_zan.setLikeBtnCD("like " + detail.post_info.getName() + "'s post");
    }

    /**
     * Null or empty input clears the rows and hides view-all, but only once the adapter exists;
     * before that it returns without doing anything.
     */
    final void showComments(ArrayList<CommentInfo> comments1) {
        if (comments1 == null || comments1.isEmpty()) {
            if (commentAdapter != null) {
                tvViewAll.setVisibility(View.GONE);
                comments.clear();
                commentAdapter.notifyDataSetChanged();
            }
            return;
        }
        // With 5 comments and allCommentsShown false, rows 0 and 1 are shown and the label uses
        // comment_count, which comes from the server and can differ from the list size.
        if (comments1.size() > 2 && !allCommentsShown) {
            tvViewAll.setText(getActivity().getResources()
                    .getString(R.string.view_all_comments, detail.post_info.comment_count));
            tvViewAll.setVisibility(View.VISIBLE);
            comments.clear();
            // The subList is copied into comments, so later changes to comments_info reach the
            // adapter only through the next call.
            comments.addAll(comments1.subList(0, 2));
        } else {
            tvViewAll.setVisibility(View.GONE);
            comments.clear();
            comments.addAll(comments1);
        }
        if (commentAdapter == null) {
            // The adapter is built over the comments list itself, so the clear-and-refill steps
            // above, followed by notifyDataSetChanged, redraw the rows.
            commentAdapter = new LifeDetailAct$7(this, getActivity(), comments, R.layout.ir_comment);
            mRvComments.setAdapter(commentAdapter);
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void setupRecommendList() {
        // Two-column vertical staggered grid with item animations turned off.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        rvList.setItemAnimator(null);
        rvList.addItemDecoration(new InsetDrawableDecoration(this, StaggeredGridLayoutManager.VERTICAL,
                R.drawable.inset_divider_staggered_grid_10dp));
        rvList.setAdapter(new LifePostAdapter(this, this));
        // Every data change on the grid's adapter reports exposure for the rows then visible.
        rvList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reportExposure(rvList, (LifePostAdapter) rvList.getAdapter(),
                        (StaggeredGridLayoutManager) rvList.getLayoutManager());
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops at the very top, span assignments are recomputed so the
                // columns are laid out again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    StaggeredGridLayoutManager layoutManager =
                            (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.invalidateSpanAssignments();
                }
                // Every idle state also reports exposure, whether or not the grid is at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure(recyclerView, (LifePostAdapter) recyclerView.getAdapter(),
                            (StaggeredGridLayoutManager) recyclerView.getLayoutManager());
                }
            }
        });
    }

    private void reportExposure(RecyclerView recyclerView, LifePostAdapter adapter, StaggeredGridLayoutManager layoutManager) {

        int[] firstVisibleGroupPositions = layoutManager.findFirstVisibleItemPositions(new int[2]);
        // If neither span has a visible item, nothing is on screen and no event is sent.
        if (firstVisibleGroupPositions[0] == RecyclerView.NO_POSITION && firstVisibleGroupPositions[1] == RecyclerView.NO_POSITION) {
            return;
        }

        // Takes the smaller first position and treats a span's NO_POSITION (-1) as 0; first
        // positions {-1, 3} give min(0, 3) = 0.
        int realFirstPosition = Math.min(Math.max(firstVisibleGroupPositions[0], 0), Math.max(firstVisibleGroupPositions[1], 0));

        int[] lastVisibleGroupPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
        // Takes the larger last position, capped at the last adapter index; last positions {7, 9}
        // with 8 items give min(9, 7) = 7.
        int realLastPosition = Math.min(Math.max(lastVisibleGroupPositions[0], lastVisibleGroupPositions[1]),
                adapter.getItemCount() - 1);

        String exposureKey;
        long exposureId;
        // Both ends of the range are inclusive.
        for (int checkPosition = realFirstPosition; checkPosition <= realLastPosition; checkPosition++) {
            exposureId = adapter.getIdAt(0, checkPosition);
            exposureKey = getExposureKey(0, checkPosition, exposureId);
            exposureItems.put(exposureKey, adapter.getIdAt(0, checkPosition));
        }

        JSONObject attributes = EventParams.buildEventPayload(EventParams.mergeMaps(exposedKeys, exposureItems), "5");
        // Cleared after the payload is built, so each event carries only this pass's visible items
        // plus exposedKeys.
        exposureItems.clear();

        TrackDispatcher.trackExposure(new TrackExposureBean(getPageUrl(), lastPage, attributes));
    }

    /**
     * Uses a stack-linked closure; unlink runs on both the normal and the exceptional path before
     * any throwable propagates.
     */
    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue
    public void tv_comment() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointComment, this, this);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objects = new Object[2];
            objects[0] = this;
            objects[1] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailActFirstClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkStackClosureAndJoinPoint(69648);
            try {
                aspectOf.beforeJoinPoint(advice);
                closureOfAdvice.unlink();
            } catch (Throwable e) {
                closureOfAdvice.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Wraps the like tap in a join point and hands it, with this activity, to the anti-shake
     * aspect.
     */
    @OnClick
    public void ll_zan() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointLike, this, this);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objects = new Object[2];
            objects[0] = this;
            objects[1] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailActSecondClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager7 != null) {
            callbackManager7.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        //关闭分享弹窗
        if (requestCode == EventCode.post_share_normal.getRequestCode() || requestCode == EventCode.post_share_instagram.getRequestCode()) {
            dismissDialog();
        } else if (requestCode == EventCode.post_share_twitter.getRequestCode()) {
            dismissDialog();
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 17 && Util.isNotificationEnabled()) {
            ActivityRefresher.uploadPushStatus(1);
        }
    }


    /**
     * Same stack-closure pattern as tv_comment, with unlink on both the normal and the exceptional
     * exit.
     */
    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue
    public void onBtnFollowClicked() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointFollow, this, this);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objects = new Object[2];
            objects[0] = this;
            objects[1] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailActFifthClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkStackClosureAndJoinPoint(69648);
            try {
                aspectOf.beforeJoinPoint(advice);
                closureOfAdvice.unlink();
            } catch (Throwable e) {
                closureOfAdvice.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Ignored before the detail loads and for results about any user other than the post's author;
     * otherwise it updates is_follow and restyles the button.
     */
    private void onFollowResult(LifeFollowResp follow) throws Exception {
        if (detail == null || detail.post_info == null) return;
        PostInfoBean info = detail.post_info;
        int index = follow.fromPosition;
        if (follow.followUserId == info.user_id) {
            info.is_follow = follow.is_follow;
            mBtnFollow.setVisibility(info.user_id == ObmezaApplication.getUid() ?
                    View.GONE : View.VISIBLE);
            mBtnFollow.setText(info.is_follow == 0 ? R.string.follow : R.string.following);
            mBtnFollow.setSelected(info.is_follow == 0);
        }
    }

    private void trackShareClick(CustomShareUtil.ShareTarget shareTarget) {
        // The source page comes from getSourcePageUrl, not lastPage, unlike the other click events
        // here.
        String url = getSourcePageUrl();
        String eventId = "patlife" + shareTarget.statKey;

        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), url, eventId, new JSONObject()));
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress handles the press, the page stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance; onActivityResult forwards results to it.
        if (callbackManager7 == null) {
            callbackManager7 = CallbackManager.Factory.create();
        }
        getCommonHeaderView().setTitle(R.string.details);
        // postId must be read before getData below, since both requests use it.
        postId = getIntent().getLongExtra("id", 0L);
        lastPage = getIntent().getStringExtra("last_page");
        shareOnLoad = getIntent().getBooleanExtra("LifeDetailAct_share", false);
        getCommonHeaderView().setTitle(R.string.details);
        getCommonHeaderView().setRightImg(R.drawable.icon_share);
        getCommonHeaderView().setOnClickRightViewListener(() -> {
            onShareClicked();
        });
        // Hidden until loadDetail's response arrives, so share cannot be tapped before detail
        // exists.
        getCommonHeaderView().setRightViewVisiable(View.GONE);
        getData();
        subscribeRxBus();
    }

    private void onShareClicked() {
        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(),
                lastPage, "post_detail_share", new JSONObject()));
        lifeDetailShare();
    }

    @SuppressLint("CheckResult")
    private void subscribeRxBus() {
        // Praise changes posted on the bus update the recommended grid; bindToLifecycle ends the
        // subscription with the page's lifecycle.
        RxBus.getInstance().toObservable(PraiseChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(createPostConsumer());
    }

    private void onPostUpdated(PraiseChangedEvent event) throws Exception {
        // The grid's adapter exists only after a non-empty recommend response; events that arrive
        // before that are ignored.
        LifePostAdapter adapter = (LifePostAdapter) rvList.getAdapter();
        if (adapter != null) {
            adapter.updatePraise(event.postId, event.praiseCount, event.isLiked);
        }
    }

    /**
     * Fills a deep-link intent with the same extras as startWithFlags and always sets the share
     * flag to false. post_id is parsed with Long.parseLong, so a missing or non-numeric value
     * throws NumberFormatException.
     */
    @Keep
    public static Object handleAction(Intent i, Context context, HashMap<String, String> params,
                                      String lastPage, String srcPostId, String backPage) {
        long postId = Long.parseLong(params.get(POST_ID_KEYS[0]));
        i.putExtra("id", postId);
        i.putExtra("last_page", lastPage);
        i.putExtra("LifeDetailAct_share", false);
        return i;
    }

    /**
     * Opens the photo viewer only when the first item's type is image. The whole list is converted
     * and handed over before the activity starts, and the tapped position goes in as an extra.
     */
    private void onImageClicked(ArrayList pics, View view, int position) {
        if (pics != null && pics.size() > 0 && "image".equals(((ImageItem) pics.get(0)).content_type)) {
            PatPhotoViewAct.setPendingImages(toImageInfos(pics));
            Intent intent = new Intent(getActivity(), PatPhotoViewAct.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    private static float getImageRadio(ImageItem item) {
        return item.getRadio();
    }

    private static String getImageUrl(ImageItem el) {
        return el.image_url;
    }

    public static void start(Context context, long id, String lastPage, String backPage, boolean shareOnLoad,
                             int... flags) {
        // Starts the page without a share dialog title.
        startWithFlags(context, id, null, lastPage, backPage, shareOnLoad, flags);
    }

    public static void startWithFlags(Context context, long id, PostLifeResp.ShareDialogTitle dialogTitle,
                                      String lastPage, String backPage, boolean shareOnLoad, int... flags) {
        // Extra names must match what onCreate and loadDetail read: id, last_page,
        // LifeDetailAct_share and key_bundle_share_dialog_title.
        Intent intent = new Intent(context, LifeDetailAct.class);
        intent.putExtra("id", id);
        intent.putExtra("last_page", lastPage);
        intent.putExtra("LifeDetailAct_share", shareOnLoad);
        if (dialogTitle != null) {
            intent.putExtra("key_bundle_share_dialog_title", dialogTitle);
        }
        if (flags.length > 0) {
            // Each flag given is added to the intent in order.
            for (int f : flags) {
                intent.addFlags(f);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Routed through DoCheckIfLoginBeforeAspect, while the tap handlers above use
     * AntiShakeOnClickAspect.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void lifeDetailShare() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointShare, this, this);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objects = new Object[2];
            objects[0] = this;
            objects[1] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailActThirdClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @OnClick
    public void clickBtnInvoked(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(clickPointInvoked, this, this, view);
            AntiShakeOnClickAspect aspectOf = AntiShakeOnClickAspect.aspectOf();
            Object[] objects = new Object[3];
            objects[0] = this;
            objects[1] = view;
            objects[2] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailActClickClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkClosureAndJoinPoint(69648);
            aspectOf.beforeJoinPoint(advice);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Adapts onPostUpdated, which declares Exception, into a Consumer for the bus subscription.
     */
    private Consumer<? super PraiseChangedEvent> createPostConsumer() {
        return (Consumer<PraiseChangedEvent>) praiseChangedEvent -> onPostUpdated(praiseChangedEvent);
    }

    //<editor-fold desc="Video">
    private void setupVideo(ArrayList<ImageItem> pics) {
        // Plays the single video item in place of the image container. The player's height is
        // scaled from the item's width and height, the URL is passed through changeVideoUrl, and
        // the item's image_url is shown as the poster.
        ll_images.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        ImageItem el = pics.get(0);
        videoPlayer.setLayoutParams(ItemLayoutParams.createScaledHeightParams(el.image_width, el.image_height));

        String url = VideoUtils.changeVideoUrl(el.video_url);
        videoPlayer.setUp(url, "", 0, JZMediaExo.class);
        ImageRequestFactory.display(videoPlayer.posterImageView, el.image_url);
    }

    @Override
    protected void onPause() {
        // Pauses playback before the base onPause runs; onResume resumes playback before the base
        // onResume runs.
        videoPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        videoPlayer.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases all players, disposes the follow helper and removes the headset listener before
        // the base class tears down.
        Jzvd.releaseAllVideos();
        releaseDisposable();
        if (null != videoPlayer) {
            videoPlayer.unregisterHeadSetListener(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frg_lifedetail;
    }

    //</editor-fold>

    //<editor-fold desc="AspectJ">
    static final void shareLifePost(LifeDetailAct act, org.aspectj.lang.JoinPoint jp) {
        // Does nothing until the detail loads; each share target the user picks is tracked through
        // trackShareClick.
        if (act.detail != null && act.detail.post_info != null) {
            PostInfoBean bean = act.detail.post_info;
            String imgUrl = null;
            ArrayList<ImageItem> imageItems = bean.image_info;
            if (imageItems != null && !imageItems.isEmpty() && imageItems.get(0).image_url != null) {
                imgUrl = imageItems.get(0).image_url;
            }
            CustomShareUtil.ShareTargetListener listener = act::trackShareClick;

            ShareHelper.INSTANCE.share(act, "patlife_detail", "", listener, null);
        }
    }

    static final void loginCheckedFollow(LifeDetailAct act, org.aspectj.lang.JoinPoint jp) {
        try {
            // Hands the activity and the incoming join point to the login-check aspect through a
            // stack-linked closure; unlink runs on every exit.
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objects = new Object[2];
            objects[0] = act;
            objects[1] = jp;
            AroundClosure closureOfAdvice = new LifeDetailActFourthClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkStackClosureAndJoinPoint(69648);
            try {
                aspectOf.beforeJoinPoint(advice);
                closureOfAdvice.unlink();
            } catch (Throwable e) {
                closureOfAdvice.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void loginCheckedComment(LifeDetailAct act, org.aspectj.lang.JoinPoint jp) {
        try {
            // Same pattern as loginCheckedFollow, with its own closure for the comment path.
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objects = new Object[2];
            objects[0] = act;
            objects[1] = jp;
            AroundClosure closureOfAdvice = new LifeDetailActSixthClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkStackClosureAndJoinPoint(69648);
            try {
                aspectOf.beforeJoinPoint(advice);
                closureOfAdvice.unlink();
            } catch (Throwable e) {
                closureOfAdvice.unlink();
                throw e;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the comment box for a comment on the post itself; does nothing until the detail has
     * loaded.
     */
    static final void tv_comment(LifeDetailAct act, org.aspectj.lang.JoinPoint jp) {
        if (act.detail != null && act.detail.post_info != null) {
            // Passes 0 for the reply comment and user ids and an empty name, whereas a reply from
            // a row passes the target comment's values; the new comment is appended and the count
            // is taken from the server.
            CommentUtil.showCommentDialog("", act, null, act.detail.post_info.id, 0L, 0L, "",
                    (info, commentCount) -> {
                        act.detail.post_info.comments_info.add(info);
                        act.detail.post_info.comment_count = commentCount;
                        act.showComments(act.detail.post_info.comments_info);
                    }, null);
        }
    }

    static final void likePost(LifeDetailAct act, org.aspectj.lang.JoinPoint jp) {
        // Requires detail to be loaded, because detail.post_info is read directly.
        act.ll_zan.bindPost(null, act.detail.post_info);
    }

    static final void showAllComments(LifeDetailAct act, View v, org.aspectj.lang.JoinPoint jp) {
        // The flag is set first so later showComments calls keep the full list. detail and the
        // adapter both exist by the time view-all can be tapped, because showComments shows
        // view-all only after the detail has loaded, in the same call that creates the adapter.
        act.allCommentsShown = true;
        act.tvViewAll.setVisibility(View.GONE);
        act.comments.clear();
        act.comments.addAll(act.detail.post_info.comments_info);
        act.commentAdapter.notifyDataSetChanged();
    }

    static final void followPost(LifeDetailAct act, org.aspectj.lang.JoinPoint jp) {
        if (act.detail != null && act.detail.post_info != null) {
            PostInfoBean info = act.detail.post_info;
            // Passes the current follow state and the author to the helper, whose result is
            // applied through onFollowResult.
            act.getDisposable().updateFollow(act.mBtnFollow, info.is_follow, info.user_id,
                    new Consumer<LifeFollowResp>() {

                        @Override
                        public void accept(LifeFollowResp follow) throws Exception {
                            act.onFollowResult(follow);
                        }
                    });
            // Only taps that start from the not-following state (is_follow 0) are tracked.
            if (info.is_follow == 0) {
                TrackDispatcher.trackClick(new TrackClickBean(act.getPageUrl(),
                        act.lastPage, "post_detail_follow_btn", new JSONObject()));
            }
        }
    }

    static final void handleButtonClick(LifeDetailAct act, View view, org.aspectj.lang.JoinPoint jp) {
        // Dispatches by view id; every branch waits for the detail to load before acting.
        switch (view.getId()) {
            case R.id.btn_delete:
                if (act.detail != null && act.detail.post_info != null) {
                    // DeletePostClickListener is passed to the confirmation dialog, so the post is
                    // deleted only through that dialog.
                    TwoButtonAlertDialog.show(act.getString(R.string.cancel), act.getString(R.string.delete),
                            act.getActivity(), act.getString(R.string.are_you_sure_to_delete_your_post), null, null,
                            new DeletePostClickListener(act));
                }
                break;
            case R.id.portrait:
                if (act.detail != null && act.detail.post_info != null) {
                    LifPersonalAct.launchForUser(act.getActivity(), act.detail.post_info.user_id, act.getPageUrl());
                }
                break;
            case R.id.rl_getthisdetail:
                if (act.detail != null) {
                    PostInfoBean post_info = act.detail.post_info;
                    if (post_info != null && post_info.getFirstProduct() != null) {
                        // Opens the first product's action through the deep-link handler, with
                        // this page as the source.
                        DeepLinkUtils.handleActionWithParams(act, act.detail.post_info.getFirstProduct().action,
                                act.getPageUrl(), "");
                    }
                }
                break;
            case R.id.title:
                if (act.detail != null) {
                    PostInfoBean post_info = act.detail.post_info;
                    // A topic_id of 0 or less opens nothing; a positive id is narrowed to int
                    // before the contest page starts.
                    if (post_info != null && post_info.topic_id > 0) {
                        ContestHomeActivity.Companion.start(act.getActivity(), act.getPageUrl(),
                                (int) act.detail.post_info.topic_id);
                    }
                }
                break;
            default:
                break;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged, including checked ones.
        throw (T) thrown;
    }

//</editor-fold>
}
