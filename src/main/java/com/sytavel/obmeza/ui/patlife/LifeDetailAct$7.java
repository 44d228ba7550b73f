/*
 * Adapter for the comment list on the post detail page. For each row, convert loads the author's
 * avatar, sets the comment text, and shows the reply marker only on other users' comments. It also
 * attaches a tap listener for replying and a long-press listener for deleting, each given the
 * row's comment and position.
 */
package com.sytavel.obmeza.ui.patlife;

import android.content.Context;
import android.widget.ImageView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.view.CommentTextView;

import java.util.List;

class LifeDetailAct$7 extends CommonAdapter2<CommentInfo> {
    final   LifeDetailAct activity;

    LifeDetailAct$7(final LifeDetailAct activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public int getHeaderCount() {
        // Read from mRvComments on every call, so headers added after the adapter was created are
        // counted too.
        return activity.mRvComments.getHeaderViewsCount();
    }

    @Override
    public void convert(CommonViewHolder holder, CommentInfo info, final int i) {

        ImageView portrait = holder.getImageView(R.id.portrait);
        // A row layout without a portrait view skips the avatar load.
        if (portrait != null) {
            ImageRequestFactory.requestSized(portrait, info.comment_fromUserAvator,
                    ImageSizeHelper.getMiniSize())
                    .placeholder(R.drawable.default_avatar_big).error(R.drawable.default_avatar_big)
                    .load();
        }
        CommentTextView textView = (CommentTextView) holder.getView(R.id.tv_comments);
        textView.setComment(info);

        // 当前登陆用户的评论不显示回复标记
        holder.setVisible(R.id.iv_cancomment, info.comment_fromUserId !=
                ObmezaApplication.getUid());

        // New listeners are made on every bind, so each one holds the comment and position from
        // the row's latest bind.
        holder.getView(R.id.item).setOnClickListener(new LifeDetailAct$7$1(this, info, i));

        holder.getView(R.id.item).setOnLongClickListener(new LifeDetailAct$7$2(this, info, i));
    }
}
