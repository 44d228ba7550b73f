/*
 * Saves the two text fields to the shared preference store, under the keys change1 and change2,
 * when the change button is clicked. onClick does not save directly. It packs the activity, the
 * clicked view and a join point into a ChangeUIdClickAdvice closure and hands that to the
 * anti-shake aspect. The join point is built from a static part prepared once in the static
 * initializer. The closure's run method is what calls saveChangeIds.
 */
package com.sytavel.obmeza.ui.demo;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.PrefStore;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class ChangeUIdActivity extends BaseAct {
    private static JoinPoint.StaticPart onClickStaticPart;

    @BindView(R.id.change_1)
    EditText change1;
    @BindView(R.id.change_2)
    EditText change2;

    // The click is routed through the anti-shake aspect, which then runs saveChangeIds.
    @OnClick({R.id.change})
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            // The order matters because ChangeUIdClickAdvice.run reads index 0 as the activity, 1
            // as the view and 2 as the join point.
            Object[] state = {this, v, joinPoint};
            aspect.beforeJoinPoint(new ChangeUIdClickAdvice(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_change_uid;
    }


    @Override
    public String getPageId() {
        return "2";
    }

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChangeUIdActivity.java", ChangeUIdActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.demo.ChangeUIdActivity", "android.view.View", "v", "", "void"), 32);
    }

    /**
     * Both fields are read at call time, so they must still be bound when the closure runs; the
     * text is stored exactly as typed.
     */
    static final void saveChangeIds(ChangeUIdActivity change, View view, JoinPoint joinPoint) {
        PrefStore.getInstance().putString("change1", change.change1.getText().toString());
        PrefStore.getInstance().putString("change2", change.change2.getText().toString());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
