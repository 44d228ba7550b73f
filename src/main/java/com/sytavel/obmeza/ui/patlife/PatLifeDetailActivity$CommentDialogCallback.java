/*
 * Supplies the dialog hooks for the top-level comment flow; showLoadingDialog and dismissDialog
 * both have empty bodies, so no loading dialog appears.
 */
package com.sytavel.obmeza.ui.patlife;

import inflater.DialogController;

class PatLifeDetailActivity$CommentDialogCallback implements DialogController {
    final PatLifeDetailActivity activity;

    PatLifeDetailActivity$CommentDialogCallback(PatLifeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissDialog() {
    }
}
