/*
 * Binds one top-level comment in a life-post detail list, together with a nested reply list served
 * by its own PatLifeReplyAdapter. Clicks on the avatar, name, reply button, more button and delete
 * area are forwarded to the outer adapter's item listener, tagged with a type string. Reply-row
 * events come back through the reply adapter's listener, where they are forwarded to the outer
 * child listener or handled in place. The holder decides how many replies to show and stores that
 * choice in mData, writing the item back into the outer adapter so a later bind of the same
 * position reuses it.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeDetailCommentAdapter;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeReplyAdapter;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.DateUtils2;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import callback.ItemEventListener;

import page.PageUri;

import app.track.TrackDispatcher;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

/**
 * Views are filled in by ButterKnife.bind in the constructor, so none of them may be touched
 * before the constructor's bind call.
 */
public class PatLifeDetailCommentHolder extends BaseHolder<LifeNewCommentBean> {
    @BindView(R.id.comment_avatar)
    ImageView commentAvatar;//评论区头像
    @BindView(R.id.comment_name)
    TextView commentName;//评论区昵称
    @BindView(R.id.comment_time)
    TextView commentTime;//评论区时间
    @BindView(R.id.comment_content)
    TextView commentContent;//评论区内容
    @BindView(R.id.reply_comment)
    TextView replyComment;//回复评论
    @BindView(R.id.praise)
    ReviewPraiseTextView praise;//点赞
    @BindView(R.id.comment_more)
    ImageView commentMore;//评论列表更多操作
    @BindView(R.id.reply_list)
    RecyclerView replyList;//回复列表
    @BindView(R.id.delete_area)
    View deleteArea;//长按删除区域
    @BindView(R.id.ll_bottom_line)
    View bottomLine;//底边线

    private PatLifeDetailCommentAdapter commentAdapter;
    private PatLifeReplyAdapter replyAdapter;

    public PatLifeDetailCommentHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Created once per holder and reused across rebinds; each bind swaps in the new reply list
        // and listener rather than creating a new adapter.
        replyAdapter = new PatLifeReplyAdapter(itemView.getContext());
    }

    @Override
    public void onBindView(int position, LifeNewCommentBean item, Context context, BaseRecycleAdapter<LifeNewCommentBean> adapter) {
        super.onBindView(position, item, context, adapter);

    }

    @Override
    protected void onBindView() {
        if (mData == null) {
            return;
        }
        // Requires the owning adapter to be a PatLifeDetailCommentAdapter, otherwise the cast
        // throws ClassCastException; the reference is kept for the write-backs in the reply
        // handling and after a like.
        commentAdapter = ((PatLifeDetailCommentAdapter) mAdapter);
        ImageLoaderManager
                .getInstance()
                .loadImage(mContext, new ImageRequest.ImageRequestBuilder()
                        .imageView(commentAvatar)
                        .url(mData.getComment_fromUserAvator())
                        .options(ImageDefaults.defaultOptions())
                        .placeholder(R.drawable.life_avatar_big)
                        .error(R.drawable.life_avatar_big)
                        .build());
        commentName.setText(!TextUtils.isEmpty(mData.getComment_fromUserName().trim()) ? mData.getComment_fromUserName() : mContext.getString(R.string.obmeza_customer));
        commentTime.setText(DateUtils2.formatRelativeTimeAlt(mData.getCreated_at_timestamp()));
        commentContent.setText(mData.getComment_text());

        // 最后一项数据显示底边线
        bottomLine.setVisibility(mPosition == mAdapter.getItemCount() - 1 ? View.VISIBLE : View.GONE);

        //隐藏自己评论的回复按钮
        if (mData.isEqualUserId()) {
            // Hidden for the user's own comment, shown for all others.
            replyComment.setVisibility(View.GONE);
        } else {
            // The bottom line above is shown only for the last row: with 5 items, position 4 shows
            // it and positions 0 to 3 hide it.
            replyComment.setVisibility(View.VISIBLE);
        }

        //回复评论按钮
        replyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners read mPosition and mData when clicked, not when bound, so a
                // recycled holder always reports the item it currently shows.
                mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "0");
            }
        });

        //点赞评论
        praise.setDetailCommentData(mData);
        praise.setOnClickListener(v -> onPraiseClick(v));

        //点击更多
        commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, commentMore);
            }
        });

        commentAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "1");
            }
        });
        commentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "1");
            }
        });

        deleteArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener's return value decides whether the long press is consumed.
                return mAdapter.getOnItemViewClickListener().onItemLongClick(mPosition, mData, "");
            }
        });

        //回复列表信息
        replyList.setLayoutManager(new LinearLayoutManager(mContext));
        // The layout manager is set on every bind, replacing the one from the previous bind.
        replyList.setAdapter(replyAdapter);
        replyAdapter.setPosition(mData.getReplySize());
        // Reply-row events report the reply's index as position; the outer comment's index is
        // added from mPosition before forwarding.
        replyAdapter.setOnItemViewClickListener(new ItemEventListener<LifeNewCommentBean>() {
            @Override
            public void onItemViewClick(int position, LifeNewCommentBean data, View v) {
                mAdapter.getOnItemChildClickListener().onChildItemViewClick(mPosition, position, data, v);
            }

            @Override
            public void onItemClick(int position, LifeNewCommentBean data, String type) {
                // Types "0" and "3" go up to the outer child listener, "1" replaces one reply row
                // in place, and "2" switches this comment from the one-reply preview to the full
                // reply list; any other type is ignored.
                switch (type) {
                    case "0":
                    case "3":
                        mAdapter.getOnItemChildClickListener().onChildItemClick(mPosition, position, data, type);
                        break;
                    case "1":
                        replyAdapter.set(data, position);
                        break;
                    case "2":
                        if (mContext instanceof PageUri) {
                            TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext,
                                    "patlife_details_view_reply",
                                    String.format("patlife_details-view_reply-default-%s",
                                            EventParams.formatThreeDigits(mPosition + 1))));
                        }
                        // The cleared flag is written back to the outer adapter, so rebinding this
                        // position takes the stored-state branch below and keeps showing all
                        // replies.
                        mData.setExpanded(false);
                        commentAdapter.set(mData, mPosition);
                        replyAdapter.setExpanded(false);
                        replyAdapter.setDataList(mData.getSecondary_comment_list());
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(int replyPosition, LifeNewCommentBean data, String type) {
                //回复评论的长按
                return mAdapter.getOnItemChildClickListener().onChildItemLongClick(mPosition, replyPosition, data, type);
            }
        });

        // With no replies, the reply list is cleared so a recycled holder does not keep showing
        // another comment's replies.
        if (mData.getSecondary_comment_list() == null || mData.getSecondary_comment_list().isEmpty()) {
            replyAdapter.setExpanded(false);
            replyAdapter.setDataList(new ArrayList<>());
            return;
        }
        // A getIsExpanded of 0 is treated as no stored choice yet. Example: 3 replies give a
        // preview of only the first reply with the flag set to true; 1 reply shows that reply with
        // the flag false.
        if (mData.getIsExpanded() == 0) {
            if (mData.getSecondary_comment_list().size() > 1) {
                replyAdapter.setExpanded(true);
                mData.setExpanded(true);
                replyAdapter.setDataList(mData.getSecondary_comment_list().subList(0, 1));
            } else {
                replyAdapter.setExpanded(false);
                mData.setExpanded(false);
                replyAdapter.setDataList(mData.getSecondary_comment_list());
            }
            // setDataOnly stores the chosen state in the outer adapter's data for this position.
            commentAdapter.setDataOnly(mData, mPosition);
        } else {
            // A stored choice is reused as is: true shows only the first reply, false shows all of
            // them.
            replyAdapter.setExpanded(mData.isExpanded());
            if (mData.isExpanded()) {
                replyAdapter.setDataList(mData.getSecondary_comment_list().subList(0, 1));
            } else {
                replyAdapter.setDataList(mData.getSecondary_comment_list());
            }
        }
    }

    //点赞评论
    private void onPraiseClick(View v) {
        if (mContext instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext,
                    "patlife_details_comment_likes",
                    String.format("patlife_details-comment_likes-%s-001", String.valueOf(mData.getComment_id()))));
        }
        // The like request's callback hands back the updated comment, which refreshComment writes
        // into the outer adapter at this position.
        praise.detailLikeComment(bean -> refreshComment(bean), mData);
    }

    //刷新评论
    private void refreshComment(LifeNewCommentBean bean) {
        commentAdapter.set(bean, mPosition);
    }

}
