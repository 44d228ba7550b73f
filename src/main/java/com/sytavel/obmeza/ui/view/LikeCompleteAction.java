package com.sytavel.obmeza.ui.view;

import app.function.a;

/**
 * Clears the in-flight state so the next bind starts clean.
 */
class LikeCompleteAction implements a {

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
