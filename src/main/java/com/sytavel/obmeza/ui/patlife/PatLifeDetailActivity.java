/*
 * Shows a single post with its media, author, product link, counters and a paged comment list, and
 * lets the user follow, praise, report, share, comment, reply and delete. onCreate reads the
 * launch extras, builds the list and its header, then starts the post detail request and the first
 * comment page request without waiting for either. The detail reply fills the header and may open
 * the share sheet or the comment box, each at most once. The fields commentAdapter, commentCount,
 * commentCountView and detailResponse are package-visible and are changed by the callback classes
 * in this package after comment, delete, follow and share results. The header views only exist
 * after initListView, so it must run before any network reply is bound.
 */
package com.sytavel.obmeza.ui.patlife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.banner.CustomBanner;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentResponse;
import com.sytavel.obmeza.bean.CommonMoreDto;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.LifeDetailResponse;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.ProductDetailInfo;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.bean.patlife.PostLifeResp;
import com.sytavel.obmeza.bean.response.PointResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.dialog.BottomSelectDialog;
import com.sytavel.obmeza.ui.home.logger.ExposureTracker;
import com.sytavel.obmeza.ui.homelife.adapter.PostChangeListener;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeDetailCommentAdapter;
import com.sytavel.obmeza.ui.popwindow.CommonMorePop;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.CommentUtil;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.ReportPopHelper;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ShareHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.utils.video.VideoUtils;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;
import banner.BannerItemClickListener;
import callback.ItemActionListener;
import callback.ItemEventListener;
import event.ReportStatusChangedEvent;
import event.TimestampHolder;
import follow.FollowButtonHelper;
import imageconfig.ImageDefaults;
import imagerequest.ImageRequest;
import inflater.DialogController;
import app.ui.ItemLayoutParams;
import navLists.Keep2;
import app.track.EventTracker;
import app.track.TrackDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

@Keep2
public class PatLifeDetailActivity extends BaseAct {
    private static final String TAG = "PatLifeDetailActivity";
    /**
     * Route parameter names for handleAction; index 0 gives the key whose value becomes the post
     * id.
     */
    public static final String[] paramKeys = new String[]{"post_id",
    };
    private EventTracker tracker;
    @BindView(R.id.activity_back)
    ImageView activityBack;

    /**
     * Package-visible so the comment and delete callbacks can add, remove and replace rows;
     * created in initListView.
     */
    PatLifeDetailCommentAdapter commentAdapter;

    /**
     * Created once in onCreate; onActivityResult passes every result to it before handling its own
     * request codes.
     */
    private CallbackManager callbackManager8;
    @BindView(R.id.detail_more)
    ImageView detailMore;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.life_time)
    TextView lifeTime;
    @BindView(R.id.life_follow)
    PatStateButton lifeFollow;
    @BindView(R.id.life_detail_list)
    LoadMoreRecyclerView lifeDetailList;
    @BindView(R.id.me_icon)
    ImageView meAvatar;
    @BindView(R.id.point_tip_view)
    TextView pointTipView;
    @BindView(R.id.error_empty)
    ViewGroup errorView;

    private CustomBanner<ImageItem> imageBanner;
    private PatLifeJzVideoView videoView;
    private PatStateButton pageIndicator;
    private TextView titleView;
    private TextView contentView;
    private PatStateButton productPriceButton;
    private ReviewPraiseTextView praiseView;
    private ImageFilterView productImage;
    private Group productGroup;
    private ImageView postMoreButton;
    private TextView viewCountView;
    /**
     * Package-visible header label; every comment change rewrites it with the num_comment string
     * and the current commentCount.
     */
    TextView commentCountView;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    private CommonMorePop moreMenu;

    private long postId;
    private String lastPage;
    /**
     * Holds the last post detail reply and stays null until loadPostDetail gets one, so click
     * handlers check it before use.
     */
    LifeDetailResponse detailResponse;
    /**
     * Comes from the LifeDetailAct_share launch extra; loadPostDetail clears it when it opens the
     * share sheet, so the sheet opens automatically at most once.
     */
    boolean autoShare = false;
    private FollowButtonHelper followManager;
    /**
     * Local comment total. It is seeded from post_info.comment_count, goes up by one for each new
     * comment or reply and drops by the number of comments removed on delete.
     */
    int commentCount;
    /**
     * The next comment page to request. It starts at 1 and advances only when a page arrives.
     */
    private int commentPage = 1;
    /**
     * Size of the last comment page received, starting at 20. A value under 20 means the last page
     * was short, so load-more stops.
     */
    private int commentPageSize = 20;

    private boolean openKeyboard = false;
    /**
     * Main-thread handler for the delayed tip-hide and comment-open tasks; onDestroy removes both
     * so they cannot run against a destroyed page.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable hidePointTipTask = () -> hidePointTip();
    private Runnable commentTask = () -> {
        openComment();
    };

    /**
     * Opens the first product's action with its colour appended when there is one, so action A
     * with colour c becomes A&color=c; with no products only the click is tracked.
     */
    private View.OnClickListener productPriceClickListener = view -> {
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_details_products", "patlife_post-products-default-001 "));
        if(detailResponse.post_info.product_detailInfo != null && !detailResponse.post_info.product_detailInfo.isEmpty()){
            StringBuilder stringBuilder = new StringBuilder(detailResponse.post_info.product_detailInfo.get(0).action);
            if(!TextUtils.isEmpty(detailResponse.post_info.product_detailInfo.get(0).color)){
                stringBuilder.append("&color=");
                stringBuilder.append(detailResponse.post_info.product_detailInfo.get(0).color);
            }
            DeepLinkUtils.handleActionWithParams(getActivity(), stringBuilder.toString(), getPageUrl(), "");
        }
    };

    /**
     * Binds the cached post info to the praise view through bindPatLifeLike with an empty change
     * listener; does nothing before the detail has loaded.
     */
    private View.OnClickListener praiseClick = view -> {
        if(detailResponse == null) return;
        praiseView.bindPatLifeLike(new PostChangeListener<PostInfoBean>() {
            @Override
            public void onPostChanged(PostInfoBean postInfoBean) {
            }

        }, detailResponse.post_info);
    };

    /**
     * Opens the report pop for the post with content type 1 (comments use 2) and the cached
     * report_status, which markReported sets to 1 after a report event.
     */
    private View.OnClickListener postMoreClick = view -> {
        if(detailResponse ==null || detailResponse.post_info ==null){
            return;
        }
        ReportPopHelper.showReportPop(getActivity(), postMoreButton,detailResponse.post_info.report_status, new ReportContentBean(detailResponse.post_info.id,1));
    };

    /**
     * Inflates the post header, keeps references to its views and adds it to loadMoreAdapter as
     * the list header. loadMoreAdapter must already exist, so initListView calls this only after
     * creating it.
     */
    private void initHeaderView() {
        @SuppressLint("InflateParams")
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_pat_life_detail, null);
        imageBanner = headerView.findViewById(R.id.img_show);
        videoView = headerView.findViewById(R.id.video_show);
        pageIndicator = headerView.findViewById(R.id.show_page);
        titleView = headerView.findViewById(R.id.life_title);
        contentView = headerView.findViewById(R.id.life_content);
        productPriceButton = headerView.findViewById(R.id.product_price);
        praiseView = headerView.findViewById(R.id.praise_btn);
        productImage = headerView.findViewById(R.id.product_img);
        productGroup = headerView.findViewById(R.id.product_group);
        postMoreButton = headerView.findViewById(R.id.post_more);
        commentCountView = headerView.findViewById(R.id.comment_num);
        viewCountView = headerView.findViewById(R.id.view_num);
        loadMoreAdapter.addHeaderView(headerView);
        productPriceButton.setOnClickListener(productPriceClickListener);
        praiseView.setOnClickListener(praiseClick);
        postMoreButton.setOnClickListener(postMoreClick);
    }

    @SuppressLint("SetTextI18n")
    private void initListView() {
        lifeDetailList.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the set and removeData calls redraw rows without animation.
        lifeDetailList.setItemAnimator(null);
        commentAdapter = new PatLifeDetailCommentAdapter(this);
        loadMoreAdapter = new LoadMoreRecycleAdapter(commentAdapter);
        initHeaderView();
        lifeDetailList.setAdapter(loadMoreAdapter);
        // Tracks exposure of comment rows in this list; onDestroy detaches it.
        commentExposureTracker = new ExposureTracker(commentAdapter, lifeDetailList, this, "5");
        lifeDetailList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // A full page of 20 means more may exist. For example, pages of 20 and then 7
                // leave commentPageSize at 7, so the next scroll marks the list as having no more
                // instead of requesting page 3. Errors and empty replies set the size to 0, with
                // the same effect.
                if (commentPageSize < 20) {
                    lifeDetailList.setNoMore(true);
                } else {
                    loadComments();
                }
            }
        });

        commentAdapter.setOnItemViewClickListener(new ItemEventListener<LifeNewCommentBean>() {
            @Override
            public void onItemClick(int pos, LifeNewCommentBean item, String clickType) {
                // Drops taps that come too soon after the previous one.
                if (Util.isDebouncedShort()) {
                    return;
                }
                // A clickType of "0" replies to the comment and "1" opens the author's profile;
                // other values do nothing.
                switch (clickType) {
                    case "0":
                        TrackDispatcher.trackClick(new TrackClickBean(getActivity(),
                                "patlife_details_comment_reply",
                                String.format("patlife_details-comment_reply-%s-001", item.getComment_id())));
                        // Opens the reply box addressed to the comment's author, passing the
                        // comment's id and parent id. A submitted reply is appended locally rather
                        // than reloaded.
                        CommentUtil.comment(getString(R.string.reply_hint, item.getComment_fromUserName()),
                                PatLifeDetailActivity.this.getActivity(),
                                PatLifeDetailActivity.this.getActivity(),
                                postId,
                                item.getComment_id(),
                                item.getParent_id(),
                                item.getComment_fromUserId(),
                                item.getComment_toUserName(),
                                new CommentUtil.SubmitCommentInterface() {
                                    @Override
                                    public void onCommentSubmitted(LifeNewCommentBean comment2, int statusCode) {
                                        // Stores the new reply under the tapped comment with an
                                        // empty to-user and the comment's id as parent. It builds
                                        // a new list instead of adding to the old one, then
                                        // rebinds row pos and counts the reply.
                                        comment2.setComment_toUserId(0);
                                        comment2.setComment_toUserName("");
                                        comment2.setParent_id(item.getComment_id());
                                        List<LifeNewCommentBean> comments = new ArrayList<>();
                                        if (item.getSecondary_comment_list() != null)
                                            comments.addAll(item.getSecondary_comment_list());
                                        comments.add(comment2);
                                        item.setSecondary_comment_list(comments);
                                        commentAdapter.set(item, pos);
                                        commentCount++;
                                        commentCountView.setText(getString(R.string.num_comment, String.valueOf(commentCount)));
                                    }
                                },
                                new DialogController() {
                                    @Override
                                    public void dismissDialog() {
                                    }

                                    @Override
                                    public void showLoadingDialog() {
                                    }
                                });
                        break;
                    case "1":
                        LifPersonalAct.launchForUser(PatLifeDetailActivity.this.getActivity(), item.getComment_fromUserId(), getPageUrl());
                        break;
                }
            }

            // A long press offers deletion of the whole comment; index -1 tells the delete
            // callback that it is top-level.
            @Override
            public boolean onItemLongClick(int pos, LifeNewCommentBean item, String clickType) {
                showCommentOptions(pos, -1, item);
                return false;
            }

            @Override
            public void onItemViewClick(int pos, LifeNewCommentBean item, View viewId) {
                // Reporting a comment uses content type 2 with that comment's own report status.
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(),
                        "patlife_details_comment_more",
                        String.format("patlife_details-comment_more-%s-001", item.getComment_id())));
                ReportPopHelper.showReportPop(getActivity(), viewId, item.getReport_status(), new ReportContentBean(item.getComment_id(),2));
            }


        });
        // Handles taps inside a row, where index is the reply's position in the comment's reply
        // list.
        commentAdapter.setOnItemChildClickListener(new ItemActionListener<LifeNewCommentBean>() {
            // Reads the current comment at pos from the adapter rather than the tapped item,
            // appends the reply to a fresh copy of its reply list, rebinds the row and adds one to
            // commentCount.
            private void appendReply(int pos, LifeNewCommentBean inventedComment, int statusCode) {
                LifeNewCommentBean updateComment = commentAdapter.getValue(pos);
                List<LifeNewCommentBean> replys = new ArrayList<>();
                if (updateComment.getSecondary_comment_list() != null)
                    replys.addAll(updateComment.getSecondary_comment_list());
                replys.add(inventedComment);
                updateComment.setSecondary_comment_list(replys);
                commentAdapter.set(updateComment, pos);
                commentCount++;
                commentCountView.setText(getString(R.string.num_comment, String.valueOf(commentCount)));
            }

            @Override
            public void onTextAction(int pos, int index, LifeNewCommentBean item, String clickType) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                // Here a clickType of "0" replies and "3" opens the author's profile.
                switch (clickType) {
                    case "0":
                        TrackDispatcher.trackClick(new TrackClickBean(getActivity(),
                                "patlife_details_comment_reply",
                                String.format("patlife_details-comment_reply-%s-001", item.getComment_id())));
                        CommentUtil.comment(getString(R.string.reply_hint, item.getComment_fromUserName()),
                                PatLifeDetailActivity.this.getActivity(),
                                PatLifeDetailActivity.this.getActivity(),
                                postId,
                                item.getComment_id(),
                                item.getParent_id(),
                                item.getComment_fromUserId(),
                                item.getComment_toUserName(),
                                (comment2, statusCode) -> appendReply(pos, comment2, statusCode),
                                new DialogController() {
                                    @Override
                                    public void dismissDialog() {
                                    }

                                    @Override
                                    public void showLoadingDialog() {
                                    }
                                });
                        break;

                    case "3":
                        LifPersonalAct.launchForUser(PatLifeDetailActivity.this.getActivity(), item.getComment_fromUserId(), getPageUrl());
                        break;
                }
            }

            @Override
            public boolean onTextCheck(int pos, int index, LifeNewCommentBean item, String clickType) {

                // Passes the reply index, so a delete removes only that reply and lowers the count
                // by one.
                showCommentOptions(pos, index, item);
                return false;
            }

            @Override
            public void onViewAction(int pos, int index, LifeNewCommentBean item, View action) {
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(),
                        "patlife_details_comment_more",
                        String.format("patlife_details-comment_more-%s-001", item.getComment_id())));
                ReportPopHelper.showReportPop(getActivity(),action, item.getReport_status(), new ReportContentBean(item.getComment_id(),2));
            }

        });
    }

    private void hidePointTip() {
        pointTipView.setVisibility(View.GONE);
    }

    private void openComment() {
        comment();
    }

    /**
     * Always closes the option sheet. Only button 0, the first entry of delete_or_cancel, sends
     * the delete request. The delete callback receives index and pos to update the list, and the
     * request is dropped if the activity is destroyed.
     */
    private void deleteComment2(BottomSelectDialog dialog, LifeNewCommentBean item, int index, int pos, int button, String title) {
        dialog.dismiss();
        if (button == 0) {
            ApiServices.getHomeService().deleteComment(postId, item.getComment_id())
                    .compose(ApiServices.mainThreadTransformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new PatLifeDetailActivity$DeleteCommentCallback(PatLifeDetailActivity.this, PatLifeDetailActivity.this, index, item, pos));
        }
    }

    private void updatePageIndicator(ArrayList<ImageItem> images, int idx, ImageItem item) {
        // idx is zero-based, so selecting the third of five images shows 3 / 5.
        pageIndicator.setText(buildPageText(idx + 1, images.size()));
    }

    /**
     * @param shareDialogTitle 非必填参数
     * @param lastPage         来源页面名称
     * @param launchPosition   来源的位置
     * @param launchContent    来源的文案(可空)
     * @param isAutoShare      是否自动弹出分享框
     * @param isOpenKeyBord    是否自动打开输入键盘
     * @param addFlags         intent添加flag
     */
    public static void launch(Context context,
                              long postId,
                              @Nullable PostLifeResp.ShareDialogTitle shareDialogTitle,
                              String lastPage,
                              String launchPosition,
                              String launchContent,
                              boolean isAutoShare,
                              boolean isOpenKeyBord,
                              int... addFlags
    ) {
        // These extra keys must match the ones onCreate reads: id, last_page, LifeDetailAct_share
        // and open_key_board.
        Intent intent = new Intent(context, PatLifeDetailActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("last_page", lastPage);
        intent.putExtra("LifeDetailAct_share", isAutoShare);
        intent.putExtra("open_key_board", isOpenKeyBord);
        // Optional values are put into the intent only when they are non-null.
        if (launchContent != null)
            intent.putExtra("LaunchContent", launchContent);
        if (launchPosition != null)
            intent.putExtra("LaunchPitPosition", launchPosition);

        if (shareDialogTitle != null) {
            intent.putExtra("key_bundle_share_dialog_title", shareDialogTitle);
        }

        // Each flag given is added to the intent; with none, the intent keeps its default flags.
        if (addFlags.length > 0) {
            for (int addFlag : addFlags) {
                intent.addFlags(addFlag);
            }
        }
        context.startActivity(intent);
    }

    /**
     * 带分享弹窗标题启动帖子详情
     *
     * @param shareDialogTitle 分享弹窗标题
     */
    public static void launchWithShareDialog(Context context,
                                             long postId,
                                             PostLifeResp.ShareDialogTitle shareDialogTitle,
                                             String lastPage,
                                             String launchPosition,
                                             boolean isAutoShare, int... addFlags) {
        // Share-title variant: no launch content and the keyboard stays closed.
        launch(context, postId, shareDialogTitle, lastPage, launchPosition, null, isAutoShare, false, addFlags);
    }

    public static void launchWithContent(Context context,
                                         long postId,
                                         String lastPage,
                                         String launchPosition,
                                         String launchContent,
                                         boolean isAutoShare, int... addFlags) {
        // Launch-content variant with no share title and the keyboard closed.
        launch(context, postId, null, lastPage, launchPosition, launchContent, isAutoShare, false, addFlags);
    }

    public static void launchWithKeyboard(Context context,
                                          long postId,
                                          String lastPage,
                                          String launchPosition,
                                          boolean isAutoShare, boolean isOpenKeyBord, int... addFlags) {
        // The only variant here that can ask for the comment keyboard to open on load.
        launch(context, postId, null, lastPage, launchPosition, null, isAutoShare, isOpenKeyBord, addFlags);
    }

    public static void launchWithAutoShare(Context context,
                                           long postId,
                                           String lastPage,
                                           String launchPosition,
                                           boolean isAutoShare, int... addFlags) {
        // Plain variant: only the auto-share flag and the source details.
        launch(context, postId, null, lastPage, launchPosition, null, isAutoShare, false, addFlags);
    }

    /**
     * Builds "cur / total" with only the slash at a fixed 9dp size, so (2, 5) gives 2 / 5 with a
     * smaller slash; the numbers keep the view's own text size.
     */
    private SpannableStringBuilder buildPageText(int cur, int total) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(cur)).append(" ");
        SpannableString anchor = new SpannableString("/");
        anchor.setSpan(new AbsoluteSizeSpan(9, true), 0, anchor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(anchor);
        builder.append(" ").append(String.valueOf(total));
        return builder;
    }

    private void requestLandingPage() {
        // Sends the landingPage request with the user id and post id; both result callbacks are
        // empty, so the outcome changes nothing on screen.
        ApiServices.getLifeService().landingPage(ObmezaApplication.getUid(), postId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer()
                ).subscribe(new BaseObserver<NothingBean>(this) {
            @Override
            public void onErrors(Throwable e) {
            }

            @Override
            public void onResponse(NothingBean o) {
            }
        });
    }

    //填充大图、视频 标题、内容
    @SuppressLint("SetTextI18n")
    private void bindPostInfo() {
        PostInfoBean data = detailResponse.post_info;
        if(data == null) return;

        // Only the first media item decides the mode. A video content_type shows the player sized
        // from that item's width and height and hides the banner and counter; any other type shows
        // the banner with all items. With no media, neither view is changed.
        if (data.image_info != null && !data.image_info.isEmpty()) {
            if ("video".equals(detailResponse.post_info.image_info.get(0).content_type)) {
                videoView.setVisibility(View.VISIBLE);
                imageBanner.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
                ImageItem mainImg = detailResponse.post_info.image_info.get(0);
                videoView.setLayoutParams(ItemLayoutParams.createScaledHeightParams(mainImg.image_width, mainImg.image_height));
                videoView.setUp(VideoUtils.changeVideoUrl(mainImg.video_url), "", 0, JZMediaExo.class);
                ImageRequestFactory.display(videoView.posterImageView, mainImg.image_url);
            } else {
                videoView.setVisibility(View.GONE);
                imageBanner.setVisibility(View.VISIBLE);
                setupBanner(detailResponse.post_info.image_info);
            }
        }

        // A whitespace-only title is hidden. Content is hidden only when it is empty, so
        // whitespace-only content is still shown.
        if (TextUtils.isEmpty(detailResponse.post_info.post_title) || TextUtils.isEmpty(detailResponse.post_info.post_title.trim())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(detailResponse.post_info.post_title);
            titleView.setContentDescription("post title: " + detailResponse.post_info.post_title);
        }


        if (TextUtils.isEmpty(detailResponse.post_info.content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(detailResponse.post_info.content);
            contentView.setContentDescription("post content: " + detailResponse.post_info.content);
        }
        // The author sees the more button, which opens the delete menu, instead of follow;
        // everyone else sees follow in the current is_follow state, where 1 means following.
        if (detailResponse.post_info.user_id == ObmezaApplication.getUid()) {
            lifeFollow.setVisibility(View.GONE);
            detailMore.setVisibility(View.VISIBLE);
        } else {
            detailMore.setVisibility(View.GONE);
            lifeFollow.setVisibility(View.VISIBLE);
            boolean isFollow = detailResponse.post_info.is_follow == 1;
            updateFollowButton(isFollow);
        }

        // Resets the local total to the server's count each time the header is bound.
        commentCount = detailResponse.post_info.comment_count;
        commentCountView.setText(getString(R.string.num_comment, String.valueOf(commentCount)));
        List<ProductDetailInfo> productDetailInfos = detailResponse.post_info.product_detailInfo;
        // Only the first product is shown; its price gets a $ prefix before formatting.
        if (productDetailInfos != null && !productDetailInfos.isEmpty()) {
            ProductDetailInfo productDetailInfo = detailResponse.post_info.product_detailInfo.get(0);
            tracker.trackEvent("patlife_details_products", "patlife_post-products-default-001 ");
            productGroup.setVisibility(View.VISIBLE);
            productPriceButton.setText(Util.formatCurrencyDefault("$" + productDetailInfo.price));
            ImageLoaderManager.getInstance().loadWithPlaceholder(this, productImage, productDetailInfo.icon, ViewUtils.designDpToPx(70.0F));
        } else {
            productGroup.setVisibility(View.GONE);
        }
        viewCountView.setText(getString(R.string.num_views, String.valueOf(detailResponse.post_info.view_count)));
        praiseView.updateLikeState(detailResponse.post_info.is_liked == 1, String.valueOf(detailResponse.post_info.praise_count));
        lifeTime.setText(DateUtils2.formatRelativeTimeAlt(detailResponse.post_info.created_at_timestamp));
        // A name that is empty or only whitespace is replaced by the obmeza_customer string.
        userName.setText(TextUtils.isEmpty(detailResponse.post_info.name) || TextUtils.isEmpty(detailResponse.post_info.name.trim()) ? getString(R.string.obmeza_customer) : detailResponse.post_info.name);
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .url(detailResponse.post_info.avatar)
                .into(userAvatar)
                .options(ImageDefaults.defaultOptions())
                .placeholder(R.drawable.life_avatar_big)
                .error(R.drawable.life_avatar_big)
                .build();
        ImageLoaderManager.getInstance().loadImage(this, request);
        // Sets the tip text ahead of time; the view stays hidden until showPointTip.
        pointTipView.setText(detailResponse.no_share_text);
    }

    /**
     * The bounds are set first because setCompoundDrawablesRelative uses the drawable's existing
     * bounds. The selected state and the text both follow isFollow.
     */
    @SuppressLint("SetTextI18n")
    final void updateFollowButton(boolean isFollow) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.focus_add_select);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            lifeFollow.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        lifeFollow.setSelected(isFollow);
        lifeFollow.setText(isFollow ? R.string.following : R.string.follow);
    }

    /**
     * Sets up a non-looping banner with no indicator view; tapping an image opens the photo viewer
     * at that image.
     */
    private void setupBanner(ArrayList<ImageItem> images) {
        imageBanner.setStartLoop(false);
        imageBanner.setIndicateView(null);
        imageBanner.setOnItemClickListener(new BannerItemClickListener<ImageItem>() {
            @Override
            public void onItemClick(int position, ImageItem item) {
                // Hands the converted image list to PatPhotoViewAct before starting it; the intent
                // carries only the tapped position.
                PatPhotoViewAct.setPendingImages(toImageInfos(images));
                Intent intent = new Intent(PatLifeDetailActivity.this, PatPhotoViewAct.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // A single image hides the counter; more images show 1 / n from the start.
        if (images.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setText(buildPageText(1, images.size()));
            pageIndicator.setVisibility(View.VISIBLE);
        }

        // The height ratio is the largest height-over-width among the images, capped at 1. Images
        // of 1000x1000 and 1000 wide by 2000 high give 1 and 2, so the ratio becomes 1.
        float imageHeight = 0f;
        for (int i = 0; i < images.size(); i++) {
            if ((images.get(i).image_height / images.get(i).image_width) > imageHeight) {
                imageHeight = (images.get(i).image_height / images.get(i).image_width);
            }
        }
        if (imageHeight > 1) {
            imageHeight = 1;
        }
        imageBanner.setmSelectedListener((idx, item) -> updatePageIndicator(images, idx, item));
        imageBanner.setHeightRatio(imageHeight);
        imageBanner.setAdapter(new CommonAdapter2<ImageItem>(this, images, R.layout.item_pat_life_detail_img) {
            @Override
            public void convert(CommonViewHolder holder, @Nullable ImageItem item, int position) {
                ImageRequestFactory.display(holder.getImageView(R.id.life_img), item.image_url);
                // The description counts from 1, so the first image reads "image 1 of n".
                holder.getImageView(R.id.life_img).setContentDescription("image " + (position + 1) + " of " + getCount());
            }
        });

    }

    /**
     * Copies each item's content type and image url into a viewer item; null or empty input gives
     * an empty list.
     */
    private ArrayList<ImageInfo> toImageInfos(ArrayList<ImageItem> mImageUrls) {
        ArrayList<ImageInfo> mImageInfos = new ArrayList<>();
        if (mImageUrls != null && mImageUrls.size() > 0) {
            for (int i = 0; i < mImageUrls.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.type = mImageUrls.get(i).content_type;
                info.addr = mImageUrls.get(i).image_url;
                mImageInfos.add(info);
            }
        }
        return mImageInfos;
    }

    /**
     * Stores the current time in PrefStore; loadPostDetail checks that time and skips the
     * automatic tip while it is at day offset 0 from today. The tip hides itself after 5000 ms.
     */
    final void showPointTip() {
        PrefStore.getInstance().markEnterMyselfPostTime();
        pointTipView.setVisibility(View.VISIBLE);
        handler.postDelayed(hidePointTipTask, 5000);
    }

    private void showMoreMenu() {
        // Builds the author's more menu once and reuses it; onViewClick shows it. Entry 0 confirms
        // and then deletes the post, and entry 1 closes the menu.
        if (moreMenu == null) {
            moreMenu = new CommonMorePop(this);
            moreMenu.setListener(new CommonMorePop.MoreClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0:
                            if (detailResponse == null || detailResponse.post_info == null)
                                return;
                            TwoButtonAlertDialog.show(getString(R.string.cancel), getString(R.string.delete), getActivity(),
                                    getString(R.string.are_you_sure_to_delete_your_post), null, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A loading dialog stays up until the delete reply. On
                                            // success, the post id is posted on RxBus as a
                                            // TimestampHolder before the page finishes.
                                            PatLifeDetailActivity.this.showLoadingDialog();
                                            ApiServices.getHomeService()
                                                    .getPatLifeDelete(postId)
                                                    .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                                                    .compose(ApiServices.mainThreadTransformer())
                                                    .subscribe(new BaseObserver<String>(getActivity()) {
                                                        @Override
                                                        public void onErrors(Throwable e) {
                                                            if (PatLifeDetailActivity.this.isPageDestroyed()) return;
                                                            PatLifeDetailActivity.this.dismissDialog();
                                                        }

                                                        @Override
                                                        public void onResponse(String o) {
                                                            if (PatLifeDetailActivity.this.isPageDestroyed()) return;
                                                            PatLifeDetailActivity.this.dismissDialog();
                                                            RxBus.getInstance().post(new TimestampHolder(detailResponse.post_info.id));
                                                            PatLifeDetailActivity.this.finish();
                                                        }
                                                    });
                                        }
                                    });
                            break;
                        case 1:
                            moreMenu.dismiss();
                            break;
                    }
                }
            });
            List<CommonMoreDto> items = new ArrayList<>();
            items.add(new CommonMoreDto(0xfff1435a, getString(R.string.delete)));
            items.add(new CommonMoreDto(getString(R.string.cancel)));
            moreMenu.setItems(items);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager sees every result first. After that, the share request
        // codes close the dialog, and the Twitter code also shows a success toast on RESULT_OK or
        // a cancelled toast otherwise. Request code 17 calls
        // ActivityRefresher.uploadPushStatusOnStart.
        if (callbackManager8 != null) {
            callbackManager8.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventCode.post_share_normal.getRequestCode()
                || requestCode == EventCode.post_share_instagram.getRequestCode()) {
            dismissDialog();
        } else if (requestCode == EventCode.post_share_twitter.getRequestCode())
        {
            dismissDialog();
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled),
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 17) {
            ActivityRefresher.uploadPushStatusOnStart(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // If the id extra is absent, postId stays -1. initListView runs before both requests
        // because their callbacks use the adapters and header views it creates. Guests get the
        // default avatar; anyone else gets the avatar from the login response, which must have
        // user info.
        super.onCreate(savedInstanceState);
        if (callbackManager8 == null) {
            callbackManager8 = CallbackManager.Factory.create();
        }
        tracker = new EventTracker(this);
        postId = getIntent().getLongExtra("id", -1);
        lastPage = getIntent().getStringExtra("last_page");
        autoShare = getIntent().getBooleanExtra("LifeDetailAct_share", false);
        openKeyboard = getIntent().getBooleanExtra("open_key_board", false);
        initListView();
        loadPostDetail();
        loadComments();
        subscribeRxBus();

        if(ObmezaApplication.isGuest()){
            meAvatar.setImageResource(R.drawable.life_avatar_big);
        } else {
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .url(ObmezaApplication.getLoginResponse().getUserInfo().avatar)
                    .into(meAvatar)
                    .options(ImageDefaults.defaultOptions())
                    .placeholder(R.drawable.life_avatar_big)
                    .error(R.drawable.life_avatar_big)
                    .build();
            ImageLoaderManager.getInstance().loadImage(this, request);
        }
    }

    private void subscribeRxBus() {
        // Each report status event marks the cached post as reported; bindToLifecycle ends the
        // subscription with the activity's lifecycle.
        RxBus.getInstance().toObservable(ReportStatusChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> markReported(event));
    }

    /**
     * Sets report_status to 1 so the next post report pop receives it. It reads detailResponse, so
     * it relies on the detail having loaded.
     */
    private void markReported(ReportStatusChangedEvent event) throws Exception {
        detailResponse.post_info.report_status = 1;
    }

    @Override
    protected void onDestroy() {
        // Stops all videos, disposes the follow helper, detaches the headset listener and the
        // exposure tracker, and removes both delayed tasks before the base class tears down.
        Jzvd.releaseAllVideos();
        releaseFollowManager();
        if (videoView != null)
            videoView.unregisterHeadSetListener(getApplicationContext());
        if(commentExposureTracker != null) {
            commentExposureTracker.detachListeners();
        }
        handler.removeCallbacks(hidePointTipTask);
        handler.removeCallbacks(commentTask);
        super.onDestroy();
    }

    public EventTracker getTracker() {
        return tracker;
    }

    @Override
    public String getPageUrl() {
        // Identifies this post's page; it is passed as the source to deep links and profile
        // launches.
        return "obmeza://life/post/details/"+postId;
    }

    @OnClick
    public void onViewClick(View view) {
        // Click dispatcher for the activity's own views, debounced like the list taps.
        if (Util.isDebouncedShort()) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.detail_more:
                showMoreMenu();
                // The menu is built first; the destroyed check keeps showAtLocation from running
                // on a finished page.
                if (isPageDestroyed()) {
                    return;
                }
                moreMenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.share_post:
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_detail_share", "patlife_detail-detail-share-001", "post_detail_share"));
                // false marks a share the user started, so cancelling it never shows the point
                // tip.
                lifeDetailShare(false);
                break;
            case R.id.life_follow:
                // follow() reads detailResponse without checking it, so the check happens here.
                if (detailResponse == null || detailResponse.post_info == null
                ) {
                    return;
                }
                follow();
                break;
            case R.id.user_avatar:
            case R.id.user_name:
                if (detailResponse == null || detailResponse.post_info == null)
                    return;
                LifPersonalAct.startWithExtras(getActivity(),detailResponse.post_info.user_id,null,null,getPageUrl());
                break;
            case R.id.reply_edit:
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_details_comment_bar", "patlife_details-comment_bar-default-001"));
                // Opens the top-level comment box, through the login check on comment().
                comment();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "patlife_detail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patlife_detail;
    }

    // the login check is woven in by DoCheckIfLoginBeforeAspect
    @CheckIfLoginAndLoginAndBackToContinue
    private void comment() {
        // For a top-level comment the ids and reply target are 0 and the name is empty. A
        // successful comment goes to the top of the list, and the dialog hooks do nothing.
        CommentUtil.comment(
                getString(R.string.say_something),
                this,
                this,
                postId,
                0,
                0,
                0,
                "",
                new PatLifeDetailActivity$CommentAddedCallback(this),
                new PatLifeDetailActivity$CommentDialogCallback(this));
    }

    private void showCommentOptions(int pos, int index, LifeNewCommentBean item) {
        // The delete sheet appears only when isObmezaUser() or item.isEqualUserId() is true;
        // otherwise the press does nothing. index is -1 for a top-level comment and a reply
        // position otherwise.
        if (ObmezaApplication.isObmezaUser() || item.isEqualUserId()) {
            BottomSelectDialog dialog = new BottomSelectDialog(getActivity());
            dialog.setItemsByResId(R.array.delete_or_cancel)
                    .setSelectedItem(0)
                    .setOnItemSelectListener((button, title) -> deleteComment2(dialog,item, index, pos, button, title))
                    .show();
        }
    }

    // the login check is woven in by DoCheckIfLoginBeforeAspect
    @CheckIfLoginAndLoginAndBackToContinue
    private void follow() {
        // Only taps from the not-following state (is_follow 0) are tracked.
        if (detailResponse.post_info.is_follow == 0) {
            TrackDispatcher.trackClick(new TrackClickBean(this, "patlife_detail_follow", "patlife_detail-follow-default-001", "post_detail_follow_btn"));
        }
        // The helper gets the button, the current state and the author's id; the consumer writes
        // the result back and redraws the button.
        getFollowManager().updateFollow(lifeFollow, detailResponse.post_info.is_follow,
                detailResponse.post_info.user_id,
                new PatLifeDetailActivity$FollowResultConsumer(this));

    }

    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String lastPage, String launchPosition, String launchContent) {
        // Deep-link entry that fills the same extras onCreate reads. A null or non-numeric post_id
        // makes Long.parseLong throw NumberFormatException. Auto-share is always off and the
        // keyboard extra is not set.
        intent.putExtra("id", Long.parseLong(params.get(paramKeys[0])));
        intent.putExtra("last_page", lastPage);
        intent.putExtra("LifeDetailAct_share", false);
        return intent;
    }

    public void releaseFollowManager() {
        // Disposes and clears the helper so getFollowManager creates a new one on next use.
        if (followManager != null) {
            followManager.dispose();
            followManager = null;
        }
    }

    private FollowButtonHelper getFollowManager() {
        if (followManager == null) {
            followManager = new FollowButtonHelper();
        }
        return followManager;
    }

    private void loadPostDetail() {
        // Fetches the post; the request is dropped if the activity is destroyed.
        ApiServices.getHomeService()
                .getPatLifeSingleDetail(postId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LifeDetailResponse>(this) {
                    @Override
                    public void onResponse(LifeDetailResponse response) {
                        if(PatLifeDetailActivity.this.isPageDestroyed()) return;
                        detailResponse = response;
                        // A result_code of 1 shows the error view and hides the share button
                        // without binding the header.
                        if (detailResponse.result_code == 1) {
                            findViewById(R.id.share_post).setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            return;
                        }
                        if (detailResponse.post_info == null) {
                            return;
                        }
                        // The base class's showEmpty is called and the header bound only once post
                        // info is present.
                        PatLifeDetailActivity.this.showEmpty();
                        bindPostInfo();
                        // When the page was not opened to share and noShowToday() is false, the
                        // author gets the point tip unless the stored tip time is at day offset 0
                        // from today; a stored value of -1 counts as not shown.
                        if (!autoShare && !detailResponse.noShowToday()) {
                            long myselfEnterTime = PrefStore.getInstance().getEnterMyselfPostTime();
                            boolean hasShown = myselfEnterTime != -1 && DateUtils2.isDayOffsetFromToday(myselfEnterTime, 0);
                            boolean isOwner = ObmezaApplication.getLoginResponse() != null && ObmezaApplication.getLoginResponse().getUserInfo() != null && ObmezaApplication.getLoginResponse().getUserInfo().user_id == detailResponse.post_info.user_id;
                            if (!hasShown && isOwner) {
                                showPointTip();
                            }
                        }

                        // Auto-share takes priority over the keyboard, and each flag is cleared
                        // when used. The comment box opens 200 ms later through commentTask, which
                        // onDestroy removes.
                        if (autoShare) {
                            autoShare = false;
                            lifeDetailShare(true);
                        } else if (openKeyboard) {
                            openKeyboard = false;
                            handler.postDelayed(commentTask, 200);
                        }

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (PatLifeDetailActivity.this.isPageDestroyed()) return;
                        // API errors show their own code and message; any other throwable goes to
                        // the generic error display.
                        if(e instanceof ApiException){
                            ApiException exception = (ApiException) e;
                            PatLifeDetailActivity.this.showErrorCode(exception.getErrorCode(),exception.getErrorMessage());
                        }else {
                            PatLifeDetailActivity.this.showError(e);
                        }
                    }
                });

    }

    private void loadComments() {
        // Requests page commentPage with commentPageSize as the size. On success the page is
        // appended, the page number advances and the size becomes the received count. A null reply
        // or an error sets the size to 0, which the load-more listener treats as no more pages.
        // refreshComplete(0) ends the loading state in every case.
        ApiServices.getLifeService()
                .commentList(postId, commentPage, commentPageSize)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CommentResponse>(this) {
                    @Override
                    public void onResponse(CommentResponse response) {
                        if (PatLifeDetailActivity.this.isPageDestroyed()) return;
                        if (response != null && response.getComment_list() != null) {
                            commentPage++;
                            commentPageSize = response.getComment_list().size();
                            commentAdapter.addAll(response.getComment_list());
                            loadMoreAdapter.notifyDataSetChanged();
                            lifeDetailList.refreshComplete(0);
                            return;
                        }
                        commentPageSize = 0;
                        lifeDetailList.refreshComplete(0);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (PatLifeDetailActivity.this.isPageDestroyed()) return;
                        commentPageSize = 0;
                        lifeDetailList.refreshComplete(0);
                    }
                });
    }

    // the login check is woven in by DoCheckIfLoginBeforeAspect
    @CheckIfLoginAndLoginAndBackToContinue
    private void lifeDetailShare(boolean autoShare) {
        // Returns if the detail has not loaded. Otherwise it sends the landing request and opens
        // the share sheet for this page, sending each picked target to trackShareAndReward and a
        // cancel to the cancel handler with autoShare.
        if (detailResponse == null || detailResponse.post_info == null)
            return;
        requestLandingPage();
        String imgUrl = null;
        String videoUrl = null;
        if (detailResponse.post_info.image_info != null && !detailResponse.post_info.image_info.isEmpty()) {
            if (detailResponse.post_info.image_info.get(0).image_url != null) {
                imgUrl = detailResponse.post_info.image_info.get(0).image_url;
            }
            if (detailResponse.post_info.image_info.get(0).video_url != null) {
                videoUrl = detailResponse.post_info.image_info.get(0).video_url;
            }
        }
        CustomShareUtil.ShareTargetListener targetListener = share_target -> trackShareAndReward(share_target);

        PatLifeDetailActivity$ShareCancelHandler cancelHandler = new PatLifeDetailActivity$ShareCancelHandler(this, autoShare);

        ShareHelper.INSTANCE.share(this, "patlife_detail",
                "", targetListener, cancelHandler);

    }

    private void trackShareAndReward(CustomShareUtil.ShareTarget share_target) {
        String platform = share_target.label;
        String statKey = share_target.statKey;
        // Event names come from the page name and the target, so a target labelled fb gives
        // patlife_detail_share and patlife_detailfb-001, and the stat key gets a patlife prefix.
        TrackClickBean bean = new TrackClickBean(getActivity(), String.format("%s_share",getPageName()),
                String.format("%s%s-001",getPageName(),platform),"patlife"+statKey);
        Log.e(TAG, "lifeDetailShare: "+statKey );
        TrackDispatcher.trackClick(bean);
        // Every picked target also requests a share point, whether or not the share completes.
        rewardSharePoint();
    }

    private void rewardSharePoint() {
        // Requests points with argument 1 and shows the returned point_toast; failures change
        // nothing.
        ApiServices.getLifeService()
                .getPoint(1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<PointResponse>(this) {
                    @Override
                    public void onResponse(PointResponse response) {
                        ToastUtils.postPointToast(PatLifeDetailActivity.this, response.point_toast, false);
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * Created in initListView and detached in onDestroy.
     */
    private ExposureTracker commentExposureTracker;

    // Bodies run by the PatLifeDetail*Closure classes around the advised methods.
    static final void followPost(PatLifeDetailActivity act, org.aspectj.lang.JoinPoint jp) {
        // Calls the private follow() directly; the join point is not read.
        act.follow();
    }

    static final void showShareDialog(PatLifeDetailActivity act, boolean autoShare, org.aspectj.lang.JoinPoint jp) {
        // Passes autoShare through unchanged, so the cancel handler gets the same flag.
        act.lifeDetailShare(autoShare);
    }

    static final void handleViewClick(PatLifeDetailActivity act, View view, org.aspectj.lang.JoinPoint jp) {
        // Forwards the clicked view to onViewClick, debounce included.
        act.onViewClick(view);
    }

    static final void openCommentDialog(PatLifeDetailActivity act, org.aspectj.lang.JoinPoint jp) {
        // Calls the private comment() to open the top-level comment box.
        act.comment();
    }
}
