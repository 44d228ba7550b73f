/*
 * On a long press of a shown comment, offers a delete or cancel action sheet, but only to an admin
 * or to the comment's author; for anyone else the press does nothing. The choice goes to a
 * DeleteChoiceListener that carries the comment and its index.
 */
package com.sytavel.obmeza.ui.holders;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.dialog.ActionSheetDialog;
import com.sytavel.obmeza.ui.view.CommentTextViewContainer;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class CommentLongClickHandler implements CommentTextViewContainer.OnCommentLongClickListener {
    final PostInfo info;
    final LifeViewHolder holder;

    CommentLongClickHandler(LifeViewHolder holder, PostInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public void onCommentLongClick(int index) {
        // The index maps straight into info.comments_info because the holder shows the leading
        // entries of that same list.
        final CommentInfo commentInfo = info.comments_info.get(index);

        if (ObmezaApplication.isAdmin() || ObmezaApplication.isCurrentUser(commentInfo.comment_fromUserId)) {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(holder.context);
            actionSheetDialog.setItems(R.array.delete_or_cancel);
            // Item 0 is highlighted because DeleteChoiceListener treats item 0 as the delete
            // choice.
            actionSheetDialog.setHighlightIndex(0);
            actionSheetDialog.setOnItemClickListener(new DeleteChoiceListener(this, actionSheetDialog, commentInfo, index));
            actionSheetDialog.show();
        }
    }
}
