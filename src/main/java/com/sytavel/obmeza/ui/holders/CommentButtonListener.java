/*
 * Opens the comment dialog for a post when its comment button is tapped, and hands the dialog a
 * CommentSubmitHandler that reaches back through this listener, so a submitted comment lands in
 * the same PostInfo and holder.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;

import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.CommentUtil;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class CommentButtonListener implements View.OnClickListener {
    final PostInfo info;
    final LifeViewHolder holder;

    CommentButtonListener(LifeViewHolder holder, PostInfo info) {
        this.holder = holder;
        this.info = info;
    }

    //comment btn
    @CheckIfLoginAndLoginAndBackToContinue
    @Override
    public void onClick(View v) {
        // The empty hint and the two zero ids make this a top-level comment rather than a reply.
        // The display name is built from the current user's first and last name.
        CommentUtil.showCommentDialog("", holder.context, holder.mGetBaseWindowInterface, info.id, 0,
                0, ObmezaApplication.getInstance().getUserInfo().first_name + ObmezaApplication.getInstance().getUserInfo().last_name,
                new CommentSubmitHandler(this), holder.mOpenOrCloseDialogInterface);
    }
}
