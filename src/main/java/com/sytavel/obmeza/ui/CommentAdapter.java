/*
 * Binds each comment row on the post detail screen. For each row it loads the author avatar as a
 * 40dp circle crop, hands the whole comment to CommentTextView, and attaches a click listener and
 * a long-click listener that both carry this adapter, the item and its position. The header count
 * is read live from the activity's comment list view, so mRvComments must be bound before the
 * adapter asks for it.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.widget.ImageView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;
import imagerequest.ImageRequest;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.view.CommentTextView;
import com.sytavel.obmeza.utils.CommonUtils;

import java.util.List;

final class CommentAdapter extends CommonAdapter2<CommentInfo> {
    final LifeDetailAct activity;

    public CommentAdapter(final LifeDetailAct activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    // 先检查是否登陆，在动态回复评论，已在里面检查登录
    @Override
    public void convert(CommonViewHolder helper, CommentInfo item,
                        int position) {
        // The null check lets the row bind even when its layout has no portrait view; the
        // placeholder and the error image are both the default avatar.
        ImageView portrait = helper.getView(R.id.portrait);
        if (portrait != null) {
            final ImageRequest request = ImageLoader.loadTransformed
                (portrait, item.comment_fromUserAvator, ImageOptions.circleCrop, CommonUtils.dp2px(40));
            request.placeholder(R.drawable.default_avatar_big);
            request.error(R.drawable.default_avatar_big);
            request.submit();
        }
        ((CommentTextView) helper.getView(R.id.tv_comments)).setComment(item);

        // The reply icon shows only on comments whose author id differs from the signed-in uid.
        helper.setVisible(R.id.iv_cancomment, item.comment_fromUserId != ObmezaApplication.getUid());

        // The position is passed on because CommentClickListener uses it to index the activity's
        // full comment list.
        helper.getView(R.id.item).setOnClickListener(new CommentClickListener(this, item, position));
        helper.getView(R.id.item).setOnLongClickListener(new CommentLongClickListener(this, item, position));

    }

    @Override
    public int getHeaderCount() {
        return activity.mRvComments.getHeaderViewsCount();
    }
}
