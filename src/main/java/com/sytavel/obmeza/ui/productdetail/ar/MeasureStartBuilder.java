/*
 * Fluent builder that starts the AR measuring screen for a product once the camera permission is
 * handled. start hands a MeasureStartClosure to the permission aspect. When the aspect proceeds,
 * launchMeasure checks the ArCoreUtils state and does one of three things: returns, shows
 * MeasureDownDialogFragment with a notice type, or starts MeasureActivity for a result with the
 * unit, origin and product id as extras. Call setActivity before start, because launchMeasure
 * reads the activity both for the dialog and for the launch.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selvenor.base.BaseAct;
import com.example.ar_ruler.util.ArCoreUtils;
import com.sytavel.obmeza.core.ObmezaApplication;

import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;

public class MeasureStartBuilder {

    private static org.aspectj.lang.JoinPoint.StaticPart startJoinPoint;

    private Activity activity;
    private long productId;
    private boolean isCm = false;
    private boolean isFromMeasure = false;
    /**
     * The default -1 means startActivityForResult delivers no result unless setRequestCode
     * supplies a code of 0 or more.
     */
    private int requestCode = -1;

    /**
     * Created on first need and reused for later dialog requests from the same builder.
     */
    private MeasureDownDialogFragment dialogFragment;

    static {
        initJoinPoints();
    }

    // Static join point metadata for the woven start advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MeasureStartBuilder.java", MeasureStartBuilder.class);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "start", "com.sytavel.obmeza.ui.productdetail.ar.MeasureStartBuilder", "", "", "",
                        "void"), 69);
    }

    private MeasureDownDialogFragment getDialogFragment() {
        if (dialogFragment == null) {
            dialogFragment = new MeasureDownDialogFragment();
        }
        return dialogFragment;
    }

    static final void launchMeasure(MeasureStartBuilder builder, org.aspectj.lang.JoinPoint joinPoint) {
        Log.e("statue", "start: " + ArCoreUtils.describeArCoreState(ObmezaApplication.getInstance()));
        int state = ArCoreUtils.getArCoreState(ObmezaApplication.getInstance());
        // State -1 ends the launch silently; states 1 and 2 show the dialog as notice types 0 and
        // 1; any other value starts the activity.
        if (state == -1) {
            return;
        }
        if (state == 1) {
            // The dialog needs a BaseAct for its fragment manager; any other activity gets neither
            // a dialog nor a launch.
            if (builder.activity instanceof BaseAct) {
                builder.getDialogFragment().showWithType(((BaseAct) builder.activity).getSupportFragmentManager(), "dialog", 0);
            }
            return;
        }
        if (state == 2) {
            if (builder.activity instanceof BaseAct) {
                builder.getDialogFragment().showWithType(((BaseAct) builder.activity).getSupportFragmentManager(), "dialog", 1);
            }
            return;
        }

        Intent intent = new Intent(builder.activity, MeasureActivity.class);
        intent.putExtra("is_cm", builder.isCm);
        intent.putExtra("is_from_measure", builder.isFromMeasure);
        intent.putExtra("BUNDLE_KEY_PRODUCT_ID", builder.productId);

        builder.activity.startActivityForResult(intent, builder.requestCode);
    }

    public MeasureStartBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MeasureStartBuilder setCm(boolean isCm) {
        this.isCm = isCm;
        return this;
    }

    public MeasureStartBuilder setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    public MeasureStartBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    // The permission aspect requests the camera permission before calling launchMeasure
    @NeedPermissions(Manifest.permission.CAMERA)
    public void start() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(startJoinPoint, this, this);
            NeedPermissionsAspect aspect = NeedPermissionsAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // launchMeasure runs when the permission aspect proceeds through this closure.
            aspect.beforeJoinPoint(new MeasureStartClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Rethrows unchecked without wrapping; T is inferred as RuntimeException.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
