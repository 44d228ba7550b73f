package com.sytavel.obmeza.ui;

import android.view.View;

import aspect.LoginCheckAspect;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.menu.ListMenuDialog;

import h.a.a.b.b;

import org.aspectj.lang.JoinPoint;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * Long-press on a comment row.
 */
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
    /**
     * The menu opens only for admins or the comment's author. It returns true in every case, so
     * the long press is always consumed.
     */
    static final boolean showCommentMenu(CommentLongClickListener listener, View view, JoinPoint joinPoint) {

        if (ObmezaApplication.isAdmin() || listener.info.isEqualUserId()) {
            BaseAct act = listener.adapter.activity;
            act.getAct();
            ListMenuDialog menu = new ListMenuDialog(act);
            menu.setItems(R.array.delete_or_cancel);
            menu.setHighlightPosition(0);
            menu.setOnItemClickListener(new CommentMenuListener(listener, menu));
            menu.show();
        }
        return true;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        b factory =
            new b("LifeDetailAct.java", CommentLongClickListener.class);
        joinPointOnLongClick =
            factory.h("method-execution",
                factory.g("1", "onLongClick", "com.sytavel.obmeza.ui.LifeDetailAct$9$2", "android.view.View", "v", "", "boolean"), 576);
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public boolean onLongClick(View view) {
        try {
            JoinPoint joinPoint = b.c(joinPointOnLongClick, this, this, view);
            LoginCheckAspect aspectOf = LoginCheckAspect.aspectOf();
            Object[] objArray = new Object[]{this, view, joinPoint};
            return h.a.a.a.b.b(aspectOf.aroundLoginCheck(new CommentLongClickClosure(objArray).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
