/*
 * Handles events on rows of the comment list shown by PatLifeCommentDialog. A tap tagged "0"
 * starts a reply through the dialog's comment method, the comment_more view opens a report popup,
 * and a long press first passes the login-check advice and then offers a delete-or-cancel sheet.
 * Choosing the first option calls the delete endpoint and hands the reply to
 * DeleteCommentCallback, which updates the owning dialog.
 */
package com.sytavel.obmeza.ui.dialog;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.ReportContentBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.ReportPopHelper;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import callback.ItemEventListener;

import api2.ApiServices;

import org.aspectj.lang.JoinPoint;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

class PatLifeCommentDialog$2 implements ItemEventListener<CommentInfo> {
    /**
     * Describes the onItemLongClick execution for the advice; set once by the static initializer
     * before any instance can run.
     */
    private static JoinPoint.StaticPart longClickStaticPart;
    final PatLifeCommentDialog dialog;

    static {
        initStaticParts();
    }

    PatLifeCommentDialog$2(PatLifeCommentDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PatLifeCommentDialog.java", PatLifeCommentDialog$2.class);
        longClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemLongClick", "com.sytavel.obmeza.ui.dialog.PatLifeCommentDialog$2",
                        "int:com.sytavel.obmeza.bean.CommentInfo:java.lang.String", "position:model:other", "", "boolean"),
                127);
    }

    /**
     * The dialog parameter is the bottom sheet, so this.dialog is needed to reach the comment
     * dialog's post; index 0 is the first entry of the delete_or_cancel array, and any other
     * choice only closes the sheet.
     */
    private void onOptionSelected(BottomSelectDialog dialog, CommentInfo model, int position, int idx, String item) {
        dialog.dismiss();
        if (idx == 0)
            ApiServices.getHomeService()
                    .deleteComment(this.dialog.postInfo.id, model.comment_id)
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new DeleteCommentCallback(this, this.dialog.getContext(), model, position));
    }

    static final boolean performItemLongClick(PatLifeCommentDialog$2 listener, int position, CommentInfo model, String other, JoinPoint joinPoint) {

        // Unless isObmezaUser() or model.isEqualUserId() is true, the long-press is consumed
        // without showing any options.
        if (!ObmezaApplication.isObmezaUser() && !model.isEqualUserId())
            return true;

        // The sheet is built on the host activity with its first row highlighted; the lambda keeps
        // model and position for the delete request.
        BottomSelectDialog dialog = new BottomSelectDialog(listener.dialog.getHostActivity());
        dialog.setItemsByResId(R.array.delete_or_cancel)
                .setSelectedItem(0)
                .setOnItemSelectListener((idx, item) -> listener.onOptionSelected(dialog, model, position, idx, item))
                .show();
        // The long press is reported as handled on this path too, so both paths return true.
        return true;
    }

    @Override
    public void onItemClick(int position, CommentInfo model, String other) {
        // Switching on a String throws NullPointerException when other is null; values other than
        // "0" are ignored.
        switch (other) {
            case "0":
                this.dialog.comment(model.comment_id, model.comment_fromUserId, model.comment_fromUserName);
                break;
        }
    }

    // Runs the login check advice, which continues with performItemLongClick.
    @CheckIfLoginAndLoginAndBackToContinue
    @Override
    public boolean onItemLongClick(int position, CommentInfo model, String other) {
        try {
            JoinPoint joinPoint = Factory.makeJP(longClickStaticPart, this, this,
                    new Object[]{Conversions.intObject(position), model, other});
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            // Order must match the indices CommentLongClickClosure reads: listener, position,
            // model, other, join point.
            Object[] state = {this, Conversions.intObject(position), model, other, joinPoint};
            return Conversions.booleanValue(aspect.beforeJoinPoint(new CommentLongClickClosure(state).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onItemViewClick(int position, CommentInfo model, View view) {
        // The report popup needs a live host activity, so clicks while it is null are ignored.
        if (view.getId() == R.id.comment_more && this.dialog.getHostActivity() != null) {
            ReportPopHelper.showReportPop(this.dialog.getHostActivity(), view, model.report_status, new ReportContentBean(model.comment_id, 2));
        }
    }

    /**
     * Throws the given Throwable unchanged, checked or not; the RuntimeException return type only
     * lets callers write throw rethrow(...), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
