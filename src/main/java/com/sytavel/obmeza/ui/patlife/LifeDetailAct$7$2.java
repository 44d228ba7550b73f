/*
 * Handles a long press on a comment row. A bottom dialog offering delete or cancel opens when
 * ObmezaApplication.isObmezaUser() is true or the comment belongs to the current user, and
 * DeleteCommentChoiceListener acts on the choice. onLongClick routes the press through a join
 * point to the login-check aspect and returns the boolean that the aspect's call yields.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.dialog.BottomSelectDialog;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

class LifeDetailAct$7$2 implements View
        .OnLongClickListener {
    final LifeDetailAct$7 adapter;
    final CommentInfo info;
    /**
     * Row index at bind time; the delete path removes the comment by equality through info, not by
     * this index.
     */
    final int position;

    LifeDetailAct$7$2(LifeDetailAct$7 adapter, CommentInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    static {
        Factory factory = new Factory("LifeDetailAct.java", LifeDetailAct$7$2.class);
        onLongClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.sytavel.obmeza.ui.patlife.LifeDetailAct$7$2", "android.view.View", "v", "", "boolean"), 605);
    }

    private static JoinPoint.StaticPart onLongClickJoinPoint;

    static final boolean onLongClickAdvice(final LifeDetailAct$7$2 lifeDetailAct$7$2, View v, JoinPoint joinPoint) {
        //看是不是当前用户的评论，如果是当前用户的评论，就删除
        if (ObmezaApplication.isObmezaUser() || lifeDetailAct$7$2.info.isEqualUserId()) {
            final BottomSelectDialog dialog = new BottomSelectDialog(lifeDetailAct$7$2.adapter.activity.getActivity());
            // Item 0 is preselected; picking it triggers the delete request in
            // DeleteCommentChoiceListener.
            dialog.setItemsByResId(R.array.delete_or_cancel).setSelectedItem(0)
                    .setOnItemSelectListener(new DeleteCommentChoiceListener(lifeDetailAct$7$2, dialog)).show();
        }
        // Returns true whether or not the dialog opened, so the long press is always consumed and
        // no click follows it.
        return true;
    }

    @Override
    @CheckIfLoginAndLoginAndBackToContinue
    public boolean onLongClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onLongClickJoinPoint, this, this, v);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objects = new Object[3];
            objects[0] = this;
            objects[1] = v;
            objects[2] = joinPoint;
            AroundClosure closureOfAdvice = new LifeDetailItemClickResultClosure(objects);
            org.aspectj.lang.ProceedingJoinPoint advice = closureOfAdvice.linkClosureAndJoinPoint(69648);
            // Conversions.booleanValue unboxes the aspect's Object result into the boolean that
            // onLongClick must return.
            return Conversions.booleanValue(aspectOf.beforeJoinPoint(advice));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged, including checked ones.
        throw (T) thrown;
    }
}
