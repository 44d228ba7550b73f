/*
 * Binds one life-feed post into a list row: author, time, avatar, up to two comments, images,
 * product strip, ranking badge, title and text. It also wires each tappable part to a listener.
 * The listener objects keep the holder and the PostInfo they were bound with. The comment, reply
 * and delete handlers write back into that PostInfo and call notifyDataSetChanged, so the next
 * bind shows the change. The adapter's extra count chooses both the from-URL and the tracking
 * label. callbackManager and requestCode must be set from outside before sharing works.
 */
package com.sytavel.obmeza.ui.holders;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.ui.LifeEventAct;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.view.CommentTextViewContainer;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.PostTitleTextView;
import pullrefresh.lizhiyun.com.baselibrary.view.reveal.SelfLinearLayout;

import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;
import imagerequest.ImageRequest.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

public class LifeViewHolder extends MyBaseViewHolder<PostInfo> {

    /**
     * Controls whether the comment icon is shown. It changes only on a Boolean adapter payload;
     * otherwise the reused holder keeps the value from its last bind.
     */
    boolean mIsComment = false;

    /**
     * The owner must set both of these for sharing to work. ShareClickListener returns at once
     * while callbackManager is null or requestCode is -1.
     */
    public CallbackManager callbackManager;
    public int requestCode = -1;
    @BindView(R.id.ranking)
    TextView v623Ranking;
    @BindView(R.id.like)
    TextView v623Like;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.portrait)
    ImageView portrait;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    @BindView(R.id.tv_allcomment)
    TextView tv_allcomment;
    @BindView(R.id.tv_comment_number)
    TextView tv_comment_number;
    @BindView(R.id.tv_comments)
    CommentTextViewContainer tv_comments;

    @BindView(R.id.divide_comment)
    View divide_comment;
    @BindView(R.id.ll_zan)
    PraiseTextView ll_zan;

    @BindView(R.id.iv_bigpicture)
    ImageView iv_bigpicture;
    @BindView(R.id.rl_getthisdetail)
    SelfLinearLayout rl_getthisdetail;
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.iv_smallpicture)
    ImageView iv_smallpicture;
    @BindView(R.id.iv_indicate_multipicture)
    ImageView iv_indicate_multipicture;
    @BindView(R.id.title)
    PostTitleTextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.newTitle)
    View v623Title;

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.iv_ispatpat)
    ImageView iv_ispatpat;


    public LifeViewHolder(ListAdapter<PostInfo> adapter, ViewGroup parent, List<PostInfo> dataList, View itemView, OnItemClickListener onItemClickListener) {
        super(adapter,parent,dataList,LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_slide_show_square,parent,false),onItemClickListener);
    }

    private void openPostDetail(PostInfo info, int position, View view) {

        // Tracking id example: with extra count 1, post id 42 and position 0, this gives
        // "patlife-New_42_" followed by TrackUtils.formatPosition(1).
        String refPostId = "patlife-" + getPositionType(adapter.getExtraCount()) + "_" + info.id + "_" + TrackUtils.formatPosition(position + 1);

        PatLifeDetailActivity.launchWithAutoShare(mActivity, info.id, getFormUrl(adapter.getExtraCount()), refPostId, false);
    }

    private void refreshItem(PostInfoBean bean) {
        // The bean is found in the data list by equals, and the header count is added to get the
        // adapter position. For example, list index 3 with one header refreshes row 4. Nothing
        // happens if the bean is not in the list.
        int indexOf = mDataList.indexOf(bean);
        if (indexOf != -1) adapter.notifyItemChanged(indexOf + adapter.getHeaderCount());
    }

    private void onPraiseClicked(PostInfo info, View view) {
        // The praise view calls back with the changed bean, and only that row is refreshed.
        ll_zan.bindPost(it -> refreshItem(it), info);
    }

    final String getFormUrl(int l) {
        return l == 1 ? "obmeza://life/featured" : "obmeza://life/new";
    }

    @Override
    public void onBindViewHolder(int position, PostInfo info) {

        // The ranking header shows only for posts flagged show_title. For example, ranking 3 with
        // 120 praises shows "No.3" and "120 " plus the likes string.
        if (info != null && info.show_title) {
            v623Ranking.setText("No." + info.ranking);
            v623Like.setText(info.praise_count + " " + context.getString(R.string.likes));
            v623Title.setVisibility(View.VISIBLE);
        } else {
            v623Title.setVisibility(View.GONE);
        }
        if (adapter.getPayload() != null && adapter.getPayload() instanceof Boolean) {
            mIsComment = (boolean) adapter.getPayload();
        }
        String infoName = info.name;
        // A null or whitespace-only name falls back to the generic customer label.
        if (infoName != null && !TextUtils.isEmpty(infoName.trim())) {
            name.setText(info.name);
        } else {
            name.setText(context.getString(R.string.obmeza_customer));
        }
        time.setText(DateUtils2.formatRelativeTimeAlt(info.created_at_timestamp));
        ImageRequestBuilder avatarRequest = ImageRequest.load(portrait, info.avatar, ImageOptions.THUMBNAIL, CommonUtils.dp2px(40));
        avatarRequest.placeholder(R.drawable.default_avatar_big);
        avatarRequest.error(R.drawable.default_avatar_big);
        avatarRequest.start();

        iv_comment.setVisibility(mIsComment ? View.VISIBLE : View.INVISIBLE);
        ll_comment.setOnClickListener(new CommentButtonListener(this, info));

        // With three or more comments, the first two are copied into a new list for display, and a
        // "view all" link showing the total count opens the detail page. With two or fewer, the
        // post's own list is passed unchanged.
        if (info.comments_info != null && info.comments_info.size() > 2) {
            tv_allcomment.setVisibility(View.VISIBLE);
            tv_allcomment.setText(context.getResources().getString(R.string.view_all_comments, info.comment_count));
            tv_allcomment.setOnClickListener(view -> openPostDetail(info, position, view));
            tv_comments.setComments(new ArrayList<>(info.comments_info.subList(0, 2)));
        } else {
            tv_allcomment.setVisibility(View.GONE);
            tv_comments.setComments(info.comments_info);
        }


        // Listeners are created on every bind so they capture this bind's info and position rather
        // than those of an earlier post shown in this recycled row.
        tv_comments.setOnCommentItemLongClickListener(new CommentLongClickHandler(this, info));

        tv_comments.setOnCommentItemClickListener(new CommentClickHandler(this, info, position));

        ll_zan.setOnClickListener(view -> onPraiseClicked(info, view));

        // Only the first image is loaded into the big picture.
        if (info.image_info != null && info.image_info.size() > 0) {
            ImageRequest.load(iv_bigpicture, info.image_info.get(0).image_url, ImageOptions.FULL,
                    ImageOptions.getSize(iv_bigpicture.getContext(), ((ImageOptions.Config) null).event_list))
                    .start();
        }
        // A post with no praise gets no badge. Otherwise rankings 1 to 3 map to their badges and
        // any other ranking maps to -1, which clears the image. For example, ranking 2 with 5
        // praises shows ranking_2, and with 0 praises shows nothing.
        int ranking = info.praise_count <= 0 ? -1 : info.ranking == 1 ? R.drawable.ranking_1
                : info.ranking == 2 ? R.drawable.ranking_2
                : info.ranking == 3 ? R.drawable.ranking_3 : -1;
        Drawable drawable = ranking == -1 ? null : context.getDrawable(ranking);
        iv_ranking.setImageDrawable(drawable);

        if (info.comments_info == null || info.comments_info.size() == 0) {
            divide_comment.setVisibility(View.GONE);
        } else {
            divide_comment.setVisibility(View.VISIBLE);
        }

        // The order of these checks matters. A video first item shows the video icon even when
        // there are several items. Otherwise two or more items show the multi-picture icon, and an
        // empty or single-item list hides the indicator.
        if (info.image_info == null) {
            iv_indicate_multipicture.setVisibility(View.GONE);
        } else if (info.image_info.size() > 0 && "video".equals(info.image_info.get(0).content_type)) {
            iv_indicate_multipicture.setImageResource(R.drawable.video_icon);
            iv_indicate_multipicture.setVisibility(View.VISIBLE);
        } else if (info.image_info.size() > 1) {
            iv_indicate_multipicture.setImageResource(R.drawable.icon_indicatemultipicture);
            iv_indicate_multipicture.setVisibility(View.VISIBLE);
        } else {
            iv_indicate_multipicture.setVisibility(View.GONE);
        }

        // The product strip needs a first product that has an icon. The click handler below checks
        // again for a null product at tap time.
        if (info.getFirstProduct() == null || info.getFirstProduct().icon == null) {
            rl_getthisdetail.setVisibility(View.GONE);
        } else {
            rl_getthisdetail.setVisibility(View.VISIBLE);
            ImageRequest.load(iv_smallpicture, info.getFirstProduct().icon, ImageOptions.THUMBNAIL, CommonUtils.dp2px(40))
                    .start();
        }

        if ((info.post_title == null) || info.post_title.trim().equals("")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        iv_ispatpat.setVisibility(info.ispatpat == 1 ? View.VISIBLE : View.GONE);
        title.setText(info.post_title);
        content.setText(info.content);
        // The number shown comes from comment_count, which can be larger than the two comments
        // displayed.
        tv_comment_number.setText("" + info.comment_count);
        ll_zan.setData(info);

        portrait.setOnClickListener(new PortraitClickListener(this, info));

        share.setOnClickListener(new ShareClickListener(this, info));

        rl_getthisdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // traceInfo uses the same format as in openPostDetail and is built before the
                // product check.
                String traceInfo = "patlife-" + getPositionType(adapter.getExtraCount()) + "_" + info.id + "_" + TrackUtils.formatPosition(position + 1);
                if (info.getFirstProduct() == null) {
                    return;
                }

                DeepLinkUtils.handleActionWithParams(mActivity, info.getFirstProduct().action, getFormUrl(adapter.getExtraCount()), traceInfo);
            }
        });
        iv_bigpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String traceInfo = "patlife-" + getPositionType(adapter.getExtraCount()) + "_" + info.id + "_" + TrackUtils.formatPosition(position + 1);
                PatLifeDetailActivity.launchWithAutoShare(mActivity, info.id, getFormUrl(adapter.getExtraCount()), traceInfo, false);
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only posts with a positive topic id open the topic screen, and the id is
                // narrowed to int for the launch.
                if (info.topic_id > 0)
                    LifeEventAct.launch(mActivity, getFormUrl(adapter.getExtraCount()), (int) info.topic_id);
            }
        });

        ll_zan.setLikeBtnCD("like the post, " + info.getName());
    }

    private String getPositionType(int type) {
        // An extra count of 1 labels tracking as "New"; every other value gives "Featured".
        if (type == 1) {
            return "New";
        } else {
            return "Featured";
        }

    }
}
