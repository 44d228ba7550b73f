/*
 * Handles a long press on a comment row. Like the click listener, it builds a join point from a
 * static descriptor and passes this listener, the view and the join point to
 * DoCheckIfLoginBeforeAspect, here inside a CommentLongClickClosure. showCommentMenu opens a
 * delete/cancel action sheet only for an admin, or when the comment reports isEqualUserId. The
 * chosen item goes to CommentMenuListener, which performs the delete.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.dialog.ActionSheetDialog;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final CommentInfo info;
    final int position;

    CommentLongClickListener(final CommentAdapter adapter, final CommentInfo info, final int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    private static JoinPoint.StaticPart joinPointOnLongClick = null;
    static final boolean showCommentMenu(CommentLongClickListener listener, View view, JoinPoint joinPoint) {

        // For every other user nothing is shown, but the press is still consumed below.
        if (ObmezaApplication.isAdmin() || listener.info.isEqualUserId()) {
            BaseAct act = listener.adapter.activity;
            act.getAct();
            ActionSheetDialog menu = new ActionSheetDialog(act);
            menu.setItems(R.array.delete_or_cancel);
            // Index 0 of delete_or_cancel is highlighted, and CommentMenuListener treats index 0
            // as the delete choice.
            menu.setHighlightIndex(0);
            menu.setOnItemClickListener(new CommentMenuListener(listener, menu));
            menu.show();
        }
        // Returning true marks the long press as handled in both cases, so Android does not also
        // fire the row's click listener.
        return true;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory =
            new Factory("LifeDetailAct.java", CommentLongClickListener.class);
        joinPointOnLongClick =
            factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick", "com.sytavel.obmeza.ui.LifeDetailAct$9$2", "android.view.View", "v", "", "boolean"), 576);
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public boolean onLongClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnLongClick, this, this, view);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objArray = new Object[]{this, view, joinPoint};
            // The aspect returns an Object, and Conversions.booleanValue unboxes it into the
            // boolean that onLongClick must return.
            return org.aspectj.runtime.internal.Conversions.booleanValue(aspectOf.beforeJoinPoint(new CommentLongClickClosure(objArray).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows checked exceptions that onLongClick cannot declare.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
