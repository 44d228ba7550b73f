/*
 * Binds one reply under a life-post comment into a recycler row. ButterKnife fills the view fields
 * in the constructor, and onBindView fills avatar, names, text and relative time from the bound
 * LifeNewCommentBean. Actions are not handled here. Each listener reports the position, the bean
 * and a string code to the adapter's item click listener: "0" for reply, "1" after a like change,
 * "2" for show more, and "3" for the avatar or the reply name. The more icon sends a view click,
 * and the delete area sends a long click.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.ui.homelife.adapter.PostChangeListener;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeReplyAdapter;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;

import app.track.TrackDispatcher;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

public class PatLifeReplyHolder extends BaseHolder<LifeNewCommentBean> {

    @BindView(R.id.reply_avatar)
    ImageView replyAvatar;
    @BindView(R.id.comment_name)
    TextView commentName;
    @BindView(R.id.reply_center)
    ImageView replyCenter;
    @BindView(R.id.reply_name)
    TextView replyName;
    @BindView(R.id.reply_time)
    TextView replyTime;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.reply_reply)
    TextView replyReply;
    @BindView(R.id.reply_more)
    ImageView replyMore;
    @BindView(R.id.praise)
    ReviewPraiseTextView praise;
    @BindView(R.id.reply_show_more)
    TextView replyShowMore;
    @BindView(R.id.user_group)
    Group userGroup;
    @BindView(R.id.delete_area)
    View deleteArea;

    public PatLifeReplyHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onBindView() {
        // With no bean bound it returns before any listener is set, so a recycled row keeps the
        // views and listeners from its previous bind.
        if (mData == null) return;
        if (mAdapter instanceof PatLifeReplyAdapter) {
            // The show-more label depends on the adapter's state, not on the bean; with another
            // adapter type its visibility is left as it was.
            if (((PatLifeReplyAdapter) mAdapter).getExpanded()) {
                replyShowMore.setVisibility(View.VISIBLE);
                // The count shown is getPosition() minus one. For example, 2 gives 1, and with the
                // language tag "en" the singular string is used. A value of 5 gives "4", which is
                // formatted into the plural string.
                if (((PatLifeReplyAdapter) mAdapter).getPosition() - 1 == 1 && LanguageUtils.getLanguageTag().equals("en")) {
                    replyShowMore.setText(mContext.getString(R.string.view_1_reply));
                } else {
                    replyShowMore.setText(mContext.getString(R.string.view_s_replies, String.valueOf(((PatLifeReplyAdapter) mAdapter).getPosition() - 1)));
                }
            } else {
                replyShowMore.setVisibility(View.GONE);
            }
        }
        // When isEqualUserId() is true the reply action is hidden. Otherwise it is shown, and
        // inside PatLifeDetailActivity each bind records a tracker event whose key embeds the
        // comment id.
        if (mData.isEqualUserId()) {
            replyReply.setVisibility(View.GONE);
        } else {
            replyReply.setVisibility(View.VISIBLE);
            if (mContext instanceof PatLifeDetailActivity) {
                ((PatLifeDetailActivity) mContext).getTracker().record("patlife_details_comment_reply", String.format("patlife_details-comment_reply-%s-001", String.valueOf(mData.getComment_id())));
            }
        }

        ImageRequest imageRequest = new ImageRequest.Builder()
                .into(replyAvatar)
                .url(mData.getComment_fromUserAvator())
                .options(ImageDefaults.defaultOptions())
                .placeholder(R.drawable.life_avatar_big)
                .error(R.drawable.life_avatar_big)
                .build();
        ImageLoaderManager.getInstance().loadImage(mContext, imageRequest);
        // trim() is used only to test for a blank name, so a name of spaces falls back to the
        // customer string while any other name is shown untrimmed.
        commentName.setText(!TextUtils.isEmpty(mData.getComment_fromUserName().trim()) ? mData.getComment_fromUserName() : mContext.getString(R.string.obmeza_customer));
        replyContent.setText(mData.getComment_text());
        // When toUserId is 0 the arrow and the target name are hidden and the commenter name may
        // widen to 300 design dp. Otherwise both names share the row at 133 design dp each.
        if (mData.getComment_toUserId() == 0) {
            commentName.setMaxWidth(ViewUtils.designDpToPx(300));
            replyCenter.setVisibility(View.GONE);
            replyName.setVisibility(View.GONE);
        } else {
            commentName.setMaxWidth(ViewUtils.designDpToPx(133));
            replyCenter.setVisibility(View.VISIBLE);
            replyName.setVisibility(View.VISIBLE);
            replyName.setText(!TextUtils.isEmpty(mData.getComment_toUserName()) ? mData.getComment_toUserName() : mContext.getString(R.string.obmeza_customer));
            replyName.setMaxWidth(ViewUtils.designDpToPx(133));
        }
        praise.setDetailCommentData(mData);
        // When the context implements PageUri, the click first records a like event. The praise
        // view then performs the like, and its callback passes the updated bean on with code "1".
        praise.setOnClickListener(v -> {
            if (mContext instanceof PageUri) {
                TrackDispatcher.trackClick(new TrackClickBean((PageUri) mContext, "patlife_details_comment_likes", String.format("patlife_details-comment_likes-%s-001", String.valueOf(mData.getComment_id()))));
            }
            ReviewPraiseTextView textView = (ReviewPraiseTextView) v;
            textView.detailLikeComment(new PostChangeListener<LifeNewCommentBean>() {
                @Override
                public void onPostChanged(LifeNewCommentBean post) {
                    // mPosition is read when the callback fires, so it is the holder's position
                    // field at that moment rather than at click time.
                    mAdapter.getOnItemViewClickListener().onItemClick(mPosition, post, "1");
                }
            }, mData);
        });
        replyTime.setText(DateUtils2.formatRelativeTimeAlt(mData.getCreated_at_timestamp()));
        replyReply.setOnClickListener(v -> {
            mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "0");
        });
        replyMore.setOnClickListener(v -> mAdapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, v)
        );
        //展开折叠
        replyShowMore.setOnClickListener(v -> {
            mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "2");
        });
        //头像点击
        replyAvatar.setOnClickListener(v -> {
            mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "3");
        });
        replyName.setOnClickListener(v -> {
            mAdapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "3");
        });
        deleteArea.setOnLongClickListener(v -> mAdapter.getOnItemViewClickListener().onItemLongClick(mPosition, mData, ""));
    }

}
