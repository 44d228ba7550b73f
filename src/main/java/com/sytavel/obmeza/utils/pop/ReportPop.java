/*
 * Single-item popup that opens the report screen for a piece of content. showForContent places the
 * popup, stores the report state, the content and the anonymous flag, and sets the label. The
 * click handler then uses those values to choose which report screen to launch.
 */
package com.sytavel.obmeza.utils.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.ui.popwindow.BasePop;
import com.sytavel.obmeza.ui.productdetail.ReviewReportActivity;
import com.obmeza.lib_patui.utils.ViewUtils;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class ReportPop extends BasePop {
    private TextView reportTextView;
    private ReportContentBean content;
    private boolean anonymous = false;
    /**
     * 1 means already reported, and then clicks do nothing.
     */
    private int reportState;
    public ReportPop(Activity context) {
        super(context);
        View rootView = inflateContent(R.layout.pop_report, true, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportTextView = rootView.findViewById(R.id.report_text);
        reportTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportState == 1) return;
                // A click before content is set is ignored, and the popup stays open.
                if (content == null) return;
                showReportView();
                dismiss();
            }
        });
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void showReportView() {
        // Type 0 is a product review, 1 a post and 2 a comment or reply. Any other type opens
        // nothing, but the popup is still dismissed.
        switch (content.getType()) {
            case 0:
                ReviewReportActivity.Companion.startFromProductComment(getActivity(), content.getId(), anonymous, 0);
                break;
            case 1:
                ReviewReportActivity.Companion.startFromPatLifePost(getActivity(), content.getId(), anonymous, 0);
                break;
            case 2:
                ReviewReportActivity.Companion.startFromPatLifeComment(getActivity(), content.getId(), anonymous, 0);
                break;
        }
    }

    public void showForContent(View anchor, int reportState, ReportContentBean content, boolean isReview, boolean isAnonymous) {
        int[] location = {0,0};
        anchor.getLocationInWindow(location);
        // The popup opens 40 design dp above the anchor. Reviews shift it 26 dp left and other
        // content shifts it 36 dp left, so an anchor at x=100 puts a review popup at 100 minus 26
        // dp.
        super.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - ViewUtils.designDpToPx(isReview ? 26.0F : 36.0F), location[1] - ViewUtils.designDpToPx(40.0F));
        this.reportState = reportState;
        this.content = content;
        // Passed on unchanged to whichever report screen is opened.
        this.anonymous = isAnonymous;
        if (reportState == 0) {
            reportTextView.setText(R.string.report);
        } else {
            reportTextView.setText(R.string.reported);
        }
    }
}
