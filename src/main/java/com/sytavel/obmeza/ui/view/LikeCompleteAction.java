/*
 * Completion callback for a like request: only when the finished request is still the view's
 * latest one does it clear the view's in-flight disposable and pending item, so stale completions
 * change nothing.
 */
package com.sytavel.obmeza.ui.view;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

class LikeCompleteAction implements Action {

    final ReviewPraiseTextView view;
    final Disposable[] current;

    LikeCompleteAction(ReviewPraiseTextView ReviewPraiseTextView, Disposable[] current) {
        this.view = ReviewPraiseTextView;
        this.current = current;
    }

    @Override
    public void run() throws Exception {
        if (view.requestDisposable != current[0]) return;
        view.requestDisposable = null;
        view.pendingBean = null;
    }
}
