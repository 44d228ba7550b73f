package com.sytavel.obmeza.ui.view;

import io.reactivex.functions.Action;

/**
 * Clears the in-flight state so the next bind starts clean.
 */
class LikeCompleteAction implements Action {

    final ReviewPraiseTextView view;

    LikeCompleteAction(ReviewPraiseTextView ReviewPraiseTextView) {
        this.view = ReviewPraiseTextView;
    }

    @Override
    public void run() throws Exception {
        view.requestDisposable = null;
        view.pendingBean = null;
    }
}
