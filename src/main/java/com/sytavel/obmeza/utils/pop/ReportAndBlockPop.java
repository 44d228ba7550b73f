/*
 * Anchored popup with two actions on another user, report and block or unblock. showForUser fills
 * in the user id and the current report and block states, and both click handlers read those
 * states. Reporting opens the report screen. Blocking asks for confirmation first, while
 * unblocking sends the request at once. The network result goes to BlockUserCallback, which reads
 * blockState and listener from this popup.
 */
package com.sytavel.obmeza.utils.pop;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.popwindow.BasePop;
import com.sytavel.obmeza.ui.productdetail.ReviewReportActivity;
import com.sytavel.obmeza.utils.dialog.CommonDialog;
import com.obmeza.lib_patui.utils.ViewUtils;

import api2.ApiServices;
import callback.OnBlockChangedListener;
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class ReportAndBlockPop extends BasePop {
    private TextView reportButton;
    private TextView blockButton;
    private long userId;
    /**
     * Package-private so BlockUserCallback can read it; 0 means not blocked. It is never changed
     * after a request, so it only changes when showForUser is called again.
     */
    int blockState;
    private int reportState;

    public ReportAndBlockPop(Activity context) {
        super(context);
        dimBackground = true;
        View rootView = inflateContent(R.layout.pop_pat_life_user_block, true, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportButton = rootView.findViewById(R.id.report_user);
        blockButton = rootView.findViewById(R.id.block_user);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already reported user is ignored, and the popup stays open.
                if (reportState == 1) return;
                startReport();
                dismiss();
            }
        });
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(getActivity() instanceof BaseAct) || ((BaseAct)getActivity()).isFinishingOrDestroyed()) return;
                // Only blocking shows the confirmation dialog, and the request is sent only if the
                // user confirms. Unblocking skips the dialog.
                if (blockState == 0) {
                    CommonDialog.showCustomDialog(getActivity(), "The user is unable to follow you or comment on your posts." +
                            "They will not be notified of the blocking." +
                            "You are unable to view their content\non the community page.", "Block this user?", "Block", "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            blockUser();
                        }
                    });
                } else {
                    blockUser();
                }
                // The popup closes right after the dialog opens, without waiting for the answer.
                dismiss();
            }
        });
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void blockUser() {
        // The action code comes from the current state: blockState 0 sends 1 and blockState 1
        // sends 2. The request is bound to the activity's lifecycle and its result is handled on
        // the main thread.
        ApiServices.getLifeService()
                .blockUser(userId, blockState + 1 /* 1 blocks the user, 2 unblocks */)
                .compose(((BaseAct)getActivity()).bindToLifecycle())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BlockUserCallback(this, getActivity()));
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void startReport() {
        if(!(getActivity() instanceof BaseAct) || ((BaseAct)getActivity()).isFinishingOrDestroyed()) return;
        ReviewReportActivity.Companion.startFromPatLifeUser(getActivity(), userId, 0);
    }

    /**
     * Gets true after a user is blocked and false after a user is unblocked, called from
     * BlockUserCallback.
     */
    OnBlockChangedListener listener;

    public void setListener(OnBlockChangedListener listener) {
        this.listener = listener;
    }

    public void showForUser(View anchor, int blockState, int reportState, long userId) {
        int[] location = {0, 0};
        anchor.getLocationInWindow(location);
        // The popup is placed below the anchor and to its left. For an anchor at window position
        // (200, 300) it opens at 200 minus 50 design dp and 300 plus 35 design dp.
        super.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - ViewUtils.designDpToPx(50.0F), location[1] + ViewUtils.designDpToPx(35.0F));
        // The popup is already on screen, and the labels below are set straight after.
        this.blockState = blockState; // 0 means not blocked, otherwise blocked.
        this.reportState = reportState; // 1 means reported, 0 means not reported.
        this.userId = userId;
        if (reportState == 0) {
            reportButton.setText(R.string.report_this_user);
        } else {
            reportButton.setText(R.string.reported);
        }
        if (this.blockState == 0) {
            blockButton.setText(R.string.block_this_user);
            blockButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.block_user, 0, 0, 0);
        } else {
            blockButton.setText(R.string.unblock_this_user);
            blockButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.unblock_user, 0, 0, 0);
        }
    }
}
