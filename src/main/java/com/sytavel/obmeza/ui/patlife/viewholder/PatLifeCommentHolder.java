/*
 * Binds one comment row with avatar, name, relative time, a like control and the body text. A
 * reply gets a bold, coloured "reply" label and the recipient's name in front of its text. The
 * reply button appears only on top-level comments by other users. Clicks on the name and avatar
 * open the commenter's profile; the reply button, a long press and the more button go to the
 * adapter's item-view listener. These handlers use the adapter passed to bindAdapter, which has to
 * be called before any of them fire. A like result goes back to the adapter at the row's position.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeCommentAdapter;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;

import org.json.JSONObject;

public class PatLifeCommentHolder extends BaseHolder<CommentInfo> {
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.comment_avatar)
    ImageFilterView commentAvatar;
    @BindView(R.id.comment_name)
    TextView commentName;
    @BindView(R.id.comment_time)
    TextView commentTime;
    @BindView(R.id.comment_btn)
    ImageView commentBtn;
    @BindView(R.id.praise)
    PraiseTextView praise;
    @BindView(R.id.comment_content)
    TextView commentContent;
    @BindView(R.id.comment_more)
    ImageView commentMore;
    /**
     * This field is set only by bindAdapter, and none of the handlers check it for null.
     */
    private PatLifeCommentAdapter adapter;


    public PatLifeCommentHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * This has to be called before the user can click, long-press or like the row, because every
     * handler goes through this adapter.
     */
    public void bindAdapter(PatLifeCommentAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean onCommentLongClick(View v) {
        // The listener's return value becomes the long-click result, which decides whether the
        // long press is consumed.
        return adapter.getOnItemViewClickListener().onItemLongClick(mPosition, mData, "1");
    }

    private void onMoreClick(View v) {
        // The more button itself is passed in, so the listener receives the exact view that was
        // tapped.
        adapter.getOnItemViewClickListener().onItemViewClick(mPosition, mData, commentMore);

    }


    @Override
    protected void onBindView() {
        // The first row hides its top divider; every other row shows it, which resets recycled
        // views.
        if (mPosition==0) {
            topLine.setVisibility(View.GONE);
        }else{
            topLine.setVisibility(View.VISIBLE);

        }
        // The avatar loads at mini size, with the same drawable used as placeholder and error
        // image.
        ImageRequestFactory.requestSized(commentAvatar,mData.comment_fromUserAvator,ImageSizeHelper.getMiniSize())
            .placeholder(R.drawable.life_avatar_big).error(R.drawable.life_avatar_big).load();
        commentName.setText(mData.getComment_fromUserName(mContext));
        commentTime.setText(DateUtils2.formatRelativeTimeAlt(mData.created_at_timestamp));
        praise.setCommentData(mData);
        praise.setOnClickListener(this::onPraiseClick);
        commentName.setOnClickListener(this::onNameClick);
        commentAvatar.setOnClickListener(this::onAvatarClick);
        // Example: with uid 5 and comment_fromUserId 7, the button shows when comment_toUserId is
        // 0 and hides when it is 9. When the comment is the user's own, the button is always
        // hidden.
        if (ObmezaApplication.getUid() == mData.comment_fromUserId) {
            commentBtn.setVisibility(View.GONE);
        } else {
            // 显示给别人回复按钮
            if (mData.comment_toUserId != 0) {
                commentBtn.setVisibility(View.GONE);
            } else {
                commentBtn.setVisibility(View.VISIBLE);
            }
        }

        // 如果 comment_toUserId 不为 0  那么就是回复评论
        if (mData.comment_toUserId != 0) {
            // setText is followed by append calls, so the spans of each highlighted part are kept,
            // giving "reply", a space, the name, a space, then the text.
            commentContent.setText(highlight(mContext.getString(R.string.reply), 0xff6c7eb1));
            commentContent.append(" ");
            commentContent.append(highlight(mData.getComment_toUserName(mContext), 0xff444444));
            commentContent.append(" ");
            commentContent.append(mData.comment_text);
        } else {
            commentContent.setText(mData.comment_text);
        }

        commentBtn.setOnClickListener(this::onReplyClick);
        itemView.setOnLongClickListener(this::onCommentLongClick);
        commentMore.setOnClickListener(this::onMoreClick);
    }

    /**
     * Both spans cover the whole string and are exclusive at both ends, so text appended
     * afterwards is not coloured or bolded.
     */
    private SpannableString highlight(String string, @ColorInt int color) {
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 打开评论者的个人主页
     */
    private void openCelebProfile() {
        // The commenter's user id and a fixed source string are passed to the profile screen.
        LifPersonalAct.launchForUser(mContext, mData.comment_fromUserId, "obmeza://life/celeb");
    }

    private void updateComment(CommentInfo result) {
        // The comment at this holder's current position is replaced with the given result.
        adapter.set(result, mPosition);
    }

    private void onPraiseClick(View v) {
        // This cast requires the host context to be a BaseAct; the page name and source go into
        // the tracking event.
        TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) mContext).getPageName(), ((BaseAct) mContext).getPageSource(), "celeb_comment_like", new JSONObject()));
        // The position is captured at click time, so a late like result updates the row that was
        // tapped even if this holder is later bound to another position.
        final int position = mPosition;
        praise.bindComment(result -> adapter.set(result, position), mData);

    }

    private void onNameClick(View v) {
        openCelebProfile();
    }

    private void onAvatarClick(View v) {
        openCelebProfile();
    }

    private void onReplyClick(View v) {
        adapter.getOnItemViewClickListener().onItemClick(mPosition, mData, "0");
    }


}
