/*
 * Handles a tap on a cell of ShareAndGetPointsAct's share grid by passing it to
 * NeedPermissionsAspect, with the storage-write permission named on the method. onItemClick builds
 * an AspectJ join point from the static part prepared once at class load. It packs itself and the
 * tap arguments into a closure and passes that to the aspect. onItemClickAdvice holds the tap
 * logic: it reads the tapped bean from the activity's shareItems, records its type in selectedType
 * and calls the matching share method.
 */
package com.sytavel.obmeza.ui;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;

import com.sytavel.obmeza.bean.ShareGetPointsBean;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;

class ShareAndGetPointsAct$1 implements AdapterView.OnItemClickListener {
    /**
     * Outer activity whose item list, fields and share methods the advice uses.
     */
    final ShareAndGetPointsAct activity;


    ShareAndGetPointsAct$1(ShareAndGetPointsAct act) {
        this.activity = act;
    }

    @NeedPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The int position and long id are boxed because the join point carries its arguments
            // as Objects.
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(l)});
            NeedPermissionsAspect aspect = NeedPermissionsAspect.aspectOf();
            Object[] closureArgs = {this, adapterView, view, Conversions.intObject(i),
                    Conversions.longObject(l), joinPoint};
            aspect.beforeJoinPoint(new ShareAndGetPointsItemSelectedInvoker(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart onItemClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareAndGetPointsAct.java", ShareAndGetPointsAct$1.class);
        // Built once in the static block, so every tap reuses this description of onItemClick
        // instead of rebuilding it.
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.sytavel.obmeza.ui.ShareAndGetPointsAct$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                174);
    }

    static final void onItemClickAdvice(ShareAndGetPointsAct$1 inner, AdapterView<?> adapterView, View view, int i, long l, JoinPoint joinPoint) {
        ShareGetPointsBean item = inner.activity.shareItems.get(i);
        // Stored on the activity because the Facebook share callback later reads selectedType to
        // choose which target to unlock.
        inner.activity.selectedType = item.type;

        // A type other than these five matches no case, and the tap does nothing; for example, a
        // bean of type "pinterest" at position 2 calls doPinIt only if the adapter has already
        // built pinIt.
        switch (inner.activity.selectedType) {
            case "twitter":
                inner.activity.shareToTwitter(item);
                break;
            case "facebook":
                inner.activity.shareToFacebook(item);
                break;
            case "facebookimagelink":
                inner.activity.shareFacebookImage(item);
                break;
            case "pinterest":
                if (inner.activity.pinIt != null)
                    inner.activity.pinIt.doPinIt(inner.activity);
                break;
            case "instagram":
                inner.activity.shareToInstagram(item);
                break;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased T checks nothing, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
