/*
 * Error callback for a comment like request: if the failed item is still the view's pending one,
 * it rolls the optimistic count back to the item's stored like state and count, then shows the
 * error message as a toast.
 */
package com.sytavel.obmeza.ui.view;

import com.sytavel.obmeza.bean.LifeNewCommentBean;
import com.sytavel.obmeza.utils.ToastUtils;

import io.reactivex.functions.Consumer;

class LikeErrorHandler implements Consumer<Throwable> {

    final ReviewPraiseTextView view;
    final LifeNewCommentBean bean;

    LikeErrorHandler(ReviewPraiseTextView ReviewPraiseTextView, LifeNewCommentBean item) {
        this.view = ReviewPraiseTextView;
        this.bean = item;
    }

    @Override
    public void accept(Throwable err) throws Exception {
        if (view.pendingBean != null && view.pendingBean == bean) {
            view.setSelected(bean.getIs_liked() == 1);
            view.setText(String.valueOf(bean.getLikes_count()));
            ToastUtils.showErrorToast(view.getContext(), err.getMessage());
        }
    }
}
